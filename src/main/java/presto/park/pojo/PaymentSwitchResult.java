/*
 * Reports a payment method code and an id; neither has a setter or constructor.
 */
package presto.park.pojo;

public class PaymentSwitchResult {

	public int getPaymentMethod() {
		return paymentMethod;
	}
	int paymentMethod;
	public String getId() {
		return id;
	}
	String id;
}
