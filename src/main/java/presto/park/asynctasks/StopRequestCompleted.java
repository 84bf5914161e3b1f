/*
 * No-argument callback, onStopRequestCompleted, for notifying its implementer.
 */
package presto.park.asynctasks;

public interface StopRequestCompleted {
	void onStopRequestCompleted();
}
