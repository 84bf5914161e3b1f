// Stand-in for com.satispay.satispayintent.SatispayIntent (the Satispay intent library, not served
// by the Maven registry). Minimal replacement with only the members SatispayPreAuthActivity calls.
// The Satispay app is a payment host that is not installed here, so requests resolve to "app not
// installed" and a returned result counts as valid only with RESULT_OK.
package com.satispay.satispayintent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Builds the pre-authorized payment Uri and Intent for the Satispay app and checks whether that
 * app can handle them.
 */
public class SatispayIntent {

    /** Builds scheme://preauthorized-payments/payment/appId/token. */
    public static Uri uriForPreAuthorizedPayment(String scheme, String appId, String token) {
        return new Uri.Builder()
                .scheme(scheme)
                .authority("preauthorized-payments")
                .appendPath("payment")
                .appendPath(appId)
                .appendPath(token)
                .build();
    }

    /** Valid when an activity of appPackage handles ACTION_VIEW of uri, else APP_NOT_INSTALLED. */
    public static ApiStatus getApiStatus(Context context, String appPackage, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(appPackage);
        if (isIntentSafe(context, intent)) {
            return new ApiStatus(true, ApiStatus.OK);
        }
        return new ApiStatus(false, ApiStatus.APP_NOT_INSTALLED);
    }

    /** ACTION_VIEW intent for the pre-authorized payment Uri. */
    public static Intent preAuthorizedPayment(String scheme, String appId, String token) {
        return new Intent(Intent.ACTION_VIEW, uriForPreAuthorizedPayment(scheme, appId, token));
    }

    /** True when at least one activity resolves the intent. */
    public static boolean isIntentSafe(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Outcome of a check or of a result from the Satispay app.
     */
    public static class ApiStatus {

        public static final int OK = 200;
        /** The result was not RESULT_OK (cancelled or refused). */
        public static final int NOT_COMPLETED = 400;
        /** No activity of the Satispay app handles the request. */
        public static final int APP_NOT_INSTALLED = 404;

        private final boolean mValidRequest;
        private final int mCode;

        ApiStatus(boolean validRequest, int code) {
            mValidRequest = validRequest;
            mCode = code;
        }

        /** Valid only for Activity.RESULT_OK; data is not read. */
        public static ApiStatus from(int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                return new ApiStatus(true, OK);
            }
            return new ApiStatus(false, NOT_COMPLETED);
        }

        public boolean isValidRequest() {
            return mValidRequest;
        }

        public int getCode() {
            return mCode;
        }
    }
}
