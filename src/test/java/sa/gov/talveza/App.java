package sa.gov.talveza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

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
}
