/*
 * Carries card data, an amount and credentials in, and newBalance and message out. The constructor
 * fills only the inputs, so the outputs start at 0 and null.
 */
package presto.park.pojo;

public class LoadDAO {

	String ccData;
	long amount;
	String username;
	String password;
	public LoadDAO(String ccData, long amount, String username, String password) {
		this.ccData = ccData;
		this.amount = amount;
		this.username = username;
		this.password = password;
	}
	
	long newBalance;

	public long getNewBalance() {
		return newBalance;
	}
	
	
	String message;

	public String getMessage() {
		return message;
	}
}
