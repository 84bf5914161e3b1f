package presto.park;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Locale;

import presto.park.asynctasks.AsyncGetTablesTask;
import presto.park.asynctasks.StopRequestCompleted;
import presto.park.asynctasks.TableResultRequestCompleted;
import presto.park.asynctasks.UpdateTxCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.TableResults;
import presto.park.seekarc.SeekArc;
import presto.park.util.AccessData;
import presto.park.util.GeneralAndroidUtils;
import presto.park.util.Util;

/**
 * Stopping Active running Parking Session
 * - Update Currently active Parking Session
 * - Stop Currently active Parking Session
 */
public class StopActivity extends AppCompatActivity implements TableResultRequestCompleted, StopRequestCompleted, UpdateTxCompleted {

    private static final int UNDEFINED = -100;
    private SharedPreferences prefs = null;                     // Shared Preferences
    Account account;                                            // Account Data Object
    private SeekArc mSeekArc;                                   // SeekArc for choosing the parking time
    private TextView mvalidToTime, mValidToDay, mMaxPrice, mMaxFee; // Duration, ValidToDay, MaxPrice and Fee TextViews
    private TextView mCity, mZone;                              // City and Zone TextViews
    int progress;                                               // Progress of Seekbar
    GeneralAndroidUtils gu;                                     // Android Utilities
    ImageButton prolongButton, stopButton;                      // Prolong Button and Stop Button
    LinearLayout actionView, stopView, prolongView;             // Prolong and Stop Views used for Animation
    LinearLayout stopNotPossible, stop_wheel;                   // Stop Not Possible View and Stop Wheel View
    LinearLayout toolBarWrapper;                                // Toolbar Wrapper
    private String licensePlate, zoneCode;                      // License Plate and Zone Code
    private String tarifName;                                   // Tariff Name
    private long txId;                                          // Transaction ID of currently active Parking Session
    private int initialmaxPark;                                 // Initial Max. Parking Time
    int minuteMaxBalance = 100000000;                           // Max. Minutes for Balance
    int maxIdxBalance = 1000000000;
    int maxMinutesLeft = 0;                                     // Max. Minutes Left
    BigDecimal priceModifier;                                   // Price modifier of the current tariff
    private TextView tvPriceModifier;
    String modifierType;                                        // Price Modifier Type for Price Ticket Info
    long currentPrice = 0;                                      // Current Price of Minute Session
    long originalPrice = 0;                                     // Original Price without Price Modifier
    long rabatt = 0;                                            // Rabatt is negative value of originalPrice - currentPrice
    /** Fees */
    long userTarifTxFee;                                        // User Tariff Parking-Cost as long
    int zoneFeeInPercent;                                       // Zone Fee in Percent
    int fixedFee;                                               // Fixed Fee in Cent
    long feePrice;                                              // Fee Price
    String feeTxt;                                              // Fee Price Text
    int vat;                                                    // VAT Rate
    private long[] timeTable;                                   // Current Tariff Time Table
    private long[] priceTable;                                  // Current Tariff Price Table
    private long[] paidTimeTable;                               // Current Tariff Paid Time Table
    ImageButton maxButton, minusButton, plusButton;             // Max, Minus and Plus Buttons
    private int tMaxPark;                                       // Max. Parking Time for current TimeTable position
    private long tAutoLogout;                                   // Auto Logout Time for Balance/CreditCard Users
    private int minuteMin;                                      // Min. Parking Time
    int minuteMax;                                              // Max. Parking Time

