/*
 * Checks where each item of MainActivity's navigation drawer leads, with and without a logged-in
 * account. Each test prepares launcher state, optionally logs an account in and starts
 * MainActivity through MainScreen. It then selects items through `select`, which fires the menu
 * action, drains the main looper and returns the next started Intent. Logged out, account items
 * lead to the account chooser and help items to web pages. Logged in, they reach their own
 * screens, a sub-user is refused the admin items with a dialog, and reset wipes the preferences
 * and the Facebook token and finishes the activity.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import presto.park.util.WebViewActivity;
import stubserver.StubServer;

/** The main screen's drawer and banner (issue 4, J9, J21, J23). */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void loggedOutItemsGoToAccountChooserAndWebPages() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        MainActivity main = MainScreen.start();

        // Every item that needs an account sends a logged-out user to AccountListChooseActivity
        // instead of its own screen.
        for (int item : new int[] {R.id.nav_parktransactions, R.id.nav_denuncias, R.id.nav_accout_movements,
                R.id.nav_account_list, R.id.nav_account_load}) {
            assertEquals(AccountListChooseActivity.class.getName(), select(main, item).getComponent().getClassName());
        }
        // Logged out, the feedback item opens the FAQ section of the web site in WebViewActivity,
        // passing the address in the `url` extra.
        Intent faq = select(main, R.id.nav_feedback);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://www.citymeter.example/en/index.html#faq", faq.getStringExtra("url"));

        // The banner view opens the bonus page in the same way, through the `url` extra.
        main.findViewById(R.id.startbonusview).performClick();
        assertEquals("https://www.citymeter.example/bonus_en.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void loggedInItemsReachTheirScreens() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        TestSupport.login(TestSupport.server(), "anna@example.com");
        MainActivity main = MainScreen.start();

        // Logged in, each item reaches its own activity, and feedback becomes an in-app screen
        // instead of a web page.
        assertEquals(TxListActivity.class.getName(), select(main, R.id.nav_parktransactions).getComponent().getClassName());
        assertEquals(DenunciaActivity.class.getName(), select(main, R.id.nav_denuncias).getComponent().getClassName());
        Intent movements = select(main, R.id.nav_accout_movements);
        assertEquals(WebViewActivity.class.getName(), movements.getComponent().getClassName());
        // The movements page carries the account's user and password as query parameters, with the
        // user's @ percent-encoded and the language appended.
        assertEquals("http://sms.zonepay.example/ticketlist/?user=anna%40example.com&pass=secret1&language=en",
                movements.getStringExtra("url"));
        assertEquals(EditAccountOverviewActivity.class.getName(), select(main, R.id.nav_account_list).getComponent().getClassName());
        assertEquals(PrePaidActivity.class.getName(), select(main, R.id.nav_account_load).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), select(main, R.id.nav_feedback).getComponent().getClassName());
    }

    @Test
    public void movementsPageGetsTheCredentialsAsStored() throws Exception {
        StubServer server = TestSupport.server();
        MainScreen.launcherState(server, "W12345");
        // The stored password is given characters that are special in a query string (& and +) and
        // a trailing space; parsing the url back must yield it unchanged, which only holds if each
        // parameter is encoded.
        server.accountByUser("anna@example.com").addProperty("passWord", "se&cret+1 ");
        TestSupport.login(server, "anna@example.com");
        MainActivity main = MainScreen.start();

        // Uri.getQueryParameter decodes the value, so the asserts compare decoded text with what
        // was stored.
        Uri movements = Uri.parse(select(main, R.id.nav_accout_movements).getStringExtra("url"));
        assertEquals("anna@example.com", movements.getQueryParameter("user"));
        assertEquals("se&cret+1 ", movements.getQueryParameter("pass"));
        assertEquals("en", movements.getQueryParameter("language"));
    }

    @Test
    public void subUserMayNotOpenAccountOrTopUp() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        // For this sub-user the admin items are visible but start nothing; each one instead shows
        // a dialog titled with the admin-only message.
        TestSupport.login(TestSupport.server(), "ben@example.com");
        MainActivity main = MainScreen.start();

        for (int item : new int[] {R.id.nav_account_list, R.id.nav_account_load}) {
            assertNull(select(main, item));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.admin_only_message), shadowOf(dialog).getTitle().toString());
            dialog.dismiss();
        }
    }

    @Test
    public void resetClearsPrefsAndLogsOut() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        TestSupport.login(TestSupport.server(), "anna@example.com");
        // A Facebook token is set so the reset can be seen to clear it too; the finally block
        // clears it again so later tests start without one.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user",
                null, null, null, null, null, null, null));
        try {
            MainActivity main = MainScreen.start();

            select(main, R.id.nav_reset);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.reset_app_dialog_header), shadowOf(dialog).getTitle().toString());
            // Confirming the dialog runs the reset; idling lets its posted work finish before
            // preferences, token and finishing state are checked.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            MainActivityTest.idle();

            assertTrue(TestSupport.prefs().getAll().isEmpty());
            assertNull(AccessToken.getCurrentAccessToken());
            assertTrue(main.isFinishing());
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    /** Picks a drawer item as the NavigationView does; returns the screen it started, or null. */
    private static Intent select(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The item must be visible in the menu, or the test fails before acting.
        assertTrue(nav.getMenu().findItem(item).isVisible());
        // performIdentifierAction runs the same selection handling a tap would; idling the main
        // looper lets posted work such as dialogs run before the started Intent is read.
        nav.getMenu().performIdentifierAction(item, 0);
        MainActivityTest.idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
