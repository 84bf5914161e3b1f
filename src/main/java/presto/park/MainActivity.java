/*
 * Main map screen of a parking app. It gets a device position, finds the parking zone polygon that
 * contains it, and offers to start, prolong or stop parking there. onCreate loads the zone file
 * and wires the views, and getMapAsync leads to onMapReady. That asks for permission and location
 * settings, and the first location fix or a finished user pan goes to checkNewPosition.
 * checkNewPosition redraws the map and stores the matched zone's data in fields (zoneCode, min,
 * max, tarifList, cityName and others), which the start button, the segment dialog and other
 * handlers read later. Account data and the transaction list come from shared preferences as JSON
 * on every onResume. Barcelona-flagged zones instead start a segment request, whose answer comes
 * back through onSegmentRequestCompleted as clickable polylines.
 */
package presto.park;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import presto.park.asynctasks.AsyncGetSegments;
import presto.park.asynctasks.AsyncUtils;
import presto.park.asynctasks.SegmentRequestCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.AppTransaction;
import presto.park.pojo.BarcelonaSingleLine;
import presto.park.pojo.NearConfigurationShort;
import presto.park.transations.TransitionUtils;
import presto.park.util.AccessData;
import presto.park.util.CityObject;
import presto.park.util.MapUtils;
import presto.park.util.Util;
import presto.park.util.WebViewActivity;

/**
 * Registers itself as the drawer menu handler, the map-ready callback, the camera listener for all
 * four camera events and the receiver of nearby-segment results.
 */
