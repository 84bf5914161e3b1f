/*
 * No-argument callback, onSettingsRequestCompleted, for notifying its implementer.
 */
package presto.park.asynctasks;

public interface SettingsRequestCompleted {
	void onSettingsRequestCompleted();
}
