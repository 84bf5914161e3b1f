/*
 * Callback passing its implementer the response text as a plain string.
 */
package presto.park.asynctasks;

public interface StartRequestCompleted {
	void onStartRequestCompleted(String response);
}
