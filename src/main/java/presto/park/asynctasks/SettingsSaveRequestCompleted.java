/*
 * Callback that hands its implementer a ServicesDAO via onSettingsSaveRequestCompleted.
 */
package presto.park.asynctasks;

import presto.park.pojo.ServicesDAO;

public interface SettingsSaveRequestCompleted {
	void onSettingsSaveRequestCompleted(ServicesDAO servDAO);
}
