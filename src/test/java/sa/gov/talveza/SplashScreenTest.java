/*
 * Checks the splash screen. It stores the base font size at start, and each language button sets
 * GlobalStrings before opening the main menu. Back asks whether to leave, and the header back
 * button finishes a screen with the reverse slide.
 */
package sa.gov.talveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends WithPortal {

    @Test
    public void startStoresTheBaseFontSize() {
        SplashScreen splash = App.start();
        assertEquals(16f, splash.getSharedPreferences("SWCC", 0).getFloat("FontSize", 0), 0);
        // Text size is in pixels, so dividing by scaledDensity turns it back into the stored 16
        // sp, within 0.01.
        assertEquals(16f, splash.txtEng.getTextSize() / splash.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    @Test
    public void eachLanguageOpensTheMainMenuInIt() {
        SplashScreen splash = App.start();
        splash.btnEnglish.performClick();
        Intent english = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), english.getComponent().getClassName());
        // The language lives in static GlobalStrings fields set by the click, so later screens
        // read it from there rather than from the intent.
        assertEquals("eng", GlobalStrings.Lang);
        assertFalse(GlobalStrings.isArabic);

        splash.btnArabic.performClick();
        Intent arabic = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), arabic.getComponent().getClassName());
        assertEquals("arb", GlobalStrings.Lang);
        assertTrue(GlobalStrings.isArabic);
    }

    @Test
    public void backAsksToLeaveAndNoStays() {
        SplashScreen splash = App.start();
        splash.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog is dismissed through a posted message, so the looper must run before it reads
        // as closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(splash.isFinishing());
        // "No" only closes the prompt: the screen stays open and the process is not killed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backThenYesEndsTheProcess() {
        SplashScreen splash = App.start();
        splash.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Yes" kills the app's own process, which ShadowProcess records in place of ending the
        // JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void headerBackLeavesTheScreenWithTheReverseSlide() {
        MainMenu menu = App.mainMenu(false);
        menu.findViewById(R.id.btnBack).performClick();
        assertTrue(menu.isFinishing());
        // The header's back button finishes the menu and sets reverse_slide_in_transition as the
        // enter animation.
        assertEquals(R.anim.reverse_slide_in_transition, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());
    }
}
