/*
 * No-argument callback, onTarifInfoRequestCompleted, for notifying its implementer.
 */
package presto.park.asynctasks;

public interface TarifInfoRequestCompleted {
	void onTarifInfoRequestCompleted();
}
