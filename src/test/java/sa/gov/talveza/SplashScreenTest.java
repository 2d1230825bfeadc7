package sa.gov.talveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void startStoresFontSizeAndOffersBothLanguages() {
        SplashScreen splash = App.start();
        assertEquals(16f, splash.getSharedPreferences("SWCC", 0).getFloat("FontSize", 0), 0);
        splash.btnEnglish.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertEquals("eng", GlobalStrings.Lang);
        assertFalse(GlobalStrings.isArabic);
    }
}
