/*
 * Drives TxListActivity under Robolectric against a StubServer. Each test seeds server state or
 * preferences, builds the activity and waits until the activity has written the "txlist"
 * preference. It then checks the list rows, the stored account and version preferences, or the
 * activity a row click starts. setUp runs before every test, so each one begins logged in with the
 * plate W12345 saved. The last test follows a finished ticket from the list through
 * FinishedTicketActivity to its receipt link, and fetches that link over HTTP to inspect the PDF
 * bytes.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import presto.park.pojo.Account;
import stubserver.StubServer;

/** The ticket list from the server, its summary rows, and a finished ticket with its receipt. */
@RunWith(RobolectricTestRunner.class)
public class TxListActivityTest {

    /**
     * A fresh stub server for each test; tests read its transactions list and data object
     * directly, both to seed state and to check it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The login and the chosen plate are in place before any activity is built; the row test
        // expects the plate W12345 saved here back in the licence plate column.
        TestSupport.login(server, "anna@example.com");
        TestSupport.prefs().edit().putString("choosenLicensePlate", "W12345").commit();
    }

    /** The list once the server's reply is shown (the cached list is cleared first). */
    private static TxListActivity list() {
        // Removing the cached list first gives the wait below its meaning: "txlist" can only
        // reappear once the reply has been decoded and stored, so a stale cache cannot end the
        // wait early.
        TestSupport.prefs().edit().remove("txlist").commit();
        TxListActivity activity = Robolectric.buildActivity(TxListActivity.class).setup().get();
        // The reply arrives asynchronously, so the test blocks on the preference instead of
        // asserting right after setup.
        TestSupport.waitUntil("the ticket list", () -> TestSupport.prefs().contains("txlist"));
        return activity;
    }

    private static ListView rows(TxListActivity activity) {
        return activity.findViewById(R.id.lv_txList);
    }

    @Test
    public void listsTheTicketsAndOpensARunningOne() {
        // Starts one 30-minute ticket in zone 100101 through the start flow, so the server holds
        // exactly one running transaction.
        ParkingFlow.result(FullScreenStartResultActivity.class, ParkingFlow.startIntent("100101", 30));
        TxListActivity activity = list();
        ListView rows = rows(activity);
        // One running ticket gives exactly one row, and the no-transactions label is then hidden.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("W12345", ((TextView) row.findViewById(R.id.txlist_licenseplate)).getText().toString());
        assertEquals("Kurzparkzone 1", ((TextView) row.findViewById(R.id.txlist_zone)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_transactions).getVisibility());

        // Clicking a running ticket's row opens StopActivity with the server's parkId as the txid
        // extra; with the 0 default, a missing extra fails the comparison.
        rows.performItemClick(row, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.transactions.get(0).get("parkId").getAsLong(), started.getLongExtra("txid", 0));
    }

    @Test
    public void theSummaryRowsUpdateBalanceAndVersions() {
        // Values written into the server's account and versions object come back through the list
        // reply and are expected in the stored account and preferences.
        server.accountByUser("anna@example.com").addProperty("balance", 1234000);
        server.data.getAsJsonObject("versions").addProperty("react", "3");
        TxListActivity activity = list();
        Account account = TestSupport.storedAccount();
        assertEquals(1234000, account.getBalance());
        assertEquals(1, account.getPaymentId());
        assertEquals("3", TestSupport.prefs().getString("serverreactversion", null));
        // The -1 default tells an absent entry from a stored one: the city list version has to be
        // stored as 0.
        assertEquals(0, TestSupport.prefs().getInt("servercitylistversion", -1));
        assertEquals(20000, TestSupport.prefs().getInt("userTarifTxFee", 0));
        // No ticket was started in this test, so the empty label shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_transactions).getVisibility());

        // "5": the server knows no such user; the cached list is dropped and the list is empty
        TestSupport.prefs().edit().putString("txlist", "[]").putString("accountdata",
                "{\"userName\":\"gone@example.com\",\"passWord\":\"x\"}").commit();
        // Here the wait is inverted: the seeded "[]" entry is present from the start, so only its
        // removal proves that the reply was handled.
        TxListActivity gone = Robolectric.buildActivity(TxListActivity.class).setup().get();
        TestSupport.waitUntil("the dropped list", () -> !TestSupport.prefs().contains("txlist"));
        assertEquals(0, rows(gone).getAdapter().getCount());
    }

    @Test
    public void aFinishedTicketOpensItsReceiptPdf() throws Exception {
        // A started and then stopped ticket makes the single row a finished one.
        ParkingFlow.result(FullScreenStartResultActivity.class, ParkingFlow.startIntent("100101", 30));
        ParkingFlow.stopResult(ParkingFlow.tickets().get(0));
        TxListActivity activity = list();
        // A null view is enough for the click, because the row is chosen by position 0.
        rows(activity).performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishedTicketActivity.class.getName(), started.getComponent().getClassName());

        FinishedTicketActivity finished = Robolectric.buildActivity(FinishedTicketActivity.class, started).setup().get();
        assertEquals("Kurzparkzone 1", MainActivityTest.text(finished, R.id.finished_zone));
        assertEquals("0.55 EUR", MainActivityTest.text(finished, R.id.finished_price));
        // The total is 0.20 EUR above the price, which is 20000 in the amount units where 50000
        // stands for 0.50 EUR.
        assertEquals("0.75 EUR", MainActivityTest.text(finished, R.id.finished_total));
        // The booking text starts a view intent, and its data URI is the receipt link.
        finished.findViewById(R.id.booking_txt).performClick();
        Uri uri = shadowOf(finished).getNextStartedActivity().getData();

        // the browser's part: fetch the link
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        // The body is read as ISO-8859-1, so each byte maps to one char and the PDF text operators
        // can be matched as plain strings.
        assertEquals("application/pdf", connection.getContentType());
        String pdf;
        try (InputStream in = connection.getInputStream()) {
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        // Checks the PDF header and two text-drawing operators, one carrying the plate and one the
        // total.
        assertTrue(pdf.startsWith("%PDF-1.4\n"));
        assertTrue(pdf.contains("(Licence plate: W12345) Tj"));
        assertTrue(pdf.contains("(Total: 0.75 EUR) Tj"));
    }
}
