/*
 * Follows push messages and the plant map. The registration made at start reaches the portal's
 * device list. A received message becomes a notification that opens the main menu. A plant row
 * opens the map with one marker centred on it. runStartedService plays the host's part: it idles
 * the looper so the receiver's startService is recorded, then builds that GCMIntentService and
 * delivers the command.
 */
package sa.gov.talveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushAndMapTest extends WithPortal {

    /** The host's part: runs the service that the app's receiver started. */
    static void runStartedService() {
        // Broadcasts are delivered on the main looper, so it must run before the started service
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // The service is created and then given its command with flags 0 and start id 1.
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void theRegistrationAtStartReachesTheDeviceServer() {
        App.start();
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued for runStartedService. The id it carries is what the
        // portal must record.
        String id = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getStringExtra("registration_id");
        runStartedService();
        App.waitFor(() -> !portal.devices.isEmpty());
        // Each device the portal records is a map of the posted form fields, here the id and the
        // type "android".
        assertEquals(Map.of("dvid", id, "type", "android"), portal.devices.get(0));
    }

    @Test
    public void aPushedMessageBecomesANotificationThatOpensTheMainMenu() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage aims the broadcast at this app's own receiver.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", "Water cut tonight").putExtra("tickerText", "New notice")
                .putExtra("contentTitle", "Notice"));
        runStartedService();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        App.waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New notice", notification.tickerText.toString());
        assertEquals("Notice", shadowOf(notification).getContentTitle().toString());
        assertEquals("Water cut tonight", shadowOf(notification).getContentText().toString());
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainMenu.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPlantOpensTheMapWithItsMarker() {
        StationsView plants = App.tap(App.tap(App.mainMenu(false), "Links"), "Plants");
        ViewGroup rows = App.rows(plants);
        rows.getChildAt(0).performClick();
        MyMapView screen = App.open(plants);
        assertEquals("North plant", screen.txtTitle.getText().toString());

        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map[0].markers.size());
        Marker marker = map[0].markers.get(0);
        assertEquals(27.0112, marker.getPosition().latitude, 0);
        assertEquals(49.6583, marker.getPosition().longitude, 0);
        // The camera must target the very LatLng object the marker holds, not just an equal one,
        // at zoom 5.
        assertSame(marker.getPosition(), map[0].cameraTarget);
        assertEquals(5, map[0].cameraZoom, 0);

        // A marker click is expected to show that marker's info window.
        map[0].markerClickListener.onMarkerClick(marker);
        assertTrue(marker.isInfoWindowShown());
    }
}
