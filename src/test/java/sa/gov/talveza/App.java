package sa.gov.talveza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does and follows it from screen to screen.
 */
class App {

    /** The host's part: a device always gives the app its signature, then launches SplashScreen. */
    static SplashScreen start() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("sa.gov.talveza");
        info.signatures = new Signature[] { new Signature("0a1b2c3d") };
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /** The main menu as a user reaches it: the splash, then a language. */
    static MainMenu mainMenu(boolean arabic) {
        SplashScreen splash = start();
        (arabic ? splash.btnArabic : splash.btnEnglish).performClick();
        return open(splash);
    }

    /** Launches the screen that from started last, as the host does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a list screen, once its answer from the portal is drawn. */
    static ViewGroup rows(Activity screen) {
        ViewGroup content = screen.findViewById(R.id.ContentLayout);
        waitFor(() -> content.getChildCount() > 0);
        return content;
    }

    /** Taps the row titled title and launches the screen that it starts. */
    static <T extends Activity> T tap(Activity screen, String title) {
        row(screen, title).performClick();
        return open(screen);
    }

    static MainCell row(Activity screen, String title) {
        ViewGroup rows = rows(screen);
        for (int i = 0; i < rows.getChildCount(); i++) {
            MainCell cell = (MainCell) rows.getChildAt(i);
            if (cell.txtCatName.getText().toString().equals(title))
                return cell;
        }
        throw new AssertionError("no row " + title);
    }

    /** Runs the main looper while background threads go on, until done holds (10 s at most). */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
