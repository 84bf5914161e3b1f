/*
 * Follows one ticket for an account with the driving-warning protection. Starting the minute
 * screen first sends the user to the permission rationale. Granting activity recognition and
 * confirming a start registers the transitions PendingIntent. A fake in-vehicle event delivered
 * through that PendingIntent posts the warning notification. Stopping the ticket triggers the
 * unregistration, which shows only in the log.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import presto.park.transations.TransitionsBroadcastReceiver;
import stubserver.StubServer;

/**
 * The driving warning of accounts with Überzahl protection: the permission screen, transitions
 * registered with a ticket, the notification on getting into a vehicle, unregistered at stop.
 * Activity recognition is a host: the test hands the app's PendingIntent the result Play services
 * would send.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingWarningTest {

    /**
     * Looks the app's PendingIntent up without creating one: FLAG_NO_CREATE makes getBroadcast
     * return null unless one with this receiver, action and request code 0 exists, so the result
     * tells whether the app has registered. FLAG_MUTABLE lets the fill-in Intent sent later add
     * its extras.
     */
    private static PendingIntent registered(Context context) {
        Intent intent = new Intent(context, TransitionsBroadcastReceiver.class)
                .setAction(TransitionsBroadcastReceiver.TRANSITIONS_RECEIVER_ACTION);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
    }

    @Test
    public void warnsWhenDrivingOffWhileATicketRuns() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.login(server, "carl@example.com");
        TestSupport.prefs().edit().putString("choosenLicensePlate", "W12345").commit();
        Context context = TestSupport.context();

        MinuteActivity minute = Robolectric.buildActivity(MinuteActivity.class,
                ParkingFlow.minuteIntent("100101", true)).setup().get();
        // Without the activity-recognition permission the minute screen sends the user to the
        // rationale screen first; the permission is granted afterwards for the rest of the flow.
        assertEquals(PermissionRationalActivity.class.getName(), TestSupport.nextStarted(minute));
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);

        // Nothing is registered before a ticket starts; the start result screen is what registers
        // the transitions.
        assertNull(registered(context));
        ParkingFlow.result(FullScreenStartResultActivity.class, ParkingFlow.startIntent("100101", 30));
        PendingIntent pendingIntent = registered(context);
        assertNotNull(pendingIntent);

        // what Play services sends when the user gets into a vehicle
        List<ActivityTransitionEvent> events = Collections.singletonList(new ActivityTransitionEvent(
                DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 0));
        // The result goes into the extra that ActivityTransitionResult.extractResult reads, so the
        // app's receiver parses it as it would a real delivery.
        Intent fillIn = new Intent();
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityTransitionResult(events), fillIn,
                "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
        // send merges the fill-in extras into the registered broadcast; idling the main looper
        // runs the receiver.
        pendingIntent.send(context, 0, fillIn);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is posted, and its text is the driving-warning string.
        assertEquals(1, posted.size());
        assertEquals(context.getString(R.string.uberzahltext),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the stop unregisters the transitions (Play services is not here, so the request fails and is logged)
        ParkingFlow.stopResult(ParkingFlow.tickets().get(0));
        // The wait polls the log Robolectric captures until a line under that tag mentions the
        // unregistration.
        TestSupport.waitUntil("the unregistration", () -> ShadowLog.getLogsForTag("TransitionUtils").stream()
                .anyMatch(l -> l.msg.contains("unregistered")));
    }
}
