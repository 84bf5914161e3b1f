/*
 * Reacts to activity-transition broadcasts by deciding whether the user has started driving while
 * a stored parking transaction is still running. It scans the transition events for an in-vehicle
 * activity. It then decodes the transaction list kept as JSON under txlist in the default shared
 * preferences and counts entries whose end or al time is still ahead. With at least one active
 * entry and a driving event it posts a notification. With none it unregisters transition updates
 * through TransitionUtils, once more than three minutes have passed since this receiver object was
 * created.
 */
package presto.park.transations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import presto.park.R;
import presto.park.asynctasks.AsyncUtils;
import presto.park.pojo.AppTransaction;
import presto.park.util.NotificationHelper;

public class TransitionsBroadcastReceiver extends BroadcastReceiver {

    public static final String TRANSITIONS_RECEIVER_ACTION = "presto.park.TRANSITIONS_RECEIVER_ACTION";
    /**
     * Grace period in whole minutes. The check is strictly greater, so 3 min 59 s (truncated to 3)
     * keeps the registration and 4 min removes it.
     */
    private static final int MINUTES_SINCE_START = 3;
    /**
     * Captured when the receiver instance is constructed; every elapsed-time check measures from
     * here.
     */
    private Date startDate = new Date();
    private Date rcvDate;
    Context mContext;

    private static String toActivityString(int activity) {
        switch (activity) {
            case DetectedActivity.WALKING:
                return "WALKING";
            case DetectedActivity.IN_VEHICLE:
                return "STEIGT INS AUTO, JUHUUUUU!!!!!";
            case DetectedActivity.STILL:
                return "STILL";
            default:
                return "UNKNOWN";
        }
    }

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

    @Override
    public void onReceive(final Context context, final Intent intent) {

        mContext = context;

        String action = intent.getAction();

        // Broadcasts with any other action return before any preference or transition work.
        if (!TextUtils.equals(TRANSITIONS_RECEIVER_ACTION, action)) {
            return;
        }

        rcvDate = new Date();

        long diff = rcvDate.getTime() - startDate.getTime();

        // toMinutes truncates, e.g. a diff of 239000 ms gives 3.
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);

        boolean isDrive = false;

        // Only the activity type matters: an IN_VEHICLE event counts as driving whether it is an
        // enter or an exit transition, and the loop stops at the first one.
        if (ActivityTransitionResult.hasResult(intent)) {
            final ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);

            for (ActivityTransitionEvent event : result.getTransitionEvents()) {

                if (event.getActivityType() == DetectedActivity.IN_VEHICLE) {
                    isDrive = true;
                    break;
                }
            }
        }



        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        String txlist = prefs.getString("txlist", null);

        ArrayList<AppTransaction> transactions = AsyncUtils.decodeJSONTxList(txlist);

        if (transactions != null && transactions.size() > 0 ) {
            long now = System.currentTimeMillis();

            int activeCount = 0;

            for (AppTransaction appTransaction : transactions) {
                // && binds before ||, so an entry is active when it has an end time not yet
                // passed, or has no end (0) and an al time not yet passed; e.g. end 0 and al
                // now+60000 counts as active.
                if (appTransaction.getEnd() > 0 && appTransaction.getEnd() >= now
                        || appTransaction.getAl() >= now && appTransaction.getEnd() == 0 ) {
                    activeCount++;
                }
            }

            // With a running transaction the notification goes out only when a driving event was
            // seen, and transition updates stay registered either way.
            if (activeCount > 0) {

                // aktuelle Transaktionen bereits angelegt

                if (isDrive)
                NotificationHelper.sendNotification(mContext, mContext.getString(R.string.uberzahltext));

            } else {
                // No active transaction: updates are dropped only after the grace period, so
                // earlier broadcasts leave the registration in place.
                if (diffMinutes > MINUTES_SINCE_START)
                    TransitionUtils.unregister(mContext);

            }
        } else {
            // keine Transaktionen
            if (diffMinutes > MINUTES_SINCE_START)
                TransitionUtils.unregister(mContext);

        }



    }
}
