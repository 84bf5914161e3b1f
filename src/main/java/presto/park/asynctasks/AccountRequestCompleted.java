/*
 * Callback interface that receives the decoded list of accounts once a request finishes.
 */
package presto.park.asynctasks;

import java.util.ArrayList;

import presto.park.pojo.Account;

public interface AccountRequestCompleted {
	public void onAccountRequestCompleted(ArrayList<Account> accounts);
}
