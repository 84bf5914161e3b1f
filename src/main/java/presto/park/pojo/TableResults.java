/*
 * Bundles the time, price and paid-time tables and a fee from the constructor. It also holds
 * current price, fixed fee, VAT, transaction fee, minutes left and price modifier, which have
 * getters only.
 */
package presto.park.pojo;

import java.math.BigDecimal;

public class TableResults {

	/**
	 * Stores the array references without copying, so later changes to the caller's arrays show
	 * here.
	 */
	public TableResults(long[] timeTable, long[] priceTable, long[] paidTimeTable, int fee) {
		this.timeTable = timeTable;
		this.priceTable = priceTable;
		this.paidTimeTable = paidTimeTable;
		this.fee = fee;
	}
	long timeTable[];
	long priceTable[];
	long paidTimeTable[];
	long currentPrice;
	int fee;
	
	public long[] getTimeTable() {
		return timeTable;
	}
	
	public long[] getPriceTable() {
		return priceTable;
	}
	
	public long[] getPaidTimeTable() {
		return paidTimeTable;
	}
	public long getCurrentPrice() {
		return currentPrice;
	}
	
	public int getFee() {
		return fee;
	}

	int fixedFee;
	boolean hasFreeTx;
	int tarifTxFee;
	
	public int getFixedFee() {
		return fixedFee;
	}
	
	public boolean hasFreeTx() {
		return hasFreeTx;
	}
	public int getVat() {
		return vat;
	}
	/**
	 * Widens the int tarifTxFee to a long.
	 */
	public long getUserTarifTxFee() {
		return tarifTxFee;
	}
	
	int vat;
	
	long maxMinutesLeft;
	
	public long getMaxMinutesLeft() {
		return maxMinutesLeft;
	}


	/**
	 * Null until assigned, unlike the primitive fields, which default to 0.
	 */
	BigDecimal priceModifier;


	public BigDecimal getPriceModifier() {
		return priceModifier;
	}
}
