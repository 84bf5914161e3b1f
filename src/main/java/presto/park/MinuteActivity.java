/*
 * Lets the user pick a parking duration for one zone and start a parking session, using price data
 * fetched from a server and shown in one of three views. onCreate reads zone data from the
 * launching intent and the account from preferences. configurationId, and then parkMethodRealTime,
 * select a server price view, a seek-arc duration wheel or a fixed ticket view. onResume fetches
 * either a server price or time and price tables, and the callbacks fill the shared table arrays
 * and limits that the wheel listener and buttons read. Starting goes through account, balance and
 * vignette checks and a confirmation dialog; for phone billing, an authorization and polling round
 * comes before FullScreenStartResultActivity opens.
 */
package presto.park;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.os.ConfigurationCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import presto.park.asynctasks.AsyncGetBarcelonaPrice;
import presto.park.asynctasks.AsyncGetMobileAsyncResultCompleted;
import presto.park.asynctasks.AsyncGetTablesTask;
import presto.park.asynctasks.AsyncMobileAuthRequest;
import presto.park.asynctasks.AsyncMobileAuthRequestCompleted;
import presto.park.asynctasks.AsyncPollMobileAuthResult;
import presto.park.asynctasks.AsyncUtils;
import presto.park.asynctasks.BarcelonaPriceRequestCompleted;
import presto.park.asynctasks.TableResultRequestCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.AppTransaction;
import presto.park.pojo.AsyncMobileResult;
import presto.park.pojo.BarcelonaGetPriceResponse;
import presto.park.pojo.BarcelonaPriceModifier;
import presto.park.pojo.TableResults;
import presto.park.seekarc.SeekArc;
import presto.park.util.AccessData;
import presto.park.util.GeneralAndroidUtils;
import presto.park.util.Util;
import presto.park.util.WebViewActivity;

/**
 * Acts as the listener for four asynchronous tasks: table loading, server price loading, phone
 * payment authorization and polling of its result. Each task calls back into the matching method
 * below.
 */
