/*
 * Checks the top-up paths reached from PrePaidActivity under Robolectric against the shared stub
 * server, with anna logged in before each test. Google Pay goes through the static
 * CheckoutActivity.googlePayHost, which a test can replace with a lambda that answers with
 * PaymentData JSON. Satispay is faked by registering a package and a satispay-scheme intent filter
 * in the shadow package manager. Offline cases use TestSupport.offline and retry after running its
 * Runnable. Balances are in units where 20 EUR is 2000000, so 1 EUR is 100000.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import presto.park.hosts.GooglePayHost;
import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import presto.park.util.WebViewActivity;
import stubserver.StubServer;

/**
 * Topping up the prepaid balance from PrePaidActivity: Google Pay (CheckoutActivity), Satispay
 * (SatispayPreAuthActivity) and the PayPal and card web pages. anna starts with 20 EUR.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    private StubServer server;
    /**
     * The default locale and googlePayHost are static and outlive a test. setUp records them and
     * tearDown restores them, so a test that sets either cannot affect later ones.
     */
    private Locale locale;
    private GooglePayHost googlePay;

    @Before
    public void setUp() {
        server = TestSupport.server();
        locale = Locale.getDefault();
        googlePay = CheckoutActivity.googlePayHost;
        TestSupport.login(server, "anna@example.com");
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        CheckoutActivity.googlePayHost = googlePay;
    }

    /**
     * Follows the user's path: the Google Pay row is tapped on PrePaidActivity, and the start of
     * CheckoutActivity is checked. CheckoutActivity is then built separately, because Robolectric
     * records a start without launching it. Finally the amount is typed as text.
     */
    private CheckoutActivity checkout(String euro) {
        PrePaidActivity prePaid = Robolectric.buildActivity(PrePaidActivity.class).setup().get();
        Screens.tapText(prePaid, R.string.layout_c_google_pay);
        assertEquals(CheckoutActivity.class.getName(), TestSupport.nextStarted(prePaid));
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.googlePayAmount)).setText(euro);
        return activity;
    }

    @Test
    public void googlePayTopsUpTheBalance() {
        // A one-element array lets the lambda pass the request JSON out, since it can only capture
        // effectively final locals.
        String[] request = new String[1];
        // Google Pay's part, paid: the PaymentData of a card payment
        CheckoutActivity.googlePayHost = (activity, paymentDataRequest) -> {
            request[0] = paymentDataRequest;
            // The host answers at once with a paid card PaymentData, calling back into the same
            // activity.
            activity.onGooglePayResult("{\"apiVersion\":2,\"apiVersionMinor\":0,\"paymentMethodData\":{\"type\":\"CARD\","
                    + "\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":\"redsys-token-1\"}}}");
        };
        CheckoutActivity activity = checkout("12.50");
        activity.findViewById(R.id.googlePayButton).performClick();
        // 20.00 + 12.50 = 32.50 EUR, so the stored balance must reach 3250000 units. The check is
        // polled because the top-up runs in the background.
        TestSupport.waitUntil("balance topped up", () -> TestSupport.storedAccount().getBalance() == 3250000);

        // The request handed to the host must carry the typed amount unchanged as
        // transactionInfo.totalPrice.
        assertEquals("12.50", JsonParser.parseString(request[0]).getAsJsonObject()
                .getAsJsonObject("transactionInfo").get("totalPrice").getAsString());
        assertEquals(3250000, TestSupport.balance(server, "anna@example.com"));
        // The balance label must show the new 32.50 as well as the prefs and the server.
        assertTrue(((TextView) activity.findViewById(R.id.googlepayaccountbalance)).getText().toString().contains("32.50"));
    }

    @Test
    public void googlePayUnpaidLeavesTheBalance() {
        // googlePayHost keeps the value it had before the test. It is expected to report
        // googlepay_unavailable as a toast, and the balance must stay at 2000000 both in prefs and
        // on the server.
        CheckoutActivity activity = checkout("12.50");
        activity.findViewById(R.id.googlePayButton).performClick();
        TestSupport.waitUntil("host answered", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.googlepay_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(2000000, TestSupport.storedAccount().getBalance());
        assertEquals(2000000, TestSupport.balance(server, "anna@example.com"));
    }

    @Test
    public void satispayGetsTheTokenAndOpensTheSatispayApp() throws Exception {
        // The default locale is German while PrePaidActivity is built, and the Satispay row must
        // be visible under it.
        Locale.setDefault(Locale.GERMAN);
        PrePaidActivity prePaid = Robolectric.buildActivity(PrePaidActivity.class).setup().get();
        View satispay = prePaid.findViewById(R.id.prepaid_satispay);
        assertEquals(View.VISIBLE, satispay.getVisibility());
        satispay.performClick();
        assertEquals(SatispayPreAuthActivity.class.getName(), TestSupport.nextStarted(prePaid));

        SatispayPreAuthActivity activity = Robolectric.buildActivity(SatispayPreAuthActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.satispay_mobile)).setText("+436641234567");
        // At first no package handles the satispay scheme, so this tap is expected to end in the
        // toast Satispay ERROR404.
        activity.findViewById(R.id.getAuthToken).performClick();
        // no Satispay app here: the app says so
        TestSupport.waitUntil("Satispay not installed", () -> ("Satispay ERROR404").equals(ShadowToast.getTextOfLatestToast()));

        // the Satispay app's part: installed, it takes the pre-authorisation and answers paid
        ComponentName app = new ComponentName("com.satispay.customer", "com.satispay.customer.PreAuthorizedActivity");
        // A package, its activity and a VIEW filter for the satispay scheme are registered, so the
        // package manager resolves the app's satispay: intent to that activity.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app.getPackageName();
        pm.installPackage(info);
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("satispay");
        pm.addIntentFilterForActivity(app, filter);

        // Earlier for-result starts are drained first, so the start read after the second tap is
        // the Satispay one.
        ShadowActivity shadow = shadowOf(activity);
        while (shadow.getNextStartedActivityForResult() != null) {
            // the starts recorded so far (the pre-authorisation screen itself)
        }
        activity.findViewById(R.id.getAuthToken).performClick();
        // The start is peeked so the wait does not consume it; the next line takes it.
        TestSupport.waitUntil("Satispay app started", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The expected token comes from asking the server directly, with + encoded as %2B and
        // customer id 101, and trimmed. The assertion only holds if repeated calls return the same
        // token.
        String token = new NetworkUtils().doRequest(new AccessData().getSecureVariableURL("satispay")
                + "?cmd=getAuthToken&mobile=%2B436641234567&customerid=101").trim();
        assertEquals("satispay://preauthorized-payments/payment/generic/" + token, started.intent.getDataString());

        // RESULT_OK for the started intent goes to the activity's result handling, which is
        // expected to move on to MainActivity.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(activity));
    }

    @Test
    public void payPalAndCardOpenTheirPages() {
        PrePaidActivity prePaid = Robolectric.buildActivity(PrePaidActivity.class).setup().get();
        Screens.tapText(prePaid, R.string.layout_c_paypal);
        Intent payPal = shadowOf(prePaid).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), payPal.getComponent().getClassName());
        // The PayPal page gets the username with @ encoded as %40, and the password taken from the
        // stored account.
        assertEquals("http://sms.zonepay.example/paypal/?username=anna%40example.com&password=secret1", payPal.getStringExtra("url"));

        // A fresh PrePaidActivity is built for each tap, so getNextStartedActivity sees only that
        // screen's start.
        prePaid = Robolectric.buildActivity(PrePaidActivity.class).setup().get();
        Screens.tapText(prePaid, R.string.layout_c_credit_card);
        Intent card = shadowOf(prePaid).getNextStartedActivity();
        assertEquals("http://sms.zonepay.example/bbva/?username=anna%40example.com&password=secret1&mode=2", card.getStringExtra("url"));

        // a password with characters that a query reserves, and a space at its end
        JsonObject account = TestSupport.login(server, "anna@example.com").deepCopy();
        // deepCopy keeps the change off the JsonObject that login returned from the server. Form
        // encoding turns & into %26, + into %2B, # into %23 and spaces into +, so p&ss+w rd#
        // becomes p%26ss%2Bw+rd%23+ with the trailing space kept.
        account.addProperty("passWord", "p&ss+w rd# ");
        TestSupport.prefs().edit().putString("accountdata", StubServer.GSON.toJson(account)).commit();
        prePaid = Robolectric.buildActivity(PrePaidActivity.class).setup().get();
        Screens.tapText(prePaid, R.string.layout_c_paypal);
        assertEquals("http://sms.zonepay.example/paypal/?username=anna%40example.com&password=p%26ss%2Bw+rd%23+",
                shadowOf(prePaid).getNextStartedActivity().getStringExtra("url"));
        prePaid = Robolectric.buildActivity(PrePaidActivity.class).setup().get();
        Screens.tapText(prePaid, R.string.layout_c_credit_card);
        assertEquals("http://sms.zonepay.example/bbva/?username=anna%40example.com&password=p%26ss%2Bw+rd%23+&mode=2",
                shadowOf(prePaid).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Builds the Satispay screen with anna's mobile number typed, ready for a tap on getAuthToken.
     */
    private SatispayPreAuthActivity satispayScreen() {
        SatispayPreAuthActivity activity = Robolectric.buildActivity(SatispayPreAuthActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.satispay_mobile)).setText("+436641234567");
        return activity;
    }

    @Test
    public void satispayTappedOfflineCanBeTriedAgain() {
        SatispayPreAuthActivity activity = satispayScreen();
        Runnable online = TestSupport.offline();
        // The no_network toast is read right after the click, with no wait.
        activity.findViewById(R.id.getAuthToken).performClick();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        online.run();
        // With the network back, the same tap must reach the server and arrive at the
        // not-installed toast.
        activity.findViewById(R.id.getAuthToken).performClick();
        TestSupport.waitUntil("Satispay not installed", () -> ("Satispay ERROR404").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void satispayRefusalIsShownNotPaid() {
        // a customer the server does not know (any more): it answers with an error code, not a token
        JsonObject account = TestSupport.login(server, "anna@example.com").deepCopy();
        // The unknown customer id 999 is written only into the stored copy, so the server is asked
        // about an id it has no account for.
        account.addProperty("customerId", 999);
        TestSupport.prefs().edit().putString("accountdata", StubServer.GSON.toJson(account)).commit();
        SatispayPreAuthActivity activity = satispayScreen();
        activity.findViewById(R.id.getAuthToken).performClick();
        TestSupport.waitForDialog(activity.getString(R.string.emailnotregistered));

        // The refusal appears only as the emailnotregistered dialog, with no toast such as a
        // Satispay start or error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardLoadWithoutAccountOrNetworkCanBeTriedAgain() {
        // Without accountdata, the tap must open no dialog.
        TestSupport.prefs().edit().remove("accountdata").commit();
        PrePaidCreditCardActivity activity = Robolectric.buildActivity(PrePaidCreditCardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.loadAmount)).setText("10");
        activity.findViewById(R.id.fab_load_accout_cc).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // After login the only thing missing is the network. The no_network toast must appear, and
        // still no dialog.
        TestSupport.login(server, "anna@example.com");
        Runnable online = TestSupport.offline();
        activity.findViewById(R.id.fab_load_accout_cc).performClick();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        online.run();
        activity.findViewById(R.id.fab_load_accout_cc).performClick();
        // Only with both an account and a network does the tap show a ProgressDialog. Its closing
        // marks the server's answer.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        TestSupport.waitUntil("load answered", () -> !progress.isShowing());
    }
}
