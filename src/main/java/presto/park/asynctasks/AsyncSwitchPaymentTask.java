/*
 * Posts a payment-switch request in the background and delivers the parsed result to the context
 * that created the task. The constructor casts that context to PaymentSwitchRequestCompleted, so
 * any other context throws ClassCastException at once. A modal progress dialog covers the request.
 * onPostExecute closes it, routes JSON-looking replies through Gson to the callback, and shows any
 * other text as a long toast.
 */
package presto.park.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import presto.park.R;
import presto.park.pojo.PaymentSwitchResult;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncSwitchPaymentTask extends AsyncTask<String, String, String>  {
	
	private ProgressDialog progressDialog;
	
	private PaymentSwitchRequestCompleted mCallback;
	private Context mContext;
	
	String userName;
	String password;
	String mobile;
	
	Resources resources;
	

	public AsyncSwitchPaymentTask(Context context,String userName,String password) {
		resources=context.getResources();
		this.mContext = context;
		this.userName=userName;
		this.password=password;
		this.mobile=mobile;
		this.mCallback = (PaymentSwitchRequestCompleted)mContext;
	}

	// can use UI thread here
	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle(resources.getString(R.string.ongoing));
		progressDialog.setMessage(resources.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the dialog blocks the screen until onPostExecute cancels it.
		progressDialog.setCancelable(false);
		if (this.progressDialog!=null && 
		        !this.progressDialog.isShowing()) {
		    this.progressDialog.show();
		}	
	}

	// automatically done on worker thread (separate from UI thread)
	protected String doInBackground(final String... args) {
		NetworkUtils nh = new NetworkUtils();
		try {
			
			// args[0] and args[1] go straight to doPostRequest; a failure yields "ERROR" instead
			// of an exception.
			return nh.doPostRequest(args[0],args[1]);
		} catch (Exception e) {
			return "ERROR";
		}
	}

	// can use UI thread here
	protected void onPostExecute(final String message) {
		String mes=message.trim();
		if (this.progressDialog!=null && 
		        this.progressDialog.isShowing()) {
		    this.progressDialog.cancel();
		    this.progressDialog = null;
		}

		Presentation pr=new Presentation(mContext,resources);
		
		// A true result from showErrorMessage ends processing before the callback is reached.
		if (pr.showErrorMessage(mes)) return;
		  
		  
		  if (mes.startsWith("{") || mes.startsWith("["))
			{
					Gson gson = new Gson();
					JsonParser parser=new JsonParser();
					// A leading brace or bracket is the only check; the text is parsed to a tree,
					// then bound to PaymentSwitchResult for the callback.
					PaymentSwitchResult result = gson.fromJson(parser.parse(mes), PaymentSwitchResult.class);
				       
				       mCallback.onPaymentSwitchRequestCompleted(result);
			}
		         				
				else
				{
					// Non-JSON text that showErrorMessage did not claim is shown verbatim.
					Toast.makeText(mContext, mes, Toast.LENGTH_LONG).show();
				}
		
	}

	
}
