/*
 * Callback interface that receives an AsyncMobileResult when a request completes.
 */
package presto.park.asynctasks;

import presto.park.pojo.AsyncMobileResult;

public interface AsyncGetMobileAsyncResultCompleted {
	public void onAsyncGetMobileAsyncResultCompleted(AsyncMobileResult result);
}
