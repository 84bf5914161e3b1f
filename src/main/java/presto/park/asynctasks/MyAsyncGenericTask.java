/*
 * Runs one request behind a modal progress dialog and chooses a confirmation toast from a caller
 * tag. execute needs two arguments: args[0] is passed to doRequest and args[1] is kept as the tag.
 * onPostExecute closes the dialog and lets Presentation take error text. It then shows a toast for
 * the CCUPDATE, ACCOUNTUPDATE or SENDCREDENTIALS tag, or for a reply reading SENDSMS; any other
 * case shows nothing.
 */
package presto.park.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import presto.park.R;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class MyAsyncGenericTask extends AsyncTask<String, String, String>  {
	
	ProgressDialog progressDialog=null;
	Resources resources;
	private Context mContext;
	String caller;
	

	public MyAsyncGenericTask(Context context) {
		resources=context.getResources();
		this.mContext = context;
	}

	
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
		// Read before the try, so a missing second argument throws instead of becoming "ERROR".
		caller=args[1];
		try {
			
			return nh.doRequest(args[0]);
		} catch (Exception e) {
			
			return "ERROR";
		}
	}

	

	protected void onPostExecute(final String message) {
		String mes=message.trim();
		// Logs the trimmed reply at debug level before any handling.
		Log.d("RECEVEIDEDERWER",mes);
		if (this.progressDialog!=null && 
		        this.progressDialog.isShowing()) {
		    this.progressDialog.dismiss();
		    this.progressDialog = null;
		}
		
		Presentation pr=new Presentation(mContext,resources);
		  if (pr.showErrorMessage(mes)) return;
		  
		  if (caller.equalsIgnoreCase("CCUPDATE"))
		  { 
			  Toast.makeText(mContext, mContext.getString(R.string.ccSaved), Toast.LENGTH_LONG).show();
		  }
		  else
		  {
			  if (caller.equalsIgnoreCase("ACCOUNTUPDATE"))
			  {
				  Toast.makeText(mContext, mContext.getString(R.string.account_update_ok), Toast.LENGTH_LONG).show();  
			  }
			  else
			  {
			  // Checked before SENDCREDENTIALS, so a SENDCREDENTIALS call answered with SENDSMS
			  // shows the SMS toast, not the email one.
			  if (mes.equalsIgnoreCase("SENDSMS"))
			  {
				  Toast.makeText(mContext, mContext.getString(R.string.regCredentialsSentasSMS), Toast.LENGTH_LONG).show();  
			  }
			  else
			  {
				  if (caller.equalsIgnoreCase("SENDCREDENTIALS"))
				  {
					  Toast.makeText(mContext, mContext.getString(R.string.email_sent), Toast.LENGTH_LONG).show();  
				  }
			  }
				  
			  }
		  }
			
		
		
	}

	
}
