/*
 * Carries a username, a password and a newTarif value, which is boxed and may be null.
 */
package presto.park.pojo;

public class NewTarifData {

	
	String username;
	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
	public Integer getNewTarif() {
		return newTarif;
	}
	String password;
	Integer newTarif;
}
