/*
 * Runs one request through NetworkUtils.doRequest off the UI thread and shows the outcome in views
 * of the hosting activity. onPreExecute shows the progress bar and doInBackground fetches args[0].
 * onPostExecute hides the bar, then either lets AsyncUtils decode a JSON transaction list and
 * reads its shared error flag and start message, or shows plain text in the error view. The
 * activity's layout must hold transactionProgessBar, transaction_error_message, transactionFailed
 * and checkView.
 */
package presto.park.asynctasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cdflynn.android.library.checkview.CheckView;

import com.google.gson.Gson;

import presto.park.R;
import presto.park.pojo.Account;
import presto.park.transations.TransitionUtils;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncStopTxTask extends AsyncTask<String, String, String>  {
private StopRequestCompleted mCallback;
	private Context mContext;
	private AlertDialog.Builder alertDialog;
	Activity activity;
	long parkId=0;
	Resources resources;
	

	public AsyncStopTxTask(Activity activity,long parkId) {
		resources=activity.getBaseContext().getResources();
		this.mContext = activity.getBaseContext();
		this.alertDialog = new AlertDialog.Builder(activity);
		this.activity=activity;
		this.parkId=parkId;
	}



	// can use UI thread here
	protected void onPreExecute() {
		super.onPreExecute();
		// The bar stays visible until onPostExecute hides it, and onPostExecute switches it off
		// before anything else on every path.
		activity.findViewById(R.id.transactionProgessBar).setVisibility(View.VISIBLE);
	}

	// automatically done on worker thread (separate from UI thread)
	protected String doInBackground(final String... args) {
		NetworkUtils nh = new NetworkUtils();
		try {
			
			// Any exception becomes the literal "ERROR", which onPostExecute receives like any
			// other reply text.
			return nh.doRequest(args[0] );
		} catch (Exception e) {
			
			return "ERROR";
		}
	}

	// can use UI thread here
	protected void onPostExecute(final String message) {
		String mes=message.trim();
		activity.findViewById(R.id.transactionProgessBar).setVisibility(View.GONE);

		Presentation pr=new Presentation(activity);
		  // When showErrorMessage returns true nothing below runs; the progress bar has already
		  // been hidden above.
		  if (pr.showErrorMessage(mes)) return;
		  
		  
		  // Only text opening with a brace or bracket is treated as JSON; anything else is shown
		  // as a message.
		  if (mes.startsWith("{") || mes.startsWith("["))
			{
				// Decoding stores the list and the updated account in shared preferences and sets
				// AsyncUtils' static error flag and start message, which the next lines read, so
				// this call must come first.
				AsyncUtils.decodeJSONTxList(activity.getBaseContext(), mes);
			
				if (AsyncUtils.isErrorMessage())
			      {
			        //open message
				String startMessage=AsyncUtils.getStartMessage();
				// Drops the first three characters, e.g. "abcdef" becomes "def".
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
			       checkView.check();	
			       
			       SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
					// Read after decoding, so the account carries the balance and payment fields
					// just written; a missing entry yields null and skips the unregister.
					Account account=new Gson().fromJson(preferences.getString("accountdata", null), Account.class);
						if (account!=null)
						{
							// Only a value of exactly 1 triggers TransitionUtils.unregister with
							// the base context.
							if (account.getUberZahl()==1)
								 TransitionUtils.unregister(mContext);
						}
				}
			}
			else
			{
					try
					{
						String txt=mes;
						// An asterisk anywhere in the text causes the first three characters to be
						// dropped, e.g. "ab*cd" becomes "*cd"; any exception in this block is
						// swallowed.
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
