/*
 * Starts a transaction request on a worker thread while a progress bar in the calling activity's
 * layout is visible. It then hands the trimmed reply to a separate StartRequestCompleted callback
 * without interpreting it. Apart from that request, registerHandler subscribes to
 * activity-recognition transitions through the Google Play services client. The caller has to
 * invoke it directly, because nothing in the task's lifecycle does.
 * activityRecognitionPermissionApproved reports whether the runtime permission that subscription
 * needs is in place on this Android version.
 */
package presto.park.asynctasks;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import presto.park.R;
import presto.park.transations.TransitionUtils;
import presto.park.util.NetworkUtils;

public class AsyncStartTxTask extends AsyncTask<String, String, String> {
    Resources r;
    private Context mContext;

    private AlertDialog.Builder alertDialog;
    private StartRequestCompleted mCallback;
    Activity activity;
    /**
     * Evaluated once, when the task is created. Q is Android 10, the first version with a runtime
     * ACTIVITY_RECOGNITION permission.
     */
    boolean runningQOrLater = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    private ActivityRecognitionClient activityRecognitionClient;
    /** Contains instruction what transition for which activity will be intercepted. */
    private List<ActivityTransition> transitions;
    /**
     * Obtained from TransitionUtils in registerHandler. The same intent identifies these updates
     * to the client.
     */
    private PendingIntent transitionPendingIntent;

    /**
     * The activity supplies the layout, resources and dialogs. mCallback may be a different
     * object, but the cast throws here if it does not implement StartRequestCompleted.
     */
    public AsyncStartTxTask(Activity activity, Context mCallback) {
        this.r = activity.getBaseContext().getResources();
        // react on an interface by attaching it to the parent (calling)
        // activity
        this.mContext = activity.getBaseContext();
        this.alertDialog = new AlertDialog.Builder(activity);
        this.activity = activity;
        this.mCallback = (StartRequestCompleted) mCallback;

    }

    /**
     * Before Q this always returns true; from Q on it requires the runtime permission to be
     * granted.
     */
    private boolean activityRecognitionPermissionApproved() {
        return !runningQOrLater || ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The view must exist in the activity's current layout, or this throws a
        // NullPointerException. Nothing in this class hides it again, so the callback is left to
        // do that.
        activity.findViewById(R.id.transactionProgessBar).setVisibility(View.VISIBLE);

    }

    @Override
    protected String doInBackground(String... urls) {
        NetworkUtils requestHandler = new NetworkUtils();

        String res = "";
        try {
            // Any exception, including a missing URL, becomes ERROR and is passed on like any
            // other reply.
            res = requestHandler.doRequest(urls[0]);
        } catch (Exception e) {

            res = "ERROR";
        }
        return res;
    }

    @Override
    protected void onPostExecute(String result) {
        String rawResponse = result.trim();
        // Error texts such as ERROR are not checked here; the callback receives them as they are.
        mCallback.onStartRequestCompleted(rawResponse);

    }

    /**
     * Subscribes to entering and leaving walking, in-vehicle, still and on-foot, eight transitions
     * in all, delivered to TransitionsBroadcastReceiver through TransitionUtils' PendingIntent.
     */
    public void registerHandler() {
        // There is no guard against repeat calls, so each call replaces the stored client, intent
        // and list and sends a new request.
        activityRecognitionClient = ActivityRecognition.getClient(mContext);
        transitionPendingIntent = TransitionUtils.getPendingIntent(mContext);

        transitions = new ArrayList<>();

        // The four activity types are added first for entering and then again for leaving.
        transitions
                .add(new ActivityTransition.Builder().setActivityType(DetectedActivity.WALKING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions
                .add(new ActivityTransition.Builder().setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions
                .add(new ActivityTransition.Builder().setActivityType(DetectedActivity.STILL)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions
                .add(new ActivityTransition.Builder().setActivityType(DetectedActivity.ON_FOOT)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions
                .add(new ActivityTransition.Builder().setActivityType(DetectedActivity.WALKING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions
                .add(new ActivityTransition.Builder().setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions
                .add(new ActivityTransition.Builder().setActivityType(DetectedActivity.STILL)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions
                .add(new ActivityTransition.Builder().setActivityType(DetectedActivity.ON_FOOT)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        // The request is sent asynchronously. The returned Task reports the outcome later through
        // the listeners below, which run on the main thread.
        ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);
        Task<Void> task =
                activityRecognitionClient.requestActivityTransitionUpdates(request,
                        transitionPendingIntent);

        // The success listener does nothing, so a successful subscription is not reported to the
        // caller.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failure is only printed. The caller is not told, so transitions may never
                // arrive.
                e.printStackTrace();
            }
        });
    }

}
