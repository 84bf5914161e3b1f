/*
 * AsyncSwitchTarifTask casts its activity to this and passes the tariff data it sent.
 */
package presto.park.asynctasks;

import presto.park.pojo.NewTarifData;

public interface TarifSwitchRequestCompleted {
	
	void onTarifSwitchRequestCompleted(NewTarifData tarifData);
	
	
}
