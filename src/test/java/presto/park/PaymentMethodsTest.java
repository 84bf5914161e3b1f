/*
 * Robolectric tests that drive the payment-method screens against the stub server and check two
 * records of the same user: the account stored on the device (TestSupport.storedAccount) and the
 * server's JSON account. Each test logs a user in with TestSupport.login, builds the screen with
 * Robolectric and clicks its views. Because requests finish asynchronously, each test then polls
 * with TestSupport.waitUntil until the stored account changes, and only then asserts. The
 * bank-account tests set a German default Locale, which tearDown puts back from the value setUp
 * saved. The private helpers hold the navigation and form filling that several tests share.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import presto.park.pojo.PaymentMethod;
import presto.park.util.WebViewActivity;
import stubserver.StubServer;

/**
 * Payment methods (PaymentMethodActivity): switch and delete through paymentmethodservices; adding a
 * SEPA account, a mobile phone bill (TAN) and a card (AddCreditCardActivity, no route to it).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {

    /**
     * Stub backend; tests read its account JSON through accountByUser and its raw state through
     * data.
     */
    private StubServer server;
    /**
     * Default Locale before the test; Locale.setDefault is JVM-wide, so without restoring it the
     * German default from bankAccountScreen would carry into later tests.
     */
    private Locale locale;

    @Before
    public void setUp() {
        server = TestSupport.server();
        locale = Locale.getDefault();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** The list's rows, laid out: prepaid, then banks, cards, phones. */
    private static ListView rows(PaymentMethodActivity activity) {
        ListView list = activity.findViewById(R.id.payment_method_List);
        // Lays out the adapter's rows as child views so getChildAt returns them; call it again
        // after the data changes to see new rows.
        Shadows.shadowOf(list).populateItems();
        return list;
    }

    private static boolean marked(ListView list, int row) {
        // A row counts as the active method when its paymentMethodPersonBlue view is VISIBLE; the
        // row index is a child position, so rows() must have populated the list first.
        return list.getChildAt(row).findViewById(R.id.paymentMethodPersonBlue).getVisibility() == View.VISIBLE;
    }

    private PaymentMethodActivity paymentMethods(String user) {
        TestSupport.login(server, user);
        return Robolectric.buildActivity(PaymentMethodActivity.class).setup().get();
    }

    @Test
    public void choosingAnotherMethodSwitchesToIt() {
        // This user's fixture yields four rows, one per kind in the order prepaid, bank, card,
        // phone; row 1 being marked means the bank account starts active.
        PaymentMethodActivity activity = paymentMethods("paula@example.com");
        ListView list = rows(activity);
        assertEquals(4, list.getCount());
        assertTrue(marked(list, 1));

        // Row 2 is the card; the wait ends once the switch request has updated the stored account.
        Shadows.shadowOf(list).performItemClick(2);
        TestSupport.waitUntil("switch to the card", () -> TestSupport.storedAccount().getPaymentId() == PaymentMethod.PAYMENT_METHOD_CREDITCARD);

        assertEquals("21", TestSupport.storedAccount().getSelectedPaymentMethod());
        JsonObject account = server.accountByUser("paula@example.com");
        // The server's record must agree with the device: paymentId 3 and the same selected method
        // "21".
        assertEquals(3, StubServer.num(account, "paymentId"));
        assertEquals("21", StubServer.str(account, "selectedPaymentMethod"));
        // Repopulated so the marks reflect the account after the switch.
        list = rows(activity);
        assertTrue(marked(list, 2));
        assertFalse(marked(list, 1));
    }

    @Test
    public void deletingAMethodRemovesIt() {
        PaymentMethodActivity activity = paymentMethods("paula@example.com");
        // Row 3 is the phone; its own delete button is clicked, not the row.
        rows(activity).getChildAt(3).findViewById(R.id.paymentMethod_Delete).performClick();
        TestSupport.waitUntil("phone deleted", () -> TestSupport.storedAccount().getMobilePhoneList().isEmpty());

        assertEquals(0, server.accountByUser("paula@example.com").getAsJsonArray("mobilePhoneList").size());
        // Deleting a method that is not active leaves the bank account selected (paymentId 2), and
        // the list drops from 4 to 3 rows.
        assertEquals(2, TestSupport.storedAccount().getPaymentId());
        assertEquals(3, rows(activity).getCount());
    }

    @Test
    public void deletingTheActiveMethodFallsBackToPrepaid() {
        PaymentMethodActivity activity = paymentMethods("paula@example.com");
        // Row 1 is the active bank account, so deleting it must move the selection to prepaid:
        // paymentId 1 on the server and row 0 marked.
        rows(activity).getChildAt(1).findViewById(R.id.paymentMethod_Delete).performClick();
        TestSupport.waitUntil("bank account deleted", () -> TestSupport.storedAccount().getBankAccountList().isEmpty());

        assertEquals(PaymentMethod.PAYMENT_METHOD_PREPAID, TestSupport.storedAccount().getPaymentId());
        JsonObject account = server.accountByUser("paula@example.com");
        assertEquals(1, StubServer.num(account, "paymentId"));
        assertEquals(0, account.getAsJsonArray("bankAccountList").size());
        ListView list = rows(activity);
        assertEquals(3, list.getCount());
        assertTrue(marked(list, 0));
    }

    /**
     * Sets Locale.GERMANY before login and before any screen is built, so every screen is created
     * under it. Robolectric only records the started intent, so the test checks its class and then
     * builds AddBankAccountActivity itself.
     */
    private AddBankAccountActivity bankAccountScreen() {
        Locale.setDefault(Locale.GERMANY);
        TestSupport.login(server, "anna@example.com");
        AddPaymentMethodActivity add = Robolectric.buildActivity(AddPaymentMethodActivity.class).setup().get();
        add.findViewById(R.id.add_payment_method_sepa_layout).performClick();
        assertEquals(AddBankAccountActivity.class.getName(), TestSupport.nextStarted(add));
        return Robolectric.buildActivity(AddBankAccountActivity.class).setup().get();
    }

    /**
     * Fills owner, IBAN and BIC, ticks the checkbox and submits; callers decide whether to wait
     * for success or to check an error.
     */
    private static void fillBankAccount(AddBankAccountActivity activity, String iban) {
        ((EditText) activity.findViewById(R.id.sepa_owner)).setText("Anna-Maria Example");
        ((EditText) activity.findViewById(R.id.sepa_IBAN)).setText(iban);
        ((EditText) activity.findViewById(R.id.sepa_BIC)).setText("BKAUATWW");
        ((CheckBox) activity.findViewById(R.id.bank_account_checkBox)).setChecked(true);
        activity.findViewById(R.id.sepa_fab).performClick();
    }

    @Test
    public void addsABankAccount() {
        AddBankAccountActivity activity = bankAccountScreen();
        // The IBAN is typed with spaces; the stored and sent form has none: "AT61 1904 3002 3457
        // 3201" becomes "AT611904300234573201".
        fillBankAccount(activity, "AT61 1904 3002 3457 3201");
        // A finishing activity is the sign that the server accepted the account.
        TestSupport.waitUntil("bank account added", activity::isFinishing);

        assertEquals(PaymentMethod.PAYMENT_METHOD_BANKACCOUT, TestSupport.storedAccount().getPaymentId());
        assertEquals("AT611904300234573201", TestSupport.storedAccount().getSelectedPaymentMethod());
        assertEquals("Anna-Maria Example", TestSupport.storedAccount().getBankAccountList().get(0).getBankSurNameOrCompany());
        JsonObject bank = server.accountByUser("anna@example.com").getAsJsonArray("bankAccountList").get(0).getAsJsonObject();
        assertEquals("BKAUATWW", StubServer.str(bank, "bic"));
        assertEquals("AT611904300234573201", StubServer.str(bank, "iban"));
    }

    @Test
    public void bankAccountSentOfflineCanBeSentAgain() {
        AddBankAccountActivity activity = bankAccountScreen();
        // offline() cuts the network and returns the Runnable that restores it; the offline submit
        // only shows the no_network toast.
        Runnable online = TestSupport.offline();
        fillBankAccount(activity, "AT61 1904 3002 3457 3201");
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        online.run();
        // Submitted again without refilling, so the form must keep its fields after the failed
        // try.
        activity.findViewById(R.id.sepa_fab).performClick();
        TestSupport.waitUntil("bank account added", activity::isFinishing);
        assertEquals("AT611904300234573201", TestSupport.storedAccount().getSelectedPaymentMethod());
    }

    @Test
    public void invalidIbanIsRefused() throws Exception {
        AddBankAccountActivity activity = bankAccountScreen();
        // Differs from the accepted IBAN only in its last digit (3202 instead of 3201), so the
        // check fails locally: field error, activity still open, no bank account and paymentId
        // still 1 on the server.
        fillBankAccount(activity, "AT611904300234573202");
        EditText iban = activity.findViewById(R.id.sepa_IBAN);
        assertEquals(activity.getString(R.string.iban_invalid), String.valueOf(iban.getError()));
        assertFalse(activity.isFinishing());
        assertEquals(0, server.accountByUser("anna@example.com").getAsJsonArray("bankAccountList").size());
        assertEquals(1, StubServer.num(server.accountByUser("anna@example.com"), "paymentId"));
    }

    @Test
    public void cardPageGetsTheCredentialsEncoded() {
        // a password with characters that a query reserves, and a space at its end
        JsonObject account = TestSupport.login(server, "anna@example.com").deepCopy();
        // deepCopy keeps the changed password out of the object login returned; writing it under
        // "accountdata" makes the activity read this password.
        account.addProperty("passWord", "p&ss+w rd# ");
        TestSupport.prefs().edit().putString("accountdata", StubServer.GSON.toJson(account)).commit();
        AddPaymentMethodActivity add = Robolectric.buildActivity(AddPaymentMethodActivity.class).setup().get();
        add.findViewById(R.id.add_payment_method_creditcard_layout).performClick();
        Intent page = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Form encoding of the query: "@" becomes %40, and "p&ss+w rd# " becomes
        // "p%26ss%2Bw+rd%23+", with "&", "+" and "#" escaped and both spaces, the trailing one
        // too, sent as "+".
        assertEquals("http://sms.zonepay.example/bbva/?username=anna%40example.com&password=p%26ss%2Bw+rd%23+&mode=1",
                page.getStringExtra("url"));
    }

    /**
     * Opens the phone-bill screen from the add screen, submits the number and waits until the TAN
     * field appears, which only happens after the server has answered.
     */
    private AddMobilePhoneBillActivity tanSent(String number) {
        TestSupport.login(server, "anna@example.com");
        AddPaymentMethodActivity add = Robolectric.buildActivity(AddPaymentMethodActivity.class).setup().get();
        add.findViewById(R.id.add_payment_method_mobilebill_layout).performClick();
        assertEquals(AddMobilePhoneBillActivity.class.getName(), TestSupport.nextStarted(add));
        AddMobilePhoneBillActivity activity = Robolectric.buildActivity(AddMobilePhoneBillActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile_phone_number)).setText(number);
        activity.findViewById(R.id.MobilePhone_Absenden).performClick();
        TestSupport.waitUntil("TAN field", () -> activity.findViewById(R.id.tanview).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Clicking toggles the terms checkbox on; the same button that sent the number now sends the
     * TAN.
     */
    private static void enterTan(AddMobilePhoneBillActivity activity, String tan) {
        ((EditText) activity.findViewById(R.id.mobile_phone_tan)).setText(tan);
        activity.findViewById(R.id.handyrechnungchkAgb).performClick();
        activity.findViewById(R.id.MobilePhone_Absenden).performClick();
    }

    @Test
    public void addsTheMobilePhoneBillWithTheTanSent() {
        // Typed as "06641112233" but stored as "436641112233": the leading 0 gives way to 43, and
        // the stub files the TAN under that form.
        AddMobilePhoneBillActivity activity = tanSent("06641112233");
        // Reads the TAN the stub issued from its "tans" map, keyed by the number in that form.
        String tan = StubServer.str(server.data.getAsJsonObject("tans").getAsJsonObject("436641112233"), "tan");
        enterTan(activity, tan);
        TestSupport.waitUntil("phone bill activated", () -> TestSupport.storedAccount().getPaymentId() == PaymentMethod.PAYMENT_METHOD_PHONEBILL);

        assertTrue(TestSupport.storedAccount().isMobilePhoneBillActivated());
        assertEquals("436641112233", TestSupport.storedAccount().getSelectedPaymentMethod());
        assertEquals("436641112233", TestSupport.storedAccount().getMobilePhoneList().get(0).getTelNr());
        String activated = activity.getString(R.string.mobile_phone_bill_activated);
        assertEquals(activated, TestSupport.dialogMessage());
        // Exactly one AlertDialog carries the activation message, so it must be shown once and not
        // twice.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && activated.equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage()))).count());
        JsonArray phones = server.accountByUser("anna@example.com").getAsJsonArray("mobilePhoneList");
        assertEquals("436641112233", StubServer.str(phones.get(0).getAsJsonObject(), "telNr"));
    }

    @Test
    public void wrongTanActivatesNothing() {
        AddMobilePhoneBillActivity activity = tanSent("436641112233");
        String tan = StubServer.str(server.data.getAsJsonObject("tans").getAsJsonObject("436641112233"), "tan");
        // Picks a TAN that cannot equal the real one: 111111 when the real one happens to be
        // 000000.
        enterTan(activity, tan.equals("000000") ? "111111" : "000000");
        TestSupport.waitForDialog(activity.getString(R.string.tan_invalid));

        assertEquals(PaymentMethod.PAYMENT_METHOD_PREPAID, TestSupport.storedAccount().getPaymentId());
        assertTrue(TestSupport.storedAccount().getMobilePhoneList().isEmpty());
        assertEquals(1, StubServer.num(server.accountByUser("anna@example.com"), "paymentId"));
        // The issued TAN stays on the server after a wrong try.
        assertNotNull(server.data.getAsJsonObject("tans").get("436641112233"));
    }

    /**
     * The card screen is built directly because nothing in the app starts it.
     */
    private AddCreditCardActivity cardScreen() {
        TestSupport.login(server, "anna@example.com");
        return Robolectric.buildActivity(AddCreditCardActivity.class).setup().get();
    }

    @Test
    public void addsACard() {
        AddCreditCardActivity activity = cardScreen();
        // For a year Y, "11/Y" is typed and the server must store Y followed by "11", year first.
        String year = AccountFlow.cardYear();
        ((EditText) activity.findViewById(R.id.registerCardNumber)).setText("4000056655665556");
        ((EditText) activity.findViewById(R.id.credit_card_expire_et)).setText("11/" + year);
        ((EditText) activity.findViewById(R.id.registerCardCvc)).setText("321");
        activity.findViewById(R.id.fab_add_creditcard).performClick();
        TestSupport.waitUntil("card added", activity::isFinishing);

        assertEquals(PaymentMethod.PAYMENT_METHOD_CREDITCARD, TestSupport.storedAccount().getPaymentId());
        // Masking keeps the first and the last four digits; the full number must not appear
        // anywhere in the server's card JSON.
        assertEquals("4000 **** **** 5556", TestSupport.storedAccount().getCreditCardList().get(0).getPanMasked());
        assertEquals(String.valueOf(TestSupport.storedAccount().getCreditCardList().get(0).getCreditcard_id()), TestSupport.storedAccount().getSelectedPaymentMethod());
        JsonObject card = server.accountByUser("anna@example.com").getAsJsonArray("creditCardList").get(0).getAsJsonObject();
        assertEquals(year + "11", StubServer.str(card, "expDate"));
        assertFalse(card.toString().contains("4000056655665556"));
    }

    @Test
    public void incompleteExpiryIsRefused() {
        AddCreditCardActivity activity = cardScreen();
        ((EditText) activity.findViewById(R.id.registerCardNumber)).setText("4000056655665556");
        EditText expiry = activity.findViewById(R.id.credit_card_expire_et);
        // A single digit is too short to be an expiry, so the local check refuses it and nothing
        // reaches the server.
        expiry.setText("1");
        ((EditText) activity.findViewById(R.id.registerCardCvc)).setText("321");
        activity.findViewById(R.id.fab_add_creditcard).performClick();

        assertEquals(activity.getString(R.string.expInvalid), String.valueOf(expiry.getError()));
        assertFalse(activity.isFinishing());
        assertEquals(0, server.accountByUser("anna@example.com").getAsJsonArray("creditCardList").size());
    }
}
