/*
 * Collects a tariff's fee values, each exposed through a getter and filled in one step from an
 * Account.
 */
package presto.park.pojo;

public class TarifInfos {

	
	int premiumMonthlyFee;
	
	public int getPremiumMonthlyFee() {
		return premiumMonthlyFee;
	}
	
	public int getPremiumTicketFee() {
		return premiumTicketFee;
	}
	
	public int getFairUserTxFee() {
		return fairUserTxFee;
	}
	
	public int getInvoiceServiceFee() {
		return invoiceServiceFee;
	}
	
	public int getDenunciaFee() {
		return denunciaFee;
	}
	
	public int getFairUseTxFree() {
		return fairUseTxFree;
	}
	
	public int getSmsFee() {
		return smsFee;
	}
	int premiumTicketFee;
	int fairUserTxFee;
	int invoiceServiceFee;
	int denunciaFee;
	int fairUseTxFree;
	int smsFee;
	
	/**
	 * Overwrites the fields with the account's values, so a second call replaces the earlier ones.
	 * A null account throws NullPointerException at the first getter call.
	 */
	public void setValuesFromAccount(Account account) {
		premiumMonthlyFee = account.getPremiumMonthlyFee();
		premiumTicketFee = account.getPremiumTicketFee();
		fairUserTxFee = account.getFairUserTxFee();
		denunciaFee = account.getDenunciaFee();
		fairUseTxFree = account.getFairUseTxFree();
		smsFee = account.getSmsFee();
	}

	
}
