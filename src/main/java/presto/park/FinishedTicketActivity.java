/*
 * Shows the summary of a finished parking transaction and lets the user open its receipt. onCreate
 * reads the transaction from the JSON extra "apptransaction", fills the city, zone, plate, start,
 * end, price, fee and total fields, then sets up the toolbar and loads the stored account.
 * downloadPDF relies on both tx and account from onCreate to build the receipt address. The
 * address is handed to whichever app handles viewing it.
 */
package presto.park;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.Locale;

import presto.park.pojo.Account;
import presto.park.pojo.AppTransaction;
import presto.park.util.AccessData;
import presto.park.util.Util;

public class FinishedTicketActivity extends AppCompatActivity
{
    AppTransaction tx;
    Account account;
    SharedPreferences prefs;
    LinearLayout toolBarWrapper;
    TextView bookingTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished_ticket);
        // Without extras, the fields keep their layout text and tx stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Any exception here, such as JSON that does not parse, shows a toast and returns
            // before the toolbar and account are set up, leaving account null.
            try
            {
                String sTx = extras.getString("apptransaction");
                tx = new Gson().fromJson(sTx, AppTransaction.class);
                TextView txt = findViewById(R.id.finished_city);
                txt.setText(tx.getCity());
                txt = findViewById(R.id.finished_zone);
                txt.setText(tx.getZone());
                txt = findViewById(R.id.finished_lp);
                txt.setText(tx.getLp());
                txt = findViewById(R.id.finished_from);
                txt.setText(Util.millisToShortDateTimeString(tx.getStart(),this));
                txt = findViewById(R.id.finished_to);
                txt.setText(Util.millisToShortDateTimeString(tx.getEnd(),this));
                txt = findViewById(R.id.finished_price);
                txt.setText(Util.currencyUnitToEuroString(tx.getPrice(), Locale.ENGLISH, "EUR"));
                txt = findViewById(R.id.finished_fee);
                txt.setText(Util.currencyUnitToEuroString(tx.getFee(), Locale.ENGLISH, "EUR"));
                txt = findViewById(R.id.finished_total);
                // Price and fee are added before formatting, so values of 150 and 30 are shown as
                // one total of 180 in the same units.
                txt.setText(Util.currencyUnitToEuroString(tx.getPrice() + tx.getFee(), Locale.ENGLISH, "EUR"));
                TextView bookingView = findViewById(R.id.booking_txt);
            }
            catch (Exception e)
            {
                Toast.makeText(this, "ERROR Loading Parking Tables", Toast.LENGTH_LONG).show();
                return;
            }
        }

        initToolBar();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        account = (new Gson()).fromJson(prefs.getString("accountdata", null), Account.class);
    }

    /**
     * Builds the receipt address from the base URL plus "recipeservice" with parkId, username and
     * password as query parameters, and opens it with ACTION_VIEW so the system picks the app to
     * show it.
     */
    public void downloadPDF(View v)
    {
        AccessData access = new AccessData();
        Util util = new Util();
        String base = access.getBaseURL();
        base = base + "recipeservice";
        base = util.prepareURL(base, "parkId", String.valueOf(tx.getParkId()), "username", account.getUserName().trim(), "password", account.getPassWord().trim());

        Uri uri = Uri.parse(base);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        FinishedTicketActivity.this.startActivity(intent);
    }

    public void initToolBar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        TextView mToolBarHeader = findViewById(R.id.tool_bar_title);
        mToolBarHeader.setText(getString(R.string.ticket_ends));

        ImageView toolbarIcon = findViewById(R.id.tool_bar_icon);
        toolbarIcon.setImageResource(R.drawable.baseline_local_parking_white_24);

        //  Set right margin of the toolbar wrapper to a fixed value
        toolBarWrapper = findViewById(R.id.toolbar_wrapper);
        // Converts a fixed 65 dp margin to pixels with the screen density; at density 2.0 that is
        // 130 px, and at 1.5 the cast truncates 97.5 to 97.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolBarWrapper.getLayoutParams();
        float scale = getResources().getDisplayMetrics().density;
        int marginInDp = 65;
        int marginInPixel = (int) (marginInDp * scale);
        layoutParams.rightMargin = marginInPixel;
        toolBarWrapper.setLayoutParams(layoutParams);

    }

}
