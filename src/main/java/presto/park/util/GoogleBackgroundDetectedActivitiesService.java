/*
 * Runs a background Android service that subscribes to activity-transition updates from Google
 * Play services and reports each reported transition. onCreate builds the list of transitions to
 * watch, creates a broadcast PendingIntent, registers the inner TransitionsReceiver for that
 * broadcast's action, and then asks the recognition client to deliver updates through it. Each
 * received event is turned into a text line, then shown as a toast, logged and posted as a
 * notification through NotificationHelper. onDestroy reverses the setup by unregistering the
 * receiver and removing the updates for the same PendingIntent. Bound clients in the same process
 * reach the running instance through LocalBinder.
 */
package presto.park.util;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoogleBackgroundDetectedActivitiesService extends Service
{
    /**
     * Log tag shared by printToScreen and the failure listeners, so all output of this service can
     * be filtered together.
     */
    private static final String TAG = "TrackingActivities";
    static final long DETECTION_INTERVAL_IN_MILLISECONDS = 30 * 1000;

    private ActivityRecognitionClient mActivityRecognitionClient;
    private Intent mIntentService;
    private PendingIntent mPendingIntent;

    private List<ActivityTransition> activityTransitionList;
    private PendingIntent mActivityTransitionsPendingIntent;
    /**
     * Concatenates to "presto.parkTRANSITIONS_RECEIVER_ACTION"; the same value is used for the
     * PendingIntent, the IntentFilter and the check in onReceive, so all three must stay in step.
     */
    private final String TRANSITIONS_RECEIVER_ACTION ="presto.park" +
            "TRANSITIONS_RECEIVER_ACTION";
    /**
     * Kept in a field because onDestroy must unregister the same receiver instance that onCreate
     * registered.
     */
    private TransitionsReceiver mTransitionsReceiver;

    IBinder mBinder = new LocalBinder(); // Binder object

    /**
     * Returned from onBind; a client casts the IBinder to this class and calls getServerInstance
     * to call the service directly, which works only when the client runs in the same process.
     */
    public class LocalBinder extends Binder {
        public GoogleBackgroundDetectedActivitiesService getServerInstance() {
            return GoogleBackgroundDetectedActivitiesService.this;
        }
    }

    public GoogleBackgroundDetectedActivitiesService()
    {
    }

    /**
     * Maps only STILL, WALKING and IN_VEHICLE to labels, with IN_VEHICLE getting its own message
     * text; any other activity type yields "UNKNOWN", which does not occur for the three types
     * requested in onCreate.
     */
    private static String toActivityString(int activity) {
        switch(activity)
        {
            case DetectedActivity.STILL:
                return "STILL";
            case DetectedActivity.WALKING:
                return "WALKING";
            case DetectedActivity.IN_VEHICLE:
                return "STEIGT INS AUTO, JUHUUUUU!!!!!";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Converts the ENTER/EXIT constant of an event into a label, with "UNKNOWN" for any other
     * value.
     */
    private static String toTransitionType(int transitionType) {
        switch (transitionType) {
            case ActivityTransition.ACTIVITY_TRANSITION_ENTER:
                return "ENTER";
            case ActivityTransition.ACTIVITY_TRANSITION_EXIT:
                return "EXIT";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Setup order matters: the transition list and PendingIntent must exist and the receiver must
     * be registered before enableActivityTransitions runs, or early broadcasts would have no
     * receiver.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Toast.makeText(getBaseContext(), "INIT Activity Tracking Service", Toast.LENGTH_SHORT).show();
        printToScreen("INIT Activity Tracking Service.");

        // Five transitions are watched: WALKING enter and exit, STILL enter and exit, and
        // IN_VEHICLE enter only, so leaving a vehicle is not reported directly.
        activityTransitionList = new ArrayList<>();

        activityTransitionList.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());

        activityTransitionList.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());

        activityTransitionList.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        activityTransitionList.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());

        activityTransitionList.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        // The broadcast PendingIntent uses request code 0 and this action; the receiver registered
        // next matches it by action.
        Intent intent = new Intent(TRANSITIONS_RECEIVER_ACTION);
        mActivityTransitionsPendingIntent =
                PendingIntent.getBroadcast(getBaseContext(), 0, intent, 0);
        mTransitionsReceiver = new TransitionsReceiver();
        registerReceiver(mTransitionsReceiver, new IntentFilter(TRANSITIONS_RECEIVER_ACTION));

        // Registration finishes asynchronously, so the second message below can appear before the
        // success or failure message.
        enableActivityTransitions();
        printToScreen("Activity Tracking initialized.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, in which case
     * onStartCommand can be called with a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }

    /**
     * Sends the request through a recognition client obtained from ActivityRecognition.getClient
     * and reports the outcome of the returned Task through the listeners, which run later when the
     * Task completes.
     */
    private void enableActivityTransitions()
    {
        ActivityTransitionRequest request = new ActivityTransitionRequest(activityTransitionList);

        Task<Void> task = ActivityRecognition.getClient(this)
                .requestActivityTransitionUpdates(request, mActivityTransitionsPendingIntent);

        task.addOnSuccessListener(new OnSuccessListener<Void>()
        {
            @Override
            public void onSuccess(Void result) {
                printToScreen("Transitions Api was successfully registered.");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                printToScreen("Transitions Api could NOT be registered: " + e);
                Log.e(TAG, "Transitions Api could NOT be registered: " + e);
            }
        });
    }

    /**
     * Removal must use the same PendingIntent that was passed to requestActivityTransitionUpdates
     * so that the same subscription is matched.
     */
    private void disableActivityTransitions() {
        ActivityRecognition.getClient(this)
                .removeActivityTransitionUpdates(mActivityTransitionsPendingIntent)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        printToScreen("Transitions successfully unregistered.");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        printToScreen("Transitions could not be unregistered: " + e);
                        Log.e(TAG, "Transitions could not be unregistered: " + e);
                    }
                });
    }

    /**
     * Unregisters the receiver first, so no transition broadcast is handled while the updates are
     * being removed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mTransitionsReceiver);
        disableActivityTransitions();
    }

    /**
     * Shows a short toast and writes the same text to the debug log.
     */
    private void printToScreen(String s)
    {
        Toast.makeText(getBaseContext(), s, Toast.LENGTH_SHORT).show();
        Log.d(TAG, s);
    }

    /**
     * An inner class, so it can use printToScreen, the helper formatters and the action constant
     * of the enclosing service.
     */
    public class TransitionsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against broadcasts with any other action; these are reported and otherwise
            // ignored.
            if (!TextUtils.equals(TRANSITIONS_RECEIVER_ACTION, intent.getAction()))
            {
                printToScreen("Received an unsupported action in TransitionsReceiver: action = " +
                        intent.getAction());
                return;
            }

            // Intents without transition data are skipped silently; one result can carry several
            // events, each handled in turn.
            if (ActivityTransitionResult.hasResult(intent)) {
                ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);

                for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                    // The time shown is the wall-clock time when the broadcast is handled, not the
                    // event's own timestamp; for example a WALKING entry handled at 14:05:09 gives
                    // "Transition: WALKING (ENTER)   14:05:09".
                    String info = "Transition: " + toActivityString(event.getActivityType()) +
                            " (" + toTransitionType(event.getTransitionType()) + ")" + "   " +
                            new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                    printToScreen(info);

                    NotificationHelper.sendNotification(getBaseContext(), info);
                }
            }
        }
    }
}
