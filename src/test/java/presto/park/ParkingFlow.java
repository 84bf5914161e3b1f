package presto.park;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;

import java.util.ArrayList;

import cdflynn.android.library.checkview.CheckView;
import presto.park.asynctasks.AsyncUtils;
import presto.park.pojo.AppTransaction;
import presto.park.seekarc.SeekArc;

/** The intents the app's screens build on the parking path, and waits for their results. */
final class ParkingFlow {

    private ParkingFlow() {
    }

    /** MinuteActivity as MainActivity's start button opens it for a zone of the zones file. */
    static Intent minuteIntent(String zoneCode, boolean userTarif) {
        return new Intent(TestSupport.context(), MinuteActivity.class)
                .putExtra("zonecode", zoneCode)
                .putExtra("parkmethod", true)
                .putExtra("usertarif", userTarif)
                .putExtra("needsvignette", false)
                .putExtra("cityName", "Demostadt")
                .putExtra("zoneName", "Zone " + zoneCode)
                .putExtra("zoneInfo", "Mo-Fr 9-22")
                .putExtra("canStop", true)
                .putExtra("latitude", 48.208)
                .putExtra("longitude", 16.374)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** MinuteActivity once its price tables have arrived (the arc stands on the first step). */
    static MinuteActivity minuteWithTables(Intent intent) {
        MinuteActivity activity = Robolectric.buildActivity(MinuteActivity.class, intent).setup().get();
        SeekArc arc = activity.findViewById(R.id.seekArc);
        TestSupport.waitUntil("price tables", () -> arc.getProgress() > 0);
        return activity;
    }

    /** The start screen with the extras MinuteActivity.startRequest puts. */
    static Intent startIntent(String zoneCode, int minutes) {
        return new Intent(TestSupport.context(), FullScreenStartResultActivity.class)
                .putExtra("zoneCode", zoneCode)
                .putExtra("licensePlate", "W12345")
                .putExtra("tMaxPark", minutes)
                .putExtra("latitude", 48.208)
                .putExtra("longitude", 16.374)
                .putExtra("segmentId", 0)
                .putExtra("configId", 0)
                .putExtra("zoneTypeId", 0)
                .putExtra("reference", (String) null);
    }

    /** Runs a full-screen result activity until it shows the check mark or an error. */
    static <T extends Activity> T result(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.waitUntil("the result of " + type.getSimpleName(), () -> done(activity));
        return activity;
    }

    /** FullScreenStopResultActivity with the extras StopActivity puts for the ticket, run until its result. */
    static FullScreenStopResultActivity stopResult(AppTransaction tx) {
        Intent intent = new Intent(TestSupport.context(), FullScreenStopResultActivity.class)
                .putExtra("zoneCode", tx.getZoneCode()).putExtra("licensePlate", tx.getLp())
                .putExtra("tMaxPark", 0).putExtra("madridstyle", false).putExtra("txId", tx.getParkId());
        return result(FullScreenStopResultActivity.class, intent);
    }

    static boolean done(Activity activity) {
        return ((CheckView) activity.findViewById(R.id.checkView)).isChecked()
                || activity.findViewById(R.id.transactionFailed).getVisibility() == View.VISIBLE;
    }

    static boolean checked(Activity activity) {
        return ((CheckView) activity.findViewById(R.id.checkView)).isChecked();
    }

    static String errorText(Activity activity) {
        return ((android.widget.TextView) activity.findViewById(R.id.transaction_error_message)).getText().toString();
    }

    /** The tickets of pref txlist, as the main screen reads them. */
    static ArrayList<AppTransaction> tickets() {
        return AsyncUtils.decodeJSONTxList(TestSupport.prefs().getString("txlist", null));
    }

    /** StopActivity with the extras MainActivity.showActiveTransactions puts for a running ticket. */
    static Intent stopIntent(AppTransaction tx) {
        return new Intent(TestSupport.context(), StopActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("licensePlate", tx.getLp())
                .putExtra("begin", tx.getStart())
                .putExtra("end", tx.getEnd())
                .putExtra("autologout", tx.getAl())
                .putExtra("maxprice", tx.getMaxPrice())
                .putExtra("price", tx.getPrice())
                .putExtra("txid", tx.getParkId())
                .putExtra("cityName", tx.getCity())
                .putExtra("zoneName", tx.getZone())
                .putExtra("zoneCode", tx.getZoneCode())
                .putExtra("stoppable", tx.isStoppable())
                .putExtra("usertxfee", tx.getFee())
                .putExtra("usertarif", tx.isZoneHasUserTarif());
    }

    /** StopActivity once the tables of the ticket have arrived. */
    static StopActivity stopWithTables(AppTransaction tx) {
        StopActivity activity = Robolectric.buildActivity(StopActivity.class, stopIntent(tx)).setup().get();
        SeekArc arc = activity.findViewById(R.id.stop_seekArc);
        TestSupport.waitUntil("extension tables", () -> arc.getProgress() > 0);
        return activity;
    }
}
