/*
 * Callback passing a PaymentSwitchResult to its implementer through
 * onPaymentDeleteRequestCompleted.
 */
package presto.park.asynctasks;

import presto.park.pojo.PaymentSwitchResult;

public interface PaymentDeleteRequestCompleted {
    void onPaymentDeleteRequestCompleted(PaymentSwitchResult result);
}
