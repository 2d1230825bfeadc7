/*
 * Stand-in for the portal and the device server, which can't be had here: a small HTTP server on
 * 127.0.0.1:80 answering the paths that GlobalStrings and GCMIntentService name. Every answer is
 * built from stubs/portal/content.xml for the language (lng) and the submenu parent asked for;
 * the device server's registrations are kept for the run. Any other path is 404.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortalServer {

    static final File DIR = new File("stubs/portal");

    /** The XML answers: the path, and the container of content.xml that it answers with. */
    static final Map<String, String> CONTAINERS = Map.of(
            "/pda/XmlMainMenu.asp", "Menu",
            "/pda/XmlSubMenu.asp", "Menu",
            "/pda/XmlNews.asp", "Newss",
            "/prq/printXMLPDA.asp", "PRQS",
            "/pis/xmlPIS.aspx", "PIS",
            "/pda/XMLPlantLoc.asp", "Plants");

    /** Each device registration received: its dvid and type, in order. */
    public final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<>());

    private final Document content;
    private final Map<String, File> photos = new HashMap<>();
    private final HttpServer server;

    private PortalServer() throws Exception {
        content = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(DIR, "content.xml"));
        for (Node container : children(content.getDocumentElement(), null)) {
            for (Node item : children(container, null)) {
                for (Node field : children(item, "photo")) {
                    String path = URI.create(field.getTextContent()).getPath();
                    photos.put(path, new File(DIR, new File(path).getName()));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:80. */
    public static PortalServer start() throws Exception {
        PortalServer portal = new PortalServer();
        portal.server.start();
        return portal;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (CONTAINERS.containsKey(path)) {
                String parent = path.equals("/pda/XmlMainMenu.asp") ? "0" : query.get("parent");
                answer(exchange, 200, "text/xml; charset=utf-8",
                        build(CONTAINERS.get(path), query.get("lng"), parent));
            } else if (photos.containsKey(path) && photos.get(path).isFile()) {
                answer(exchange, 200, "image/png", Files.readAllBytes(photos.get(path).toPath()));
            } else if (path.equals("/addDevice.php")) {
                devices.add(Map.of("dvid", String.valueOf(query.get("dvid")),
                        "type", String.valueOf(query.get("type"))));
                answer(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The container's items in lng; for menus only the links under parent. Elements of the other
     * language are left out and the stand-in's own attributes dropped.
     */
    private byte[] build(String container, String lng, String parent) throws Exception {
        Document answer = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = answer.createElement(container);
        answer.appendChild(root);
        for (Node source : children(content.getDocumentElement(), container)) {
            for (Node item : children(source, null)) {
                if (container.equals("Menu") && !((Element) item).getAttribute("parent").equals(parent))
                    continue;
                Element copy = (Element) answer.importNode(item, false);
                copy.removeAttribute("parent");
                for (Node field : children(item, null)) {
                    String fieldLng = ((Element) field).getAttribute("lng");
                    if (fieldLng.isEmpty() || fieldLng.equals(lng)) {
                        Element fieldCopy = (Element) answer.importNode(field, true);
                        fieldCopy.removeAttribute("lng");
                        copy.appendChild(fieldCopy);
                    }
                }
                root.appendChild(copy);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(answer), new StreamResult(out));
        return out.toByteArray();
    }

    /** The element children of node, only those named name unless it is null. */
    private static List<Node> children(Node node, String name) {
        List<Node> found = new ArrayList<>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && (name == null || child.getNodeName().equals(name)))
                found.add(child);
        }
        return found;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
