/*
 * Drives the account screens under Robolectric against the stub server. Each test builds an
 * activity, types into its fields, clicks buttons or menu items, and follows the screens it starts
 * with AccountFlow.next. Server replies arrive asynchronously, so each test waits with
 * TestSupport.waitUntil on a visible sign such as the screen finishing, a toast or a dialog. It
 * then checks the account stored in the app's preferences and the stub server's JSON data. Google
 * and Facebook sign-in results are injected through AccountFlow instead of the real SDK screens.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static presto.park.AccountFlow.cardYear;
import static presto.park.AccountFlow.chooser;
import static presto.park.AccountFlow.error;
import static presto.park.AccountFlow.next;
import static presto.park.AccountFlow.string;
import static presto.park.AccountFlow.type;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import presto.park.pojo.Account;
import presto.park.util.MessageCrypter;
import stubserver.StubServer;

/**
 * Issue 7: log in, Google and Facebook sign-in, switching accounts, forgotten credentials, the
 * account overview with the holder's data and the tariff switch, each through the app's screens
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * JUnit creates a new test instance per test method, so each test reads this field from its
     * own TestSupport.server() call.
     */
    private final StubServer server = TestSupport.server();

    @Test
    public void logsInWithEmailAndPassword() {
        AccountListChooseActivity chooser = chooser();
        // The chooser's first entry opens the login screen and finishes the chooser itself.
        chooser.findViewById(R.id.account_list_choose_layout_1).performClick();
        LoginActivity login = next(chooser, LoginActivity.class);
        assertTrue(chooser.isFinishing());

        type(login, R.id.email, "anna@example.com");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();

        // The login request completes asynchronously. The screen finishing is the sign that the
        // account was stored, so the stored-account checks must come after this wait.
        TestSupport.waitUntil("login", login::isFinishing);
        assertEquals("anna@example.com", TestSupport.storedAccount().getUserName());
        assertEquals(2000000, TestSupport.storedAccount().getBalance());
        assertEquals(string(R.string.active_account) + " Anna Example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRefusesEmptyFieldWrongPasswordAndUnknownEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "anna@example.com");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(string(R.string.error_field_required), String.valueOf(error(login, R.id.password)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(login, R.id.password, "wrong");
        login.findViewById(R.id.email_sign_in_button).performClick();
        TestSupport.waitForDialog(string(R.string.listinvalidcredential));

        type(login, R.id.email, "nobody@example.com");
        login.findViewById(R.id.email_sign_in_button).performClick();
        TestSupport.waitForDialog(string(R.string.emailnotregistered));
        assertFalse(login.isFinishing());
        assertNull(TestSupport.prefs().getString("accountdata", null));
    }

    @Test
    public void signsInWithGoogle() {
        AccountListChooseActivity chooser = chooser();
        ((ViewGroup) chooser.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        Intent signIn = shadowOf(chooser).getNextStartedActivityForResult().intent;

        // Stands in for the Google screen by handing the chooser a prepared signed-in account, as
        // if that screen had returned RESULT_OK.
        shadowOf(chooser).receiveResult(signIn, Activity.RESULT_OK,
                AccountFlow.googleSignInResult("108234567890123456789", "gina@example.com"));

        // On success the chooser finishes and starts MainActivity, after which the stored account
        // carries the Google user's email.
        TestSupport.waitUntil("Google login", chooser::isFinishing);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(chooser));
        assertEquals("gina@example.com", TestSupport.storedAccount().getUserName());
        assertEquals("D6C9F9FB27E59503044EF1E86", TestSupport.storedAccount().getPassWord());
    }

    @Test
    public void signsInWithFacebook() throws Exception {
        // Logging out first drops any Facebook token left by an earlier test. The Graph executor
        // diverts the SDK's Graph requests so the "me" request can be answered here. The finally
        // block restores the executor and logs out again so later tests start clean.
        TestSupport.processStart();
        LoginManager.getInstance().logOut();
        AccountFlow.Graph graph = new AccountFlow.Graph();
        try {
            AccountListChooseActivity chooser = AccountFlow.facebookLogin(graph, "10204567", "fred@example.com");

            TestSupport.waitUntil("Facebook login", chooser::isFinishing);
            assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(chooser));
            assertEquals("fred@example.com", TestSupport.storedAccount().getUserName());
            assertEquals(1, TestSupport.storedAccount().getTarif());
        } finally {
            graph.close();
            LoginManager.getInstance().logOut();
        }
    }

    @Test
    public void unknownFacebookUserGoesToRegistration() throws Exception {
        TestSupport.processStart();
        LoginManager.getInstance().logOut();
        AccountFlow.Graph graph = new AccountFlow.Graph();
        try {
            AccountListChooseActivity chooser = AccountFlow.facebookLogin(graph, "777001", "newbie@example.com");

            // An unknown Facebook user is sent to registration instead of being logged in, so the
            // test waits for AcceptAGBActivity to be started.
            TestSupport.waitUntil("registration", () -> AcceptAGBActivity.class.getName().equals(TestSupport.nextStarted(chooser)));
            Intent agb = shadowOf(chooser).getNextStartedActivity();
            assertEquals(AcceptAGBActivity.class.getName(), agb.getComponent().getClassName());
            assertEquals("newbie@example.com", agb.getStringExtra("email"));
            // The Facebook id travels in the "googleId" extra as the first 25 characters of its
            // MessageCrypter encryption.
            assertEquals(new MessageCrypter().encrypt("777001").substring(0, 25), agb.getStringExtra("googleId"));
        } finally {
            graph.close();
            LoginManager.getInstance().logOut();
        }
    }

    @Test
    public void switchesToAnotherAccountOfTheCustomer() {
        TestSupport.login(server, "anna@example.com");
        AccountListActivity list = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_account_List);
        // The account list is filled by an asynchronous request, so the test waits until the
        // adapter exists and holds both accounts of the customer.
        TestSupport.waitUntil("account list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        Account ben = (Account) rows.getAdapter().getItem(1);
        assertEquals("ben@example.com", ben.getUserName());
        // Clicks row 1 with a freshly built row view, passing position 1 and id 1, as a tap on the
        // second account would.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);

        // The switch finishes the list screen and replaces the stored account with the chosen one,
        // including its cuserId.
        TestSupport.waitUntil("switch", list::isFinishing);
        assertEquals("ben@example.com", TestSupport.storedAccount().getUserName());
        assertEquals(5, TestSupport.storedAccount().getCuserId());
    }

    @Test
    @Config(qualifiers = "de")
    public void sendsCredentialsByEmailAndBySms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.requestcredentials).performClick();
        SendCredentialsActivity send = next(login, SendCredentialsActivity.class);

        type(send, R.id.credential_email, "anna@example.com");
        send.findViewById(R.id.request_credential).performClick();
        TestSupport.waitUntil("mail sent", () -> string(R.string.email_sent).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject mail = server.data.getAsJsonArray("outbox").get(0).getAsJsonObject();
        assertEquals("anna@example.com", StubServer.str(mail, "to"));
        assertTrue(StubServer.str(mail, "text").contains("secret1"));

        // The email field is cleared so that only the mobile number is filled for the SMS request.
        type(send, R.id.credential_email, "");
        type(send, R.id.credential_mobile, "0664 1234567");
        send.findViewById(R.id.request_credential).performClick();
        TestSupport.waitUntil("SMS sent", () -> string(R.string.regCredentialsSentasSMS).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("436641234567", StubServer.str(server.data.getAsJsonArray("outbox").get(1).getAsJsonObject(), "to"));

        type(send, R.id.credential_mobile, "");
        type(send, R.id.credential_email, "bert@example.com");
        send.findViewById(R.id.request_credential).performClick();
        // A blocked account gets a dialog and nothing new in the outbox, so it stays at the two
        // earlier messages.
        TestSupport.waitForDialog(string(R.string.credentialsAccountBlocked));
        assertEquals(2, server.data.getAsJsonArray("outbox").size());
    }

    @Test
    public void overviewShowsHolderAndSavesEditedHolder() {
        TestSupport.login(server, "anna@example.com");
        EditAccountOverviewActivity overview = Robolectric.buildActivity(EditAccountOverviewActivity.class).setup().get();
        TextView holder = overview.findViewById(R.id.edit_account_holder);
        // The holder name is loaded asynchronously, so the test waits for the text before checking
        // that the payment method reads as prepaid.
        TestSupport.waitUntil("overview", () -> "Anna Example".equals(holder.getText().toString()));
        assertEquals(string(R.string.prepaid), ((TextView) overview.findViewById(R.id.account_edit_paymentmethod)).getText().toString());

        // On the overview, the menu item with id action_menu_save starts the owner editor; in the
        // editor the same id saves.
        shadowOf(overview).clickMenuItem(R.id.action_menu_save);
        EditOwnerActivity edit = next(overview, EditOwnerActivity.class);
        type(edit, R.id.account_lastname, "Muster");
        type(edit, R.id.account_city, "Neustadt");
        shadowOf(edit).clickMenuItem(R.id.action_menu_save);

        TestSupport.waitUntil("update", () -> string(R.string.account_update_ok).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject anna = server.accountByUser("anna@example.com");
        assertEquals("Muster", StubServer.str(anna, "lastName"));
        assertEquals("Neustadt", StubServer.str(anna, "city"));
        // The update changes only the edited fields; the balance on the server stays as it was.
        assertEquals(2000000, StubServer.num(anna, "balance"));
    }

    @Test
    public void holderUpdateWithAnAddressOfAnotherAccountIsRefused() {
        JsonObject anna = TestSupport.login(server, "anna@example.com");
        // The editor takes the account as a JSON string in the "account" extra, here the one the
        // stub server returned at login.
        Intent intent = new Intent(TestSupport.context(), AccountEditActivity.class).putExtra("account", anna.toString());
        AccountEditActivity edit = Robolectric.buildActivity(AccountEditActivity.class, intent).setup().get();
        type(edit, R.id.account_email, "carl@example.com");
        shadowOf(edit).clickMenuItem(R.id.action_menu_save);

        // Another account already uses the typed address, so the server refuses the change, a
        // dialog is shown and the stored address is unchanged.
        TestSupport.waitForDialog("The e-mail address is already used by another account.");
        assertEquals("anna@example.com", StubServer.str(server.accountByUser("anna@example.com"), "eMail"));
    }

    @Test
    public void switchesTariffFromTheOverview() {
        TestSupport.processStart();
        TestSupport.login(server, "anna@example.com");
        EditAccountOverviewActivity overview = Robolectric.buildActivity(EditAccountOverviewActivity.class).setup().get();
        overview.findViewById(R.id.account_edit_tarif_layout).performClick();
        AccountTarifChooserActivity chooser = next(overview, AccountTarifChooserActivity.class);

        ((ViewPager) chooser.findViewById(R.id.vpPager)).setCurrentItem(1);
        chooser.findViewById(R.id.fab_choose).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestSupport.waitUntil("tariff switch", () -> string(R.string.tarifchangeconfirmation)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // The switch is recorded as newTarif on the server and in the stored account, while tarif
        // stays 0, so the change is pending, not yet in effect.
        assertEquals(1, StubServer.num(server.accountByUser("anna@example.com"), "newTarif"));
        assertEquals(1, TestSupport.storedAccount().getNewTarif());
        assertEquals(0, TestSupport.storedAccount().getTarif());
    }

    @Test
    public void updatesTheCardFromTheLeftoverChooser() {
        JsonObject anna = TestSupport.login(server, "anna@example.com");
        Intent intent = new Intent(TestSupport.context(), AccountEditChooseOptionActivity.class).putExtra("account", anna.toString());
        AccountEditChooseOptionActivity options = Robolectric.buildActivity(AccountEditChooseOptionActivity.class, intent).setup().get();
        ListView list = options.findViewById(R.id.account_edit_options);
        // Row 0 of the options list leads to the credit card screen for a main user.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        UpdateCreditCardActivity card = next(options, UpdateCreditCardActivity.class);

        type(card, R.id.registerCardNumber, "5555 5555 5555 4444");
        // The expiry is typed as MM/YY with a year three years ahead; the server stores it as YY
        // followed by MM, so "10/" plus year YY becomes YY + "10".
        type(card, R.id.credit_card_expire_et, "10/" + cardYear());
        type(card, R.id.registerCardCvc, "123");
        shadowOf(card).clickMenuItem(R.id.action_menu_save);

        TestSupport.waitUntil("card saved", () -> string(R.string.ccSaved).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.accountByUser("anna@example.com");
        JsonObject c = stored.getAsJsonArray("creditCardList").get(0).getAsJsonObject();
        // The server keeps only the first and last four digits of the typed card number, with the
        // middle groups masked.
        assertEquals("5555 **** **** 4444", StubServer.str(c, "panMasked"));
        assertEquals(cardYear() + "10", StubServer.str(c, "expDate"));
        assertEquals(3, StubServer.num(stored, "paymentId"));
    }

    @Test
    public void subUserMayNotChangeTheCard() {
        JsonObject ben = TestSupport.login(server, "ben@example.com");
        Intent intent = new Intent(TestSupport.context(), AccountEditChooseOptionActivity.class).putExtra("account", ben.toString());
        AccountEditChooseOptionActivity options = Robolectric.buildActivity(AccountEditChooseOptionActivity.class, intent).setup().get();
        ListView list = options.findViewById(R.id.account_edit_options);
        // The same row 0 tap as for the main user, but on the sub-user's options screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // A sub-user only gets the not-allowed toast: no screen is started and the options screen
        // stays open.
        assertEquals(string(R.string.not_allow), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(options));
        assertFalse(options.isFinishing());
    }
}
