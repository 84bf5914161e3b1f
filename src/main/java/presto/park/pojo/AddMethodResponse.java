/*
 * Read-only result of adding a payment method: a redirect target, the previous and new selected
 * method, card and bank account arrays, payment type and balance. With no constructor or setters,
 * its fields are filled from outside the class, and the getters return the arrays themselves.
 */
package presto.park.pojo;

public class AddMethodResponse  {

    String redirect;
    String selectedPaymentMethodNew;
    String selectedPaymentMethod;
    CreditCard[] creditCardList;
    BankAccount[] bankAccountList;
    int paymentType;
    long balance;

    public String getRedirect() {
        return redirect;
    }

    public String getSelectedPaymentMethodNew() {
        return selectedPaymentMethodNew;
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public CreditCard[] getCreditCardList() {
        return creditCardList;
    }

    public BankAccount[] getBankAccountList() {
        return bankAccountList;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public long getBalance() {
        return balance;
    }
}
