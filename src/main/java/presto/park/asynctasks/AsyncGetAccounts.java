/*
 * Loads accounts in the background and then, on the UI thread, either passes the decoded list to
 * the context's AccountRequestCompleted callback or shows an info dialog. onPostExecute checks the
 * trimmed reply against fixed markers in order. ERROR, NETWORKERROR, 0 and APPERROR map to error
 * texts, and -57 maps to the invalid-credential text. JSON goes to AsyncUtils.decodeAccountList,
 * and other text is shown without its first three characters. The constructor creates a single
 * dialog builder that every showMessage call reuses.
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

public class AsyncGetAccounts extends AsyncTask<String, String, String> {

	private AlertDialog.Builder alertDialog;
	private ProgressDialog progressDialog;
	private Context mContext;
	private AccountRequestCompleted mCallback;
	Resources r;
	

	public AsyncGetAccounts(Context applicationContext) {
		super();

		r  =  applicationContext.getResources(); 
		
		alertDialog = new AlertDialog.Builder(applicationContext);
		mContext = applicationContext;

		mCallback = (AccountRequestCompleted) applicationContext; //assign the activity to this becaue the interface is implemented by it

	}

	protected void showMessage(String title, String message)
	{
		showMessage(title,message,false);
	}

	/**
	 * Rewrites the title and message on the shared builder each time, so the latest call wins. The
	 * OK button only closes the dialog.
	 */
	protected void showMessage(String title, String message, boolean closeActivity)
	{
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {				
				
			}
		});

		
		
		alertDialog.create().show();
	}

	@Override
	protected void onPreExecute()
	{

		super.onPreExecute();

		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle(r.getString(R.string.ongoing));
		progressDialog.setMessage(r.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		// Cancelable, so the user can close the dialog while the request keeps running.
		progressDialog.setCancelable(true);		
		progressDialog.show();

	}

	@Override
	protected String doInBackground(String... params) {
		String result="";

		NetworkUtils utils = new NetworkUtils();



		try  
		{
			result = utils.doRequest(params[0]);

		}
		catch(Exception ex)
		{

			return "ERROR";
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result)
	{
		result = result.trim();

		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;			
		}

		// Checks run in this order and the first match wins. NETWORKERROR does not begin with
		// ERROR, so it reaches its own branch.
		if(result.startsWith("ERROR"))
		{
			showMessage(r.getString(R.string.messageinfo),r.getString(R.string.error));
		}
		else if(result.startsWith("NETWORKERROR"))
		{
			showMessage(r.getString(R.string.messageinfo),r.getString(R.string.listnetworkerror));
		}
		else if(result.equalsIgnoreCase("0"))
		{
			showMessage(r.getString(R.string.messageinfo),r.getString(R.string.error));
		}		
		else if(result.equalsIgnoreCase("APPERROR"))
		{
			showMessage(r.getString(R.string.messageinfo),r.getString(R.string.error));
		}		
		else if(result!=null && !result.equalsIgnoreCase(""))
		{

			// This exact reply selects the invalid-credential message.
			if(result.equalsIgnoreCase("-57"))
			{
				showMessage(r.getString(R.string.messageinfo),r.getString(R.string.listinvalidcredential));
			}
			else
			{
			
				if(result.startsWith("{") || result.startsWith("["))
				{				
					mCallback.onAccountRequestCompleted(AsyncUtils.decodeAccountList(mContext, result));
					
				}
				else
				{
					try{
						// Drops the first three characters before showing the rest; for example,
						// XY:Hello shows Hello. A reply shorter than three characters throws here
						// and is swallowed, so nothing is shown.
						String toBeDisplayed = result.substring(3);
						showMessage(r.getString(R.string.messageinfo),toBeDisplayed);
					
					}
					catch(Exception ex)
					{
						
					}
					
				}
			}
		}
		else
		{
			showMessage(r.getString(R.string.messageinfo),r.getString(R.string.listnetworkerror));
		}

	}

}
