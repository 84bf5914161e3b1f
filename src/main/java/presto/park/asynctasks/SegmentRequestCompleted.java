/*
 * Callback handing its implementer a raw JSON string, left undecoded.
 */
package presto.park.asynctasks;

public interface SegmentRequestCompleted {
	void onSegmentRequestCompleted(String json);
}
