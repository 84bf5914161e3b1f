/*
 * Shows a running Barcelona parking ticket: elapsed time, price so far and a price breakdown, with
 * one dialog for price details and another to stop parking. onCreate reads the ticket fields from
 * the intent extras. On each onResume, when the device is online, the activity requests the
 * current price, and the response callback restarts a one-second elapsed-time ticker and rebuilds
 * the breakdown rows. The price fields set by that callback are what showStopPriceInfo later
 * displays, and onStop removes the ticker. Confirming the stop dialog hands the ticket data to
 * FullScreenStopResultActivity and closes this screen.
 */
package presto.park;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import java.util.Date;
import java.util.Locale;

import presto.park.asynctasks.AsyncGetBarcelonaPrice;
import presto.park.asynctasks.BarcelonaPriceRequestCompleted;
import presto.park.asynctasks.StopRequestCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.BarcelonaGetPriceResponse;
import presto.park.pojo.BarcelonaPriceModifier;
import presto.park.util.AccessData;
import presto.park.util.GeneralAndroidUtils;
import presto.park.util.Util;

public class BarcelonaStopActivity extends AppCompatActivity implements BarcelonaPriceRequestCompleted, StopRequestCompleted{
    private String zoneCode, licensePlate, zoneName, cityName, tarifName;
    private String parkareId;
    private SharedPreferences prefs = null;
    Account account;
    Runnable runnable;
    /**
     * Posts the elapsed-time runnable; the same handler cancels it in countDownStart and onStop.
     */
    private Handler handler = new Handler();
    private TextView barcelonaCurrentPrice, barcelonaCurrentTime, barcelonaStopZoneName;
    private LinearLayout barcelonaStopModifierHeaders, barcelonaStopModifierValues;
    private int minuteMin, initialmaxPark, tMaxPark;
    long tAutoLogout, txId;
    long userTarifTxFee;
    GeneralAndroidUtils gu;
    ImageButton stopButton;
    String feeTxt;
    boolean hasFreeTx;
    long maxPrice;
    BigDecimal priceModifier;
    int tmp;

