/*
 * Fills the premium tariff screen with the monthly fee and the per-ticket fee, and makes one text
 * open the protect page in WebViewActivity. The fees come from TarifInfos JSON stored under
 * "tarifinfos" in default shared preferences; when that is missing or fails to parse, the defaults
 * stay. The locale stored in onCreate decides the page language when the text is clicked.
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

public class TarifPremium extends Fragment {

    private String eMail;
    Locale current;

    public TarifPremium() {
    }

    public static TarifPremium newInstance(int page, String eMail) {
        TarifPremium myFragment = new TarifPremium();

        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("email", eMail);
        myFragment.setArguments(args);

        return myFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by newInstance; with the bare constructor getArguments() is null and
        // this throws.
        eMail = getArguments().getString("email");
        try {
            // On any exception the locale falls back to Spanish, so the click handler can read
            // current without a null check.
            this.current = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        }catch(Exception e){
            this.current= new Locale("es");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tarif_premium, container, false);


        TextView clickuberzahl = view.findViewById(R.id.clickuberzahl_premium);
        clickuberzahl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TarifPremium.this.getActivity(), WebViewActivity.class);
                String language = TarifPremium.this.current.getLanguage();
                // The first two letters of the language code choose the page, e.g. locale fr_FR
                // gives protect_fr.html.
                String url = "https://www.parkservice.example/protect_" + language.substring(0, 2) + ".html";
                intent.putExtra("url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        });

        Gson gson = new Gson();
        Locale locale = Locale.ENGLISH;

        // Defaults kept when preferences have no tariff JSON or it cannot be read.
        String monthlyFee = "1,- EUR*";
        String ticketFee = "0,- EUR";

        // Null JSON makes Gson return null, so the getter throws and the empty catch keeps both
        // defaults. The monthly fee is set first, so it stays even if a later step fails.
        try {
            String json = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("tarifinfos", null);
            TarifInfos tarifInfos = gson.fromJson(json, TarifInfos.class);
            monthlyFee = Util.currencyUnitToEuroString(tarifInfos.getPremiumMonthlyFee(),locale);
            monthlyFee+=",- EUR";
            // Only a positive ticket fee is formatted; zero or a negative value leaves "0,- EUR".
            if(tarifInfos.getPremiumTicketFee()>0) {
                ticketFee = Util.currencyUnitToEuroString(tarifInfos.getPremiumTicketFee(), locale);
                ticketFee+=",- EUR";
            }
        }catch (Exception e) {
        }


        TextView monthlyFeeText = view.findViewById(R.id.premium_monthly_fee);
        TextView ticketFeeText= view.findViewById(R.id.premiumticketservicefee);

        monthlyFeeText.setText(monthlyFee);
        ticketFeeText.setText(ticketFee);

        return view;
    }
}
