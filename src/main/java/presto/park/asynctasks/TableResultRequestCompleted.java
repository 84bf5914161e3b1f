/*
 * Callback handing its implementer a TableResults object via onTableRequestCompleted.
 */
package presto.park.asynctasks;

import presto.park.pojo.TableResults;

public interface TableResultRequestCompleted {
	void onTableRequestCompleted(TableResults results);
}
