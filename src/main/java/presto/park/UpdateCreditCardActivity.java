/*
 * Lets the user enter a new card number, CVC and expiry, then sends them encrypted to the server
 * as the account's ccdata. The account comes from the "account" intent extra as JSON, and its user
 * name and password go into the request URL. Text watchers format the number and expiry fields
 * while they are typed. The save menu item runs doSave, which validates the fields, builds the
 * card string, encrypts it with MessageCrypter and hands the URL to MyAsyncGenericTask. Nothing is
 * sent if validation or encryption fails or if there is no connection.
 */
package presto.park;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import presto.park.asynctasks.MyAsyncGenericTask;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.CreditCardExpiryTextWatcher;
import presto.park.util.CreditCardFormattingTextWatcher;
import presto.park.util.CreditCardUtils;
import presto.park.util.MessageCrypter;
import presto.park.util.Util;

/**
 * Replaces the account's credit card: accounts?user&pass&ccdata through MyAsyncGenericTask
 * ("CCUPDATE", toast ccSaved).
 */
public class UpdateCreditCardActivity extends AppCompatActivity {

    private EditText cardNumber;
    private EditText cardCvc;
    private EditText cardExpiry;
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_credit_card);

        // Gson returns null when the extra is absent.
        account = new Gson().fromJson(getIntent().getStringExtra("account"), Account.class);

        cardNumber = findViewById(R.id.registerCardNumber);
        cardCvc = findViewById(R.id.registerCardCvc);
        cardExpiry = findViewById(R.id.credit_card_expire_et);

        // The number gains a space every four digits; doSave removes those spaces before sending.
        cardNumber.addTextChangedListener(new CreditCardFormattingTextWatcher(cardNumber));
        cardExpiry.addTextChangedListener(new CreditCardExpiryTextWatcher(cardExpiry, cardCvc));

        initToolBar();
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

    private void doSave() {
        // Clears errors from a previous attempt so that only the current failures are marked.
        cardNumber.setError(null);
        cardCvc.setError(null);
        cardExpiry.setError(null);

        // Each failing check overwrites focusView, so focus lands on the last field that failed.
        // For example, an empty CVC with a bad expiry focuses the expiry field.
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(cardCvc.getText().toString())) {
            cardCvc.setError(getString(R.string.error_field_required));
            focusView = cardCvc;
            cancel = true;
        }
        if (TextUtils.isEmpty(cardNumber.getText().toString())) {
            cardNumber.setError(getString(R.string.error_field_required));
            focusView = cardNumber;
            cancel = true;
        }
        if (!CreditCardUtils.isValid(cardNumber.getText().toString().trim())) {
            cardNumber.setError(getString(R.string.ccinvalid));
            focusView = cardNumber;
            cancel = true;
        }
        if (!CreditCardUtils.isValidDate(cardExpiry.getText().toString())) {
            cardExpiry.setError(getString(R.string.expInvalid));
            focusView = cardExpiry;
            cancel = true;
        }
        if (cancel) {
            // Never null here, because every check that sets cancel also sets focusView.
            focusView.requestFocus();
            return;
        }

        // number#YYMM#CVC, as RegisterCreditCard builds ccdata
        StringBuilder ccStringBuilder = new StringBuilder();
        ccStringBuilder.append(cardNumber.getText().toString().replaceAll(" ", ""));
        ccStringBuilder.append("#");
        // The expiry is split at the slash and its parts are swapped, so "07/27" gives "2707". The
        // card "4111 1111 1111 1111" with CVC "123" then gives "4111111111111111#2707#123".
        // Without a slash, the middle field stays empty.
        String[] parts = cardExpiry.getText().toString().split("/");
        if (parts.length > 1) {
            ccStringBuilder.append(parts[1]);
            ccStringBuilder.append(parts[0]);
        }
        ccStringBuilder.append("#");
        ccStringBuilder.append(cardCvc.getText().toString());

        String encryptedString;
        try {
            MessageCrypter crypter = new MessageCrypter();
            encryptedString = crypter.encrypt(ccStringBuilder.toString());
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }

        AccessData accessData = new AccessData();
        Util util = new Util();
        String updateURL = util.prepareURL(accessData.getSecureVariableURL("accounts"), "user", account.getUserName().trim(),
                "pass", account.getPassWord(), "ccdata", encryptedString);
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // "CCUPDATE" is passed to the generic task with the URL; the task handles the server
            // reply.
            new MyAsyncGenericTask(this).execute(updateURL, "CCUPDATE");
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the save item handled below; saving happens only through it.
        getMenuInflater().inflate(R.menu.menu_edit_account, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_menu_save:
                doSave();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
