/*
 * Callback that receives the raw trimmed reply of a parking SMS poll.
 */
package presto.park.asynctasks;

public interface AsyncPollParkSMSResultCompleted {
	void AsyncPollParkSMSResultCompleted(String response);
}
