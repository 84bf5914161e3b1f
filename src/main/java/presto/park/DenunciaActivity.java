/*
 * Lists the user's open fines and lets a row be annulled. onCreate sends the list request, with
 * the position from the extras when both coordinates are given. A confirmed row click sends the
 * annul request through the same sendRequest path, and both replies arrive in
 * onGetDenunciaCompleted. The anulating flag, set just before the annul request, tells that
 * callback to fetch the account again through applogin. The denuncias field is both the adapter's
 * data and the lookup for row clicks, so the two stay aligned.
 */
package presto.park;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import presto.park.asynctasks.AsyncDenuciaListTask;
import presto.park.asynctasks.AsyncGetAccountInfo;
import presto.park.asynctasks.GetDenunciaCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.Denuncia;
import presto.park.util.AccessData;
import presto.park.util.DenunciaListArrayAdapter;
import presto.park.util.Util;

/**
 * The user's open fines. A row click asks for confirmation and then requests the annulment; the
 * reply of both requests is the new list of open fines. After an annulment the stored account is
 * refreshed, since its balance paid the fine.
 */
public class DenunciaActivity extends AppCompatActivity implements GetDenunciaCompleted
{
    SharedPreferences prefs;
    /**
     * Parsed once in onCreate; when no account is stored, no request is ever sent and the list
     * stays empty.
     */
    Account account;
    ListView denunciaListView;
    LinearLayout noDenunciasView;
    ScrollView denunciasView;
    ArrayList<Denuncia> denuncias = new ArrayList<Denuncia>();
    String latitude;
    String longitude;
    /**
     * Set right before the annul request and cleared by the first list reply that follows it.
     */
    boolean anulating;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denuncia);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);

        Bundle extras = getIntent().getExtras();
        // Both keys must be present; otherwise latitude and longitude stay null when passed to
        // prepareURL.
        if (extras != null && extras.containsKey("latitude") && extras.containsKey("longitude"))
        {
            latitude = String.valueOf(extras.getDouble("latitude"));
            longitude = String.valueOf(extras.getDouble("longitude"));
        }

        denunciaListView = findViewById(R.id.lv_denuncia_List);
        noDenunciasView = findViewById(R.id.no_denuncias);
        denunciasView = findViewById(R.id.denunciasView);

        denunciaListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes denuncias, the same list handed to the adapter in
                // onGetDenunciaCompleted.
                confirmAnulate(denuncias.get(position));
            }
        });

        initToolBar();

        // Without an account the empty state is shown directly; anulating is still false here, so
        // the callback never touches the null account.
        if (account == null)
        {
            onGetDenunciaCompleted(null);
            return;
        }
        Util util = new Util();
        AccessData data = new AccessData();
        sendRequest(util.prepareURL(data.getSecureURL(), "cmd", "denuncias", "user", account.getUserName().trim(),
                "pass", account.getPassWord().trim(), "lat", latitude, "lng", longitude));
    }

    private void confirmAnulate(final Denuncia denuncia)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.nav_denuncias_title));
        alertDialog.setMessage(getString(R.string.denuncia_anulate_confirm, denuncia.getMatricula(),
                Util.currencyUnitToEuroString(denuncia.getImporte(), Locale.ENGLISH, "EUR")));
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Util util = new Util();
                AccessData data = new AccessData();
                // Must be set before sendRequest so the reply is recognised as the answer to an
                // annulment.
                anulating = true;
                // The fine is identified by getNumeroBoletin, sent as "boletin".
                sendRequest(util.prepareURL(data.getSecureURL(), "cmd", "anulate", "user", account.getUserName().trim(),
                        "pass", account.getPassWord().trim(), "boletin", String.valueOf(denuncia.getNumeroBoletin())));
            }
        });
        // Cancel only closes the dialog.
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        alertDialog.create().show();
    }

    private void sendRequest(String url)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Offline, only a toast appears and no callback follows, so the list keeps its previous
        // state.
        if (networkInfo != null && networkInfo.isConnected())
        {
            new AsyncDenuciaListTask(this).execute(url);
        }
        else
        {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetDenunciaCompleted(ArrayList<Denuncia> result)
    {
        // A null result is treated as an empty list and brings up the no-fines view.
        if (result == null)
        {
            result = new ArrayList<Denuncia>();
        }
        denuncias = result;
        if (anulating)
        {
            // the server took the fine from the balance: refresh the stored account
            anulating = false;
            // The login request goes to the base URL's applogin with the untrimmed credentials and
            // the stored push token; AsyncGetAccountInfo is also given prefs.
            String url = new Util().prepareURL(new AccessData().getBaseURL() + "applogin", "username", account.getUserName(),
                    "password", account.getPassWord(), "secphrase",
                    "SECRET_PASSPHRASE_PLACEHOLDER", "fbtoken", prefs.getString("firebasetoken", null));
            new AsyncGetAccountInfo(this, account.getUserName(), account.getPassWord(), prefs).execute(url);
        }
        // A new adapter is set on every reply, so the rows reflect the latest list.
        denunciaListView.setAdapter(new DenunciaListArrayAdapter(this, denuncias));
        // Exactly one of the two views is visible: the list when there is at least one fine, the
        // empty message otherwise.
        if (denuncias.size() > 0)
        {
            noDenunciasView.setVisibility(View.GONE);
            denunciasView.setVisibility(View.VISIBLE);
        }
        else
        {
            noDenunciasView.setVisibility(View.VISIBLE);
            denunciasView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the toolbar title and icon here rather than through setTitle; the back arrow finishes
     * the screen.
     */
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
        mToolBarHeader.setText(getString(R.string.nav_denuncias_title));

        ImageView toolbarIcon = findViewById(R.id.tool_bar_icon);
        toolbarIcon.setImageResource(R.drawable.baseline_notification_important_white_24);
    }
}
