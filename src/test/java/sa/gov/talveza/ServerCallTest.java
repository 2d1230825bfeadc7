/*
 * Checks both null returns of GetLinkFromServer. This class does not extend WithPortal, so the
 * first test runs with no server listening, and the second starts and stops its own.
 */
package sa.gov.talveza;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {

    @Test
    public void nullWhenThePortalCannotBeReached() {
        // The menu link is filled with "eng". Nothing answers it, so execute throws an IOException
        // and the method returns null.
        assertNull(ServerCall.GetLinkFromServer(String.format(GlobalStrings.MainMenuLink, "eng"), new ArrayList<>()));
    }

    @Test
    public void nullWhenTheAnswerIsNotXml() throws Exception {
        PortalServer portal = PortalServer.start();
        try {
            // The portal answers this path, but not with XML, so parsing fails and null comes
            // back.
            assertNull(ServerCall.GetLinkFromServer("http://www.portal.example/pda/missing.asp", new ArrayList<>()));
        } finally {
            portal.stop();
        }
    }
}
