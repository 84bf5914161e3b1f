package presto.park;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The FCM host's part: on a device Google Play services hands FirebaseMessaging a registration token,
 * which the SDK keeps in its own store (FirebaseMessaging's Store, prefs "com.google.android.gms.appid")
 * and getToken() answers from while it is fresh. Under Robolectric there is no Play services
 * (getToken() fails with MISSING_INSTANCEID_SERVICE), so the test saves the token in that Store, as the
 * SDK does after a registration; the app's FirebaseMessaging.getInstance().getToken() then answers
 * with it.
 */
final class FcmHost {

    private FcmHost() {
    }

    /** Needs TestSupport.processStart() first (the default FirebaseApp). */
    static void handToken(String token) throws Exception {
        Context context = TestSupport.context();
        FirebaseMessaging.getInstance();
        // The Store FirebaseMessaging created for itself (a static field).
        Field field = FirebaseMessaging.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(null);
        // Store.saveToken(subtype, authorizedEntity, token, appVersion): the default app's subtype
        // is "", the entity its sender id, the version the package's versionCode (as Metadata reads it).
        String appVersion = String.valueOf(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionCode);
        Method save = store.getClass().getDeclaredMethod("saveToken", String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        save.invoke(store, "", FirebaseApp.getInstance().getOptions().getGcmSenderId(), token, appVersion);
    }
}
