/*
 * Lets the user pick a payment method after the e-mail and tariff have been chosen. onCreate shows
 * the SEPA panel only for German and the Satispay panel only for Italian, then reads the "email"
 * and "tarif" extras. Each choose* handler forwards both values with a numeric "paymentmethod"
 * code to PromotionActivity and closes this screen.
 */
package presto.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class RegisterPaymentActivity extends AppCompatActivity {

    private LinearLayout sepaView;
    private LinearLayout satispayView;

    private String eMail;
    /**
     * Stays 0 when no extras arrive or when the "tarif" key is missing, since getInt falls back to
     * 0.
     */
    private int tarif = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_payment);

        // The up arrow comes from the theme's action bar. Its clicks arrive as android.R.id.home
        // in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.choosepaymentheader);

        sepaView = findViewById(R.id.register_sepa_view);
        satispayView = findViewById(R.id.register_satispay_view);

        // Both panels start hidden, so in any language other than "de" or "it" neither is offered.
        sepaView.setVisibility(View.GONE);
        satispayView.setVisibility(View.GONE);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("de"))
            sepaView.setVisibility(View.VISIBLE);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("it"))
            satispayView.setVisibility(View.VISIBLE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                eMail = extras.getString("email");
                tarif = extras.getInt("tarif");
            }
            catch (Exception e) {
                Toast.makeText(this, "ERROR gettingin Bundle Infos!!!", Toast.LENGTH_LONG);
            }
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends payment method code 2. Every choose* method has the public void (View) signature that
     * a layout onClick attribute requires. Each one calls finish() after starting the next screen,
     * so back navigation skips this one.
     */
    public void choosePostPaid(View view) {
        Intent i = new Intent(getBaseContext(), PromotionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("email", eMail);
        i.putExtra("tarif", tarif);
        i.putExtra("paymentmethod", 2);
        startActivity(i);
        finish();
    }

    public void choosePrePaid(View view) {
        Intent i = new Intent(getBaseContext(), PromotionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("email", eMail);
        i.putExtra("tarif", tarif);
        i.putExtra("paymentmethod", 1);  //PrePaid
        startActivity(i);
        finish();
    }

    public void chooseSatispay(View view) {
        Intent i = new Intent(getBaseContext(), PromotionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("email", eMail);
        i.putExtra("tarif", tarif);
        i.putExtra("paymentmethod", 3);  //Satispay
        startActivity(i);
        finish();
    }

    public void chooseSepa(View view) {
        Intent i = new Intent(getBaseContext(), PromotionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("email", eMail);
        i.putExtra("tarif", tarif);
        i.putExtra("paymentmethod", 4);  //SEPA
        startActivity(i);
        finish();
    }
}
