/*
 * Shows the tariffs handed over as a string extra and, on a tap, searches the cached transaction
 * list for a running ticket with that tariff code and the chosen plate. The fields prefs, tarifs
 * and extras are filled in onCreate and read later by chooseTarif, so they must be set before any
 * row can be tapped. A matching ticket fills StopActivity's extras from the stored transaction.
 * Without one, MinuteActivity gets the tariff's limits plus the zone data copied from this
 * screen's own extras.
 */
package presto.park;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import presto.park.asynctasks.AsyncUtils;
import presto.park.pojo.AppTransaction;
import presto.park.util.CityObject;
import presto.park.util.Util;

/**
 * Lists the tariffs of a zone. Choosing one opens the running ticket for that tariff and the
 * chosen plate (StopActivity), or else the minute selection for it (MinuteActivity).
 */
public class TarifActivity extends AppCompatActivity {

    SharedPreferences prefs;
    /**
     * Starts empty, so the screen shows no rows when parsing fails. Row positions index this list
     * directly.
     */
    ArrayList<CityObject.Tarif> tarifs = new ArrayList<CityObject.Tarif>();
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarif);
        setTitle(getString(R.string.tarif));
        initToolBar();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        extras = getIntent().getExtras();
        // An empty Bundle lets chooseTarif read zone keys without a null check: a missing key
        // gives null for strings and false for booleans.
        if (extras == null)
            extras = new Bundle();
        try {
            // If parsing throws, the assignment never happens and tarifs stays the empty list
            // above.
            tarifs = Util.getTarifsFromString(extras.getString("tarifList"));
        } catch (Exception e) {
        }

        // Names are added in the same order as tarifs, so a list position points at the same
        // tariff in both.
        ArrayList<String> names = new ArrayList<String>();
        for (CityObject.Tarif tarif : tarifs)
            names.add(tarif.getTarifName());

        ListView list = findViewById(R.id.tarif_List);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseTarif(tarifs.get(position));
            }
        });
    }

    void chooseTarif(CityObject.Tarif tarif) {
        Intent intent;
        ArrayList<AppTransaction> txList = AsyncUtils.decodeJSONTxList(prefs.getString("txlist", null));
        // A non-negative result is used as an index into txList; a negative one means no running
        // ticket matches this tariff code and plate.
        int activeTx = Util.getActiveTxId(txList, tarif.getTarifCode(), prefs.getString("choosenLicensePlate", null));

        if (activeTx >= 0) {
            // a ticket for this tariff and plate is already running
            AppTransaction tx = txList.get(activeTx);
            // Every extra except tarifname comes from the stored transaction, not from this
            // screen's extras.
            intent = new Intent(getBaseContext(), StopActivity.class);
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
            intent.putExtra("usertxfee", tx.getFee());
            intent.putExtra("usertarif", tx.isZoneHasUserTarif());
            intent.putExtra("madridstyle", tx.isMadridStyle());
            intent.putExtra("tarifname", tarif.getTarifName());
        } else {
            intent = new Intent(getBaseContext(), MinuteActivity.class);
            intent.putExtra("min", tarif.getMinuteMin());
            intent.putExtra("max", tarif.getMinuteMax());
            intent.putExtra("zonecode", tarif.getTarifCode());
            intent.putExtra("tarifname", tarif.getTarifName());
            // parkmethod is the inverse of fixed price: a fixed-price tariff sends false.
            intent.putExtra("parkmethod", !tarif.isFixedPrice());
            intent.putExtra("cityName", extras.getString("cityName"));
            intent.putExtra("zoneName", extras.getString("zoneName"));
            intent.putExtra("usertarif", extras.getBoolean("usertarif"));
            intent.putExtra("needsvignette", extras.getBoolean("needsvignette"));
            intent.putExtra("canStop", extras.getBoolean("canStop"));
            intent.putExtra("zoneInfo", extras.getString("zoneInfo"));
            // The coordinates are forwarded only as a pair, so a missing one is not sent as
            // getDouble's default of 0.0.
            if (extras.containsKey("latitude") && extras.containsKey("longitude")) {
                intent.putExtra("latitude", extras.getDouble("latitude"));
                intent.putExtra("longitude", extras.getDouble("longitude"));
            }
            if (extras.getString("aboType") != null)
                intent.putExtra("aboType", extras.getString("aboType"));
        }
        // If the target activity is already in the task, the activities above it are closed
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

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
}
