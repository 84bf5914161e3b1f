/*
 * Drives the settings and feedback screens under Robolectric against the shared stub server, with
 * anna logged in before each test. Each test builds its activity, sets views or taps them directly
 * or through Screens, then waits with TestSupport.waitUntil for the app's background work to post
 * back to the main looper. It then checks what the app kept in its preferences, what the stub
 * server holds, and which dialog, toast or started activity appeared. The offline case takes the
 * network away with TestSupport.offline and runs the returned Runnable to restore it before
 * retrying.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import presto.park.pojo.Account;
import presto.park.util.WebViewActivity;
import stubserver.StubServer;

/** Settings (MySettingsActivity) and the feedback screen: text, push token, links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFeedbackTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The server must come first, because login reads anna's account from it and writes it
        // into prefs accountdata, where both screens read it.
        server = TestSupport.server();
        TestSupport.login(server, "anna@example.com");
    }

    @Test
    public void savesTheSettingsIntoTheAccount() {
        MySettingsActivity activity = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        // For anna's account the denunciaView row is expected to be visible before anything is
        // changed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.denunciaView).getVisibility());
        ((Switch) activity.findViewById(R.id.pushSwitch)).setChecked(true);
        ((Switch) activity.findViewById(R.id.invoiceSwitch)).setChecked(true);
        ((Switch) activity.findViewById(R.id.uberzahlSwitch)).setChecked(true);
        // The fab saves. The activity finishing is the only signal the test waits for, so the save
        // is expected to close the screen once its round trip ends.
        activity.findViewById(R.id.settings_fab).performClick();
        TestSupport.waitUntil("settings saved", activity::isFinishing);

        Account stored = TestSupport.storedAccount();
        // With the push switch on, infoSMS is expected to be 2, while the invoice and uberzahl
        // switches map to 1. Prefs and server are checked separately, so a save that reaches only
        // one of them fails.
        assertEquals(2, stored.getInfoSMS());
        assertEquals(1, stored.getInvoiceService());
        assertEquals(1, stored.getUberZahl());
        JsonObject account = server.accountByUser("anna@example.com");
        assertEquals(2, StubServer.num(account, "infoSMS"));
        assertEquals(1, StubServer.num(account, "invoiceService"));
        assertEquals(1, StubServer.num(account, "uberZahl"));
    }

    @Test
    public void sendsTheFeedback() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_edittxt)).setText("Works well in Demostadt");
        activity.findViewById(R.id.send_feedback).performClick();
        // There are two waits: first until the server holds a feedback array, then until the
        // latest alert dialog's title is the feedback_saved text.
        TestSupport.waitUntil("feedback kept", () -> server.data.has("feedback"));
        TestSupport.waitUntil("confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.feedback_saved).equals(
                        String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // Only the first entry is read, so the server's data must hold no other feedback at this
        // point.
        JsonObject kept = server.data.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("anna@example.com", StubServer.str(kept, "user"));
        assertEquals("Works well in Demostadt", StubServer.str(kept, "text"));
    }

    @Test
    public void feedbackIsSentAfterAnOfflineTry() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The network is removed after the screen is built, so only the send meets it missing. The
        // no_network error on feedback_result_msg is read right after the click, with no wait.
        Runnable online = TestSupport.offline();
        ((EditText) activity.findViewById(R.id.feedback_edittxt)).setText("Works well in Demostadt");
        activity.findViewById(R.id.send_feedback).performClick();
        TextView result = activity.findViewById(R.id.feedback_result_msg);
        assertEquals(activity.getString(R.string.no_network), String.valueOf(result.getError()));

        // The network is restored and the same button is clicked again. The send must now reach
        // the server, so a failed offline try must leave the screen usable.
        online.run();
        activity.findViewById(R.id.send_feedback).performClick();
        TestSupport.waitUntil("feedback kept", () -> server.data.has("feedback"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The field is left empty. One idle of the main looper runs any posted work, so the
        // assertions below would catch a send that had started.
        activity.findViewById(R.id.send_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText text = activity.findViewById(R.id.feedback_edittxt);
        assertEquals(activity.getString(R.string.error_field_required), String.valueOf(text.getError()));
        assertFalse(server.data.has("feedback"));
        // dialogMessage is null when no alert dialog is showing, so neither a confirmation nor an
        // error dialog may appear.
        assertNull(TestSupport.dialogMessage());
    }

    @Test
    public void renewsThePushToken() throws Exception {
        // Firebase and Facebook are initialised as the device's providers would do. The token
        // handed to FcmHost is the value expected later in prefs and on the server.
        TestSupport.processStart();
        FcmHost.handToken("fcm-token-of-anna");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Screens.tapText(activity, R.string.lb_renew_push);

        // the user allows notifications in the system's dialog
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric only records the permission request. The test grants POST_NOTIFICATIONS on
        // the application shadow and calls onRequestPermissionsResult with the recorded code and
        // permissions, as the system dialog would.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The toast with renewfirebasetokenok marks the end of the background save.
        TestSupport.waitUntil("token saved", () -> activity.getString(R.string.renewfirebasetokenok)
                .equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("fcm-token-of-anna", TestSupport.prefs().getString("firebasetoken", null));
        // Account id 101 is anna's. The token must reach both the prefs key firebasetoken and the
        // server field firebaseToken.
        assertEquals("fcm-token-of-anna", StubServer.str(server.accountById(101, 0), "firebaseToken"));
    }

    @Test
    public void linksOpenFaqPrivacyAndCredentials() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // getNextStartedActivity consumes the recorded start, so the privacy check below reads
        // only the start caused by its own click.
        shadowOf(activity).clickMenuItem(R.id.action_menu_faq);
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://www.app-vendor.example/#faq", faq.getStringExtra("url"));

        activity.findViewById(R.id.privacy_policy).performClick();
        // The privacy URL is the privacy_string resource itself, passed unchanged in the url
        // extra.
        assertEquals(activity.getString(R.string.privacy_string), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // tapText climbs from the label to the nearest clickable parent, so the whole row is
        // clicked.
        Screens.tapText(activity, R.string.lb_request_credentials);
        assertEquals(SendCredentialsActivity.class.getName(), TestSupport.nextStarted(activity));
    }
}
