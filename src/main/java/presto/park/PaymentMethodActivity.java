/*
 * Builds the payment-method list from the account stored under accountdata, lets a tap switch to
 * an inactive method and a row's delete button remove one, and keeps the stored account in step
 * with the replies. onResume reloads the account every time, so anything saved in
 * AddPaymentMethodActivity shows up on return. Both requests are built by buildRequest and sent by
 * an async task. Their callbacks reread the account, apply the removal and the new active method,
 * save the result, and rebuild the list through saveAndRefresh. The pending deletion is kept in a
 * field between the request and its reply.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import presto.park.asynctasks.AsyncDeletePaymentTask;
import presto.park.asynctasks.AsyncSwitchPaymentTask;
import presto.park.asynctasks.PaymentDeleteRequestCompleted;
import presto.park.asynctasks.PaymentSwitchRequestCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.BankAccount;
import presto.park.pojo.CreditCard;
import presto.park.pojo.Mobile;
import presto.park.pojo.PaymentMethod;
import presto.park.pojo.PaymentSwitchResult;
import presto.park.util.AccessData;
import presto.park.util.PaymentMethodArrayAdapter;

/**
 * Lists the payment methods of the stored account. Choosing an inactive one switches to it,
 * the delete button removes one; both post JSON to paymentmethodservices with "action"
 * "switch" or "delete" and the method's "paymentMethod" and "id", and the reply
 * {paymentMethod, id} names the active method afterwards.
 */