    /**
     * Prices are in the units returned by Util.bigDecimalTocurrencyUnit; all stay 0 until the
     * first price response arrives, so the details dialog shows zeros before then.
     */
    long currentPrice  = 0L;
    long originalPrice  = 0L;
    long rabatt  =  0L;
    long feePrice;
    String modifierType;
    private boolean isMadridStyle = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcelona_stop);
        gu = new GeneralAndroidUtils();
        // The default preferences also supply the service fee read in the price callback.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final Gson gson = new Gson();
        account = gson.fromJson(prefs.getString("accountdata", null), Account.class);
        stopButton = findViewById(R.id.stop_stopBtn);
        barcelonaCurrentPrice = findViewById(R.id.barcelonaCurrentPrice);
        barcelonaCurrentTime = findViewById(R.id.barcelonaCurrentTime);
        barcelonaStopZoneName = findViewById(R.id.barcelonaStopZone);
        barcelonaStopModifierHeaders = findViewById(R.id.barcelonaStopModifierHeaders);;
        barcelonaStopModifierValues = findViewById(R.id.barcelonaStopModifierValues);
        Bundle inputParameters = getIntent().getExtras();

        // Reading the values passed in the intent
        if (inputParameters != null) {
            // Any exception while reading the extras shows a toast and returns early, so
            // initToolBar is not called and the toolbar keeps its layout defaults.
            try {
                parkareId = inputParameters.getString("parkareId");
                // Bundle.getLong returns 0 when the key is absent, so txId and tAutoLogout default
                // to 0 rather than failing.
                txId = inputParameters.getLong("txId");
                zoneCode = inputParameters.getString("zoneCode");
                licensePlate = inputParameters.getString("licensePlate");
                tAutoLogout = inputParameters.getLong("autologout");
                cityName = inputParameters.getString("cityName");
                zoneName = inputParameters.getString("zoneName");
                barcelonaStopZoneName.setText(cityName + ", "+ zoneName);

            } catch (Exception e) {
                Toast.makeText(this,
                        "ERROR Loading Parking Tables", Toast.LENGTH_LONG).show();
                return;
            }
        }


        initToolBar();
    }




    @Override
    public void onResume() {
        super.onResume();
        AccessData ad = new AccessData();
        String getPriceURL = ad.getSecureVariableURL("barcelonaservices");
        Util utl = new Util();
        // The price request URL is the "barcelonaservices" base with cmd=getprice, the ticket id,
        // the zone code and the device language code.
        String URL = utl.prepareURL(getPriceURL, "cmd", "getprice", "ticketid", parkareId, "zonecode", zoneCode, "locale", Locale.getDefault().getLanguage());
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Online means an active network exists and reports connected; otherwise only a message is
        // shown and the screen keeps its last values.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            // A new task is created on every resume, so returning to this screen fetches a fresh
            // price; the result comes back through BarcelonaPriceRequestCompleted.
            AsyncGetBarcelonaPrice priceTask = new AsyncGetBarcelonaPrice(this);
            if (priceTask.getStatus() != AsyncTask.Status.RUNNING) {
                priceTask.execute(URL);
            }
        } else {
            gu.showMessage(this, getString(R.string.messageinfo),
                    getString(R.string.no_network));
        }
    }


    private void countDownStart(final Date startDate) {
        // Cancels any earlier ticker first so that repeated price responses never leave two
        // runnables updating the same label.
        handler.removeCallbacks(runnable);
         runnable = new Runnable() {
            public void run() {
                try {
                    long end = new Date().getTime();
                    // Elapsed seconds since startDate: a start 90500 ms ago gives 90, which
                    // Util.getTimeStringFromSeconds formats.
                    long millis = end - startDate.getTime();
                    long seconds = millis / 1000;

                    // The runnable reposts itself before updating the text, so the ticker keeps
                    // running once a second even if setText throws, since the catch only logs.
                    handler.postDelayed(this, 1000);
                    barcelonaCurrentTime.setText(Util.getTimeStringFromSeconds(String.valueOf(seconds)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Zero delay makes the first tick show the elapsed time at once instead of after one
        // second.
        handler.postDelayed(runnable, 0);
    }

    int minutes, fee, fixedFee;

    @Override
    public void BarcelonaPriceRequestCompleted(BarcelonaGetPriceResponse barcelonaGetPriceResponse) {

         fee = barcelonaGetPriceResponse.getFee();
         fixedFee = barcelonaGetPriceResponse.getFixedFee();
        // The server gives elapsed time in whole minutes. The ticker start is set that many
        // minutes before now, so for 5 minutes it starts at 300 seconds and then counts up
        // locally.
        minutes = barcelonaGetPriceResponse.getPriceResultFromPlatform().getElapsedTime().intValue();
         long end = new Date().getTime();
         long millis = end - minutes*60*1000;
        countDownStart(new Date(millis));
        barcelonaCurrentPrice.setText(Util.BigDecimalToEURString(barcelonaGetPriceResponse.getPriceResultFromPlatform().getPrice()));
        // The price details dialog shows the price so far, the price without discount and their difference.
        currentPrice = Util.bigDecimalTocurrencyUnit(barcelonaGetPriceResponse.getPriceResultFromPlatform().getPrice());
        BigDecimal nonDiscount = barcelonaGetPriceResponse.getPriceResultFromPlatform().getDetailedPrice().getTotalAmountNonDiscount();
        // When the server gives no non-discount total, the undiscounted price equals the current
        // one and the difference is 0.
        originalPrice = nonDiscount != null ? Util.bigDecimalTocurrencyUnit(nonDiscount) : currentPrice;
        // The discount is current minus undiscounted, so a reduction gives a negative value:
        // current 150 and undiscounted 200 give -50.
        rabatt = currentPrice - originalPrice;
        // The auto-logout time from the intent is shown as a time followed by its weekday.
        String validTo = presto.park.util.Util.millisToTimeString(tAutoLogout) + ", " + presto.park.util.Util.millisToWeekDay(tAutoLogout, getBaseContext());

        // Inserting Price details based on modifiers and getting data from server.
        // 1. AutoLogout;
        // 2. BasePrice
        // 3. Modifiers
        // 4 Applied rate
        // 5. Fee
        barcelonaStopModifierHeaders.removeAllViews();
        // Both columns are cleared because each resume delivers a new response; without this the
        // rows would be appended again. Headers and values live in two parallel layouts, so every
        // row must add exactly one view to each, in the same order, to stay aligned.
        barcelonaStopModifierValues.removeAllViews();
        TextView headerTextView = new TextView(this);
        TextView valueTextView = new TextView(this);
        headerTextView.setText(getString((R.string.barcelona_max_validto)));
        headerTextView.setTextSize(16);
        headerTextView.setPadding(0,0,0,40);
        headerTextView.setTextColor(Color.parseColor("#0066a6"));
        valueTextView.setGravity(Gravity.RIGHT);
        valueTextView.setTextSize(16);
        valueTextView.setTextColor(Color.parseColor("#0066a6"));
        valueTextView.setText(validTo);
        valueTextView.setPadding(0,0,0,40);
        barcelonaStopModifierHeaders.addView(headerTextView);
        barcelonaStopModifierValues.addView(valueTextView);

        TextView baseHT = new TextView(this);
        TextView baseVT = new TextView(this);
        baseHT.setText(getString(R.string.base_tarif));
        baseVT.setGravity(Gravity.RIGHT);
        baseHT.setTypeface(baseHT.getTypeface(), Typeface.BOLD);
        baseVT.setTypeface(baseVT.getTypeface(), Typeface.BOLD);
        // The base price per hour from the detailed price, in bold like the applied rate below.
        baseVT.setText(Util.BigDecimalToEURString(barcelonaGetPriceResponse.getPriceResultFromPlatform().getDetailedPrice().getBasePrice())
                + "/h");
        barcelonaStopModifierHeaders.addView(baseHT);
        barcelonaStopModifierValues.addView(baseVT);

        // One row per modifier in server order, each showing its description and hourly amount; an
        // empty list adds no rows.
        for(BarcelonaPriceModifier modifier : barcelonaGetPriceResponse.getPriceResultFromPlatform().getModifiers()) {
            TextView modifierTH = new TextView(this);
            TextView modifierTV = new TextView(this);
            modifierTV.setGravity(Gravity.RIGHT);
            modifierTH.setText(modifier.getDescription());
            modifierTV.setText(Util.BigDecimalToEURString(modifier.getValue()) + "/h");
            barcelonaStopModifierHeaders.addView(modifierTH);
            barcelonaStopModifierValues.addView(modifierTV);
        }


        // Applied Rate
        if(barcelonaGetPriceResponse.getPriceResultFromPlatform().getDetailedPrice().getRateApplied() != null) {
            // The applied-rate row is added only when the server returns a rate. Both columns stay
            // aligned either way because the header and value are added together.
            TextView appliedTH = new TextView(this);
            TextView appliedTV = new TextView(this);
            appliedTV.setGravity(Gravity.RIGHT);
            appliedTH.setText(getString(R.string.applied_tarif));
            appliedTH.setTypeface(appliedTH.getTypeface(), Typeface.BOLD);
            appliedTV.setTypeface(appliedTV.getTypeface(), Typeface.BOLD);
            appliedTV.setText(Util.BigDecimalToEURString(barcelonaGetPriceResponse.getPriceResultFromPlatform().getDetailedPrice().getRateApplied()) + "/h");
            barcelonaStopModifierHeaders.addView(appliedTH);
            barcelonaStopModifierValues.addView(appliedTV);
        }
        // Fee
        TextView feeTH = new TextView(this);
        TextView feeTV = new TextView(this);
        feeTV.setGravity(Gravity.RIGHT);
        feeTH.setText(getString(R.string.servicefee));
        // The service fee comes from the stored int "userTarifTxFee", 0 when absent, not from the
        // response; the same value is added to the total in the details dialog.
        feePrice = prefs.getInt("userTarifTxFee", 0);
        // Formatted with Locale.ENGLISH whatever the device language is.
        feeTV.setText("€ " + Util.currencyUnitToEuroString(feePrice, Locale.ENGLISH));
        barcelonaStopModifierHeaders.addView(feeTH);
        barcelonaStopModifierValues.addView(feeTV);



    }

    /**
     * Builds the price-details dialog from the values stored by the last price response. The total
     * is the current price plus the service fee, so 150 and 25 show 175.
     */
    public void showStopPriceInfo(View view) {
        AlertDialog.Builder alertDialog;
        try {
            alertDialog = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            View contentView = inflater.inflate(R.layout.dialog_price_info, null);
            // Set the data
            TextView ticketCost = contentView.findViewById(R.id.po_ticketcost);
            TextView basisPrice = contentView.findViewById(R.id.po_basisprice);
            TextView rabatPrice = contentView.findViewById(R.id.po_rabatprice);
            TextView typeInfo= contentView.findViewById(R.id.po_typeinfo);
            TextView servicePrice = contentView.findViewById(R.id.po_servicecost);
            TextView totalPrice = contentView.findViewById(R.id.po_totalcost);

            ticketCost.setText(Util.currencyUnitToEuroString(currentPrice, Locale.ENGLISH, "EUR"));
            basisPrice.setText(Util.currencyUnitToEuroString(originalPrice, Locale.ENGLISH, "EUR"));
            rabatPrice.setText(Util.currencyUnitToEuroString(rabatt, Locale.ENGLISH, "EUR"));
            typeInfo.setText(modifierType);
            servicePrice.setText(Util.currencyUnitToEuroString(feePrice, Locale.ENGLISH, "EUR"));
            totalPrice.setText(Util.currencyUnitToEuroString(currentPrice + feePrice, Locale.ENGLISH, "EUR"));
            alertDialog.setView(contentView);
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alertDialog.create();
            alertDialog.show();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), Util.stacktraceToString(e), Toast.LENGTH_LONG).show();
        }
    }
        /**
         * Sets the minute toolbar as the action bar with a back arrow that closes the screen,
         * shows the license plate from the extras, and gives the toolbar wrapper a 65 dp right
         * margin.
         */
        public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_minute);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleBarLicensePlate = findViewById(R.id.chooseLicense_toolbar);
        titleBarLicensePlate.setText(licensePlate);

        toolBarWrapper = findViewById(R.id.toolbar_wrapper_minute);
        // The cast needs the wrapper's layout params to be Toolbar.LayoutParams, which depends on
        // its parent being a Toolbar; otherwise a ClassCastException is thrown.
        Toolbar.LayoutParams params =
                (Toolbar.LayoutParams) toolBarWrapper.getLayoutParams();
        // Converts 65 dp to pixels with the screen density: at density 2.0 the margin is 130 px,
        // and the int cast drops any fraction.
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (65 * scale);
        params.rightMargin = pixels;
        toolBarWrapper.setLayoutParams(params);

    }
    int progress;
    /**
     * Asks for confirmation before stopping; cancel does nothing.
     */
    public void stopTxDialog(View view) {
        AlertDialog.Builder alertDialog;
        try {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.stopparking));
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // On OK the stop result screen receives the zone, plate, maximum park
                            // time, style flag and transaction id. This activity then finishes, so
                            // back navigation skips the stopped ticket.
                            Intent result = new Intent(getBaseContext(),
                                    FullScreenStopResultActivity.class);
                            result.putExtra("zoneCode", zoneCode);
                            result.putExtra("licensePlate", licensePlate);
                            result.putExtra("tMaxPark", tMaxPark);
                            result.putExtra("madridstyle", isMadridStyle);
                            result.putExtra("txId", txId);
                            result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(result);

                            finish();
                        }

                    });
            alertDialog.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.create();
            alertDialog.show();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), Util.stacktraceToString(e),Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onStop(){
        super.onStop();
        // Stops the ticker while the screen is not visible; onResume fetches the price again, and
        // its callback restarts the ticker.
        handler.removeCallbacks(runnable);
    }

    LinearLayout toolBarWrapper;

    @Override
    public void onStopRequestCompleted() {
        //When the stop API has the response.
        Toast.makeText(this, getString(R.string.ticket_stopped), Toast.LENGTH_LONG).show();
        finish();
    }

    // this is needed for the back button click on top
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void titleBarLicensePlateClickHandler(View v) {
    }

}
