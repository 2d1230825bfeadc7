/*
 * Checks the main menu built from the portal's answer: its rows, tags and icons while the progress
 * dialog shows, and the no-network warning that closes itself with no rows. It also covers the
 * intents a row starts, with their extras, and the screen hits written to the tracker log.
 */
package sa.gov.talveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends WithPortal {

    @Test
    public void oneRowALinkWithItsIconWhileTheSpinnerGoes() {
        MainMenu menu = App.mainMenu(false);
        // The dialog pd already shows when the menu starts, before the rows arrive. It is expected
        // to close once they are drawn.
        assertTrue(ShadowDialog.getShownDialogs().contains(menu.pd));
        ViewGroup rows = App.rows(menu);
        assertEquals(4, rows.getChildCount());
        MainCell news = App.row(menu, "News");
        // The row's tag holds its id as a string.
        assertEquals("1", news.getTag());
        assertEquals(View.VISIBLE, news.btnIcon.getVisibility());
        assertEquals(R.drawable.news, shadowOf(news.btnIcon.getBackground()).getCreatedFromResId());
        App.waitFor(() -> !menu.pd.isShowing());
    }

    @Test
    public void noNetworkWarningClosesItselfAfterTwoSeconds() throws Exception {
        // With the portal stopped, ServerCall returns null and the menu shows AlertView. The
        // finally starts a new server into the shared static field, so the class's AfterClass
        // stops that one.
        portal.stop();
        try {
            MainMenu menu = App.mainMenu(false);
            App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertView);
            Dialog warning = ShadowDialog.getLatestDialog();
            long shown = System.currentTimeMillis();
            assertTrue(warning.isShowing());
            App.waitFor(() -> !warning.isShowing());
            // The warning must have stayed up for more than 1500 ms before closing by itself.
            assertTrue(System.currentTimeMillis() - shown > 1500);
            assertEquals(0, ((ViewGroup) menu.findViewById(R.id.ContentLayout)).getChildCount());
        } finally {
            portal = PortalServer.start();
        }
    }

    @Test
    public void aRowOpensItsSubmenuOrTheProductionScreen() {
        MainMenu menu = App.mainMenu(false);
        App.row(menu, "Links").performClick();
        Intent submenu = shadowOf(menu).getNextStartedActivity();
        assertEquals(SubMenuView.class.getName(), submenu.getComponent().getClassName());
        // The submenu row passes its id, its LinkType and the image name used for its icon as
        // extras.
        assertEquals("4", submenu.getStringExtra("ID"));
        assertEquals(1, submenu.getIntExtra("LinkType", -1));
        assertEquals("links", submenu.getStringExtra("ImageName"));

        App.row(menu, "Production").performClick();
        Intent production = shadowOf(menu).getNextStartedActivity();
        assertEquals(ProductionView.class.getName(), production.getComponent().getClassName());
        assertEquals("http://ext.portal.example/pis/details.aspx?lng=eng", production.getStringExtra("Link"));
        // otherBrowser 1 makes the production screen open its link inside the app (see
        // ListsAndDetailsTest).
        assertEquals(1, production.getIntExtra("otherBrowser", -1));
    }

    @Test
    public void screenHitsGoToTheTrackerMadeAtStart() {
        MainMenu menu = App.mainMenu(false);
        SubMenuView news = App.tap(menu, "News");
        App.tap(news, "New plant opened");
        String hits = ShadowLog.getLogsForTag("Tracker").toString();
        // (?s) lets "." cross line breaks between log entries. Requiring "," or "}" right after
        // "News" keeps the longer "NewsDetails" hit from satisfying this check.
        assertTrue(hits, hits.matches("(?s).*&cd=News[,}].*"));
        assertTrue(hits, hits.contains("&cd=NewsDetails"));
    }
}
