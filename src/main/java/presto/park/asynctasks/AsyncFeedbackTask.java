/*
 * Submits a request with a single NetworkUtils.doRequest call in the background while a cancelable
 * progress dialog shows. It then reports the outcome through Presentation. An error reply gets the
 * helper's own message, and anything else gets the fixed feedback_saved confirmation. There is no
 * callback; the outcome is only shown to the user.
 */
package presto.park.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import presto.park.R;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncFeedbackTask extends AsyncTask<String, String, String>{
	
	private ProgressDialog progressDialog;
	private Context mContext;
	Resources r;
	
	
	public AsyncFeedbackTask(Context applicationContext) {
		super();
		
		
		mContext = applicationContext;
		r  =  mContext.getResources();		
		
		
	}
	
	@Override
	protected void onPreExecute()
	{
		
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(r.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		// Cancelable, unlike most sibling tasks. Closing the dialog does not cancel the task, so
		// the confirmation still appears later.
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
			
			// The ERROR marker lets showErrorMessage report the failure.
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
				
		
		Presentation p = new Presentation(mContext, r);
		
		
	    // Any reply that showErrorMessage does not flag counts as success.
	    if(p.showErrorMessage(result))
	    {
	    	
	    }
	    else
	    {
	    	p.showMessage(r.getString(R.string.feedback_saved), "");
	    }
		
					
	}

}
