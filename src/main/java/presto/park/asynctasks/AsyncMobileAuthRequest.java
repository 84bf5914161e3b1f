/*
 * Starts a mobile-phone authentication request behind a spinner the user can cancel, then maps the
 * server's plain-text reply to an outcome. Known error codes and markers each show an OK dialog
 * with a localized message. A reply starting with DIMOCOREF passes the rest of the text as a
 * reference to the calling activity, which must implement AsyncMobileAuthRequestCompleted. Any
 * other reply is shown with its first three characters dropped.
 */
package presto.park.asynctasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;

import presto.park.R;
import presto.park.util.NetworkUtils;

public class AsyncMobileAuthRequest extends
		AsyncTask<String, String, String> {
	private ProgressDialog progressDialog;
	Resources r;
	private Context mContext;
	private AsyncMobileAuthRequestCompleted mCallback;

	/**
	 * One builder is reused. Each showMessage call overwrites its title, message and button before
	 * creating a new dialog.
	 */
	private AlertDialog.Builder alertDialog;

	public AsyncMobileAuthRequest(Context context) {
		this.r = context.getResources();
		// react on an interface by attaching it to the parent (calling) activity
		this.mContext = context;
		this.alertDialog = new AlertDialog.Builder(context);
		this.mCallback = (AsyncMobileAuthRequestCompleted) context;
	}

	protected void showMessage(String title, String message) {
		showMessage(title, message, false);
	}

	protected void showMessage(String title, String message,
			final boolean activityFinish) {

		this.alertDialog.setTitle(title);

		this.alertDialog.setMessage(message);

		// The OK handler does nothing beyond the dialog closing itself.
		this.alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
		AlertDialog alert = this.alertDialog.create();
		alert.show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle(r.getString(R.string.ongoing));
		progressDialog.setMessage(r.getString(R.string.ongoing));
		progressDialog.setIndeterminate( true);
		progressDialog.setCancelable(true);
		progressDialog.show() ;
	}

	@Override
	protected String doInBackground(String... urls) {
		NetworkUtils requestHandler = new NetworkUtils();
		String res = "";
		try {

			// Any exception, including a missing URL, becomes ERROR, which the first check below
			// handles.
			res = requestHandler.doRequest(urls[0]);
		} catch (Exception e) {

			res = "ERROR";
		}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		String rawResponse = result.trim();

		// turn spinner off
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// The checks run in order and each one returns. The startsWith tests match prefixes, while
		// the equalsIgnoreCase tests need the whole trimmed reply, so -9010 matches but -9010x
		// falls through to the generic branch.
		if (rawResponse.startsWith("ERROR")) {
			showMessage(r.getString(R.string.messageinfo),
					r.getString(R.string.error));
			return;
		}
		if (rawResponse.equalsIgnoreCase("-9010")) { // seems a problem
			showMessage(r.getString(R.string.messageinfo),
					r.getString(R.string.mobile_phone_has_uncaptured_tx));
			return;
		}
		if (rawResponse.startsWith("NETWORKERROR")) {
			showMessage(r.getString(R.string.messageinfo),
					r.getString(R.string.listnetworkerror));
			return;
		}
		if (rawResponse.equalsIgnoreCase("0")) {
			showMessage(r.getString(R.string.messageinfo),
					r.getString(R.string.error));
			return;
		}
		if (rawResponse.equalsIgnoreCase("APPERROR")) {
			showMessage(r.getString(R.string.messageinfo),
					r.getString(R.string.error));
			return;
		}
		// After trimming, a reply that was only whitespace is empty and is shown as a network
		// error.
		if (rawResponse == null || rawResponse.equalsIgnoreCase("")) {
			showMessage(r.getString(R.string.messageinfo),
					r.getString(R.string.listnetworkerror));
			return;
		}
		if (rawResponse.equalsIgnoreCase("-57")) {
			showMessage(r.getString(R.string.messageinfo),
					r.getString(R.string.listinvalidcredential));
			return;
		}
		if (rawResponse.startsWith("DIMOCOREF")) { // seem a start

			// replace removes every occurrence of the marker; for example, DIMOCOREFab12 gives the
			// reference ab12.
			mCallback.onAsyncMobileAuthRequestCompleted(rawResponse.replace(
					"DIMOCOREF", ""));
			return;
		}
		try {
			// The first three characters are dropped, so XYZPlease retry shows Please retry. A
			// reply shorter than three characters throws, and nothing is shown.
			String msg = rawResponse.substring(3);
			showMessage(r.getString(R.string.messageinfo), msg);

		} catch (Exception eww) {

		}

	}

}
