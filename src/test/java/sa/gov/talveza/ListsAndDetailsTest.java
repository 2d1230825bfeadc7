/*
 * Follows the portal's answers into the list and detail screens. It covers the row counts of each
 * list, a news photo and the sizes of its frame, and what happens when a photo is absent or fails
 * to load. It also covers the tender fields and their share link in both languages, the production
 * figure with its wheel and link, the warning when that figure is missing, and the plants list.
 * Screens are reached by App.tap from the main menu. App.waitFor runs the main looper until the
 * background loads have drawn.
 */
package sa.gov.talveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsAndDetailsTest extends WithPortal {

    @Test
    public void eachListReadsTheAnswerOfItsTypeAsRowsWithoutIcon() {
        MainMenu menu = App.mainMenu(false);
        SubMenuView news = App.tap(menu, "News");
        // Each list reads its own answer: two news rows, two tenders and five links. News rows
        // hide the icon that main menu rows show.
        assertEquals(2, App.rows(news).getChildCount());
        assertEquals(View.GONE, App.row(news, "New plant opened").btnIcon.getVisibility());
        assertEquals(2, App.rows(App.tap(menu, "Tenders")).getChildCount());
        SubMenuView links = App.tap(menu, "Links");
        assertEquals(5, App.rows(links).getChildCount());
        assertEquals(9, App.row(links, "Plants").LinkType);
    }

    @Test
    public void newsItemShowsItsPhotoInAFrameSizedToIt() {
        NewsDetails item = App.tap(App.tap(App.mainMenu(false), "News"), "New plant opened");
        assertEquals("New plant opened", item.txtTitle.getText().toString());
        assertEquals("A new plant has opened on the coast.", item.txtDesc.getText().toString());
        // The photo comes through ImageLoader on a background thread. The test waits until the
        // default resource background is replaced by a BitmapDrawable.
        App.waitFor(() -> item.IVPhoto.getBackground() instanceof BitmapDrawable);
        assertEquals(200, ((BitmapDrawable) item.IVPhoto.getBackground()).getBitmap().getWidth());
        // Photo width is a fixed fraction of the display width, and height keeps the bitmap's 200
        // by 120 shape using the unrounded width. On a 480-pixel display the width is (int) 358.67
        // = 358, the height is (int)(120 × 358.67 / 200) = 215, and the frame is (int) 361.33 =
        // 361.
        double width = item.display.getWidth() * 0.7472222222;
        assertEquals((int) width, item.IVPhoto.getLayoutParams().width);
        assertEquals((int) (120 * width / 200), item.IVPhoto.getLayoutParams().height);
        assertEquals((int) (item.display.getWidth() * 0.7527777778), item.btnFrame.getLayoutParams().width);
    }

    @Test
    public void newsItemWithoutPhotoDropsThePhotoAndItsMargin() {
        SubMenuView news = App.tap(App.mainMenu(false), "News");
        // The second news row has no photo, so it is clicked by index instead of by title.
        App.rows(news).getChildAt(1).performClick();
        NewsDetails item = App.open(news);
        // With no photo URL the photo view ends up GONE. The description's top margin must then be
        // zero, so no gap is left where the photo was.
        App.waitFor(() -> item.IVPhoto.getVisibility() == View.GONE);
        assertEquals(0, ((LinearLayout.LayoutParams) item.txtDesc.getLayoutParams()).topMargin);
    }

    @Test
    public void aPhotoThatCannotBeLoadedLeavesTheDefaultThenGoes() {
        SplashScreen screen = App.start();
        ImageView view = new ImageView(screen);
        boolean[] told = new boolean[1];
        ImageLoader loader = new ImageLoader(screen);
        loader.setPhotoDidLoad(() -> told[0] = true);
        // DisplayImage sets the default resource before it starts its thread, so the next line can
        // check it without waiting.
        loader.DisplayImage("http://www.portal.example/pda/photos/missing.png", view, R.drawable.def_news);
        assertEquals(R.drawable.def_news, shadowOf(view.getBackground()).getCreatedFromResId());
        // The listener is called after a failed load too, so it marks the end of the UI update. By
        // then the view is GONE.
        App.waitFor(() -> told[0]);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void tenderShowsItsFieldsAndSharesItsPage() {
        TendersDetails tender = App.tap(App.tap(App.mainMenu(false), "Tenders"), "Supply of pumps");
        assertEquals("T-2026-01", tender.txtTendNO.getText().toString());
        assertEquals("150000", tender.txtTendValue.getText().toString());
        assertEquals("2027-01-15", tender.txtTendLastDate.getText().toString());
        assertEquals("2027-01-20", tender.txtTendOpenDate.getText().toString());
        assertEquals("Tender No:", tender.lblTendersNo.getText().toString());
        ((TitleCell) tender.TitleLayout.getChildAt(0)).btnTwitter.performClick();
        Uri share = shadowOf(tender).getNextStartedActivity().getData();
        // The url parameter itself contains "&lng=eng" unencoded, so getQueryParameter would cut
        // it short. It is read instead as the text between the fixed prefix and "&text=".
        assertEquals("http://ext.portal.example/prq/PrintOnePrqPDA.asp?intprjid=201&lng=eng",
                share.toString().substring("http://twitter.com/share?url=".length(), share.toString().indexOf("&text=")));
        assertTrue(share.getQueryParameter("text").startsWith("Supply of pumps- "));
    }

    @Test
    public void tenderLabelsFollowTheChosenLanguage() {
        // Once Arabic is chosen, the menu and list titles are Arabic. The tender label follows the
        // language, and its fields align right. The mask drops the vertical gravity bits before
        // comparing.
        TendersDetails tender = App.tap(App.tap(App.mainMenu(true), "المناقصات"), "توريد مضخات");
        assertEquals("رقم المناقصة :", tender.lblTendersNo.getText().toString());
        assertEquals(Gravity.RIGHT, tender.txtTendNO.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void productionShowsTheFigureTurnsTheWheelOnceAndOpensItsLink() {
        ProductionView production = App.tap(App.mainMenu(false), "Production");
        // Waits until the screen's own counter passes 360. The wheel itself must then rest at 360,
        // the cap that incrementProgress keeps.
        App.waitFor(() -> production.progress > 360);
        assertEquals(360, production.LoadMoreProgress.progress);
        assertEquals("16 December 2026 cubic meter production.", production.txtProdDate.getText().toString());
        assertEquals("1,234,567.89", production.txtProdValue.getText().toString());

        production.btnOpenUrl.performClick();
        Intent inApp = shadowOf(production).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://ext.portal.example/pis/details.aspx?lng=eng", inApp.getStringExtra("Link"));

        // The main menu started this screen with otherBrowser 1, which opens the link in
        // WebViewActivity. With 0 the same button starts an ACTION_VIEW intent for a browser.
        production.otherBrowser = 0;
        production.btnOpenUrl.performClick();
        Intent outside = shadowOf(production).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://ext.portal.example/pis/details.aspx?lng=eng", outside.getDataString());
    }

    @Test
    public void productionWarnsWhenTheAnswerHoldsNoFigure() {
        // GlobalStrings.ProdLink is static and shared by every test in the JVM. Pointing it at the
        // tenders answer gives a reply with no production figure, which should bring up AlertView.
        // The finally restores the link even when the wait fails.
        String prodLink = GlobalStrings.ProdLink;
        GlobalStrings.ProdLink = GlobalStrings.TendersLink;
        try {
            App.tap(App.mainMenu(false), "Production");
            App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertView);
        } finally {
            GlobalStrings.ProdLink = prodLink;
        }
    }

    @Test
    public void plantsListShowsNamePhoneAndCoordinates() {
        StationsView plants = App.tap(App.tap(App.mainMenu(false), "Links"), "Plants");
        ViewGroup rows = App.rows(plants);
        assertEquals(3, rows.getChildCount());
        StationsCell north = (StationsCell) rows.getChildAt(0);
        assertEquals("North plant", north.txtTitle.getText().toString());
        assertEquals("0112345678", north.txtTelephone.getText().toString());
        assertEquals("27.0112", north.txtLatit.getText().toString());
        assertEquals("49.6583", north.txtLong.getText().toString());
        // The third plant has no phone in the answer, and its cell shows empty text rather than
        // failing.
        assertEquals("", ((StationsCell) rows.getChildAt(2)).txtTelephone.getText().toString());
    }
}
