package presto.park.transations;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The PendingIntent of the activity-transition updates delivered to TransitionsBroadcastReceiver,
 * and their removal. Failures, for example without Play services or without the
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

    /** Removes the transition updates that AsyncStartTxTask.registerHandler requested. */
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
