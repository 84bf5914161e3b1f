package presto.park.transations;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops activity-transition updates (entering and leaving IN_VEHICLE) delivered to
 * TransitionsBroadcastReceiver. Failures, for example without Play services or without the
 * ACTIVITY_RECOGNITION permission, arrive in the returned Task and are only logged.
 */
public class TransitionUtils {

    private static final String TAG = "TransitionUtils";

    /**
     * The PendingIntent for TransitionsBroadcastReceiver with TRANSITIONS_RECEIVER_ACTION. It is
     * mutable because Play services adds the transition result as extras.
     */
    public static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, TransitionsBroadcastReceiver.class);
        intent.setAction(TransitionsBroadcastReceiver.TRANSITIONS_RECEIVER_ACTION);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /** Requests IN_VEHICLE enter and exit transitions for the receiver. */
    public static void register(Context context) {
        List<ActivityTransition> transitions = new ArrayList<>();
        transitions.add(new ActivityTransition.Builder().setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder().setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());
        ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);
        ActivityRecognition.getClient(context)
                .requestActivityTransitionUpdates(request, getPendingIntent(context))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "Transitions could not be registered: " + e);
                    }
                });
    }

    /** Removes the transition updates registered by register. */
    public static void unregister(Context context) {
        ActivityRecognition.getClient(context)
                .removeActivityTransitionUpdates(getPendingIntent(context))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "Transitions could not be unregistered: " + e);
                    }
                });
    }
}
