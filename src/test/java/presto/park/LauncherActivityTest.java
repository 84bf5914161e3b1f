/*
 * Runs LauncherActivity against the stub server: it downloads the zone list into the `newzones`
 * file and then starts the next screen. The first-start test walks the chain of screens with
 * AccountFlow.next. The chain goes from the features screen, through the notification screen with
 * a token handed in by FcmHost, to plate entry and MainActivity. A second launcher start then goes
 * straight to MainActivity. The other test makes the download fail, checks the error view, and
 * after a retry sees the launcher go on.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import presto.park.pojo.Car;
import presto.park.util.Util;
import stubserver.StubServer;

/** The start (job J1): zone download, the first-start screens, the first plate, and the next start. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Turns an Intent's component class name back into its Activity class; an unknown name fails
     * the test with an AssertionError instead of a checked exception.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the launcher and polls until it has started another activity, since moving on waits
     * for the asynchronous zone download.
     */
    static LauncherActivity launchAndWait() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.waitUntil("the launcher goes on", () -> TestSupport.nextStarted(launcher) != null);
        return launcher;
    }

    @Test
    public void firstStartGoesThroughFeaturesAndFirebaseToPlateThenNextStartGoesStraightOn() throws Exception {
        StubServer server = TestSupport.server();
        // Sets up the default FirebaseApp, which FcmHost.handToken needs later in this test.
        TestSupport.processStart();

        LauncherActivity launcher = launchAndWait();
        assertEquals(FeaturesActivity.class.getName(), TestSupport.nextStarted(launcher));
        // The launcher finishes itself once it starts the features screen.
        assertTrue(launcher.isFinishing());
        File zones = new File(TestSupport.context().getFilesDir(), "newzones");
        // The saved file must match the server's zone XML exactly, read back as UTF-8.
        assertEquals(server.zonesXml, new String(Files.readAllBytes(zones.toPath()), StandardCharsets.UTF_8));

        Activity features = AccountFlow.next(launcher, FeaturesActivity.class);
        features.findViewById(R.id.btngoforit).performClick();
        assertEquals(FirebaseActivity.class.getName(), TestSupport.nextStarted(features));

        Activity firebase = AccountFlow.next(features, FirebaseActivity.class);
        // The token is placed in Firebase's store before the allow button is clicked, so the app's
        // token request finds it.
        FcmHost.handToken("fcm-token-1");
        firebase.findViewById(R.id.allowFirebase).performClick();
        // The token is fetched asynchronously, and the screen moves on only after storing it under
        // `firebasetoken`.
        TestSupport.waitUntil("the token", () -> TestSupport.nextStarted(firebase) != null);
        assertEquals("fcm-token-1", TestSupport.prefs().getString("firebasetoken", null));
        assertEquals(LicensePlateEditActivity.class.getName(), TestSupport.nextStarted(firebase));

        Activity plate = AccountFlow.next(firebase, LicensePlateEditActivity.class);
        ((EditText) plate.findViewById(R.id.editLp_licenseplate)).setText("w12345");
        ((EditText) plate.findViewById(R.id.editLp_description)).setText("Family car");
        // The lower-case entry is saved upper-cased as W12345, and this first plate also becomes
        // the chosen one.
        shadowOf(plate).clickMenuItem(R.id.action_menu_save);
        ArrayList<Car> plates = Util.getLicensePlatesFromPrefs(TestSupport.prefs().getString("LP", null));
        assertEquals(1, plates.size());
        assertEquals("W12345", plates.get(0).getLicensePlate());
        assertEquals("W12345", TestSupport.prefs().getString("choosenLicensePlate", null));

        MainActivity main = AccountFlow.next(plate, MainActivity.class);
        // The city list is not empty, so MainActivity has loaded zones from the downloaded file.
        assertFalse(main.cityList.isEmpty());
        assertEquals("W12345", ((Button) main.findViewById(R.id.chooseLicense)).getText().toString());

        // The server announces a newer zone list in a transaction list (row -2, which AsyncUtils
        // stores as servercitylistversion); the next start downloads it and keeps that version, so
        // MainActivity asks for no restart.
        server.data.getAsJsonObject("versions").addProperty("citylist", "2");
        TestSupport.prefs().edit().putInt("servercitylistversion", 2).commit();
        // On the second start the first-run screens are skipped; afterwards `citylistversion` is
        // 2, matching `servercitylistversion`.
        LauncherActivity next = launchAndWait();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(next));
        assertEquals(2, TestSupport.prefs().getInt("citylistversion", 0));
    }

    @Test
    public void failedDownloadShowsErrorAndTryAgainGoesOn() {
        StubServer server = TestSupport.server();
        // With no zone document on the stub server, the download fails.
        server.zonesXml = null;

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View error = launcher.findViewById(R.id.citylistversion_errorview);
        TestSupport.waitUntil("the error view", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, launcher.findViewById(R.id.citylistversion_status).getVisibility());
        assertEquals(launcher.getString(R.string.la_zone_download_failed),
                ((TextView) launcher.findViewById(R.id.citylistversion_errormessage)).getText().toString());
        // After the failure nothing is started, the launcher stays open and no `newzones` file is
        // written.
        assertNull(TestSupport.nextStarted(launcher));
        assertFalse(launcher.isFinishing());
        assertFalse(new File(TestSupport.context().getFilesDir(), "newzones").exists());

        server.reset();
        // After the server reset, the retry button hides the error view at once and reruns the
        // download, which now succeeds, writes `newzones` and starts the features screen.
        launcher.findViewById(R.id.citylistversion_tryagain).performClick();
        assertEquals(View.GONE, error.getVisibility());
        TestSupport.waitUntil("the launcher goes on", () -> TestSupport.nextStarted(launcher) != null);
        assertEquals(FeaturesActivity.class.getName(), TestSupport.nextStarted(launcher));
        assertTrue(new File(TestSupport.context().getFilesDir(), "newzones").exists());
    }
}
