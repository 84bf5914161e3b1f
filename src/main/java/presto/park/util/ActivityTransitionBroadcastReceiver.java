/*
 * Shows a short toast for each broadcast it receives, whatever its action. When the intent carries
 * a transition result, it posts one notification per event with the raw numeric activity and
 * transition types.
 */
package presto.park.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

public class ActivityTransitionBroadcastReceiver extends BroadcastReceiver {
    /**
     * onReceive itself does not compare the incoming action with this value.
     */
    public static final String INTENT_ACTION = "com.example.myapplication.ACTION_PROCESS_ACTIVITY_TRANSITIONS";

    @Override
    public void onReceive(Context context, Intent intent) {

        Toast.makeText(context,"RECEIVED TRansition Event", Toast.LENGTH_SHORT).show();

        if (ActivityTransitionResult.hasResult(intent)) {
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            for (ActivityTransitionEvent event : result.getTransitionEvents()){
                NotificationHelper.sendNotification(context, "Activity type:" + event.getActivityType() + " Transition type: " + event.getTransitionType());

            }
        }
    }
}
