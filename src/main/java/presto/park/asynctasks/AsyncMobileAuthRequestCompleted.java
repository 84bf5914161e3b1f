/*
 * Callback an activity implements to receive the mobile authentication reference.
 */
package presto.park.asynctasks;

public interface AsyncMobileAuthRequestCompleted {
	void onAsyncMobileAuthRequestCompleted(String reference);
}
