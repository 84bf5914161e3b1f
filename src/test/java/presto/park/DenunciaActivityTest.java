/*
 * Drives DenunciaActivity against the stub server. Each test logs an account in, starts the screen
 * and waits until the fine list holds the expected number of rows. It then taps a row and confirms
 * the dialog to annul that fine. The checks cover a paid fine leaving the list while the server
 * balance drops, and refusals for too little balance, for a fine already paid elsewhere and for
 * one issued too long ago. A last check shows the empty view for an account without fines.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import stubserver.StubServer;

/**
 * Fines of the account's plates (services.json): anna's W12345 has an open fine of 5 EUR issued 20
 * minutes ago, one of 9 EUR issued three days ago and a paid one; fiona has 1 EUR and a 5 EUR fine.
 */
@RunWith(RobolectricTestRunner.class)
public class DenunciaActivityTest {

    /**
     * Stub server the activity talks to; the tests also read account balances back from it through
     * TestSupport.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Logs the user in, runs the activity through its whole start-up lifecycle, then polls until
     * the adapter exists and reports exactly `rows` entries, since the fines arrive
     * asynchronously; the wait only ends once the count matches.
     */
    private DenunciaActivity fines(String user, int rows) {
        TestSupport.login(server, user);
        DenunciaActivity activity = Robolectric.buildActivity(DenunciaActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_denuncia_List);
        TestSupport.waitUntil("fines listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // Lays out the rows as child views so callers can reach them with getChildAt and
        // findViewById.
        shadowOf(list).populateItems();
        return activity;
    }

    /** Taps the row and confirms the annulment. */
    private static void annul(DenunciaActivity activity, int row) {
        // The row click is expected to open a confirmation dialog; the latest dialog shown is
        // taken as that one, and its positive button starts the annulment.
        shadowOf((ListView) activity.findViewById(R.id.lv_denuncia_List)).performItemClick(row);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTheOpenFinesAndAnnullingPaysOneFromTheBalance() {
        // Only two rows are listed for this account, so the paid fine of the fixture data is not
        // shown; row 0 is the recent fine.
        DenunciaActivity activity = fines("anna@example.com", 2);
        View row = ((ListView) activity.findViewById(R.id.lv_denuncia_List)).getChildAt(0);
        assertEquals("W12345", ((TextView) row.findViewById(R.id.denuncia_lp)).getText().toString());
        assertEquals("Villaejemplo", ((TextView) row.findViewById(R.id.denuncia_city)).getText().toString());
        assertEquals("5.00 EUR", ((TextView) row.findViewById(R.id.denuncia_price)).getText().toString());
        // With rows present the empty-state view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.no_denuncias).getVisibility());

        annul(activity, 0);
        ListView list = activity.findViewById(R.id.lv_denuncia_List);
        // The annulment completes asynchronously; the list shrinks from two rows to one once the
        // reply is handled.
        TestSupport.waitUntil("fine paid", () -> list.getAdapter().getCount() == 1);

        assertEquals(activity.getString(R.string.denuncia_paid), ShadowToast.getTextOfLatestToast());
        // The balance on the server drops from 2000000, the value the too-old test sees left
        // untouched, to 1500000.
        assertEquals(1500000, TestSupport.balance(server, "anna@example.com"));
        // the stored account the drawer shows follows
        TestSupport.waitUntil("account refreshed", () -> TestSupport.storedAccount().getBalance() == 1500000);
    }

    @Test
    public void notEnoughBalanceLeavesTheFineOpen() {
        // This account's single row is a fine its balance cannot cover, so the refusal dialog
        // appears, 100000 stays on the server and the row stays listed.
        DenunciaActivity activity = fines("fiona@example.com", 1);
        annul(activity, 0);
        TestSupport.waitForDialog(activity.getString(R.string.denuncia_not_enough_saldo));

        assertEquals(100000, TestSupport.balance(server, "fiona@example.com"));
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_denuncia_List)).getAdapter().getCount());
    }

    @Test
    public void aFinePaidMeanwhileIsNotPaidTwice() throws Exception {
        // The list is loaded first and the fine is then annulled directly on the server with the
        // same credentials, so the screen still shows it as open.
        DenunciaActivity activity = fines("anna@example.com", 2);
        // anna's other phone pays the same fine first
        new NetworkUtils().doRequest(new AccessData().getSecureURL()
                + "?cmd=anulate&user=anna%40example.com&pass=secret1&boletin=900101");

        // Tapping the stale row must surface the server's already-paid refusal, and the balance
        // stays at the value after a single payment rather than dropping twice.
        annul(activity, 0);
        TestSupport.waitForDialog(activity.getString(R.string.denuncia_already_paid_message));
        assertEquals(1500000, TestSupport.balance(server, "anna@example.com"));
    }

    @Test
    public void aFineIssuedTooLongAgoCannotBeAnnulled() {
        DenunciaActivity activity = fines("anna@example.com", 2);
        // Row 1 is the older fine; the time-limit refusal leaves the balance at its starting
        // 2000000.
        annul(activity, 1);
        TestSupport.waitForDialog(activity.getString(R.string.denuncia_time_exceeded));
        assertEquals(2000000, TestSupport.balance(server, "anna@example.com"));
    }

    @Test
    public void noFinesShowsTheEmptyView() {
        // The wait ends as soon as the adapter reports zero rows; then the list container is
        // hidden and the empty view shown.
        DenunciaActivity activity = fines("dora@example.com", 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_denuncias).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.denunciasView).getVisibility());
    }
}
