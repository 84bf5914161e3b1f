/*
 * Holds booked-service settings. infoSMS works as a bit mask: bit value 2 marks the autologout SMS
 * and 16 the denuncia SMS.
 */
package presto.park.pojo;

public class ServicesDAO {

	public int infoSMS;
	public int uberZahl;
	public int invoiceService;
	
	public void setInvoiceServicebooked(int invoiceService) {
		this.invoiceService = invoiceService;
	}
	
	/**
	 * Setting a bit with |= leaves the other bits unchanged.
	 */
	public void bookAutologoutSMS() {
		this.infoSMS |= 2;
	}
	
	public void cancelAutologoutSMS() {
		// &= ~2 clears only that bit; for example, 18 becomes 16.
		this.infoSMS &= ~2;
	}
	public String getUpdateMessage() {
		return updateMessage;
	}
	public String updateMessage;
	
	
	public void bookDenunciaSMS() {
		this.infoSMS |= 16;
	}

	public void cancelDenunciaSMS() {
		this.infoSMS &= ~16;
	}
	/**
	 * Replaces the whole mask, discarding bits set by the book and cancel methods.
	 */
	public void setInfoSMS(int infoSMS) {
		this.infoSMS = infoSMS;
	}
	public int getUberZahl() {
		return uberZahl;
	}
	public void setUberZahl(int uberZahl) {
		this.uberZahl = uberZahl;
	}
}
