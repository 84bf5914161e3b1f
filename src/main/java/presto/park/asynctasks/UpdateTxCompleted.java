/*
 * Callback contract with one method that takes no arguments and returns nothing.
 */
package presto.park.asynctasks;

public interface UpdateTxCompleted {
    void onUpdateTxCompleted();
}
