/*
 * Shows two swipeable tariff pages, fair use at index 0 and premium at index 1, and sends a
 * request to switch the stored account to the page the user picks. The page index doubles as the
 * tariff code. onPageSelected copies it into tarif and hides the button, showing a snackbar
 * instead, when it equals the account's current tariff. Pressing the button opens a confirmation
 * dialog. Confirming logs analytics events and posts newTarif plus the credentials to the "tarif"
 * endpoint through AsyncSwitchTarifTask. Its callback writes the new tariff into the stored
 * account JSON and shows a dialog that closes the screen.
 */
package presto.park;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import presto.park.asynctasks.AsyncSwitchTarifTask;
import presto.park.asynctasks.TarifSwitchRequestCompleted;
import presto.park.fragments.TarifFairUse;
import presto.park.fragments.TarifPremium;
import presto.park.pojo.Account;
import presto.park.pojo.NewTarifData;
import presto.park.util.AccessData;
import presto.park.util.Util;

public class AccountTarifChooserActivity extends AppCompatActivity implements TarifSwitchRequestCompleted {

	FloatingActionButton changeTarif;
	ViewPager vpPager;
	ViewPager.OnPageChangeListener pageChangeListener;
	FragmentPagerAdapter adapterViewPager;
	SharedPreferences prefs;
	/**
	 * Mirrors the selected page index, 0 for fair use and anything else treated as premium by the
	 * dialog, and is the value sent as newTarif.
	 */
	int tarif = 0;
	Snackbar mySnackbar;
	Account account = null;
	int viewPagerOldPosition = -1;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_tarif_chooser);
		Toolbar toolbar = findViewById(R.id.toolbar_small);
		setSupportActionBar(toolbar);
		viewPagerOldPosition = -1;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Gson gson = new Gson();
		String jsonString = prefs.getString("accountdata", null);
		// The rest of the screen expects a stored account: without an "accountdata" entry this is
		// null and the getTarif calls below would throw.
		account = gson.fromJson(jsonString, Account.class);
		changeTarif = findViewById(R.id.fab_choose);
		changeTarif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTarifDialog();
			}
		});

		vpPager = findViewById(R.id.vpPager);
		adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
		TabLayout tabLayout = findViewById(R.id.tabDots);
		// With autoRefresh set to true, the tab dots follow adapter changes, so attaching the
		// adapter on the next line still fills them.
		tabLayout.setupWithViewPager(vpPager, true);
		vpPager.setAdapter(adapterViewPager);
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				tarif = position;
				int currentTarif = account.getTarif();
				// Example: stored tariff 1 and page 1 selected hides the button and shows the
				// snackbar; swiping to page 0 shows the button and dismisses the snackbar.
				if (currentTarif == position) {
					changeTarif.setVisibility(View.GONE);
					// An indefinite snackbar stays until dismissed, which only happens when
					// another page is selected.
					mySnackbar = Snackbar.make(findViewById(R.id.choose_tarif_root_view), getString(R.string.tarif_currently_active), Snackbar.LENGTH_INDEFINITE);
					mySnackbar.show();
				} else {
					changeTarif.setVisibility(View.VISIBLE);
					if (mySnackbar != null) {
						mySnackbar.dismiss();
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};

		vpPager.addOnPageChangeListener(pageChangeListener);

		// Posting defers the call until after setCurrentItem below has run, so the button and
		// snackbar state is applied once for the initial page.
		vpPager.post(new Runnable() {
			@Override
			public void run() {
				pageChangeListener.onPageSelected(vpPager.getCurrentItem());
			}
		});

		// Because page index equals tariff code, this opens on the account's current tariff.
		vpPager.setCurrentItem(account.getTarif());
		initToolBar();
	}

	public void chooseTarifDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		String message;
		// The confirmation text follows the page chosen last: 0 asks about fair use, any other
		// value about premium.
		if (this.tarif == 0) {
			message = getString(R.string.confirm_tarif_fairuse);
		} else {
			message = getString(R.string.confirm_tarif_premium);
		}
		ad.setTitle(message);

		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Util util = new Util();
				AccessData data = new AccessData();
				String confirmURL = data.getBaseURL() + "tarif";
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					AsyncSwitchTarifTask switchTarifTask = new AsyncSwitchTarifTask(AccountTarifChooserActivity.this);
					// Both branches log a subscribe event with value 60 in EUR and differ only in
					// content type; premium also logs a Firebase purchase event. These events are
					// logged before the request is sent, whatever its outcome.
					if (tarif == 0) {
						AppEventsLogger logger = AppEventsLogger.newLogger(getBaseContext());
						Bundle params = new Bundle();
						params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "EUR");
						params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "BOOKFAIRUSE");
						logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, 60, params);
					} else {
						AppEventsLogger logger = AppEventsLogger.newLogger(getBaseContext());
						Bundle params = new Bundle();
						params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "EUR");
						params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "BOOKPREMIUM");
						logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, 60, params);

						mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());

						Bundle bundle = new Bundle();
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "BOOKPREMIUM");

						mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
					}
					JSONObject json;
					try {
						// The request body carries the chosen tariff code with the stored username
						// and password.
						json = new JSONObject();
						json.put("newTarif", tarif);
						json.put("username", account.getUserName());
						json.put("password", account.getPassWord());
					}
					catch (JSONException e2) {
						Toast.makeText(getBaseContext(), getString(R.string.no_network),
								Toast.LENGTH_LONG).show();
						// If building the JSON fails, no request is made and only the no-network
						// toast is shown.
						return;
					}
					if (switchTarifTask.getStatus() != AsyncTask.Status.RUNNING) {
						// The task receives the endpoint and the JSON body as its two string
						// arguments.
						switchTarifTask.execute(confirmURL,json.toString());
					}
				} else {
					Toast.makeText(getBaseContext(), getString(R.string.no_network),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		ad.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		ad.create();
		ad.show();
	}

	@Override
	public void onTarifSwitchRequestCompleted(NewTarifData newTarifData) {
		// Only the tariff field of the in-memory account changes; the whole account is then
		// serialized back over the same "accountdata" key.
		account.setNewTarif(newTarifData.getNewTarif());
		// now store the data in the _prefs
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String jsonString = gson.toJson(account);
		editor.putString("accountdata", jsonString);
		// commit writes synchronously, so the updated tariff is stored before the confirmation
		// dialog can close the screen.
		editor.commit();

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(getString(R.string.tarifchangeconfirmation));

		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Closing the confirmation dialog ends the activity, so a successful switch always
				// leaves this screen.
				AccountTarifChooserActivity.this.finish();
			}
		});
		ad.create();
		ad.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				finish();
				return true;
			}

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void initToolBar(){
		Toolbar toolbar = findViewById(R.id.toolbar_small);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	public static class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Two pages, whose indices match the tariff codes used by onPageSelected and the dialog.
		 */
		private static int NUM_ITEMS = 2;


		public MyPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		// Returns total number of pages
		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		// Returns the fragment to display for that page
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					// Each page fragment gets its own index as the tariff code, with an empty
					// second argument.
					return TarifFairUse.newInstance(0, "");
				case 1:
					return TarifPremium.newInstance(1, "");
				default:
					// getCount limits positions to 0 and 1, so the pager does not reach this
					// branch.
					return null;
			}
		}

		// Returns the page title for the top indicator
		@Override
		public CharSequence getPageTitle(int position) {
			// Empty titles leave the dot indicator without labels.
			return "";
		}
	}
}
