/*
 * Robolectric tests drive MainActivity from prepared launcher state: MainScreen.launcherState
 * writes the zones file and prefs, MainScreen.start sets up the activity, and MapHost.ready hands
 * it a proxied GoogleMap whose camera and markers the tests inspect. A position reaches the
 * activity either through its private location callback or through MapHost.gestureTo. The
 * assertions read the bottom sheet's views, its state, stored prefs and the intent the start
 * button fires. launcherState must run before start, and ready before any gesture, because
 * gestureTo calls listeners that exist only once the app has registered them on the map in
 * onMapReady.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/** The main screen (issue 4): zone from the position, start button, restart and rate dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gpsFixInZoneFillsBottomSheetAndStartsMinutes() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        // Fine location is granted before start so the permission is already held when the
        // activity is set up; the tests that move the map by gesture skip this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = MainScreen.start();
        // ready calls onMapReady on the already set-up activity, so it can only follow start.
        MapHost map = MapHost.ready(main);
        // host: the location-settings resolution comes back OK, then the first fix arrives
        main.onActivityResult(main.REQUEST_CHECK_SETTINGS, Activity.RESULT_OK, new Intent());
        Location fix = new Location("fused");
        fix.setLatitude(48.2080);
        fix.setLongitude(16.3740);
        // The callback field is private, so reflection fetches it, and a one-element
        // LocationResult imitates the fused provider's first update.
        Field callback = MainActivity.class.getDeclaredField("mLocationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(main)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));

        assertEquals("Demostadt, Kurzparkzone 1", text(main, R.id.infowindowtitle));
        // The 6,60 maximum is the 3 h cap times 2,20 per hour: 3 × 2.20 = 6.60.
        assertEquals("EUR 6,60", text(main, R.id.infowindowprice));
        assertEquals("3 h", text(main, R.id.infowindowmaxTime));
        assertEquals("Mo-Fr 9-22", text(main, R.id.infowindowzoneinfo1));
        assertEquals("EUR 2,20 / h", text(main, R.id.infowindowzoneinfo3));
        assertEquals(View.GONE, main.findViewById(R.id.infowindowzoneinfo4).getVisibility());
        assertEquals(main.getString(R.string.prestozone), map.positionMarker().title());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(main));
        // The found zone is persisted; latitude is kept as a string, so 48.2080 is expected as
        // "48.208", without the trailing zero.
        assertEquals("100101", TestSupport.prefs().getString("selectedZoneCode", null));
        assertEquals("1001", TestSupport.prefs().getString("lastcity", null));
        assertEquals("48.208", TestSupport.prefs().getString("lat", null));
        // Zoom is read from MapHost's camera, which the app's moveCamera or animateCamera replaced
        // through the CameraUpdateFactory delegate that MapHost.ready installed.
        assertEquals(17f, map.camera.zoom, 0f);

        // The start button forwards the zone's limits and names to MinuteActivity; 180 minutes is
        // the 3 h maximum shown above, and 15 is the minimum.
        main.findViewById(R.id.map_start_button).performClick();
        Intent minutes = shadowOf(main).getNextStartedActivity();
        assertEquals(MinuteActivity.class.getName(), minutes.getComponent().getClassName());
        assertEquals("100101", minutes.getStringExtra("zonecode"));
        assertEquals(15, minutes.getIntExtra("min", 0));
        assertEquals(180, minutes.getIntExtra("max", 0));
        assertTrue(minutes.getBooleanExtra("parkmethod", false));
        assertTrue(minutes.getBooleanExtra("usertarif", false));
        assertEquals("Demostadt", minutes.getStringExtra("cityName"));
        assertEquals("Kurzparkzone 1", minutes.getStringExtra("zoneName"));
        assertEquals(16.3740, minutes.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void pointOutsideEveryZoneShowsNoZone() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        MainActivity main = MainScreen.start();
        MapHost map = MapHost.ready(main);
        // gestureTo reports a REASON_GESTURE move, sets the camera to the point at zoom 17 and
        // fires camera idle, after which the marker title and sheet reflect that point.
        map.gestureTo(new LatLng(48.2200, 16.3900));

        // positionMarker is the first marker added since the map was last cleared.
        assertEquals(main.getString(R.string.no_presto_zone), map.positionMarker().title());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(main));
        assertNull(TestSupport.prefs().getString("selectedZoneCode", null));
    }

    @Test
    public void pointNearSpanishZoneBorderWarns() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        MainActivity main = MainScreen.start();
        MapHost map = MapHost.ready(main);
        // A point close to a zone edge in Spain: the zone is still found and filled in, but the
        // marker carries the warning title and snippet.
        map.gestureTo(new LatLng(40.41998, -3.7050));

        assertEquals("Villaejemplo, Zona Azul", text(main, R.id.infowindowtitle));
        assertEquals(main.getString(R.string.attention), map.positionMarker().title());
        assertEquals(main.getString(R.string.veryclose), map.positionMarker().snippet());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(main));
    }

    @Test
    public void withoutZoneFileAMapMoveLeavesTheFailureDialog() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        // The zones file that launcherState just wrote is removed, so the activity starts with no
        // zone data.
        TestSupport.context().deleteFile("newzones");
        MainActivity main = MainScreen.start();
        MapHost.ready(main).gestureTo(new LatLng(48.2080, 16.3740));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.cityinitfailed), shadowOf(dialog).getMessage().toString());
        // Pressing OK and then idling runs the click's posted work, after which the activity is
        // finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerZoneListOnServerAsksForRestart() throws Exception {
        StubServer server = TestSupport.server();
        MainScreen.launcherState(server, "W12345");
        // the -2 row of the server's tx list, as AsyncUtils stores it
        TestSupport.prefs().edit().putInt("servercitylistversion", 1).commit();
        // launcherState stored the stub server's citylist version under citylistversion; the
        // server-list version of 1 set here is taken as newer, so start shows the restart dialog
        // at once, with no map needed.
        MainActivity main = MainScreen.start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.new_app_version), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateDialogAfterFiftyResumes() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        // setup runs onResume once, raising 50 to 51 with no dialog; the next resume, below, shows
        // the rate dialog.
        TestSupport.prefs().edit().putInt("resumecalled", 50).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(51, TestSupport.prefs().getInt("resumecalled", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        controller.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(controller.get().getString(R.string.pleaserateappheader), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting marks the app as rated and opens the store page for the package presto.park.
        assertTrue(TestSupport.prefs().getBoolean("apprated", false));
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("market://details?id=presto.park", store.getDataString());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs what the main looper has due within a second (dialog buttons, sheet animations). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static int sheetState(MainActivity main) {
        // Idling first lets pending sheet transitions settle, so the state read is the final one.
        idle();
        return BottomSheetBehavior.from(main.findViewById(R.id.mainbottomSheetLayout)).getState();
    }
}
