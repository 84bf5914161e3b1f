package presto.park;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import presto.park.pojo.Account;
import stubserver.StubServer;

/**
 * What the tests share: the stub server of the run, the app's preferences, a logged-in account and a
 * bounded wait for the app's AsyncTasks (they run on real background threads and post back to the
 * main looper).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stub server, started on first use and reset to its seed data. */
    public static StubServer server() {
        try {
            return StubServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /**
     * What the device does at process start and Robolectric does not (it starts no content
     * providers): Firebase's and Facebook's init providers.
     */
    @SuppressWarnings("deprecation")
    public static void processStart() {
        if (com.google.firebase.FirebaseApp.getApps(context()).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(context());
        }
        if (!com.facebook.FacebookSdk.isInitialized()) {
            com.facebook.FacebookSdk.sdkInitialize(context());
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** Stores the server's account of user in prefs accountdata and userTarifTxFee, as a login does. */
    public static JsonObject login(StubServer server, String user) {
        JsonObject account = server.accountByUser(user);
        prefs().edit().putString("accountdata", StubServer.GSON.toJson(account))
                .putInt("userTarifTxFee", (int) StubServer.num(account, "userTarifTxFee"))
                .putLong("userTarifTxFeeSet", System.currentTimeMillis() / 1000).commit();
        return account;
    }

    /** The balance the server keeps for user, in units. */
    public static long balance(StubServer server, String user) {
        return StubServer.num(server.accountByUser(user), "balance");
    }

    /** The account the app keeps in pref accountdata. */
    public static Account storedAccount() {
        return new Gson().fromJson(prefs().getString("accountdata", null), Account.class);
    }

    /** The message of the alert dialog showing now, or null. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Waits until an alert dialog shows this message. */
    public static void waitForDialog(String message) {
        waitUntil("dialog \"" + message + "\"", () -> message.equals(dialogMessage()));
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the device's active network away, as the app sees it; the Runnable gives it back. */
    public static Runnable offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return () -> shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** The activity the given one started last, or null. */
    public static String nextStarted(Activity activity) {
        android.content.Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
