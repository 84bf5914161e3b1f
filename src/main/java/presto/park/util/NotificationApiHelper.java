/*
 * Thin static wrappers for notification channel creation and system-service lookup, used by
 * notification code and by callers holding a FirebaseActivity.
 */
package presto.park.util;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

import presto.park.FirebaseActivity;

public final class NotificationApiHelper {
    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level before
     * calling this.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void prepare() {
        // No-op; called before API level O only code.
    }

    /**
     * Looks up a system service by class through the given activity's getSystemService(Class).
     */
    public static Object getSystemService(FirebaseActivity firebaseActivity, Class<?> serviceClass) {
        return firebaseActivity.getSystemService(serviceClass);
    }
}
