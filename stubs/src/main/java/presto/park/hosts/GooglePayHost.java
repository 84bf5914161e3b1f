// Stand-in for the Google Pay host (Google Play services' wallet; the registry does not serve its
// library, play-services-wallet). The host is not rebuilt: it answers every payment request unpaid.
package presto.park.hosts;

import presto.park.CheckoutActivity;

/**
 * requestPayment gets the PaymentDataRequest JSON that CheckoutActivity builds from util/Constants
 * and answers through activity.onGooglePayResult with the PaymentData JSON, or null when nothing was
 * paid. UNPAID, the app's host, answers null at once; only a test may put a paying host in its place.
 */
public interface GooglePayHost {

    void requestPayment(CheckoutActivity activity, String paymentDataRequestJson);

    GooglePayHost UNPAID = new GooglePayHost() {
        @Override
        public void requestPayment(CheckoutActivity activity, String paymentDataRequestJson) {
            activity.onGooglePayResult(null);
        }
    };
}
