/*
 * Lists the logged-in user's parking transactions and opens the matching ticket screen for a
 * tapped row. onCreate reads the account from the "accountdata" preference and shows the cached
 * list at once. onResume and the refresh menu item then call getTransactions, which runs
 * AsyncGetParkTransactions; its result comes back through onTransactionRequestCompleted into
 * showList. showList replaces txList and the adapter together, so a row position always indexes
 * the list on screen. showTransaction picks BarcelonaStopActivity, StopActivity or
 * FinishedTicketActivity from the ticket's end time, autologout time and style flags.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;

import presto.park.asynctasks.AsyncGetParkTransactions;
import presto.park.asynctasks.AsyncUtils;
import presto.park.asynctasks.TransactionRequestCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.AppTransaction;
import presto.park.util.AccessData;
import presto.park.util.TxListArrayAdapter;
import presto.park.util.Util;

/**
 * The user's parking transactions. Shows the cached "txlist" first, then loads the list from the
 * server; a row opens the ticket screen that MainActivity.showActiveTransactions would open.
 */
public class TxListActivity extends AppCompatActivity implements TransactionRequestCompleted
{
    SharedPreferences prefs;
    /**
     * Null when no "accountdata" is stored, because Gson returns null for null JSON;
     * getTransactions then skips the server.
     */
    Account account;
    ListView txListView;
    LinearLayout noTransactionsView;
    ScrollView txListScrollView;
    /**
     * The list behind the adapter, replaced as a whole by showList and read by the row click
     * handler.
     */
    ArrayList<AppTransaction> txList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_list);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);

        txListView = findViewById(R.id.lv_txList);
        noTransactionsView = findViewById(R.id.no_transactions);
        txListScrollView = findViewById(R.id.txlistscrollView);

        txListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Valid because showList always sets txList and the adapter from the same list.
                showTransaction(txList.get(position));
            }
        });

        initToolBar();
        // The cached copy fills the screen while the server request started in onResume is still
        // running.
        showList(AsyncUtils.decodeJSONTxList(prefs.getString("txlist", null)));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so the list is reloaded after returning from a ticket screen.
        getTransactions();
    }

    private void getTransactions()
    {
        if (account == null)
        {
            // Goes through the same callback as a server reply, so a missing account shows the
            // empty-state view.
            onTransactionRequestCompleted(null);
            return;
        }
        Util util = new Util();
        AccessData data = new AccessData();
        String url = util.prepareURL(data.getSecureURL(), "cmd", "txlist", "user", account.getUserName().trim(),
                "pass", account.getPassWord().trim());

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Without a connection only a toast is shown, and the list already on screen stays.
        if (networkInfo != null && networkInfo.isConnected())
        {
            AsyncGetParkTransactions task = new AsyncGetParkTransactions(this);
            if (task.getStatus() != AsyncTask.Status.RUNNING)
            {
                task.execute(url);
            }
        }
        else
        {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTransactionRequestCompleted(ArrayList<AppTransaction> transactions)
    {
        // null: not logged in (reply "5", the task has cleared the cache) or no account
        showList(transactions);
    }

    private void showList(ArrayList<AppTransaction> transactions)
    {
        // Null from the cache decoder or the task becomes an empty list, which shows the
        // empty-state view.
        if (transactions == null)
        {
            transactions = new ArrayList<AppTransaction>();
        }
        txList = transactions;
        txListView.setAdapter(new TxListArrayAdapter(this, txList));
        // Exactly one of the two views is visible: the scroll view with rows, or the
        // no-transactions view.
        if (txList.size() > 0)
        {
            noTransactionsView.setVisibility(View.GONE);
            txListScrollView.setVisibility(View.VISIBLE);
        }
        else
        {
            noTransactionsView.setVisibility(View.VISIBLE);
            txListScrollView.setVisibility(View.GONE);
        }
    }

    /*
     * Same screens and extras as MainActivity.showActiveTransactions; a ticket that is no longer
     * active opens FinishedTicketActivity.
     */
    private void showTransaction(AppTransaction tx)
    {
        long now = System.currentTimeMillis();
        // A ticket with an end time is active until that time; an open-ended ticket (end 0) is
        // active while its autologout time lies ahead. For example, end 0 with al ten minutes from
        // now is active, while end one second ago is not.
        boolean active = (tx.getEnd() > 0 && tx.getEnd() >= now) || (tx.getAl() >= now && tx.getEnd() == 0);

        // Only active open-ended Barcelona-style tickets come here, with a smaller set of extras
        // and no clear-top flag.
        if (active && tx.getEnd() == 0 && tx.isBarcelonaStyle())
        {
            Intent intent = new Intent(getBaseContext(), BarcelonaStopActivity.class);
            intent.putExtra("parkareId", tx.getParkareId());
            intent.putExtra("txId", tx.getParkId());
            intent.putExtra("licensePlate", tx.getLp());
            intent.putExtra("autologout", tx.getAl());
            intent.putExtra("cityName", tx.getCity());
            intent.putExtra("zoneName", tx.getZone());
            intent.putExtra("zoneCode", tx.getZoneCode());
            startActivity(intent);
        }
        else if (active && (tx.getEnd() == 0 || tx.isMadridStyle() && tx.isProlongable()))
        {
            Intent intent = new Intent(getBaseContext(), StopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("licensePlate", tx.getLp());
            intent.putExtra("begin", tx.getStart());
            intent.putExtra("end", tx.getEnd());
            intent.putExtra("autologout", tx.getAl());
            intent.putExtra("maxprice", tx.getMaxPrice());
            intent.putExtra("price", tx.getPrice());
            intent.putExtra("txid", tx.getParkId());
            intent.putExtra("cityName", tx.getCity());
            intent.putExtra("zoneName", tx.getZone());
            intent.putExtra("zoneCode", tx.getZoneCode());
            intent.putExtra("stoppable", tx.isStoppable());
            if (tx.getEnd() > 0)
            {
                // a Madrid-style ticket with a fixed end
                intent.putExtra("madridstyle", tx.isMadridStyle());
                intent.putExtra("tarifname", tx.getTarifName());
            }
            intent.putExtra("usertxfee", tx.getFee());
            intent.putExtra("usertarif", tx.isZoneHasUserTarif());
            startActivity(intent);
        }
        else
        {
            // Tickets that are no longer active, and active fixed-end tickets that are not
            // Madrid-style and prolongable, go here; the whole transaction is passed as JSON.
            Intent intent = new Intent(getBaseContext(), FinishedTicketActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("apptransaction", new Gson().toJson(tx));
            startActivity(intent);
        }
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
        mToolBarHeader.setText(getString(R.string.nav_parktransactions_title));

        ImageView toolbarIcon = findViewById(R.id.tool_bar_icon);
        toolbarIcon.setImageResource(R.drawable.baseline_local_parking_white_24);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_tx_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_menu_refresh:
            {
                // A manual refresh takes the same path as onResume, including the account and
                // network checks.
                getTransactions();
                return true;
            }
            case android.R.id.home:
            {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
