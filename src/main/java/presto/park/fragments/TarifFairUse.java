/*
 * Fills the fair-use tariff screen: it inflates the layout, shows the transaction fee and the
 * free-ticket count, and makes two texts open pages in WebViewActivity. The fee and count come
 * from TarifInfos JSON stored under "tarifinfos" in default shared preferences, with fixed
 * defaults if that read fails. onCreate stores the device locale in current, and both click
 * handlers later read it to pick the page language.
 */
package presto.park.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.Locale;

import presto.park.R;
import presto.park.pojo.TarifInfos;
import presto.park.util.Util;
import presto.park.util.WebViewActivity;

public class TarifFairUse extends Fragment {

    private String eMail;
    Locale current;

    public TarifFairUse() {
    }

    /**
     * Stores page and e-mail in the argument bundle; onCreate reads the "email" key back, so both
     * must use the same key.
     */
    public static TarifFairUse newInstance(int page, String eMail) {
        TarifFairUse myFragment = new TarifFairUse();

        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("email", eMail);
        myFragment.setArguments(args);

        return myFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built with the bare constructor, so it must
        // be created through newInstance or this line throws.
        eMail = getArguments().getString("email");
        try {
            // Takes the first locale of the current configuration; any exception falls back to
            // Spanish so current is never left null.
            this.current = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        }catch(Exception e){
            this.current= new Locale("es");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tarif_fairuse, container, false);


        TextView clicktextView = view.findViewById(R.id.clickgratisCity);
        clicktextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TarifFairUse.this.getActivity(), WebViewActivity.class);
                String language = TarifFairUse.this.current.getLanguage();
                // The first two letters of the language code pick the page, e.g. locale de_DE
                // gives gratis_de.html.
                String url = "https://www.parkservice.example/gratis_" + language.substring(0, 2) + ".html";
                intent.putExtra("url", url);
                // CLEAR_TOP reuses a WebViewActivity already in the task and closes the activities
                // above it instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        });
        Gson gson = new Gson();
        Locale locale = Locale.ENGLISH;

        // Defaults shown when preferences hold no JSON or reading it fails.
        String txFee = "0.05,- EUR";
        // Every character "5" in this string resource is later replaced by the free-ticket count,
        // e.g. 10 turns "5" into "10".
        String tickets = getString(R.string.txfee);

        // A missing key gives null JSON, Gson returns null for it, and the getter call throws; the
        // empty catch then keeps the defaults. Values assigned before a failure stay.
        try {
            String json = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("tarifinfos", null);
            TarifInfos tarifInfos = gson.fromJson(json, TarifInfos.class);
            txFee = Util.currencyUnitToEuroString(tarifInfos.getFairUserTxFee(),locale);
            // The Util result gets the ",- EUR" suffix so it matches the default's format.
            txFee+=",- EUR";
            tickets = tickets.replace("5", String.valueOf(tarifInfos.getFairUseTxFree()));
        }catch (Exception e) {
        }
        TextView txFeeText = view.findViewById(R.id.fairusetxfee);
        TextView ticketText = view.findViewById(R.id.fairusegratistickets);

        txFeeText.setText(txFee);
        ticketText.setText(tickets);

        TextView clickuberzahl = view.findViewById(R.id.clickuberzahl_fairuse);
        clickuberzahl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TarifFairUse.this.getActivity(), WebViewActivity.class);
                String language = TarifFairUse.this.current.getLanguage();
                // Same pattern as the first link, but for the protect page, e.g. protect_es.html
                // for Spanish.
                String url = "https://www.parkservice.example/protect_" + language.substring(0, 2) + ".html";
                intent.putExtra("url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }


        });
        return view;

    }
}
