/*
 * Transaction-list update that blocks the screen with a progress dialog and reports success
 * through UpdateTxCompleted instead of changing views. The constructor casts the context to that
 * interface, so the context must implement it. onPostExecute closes the dialog and lets
 * Presentation take error text. For JSON replies it decodes and stores the list, then calls
 * onUpdateTxCompleted; any other reply ends silently.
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
import presto.park.util.Presentation;

public class AsyncUpdateTxBackup extends AsyncTask<String, String, String>  {
	
	private ProgressDialog progressDialog;
	Resources resources;
	private UpdateTxCompleted mCallback;
	private Context mContext;
	/**
	 * Reused by every showMessage call, so each call replaces the title, message and button set by
	 * the previous one.
	 */
	private AlertDialog.Builder alertDialog;
	
	

	public AsyncUpdateTxBackup(Context context) {
		resources=context.getResources();
		this.alertDialog = new AlertDialog.Builder(context);
		this.mContext = context;
		this.mCallback = (UpdateTxCompleted)mContext;
	}


	protected void showMessage(String title,String message)
	{
		showMessage(title, message, false);
	}
	
	/**
	 * Builds and shows a dialog whose only button is OK.
	 */
	protected void showMessage(String title,String message,boolean checkForGetList)
	{
			
			
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
			
		
		alertDialog.setPositiveButton("OK",
		       		new DialogInterface.OnClickListener() {
			// Empty handler; the dialog still closes when the button is pressed.
			public void onClick(DialogInterface dialog, int which) {
						
			}
		});

			
			// Showing Alert Message
			AlertDialog ad=alertDialog.create();
			ad.show();
		
			
	}
	// can use UI thread here
	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle(resources.getString(R.string.ongoing));
		progressDialog.setMessage(resources.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	// automatically done on worker thread (separate from UI thread)
	protected String doInBackground(final String... args) {
		NetworkUtils nh = new NetworkUtils();
		try {
			
			return nh.doRequest(args[0]);
		} catch (Exception e) {
			
			return "ERROR";
		}
	}

	// can use UI thread here
	protected void onPostExecute(final String message) {
		String mes=message.trim();
		if (this.progressDialog!=null && 
		        this.progressDialog.isShowing()) {
		    // Dismissed and then nulled, so a later check finds no dialog to close.
		    this.progressDialog.dismiss();
		    this.progressDialog = null;
		}
		
		Presentation pr=new Presentation(mContext,resources);
		  if (pr.showErrorMessage(mes)) return;
		  
		  if (mes.startsWith("{") || mes.startsWith("["))
			{
				// Decoding persists the list and account data before the callback runs.
				AsyncUtils.decodeJSONTxList(mContext, mes);
				
				mCallback.onUpdateTxCompleted();
			    
			}
		
	  
	}

	
}