public class PaymentMethodActivity extends AppCompatActivity
        implements PaymentSwitchRequestCompleted, PaymentDeleteRequestCompleted {

    /**
     * prefs holds accountdata; account is the copy that the list and the requests are built from,
     * replaced on each resume and after each reply.
     */
    SharedPreferences prefs;
    Account account;
    ListView paymentMethodList;
    // The method whose deletion was sent last; removed from the account when the reply arrives.
    PaymentMethod pendingDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        setTitle(getString(R.string.lb_payment_method));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A tap hands the row's PaymentMethod to switchPaymentMethod, which ignores the row that
        // is already active.
        paymentMethodList = findViewById(R.id.payment_method_List);
        paymentMethodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPaymentMethod((PaymentMethod) parent.getItemAtPosition(position));
            }
        });

        FloatingActionButton fab = findViewById(R.id.payment_method_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getBaseContext(), AddPaymentMethodActivity.class);
                startActivity(i);
            }
        });
        initToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
        if (account == null) {
            finish();
            return;
        }
        refreshList();
    }

    private void refreshList() {
        // A fresh adapter is set each time; the delete listener expects the clicked view's tag to
        // hold the PaymentMethod of its row.
        paymentMethodList.setAdapter(new PaymentMethodArrayAdapter(this, buildPaymentMethods(account),
                account.getBalance(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePaymentMethod((PaymentMethod) v.getTag());
                    }
                }));
    }

    /**
     * Prepaid first, then each bank account, credit card and mobile phone. A method is active when
     * its type is the account's paymentId and its own flag (cbActive, mobileActive) is set or its id
     * is the selectedPaymentMethod (cards have no readable flag, so only the id counts for them).
     */
    private ArrayList<PaymentMethod> buildPaymentMethods(Account acc) {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        int paymentId = acc.getPaymentId();
        String selected = acc.getSelectedPaymentMethod();

        // The prepaid row uses the six-argument constructor with every detail null, and it is
        // added even when the account has no other methods.
        methods.add(new PaymentMethod(null, null, null, null, null,
                paymentId == PaymentMethod.PAYMENT_METHOD_PREPAID));

        if (acc.getBankAccountList() != null) {
            for (BankAccount bank : acc.getBankAccountList()) {
                // Without an IBAN the bank constructor would make a second prepaid row.
                if (bank.getIban() == null || bank.getIban().length() == 0) continue;
                // The IBAN comparison ignores case, so a lowercase stored IBAN still matches the
                // selected value.
                boolean active = paymentId == PaymentMethod.PAYMENT_METHOD_BANKACCOUT
                        && (bank.isCbActive() || bank.getIban().equalsIgnoreCase(selected));
                methods.add(new PaymentMethod(null, null, bank.getIban(), bank.getBankSurNameOrCompany(),
                        bank.getBankLastName(), active));
            }
        }
        if (acc.getCreditCardList() != null) {
            for (CreditCard card : acc.getCreditCardList()) {
                // The numeric card id is turned into text to compare with the
                // selectedPaymentMethod string, so id 42 matches "42".
                boolean active = paymentId == PaymentMethod.PAYMENT_METHOD_CREDITCARD
                        && String.valueOf(card.getCreditcard_id()).equalsIgnoreCase(selected);
                methods.add(new PaymentMethod(card.getExpDate(), card.getPanMasked(), null, null, null,
                        active, card.getCreditcard_id()));
            }
        }
        if (acc.getMobilePhoneList() != null) {
            for (Mobile mobile : acc.getMobilePhoneList()) {
                // The null check stops a phone entry without a number from throwing; such an entry
                // can still be active through its own flag.
                boolean active = paymentId == PaymentMethod.PAYMENT_METHOD_PHONEBILL
                        && (mobile.isMobileActive() || (mobile.getTelNr() != null && mobile.getTelNr().equalsIgnoreCase(selected)));
                methods.add(new PaymentMethod(null, null, mobile.getTelNr(), active));
            }
        }
        return methods;
    }

    /**
     * The id sent for a method: IBAN, credit card id, phone number, or "" for prepaid.
     */
    private static String idOf(PaymentMethod paymentMethod) {
        String id = null;
        switch (paymentMethod.getMethod()) {
            case PaymentMethod.PAYMENT_METHOD_BANKACCOUT:
                id = paymentMethod.getIban();
                break;
            case PaymentMethod.PAYMENT_METHOD_CREDITCARD:
                id = String.valueOf(paymentMethod.getCreditCardId());
                break;
            case PaymentMethod.PAYMENT_METHOD_PHONEBILL:
                id = paymentMethod.getTelNr();
                break;
            default:
                break;
        }
        // A null id, such as a bank method without an IBAN, becomes "", so the JSON gets a string
        // and remove can call methods on the result.
        return id != null ? id : "";
    }

    /**
     * The body is the same for both actions and carries the credentials; a JSONException yields
     * null, which both callers take to mean send nothing.
     */
    private String buildRequest(String action, PaymentMethod paymentMethod) {
        try {
            JSONObject json = new JSONObject();
            json.put("action", action);
            json.put("paymentMethod", paymentMethod.getMethod());
            json.put("id", idOf(paymentMethod));
            json.put("username", account.getUserName());
            json.put("password", account.getPassWord());
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Shows the no-network toast itself, so callers only need to return on false.
     */
    private boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
        return false;
    }

    private void switchPaymentMethod(PaymentMethod paymentMethod) {
        // The null and already-active checks run before isConnected, so a tap on the active row
        // shows no toast even when offline.
        if (paymentMethod == null || paymentMethod.isActiveMethod() || !isConnected()) {
            return;
        }
        String body = buildRequest("switch", paymentMethod);
        if (body == null) return;
        AccessData data = new AccessData();
        AsyncSwitchPaymentTask tsk = new AsyncSwitchPaymentTask(PaymentMethodActivity.this,
                account.getUserName(), account.getPassWord());
        if (tsk.getStatus() != AsyncTask.Status.RUNNING) {
            // The URL and the JSON body are the task's two parameters.
            tsk.execute(data.getBaseURL() + "paymentmethodservices", body);
        }
    }

    private void deletePaymentMethod(PaymentMethod paymentMethod) {
        if (paymentMethod == null || !isConnected()) {
            return;
        }
        String body = buildRequest("delete", paymentMethod);
        if (body == null) return;
        // Remembered before the task starts, so the delete callback knows which entry to drop
        // locally; a second delete sent before the reply arrives replaces it.
        pendingDelete = paymentMethod;
        AccessData data = new AccessData();
        AsyncDeletePaymentTask tsk = new AsyncDeletePaymentTask(PaymentMethodActivity.this,
                account.getUserName(), account.getPassWord());
        if (tsk.getStatus() != AsyncTask.Status.RUNNING) {
            tsk.execute(data.getBaseURL() + "paymentmethodservices", body);
        }
    }

    @Override
    public void onPaymentSwitchRequestCompleted(PaymentSwitchResult result) {
        // Rereads the stored account instead of using the field, then applies the reply on top of
        // it; if nothing is stored, the reply is dropped.
        Account acc = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
        if (acc == null) return;
        // With no result, or a paymentMethod of 0 or less, the active method stays as it was, but
        // the account is still saved and the list rebuilt.
        if (result != null && result.getPaymentMethod() > 0) {
            setActive(acc, result.getPaymentMethod(), result.getId());
        }
        saveAndRefresh(acc);
    }

    @Override
    public void onPaymentDeleteRequestCompleted(PaymentSwitchResult result) {
        Account acc = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
        if (acc == null) return;
        // The local removal uses the remembered method, not the reply, so the entry is dropped
        // even when the reply is empty.
        if (pendingDelete != null) {
            remove(acc, pendingDelete);
            // Cleared so that a later reply does not try to remove the same entry again.
            pendingDelete = null;
        }
        if (result != null && result.getPaymentMethod() > 0) {
            setActive(acc, result.getPaymentMethod(), result.getId());
        }
        saveAndRefresh(acc);
    }

    /**
     * commit writes synchronously; the field and the list then switch to the saved copy, so both
     * match accountdata.
     */
    private void saveAndRefresh(Account acc) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("accountdata", new Gson().toJson(acc));
        editor.commit();
        account = acc;
        refreshList();
    }

    /**
     * Makes (method, id) the account's payment method and sets the lists' active flags to match.
     */
    private static void setActive(Account acc, int method, String id) {
        acc.setPaymentId(method);
        acc.setSelectedPaymentMethod(id);
        // The phone-bill flag follows the method type alone, whether or not a listed number
        // matched the id.
        acc.setMobilePhoneBillActivated(method == PaymentMethod.PAYMENT_METHOD_PHONEBILL);
        if (acc.getBankAccountList() != null) {
            // Each list is rebuilt with new objects that carry flag 1 for a match and 0 for the
            // rest; switching to a bank account, for example, clears every card and phone flag,
            // because the method no longer equals their type.
            ArrayList<BankAccount> banks = new ArrayList<>();
            for (BankAccount b : acc.getBankAccountList()) {
                boolean active = method == PaymentMethod.PAYMENT_METHOD_BANKACCOUT
                        && b.getIban() != null && b.getIban().equalsIgnoreCase(id);
                banks.add(new BankAccount(b.getBankSurNameOrCompany(), b.getBankLastName(), active ? 1 : 0,
                        b.getBic(), b.getIban()));
            }
            acc.setBankAccountList(banks);
        }
        if (acc.getCreditCardList() != null) {
            ArrayList<CreditCard> cards = new ArrayList<>();
            for (CreditCard c : acc.getCreditCardList()) {
                boolean active = method == PaymentMethod.PAYMENT_METHOD_CREDITCARD
                        && String.valueOf(c.getCreditcard_id()).equalsIgnoreCase(id);
                cards.add(new CreditCard(c.getCreditcard_id(), c.getPanMasked(), c.getExpDate(), active ? 1 : 0));
            }
            acc.setCreditCardList(cards);
        }
        if (acc.getMobilePhoneList() != null) {
            ArrayList<Mobile> mobiles = new ArrayList<>();
            for (Mobile m : acc.getMobilePhoneList()) {
                boolean active = method == PaymentMethod.PAYMENT_METHOD_PHONEBILL
                        && m.getTelNr() != null && m.getTelNr().equalsIgnoreCase(id);
                mobiles.add(new Mobile(m.getTelNr(), active ? 1 : 0));
            }
            acc.setMobilePhoneList(mobiles);
        }
    }

    /**
     * Drops each entry of the method's type whose key equals idOf; card ids compare exactly, while
     * IBANs and numbers ignore case. Since idOf never returns null, the comparison is called on a
     * string, and entries whose own key is null simply do not match.
     */
    private static void remove(Account acc, PaymentMethod paymentMethod) {
        String id = idOf(paymentMethod);
        switch (paymentMethod.getMethod()) {
            case PaymentMethod.PAYMENT_METHOD_BANKACCOUT:
                if (acc.getBankAccountList() != null) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the loop is still running.
                    for (Iterator<BankAccount> it = acc.getBankAccountList().iterator(); it.hasNext(); ) {
                        if (id.equalsIgnoreCase(it.next().getIban())) it.remove();
                    }
                }
                break;
            case PaymentMethod.PAYMENT_METHOD_CREDITCARD:
                if (acc.getCreditCardList() != null) {
                    for (Iterator<CreditCard> it = acc.getCreditCardList().iterator(); it.hasNext(); ) {
                        if (id.equals(String.valueOf(it.next().getCreditcard_id()))) it.remove();
                    }
                }
                break;
            case PaymentMethod.PAYMENT_METHOD_PHONEBILL:
                if (acc.getMobilePhoneList() != null) {
                    for (Iterator<Mobile> it = acc.getMobilePhoneList().iterator(); it.hasNext(); ) {
                        if (id.equalsIgnoreCase(it.next().getTelNr())) it.remove();
                    }
                }
                break;
            // Prepaid has no stored entry, so nothing is removed for it.
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes the screen; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Installs the small toolbar as the action bar; its arrow finishes the activity, the same as
     * the home item.
     */
    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_small);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
