/*
 * Describes one payment option, and the constructor used decides its method code. The first
 * constructor picks bank account or prepaid from the IBAN, the second credit card with a card id,
 * and the third phone bill with a number. getMethod returns one of the four PAYMENT_METHOD
 * constants.
 */
package presto.park.pojo;

public class PaymentMethod {

	String expDate;
	String panMasked;
	String iban;
	boolean activeMethod;
	public String getExpDate() {
		return expDate;
	}

	public String getPanMasked() {
		return panMasked;
	}
	
	public String getIban() {
		return iban;
	}
	
	public boolean isActiveMethod() {
		return activeMethod;
	}
	
	String surName;
	String lastName;
	
	public String getSurName() {
		return surName;
	}
	
	public String getLastName() {
		return lastName;
	}
	/**
	 * Every constructor below reassigns method, so this PREPAID starting value never survives
	 * construction.
	 */
	int method = PAYMENT_METHOD_PREPAID;
	public static final int PAYMENT_METHOD_PREPAID = 1;
	public static final int PAYMENT_METHOD_BANKACCOUT = 2;
	public static final int PAYMENT_METHOD_CREDITCARD = 3;
	public static final int PAYMENT_METHOD_PHONEBILL = 4;
	public int getMethod() {
		return method;
	}
	public PaymentMethod(String expDate, String panMasked, String iban, String surName, String lastName,
			boolean activeMethod) {
		this.expDate = expDate;
		this.panMasked = panMasked;
		this.iban = iban;
		this.activeMethod = activeMethod;
		this.surName = surName;
		this.lastName = lastName;
		// A null or empty IBAN gives PREPAID. Any non-empty IBAN, even one character long, gives
		// BANKACCOUT.
		method = iban!=null && iban.length()>0 ? PAYMENT_METHOD_BANKACCOUT : PAYMENT_METHOD_PREPAID;
	}
	
	/**
	 * Always sets CREDITCARD whatever iban holds. Only this constructor fills creditCardId; the
	 * others leave it 0.
	 */
	public PaymentMethod(String expDate, String panMasked, String iban, String surName, String lastName,
			boolean activeMethod, int creditCardId) {
		this.expDate = expDate;
		this.panMasked = panMasked;
		this.iban = iban;
		this.activeMethod = activeMethod;
		this.surName = surName;
		this.lastName = lastName;
		this.creditCardId = creditCardId;
		this.method = PAYMENT_METHOD_CREDITCARD;
	}
	/**
	 * Phone-bill form with IBAN and both names null. Only this constructor sets telNr, so it is
	 * null for every other method.
	 */
	public PaymentMethod(String expDate, String panMasked, String telNr, boolean activeMethod) {
		this.expDate = expDate;
		this.panMasked = panMasked;
		this.iban = null;
		this.activeMethod = activeMethod;
		this.surName = null;
		this.lastName = null;
		this.telNr = telNr;
		this.method = PAYMENT_METHOD_PHONEBILL;
	}
	int creditCardId;
	public int getCreditCardId() {
		return creditCardId;
	}
	String telNr;
	
	public String getTelNr() {
		return telNr;
	}
}
