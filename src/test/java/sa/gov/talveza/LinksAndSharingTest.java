/*
 * Checks how the Links submenu and the detail screens send the user outside the app. The social
 * rows start their apps' own URIs, falling back to the web link when only a browser can take it.
 * An in-app page loads its row's link and hands a file download to an ACTION_VIEW intent. A news
 * item's title bar builds share intents for a tweet, mail and SMS. Each test walks from the
 * English main menu through App.tap, so every screen reads its rows from the portal that
 * WithPortal runs for the class.
 */
package sa.gov.talveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinksAndSharingTest extends WithPortal {

    @Test
    public void outsideLinksOpenTheFacebookAndTwitterAppsFirst() {
        SubMenuView links = App.tap(App.mainMenu(false), "Links");
        App.row(links, "Facebook").performClick();
        // Robolectric does not check here whether an activity resolves, so the started intent is
        // recorded as built and its data is the app URI itself.
        assertEquals("fb://profile/portalexample", shadowOf(links).getNextStartedActivity().getDataString());
        App.row(links, "Twitter").performClick();
        assertEquals("twitter://user?screen_name=portalexample", shadowOf(links).getNextStartedActivity().getDataString());
        App.row(links, "Website").performClick();
        assertEquals("http://www.portal.example/en/index.html", shadowOf(links).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutThoseAppsTheBrowserOpensTheLink() {
        SubMenuView links = App.tap(App.mainMenu(false), "Links");
        // From here on, startActivity fails for an intent nothing resolves. Only the two http URLs
        // get a browser below, so the app URIs fail and each row must start its web link instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String url : new String[] { "http://www.facebook.com/portalexample", "http://twitter.com/portalexample" }) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            // A ResolveInfo is matched by the intent's action and data, so each one answers only
            // its own URL.
            shadowOf(links.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        App.row(links, "Facebook").performClick();
        assertEquals("http://www.facebook.com/portalexample", shadowOf(links).getNextStartedActivity().getDataString());
        App.row(links, "Twitter").performClick();
        assertEquals("http://twitter.com/portalexample", shadowOf(links).getNextStartedActivity().getDataString());
    }

    @Test
    public void inAppPageKeepsTheShareButtonsItsRowAllowsAndHandsDownloadsOn() {
        WebViewActivity page = App.tap(App.tap(App.mainMenu(false), "Links"), "About us");
        // The page loads the link of the row tapped. Its title bar hides the tweet button but
        // shows mail and comment, as that row's settings allow.
        assertEquals("http://www.portal.example/en/about.html", shadowOf(page.Wview).getLastLoadedUrl());
        TitleCell bar = (TitleCell) page.TitleLayout.getChildAt(0);
        assertEquals(View.GONE, bar.btnTwitter.getVisibility());
        assertEquals(View.VISIBLE, bar.btnMail.getVisibility());
        assertEquals(View.VISIBLE, bar.btnComment.getVisibility());

        String file = "http://www.portal.example/files/report.pdf";
        // The other arguments are user agent, content disposition, MIME type and length. Only the
        // URL is expected back, as the data of the started intent.
        shadowOf(page.Wview).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(file, download.getDataString());
    }

    @Test
    public void titleBarSharesByTwitterMailAndSms() {
        // The title is longer than 80 characters, so the tweet text keeps just its first 80 plus
        // "..." while the mail and SMS text keep it whole.
        String title = "Annual report published: production, water quality and energy figures for the whole year";
        String link = "http://www.portal.example/pda/news.asp?id=102";
        NewsDetails item = App.tap(App.tap(App.mainMenu(false), "News"), title);
        TitleCell bar = (TitleCell) item.TitleLayout.getChildAt(0);

        bar.btnTwitter.performClick();
        Uri twitter = shadowOf(item).getNextStartedActivity().getData();
        assertEquals(link, twitter.getQueryParameter("url"));
        assertTrue(twitter.getQueryParameter("text").startsWith(title.substring(0, 80) + "...- "));

        bar.btnMail.performClick();
        Intent chooser = shadowOf(item).getNextStartedActivity();
        // Mail goes through a chooser. The wrapped intent in EXTRA_INTENT carries plain text
        // shaped as "title- … | link".
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", mail.getType());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(title + "- "));
        assertTrue(text.endsWith(" | " + link));

        bar.btnComment.performClick();
        Intent sms = shadowOf(item).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The SMS body must equal the mail text exactly, so both are built the same way.
        assertEquals(text, sms.getStringExtra("sms_body"));
    }
}