public class MainActivity extends AppCompatActivity implements
		NavigationView.OnNavigationItemSelectedListener,OnMapReadyCallback,
		GoogleMap.OnCameraMoveStartedListener,
		GoogleMap.OnCameraMoveListener,
		GoogleMap.OnCameraMoveCanceledListener,
		GoogleMap.OnCameraIdleListener,
		SegmentRequestCompleted
{

	/**
	 * First locale of the device configuration, or Spanish if that lookup throws; the first two
	 * letters of its language pick the language folder of the web pages opened from the menu.
	 */
	Locale current ;
	TextView iwTitle;
	TextView iwPrice;
	TextView iwInfo1;
	TextView iwInfo2;
	TextView iwInfo3;
	TextView iwInfo4;
	TextView startbonusviewtext;
	TextView navAccountHolder;
	TextView navAccountBalance;
	TextView iwTime;
	TextView txCounterView;
	ImageView navAccountImage;
	Toolbar toolbar;
	LinearLayout startBonusView;
	LinearLayout txListInfoView;
	private BottomSheetBehavior mainBottomSheetBehavior;
	private FloatingActionButton btnChooseZone;
	private FloatingActionButton btnScanTicket;
	private FloatingActionButton btnRefreshPosition;
	private FloatingActionButton btnCloseMainBottomSheet;
	private Button btnChooseLicense;
	BottomSheetDialogFragment myBottomZoneSheet;
	BottomSheetDialogFragment myBottomLicenseSheet;
	BottomSheetDialogFragment myBottomSegmentSheet;
	DrawerLayout.DrawerListener accountDrawerListener;
	boolean zoneCanStop;
	boolean hasUserTarif;
	boolean needsVignette;
	boolean parkMethod;
	/**
	 * Index in txList of the last transaction that onResume counted as active;
	 * showActiveTransactions uses it only when exactly one is active.
	 */
	int activeTxIndex;
	/**
	 * Minimum start and maximum values of the matched zone (getMinStart and getMinMax), passed
	 * unchanged to MinuteActivity.
	 */
	int min;
	int max;
	String zoneInfo;
	String zoneName;
	String zoneCode;
	/**
	 * Gson JSON of the matched zone's tariff list, or null when the zone has none; when not null
	 * the start button opens TarifActivity instead of the minute or stop screens.
	 */
	String tarifList;
	String countryCode;
	String colorString;
	/**
	 * Zone that the last checkNewPosition matched; after the polygon search it decides between the
	 * Barcelona segment request and the normal bottom sheet.
	 */
	CityObject.Zone selectedZone;
	String aboType;
	/**
	 * Name of the zone matched last, so the zone warning toast shows only when the user enters a
	 * different zone; onResume resets it to null so the warning can show again.
	 */
	String lastZoneName;
	SharedPreferences prefs;
	/**
	 * Cities parsed from the local zone file by initCityPoints; null when reading or parsing
	 * failed, which also stops checkNewPosition early.
	 */
	ArrayList<CityObject> cityList;
	/**
	 * Center points of all cities that have one, drawn as city markers when the map is zoomed out.
	 */
	public ArrayList<LatLng> cityPoints = new ArrayList<>();

	AutoCompleteTextView autoCompView;
	/**
	 * Segment configuration taken from the tag of the polyline the user tapped;
	 * showBarcelonaMinuteDialog reads its name, description and ids.
	 */
	NearConfigurationShort choosenBarcelonaConfig;

	/**
	 * Each city marker added by showCityPoints, mapped to the city center it stands for.
	 */
	private Map<Marker, LatLng> markers = new HashMap<>();

	/**
	 * Settings client and request builder used by requestGPS to check whether device location
	 * settings fit the high-accuracy request.
	 */
	SettingsClient client;
	LocationSettingsRequest.Builder builder;

	FusedLocationProviderClient mFusedLocationClient;
	private LocationCallback mLocationCallback;
	/**
	 * Request code for the runtime permission request; onRequestPermissionsResult acts only on
	 * this value.
	 */
	private static final int MY_LOCATION_REQUEST_CODE = 0;
	private GoogleMap myMap;
	/**
	 * Marker at the position being checked; checkNewPosition adds a new one after each map clear,
	 * and it carries the zone or hint text in its info window.
	 */
	private Marker myMarker;
	/**
	 * Latest fix delivered by the location callback.
	 */
	private LatLng myPosition;
	/**
	 * Last position that checkNewPosition handled, from GPS or from the camera target; it stays
	 * null until the first check, so the code that adds it to an intent runs inside a try block.
	 */
	private LatLng myLatLng;

	/**
	 * Cities whose center is farther than this from the position are skipped before any of their
	 * polygons is tested.
	 */
	private static final int CITY_RADIUS=50000;
	/**
	 * Limit for MapUtils.distanceFromPolygon; in Spanish cities a position closer than this to the
	 * matched polygon's edge raises the near-border warning.
	 */
	private static final double POINT_NEAR_POLYGON_DISTANCE=5.0;

	boolean getParkTransactions;

	private ArrayList<AppTransaction> txList=null;

	ProgressDialog dialog= null;
	ProgressDialog gpsPositionProgress = null;

	String cityName="";

	/**
	 * Fallback camera centers for the initial zoom-6 view, chosen in onMapReady by the user's
	 * country code.
	 */
	private LatLng AUSTRIA=new LatLng(47.673969, 13.798199);
	private LatLng GERMANY=new LatLng(51.451331, 10.306950);
	private LatLng ITALY=new LatLng(42.745540, 12.743490);
	private LatLng SPAIN=new LatLng(40.405645, -3.910395);

	/**
	 * Set when a gesture or API animation starts a camera move; onCameraIdle clears it after one
	 * position check.
	 */
	boolean checkCameraPosition = false;
	/**
	 * When true, the next checkNewPosition animates the camera to the position at zoom 17 and
	 * resets the flag.
	 */
	boolean moveCamera = false;
	boolean showPointNearBorderDialog = false;
	/**
	 * True only between starting location updates and the first fix, so only one fix per request
	 * reaches checkNewPosition.
	 */
	boolean handleGPSPosition;

	LocationRequest mLocationRequest;
	/**
	 * Location updates come at most every 10000 ms, or as fast as every 2000 ms when fixes are
	 * available sooner.
	 */
	private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
	private long FASTEST_INTERVAL = 2000; /* 2 sec */
	/**
	 * Request code for the location-settings resolution dialog; onActivityResult starts location
	 * updates when this result is OK.
	 */
	public final int REQUEST_CHECK_SETTINGS =1;
	boolean mRequestingLocationUpdates;
	/**
	 * The rating dialog shows once the stored resume counter is above 50. The counter goes up by
	 * one on each resume until then: the 51st resume stores 51, and the 52nd resume shows the
	 * dialog.
	 */
	private static final int SHOWAPPCALLS = 50;

	private AlertDialog.Builder alertDialog;
	private AlertDialog.Builder alertDialogCityList;

	/**
	 * App version code from the package manager, or 0 if that lookup throws.
	 */
	int version = 0;
	/**
	 * Number of transactions that onResume found active; it decides whether the info bar shows and
	 * where showActiveTransactions goes.
	 */
	int activeCount = 0;

	/**
	 * Account parsed from the "accountdata" JSON preference; Gson returns null for a missing
	 * string, and null means not logged in throughout this class.
	 */
	Account account = null;
	LocationSettingsStates locationStates  = null;

	/**
	 * Launcher used to ask for the notification permission; the grant result is not used. It is
	 * created in a field initializer because registerForActivityResult must be called before the
	 * activity is started.
	 */
	private final ActivityResultLauncher<String> requestPermissionLauncher =
			registerForActivityResult(new ActivityResultContracts.RequestPermission(),
					isGranted -> {
					});


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(null);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(null);
		// ConfigurationCompat can fail to give a locale here; the catch keeps current set so the
		// later substring calls on its language have a value.
		try {
			current = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
		} catch (Exception e) {
			current = new Locale("es");
		};

		// Bottom sheet with the matched zone's details. The callback swaps the floating buttons so
		// only the close button shows while it is expanded and only the zone and position buttons
		// show while it is hidden.
		mainBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.mainbottomSheetLayout));
		mainBottomSheetBehavior.addBottomSheetCallback(
				new BottomSheetBehavior.BottomSheetCallback() {
					@Override
					public void onStateChanged(@NonNull View bottomSheet, int newState)
					{
						switch (newState)
						{
							case BottomSheetBehavior.STATE_HIDDEN:
								btnChooseZone.setVisibility(View.VISIBLE);
								btnRefreshPosition.setVisibility(View.VISIBLE);
								btnCloseMainBottomSheet.setVisibility(View.GONE);
								break;
							case BottomSheetBehavior.STATE_EXPANDED:
								btnChooseZone.setVisibility(View.GONE);
								btnRefreshPosition.setVisibility(View.GONE);
								btnCloseMainBottomSheet.setVisibility(View.VISIBLE);
								break;
							default:
								break;
						}
					}
					@Override
					public void onSlide(@NonNull View bottomSheet, float slideOffset) {

					}
				}
		);
		// The sheet stays hidden until checkNewPosition matches a non-Barcelona zone.
		mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		iwTitle = findViewById(R.id.infowindowtitle);
		iwPrice = findViewById(R.id.infowindowprice);
		iwTime = findViewById(R.id.infowindowmaxTime);
		iwInfo1 = findViewById(R.id.infowindowzoneinfo1);
		iwInfo2 = findViewById(R.id.infowindowzoneinfo2);
		iwInfo3 = findViewById(R.id.infowindowzoneinfo3);
		iwInfo4 = findViewById(R.id.infowindowzoneinfo4);
		startbonusviewtext = findViewById(R.id.startbonusviewtext);

		// Start button chooses the next screen in a fixed order: no plate saved leads to plate
		// entry, a zone with tariffs to TarifActivity, an active transaction for this zone and
		// chosen plate to a stop screen, anything else to MinuteActivity. prefs is read when the
		// button is clicked, so its assignment further down in onCreate comes before any click.
		findViewById(R.id.map_start_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (prefs.getString("LP", null) == null) {
					Intent intent = new Intent(getBaseContext(), LicensePlateEditActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return;
				}
				if (tarifList != null) {
					Intent intent = new Intent(getBaseContext(), TarifActivity.class);
					intent.putExtra("tarifList", tarifList);
					intent.putExtra("cityName", cityName);
					intent.putExtra("zoneName", zoneName);
					intent.putExtra("usertarif", hasUserTarif);
					intent.putExtra("needsvignette", needsVignette);
					intent.putExtra("zoneInfo", zoneInfo);
					intent.putExtra("canStop", zoneCanStop);
					// myLatLng is null until a position is checked; the catch then leaves out the
					// coordinates and still opens the screen.
					try {
						intent.putExtra("latitude", myLatLng.latitude);
						intent.putExtra("longitude", myLatLng.longitude);
					} catch (Exception e) {
					}
					if (aboType != null)
						intent.putExtra("aboType", aboType);

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return;
				}
				// Finds the transaction that matches the current zone code and the chosen licence
				// plate; a non-negative result is used as an index into txList.
				int activeTx = Util.getActiveTxId(txList, zoneCode, prefs.getString("choosenLicensePlate",null));


				if (activeTx >= 0) {
					Intent intent = new Intent(getBaseContext(), StopActivity.class);

					// Barcelona-style transactions open their own stop screen with ids instead of
					// times and prices, and without the CLEAR_TOP flag.
					if (txList.get(activeTx).isBarcelonaStyle()) {
						intent = new Intent(getBaseContext(), BarcelonaStopActivity.class);
						intent.putExtra("parkareId", txList.get(activeTx).getParkareId());
						intent.putExtra("txId", txList.get(activeTx).getParkId());
						intent.putExtra("licensePlate", txList.get(activeTx).getLp());
						intent.putExtra("autologout", txList.get(activeTx).getAl());
						intent.putExtra("cityName", txList.get(activeTx).getCity());
						intent.putExtra("zoneName", txList.get(activeTx).getZone());
						intent.putExtra("zoneCode", txList.get(activeTx).getZoneCode());
					} else {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("licensePlate", txList.get(activeTx).getLp());
						intent.putExtra("begin", txList.get(activeTx).getStart());
						intent.putExtra("end", txList.get(activeTx).getEnd());
						intent.putExtra("autologout", txList.get(activeTx).getAl());
						intent.putExtra("maxprice", txList.get(activeTx).getMaxPrice());
						intent.putExtra("price", txList.get(activeTx).getPrice());
						intent.putExtra("txid", txList.get(activeTx).getParkId());
						intent.putExtra("cityName", txList.get(activeTx).getCity());
						intent.putExtra("zoneName", txList.get(activeTx).getZone());
						intent.putExtra("zoneCode", txList.get(activeTx).getZoneCode());
						intent.putExtra("stoppable", txList.get(activeTx).isStoppable());
						intent.putExtra("usertxfee", txList.get(activeTx).getFee());
						intent.putExtra("madridstyle", txList.get(activeTx).isMadridStyle());
						intent.putExtra("usertarif", txList.get(activeTx).isZoneHasUserTarif());
					}
					startActivity(intent);
				} else {
					Intent intent = new Intent(getBaseContext(), MinuteActivity.class);
					intent.putExtra("min", min);
					intent.putExtra("max", max);
					intent.putExtra("zonecode", zoneCode);
					intent.putExtra("parkmethod", parkMethod);
					intent.putExtra("usertarif", hasUserTarif);
					intent.putExtra("needsvignette", needsVignette);
					intent.putExtra("cityName", cityName);
					intent.putExtra("zoneName", zoneName);
					intent.putExtra("zoneInfo", zoneInfo);
					intent.putExtra("canStop", zoneCanStop);
					try {
						intent.putExtra("latitude", myLatLng.latitude);
						intent.putExtra("longitude", myLatLng.longitude);
					} catch (Exception e) {
					}
					if (aboType != null)
						intent.putExtra("aboType", aboType);

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});

		// Loads cityList and cityPoints before the zone sheet is built a few lines below; on
		// failure the dialog's OK button closes this screen.
		if (initCityPoints()==false)
		{
			showCityInitFailedDialog();
		};


		try
		{

			version = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (Exception e)
		{
		};


		prefs=PreferenceManager.getDefaultSharedPreferences(this);

		Gson gson = new Gson();
		String json = prefs.getString("accountdata", null);


		// Reads the stored account once here so the first menu clicks have it; onResume reads it
		// again.
		account = gson.fromJson(json, Account.class);

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		View header = navigationView.getHeaderView(0);

		// Util.showDenuncia decides whether the denuncias menu entry becomes visible.
		if (Util.showDenuncia()) {
			MenuItem item;
			item = navigationView.getMenu().findItem(R.id.nav_denuncias);
			item.setVisible(true);
		}

		navAccountHolder = header.findViewById(R.id.nav_account_holder);
		navAccountBalance = header.findViewById(R.id.nav_account_balance);
		navAccountImage = header.findViewById(R.id.nav_account_Image);
		navAccountImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The header image opens account selection when logged out and the account
				// overview when logged in.
				if(account == null) {
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), AccountListChooseActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), EditAccountOverviewActivity.class);
					startActivity(intent);
				}
			}
		});

		// Logged-out header text until onResume fills in the real account.
		navAccountBalance.setText(getString(R.string.accountbalance) + " 0 EUR");
		navAccountHolder.setText(getString(R.string.not_logged_in));

		// Country code used in onMapReady for the initial camera and passed to the zone sheet.
		countryCode = Util.getUserCountry(this);

		// The zone sheet is built only when cities were loaded; the choose-zone handler checks the
		// same condition before showing it, so a null sheet is never shown.
		if (cityList != null && !cityList.isEmpty()) {
			myBottomZoneSheet = BottomSheetZones.newInstance(cityList, countryCode);
		}

		myBottomLicenseSheet = BottomSheetLicensePlates.newInstance(this);
		myBottomSegmentSheet = BottomSheetBarcelonaSegments.newInstance(this) ;

		btnChooseZone = findViewById(R.id.chooseZone);
		btnChooseZone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cityList == null || cityList.isEmpty()) {
					showCityInitFailedDialog();
					return;
				}
				myBottomZoneSheet.show(getSupportFragmentManager(), myBottomZoneSheet.getTag());
				mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			}
		});

		btnScanTicket = findViewById(R.id.scanTicket);
		btnScanTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), TicketScanActivity.class);
				startActivity(intent);
			}
		});
		// The scan-ticket button is wired but starts out hidden.
		btnScanTicket.setVisibility(View.GONE);

		btnRefreshPosition = findViewById(R.id.refreshPosition);
		btnRefreshPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locationButtonClick();
			}
		});


		btnCloseMainBottomSheet = findViewById(R.id.closeMainBottomSheet);
		btnCloseMainBottomSheet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			}
		});

		btnChooseLicense = findViewById(R.id.chooseLicense);
		// The licence button shows the chosen plate, or an empty label when none is chosen;
		// onResume refreshes it.
		btnChooseLicense.setText(prefs.getString("choosenLicensePlate",""));

		btnChooseLicense.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without any saved plate ("LP" preference) the user has to enter one before a
				// plate can be chosen.
				if (prefs.getString("LP",null)==null)
				{
					Intent intent = new Intent(getBaseContext(),LicensePlateEditActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return;
				}
				myBottomLicenseSheet.show(getSupportFragmentManager(), myBottomLicenseSheet.getTag());
				mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			}
		});

		btnCloseMainBottomSheet.setVisibility(View.GONE);
		btnChooseZone.setVisibility(View.VISIBLE);
		btnRefreshPosition.setVisibility(View.VISIBLE);

		txListInfoView = findViewById(R.id.tx_list_info);
		startBonusView = findViewById(R.id.startbonusview);
		txCounterView = findViewById(R.id.tx_counter);
		txListInfoView.setVisibility(View.GONE);
		startBonusView.setVisibility(View.GONE);


		// The map loads asynchronously and onMapReady runs later, so myMap is null during the rest
		// of onCreate.
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);


		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		// High-accuracy request reused by requestGPS, onActivityResult and the settings check
		// built just below.
		mLocationRequest = LocationRequest.create();

		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		mLocationRequest.setInterval(UPDATE_INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

		builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
		builder.build();
		client = LocationServices.getSettingsClient(this);


		// Each delivered fix closes the progress dialog and sets moveCamera so the check centers
		// the map on it. Only the first fix after a request is checked (handleGPSPosition), and
		// checkNewPosition then removes the location updates.
		mLocationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				// The callback returns at once when the result is null.
				if (locationResult == null) {
					return;
				}
				if (gpsPositionProgress!=null)
				{
					gpsPositionProgress.dismiss();
				}
				for (Location location : locationResult.getLocations()) {
					myPosition = new LatLng(location.getLatitude(), location.getLongitude());
					moveCamera=true;

					if (handleGPSPosition)
					{
						checkNewPosition(myPosition);
						handleGPSPosition= false;
					};
				}
			}
		};

		// getParkTransactions and mRequestingLocationUpdates are set here, again in onPause and
		// elsewhere in this class.
		mRequestingLocationUpdates = true;
		getParkTransactions = true;

		// German-language devices get the phone-bill text on the start bonus banner;
		// gotoStartBonusSite takes the same language test.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("de"))
		{
			startbonusviewtext.setText(getString(R.string.mobile_phone_bill_first_page));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the location settings states from the returned intent for any request code.
		locationStates  = LocationSettingsStates.fromIntent(data);
		switch (requestCode) {
			// Reached after the user answers the settings dialog started by requestGPS; on OK this
			// does what requestGPS does on success: enable the location layer, start updates, arm
			// handleGPSPosition and show the progress dialog.
			case REQUEST_CHECK_SETTINGS:
				if (resultCode == RESULT_OK)
				{
					if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					{
						myMap.setMyLocationEnabled(true);
						myMap.getUiSettings().setMyLocationButtonEnabled(false);
						mRequestingLocationUpdates = true;
						mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null );
						handleGPSPosition=true;
						showGPSProgressDialog();
					}
				}
		}
	}

	/**
	 * Removing the callback ends both the regular updates and the pending first-fix handling.
	 */
	private void stopLocationUpdates()
	{
		mFusedLocationClient.removeLocationUpdates(mLocationCallback);
	}

	/**
	 * Runs once the map is available. With fine location granted it shows the location layer
	 * without the built-in button, asks for notifications if they are missing, and checks location
	 * settings. Otherwise it requests both permissions, and onRequestPermissionsResult continues
	 * from there.
	 */
	@Override
	public void onMapReady(final GoogleMap map)
	{
		myMap = map;

		if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			myMap.setMyLocationEnabled(true);
			myMap.getUiSettings().setMyLocationButtonEnabled(false);
			if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
			{
				requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
			}


			requestGPS();
		}
		else
		{
			requestPermissions();
		}

		// Country codes other than at, de, it and es leave the map's default camera.
		if (countryCode!=null && countryCode.equalsIgnoreCase("at")) {
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AUSTRIA, 6));
		}
		else
		if (countryCode!=null && countryCode.equalsIgnoreCase("de")) {
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(GERMANY, 6));
		}
		else
		if (countryCode!=null && countryCode.equalsIgnoreCase("it")) {
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ITALY, 6));
		}
		else
		if (countryCode!=null && countryCode.equalsIgnoreCase("es")) {
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(SPAIN, 6));
		}
		// Camera events go to this activity, so user pans lead to zone checks in onCameraIdle.
		myMap.setOnCameraIdleListener(this);
		myMap.setOnCameraIdleListener(this);
		myMap.setOnCameraMoveStartedListener(this);
		myMap.setOnCameraMoveListener(this);
		myMap.setOnCameraMoveCanceledListener(this);

		// A GoogleMap holds one move listener, so this one replaces the activity set above; while
		// the camera moves, the position marker follows the camera target.
		myMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
			@Override
			public void onCameraMove() {
				if (myMarker != null)
				myMarker.setPosition(myMap.getCameraPosition().target);
			}
		});

		showCityPoints();

		// Tapping a city marker sets moveCamera so the next check zooms to its position; returning
		// false keeps the map's default marker behavior.
		myMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
		{
			@Override
			public boolean onMarkerClick(Marker m)
			{
				LatLng marker = markers.get(m);
				moveCamera=true;
				return false;
			}
		});

		// Polylines get their NearConfigurationShort tag in onSegmentRequestCompleted, so a tap
		// selects that segment and asks for confirmation.
		myMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
			@Override
			public void onPolylineClick(Polyline polyline) {
				choosenBarcelonaConfig=(NearConfigurationShort) polyline.getTag();
				showBarcelonaMinuteDialog();
			}
		});

	}

	@Override
	public void onCameraMove() {

	}

	@Override
	public void onCameraMoveCanceled() {

	}

	/**
	 * User gestures and API animations (such as the default move after a marker tap) call for a
	 * zone check when the camera stops. Camera moves made by this code, like the zoom in
	 * checkNewPosition, clear the flag so they don't trigger a new check at their end.
	 */
	@Override
	public void onCameraMoveStarted(int reason)
	{
		if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
		{
			checkCameraPosition = true;
		} else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION)
		{
			checkCameraPosition=true;
		} else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
		{
			checkCameraPosition = false;
		}

	}

	/**
	 * Checks the zone under the map center once per qualifying camera move; clearing the flag
	 * stops repeated checks on later idle events.
	 */
	@Override
	public void onCameraIdle()
	{
		if (checkCameraPosition==true)
		{
			checkNewPosition(myMap.getCameraPosition().target);
			checkCameraPosition=false;
		}
	}

	/**
	 * Reloads everything that other screens may have changed: account, rating counter, the stored
	 * transaction list, the chosen plate and the city list versions.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		lastZoneName=null;
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		Gson gson = new Gson();
		final String json = prefs.getString("accountdata", null);
		account = gson.fromJson(json, Account.class);

		if (account != null)
		{
			navAccountHolder.setText(Util.getAccountInfo(account));
			navAccountBalance.setText(getString(R.string.accountbalance) + ": " + Util.currencyUnitToEuroString(account.getBalance(),Locale.ENGLISH,"EUR"));
			startBonusView.setVisibility(View.GONE);
		}
		else
		{
			navAccountBalance.setText(getString(R.string.accountbalance) + " 0 EUR");
			navAccountHolder.setText(getString(R.string.not_logged_in));
			startBonusView.setVisibility(View.VISIBLE);
		}


		// Until the user has rated, each resume raises "resumecalled" by one; once it is above
		// SHOWAPPCALLS the dialog shows instead, and its rate-later button sets the counter back
		// to 0.
		if (prefs.getBoolean("apprated", false) == false)
		{
			int resumeCalled = prefs.getInt("resumecalled", 0);
			if (resumeCalled > SHOWAPPCALLS)
			{
				showRateDialog();
			} else
			{
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("resumecalled", resumeCalled + 1);
				editor.commit();
			}
		}

		// Transactions saved as JSON under "txlist"; decodeJSONTxList may give null, which the
		// next checks handle as "no transactions".
		String jsonList = prefs.getString("txlist", null);
		txList = AsyncUtils.decodeJSONTxList(jsonList);

		activeCount=0;
		activeTxIndex=0;

		if (txList!=null && txList.size()>0)
		{
			long now = System.currentTimeMillis();

			int i=0;
			for (AppTransaction tx :txList)
			{
				// A transaction is active when its end lies in the future, or when it has no end
				// (0) and its getAl time lies in the future. With now = 1000: end 1200 is active,
				// end 900 is not, and end 0 with getAl 1500 is active.
				if ( (tx.getEnd()>0 && tx.getEnd() >= now) || (tx.getAl()>=now && tx.getEnd() == 0) )
				{
					activeCount++;
					activeTxIndex=i;
				}
				i++;
			}
			// The info bar shows only while at least one transaction is active; otherwise
			// transition tracking is stopped.
			if (activeCount>0)
			{
				txListInfoView.setVisibility(View.VISIBLE);
				if(txCounterView!=null){
					txCounterView.setText(String.valueOf(activeCount));
				}
			}
			else
			{
				txListInfoView.setVisibility(View.GONE);
				stopTransitionTracking();
			}

		}
		else
		{
			txListInfoView.setVisibility(View.GONE);
			stopTransitionTracking();
		}

		btnChooseLicense.setText(prefs.getString("choosenLicensePlate",""));

		// A newer city list reported by the server than the one stored locally leads to a dialog
		// that closes this screen.
		if (prefs.getInt("servercitylistversion", 0) > prefs.getInt("citylistversion", 0))
		{
			showRestartDialog();
		}


	}

	/**
	 * Unregisters transition tracking only for an account whose getUberZahl is 1.
	 */
	public void stopTransitionTracking() {
		if (account != null && account.getUberZahl() == 1) {
			TransitionUtils.unregister(this);
		}
	}

	/**
	 * Location updates stop while the screen is in the background; onResume does not restart them,
	 * only a later requestGPS does.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		stopLocationUpdates();
		mRequestingLocationUpdates = true;
		getParkTransactions = true;
	}

	/**
	 * The dialog is built on first use and shown again on later calls; the location callback
	 * dismisses it and checkNewPosition cancels it.
	 */
	public void showGPSProgressDialog()
	{
		if (gpsPositionProgress == null)
		{
			gpsPositionProgress = new ProgressDialog(this, R.style.MyProgressDialog);
			gpsPositionProgress.setTitle(getString(R.string.ongoing));
			gpsPositionProgress.setMessage(getString(R.string.gps_get_position_txt));
			gpsPositionProgress.setCancelable(true);
			gpsPositionProgress.setIndeterminate(true);
			gpsPositionProgress.show();
		}
		else
		{
			gpsPositionProgress.show();
		}
	}

	/**
	 * OK stores "apprated" so the counter in onResume stops, then opens the store; rate later sets
	 * the counter back to 0.
	 */
	protected void showRateDialog()
	{
		alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.pleaserateappheader));
		alertDialog.setMessage(getString(R.string.pleaserateapp));
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("apprated", true);
				editor.commit();
				rateApp();
			}
		});

		alertDialog.setNegativeButton(getString(R.string.ratelater), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
								int which)
			{
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("resumecalled", 0);
				editor.commit();

				return;
			}
		});
		alertDialog.create().show();
	}

	/**
	 * Confirmation for a tapped segment. OK opens MinuteActivity with the matched zone's fields
	 * plus the segment's ids, and the segment name replaces the zone name.
	 */
	protected void showBarcelonaMinuteDialog()
	{
		alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.im_in_zone));
		alertDialog.setMessage(choosenBarcelonaConfig.getSegmentName() + "\n\n" + choosenBarcelonaConfig.getDescription());
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(getBaseContext(), MinuteActivity.class);
				intent.putExtra("min", min);
				intent.putExtra("max", max);
				intent.putExtra("zonecode", zoneCode);
				intent.putExtra("parkmethod", parkMethod);
				intent.putExtra("usertarif", hasUserTarif);
				intent.putExtra("needsvignette", needsVignette);
				intent.putExtra("cityName", cityName);
				intent.putExtra("zoneName", choosenBarcelonaConfig.getSegmentName());
				try
				{
					intent.putExtra("latitude", myLatLng.latitude);
					intent.putExtra("longitude", myLatLng.longitude);
				} catch (Exception e)
				{
				}
				intent.putExtra("segmentId", choosenBarcelonaConfig.getSegmentId());
				intent.putExtra("configId", choosenBarcelonaConfig.getConfigurationId());
				intent.putExtra("zoneTypeId", choosenBarcelonaConfig.getZoneTypeId());
				intent.putExtra("cityId", choosenBarcelonaConfig.getCityId());
				intent.putExtra("barcelonaZoneInfo",choosenBarcelonaConfig.getSegmentName() + " " +choosenBarcelonaConfig.getDescription());

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

		alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				return;
			}
		});

		alertDialog.create().show();
	}

	/**
	 * Only an OK button, which closes this screen.
	 */
	protected void showRestartDialog()
	{
		alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.messageinfo));
		alertDialog.setMessage( getString(R.string.new_app_version));
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
								int which)
			{
				finish();
			}
		});
		alertDialog.create().show();


	}
	/**
	 * Shown when the zone file could not be read or is empty; OK closes the screen, because no
	 * zone can be matched without it.
	 */
	protected void showCityInitFailedDialog()
	{
		alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.messageinfo));
		alertDialog.setMessage( getString(R.string.cityinitfailed));
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
								int which)
			{
				finish();
			}
		});
		alertDialog.create().show();


	}

	/**
	 * Tries the store app link first; if no activity can handle it, falls back to the store web
	 * page.
	 */
	public void rateApp()
	{
		try
		{
			Intent rateIntent = rateIntentForUrl("market://details");
			startActivity(rateIntent);
		} catch (ActivityNotFoundException e)
		{
			Intent rateIntent = rateIntentForUrl("http://play.google.com/store/apps/details");
			startActivity(rateIntent);
		}
	}

	/**
	 * Builds "<url>?id=<package name>". The flags open the store in a separate task and keep it
	 * out of the history.
	 */
	private Intent rateIntentForUrl(String url)
	{
		final Uri uri = Uri.parse(String.format("%s?id=%s", url, getPackageName()));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
		intent.addFlags(flags);
		return intent;
	}

	/**
	 * Back first closes an open drawer and leaves the screen only when the drawer is already
	 * closed.
	 */
	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START))
		{
			drawer.closeDrawer(GravityCompat.START);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Handles drawer menu items. Most items need an account and send logged-out users to account
	 * selection. Sub-users (getCuserId above 0) only get an admin-only notice for account list and
	 * top-up. Every path then replaces the drawer listener and closes the drawer.
	 */
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{

		// Handle navigation view item clicks here.
		int id = item.getItemId();
		AccessData access = new AccessData();

		if (id == R.id.nav_parktransactions)
		{
			if (account == null)
			{
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), AccountListChooseActivity.class);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), TxListActivity.class);
				startActivity(intent);
			}
		}
		else
		if (id == R.id.nav_denuncias)
		{
			if (account == null) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), AccountListChooseActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), DenunciaActivity.class);
				try {
					intent.putExtra("latitude", myLatLng.latitude);
					intent.putExtra("longitude", myLatLng.longitude);
				} catch (Exception e) {
				}
				startActivity(intent);
			}
		}
		else
		if (id == R.id.nav_accout_movements) {
			if(account == null) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), AccountListChooseActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
				// The movements page address is built by Util.prepareURL from the user name,
				// password and language, and AccessData.getReactURL turns it into the full
				// address.
				intent.putExtra("url", access.getReactURL(new Util().prepareURL("ticketlist/", "user", account.getUserName().trim(), "pass", account.getPassWord(), "language", Locale.getDefault().getLanguage())));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		else
		if (id == R.id.nav_account_list)
		{
			if (account==null)
			{
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), AccountListChooseActivity.class);
				startActivity(intent);
			}
			else
			{
				if (account.getCuserId()>0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.admin_only_message));
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							return;
						}
					});

					builder.create();
					builder.show();
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), EditAccountOverviewActivity.class);
					startActivity(intent);
				}
			}
		}
		else
		if (id == R.id.nav_account_load)
		{
			if (account==null)
			{
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), AccountListChooseActivity.class);
				startActivity(intent);
			}
			else
			{
				if (account.getCuserId()>0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.admin_only_message));
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							return;
						}
					});

					builder.create();
					builder.show();
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), PrePaidActivity.class);
					startActivity(intent);
				}
			}
		}
		else
		if (id == R.id.nav_reset)
		{
			alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(getString(R.string.reset_app_dialog_header));
			alertDialog.setMessage(getString(R.string.reset_app_dialog_message));
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					try
					{
						// Logout errors are ignored so the reset still clears the preferences.
						LoginManager.getInstance().logOut();
					}
					catch (Exception e)
					{
					}
					// Clears every stored preference, including account, plates and transaction
					// list, and then closes the screen.
					prefs.edit().clear().commit();

					finish();
				}
			});

			alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,						int which)
				{
					return;
				}
			});
			alertDialog.create().show();

		}
		else
		if (id ==R.id.nav_feedback)
		{
			// Logged-out users get the FAQ web page in the device language; logged-in users get
			// the feedback screen.
			if (account==null)
			{
				Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
				intent.putExtra("url", "https://www.citymeter.example/" +current.getLanguage().substring(0,2) + "/index.html#faq");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
			else
			{
				Intent intent = new Intent(getBaseContext(), FeedbackActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		}

		// The old listener is removed before the new one is added, so repeated menu clicks don't
		// pile up listeners.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (accountDrawerListener != null)
		{
			drawer.removeDrawerListener(accountDrawerListener);
		}
		accountDrawerListener = new DrawerLayout.DrawerListener()
		{

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			// Each time the drawer opens, the header is updated from the stored account data,
			// because other screens may have logged in or changed the balance.
			@Override
			public void onDrawerOpened(View drawerView)
			{
				Gson gson = new Gson();
				final String json = prefs.getString("accountdata", null);
				account = gson.fromJson(json, Account.class);
				if (account != null)
				{

					navAccountHolder.setText(Util.getAccountInfo(account));
					navAccountBalance.setText(getString(R.string.accountbalance)+ ": " + Util.currencyUnitToEuroString(account.getBalance(),Locale.ENGLISH,"EUR"));
					startBonusView.setVisibility(View.GONE);
				}
				else
				{
					navAccountBalance.setText(getString(R.string.accountbalance)+" 0 EUR");
					navAccountHolder.setText(getString(R.string.not_logged_in));
				}
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}

			@Override
			public void onDrawerStateChanged(int newState) {

			}
		};
		drawer.addDrawerListener(accountDrawerListener);

		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Same checks as the licence button: plate entry when no plate is saved, otherwise the plate
	 * picker sheet.
	 */
	public void titleBarLicensePlateClickHandler(View view)
	{
		if (prefs.getString("LP",null)==null)
		{
			Intent intent = new Intent(getBaseContext(),LicensePlateEditActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return;
		}
		myBottomLicenseSheet.show(getSupportFragmentManager(), myBottomLicenseSheet.getTag());
		mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
	}

	/**
	 * Result of the nearby-segment request started by checkNewPosition. "EMPTY" means no segment
	 * near the position. Any other result is decoded into configurations, and each line is drawn
	 * as a clickable polyline tagged with its configuration.
	 */
	@Override
	public void onSegmentRequestCompleted(String result)
	{
		mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		if (result.equalsIgnoreCase("EMPTY"))
		{
			myMarker.setTitle(getString(R.string.no_presto_zone));
			myMarker.setSnippet(getString(R.string.no_presto_zone_add));
			myMarker.showInfoWindow();
			mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			return;
		}
		else
		{
			myMarker.setTitle(getString(R.string.click_on_line));
			myMarker.setSnippet(getString(R.string.for_choosing_zone));
			myMarker.showInfoWindow();
		}

		// decodeSegmentList returns null for an undecodable result, and that case shows the error
		// toast.
		List<NearConfigurationShort> configList = AsyncUtils.decodeSegmentList(result) ;

		if (configList == null)
		{
			Toast.makeText(getBaseContext(),getString(R.string.error),Toast.LENGTH_LONG).show();
			return;
		}
		for (NearConfigurationShort config : configList)
		{

			for (BarcelonaSingleLine line : config.getLines())
			{
				PolylineOptions options = new PolylineOptions();
				// Coordinates arrive as [longitude, latitude], so index 1 goes into the latitude
				// slot.
				for (double[] p : line.getCoordinates())
				{
					options.add(new LatLng(p[1],p[0]));
				}
				Polyline polyline = myMap.addPolyline(options);
				// The color comes without a leading "#", for example "ff0000" becomes "#ff0000";
				// Color.parseColor throws on text it cannot read.
				polyline.setColor(Color.parseColor("#" + config.getColor()));
				polyline.setWidth(15);
				polyline.setTag(config);
				polyline.setClickable(true);

			}
		}
		// Zooms in to at least level 18 so the segment lines can be told apart; a closer zoom is
		// kept.
		if (myMap.getCameraPosition().zoom < 18)
		{
			myMap.animateCamera(CameraUpdateFactory.zoomTo(18));
		}
	}

	public void myLicensePlateClickHandler(View view)
	{
		// Reads the plate text from the clicked view's layout: the parent RelativeLayout's first
		// child is a LinearLayout whose first child is the plate TextView, and the casts throw if
		// that layout changes.
		TextView licensePlateView = (TextView) ((LinearLayout)((RelativeLayout)view.getParent()).getChildAt(0)).getChildAt(0);

		Intent intent = new Intent(getBaseContext(), LicensePlateEditActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("licensePlate",licensePlateView.getText());
		// The plate sheet is dismissed before the edit screen opens.
		myBottomLicenseSheet.dismiss();
		startActivity(intent);
	}

	public void gotoFAQSite(View view)
	{
		Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
		intent.putExtra("url", "https://www.citymeter.example/" + current.getLanguage().substring(0, 2) + "/index.html#faq");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * German-language devices get the in-app phone-bill screen; all others get the bonus web page
	 * for their language.
	 */
	public void gotoStartBonusSite(View view)
	{
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("de"))
		{
			Intent intent = new Intent(getBaseContext(), AddMobilePhoneBillActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
			intent.putExtra("url", "https://www.citymeter.example/" + "bonus_" + current.getLanguage().substring(0, 2) + ".html");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * With exactly one active transaction its screen opens directly, otherwise the full list does.
	 * A transaction with an end time opens StopActivity only when it is Madrid-style and
	 * prolongable; other ones with an end time open FinishedTicketActivity with the transaction as
	 * JSON. Transactions without an end open the Barcelona or normal stop screen.
	 */
	public void showActiveTransactions(View view) {
		if (activeCount == 1 ) {
			if (txList.get(activeTxIndex).getEnd() > 0)
			{
				if (txList.get(activeTxIndex).isMadridStyle() && txList.get(activeTxIndex).isProlongable()) {
					Intent intent2 = new Intent(getBaseContext(), StopActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent2.putExtra("licensePlate", txList.get(activeTxIndex).getLp());
					intent2.putExtra("begin", txList.get(activeTxIndex).getStart());
					intent2.putExtra("end", txList.get(activeTxIndex).getEnd());
					intent2.putExtra("autologout", txList.get(activeTxIndex).getAl());
					intent2.putExtra("maxprice", txList.get(activeTxIndex).getMaxPrice());
					intent2.putExtra("price", txList.get(activeTxIndex).getPrice());
					intent2.putExtra("txid", txList.get(activeTxIndex).getParkId());
					intent2.putExtra("cityName", txList.get(activeTxIndex).getCity());
					intent2.putExtra("zoneName", txList.get(activeTxIndex).getZone());
					intent2.putExtra("zoneCode", txList.get(activeTxIndex).getZoneCode());
					intent2.putExtra("stoppable", txList.get(activeTxIndex).isStoppable());
					intent2.putExtra("madridstyle", txList.get(activeTxIndex).isMadridStyle());
					intent2.putExtra("tarifname", txList.get(activeTxIndex).getTarifName());
					intent2.putExtra("usertxfee", txList.get(activeTxIndex).getFee());
					intent2.putExtra("usertarif", txList.get(activeTxIndex).isZoneHasUserTarif());
					startActivity(intent2);
				} else {
					Gson gson = new Gson();

					Intent intent2 = new Intent(getBaseContext(), FinishedTicketActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent2.putExtra("apptransaction", gson.toJson(txList.get(activeTxIndex)));

					startActivity(intent2);

				}
			} else {
				if (txList.get(activeTxIndex).isBarcelonaStyle())
				{
					Intent intent2 = new Intent(getBaseContext(), BarcelonaStopActivity.class);
					intent2.putExtra("parkareId", txList.get(activeTxIndex).getParkareId());
					intent2.putExtra("txId", txList.get(activeTxIndex).getParkId());
					intent2.putExtra("licensePlate", txList.get(activeTxIndex).getLp());
					intent2.putExtra("autologout", txList.get(activeTxIndex).getAl());
					intent2.putExtra("cityName", txList.get(activeTxIndex).getCity());
					intent2.putExtra("zoneName", txList.get(activeTxIndex).getZone());
					intent2.putExtra("zoneCode", txList.get(activeTxIndex).getZoneCode());
					startActivity(intent2);

				} else {
					Intent intent2 = new Intent(getBaseContext(), StopActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent2.putExtra("licensePlate", txList.get(activeTxIndex).getLp());
					intent2.putExtra("begin", txList.get(activeTxIndex).getStart());
					intent2.putExtra("end", txList.get(activeTxIndex).getEnd());
					intent2.putExtra("autologout", txList.get(activeTxIndex).getAl());
					intent2.putExtra("maxprice", txList.get(activeTxIndex).getMaxPrice());
					intent2.putExtra("price", txList.get(activeTxIndex).getPrice());
					intent2.putExtra("txid", txList.get(activeTxIndex).getParkId());
					intent2.putExtra("cityName", txList.get(activeTxIndex).getCity());
					intent2.putExtra("zoneName", txList.get(activeTxIndex).getZone());
					intent2.putExtra("zoneCode", txList.get(activeTxIndex).getZoneCode());
					intent2.putExtra("stoppable", txList.get(activeTxIndex).isStoppable());
					intent2.putExtra("usertxfee", txList.get(activeTxIndex).getFee());
					intent2.putExtra("usertarif", txList.get(activeTxIndex).isZoneHasUserTarif());
					startActivity(intent2);
				}


			}
		}
		else {
			Intent intent = new Intent(getBaseContext(), TxListActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Checks device location settings against the high-accuracy request. On success with
	 * permission it starts updates and arms handleGPSPosition for the first fix. A resolvable
	 * failure opens the system dialog, whose answer arrives in onActivityResult; other failures
	 * are dropped.
	 */
	public void requestGPS() {
		Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
		task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
			@Override
			public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
				if (ContextCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					myMap.setMyLocationEnabled(true);
					myMap.getUiSettings().setMyLocationButtonEnabled(false);
					mRequestingLocationUpdates = true;
					mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null );
					handleGPSPosition=true;
					showGPSProgressDialog();
				}
			}
		});

		task.addOnFailureListener(this, new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ResolvableApiException) {
					ResolvableApiException resolvable = (ResolvableApiException) e;
					try {
						resolvable.startResolutionForResult(MainActivity.this,REQUEST_CHECK_SETTINGS);
					} catch (IntentSender.SendIntentException ignored) {
					}
				}
			}
		});
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode)
		{
			// Only the first entry is checked, which requestPermissions places as fine location;
			// the notification result is not used.
			case MY_LOCATION_REQUEST_CODE:
				// An interrupted request delivers empty arrays
				if (grantResults.length == 0)
				{
					break;
				}
				Log.e("REAUESTCORED",  "LENGTH:" + permissions.length + " first:" +permissions[0] + " grant:" +grantResults[0]);
				if (permissions[0].equalsIgnoreCase(android.Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0]== PackageManager.PERMISSION_GRANTED)
				{
					try
					{
						Log.e("LOCATIONUPDATES", "PERMISSION GRANTED");
						requestGPS();
					} catch (SecurityException se)
					{
					}
				}
		}
	}

	/**
	 * Fine location must stay first in this array, because onRequestPermissionsResult only reads
	 * index 0.
	 */
	private void requestPermissions()
	{
		ActivityCompat.requestPermissions(this,	new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS},	MY_LOCATION_REQUEST_CODE);
	}

	/**
	 * Position button: checks location settings again when permission is granted, otherwise
	 * requests permission, which comes back through onRequestPermissionsResult.
	 */
	public void locationButtonClick()
	{
		if (ContextCompat.checkSelfPermission(this,	android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			myMap.setMyLocationEnabled(true);
			myMap.getUiSettings().setMyLocationButtonEnabled(false);
			requestGPS();
		}
		else
		{
			requestPermissions();
		}
	}

	public void showAccounts(MenuItem item)
	{
		if (account==null)
		{
			Intent intent = new Intent();
			intent.setClass(getBaseContext(), AccountListChooseActivity.class);
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent();
			intent.setClass(getBaseContext(), AccountListActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Reads and parses the private "newzones" file into cityList and adds each city center that
	 * exists to cityPoints. A missing file or any parse exception returns false, and so does a
	 * null parse result. The finally block closes the stream; if opening failed, zoneFile is null
	 * and the close exception is swallowed.
	 */
	protected boolean initCityPoints()
	{
		Util util = new Util();
		FileInputStream zoneFile = null;
		try
		{
			zoneFile = this.openFileInput("newzones");
			cityList = util.parseZones(zoneFile);

			if (cityList == null)
			{
				return false;
			}

			for (CityObject city : cityList) {
				if (city.getCenterPoint()!=null)
				{
					cityPoints.add(city.getCenterPoint());
				}
			}

		} catch (Exception fe)
		{
			return false;
		}

		finally
		{
			try
			{
				zoneFile.close();
			} catch (Exception e)
			{
			}
			;
		}
		return true;
	}

	/**
	 * City markers are drawn only at zoom 10 or less, the zoomed-out view.
	 */
	float zoomLevel = 10;

	/**
	 * Adds a marker for every city center. checkNewPosition calls this again after clearing the
	 * map, so the markers come back after each check.
	 */
	public void showCityPoints()
	{
		if (myMap.getCameraPosition().zoom>zoomLevel)
		{
			return;
		}

		for (LatLng city : cityPoints)
		{
			Marker m = myMap.addMarker(new MarkerOptions()

					.position(city)
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),R.drawable.map_marker))));
			markers.put(m,city);
		}
	}

	Polygon myPolygon;

	/**
	 * Draws one zone polygon with no border and a fill at alpha 60 of 255. A selected polygon
	 * always uses (240,131,0), whatever the zone color. An unselected one uses the zone's
	 * "#rrggbb" color: "#ff8000" gives (255,128,0). A null color, "#0000ff" in any case, or a
	 * string that fails to parse falls back to (0,102,166).
	 */
	private void addPolygon(GoogleMap map, List<LatLng> polygon, boolean selected,String zoneColor)
	{
		PolygonOptions rectOptions = new PolygonOptions();
		ListIterator<LatLng> myIterator = polygon.listIterator();
		while (myIterator.hasNext())
		{
			rectOptions.add(myIterator.next());
		}
		int c;
		if (zoneColor != null && !zoneColor.equalsIgnoreCase("#0000ff")) {
			try {
				BigInteger r = new BigInteger(zoneColor.substring(1, 3), 16);
				BigInteger g = new BigInteger(zoneColor.substring(3, 5), 16);
				BigInteger b = new BigInteger(zoneColor.substring(5, 7), 16);
				if (selected == true)
					c = Color.argb(60, 240, 131, 0);
				else
					c = Color.argb(60, r.intValue(), g.intValue(), b.intValue());
			} catch (Exception e) {
				if (selected == true)
					c = Color.argb(60, 240, 131, 0);
				else
					c = Color.argb(60, 0, 102, 166);
			}
		} else {
			if (selected == true)
				c = Color.argb(60, 240, 131, 0);
			else
				c = Color.argb(60, 0, 102, 166);

		}
		// Only the most recently added polygon is kept in myPolygon.
		myPolygon = map.addPolygon(rectOptions.strokeWidth(0).fillColor(c));

	}

	private  PlaceSelectionListener _placeSelectedListener = new PlaceSelectionListener()
	{
		@Override
		public void onPlaceSelected(Place place)
		{

		}

		@Override
		public void onError(Status status)
		{

		}
	};

	/**
	 * Checks a position against all zones and redraws the map. It stores the position, closes the
	 * progress dialog and stops updates, then clears the map and adds the position marker and the
	 * city markers. Cities outside CITY_RADIUS are skipped. The first polygon that contains the
	 * position wins: its zone's data goes into fields and preferences, and it is drawn selected.
	 * All other polygons, including later ones that also contain the position, are drawn
	 * unselected. Finally it either hides the sheet, requests Barcelona segments, or expands the
	 * sheet.
	 */
	public void checkNewPosition(LatLng position)
	{
		MapUtils myMapUtils = new MapUtils();
		myLatLng= position;
		if (gpsPositionProgress !=null)
		{
			gpsPositionProgress.cancel();
		}
		stopLocationUpdates();
		// Without a zone list there is nothing to check; the cityinitfailed dialog closes the screen
		if (cityList == null)
		{
			return;
		}

		boolean zoneFound;
		// Clearing removes all earlier polygons, markers and segment polylines, so only the
		// results of this check are shown.
		myMap.clear();
		myMarker = myMap.addMarker(new MarkerOptions().position(position));
		showCityPoints();
		// The animation set here starts a developer camera move, so onCameraMoveStarted clears
		// checkCameraPosition and no second check runs.
		if (moveCamera)
		{
			myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 17));
			moveCamera=false;
		}

		zoneFound=false;
		CityObject city;
		showPointNearBorderDialog=false;

		ListIterator<CityObject> cityIterator= cityList.listIterator();
		while (cityIterator.hasNext())
		{
			city=cityIterator.next();
			ListIterator<CityObject.Zone> zoneIterator = city.getZones().listIterator();

			// Cities without a center point skip the radius filter and always have their zones
			// tested.
			if (city.getCenterPoint() != null)
			{
				float distance = myMapUtils.distance(position, city.getCenterPoint());
				if (distance > CITY_RADIUS)
				{
					continue;
				}
			}

			while (zoneIterator.hasNext())
			{
				CityObject.Zone zone = zoneIterator.next();

				ListIterator<CityObject.Zone.ZonePolygon> listIterator = zone.getPolygonList().listIterator();

				while (listIterator.hasNext())
				{
					CityObject.Zone.ZonePolygon tmpPolygon = listIterator.next();
					// Skip polygons whose first point is farther away than the city's limit
					if (city.getMaxPolygonDistance() != 5000 && !zone.isIgnoreMaxPolygonDistance())
					{
						// A maximum polygon distance of 5000 turns this filter off. Otherwise,
						// with a city maximum of 3000 and a first polygon point 4000 away, the
						// polygon is skipped and is neither tested nor drawn.
						LatLng polygonPoint = tmpPolygon.getPoints().get(0);
						float point2PolygonDistance = myMapUtils.distance(position, polygonPoint);
						if (point2PolygonDistance > city.getMaxPolygonDistance())
						{
							continue;
						}

					}

					// zoneFound stops a second containing polygon from overwriting the zone chosen
					// first.
					if (zoneFound == false && myMapUtils.pointInPolygon(position, tmpPolygon.getPoints()))
					{
						selectedZone=zone;
						cityName=zone.getCityName();
						myMarker.setTitle(getString(R.string.prestozone));
						myMarker.setSnippet(cityName+ " " + zone.getZoneName());
						myMarker.showInfoWindow();
						String[] infoText = zone.getZoneInfo().split("\\#");
						int zoneInfoLength = infoText.length;
						String zoneName;

						// German cities show the zone name alone; other countries prefix the city
						// name.
						if (city.getCountry().equalsIgnoreCase("de"))
						{
							zoneName = zone.getZoneName();
						}
						else
						{
							zoneName = cityName + ", " + zone.getZoneName();
						}
						iwTitle.setText(zoneName);
						iwPrice.setText(zone.getMaxPrice());
						iwTime.setText(zone.getMaxTime());

						if (zoneInfoLength > 0)
						{
							String s = infoText[0];

							if (s != null)
							{
								iwInfo1.setText(s);
							}
						}
						if (zoneInfoLength > 1)
						{
							String s = infoText[1];

							if (s != null)
							{
								iwInfo2.setText(s);
								iwInfo2.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							iwInfo2.setVisibility(View.GONE);
						}
						if (zoneInfoLength > 2)
						{
							String s = infoText[2];

							if (s != null)
							{
								iwInfo3.setText(s);
								iwInfo3.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							iwInfo3.setVisibility(View.GONE);
						}
						if (zoneInfoLength > 3)
						{
							String s = infoText[3];

							if (s != null)
							{
								iwInfo4.setText(s);
								iwInfo4.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							iwInfo4.setVisibility(View.GONE);
						}

						cityName =zone.getCityName();
						this.zoneName=zone.getZoneName();
						min = zone.getMinStart();
						max = zone.getMinMax();
						zoneCode = zone.getZoneCode();
						parkMethod = zone.isParkMethodRealTime();
						hasUserTarif = zone.isUserTarifZone();
						needsVignette =zone.isNeedsVignette();
						aboType = zone.getAboType();
						zoneInfo = zone.getZoneInfo();
						zoneCanStop = zone.isCanStop();

						// An empty tariff list counts like a missing one, so the start button goes
						// to the minute or stop screens instead of TarifActivity.
						if (zone.getTarifList()!=null && zone.getTarifList().size()>0)
						{
							tarifList = new Gson().toJson(zone.getTarifList());
						}
						else
						{
							tarifList = null;
						}

						// Stores the matched zone code, the city code and the position. The city
						// code is found by comparing city names while ignoring case, and the last
						// matching city's code is kept.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("selectedZoneCode",zone.getZoneCode());


						ListIterator<CityObject> cityList2 = cityList.listIterator();
						while (cityList2.hasNext())
						{
							CityObject  cObject = cityList2.next();
							if(cObject.getCityName().equalsIgnoreCase(cityName))
							{
								editor.putString("lastcity",cObject.getCityCode());
							}
						}

						editor.putString("lat", String.valueOf(myLatLng.latitude));
						editor.putString("lng", String.valueOf(myLatLng.longitude));

						editor.commit();

						addPolygon(myMap, tmpPolygon.getPoints(), true,zone.getZoneColor());
						zoneFound = true;

						// Only Spanish cities check for a position close to the zone border and
						// for the zone warning.
						if (city.getCountry().equalsIgnoreCase("es"))
						{
							if (myMapUtils.distanceFromPolygon(position, tmpPolygon.getPoints()) < POINT_NEAR_POLYGON_DISTANCE)
							{
								showPointNearBorderDialog=true;
							}

							if (zone.getZoneWarning() != null)
							{
								// The warning toast shows only when this zone differs from the
								// last matched one, so checks repeated in the same zone stay
								// quiet.
								if (lastZoneName == null || !lastZoneName.equalsIgnoreCase(zone.getZoneName()))
								{
									Toast.makeText(this, getString(R.string.madridinnerzonewarning), Toast.LENGTH_LONG).show();
								}
							}
						}
						lastZoneName=zone.getZoneName();
					}
					else
					{
						addPolygon(myMap, tmpPolygon.getPoints(), false,zone.getZoneColor());
					}
				}
			}
		}
		// With no match the zone fields keep the values of the previous match, but the sheet is
		// hidden so the start button cannot be reached from it.
		if (zoneFound == false)
		{
			myMarker.setTitle(getString(R.string.no_presto_zone));
			myMarker.setSnippet(getString(R.string.no_presto_zone_add));
			myMarker.showInfoWindow();
			mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		}
		else
		{
			// Barcelona zones don't open the sheet. The position goes to the segment service, and
			// the reply comes back in onSegmentRequestCompleted.
			if (selectedZone.isBarcelona())
			{
				// Get all possible lines near the position
				Util util = new Util();
				AccessData access = new AccessData();
				String url = access.getSecureVariableURL("barcelonaservices");
				String postUrl = util.prepareURL(
						url,
						"cmd", "nearconfig",
						"lat", String.valueOf(myLatLng.latitude),
						"lng", String.valueOf(myLatLng.longitude),
						"locale", Locale.getDefault().getLanguage()
				);

				ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();

				// Without an active connected network only a toast is shown and no segment lines
				// are requested.
				if (ni == null || !ni.isConnected())
				{
					Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				else
				{
					AsyncGetSegments segmentsTask = new AsyncGetSegments(this);
					if(segmentsTask.getStatus() != AsyncTask.Status.RUNNING)
					{
						segmentsTask.execute(postUrl);
					}
				}
			} else {
				// Normal zones open the details sheet. A position close to a Spanish zone border
				// changes the marker text to a warning.
				mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				if (showPointNearBorderDialog) {
					myMarker.setTitle(getString(R.string.attention));
					myMarker.setSnippet(getString(R.string.veryclose));
					myMarker.showInfoWindow();
				}
			}
		}
		myMarker.setPosition(position);
	}
}
