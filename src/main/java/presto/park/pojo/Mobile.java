/*
 * Holds a phone number and an active flag; any mobileActive above zero means active.
 */
package presto.park.pojo;

public class Mobile {

	public Mobile(String telNr, int mobileActive) {
		this.telNr = telNr;
		this.mobileActive = mobileActive > 0;
	}

	String telNr;
	
	public String getTelNr() {
		return telNr;
	}
	
	public boolean isMobileActive() {
		return mobileActive;
	}
	boolean mobileActive;
}