public class MinuteActivity extends AppCompatActivity implements
        TableResultRequestCompleted,
        BarcelonaPriceRequestCompleted,
        AsyncMobileAuthRequestCompleted, AsyncGetMobileAsyncResultCompleted {

    /**
     * Default shared preferences. They hold the account JSON, the chosen plate, the monthly user
     * fee and its timestamp, the vignette flag and the transaction list.
     */
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    private SeekArc mSeekArc;
    private TextView mCity;
    private String zoneCode, tarifName, zoneName, zoneInfo;
    /**
     * canStop starts true but is overwritten from the intent extras whenever extras are present.
     * parkMethodRealTime chooses the wheel view over the fixed ticket view.
     */
    private boolean parkMethodRealTime, canStop = true;
    private String barcelonaZoneInfo;
    private TextView mValidToDay, mMaxFee, tvPriceModifier, mActiveAccount, mMaxPrice, mSeekArcProgress;
    private LinearLayout timePriceView, startWheel, dayTicketView, barcelonaModifierHeaders,
            barcelonaValidToView, barcelonaView, barcelonaModifierValues;

    private Button startButton;
    String modifierType;
    TextView toolBarText;
    LinearLayout toolBarWrapper;
    private TextView barcelonaValidTo;
    private TextView dayTicketText;

    private boolean zoneHasUserTarif;
    private int tMaxPark;
    /**
     * Parallel tables from the server, indexed together. timeTable holds end times in seconds
     * (multiplied by 1000 before formatting), priceTable the price of each entry, and
     * paidTimeTable the values that wheel progress is matched against. The wheel listener reads
     * all three, so it relies on onTableRequestCompleted having set them.
     */
    private long[] timeTable, priceTable, paidTimeTable;
    /**
     * Wheel bounds: minuteMin is the shortest selectable paid time and minuteMax the last
     * paidTimeTable entry. Both are set in onTableRequestCompleted and stay 0 until then.
     */
    private int minuteMin;
    private int minuteMax;
    private String licensePlate;
    /**
     * Reference of a phone payment authorization. It stays null until
     * onAsyncMobileAuthRequestCompleted stores it, is reset on every onResume and after failed
     * polling, and is passed on to the start screen. startRequest treats null as meaning
     * authorization is still needed.
     */
    String paymentReference;
    /**
     * Multiplier taken from the tables. When it is non-null, the wheel listener shows a price
     * details entry and splits the price into base and discount.
     */
    BigDecimal priceModifier;
    int cityId, configurationId, zoneTypeId, segmentId, zoneFeeinPercent, fixedFee, vat;
    private String aboType;
    private boolean needsVignette;

    /**
     * Upper bound on polling results in onAsyncGetMobileAsyncResultCompleted. The counter is
     * raised before the check, so at most seven results are awaited: the first plus six retries.
     */
    public static final int MAX_ASYNC_REPEATS = 7;
    /**
     * A poll result counts as approved only when it carries transaction status 0 and action result
     * status 5 at the same time.
     */
    public static final int DIMOCO_ASYNC_TRANSACTION_RESULT_STATUS_OK = 0;
    public static final int DIMOCO_SYNC_ACTION_RESULT_STATUS_OK = 5;
    Account account;
    /**
     * Scratch value shared by the max, minus and plus click listeners; it holds the progress about
     * to be set.
     */
    int tmp;

    /**
     * Highest progress the account can pay for or the zone allows. The initial value is large
     * enough that no cap applies before the tables load. maxMinutesLeft comes from the tables and,
     * when positive, replaces the cap.
     */
    private int minuteMaxBalance = 100000000, maxMinutesLeft = 0;
    private double latitude, longitude;
    /**
     * End of a previous ticket in milliseconds, taken from the intent. A value of 0 keeps the
     * wheel minimum at the first table entry.
     */
    private long lastTicketEnd = 0;

    /**
     * Amounts in the currency unit of the tables, formatted through Util.currencyUnitToEuroString.
     * currentPrice and feePrice are refreshed by each wheel change and read later by
     * showPriceInfo.
     */
    long currentPrice = 0, originalPrice = 0, rabatt = 0, feePrice;
    BottomSheetDialogFragment myBottomLicenseSheet;
    /**
     * Fixed at construction from the running SDK level; only the permission check reads it.
     */
    private boolean runningQOrLater =
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    private boolean activityTrackingEnabled = true;

    ImageButton maxButton, minusButton, plusButton;
    /**
     * Last progress reported by the wheel, after being raised to at least minuteMin. The minus and
     * plus buttons step from this value.
     */
    int progress = 0;
    private ProgressDialog progressDialog;
    /**
     * Index of the most expensive affordable entry for prepaid accounts, set in
     * onTableRequestCompleted; other accounts get a large value.
     */
    int maxIdxBalance = 1000000000;
    /**
     * Number of poll results received for the current payment reference. It is reset when
     * authorization completes and on each onResume.
     */
    int asyncTaskCounter = 0;
    GeneralAndroidUtils gu;

    private ArrayList<AppTransaction> txList = null;
    String monthName;

    /**
     * Stores the plate and reruns onResume to reload prices. onResume reads the plate again from
     * the "choosenLicensePlate" preference, so the toolbar and the request use the stored value.
     */
    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
        onResume();
    }

    /**
     * Decides whether a parking session may be stopped early in a zone. A null zone allows it. One
     * zone code prefix and three exact codes forbid it regardless of the flag, so "397002" gives
     * false even with canStop true. Every other zone returns the canStop value from the intent.
     */
    public boolean isStopAllowed(String zoneCode, boolean canStop) {
        if (zoneCode == null)
            return true;
        if (zoneCode.startsWith("001222"))
            return false;
        if (zoneCode.equalsIgnoreCase("397001") || zoneCode.equalsIgnoreCase("397003") ||
                zoneCode.equalsIgnoreCase("397002"))
            return false;

        return canStop;
    }

    String feeTxt;
    Locale current;

    /**
     * Order matters here. Views are looked up first, then the intent extras select the layout, and
     * only afterwards is the start button found. The wheel listener created earlier therefore
     * reaches startButton through the field when it fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minute);
        prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        Gson gson = new Gson();
        // The account is stored as JSON, and Gson returns null for a missing key. A null account
        // sends the start button to account selection.
        account = gson.fromJson(prefs.getString("accountdata", null), Account.class);
        Log.d("acccountdata","data:"+(prefs.getString("accountdata", null) != null));

        // Takes the first configured locale and falls back to Spanish if that lookup throws. The
        // locale only feeds the language suffix in onMoreUberzahlClick.
        try {
            current = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        } catch (Exception e) {
            current = new Locale("es");
        }

        gu = new GeneralAndroidUtils();
        mSeekArc = findViewById(R.id.seekArc);
        mValidToDay = findViewById(R.id.maxduraValidToDay);
        mMaxPrice = findViewById(R.id.maxduramaxPrice);
        mMaxFee = findViewById(R.id.maxdurafee);
        mCity = findViewById(R.id.MaxDuraCity);

        tvPriceModifier = findViewById(R.id.priceModifier);
        mActiveAccount = findViewById(R.id.minuteActiveAccount);

        dayTicketView = findViewById(R.id.dayTicketView);
        barcelonaView = findViewById(R.id.barcelonaView);
        timePriceView = findViewById(R.id.timePriceView);
        barcelonaModifierHeaders = findViewById(R.id.barcelonaModifierHeaders);
        barcelonaModifierValues = findViewById(R.id.barcelonaModifierValues);
        barcelonaValidToView = findViewById(R.id.barcelonaValidToView);

        mSeekArcProgress = findViewById(R.id.seekArcProgress);
        barcelonaValidTo = findViewById(R.id.barcelonaValidTo);

        startWheel = findViewById(R.id.start_wheel);

        maxButton = findViewById(R.id.minute_MaxBtn);
        maxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the longest duration. For a prepaid account whose balance cap lies
                // below it, the wheel jumps to the cap instead. The wheel listener then snaps the
                // value to a table entry.
                tmp = (account != null && account.isPrePaidAccount() &&
                        minuteMaxBalance < minuteMax) ? minuteMaxBalance : minuteMax;
                mSeekArc.setProgress(tmp);
            }
        });

        minusButton = findViewById(R.id.minute_Minus);

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps back by 10 and ignores the click when the result would fall below
                // minuteMin.
                tmp = progress - 10;
                if (tmp < minuteMin)
                    return;

                mSeekArc.setProgress(tmp);
            }

        });

        plusButton = findViewById(R.id.minute_Plus);

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward by 10. For prepaid accounts the step is clipped to the balance
                // cap, so progress 50 with a cap of 55 gives 55. Any target above minuteMax is
                // ignored.
                tmp = (account != null && account.isPrePaidAccount() &&
                        minuteMaxBalance < progress + 10) ? minuteMaxBalance : progress + 10;
                if (tmp > minuteMax)
                    return;

                mSeekArc.setProgress(tmp);
            }
        });

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            try {
                zoneCode = extras.getString("zonecode");
                tarifName = extras.getString("tarifname");
                zoneName = extras.getString("zoneName");
                parkMethodRealTime = extras.getBoolean("parkmethod");
                zoneHasUserTarif = extras.getBoolean("usertarif");
                needsVignette = extras.getBoolean("needsvignette");
                lastTicketEnd = extras.getLong("lastTicketEnd");
                // minuteMin is still 0 at this point because the tables arrive later; tMaxPark
                // gets its real value from the wheel listener.
                tMaxPark = minuteMin;
                aboType = extras.getString("aboType");
                try {
                    latitude = extras.getDouble("latitude");
                    longitude = extras.getDouble("longitude");
                } catch (Exception e) {

                }

                // The plate comes from preferences, not from the intent, and onResume reads it
                // again.
                licensePlate = prefs.getString("choosenLicensePlate", null);

                if (tarifName == null) {
                    mCity.setText(extras.getString("cityName") + "  |  " + zoneName);
                } else {
                    mCity.setText(extras.getString("cityName") + ", " +
                            zoneName + "  |  " + tarifName);
                }

                // for Barcelona Zone Info and Prices
                cityId = extras.getInt("cityId");
                // These ids choose the server price request in onResume. A configId above 0
                // switches the screen to the server price view.
                configurationId = extras.getInt("configId");
                zoneTypeId = extras.getInt("zoneTypeId");
                segmentId = extras.getInt("segmentId");
                barcelonaZoneInfo = extras.getString("barcelonaZoneInfo");
                zoneInfo = extras.getString("zoneInfo");
                canStop = extras.getBoolean("canStop");
            } catch (Exception e) {
                Toast.makeText(this, "ERROR Loading Parking Tables", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Exactly one of the price, wheel and ticket views is shown. A configuration id wins;
        // otherwise parkMethodRealTime chooses between the wheel and the ticket view. Only the
        // wheel branch installs a progress listener.
        if (configurationId > 0) {
            startWheel.setVisibility(View.GONE);
            dayTicketView.setVisibility(View.GONE);
            barcelonaView.setVisibility(View.VISIBLE);
            timePriceView.setVisibility(View.GONE);
        } else {
            if (parkMethodRealTime) {
                startWheel.setVisibility(View.VISIBLE);
                timePriceView.setVisibility(View.VISIBLE);
                dayTicketView.setVisibility(View.GONE);
                barcelonaView.setVisibility(View.GONE);

                mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

                    @Override
                    public void onProgressChanged(SeekArc seekArc, int progresN, boolean fromUser) {
                        // Values at or below minuteMin are raised to it, and the loop then picks
                        // the first paidTimeTable entry not below progress. With paidTimeTable
                        // {30, 60, 90}, progress 45 gives idx 1 (60). Progress 30 stays at idx 0,
                        // because an exact match ends the loop on the next entry's first test.
                        progress = progresN;

                        if (progress <= minuteMin)
                            progress = minuteMin;
                        int idx = 0;
                        for (int i = 0; i < paidTimeTable.length; i++) {
                            if ((progress > 0) && (progress < paidTimeTable[i])) {
                                break;
                            }
                            if ((progress > paidTimeTable[i]) && (progress <= paidTimeTable[i + 1])) {
                                idx = i + 1;
                                break;
                            }
                        }
                        // When progress passes the balance or limit cap and the cap is below the
                        // longest duration, the start button is hidden and a warning replaces the
                        // time. Prepaid accounts see the insufficient-balance text, all others the
                        // rotation text.
                        if ((progress > minuteMaxBalance) &&
                                (minuteMaxBalance < paidTimeTable[paidTimeTable.length - 1])) {
                            if (account != null && account.isPrePaidAccount()) {
                                mSeekArcProgress.setTextColor(Color.parseColor("#f08300"));
                                mSeekArcProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                mSeekArcProgress.setText(getString(R.string.denuncia_not_enough_saldo));
                                mValidToDay.setText("");
                            } else {
                                mSeekArcProgress.setTextColor(Color.parseColor("#f08300"));
                                mSeekArcProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                mSeekArcProgress.setText(getString(R.string.rotation));
                                mValidToDay.setText("");
                            }
                            startButton.setVisibility(View.GONE);
                        } else {
                            mSeekArcProgress.setTextColor(Color.BLACK);
                            mSeekArcProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                            // The table entry is shown and remembered, not the raw progress: end
                            // time, weekday and price are displayed, tMaxPark keeps the paid time
                            // passed to the start screen, and currentPrice feeds the price
                            // details.
                            mSeekArcProgress.setText(Util.millisToTimeString(timeTable[idx] * 1000));
                            mValidToDay.setText(Util.millisToWeekDay(timeTable[idx] *
                                    1000, getBaseContext()));
                            mMaxPrice.setText(Util.currencyUnitToEuroString(priceTable[idx],
                                    Locale.ENGLISH, "EUR"));
                            tMaxPark = (int) paidTimeTable[idx];
                            currentPrice = priceTable[idx];
                            startButton.setVisibility(View.VISIBLE);
                        }

                        // originalPrice is the price passed through Util.modifiedCurrencyUnit, and
                        // rabatt is its difference from the shown price. If that call throws, no
                        // discount is shown. modifierType is chosen by numeric comparison;
                        // compareTo ignores scale, so 0.90 also matches 0.9.
                        if (priceModifier != null) {
                            tvPriceModifier.setText(R.string.pricedetails);
                            tvPriceModifier.setVisibility(View.VISIBLE);
                            try {
                                originalPrice = Util.modifiedCurrencyUnit(currentPrice, priceModifier);
                                rabatt = currentPrice - originalPrice;
                            } catch (Exception e) {
                                originalPrice = currentPrice;
                                rabatt = 0;
                            }
                            if (priceModifier.compareTo(new BigDecimal("0.9")) == 0) {
                                modifierType = " C ";
                            } else if (priceModifier.compareTo(new BigDecimal("0.5")) == 0) {
                                modifierType = " ECO ";
                            } else {
                                modifierType = " A ";
                            }
                        } else {
                            tvPriceModifier.setVisibility(View.GONE);
                        }

                        // Fee calculation
                        feePrice = Util.calculateUserTxFee(zoneHasUserTarif, account,
                                prefs.getInt("userTarifTxFee", 0),
                                zoneFeeinPercent,
                                fixedFee, priceTable, vat, idx);

                        // Phone billing adds its own fee for the same table entry on top of the
                        // transaction fee.
                        if (account != null && account.isMobilePhoneBillActivated())
                            feePrice += Util.calculateMobilePhoneFee(account, priceTable, idx);

                        // This label rounds the fee up, while the ticket view in
                        // onTableRequestCompleted uses plain formatting.
                        feeTxt = getString(R.string.fee) + " " +
                                Util.currencyUnitToEuroStringRoundUp(feePrice, Locale.ENGLISH,
                                        "EUR");
                        mMaxFee.setText(feeTxt);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekArc seekArc) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekArc seekArc) {
                    }

                });

            } else {
                startWheel.setVisibility(View.GONE);
                dayTicketView.setVisibility(View.VISIBLE);
                barcelonaView.setVisibility(View.GONE);
            }
        }

        // start Button
        startButton = findViewById(R.id.minuteStartButton);
        // Checks run in order. Without an account the user goes to account selection and this
        // screen closes. A prepaid balance of 0 or less opens noBalanceDialog. A required but
        // unconfirmed vignette opens vignetteNeededDialog. Otherwise the confirmation dialog
        // appears.
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (account == null) {
                    Intent in = new Intent();
                    in.setClass(getBaseContext(), AccountListChooseActivity.class);

                    startActivity(in);
                    finish();
                    return;
                }

                if (account != null && account.isPrePaidAccount() &&
                        account.getBalance() <= 0) {
                    noBalanceDialog();
                    return;
                }

                if (needsVignette &&
                        !prefs.getBoolean("vignetteExists", false)) {
                    vignetteNeededDialog(v);
                } else {
                    confirmParking(v);
                }
            }
        });

        initToolBar();

        // The transaction list is decoded from stored JSON. The bottom sheet is created once here
        // and reused by both plate handlers.
        txList = AsyncUtils.decodeJSONTxList(prefs.getString("txlist", null));
        myBottomLicenseSheet = BottomSheetLicensePlates.newInstance(this);
        // check if tx fee is set for current Month
        long userTarifTxFeeSet = prefs.getLong("userTarifTxFeeSet", 0);
        // Computes the start of the current month at hour 0; minutes and seconds keep their
        // current values. If the stored fee timestamp, in seconds, is older, the monthly user fee
        // is reset to 0 and stamped with the current time, so the fee restarts once per month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        if (userTarifTxFeeSet < (c.getTimeInMillis() / 1000)) {
            editor = prefs.edit();
            editor.putInt("userTarifTxFee", 0);
            editor.putLong("userTarifTxFeeSet", System.currentTimeMillis() / 1000);
            editor.commit();
        }

        // uberzahl
        if (account != null && account.getUberZahl() == 1) {
            // Requested only for accounts with this flag set to 1.
            askForTrackingPermission();
        }
    }

    /*
     * Activity recognition permission is required in Android Q and higher.
     */
    private boolean activityRecognitionPermissionApproved() {
        // Below Android Q the permission needs no grant and counts as approved.
        return !runningQOrLater ||
                ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens PermissionRationalActivity for a result, but only when the permission is not yet
     * granted.
     */
    public void askForTrackingPermission() {

        // In Android Q and later, we need ACTIVITY_RECOGNITION
        // permission in order to use Activity Recognition.
        if (!activityRecognitionPermissionApproved()) {

            // Start permission rationale activity
            Intent intent = new Intent(this, PermissionRationalActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Prefers zoneInfo, with each '#' turned into a line break, over barcelonaZoneInfo. If both
     * are null the dialog shows an empty message. Errors while building the dialog appear as a
     * toast with the stack trace.
     */
    public void showZoneInfo(View v) {
        String zoneInfoS;
        if (zoneInfo != null)
            zoneInfoS = zoneInfo.replaceAll("\\#", "\n");
        else
            zoneInfoS = barcelonaZoneInfo;
        try {
            String s = "";
            if (zoneInfoS != null)
                s = zoneInfoS;

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(s);
            dialog.setTitle(getString(R.string.info));
            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );

            dialog.create();
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), Util.stacktraceToString(e), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the amounts from the latest wheel change. The total is currentPrice plus feePrice, so
     * 150 and 25 give 175 before formatting.
     */
    public void showPriceInfo(View v) {
        try {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            View dialogview = getLayoutInflater().inflate(R.layout.dialog_price_info, null);

            TextView poTicketcost = dialogview.findViewById(R.id.po_ticketcost);
            TextView poBasisprice = dialogview.findViewById(R.id.po_basisprice);
            TextView poRabatprice = dialogview.findViewById(R.id.po_rabatprice);
            TextView poTypeInfo = dialogview.findViewById(R.id.po_typeinfo);
            TextView poServicecost = dialogview.findViewById(R.id.po_servicecost);
            TextView poTotalcost = dialogview.findViewById(R.id.po_totalcost);

            poTicketcost.setText(Util.currencyUnitToEuroString(currentPrice, Locale.ENGLISH, "EUR"));
            poBasisprice.setText(Util.currencyUnitToEuroString(originalPrice, Locale.ENGLISH, "EUR"));
            poRabatprice.setText(Util.currencyUnitToEuroString(rabatt, Locale.ENGLISH, "EUR"));
            poTypeInfo.setText(modifierType);
            poServicecost.setText(Util.currencyUnitToEuroString(feePrice, Locale.ENGLISH, "EUR"));
            poTotalcost.setText(Util.currencyUnitToEuroString(currentPrice + feePrice, Locale.ENGLISH, "EUR"));

            dialog.setView(dialogview);
            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );

            dialog.create();
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), Util.stacktraceToString(e), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With no "LP" preference the user goes straight to plate editing; otherwise the plate bottom
     * sheet opens.
     */
    public void titleBarLicensePlateClickHandler(View v) {
        if (prefs.getString("LP", null) == null) {
            Intent intent = new Intent(getBaseContext(), LicensePlateEditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
        myBottomLicenseSheet.show(getSupportFragmentManager(), myBottomLicenseSheet.getTag());
    }

    /**
     * Requests authorization of a phone bill payment for this zone, plate and customer. The result
     * arrives in onAsyncMobileAuthRequestCompleted, which starts polling. A freshly created task
     * is pending, so it runs whenever the device reports an active connection; otherwise a
     * no-network message appears.
     */
    public void preauthorizeMobilePhonePayment(String paymentTelNumber, String licenseplate) {
        Util util = new Util();
        AccessData a = new AccessData();

        String url = util.prepareURL(a.getSecureVariableURL("dimocoservices"), "cmd", "authorize",
                "customerid", String.valueOf(account.getCustomerId()),
                "zonecode", zoneCode,
                "password", account.getPassWord(),
                "telnr", paymentTelNumber,
                "licensenumber", licenseplate);

        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            AsyncMobileAuthRequest a1 = new AsyncMobileAuthRequest(this);

            if (a1.getStatus() != AsyncTask.Status.RUNNING) {
                a1.execute(url);
            }
        } else {
            gu.showMessage(this, getString(R.string.messageinfo),
                    getString(R.string.no_network));
        }
    }

    /**
     * Called twice in the phone billing flow. The first call, with paymentReference null, starts
     * authorization and returns. The second comes after successful polling, when the reference is
     * set, and opens the start screen. That screen receives the zone, plate, selected paid time,
     * position, zone ids and reference, and this activity finishes.
     */
    public void startRequest() {

        if (account == null) {
            Intent in = new Intent();
            in.setClass(getBaseContext(), AccountListChooseActivity.class);

            startActivity(in);
            finish();
            return;
        }

        if (account != null && account.isMobilePhoneBillActivated() &&
                paymentReference == null) {
            preauthorizeMobilePhonePayment(account.getSelectedPaymentMethod(),
                    licensePlate);
            return;
        }

        Intent intent = new Intent(getBaseContext(),
                FullScreenStartResultActivity.class);

        intent.putExtra("zoneCode", zoneCode);
        intent.putExtra("licensePlate", licensePlate);
        intent.putExtra("tMaxPark", tMaxPark);
        try {
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
        } catch (Exception e) {

        }
        intent.putExtra("segmentId", segmentId);
        intent.putExtra("configId", configurationId);
        intent.putExtra("zoneTypeId", zoneTypeId);
        intent.putExtra("reference", paymentReference);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void confirmParking(View v) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            String message;
            // isStopAllowed returns true for a null zone, so startsWith is only reached with a
            // non-null code. The special prefix gets its own message; other zones that cannot be
            // stopped get the generic one.
            if (isStopAllowed(zoneCode, canStop))
                message = getString(R.string.confirmparkstartmessage);
            else if (zoneCode.startsWith("001222"))
                message = getString(R.string.confirmparkstartmessagevienna);
            else
                message = getString(R.string.confirmparkstartmessagenostop);
            dialog.setMessage(message);
            dialog.setTitle(getString(R.string.confirmparkstart));
            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startRequest();
                        }
                    }
            );
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialog.create();
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), Util.stacktraceToString(e), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * OK starts parking without storing anything, so the dialog appears again next time. The
     * neutral button stores "vignetteExists" so later starts skip the dialog. The negative button
     * opens an order page in WebViewActivity and does not start parking. The page is picked by
     * device language: Italian, English and French have their own pages, and German is the
     * default.
     */
    public void vignetteNeededDialog(View v) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getString(R.string.vignette_needed_txt));
            dialog.setTitle(getString(R.string.vignette_needed_header));
            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startRequest();
                        }
                    }
            );
            dialog.setNeutralButton(getString(R.string.vignette_exists), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    editor = prefs.edit();
                    editor.putBoolean("vignetteExists", true);
                    editor.commit();
                    startRequest();
                }
            });
            dialog.setNegativeButton(getString(R.string.ordervignette), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    String url = "https://www.zonepay.example/vignette_de.html";
                    String lan = Locale.getDefault().getLanguage();
                    if (!lan.equalsIgnoreCase("de")) {
                        if (lan.equalsIgnoreCase("it"))
                            url = "https://www.zonepay-it.example/vignette_it.html";
                        else if (lan.equalsIgnoreCase("en"))
                            url = "https://www.zonepay-it.example/vignette_en.html";
                        else if (lan.equalsIgnoreCase("fr"))
                            url = "https://www.zonepay-it.example/vignette_fr.html";
                    }
                    Intent d = new Intent(getBaseContext(), WebViewActivity.class);
                    d.putExtra("url", url);
                    d.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(d);

                }
            });

            dialog.create();
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), Util.stacktraceToString(e), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every choice closes this screen. Top-up opens PrePaidActivity, the second button opens
     * AddPaymentMethodActivity, and cancel only finishes.
     */
    public void noBalanceDialog() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.denuncia_not_enough_saldo));
            dialog.setPositiveButton(getString(R.string.loadaccount),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent in = new Intent(getBaseContext(),
                                    PrePaidActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                            finish();
                        }
                    }
            );
            dialog.setNegativeButton(getString(R.string.save_creditcard), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(getBaseContext(),
                            AddPaymentMethodActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            });

            dialog.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });

            dialog.create();
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), Util.stacktraceToString(e), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Relies on the layout: the clicked view's parent is a RelativeLayout whose first child is a
     * LinearLayout, and that layout's first child is the TextView holding the plate. The sheet is
     * dismissed before plate editing opens.
     */
    public void myLicensePlateClickHandler(View v) {
        LinearLayout plateLayout = (LinearLayout) ((RelativeLayout) v
                .getParent()).getChildAt(0);
        TextView tv = (TextView) plateLayout.getChildAt(0);

        Intent intent = new Intent(getBaseContext(), LicensePlateEditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("licensePlate", tv.getText());
        myBottomLicenseSheet.dismiss();

        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Menu variant; the View overload below does the same for layout clicks. Without an account
     * the chooser opens, otherwise the account list.
     */
    public void showAccounts(MenuItem m) {
        if (account == null) {
            Intent in = new Intent();
            in.setClass(getBaseContext(), AccountListChooseActivity.class);
            startActivity(in);
        } else {
            Intent intent = new Intent();
            intent.setClass(getBaseContext(), AccountListActivity.class);
            startActivity(intent);
        }
    }

    public void showAccounts(View v) {
        if (account == null) {
            Intent in = new Intent();
            in.setClass(getBaseContext(), AccountListChooseActivity.class);
            startActivity(in);
        } else {
            Intent intent = new Intent();
            intent.setClass(getBaseContext(), AccountListActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Uses the first two letters of the locale's language as the page suffix, so German gives
     * "de".
     */
    public void onMoreUberzahlClick(View v) {
        Intent d = new Intent(getBaseContext(), WebViewActivity.class);
        String language = current.getLanguage();
        String suffix = language.substring(0, 2);
        d.putExtra("url", "https://www.zonepay.example/protect_" + suffix + ".html");
        d.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(d);
    }

    /**
     * Must run before onResume, which writes to toolBarText. The right margin is 65 dp converted
     * to pixels, so a density of 2.0 gives 130 px.
     */
    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_minute);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        toolBarText = findViewById(R.id.chooseLicense_toolbar);
        toolBarText.setText(licensePlate);

        toolBarWrapper = findViewById(R.id.toolbar_wrapper_minute);

        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolBarWrapper.getLayoutParams();
        layoutParams.rightMargin = (int) (65 * getResources().getDisplayMetrics().density);
        toolBarWrapper.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        // Runs on each return to the screen. The plate is reread, the matching price or table
        // request is sent and the account is reloaded.
        super.onResume();

        Util util = new Util();
        AccessData a = new AccessData();
        licensePlate = prefs.getString("choosenLicensePlate", null);
        toolBarText.setText(licensePlate);

        String url;
        if (configurationId > 0) {
            url = util.prepareURL(a.getSecureVariableURL("barcelonaservices"), "cmd", "getprice",
                    "licensenumber", licensePlate,
                    "cityid", String.valueOf(cityId),
                    "configurationid", String.valueOf(configurationId),
                    "zonetypeid", String.valueOf(zoneTypeId));
        } else {
            url = util.prepareURL(a.getSecureURL(), "cmd", "tables",
                    "text", zoneCode, "licensenumber", licensePlate,
                    "locale", Locale.getDefault().getLanguage());
        }

        // Each resume starts any phone payment from scratch by clearing the poll counter and any
        // earlier reference.
        asyncTaskCounter = 0;
        paymentReference = null;

        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            if (configurationId > 0) {
                barcelonaValidToView.setVisibility(View.GONE);
                AsyncGetBarcelonaPrice a1 = new AsyncGetBarcelonaPrice(this);
                if (a1.getStatus() != AsyncTask.Status.RUNNING) {
                    a1.execute(url);
                }
            } else {
                AsyncGetTablesTask m = new AsyncGetTablesTask(this);
                if (m.getStatus() != AsyncTask.Status.RUNNING) {
                    m.execute(url);
                }
            }
        } else {
            gu.showMessage(this, getString(R.string.messageinfo),
                    getString(R.string.no_network));
        }

        // Reloading the account here makes balance changes made in other screens appear in the
        // account line.
        Gson gson = new Gson();
        account = gson.fromJson(prefs.getString("accountdata", null), Account.class);
        if (account != null) {
            String txt = Util.getAccountInfo(account);
            String balancetxt = Util.currencyUnitToEuroString(account.getBalance(),
                    Locale.ENGLISH, "EUR");
            mActiveAccount.setText(txt + ": " + balancetxt);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home item is handled here; it closes the screen.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public void onAsyncMobileAuthRequestCompleted(String reference) {
        Util util = new Util();
        AccessData a = new AccessData();

        String url = util.prepareURL(a.getSecureVariableURL("dimocoservices"),
                "cmd", "requestresult",
                "reference", reference);
        paymentReference = reference;
        asyncTaskCounter = 0;

        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            AsyncPollMobileAuthResult a1 = new AsyncPollMobileAuthResult(this, reference);

            if (a1.getStatus() != AsyncTask.Status.RUNNING) {
                a1.execute(url);
            }

            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } else {
            gu.showMessage(this, getString(R.string.messageinfo),
                    getString(R.string.no_network));
        }
    }

    @Override
    public void onAsyncGetMobileAsyncResultCompleted(AsyncMobileResult async) {
        // The counter rises on every result. While fewer than MAX_ASYNC_REPEATS results have been
        // seen, a null result is retried after a one-second pause on the calling thread. The
        // seventh null ends polling, closes the dialog and clears the reference.
        asyncTaskCounter++;

        if (async == null) {
            if (asyncTaskCounter < MAX_ASYNC_REPEATS) {

                try {
                    Thread.sleep(1000);
                } catch (Exception e) {

                }

                Util util = new Util();
                AccessData a = new AccessData();

                String url = util.prepareURL(a.getSecureVariableURL("dimocoservices"),
                        "cmd", "requestresult",
                        "reference", paymentReference);

                ConnectivityManager cm =
                        (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();

                if (isConnected) {
                    AsyncPollMobileAuthResult a1 = new AsyncPollMobileAuthResult(this, paymentReference);

                    if (a1.getStatus() != AsyncTask.Status.RUNNING) {
                        a1.execute(url);
                    }
                } else {
                    gu.showMessage(this, getString(R.string.messageinfo),
                            getString(R.string.no_network));
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                paymentReference = null;
                gu.showMessage(this, getString(R.string.messageinfo),
                        getString(R.string.mno_offline));
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // Approval needs both status values. startRequest then finds paymentReference set and
            // opens the start screen. On refusal, the server message replaces the default text
            // when a result code is present, and the reference is cleared so the next start
            // authorizes again.
            if (async.getTransactionStatus().intValue() == DIMOCO_ASYNC_TRANSACTION_RESULT_STATUS_OK &&
                    async.getActionResultStatus().intValue() == DIMOCO_SYNC_ACTION_RESULT_STATUS_OK) {
                startRequest();
            } else {
                String message = getString(R.string.mobile_phone_payment_not_possible);

                if (async.getActionResultCode() != null)
                    message = async.getActionResultMessage();

                gu.showMessage(this, getString(R.string.messageinfo), message);
                paymentReference = null;
            }
        }
    }

    @Override
    public void BarcelonaPriceRequestCompleted(BarcelonaGetPriceResponse response) {
        barcelonaValidToView.setVisibility(View.VISIBLE);
        String validTo = Util.millisToTimeString(response.getEndTime()) + ", " +
                Util.millisToWeekDay(response.getEndTime(), getBaseContext());
        barcelonaValidTo.setText(validTo);
        barcelonaModifierHeaders.removeAllViews();
        barcelonaModifierValues.removeAllViews();

        TextView headerText = new TextView(this);
        TextView valueText = new TextView(this);
        headerText.setText(getString(R.string.max_amount));
        valueText.setGravity(Gravity.RIGHT);
        headerText.setTextSize(15);
        valueText.setTextSize(15);
        headerText.setTextColor(Color.parseColor("#0066a6"));
        valueText.setTextColor(Color.parseColor("#0066a6"));
        valueText.setText(Util.BigDecimalToEURString(response.getPriceResultFromPlatform().
                getDetailedPrice().getTotalAmount()));
        barcelonaModifierHeaders.addView(headerText);
        barcelonaModifierValues.addView(valueText);
        headerText = new TextView(this);
        valueText = new TextView(this);
        headerText.setText(getString(R.string.base_tarif));
        valueText.setGravity(Gravity.RIGHT);
        headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);
        valueText.setTypeface(valueText.getTypeface(), Typeface.BOLD);
        valueText.setText(Util.BigDecimalToEURString(response.getPriceResultFromPlatform().
                getDetailedPrice().getBasePrice()) + "/h");
        barcelonaModifierHeaders.addView(headerText);
        barcelonaModifierValues.addView(valueText);

        for (BarcelonaPriceModifier modifier : response.getPriceResultFromPlatform().getModifiers()) {
            valueText = new TextView(this);
            valueText.setGravity(Gravity.RIGHT);
            headerText = new TextView(this);
            headerText.setText(modifier.getDescription());
            valueText.setText(Util.printPriceModifier(modifier));
            barcelonaModifierHeaders.addView(headerText);
            barcelonaModifierValues.addView(valueText);
        }

        // The applied rate row appears only when the server sends one.
        if (response.getPriceResultFromPlatform().getDetailedPrice().getRateApplied() != null) {
            headerText = new TextView(this);
            valueText = new TextView(this);
            valueText.setGravity(Gravity.RIGHT);

            headerText.setText(getString(R.string.applied_tarif));
            headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);
            valueText.setTypeface(valueText.getTypeface(), Typeface.BOLD);

            valueText.setText(Util.BigDecimalToEURString(response.getPriceResultFromPlatform().
                    getDetailedPrice().getRateApplied()) + "/h");
            barcelonaModifierHeaders.addView(headerText);
            barcelonaModifierValues.addView(valueText);
        }
        headerText = new TextView(this);
        valueText = new TextView(this);

        valueText.setGravity(Gravity.RIGHT);
        headerText.setText(getString(R.string.servicefee));

        // The service fee here uses only the account and the monthly user fee, not the zone table
        // values.
        feePrice = Util.calculateUserTxFee(account, prefs.getInt("userTarifTxFee", 0));
        valueText.setText("€ " + Util.currencyUnitToEuroString(feePrice, Locale.ENGLISH));
        barcelonaModifierHeaders.addView(headerText);
        barcelonaModifierValues.addView(valueText);
    }

    @Override
    public void onTableRequestCompleted(TableResults tableResults) {
        timeTable = tableResults.getTimeTable();
        priceTable = tableResults.getPriceTable();
        paidTimeTable = tableResults.getPaidTimeTable();

        zoneFeeinPercent = tableResults.getFee();
        fixedFee = tableResults.getFixedFee();
        vat = tableResults.getVat();
        maxMinutesLeft = (int) tableResults.getMaxMinutesLeft();
        priceModifier = tableResults.getPriceModifier();

        // The previous progress is set before the new range; both branches below overwrite it.
        mSeekArc.setProgress(progress);

        minuteMax = (int) paidTimeTable[paidTimeTable.length - 1];
        mSeekArc.setMax(minuteMax);

        int idx = 0;

        // lastTicketEnd is in milliseconds and the table in seconds, hence the division.
        if (lastTicketEnd / 1000 >= timeTable[0]) {
            // minuteMin becomes the paid time one step beyond the entry matching the previous
            // ticket's end, so an extension can only choose durations longer than what is already
            // paid. A previous ticket ending before the first entry takes the else branch, one
            // ending at or after the last entry keeps the last entry.
            idx = Math.min(getTableIndex(lastTicketEnd), paidTimeTable.length - 1);
            minuteMin = (int) paidTimeTable[idx];
            mSeekArc.setMin(minuteMin);
            mSeekArc.setProgress((int) paidTimeTable[idx]);
            progress = (int) paidTimeTable[idx];
        } else {
            minuteMin = (int) paidTimeTable[idx];
            mSeekArc.setMin(minuteMin);
            mSeekArc.setProgress((int) paidTimeTable[idx]);
            progress = (int) paidTimeTable[idx];
        }

        // Without the wheel, the ticket view shows the single entry at idx; for a subscription
        // type the month name is added.
        if (!parkMethodRealTime) {
            mSeekArcProgress.setText(Util.millisToTimeString(timeTable[idx] * 1000));
            mValidToDay.setText(Util.millisToWeekDay(timeTable[idx] * 1000, getBaseContext()));
            if (aboType != null) {
                dayTicketText = findViewById(R.id.dayTicketText);
                dayTicketText.setText(getString(R.string.monthabo) +
                        " " + Util.millisToMonthname(timeTable[idx] * 1000, getBaseContext()));
            }
            mMaxPrice.setText(Util.currencyUnitToEuroString(priceTable[idx], Locale.ENGLISH, "EUR"));
            int userTarifTxFee = prefs.getInt("userTarifTxFee", 0);
            feePrice = Util.calculateUserTxFee(zoneHasUserTarif, account, userTarifTxFee,
                    zoneFeeinPercent, fixedFee, priceTable, vat, idx);
            feeTxt = getString(R.string.fee) + " " + Util.currencyUnitToEuroString(feePrice,
                    Locale.ENGLISH, "EUR");
            mMaxFee.setText(feeTxt);
        }

        // Counts the entries whose price is below the balance. With prices {50, 100, 150}, paid
        // times {30, 60, 90} and a balance of 120, the count is 2, the cap becomes 60 and
        // maxIdxBalance becomes 1.
        if (account != null && account.isPrePaidAccount()) {
            idx = 0;
            for (int i = 0; i < priceTable.length; i++) {
                if (priceTable[i] >= account.getBalance()) {
                    break;
                }
                idx++;
            }
            // When even the first price reaches the balance the count is 0 and stays 0: no
            // duration is affordable, so the cap lies just below the shortest one.
            minuteMaxBalance = idx > 0 ? (int) paidTimeTable[idx - 1] : minuteMin - 1;
            // maxIdxBalance is the last affordable index, one below the count. It stays 0 when no
            // entry is affordable.
            if (idx > 0)
                idx--;
            maxIdxBalance = idx;
            mSeekArc.setBalanceMax(minuteMaxBalance);
        } else {
            // Non-prepaid accounts get a cap large enough that it never applies.
            minuteMaxBalance = 10000000;
            maxIdxBalance = 10000000;
            mSeekArc.setBalanceMax(minuteMaxBalance);
        }

        // A positive limit from the tables replaces any balance cap and is measured from the
        // minimum, so minuteMin 30 with 60 minutes left gives 90.
        if (maxMinutesLeft > 0) {
            minuteMaxBalance = minuteMin + maxMinutesLeft;
            mSeekArc.setBalanceMax(minuteMaxBalance);
        }
    }

    /**
     * Walks timeTable for the first entry that equals the end time in seconds or whose neighbours
     * enclose it, and returns that position plus one. With times {100, 200, 300}, an end of 200 s
     * returns 2 and 150 s returns 1. With no match it returns timeTable.length + 1, which the
     * caller clamps.
     */
    public int getTableIndex(long lastTicketEnd) {
        int idx = 0;
        int idxToView = 1;

        while (idx < timeTable.length) {
            int idxminus1 = idx - 1;
            int idxplus1 = idx + 1;

            // Neighbour indexes are clamped at both ends, so the first and last entries compare
            // against themselves on the missing side.
            if (idxminus1 < 0)
                idxminus1 = 0;

            if (idxplus1 > timeTable.length - 1)
                idxplus1 = timeTable.length - 1;

            if (timeTable[idx] == (lastTicketEnd / 1000) ||
                    (((lastTicketEnd / 1000) > timeTable[idxminus1]) && ((lastTicketEnd / 1000) < timeTable[idxplus1]))) {
                break;
            }
            idx++;
            idxToView++;
        }

        return idxToView;
    }
}
