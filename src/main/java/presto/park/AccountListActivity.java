/*
 * Shows the accounts tied to the stored account, reloads them from the server on every resume, and
 * switches to an account when its row is tapped. onCreate reads the stored account from the
 * "accountdata" preference once. getAccounts and onAccountRequestCompleted both rely on that
 * account. getAccounts starts AsyncGetAccounts, which reports back through
 * onAccountRequestCompleted; that callback builds the adapter and keeps the list that row clicks
 * index into. A row tap sends that account's credentials through AsyncLoginTask, and the floating
 * button hands off to AccountListChooseActivity.
 */
package presto.park;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;

import presto.park.asynctasks.AccountRequestCompleted;
import presto.park.asynctasks.AsyncGetAccounts;
import presto.park.asynctasks.AsyncLoginTask;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.AccountListArrayAdapter;
import presto.park.util.Util;

public class AccountListActivity extends AppCompatActivity implements AccountRequestCompleted {
	/**
	 * Holds the list last passed to onAccountRequestCompleted, the same one the adapter shows, so
	 * a clicked row position maps to the right Account.
	 */
	ArrayList<Account> accountList;
	Bundle TxArgs = new Bundle();
	ListView accountListView;
	SharedPreferences prefs;
	/**
	 * Parsed in onCreate and null when no "accountdata" entry is stored; getAccounts and the
	 * callback both branch on that null.
	 */
	Account account;
	AccountListArrayAdapter myAdapter;
	private FloatingActionButton btnAddAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_list);

		accountListView = findViewById(R.id.lv_account_List);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Gson gson = new Gson();
		String jsonString = prefs.getString("accountdata", null);
		account = gson.fromJson(jsonString, Account.class);

		accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position comes from the adapter built in onAccountRequestCompleted, which
				// also sets accountList, so both follow the same order.
				doLogin(accountList.get(position));
			}
		});
		initToolBar();

		btnAddAccount = findViewById(R.id.addAccount);
		btnAddAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent();
				i.setClass(getBaseContext(), AccountListChooseActivity.class);
				startActivity(i);
				// Finishing here means leaving the chooser does not return to this list.
				finish();
			}
		});
	}

	public void initToolBar(){
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tool_bar_title)).setText(R.string.account_list_header);
		((ImageView) findViewById(R.id.tool_bar_icon)).setImageResource(R.drawable.sharp_account_circle_white_24);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume rather than onCreate also refreshes the list after returning from
		// another screen.
		getAccounts();
	}

	private void getAccounts() {
		AsyncGetAccounts asyncGetAccountList;
		Util util = new Util();
		AccessData data = new AccessData();
		String accountsURL = null;
		if (account != null) {
			String fullURL = data.getSecureVariableURL("accounts");
			// Credentials are trimmed and added as "user" and "pass" parameters to the secure
			// "accounts" URL.
			accountsURL = util.prepareURL(fullURL, "user", account.getUserName().trim(),
					"pass", account.getPassWord().trim());
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Offline, only a toast is shown and the list keeps whatever adapter it already had.
			if (networkInfo != null && networkInfo.isConnected()) {

				asyncGetAccountList = new AsyncGetAccounts(this);
				if (asyncGetAccountList.getStatus() != AsyncTask.Status.RUNNING) {
					asyncGetAccountList.execute(accountsURL);
				}
			} else {
				Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
		} else {
			// With no stored account the callback is called directly with an empty list, so the
			// list view still gets an adapter and accountList is non-null for clicks.
			onAccountRequestCompleted(new ArrayList<Account>());
		}
	}

	/*
	 * do a login to an other account.
	 */
	private void doLogin(Account account) {
		String loginURL;
		AsyncLoginTask login;
		AccessData data = new AccessData();
		Util util = new Util();

		// The login URL carries the tapped account's username and password, a fixed secphrase and
		// the stored "firebasetoken" preference, which is null if that key was never written.
		loginURL = util.prepareURL(data.getBaseURL() + "applogin", "username", account.getUserName(),
				"password", account.getPassWord(), "secphrase",
				"YOUR_SECPHRASE", "fbtoken", prefs.getString("firebasetoken", null));
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			// The task also gets the credentials and the preferences, so anything it saves after
			// login goes to the same preference store this screen reads.
			login = new AsyncLoginTask(this, account.getUserName(), account.getPassWord(), prefs);
			if (login.getStatus() != AsyncTask.Status.RUNNING) {
				login.execute(loginURL);
			}
		} else {
			Toast.makeText(getBaseContext(), getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onAccountRequestCompleted(ArrayList<Account> resultAccountList) {
		String loggedInName = null;
		if (account != null) {
			loggedInName = account.getUserName();
		}
		else{
			// The adapter gets "unknown" as the logged-in name when no account is stored.
			loggedInName = "unknown";
		}

		// A new adapter is built for every result, so a refresh replaces the rows outright instead
		// of merging them.
		AccountListArrayAdapter myAdapter = new AccountListArrayAdapter(this, resultAccountList, loggedInName);
		myAdapter.notifyDataSetChanged();
		accountListView.setAdapter(myAdapter);
		accountList = resultAccountList;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_tx_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {
			case R.id.action_menu_refresh: {
				// The refresh menu item runs the same fetch that onResume runs.
				getAccounts();
				return true;
			}
			case android.R.id.home: {
				finish();
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