    boolean zoneHasUserTarif = true;                           // Zone has User Tariff (Cost differ from City)
    int tmp;
    private boolean isMadridStyle = false;
    /**
     * On Create Activity Handler
     * - Loads Minutes Layout from which user can update/stop current running parking session
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop);
        gu = new GeneralAndroidUtils();
        // Shared Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String account_str = prefs.getString("accountdata", null);
        Gson gson = new Gson();
        // A missing account entry gives null from Gson, and later account calls would then fail.
        account = gson.fromJson(account_str, Account.class);
        /** Layout Views: SeekArc and SeekArc Progress */
        mSeekArc = findViewById(R.id.stop_seekArc);
        mvalidToTime = findViewById(R.id.stop_seekArcProgress);
        mValidToDay = findViewById(R.id.stopmaxduraValidToDay);
        mMaxPrice = findViewById(R.id.stopmaxduramaxPrice);
        mMaxFee = findViewById(R.id.stopmaxdurafee);
        mCity = findViewById(R.id.stop_city);
        tvPriceModifier = findViewById(R.id.stoppriceModifier);
        prolongButton = findViewById(R.id.stop_prolongBtn);
        stopButton = findViewById(R.id.stop_stopBtn);
        actionView = findViewById(R.id.actionView);
        stopView = findViewById(R.id.stopView);
        prolongView = findViewById(R.id.prolongView);
        stopNotPossible = findViewById(R.id.stopNotPossible);
        stop_wheel = findViewById(R.id.stop_wheel);
        /** Inital Max. Parking Time is <Undefined> (-100) */
        initialmaxPark = UNDEFINED;
        Bundle b = getIntent().getExtras();
        if(b != null){
            try {
                // Set parameters of current running minute session
                tAutoLogout = b.getLong("autologout");
                mvalidToTime.setText(Util.millisToTimeString(tAutoLogout));
                mValidToDay.setText(Util.millisToWeekDay(tAutoLogout, this));
                mMaxPrice.setText(Util.currencyUnitToEuroString(b.getLong("maxprice"), Locale.ENGLISH, "EUR"));
                feeTxt = getString(R.string.fee) + " " + Util.currencyUnitToEuroString(0, Locale.ENGLISH, "EUR");
                mMaxFee.setText(feeTxt);
                userTarifTxFee = b.getLong("usertxfee");
                zoneHasUserTarif = b.getBoolean("usertarif");
                txId = b.getLong("txid");
                String zoneName = b.getString("zoneName");
                zoneCode = b.getString("zoneCode");
                tarifName = b.getString("tarifname");
                if (tarifName == null)
                    mCity.setText(b.getString("cityName") + " | " + zoneName);
                else
                    mCity.setText(b.getString("cityName") + " | " + tarifName);
                licensePlate = b.getString("licensePlate");

                boolean stoppable = b.getBoolean("stoppable");
                if (!stoppable) {
                    stopView.setVisibility(View.GONE);
                    // With the stop option hidden, the prolong view takes the full width.
                    prolongView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                isMadridStyle = b.getBoolean("madridstyle");
            }catch (Exception ex) {
                Toast.makeText(this, "ERROR Loading Parking Tables", Toast.LENGTH_LONG).show();
                return;
            }
        }
        /** SeekArc Change Listener */
        mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                StopActivity.this.progress = progress;
                int idx = 0;
                // Iterate through Paid Time Table; idx stays 0 unless the progress lies between two entries
                for (int i = 0;i < paidTimeTable.length;i++) {
                    // An entry is only inspected while progress has reached it; the first entry
                    // above progress ends the search. A progress of zero or less keeps scanning
                    // with idx 0.
                    if ((StopActivity.this.progress <= 0) || (StopActivity.this.progress >= (paidTimeTable[i]))) {
                        // Reads paidTimeTable[i+1], so if progress is above the last entry this
                        // throws ArrayIndexOutOfBounds. The caller must keep progress at or below
                        // the last paid time, which setMax in onTableRequestCompleted does.
                        if ((StopActivity.this.progress > (paidTimeTable[i])) && (StopActivity.this.progress <= (paidTimeTable[i+1]))) {
                            idx = i+1;
                            break;
                        }
                    }else {
                        break;
                    }
                }
                // Set current price with calculated index/progress
                currentPrice = priceTable[idx];
                // PrePaid Balance
                if ((StopActivity.this.account.isPrePaidAccount()) && (StopActivity.this.progress > minuteMaxBalance) && (minuteMaxBalance < paidTimeTable[paidTimeTable.length-1])) {
                    StopActivity.this.mvalidToTime.setTextColor(Color.parseColor("#f08300"));
                    StopActivity.this.mvalidToTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    StopActivity.this.mvalidToTime.setText(StopActivity.this.getString(R.string.denuncia_not_enough_saldo));
                    StopActivity.this.mValidToDay.setText("");
                    noBalanceDialog();
                } else {
                    StopActivity.this.mvalidToTime.setTextColor(Color.BLACK);
                    StopActivity.this.mvalidToTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    // Time table values are seconds; multiplying by 1000 gives the milliseconds
                    // the Util helpers take, as with the autologout extra in onCreate.
                    StopActivity.this.mvalidToTime.setText(Util.millisToTimeString(timeTable[idx] * 1000));
                    StopActivity.this.mValidToDay.setText(Util.millisToWeekDay(timeTable[idx] * 1000, StopActivity.this.getBaseContext()));
                    StopActivity.this.mMaxPrice.setText(Util.currencyUnitToEuroString(priceTable[idx], Locale.ENGLISH, "EUR"));
                    tMaxPark = (int)timeTable[idx];
                    /** Calculate the price modifier and sets the TextViews with according information */
                    if (priceModifier != null)
                    {
                        tvPriceModifier.setText(R.string.pricedetails);
                        tvPriceModifier.setVisibility(View.VISIBLE);
                        try {
                            originalPrice = Util.modifiedCurrencyUnit(currentPrice, priceModifier);
                            // Difference between the shown price and the unmodified price, so it
                            // is usually negative. For example a price of 200 with a 0.5 modifier
                            // giving 400 yields -200.
                            rabatt = currentPrice - originalPrice;
                        }catch (Exception ex) {
                            // If the modifier calculation fails, the dialog shows no discount
                            // instead of stale values from an earlier step.
                            originalPrice = currentPrice;
                            rabatt = 0;
                        }
                        // compareTo is used instead of equals so that 0.9 and 0.90 count as the
                        // same modifier regardless of scale.
                        if(priceModifier.compareTo(new BigDecimal("0.9")) == 0){
                            modifierType = " C ";
                        }else if(priceModifier.compareTo(new BigDecimal("0.5")) == 0){
                            modifierType = " ECO ";
                        }else{
                            modifierType = " A ";
                        }
                    }else
                        tvPriceModifier.setVisibility(View.GONE);
                    // Remember the first max. parking time
                    if(initialmaxPark == UNDEFINED){
                        initialmaxPark = tMaxPark;
                    }
                    // Calculate User Tariff Transaction Fee(from server), zone and fixed fee
                    long txFee = Util.calculateUserTxFee(zoneHasUserTarif, account, userTarifTxFee, zoneFeeInPercent, fixedFee, priceTable, vat, idx);
                    if (account.isMobilePhoneBillActivated()){
                        Log.d("MOBILEPHONE", "FEE: " + Util.calculateMobilePhoneFee(account, priceTable, idx));
                        txFee = txFee + Util.calculateMobilePhoneFee(account, priceTable, idx);
                    }
                    feePrice = txFee;
                    feeTxt = getString(R.string.fee) + " " + Util.currencyUnitToEuroString(txFee, Locale.ENGLISH, "EUR");
                    StopActivity.this.mMaxFee.setText(feeTxt);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }
        });
        initToolBar();
        /** Minute maxButton Listener */
        maxButton = findViewById(R.id.minute_MaxBtn);
        maxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepaid accounts jump to whichever is lower, the balance limit or the table
                // maximum; other accounts jump to the table maximum.
                tmp = account.isPrePaidAccount() ? (minuteMaxBalance < minuteMax ? minuteMaxBalance : minuteMax) : minuteMax;
                mSeekArc.setProgress(tmp);
            }
        });
        /** Minute minusButton Listener */
        minusButton = findViewById(R.id.minute_Minus);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps move ten minutes at a time and never below the start value of the session.
                int result = progress-10;
                if(result<minuteMin) return;
                mSeekArc.setProgress(result);
            }
        });
        /** Minute plusButton Listener */
        plusButton = findViewById(R.id.minute_Plus);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For prepaid accounts the step is capped at the balance limit; anything beyond
                // the table maximum is ignored.
                tmp = account.isPrePaidAccount() ? (minuteMaxBalance < (progress+10) ? minuteMaxBalance: progress+10): progress+10;
                if(tmp > minuteMax) return;
                mSeekArc.setProgress(tmp);
            }
        });
    }

    /**
     * Show pricedetails when activated clicking on showStopPriceInfo
     */
    public void showStopPriceInfo(View view){
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_price_info, null);
            TextView ticketcost = dialogLayout.findViewById(R.id.po_ticketcost);
            TextView basisprice = dialogLayout.findViewById(R.id.po_basisprice);
            TextView rabattprice = dialogLayout.findViewById(R.id.po_rabatprice);
            TextView typeinfo = dialogLayout.findViewById(R.id.po_typeinfo);
            TextView servicecost = dialogLayout.findViewById(R.id.po_servicecost);
            TextView totalcost = dialogLayout.findViewById(R.id.po_totalcost);
            ticketcost.setText(Util.currencyUnitToEuroString(currentPrice, Locale.ENGLISH, "EUR"));
            basisprice.setText(Util.currencyUnitToEuroString(originalPrice, Locale.ENGLISH, "EUR"));
            rabattprice.setText(Util.currencyUnitToEuroString(rabatt, Locale.ENGLISH, "EUR"));
            typeinfo.setText(modifierType);
            servicecost.setText(Util.currencyUnitToEuroString(feePrice, Locale.ENGLISH, "EUR"));
            // The total is the ticket price plus feePrice, the fee of the chosen step.
            totalcost.setText(Util.currencyUnitToEuroString(currentPrice+feePrice, Locale.ENGLISH, "EUR"));
            alert.setView(dialogLayout);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // nothing - just close dialog
                }
            });
            alert.create();
            alert.show();
        }catch(Exception ex){
            Toast.makeText(getBaseContext(), Util.stacktraceToString(ex), Toast.LENGTH_LONG).show();
        }
    }
    /** Not enough balance dialog */
    public void noBalanceDialog(){
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.denuncia_not_enough_saldo));

            alert.setPositiveButton(getString(R.string.loadaccount), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(getBaseContext(), PrePaidActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }
            });
            alert.setNegativeButton(getString(R.string.save_creditcard), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(getBaseContext(), AddPaymentMethodActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }
            });
            alert.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // nothing - just close dialog
                }
            });
            alert.create();
            alert.show();
        }catch(Exception ex){
            Toast.makeText(getBaseContext(), Util.stacktraceToString(ex), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Init XML toolbar into an actual toolbar object
     */
    public void initToolBar(){
        Toolbar toolbar = findViewById(R.id.toolbar_minute);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopActivity.this.finish();
            }
        });
        TextView myTitle = findViewById(R.id.chooseLicense_toolbar);
        myTitle.setText(licensePlate);
        toolBarWrapper = findViewById(R.id.toolbar_wrapper_minute);
        //Change right margin of toolbar title
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams)toolBarWrapper.getLayoutParams();
        // Converts 65 dp to pixels for the right margin of the title; for example, on a screen
        // with density 2 this is 130 px.
        layoutParams.rightMargin = (int) (65 * getResources().getDisplayMetrics().density);
        toolBarWrapper.setLayoutParams(layoutParams);
    }

    /**
     * On Activity Resume Handler
     * - Gets the TimeTable for current active running parking session
     * @see #onTableRequestCompleted(TableResults)
     */
    @Override
    public void onResume() {
        super.onResume();
        Util u = new Util();
        AccessData access = new AccessData();
        // The tables are requested for the active transaction, so txId has to be set from the
        // extras before onResume runs.
        String url = u.prepareURL(access.getSecureURL(), "cmd", "tables","text","dummy","pid", String.valueOf(txId));
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()){
            // The transaction id is narrowed to int for the task; ids above Integer.MAX_VALUE
            // would be truncated.
            AsyncGetTablesTask task = new AsyncGetTablesTask(this, (int)txId);
            // A newly created task is never RUNNING, so this check always passes; each resume
            // starts a new table request.
            if(task.getStatus() != AsyncTask.Status.RUNNING) {
                task.execute(url);
            }
        }else{
            gu.showMessage(this, getString(R.string.messageinfo), getString(R.string.no_network));
        }
    }

    /** Stop the Tx Dialog and Go to full screen stop result screen */
    public void stopTxDialog(View view){
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.stopparking));

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(getBaseContext(), FullScreenStopResultActivity.class);
                    intent.putExtra("zoneCode", zoneCode);
                    intent.putExtra("licensePlate", licensePlate);
                    // tMaxPark is the end time in seconds of the chosen step, the same value used
                    // to decide whether an update changed anything.
                    intent.putExtra("tMaxPark", tMaxPark);
                    intent.putExtra("madridstyle", isMadridStyle);
                    intent.putExtra("txId", txId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }
            });
            alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // nothing - just close dialog
                }
            });
            alert.create();
            alert.show();
        }catch(Exception ex){
            Toast.makeText(getBaseContext(), Util.stacktraceToString(ex), Toast.LENGTH_LONG).show();
        }
    }

    /** Update the Tx Dialog and then goes to the full screen update result screen */
    public void updateTxDialog(View view){
        // Nothing to update while the chosen end time still equals the one the session started
        // with.
        if(initialmaxPark == tMaxPark) return;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.updateparking));

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Records the confirmed progress as the new lower bound before handing off to the
                // update screen.
                minuteMin = progress;
                Intent intent = new Intent(getBaseContext(), FullScreenUpdateResultActivity.class);
                intent.putExtra("zoneCode", zoneCode);
                intent.putExtra("licensePlate", licensePlate);
                intent.putExtra("tMaxPark", tMaxPark);
                intent.putExtra("madridstyle", isMadridStyle);
                intent.putExtra("txId", txId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        });
        alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // nothing - just close dialog
            }
        });
        alert.create();
        alert.show();
    }

    /** Stop the Tx Completed Handler */
    @Override
    public void onStopRequestCompleted() {
        Toast.makeText(this, getString(R.string.ticket_stopped), Toast.LENGTH_LONG).show();
        finish();

    }

    /** Update the Tx Completed Handler */
    @Override
    public void onUpdateTxCompleted() {
        Toast.makeText(this, getString(R.string.stop_tx_updated), Toast.LENGTH_LONG).show();
        finish();
    }

    /** TimeTable Request completed Handler */
    @Override
    public void onTableRequestCompleted(TableResults results) {
        // Timetable, Pricetable and Paidtimetable
        timeTable = results.getTimeTable();
        priceTable = results.getPriceTable();
        paidTimeTable = results.getPaidTimeTable();
        // Get TableIndex for Timetable from given Autologout Time
        int tIdx = getTableIndex(tAutoLogout);
        // Zone Fee, Fixed Fee, Max. Minutes Left etc.
        zoneFeeInPercent = results.getFee();
        fixedFee = results.getFixedFee();
        maxMinutesLeft = (int) results.getMaxMinutesLeft();
        priceModifier = results.getPriceModifier();
        vat = results.getVat();
        // Seekbar/SeekArc Min/Max Initialising with timetable max.progress and min.progress using TableIndex
        minuteMax = (int)paidTimeTable[paidTimeTable.length-1];
        mSeekArc.setMax((int)paidTimeTable[paidTimeTable.length-1]);
        mSeekArc.setMin((int)getProgress(tIdx-1));
        // Seekbar/SeekArc Progress Initialising
        mSeekArc.setProgress((int)getProgress(tIdx-1));
        // The arc's minimum and starting point are the paid time of the entry just before the
        // current end time, so the session can only be extended, not shortened. getTableIndex
        // starts counting at 1, so tIdx-1 is never below 0 while it returns at least 1.
        minuteMin = progress = (int)paidTimeTable[tIdx-1];
        // PrePaid Account
        if (account.isPrePaidAccount()) {
            int idx = 0;
            for (idx = 0;idx < priceTable.length;idx++) {
                // Finds the first step whose price exceeds the balance. Stepping back one gives
                // the last step the balance fully covers. If even the first price exceeds it, idx
                // stays 0. If no price exceeds the balance, idx ends at priceTable.length and
                // becomes the last index.
                if(priceTable[idx] > account.getBalance()) {
                    break;
                }
            }
            // Without this decrement the chosen step would cost more than the balance.
            if (idx > 0)
                idx--;
            maxIdxBalance = idx;
            minuteMaxBalance = (int)paidTimeTable[idx];
            mSeekArc.setBalanceMax(minuteMaxBalance);
        } else {
            // Credit Card User => set balance to approx. infinite
            maxIdxBalance = minuteMaxBalance = 10000000;
            mSeekArc.setBalanceMax(minuteMaxBalance);
        }
        // Check if maxMinutesLeft > 0
        if (maxMinutesLeft > 0) {
            minuteMaxBalance = minuteMin + maxMinutesLeft;
            mSeekArc.setBalanceMax(minuteMaxBalance);
        }
    }

    /** Get the TableIndex depending on the given Autologout Time
     *
     * Loop over the Size of timetable, starting with idx 1
     * - stop when the autologout time(in seconds) is equal to the timetable position
     *      - or the given autologout time is > than timetable x-1 position and autologout time < than timetable x+1 position
     * - else idx is incremented by 1
     * */
    public int getTableIndex(long tAutoLogout){
        // Starts at 1 and grows by one for each entry that does not match, so the result is one
        // past the matching position. If no entry matches it is timeTable.length + 1, and the
        // caller's tIdx-1 then reads past the end of paidTimeTable.
        int idx = 1;
        for(int i=0;i<timeTable.length;i++){
            int x = i-1;
            int y = i+1;
            if(x<0) x = 0;
            if(y > timeTable.length-1) y = timeTable.length-1;
            // Time table entries are in seconds and the logout time is in milliseconds, hence the
            // division by 1000. Neighbour indices are clamped to the table ends, so the first and
            // last entries compare against themselves.
            if((timeTable[i] == (tAutoLogout / 1000)) || ((tAutoLogout / 1000) > timeTable[x] && (tAutoLogout / 1000) < timeTable[y])){
                break;
            }else{
                idx++;
            }
        }
        return idx;
    }

    /** Navigates back to the parent Activity when user presses Back in its Action Toolbar */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /** Get progress viah index */
    public long getProgress(int idx){
        return paidTimeTable[idx];
    }
    /** Nothing to do here */
    public void titleBarLicensePlateClickHandler(View view){
    }
}
