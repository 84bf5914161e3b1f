/*
 * AsyncSwitchPaymentTask casts its context to this and passes the parsed result.
 */
package presto.park.asynctasks;

import presto.park.pojo.PaymentSwitchResult;

public interface PaymentSwitchRequestCompleted {
    void onPaymentSwitchRequestCompleted(PaymentSwitchResult result);
}
