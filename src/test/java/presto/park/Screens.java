package presto.park;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** What the tests of payments, top-ups, settings, feedback and fines share. */
final class Screens {

    private Screens() {
    }

    /** The view showing this text (a button, a row's label). */
    static View withText(Activity activity, int resId) {
        View v = find(activity.getWindow().getDecorView(), activity.getString(resId));
        if (v == null) {
            throw new AssertionError("no view shows " + activity.getString(resId));
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or button that shows this text (the nearest clickable view around it). */
    static void tapText(Activity activity, int resId) {
        View v = withText(activity, resId);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The message of the dialog shown last, or null. */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void waitForDialog(String message) {
        TestSupport.waitUntil("dialog \"" + message + "\"", () -> message.equals(dialogMessage()));
    }

    /**
     * FCM's part: the token the host would have issued, put into FirebaseMessaging's own token store
     * (Store.saveToken with the subtype, sender id and app version the SDK reads it back with), so
     * the app's getToken() answers it. Needs TestSupport.processStart() first.
     */
    static void handFcmToken(String token) throws Exception {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Field storeField = FirebaseMessaging.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field metadataField = FirebaseMessaging.class.getDeclaredField("metadata");
        metadataField.setAccessible(true);
        Object metadata = metadataField.get(messaging);
        Method appVersion = metadata.getClass().getDeclaredMethod("getAppVersionCode");
        appVersion.setAccessible(true);
        Method senderId = metadata.getClass().getDeclaredMethod("getDefaultSenderId", FirebaseApp.class);
        senderId.setAccessible(true);
        Method save = store.getClass().getDeclaredMethod("saveToken", String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        save.invoke(store, "", senderId.invoke(null, FirebaseApp.getInstance()), token, appVersion.invoke(metadata));
    }
}
