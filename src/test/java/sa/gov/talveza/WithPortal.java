package sa.gov.talveza;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import portal.PortalServer;

/**
 * Tests whose screens read the portal: its stand-in serves while the class runs.
 */
public abstract class WithPortal {

    static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = PortalServer.start();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }
}
