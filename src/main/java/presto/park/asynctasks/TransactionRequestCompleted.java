/*
 * Callback contract: an implementer receives a list of AppTransaction objects through one method.
 */
package presto.park.asynctasks;

import java.util.ArrayList;

import presto.park.pojo.AppTransaction;

public interface TransactionRequestCompleted {
    public void onTransactionRequestCompleted(ArrayList<AppTransaction> transactions);
}
