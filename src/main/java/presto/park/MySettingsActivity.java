/*
 * Shows the stored account's SMS, invoice and protection services as switches, and on the save
 * button sends their states to the secure URL through AsyncSaveSettingsTask. The account is read
 * from the accountdata preference as JSON, and without one the screen closes at once. When the
 * task reports back through onSettingsSaveRequestCompleted, the returned values are copied into
 * the account, written back to accountdata, and the screen closes. Changes to the switches are not
 * stored locally until that callback runs.
 */
package presto.park;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.ConfigurationCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.Locale;

import presto.park.asynctasks.AsyncSaveSettingsTask;
import presto.park.asynctasks.SettingsSaveRequestCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.ServicesDAO;
import presto.park.util.AccessData;
import presto.park.util.Util;
import presto.park.util.WebViewActivity;

/**
 * The account's services: autologout SMS (infoSMS bit 2), fines SMS (bit 16), invoice service and
 * uberZahl ("protect"). Saved with cmd=settings through AsyncSaveSettingsTask.
 */
public class MySettingsActivity extends AppCompatActivity implements SettingsSaveRequestCompleted {

    /**
     * One switch per service: onCreate sets their start state from the account, and saveSettings
     * reads them back.
     */
    private Switch pushSwitch;
    private Switch invoiceSwitch;
    private Switch denunciaSwitch;
    private Switch uberzahlSwitch;
    /**
     * Parsed from accountdata in onCreate; saveSettings takes the credentials and current infoSMS
     * from it, and the save callback updates it and stores it again.
     */
    private Account account;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_settings);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Gson returns null for a missing preference, so a device with no stored account leaves
        // through finish before any view is touched.
        account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
        if (account == null) {
            finish();
            return;
        }

        pushSwitch = findViewById(R.id.pushSwitch);
        invoiceSwitch = findViewById(R.id.invoiceSwitch);
        denunciaSwitch = findViewById(R.id.denunciaSwitch);
        uberzahlSwitch = findViewById(R.id.uberzahlSwitch);

        // Each SMS service is one bit of infoSMS, and its switch is on when that bit is set; for
        // example, infoSMS 18 turns both switches on, while 16 turns on only the fines switch.
        pushSwitch.setChecked((account.getInfoSMS() & 2) != 0);
        denunciaSwitch.setChecked((account.getInfoSMS() & 16) != 0);
        // The invoice service counts as booked for any positive value, while uberZahl must be
        // exactly 1.
        invoiceSwitch.setChecked(account.getInvoiceService() > 0);
        uberzahlSwitch.setChecked(account.getUberZahl() == 1);

        ((TextView) findViewById(R.id.settingsinvoicecost)).setText(getString(R.string.fee) + ": "
                + Util.currencyUnitToEuroString(account.getInvoiceServiceFee(), Locale.ENGLISH, "EUR"));
        ((TextView) findViewById(R.id.settingsdenunciacost)).setText(getString(R.string.fee) + ": "
                + Util.currencyUnitToEuroString(account.getDenunciaFee(), Locale.ENGLISH, "EUR"));

        // When Util.showDenuncia() is false the fines row is hidden, but its switch still exists
        // and saveSettings still reads it.
        findViewById(R.id.denunciaView).setVisibility(Util.showDenuncia() ? View.VISIBLE : View.GONE);

        // Tapping the info area opens the page that describes the protection service.
        findViewById(R.id.uberzahlclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreUberzahlClick(v);
            }
        });

        // Nothing is sent until this button is pressed; flipping a switch alone changes only the
        // screen.
        FloatingActionButton fab = findViewById(R.id.settings_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSettings();
            }
        });

        initToolBar();
    }

    /**
     * Installs the small toolbar as the action bar; its arrow finishes the activity, the same as
     * the home item.
     */
    public void initToolBar() {
        Toolbar myToolbar = findViewById(R.id.toolbar_small);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Picks the page from the first two letters of the first configured locale's language, so a
     * German device loads the page ending in _de.html; the address goes to WebViewActivity in the
     * url extra.
     */
    public void onMoreUberzahlClick(View v) {
        Locale current = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
        String suffix = current.getLanguage().substring(0, 2);
        intent.putExtra("url", "https://www.zonepay.example/protect_" + suffix + ".html");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void saveSettings() {
        // Seeded with the account's current infoSMS, which the book and cancel calls then adjust,
        // one call per switch.
        ServicesDAO services = new ServicesDAO();
        services.setInfoSMS(account.getInfoSMS());
        if (pushSwitch.isChecked()) {
            services.bookAutologoutSMS();
        } else {
            services.cancelAutologoutSMS();
        }
        if (denunciaSwitch.isChecked()) {
            services.bookDenunciaSMS();
        } else {
            services.cancelDenunciaSMS();
        }
        // Each checked state becomes 1 or 0 for the request.
        services.setInvoiceServicebooked(invoiceSwitch.isChecked() ? 1 : 0);
        services.setUberZahl(uberzahlSwitch.isChecked() ? 1 : 0);

        AccessData data = new AccessData();
        Util util = new Util();
        // The request carries cmd=settings, the trimmed user name, the stored password, and the
        // three values as strings read straight from the DAO.
        String settingsURL = util.prepareURL(data.getSecureURL(), "cmd", "settings",
                "user", account.getUserName().trim(), "pass", account.getPassWord(),
                "infosms", String.valueOf(services.infoSMS),
                "invoice", String.valueOf(services.invoiceService),
                "uberzahl", String.valueOf(services.getUberZahl()));

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Offline, only a short toast appears, and the account and preferences stay as they were.
        if (networkInfo != null && networkInfo.isConnected()) {
            new AsyncSaveSettingsTask(this).execute(settingsURL);
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSettingsSaveRequestCompleted(ServicesDAO servDAO) {
        account.setInfoSMS(servDAO.infoSMS);
        account.setInvoiceService(servDAO.invoiceService);
        account.setUberZahl(servDAO.getUberZahl());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("accountdata", new Gson().toJson(account));
        editor.commit();
        Toast.makeText(getBaseContext(), getString(R.string.settings_saved), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes the screen; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
