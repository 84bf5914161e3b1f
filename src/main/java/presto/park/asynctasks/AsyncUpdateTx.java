/*
 * Decodes a transaction-list reply for the hosting activity and shows the result inline instead of
 * in a dialog. The progress bar is shown first, then doRequest runs on args[0] in the background.
 * For JSON replies AsyncUtils.decodeJSONTxList runs, and its static error flag then decides
 * between showing the start message and playing the check animation. Non-JSON replies go to the
 * error text view.
 */
package presto.park.asynctasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import cdflynn.android.library.checkview.CheckView;

import presto.park.R;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncUpdateTx extends AsyncTask<String, String, String>  {
	

	private UpdateTxCompleted mCallback;
	private Context mContext;
	private AlertDialog.Builder alertDialog;
	Activity activity;
	Resources resources;
	

	public AsyncUpdateTx(Activity activity) {
		resources=activity.getBaseContext().getResources();
		this.mContext = activity.getBaseContext();
		this.alertDialog = new AlertDialog.Builder(activity);
		this.activity=activity;
	}



	// can use UI thread here
	protected void onPreExecute() {
		super.onPreExecute();
		// Hidden again at the start of onPostExecute on every path.
		activity.findViewById(R.id.transactionProgessBar).setVisibility(View.VISIBLE);
	}

	// automatically done on worker thread (separate from UI thread)
	protected String doInBackground(final String... args) {
		NetworkUtils nh = new NetworkUtils();
		try {
			
			return nh.doRequest(args[0]);
		} catch (Exception e) {
			
			// Failures arrive in onPostExecute as the text "ERROR".
			return "ERROR";
		}
	}


	// can use UI thread here
	protected void onPostExecute(final String message) {
		String mes=message.trim();
	
		activity.findViewById(R.id.transactionProgessBar).setVisibility(View.GONE);

		Presentation pr=new Presentation(activity);
		  if (pr.showErrorMessage(mes)) return;
		  
		  
		  if (mes.startsWith("{") || mes.startsWith("["))
			{
				// Must run before isErrorMessage, since it sets the static flag and message read
				// next; it also persists the list and account data.
				AsyncUtils.decodeJSONTxList(activity.getBaseContext(), mes);
			
				if (AsyncUtils.isErrorMessage())
			      {
			        //open message
				String startMessage=AsyncUtils.getStartMessage();
				// Removes the first three characters of the message, e.g. "abcdef" becomes "def".
				if (startMessage!=null) startMessage=startMessage.substring(3);
			  	final TextView tv1=activity.findViewById(R.id.transaction_error_message);
				tv1.setText(startMessage);
				tv1.setVisibility(View.VISIBLE);
			  	activity.findViewById(R.id.transactionFailed).setVisibility(View.VISIBLE);
			      }
				else
				{
				final TextView tv1=activity.findViewById(R.id.transaction_error_message);
				tv1.setVisibility(View.GONE);
				activity.findViewById(R.id.transactionFailed).setVisibility(View.GONE);
				final CheckView checkView = activity.findViewById(R.id.checkView);
			       // Success only hides the error views and animates the check view; no callback
			       // is made.
			       checkView.check();	
				}
			}
			else
			{
					try
					{
						String txt=mes;
						// An asterisk anywhere in the text drops the first three characters;
						// exceptions in this block are swallowed.
						if (mes.contains("*")){
							txt=	mes.substring(3);
						}
						final TextView tv1=activity.findViewById(R.id.transaction_error_message);
					    	tv1.setText(txt);
					    	tv1.setVisibility(View.VISIBLE);
					    	activity.findViewById(R.id.transactionFailed).setVisibility(View.VISIBLE);
					    	
					}
					catch (Exception e)
					{
						
					}
			}
			
	  
	}

	
}
