/*
 * Holds one credit card record, built from either a full PAN or a stored card id. Both
 * constructors turn the integer active flag into a boolean.
 */
package presto.park.pojo;

public class CreditCard {
	String pan;
	
	public String getPan() {
		return pan;
	}
	
	public String getExpDate() {
		return expDate;
	}
	String expDate;
	boolean ccActive;
	
	public String getPanMasked() {
		return panMasked;
	}
	
	public int getCreditcard_id() {
		return creditcard_id;
	}
	String panMasked;
	
	/**
	 * Leaves creditcard_id at 0, so getCreditcard_id returns 0 for cards built this way.
	 */
	public CreditCard(String pan, String panMasked, String expDate, int ccActive) {
		this.pan = pan;
		this.expDate = expDate;
		this.ccActive = ccActive>0;
		this.panMasked = panMasked;
	}

	/**
	 * Leaves pan null. Any ccActive above zero counts as active, so 1 gives true while 0 or -1
	 * give false.
	 */
	public CreditCard(int creditcard_id, String panMasked, String expDate, int ccActive) {
		this.creditcard_id =creditcard_id;
		this.expDate = expDate;
		this.ccActive = ccActive>0;
		this.panMasked = panMasked;
	}
	int creditcard_id;
}
