/*
 * Polls once for the result of a mobile authentication, with no progress UI, and hands the outcome
 * to the calling activity as an AsyncMobileResult. A null result means the reply was not JSON, for
 * example when no result exists yet, or could not be mapped. If Presentation reports an error, the
 * callback is not called at all, so a polling caller gets no answer for that round.
 */
package presto.park.asynctasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import presto.park.pojo.AsyncMobileResult;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

public class AsyncPollMobileAuthResult extends AsyncTask<String, String, String> {
	Resources r;
	private Context mContext;
	AsyncGetMobileAsyncResultCompleted mCallback;

	private AlertDialog.Builder alertDialog;

	public AsyncPollMobileAuthResult(Context context, String reference) {
		this.r = context.getResources();
		// react on an interface by attaching it to the parent (calling) activity
		this.mContext = context;
		this.alertDialog = new AlertDialog.Builder(context);
		// The context must implement AsyncGetMobileAsyncResultCompleted, or the cast throws here.
		this.mCallback = (AsyncGetMobileAsyncResultCompleted) context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... urls) {
		NetworkUtils requestHandler = new NetworkUtils();
		String res = "";
		try {

			res = requestHandler.doRequest(urls[0]);
		} catch (Exception e) {

			res = "ERROR";
		}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		String rawResponse = result.trim();
		Presentation pr = new Presentation(mContext, r);
		if (pr.showErrorMessage(rawResponse))
			return;
		if (rawResponse.startsWith("{")) {

			Gson gson = new Gson();
			try {
				AsyncMobileResult amr = gson.fromJson(rawResponse, AsyncMobileResult.class);
				mCallback.onAsyncGetMobileAsyncResultCompleted(amr);
			} catch (Exception exr) {
				// The stack trace is logged under the tag JSONERROR before null is reported.
				Log.d("JSONERROR", Util.stacktraceToString(exr));
				mCallback.onAsyncGetMobileAsyncResultCompleted(null);
			}

		} else {
			// timeout or not have result yet

			mCallback.onAsyncGetMobileAsyncResultCompleted(null);
		}

	}

}
