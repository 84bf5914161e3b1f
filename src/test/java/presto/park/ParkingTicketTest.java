/*
 * Robolectric tests carry a ticket through start, extension and stop against StubServer. They
 * either press MinuteActivity's and StopActivity's buttons and follow the intents those fire, or
 * build the full-screen result activities straight from ParkingFlow's intents. Each check then
 * reads the server's transaction record, the balance on both the server and app side, and the
 * tickets kept in prefs. setUp logs in a prepaid account with plate W12345 chosen, and tests that
 * need another account log in again. ParkingFlow.result returns only once the check mark or error
 * view shows, so the assertions after it see the finished request, with amounts in units where
 * 100000 make 1 EUR.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static presto.park.MainActivityTest.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import presto.park.pojo.AppTransaction;
import presto.park.util.Util;
import stubserver.StubServer;

/**
 * Start, extend and stop of a ticket through MinuteActivity, StopActivity and the full-screen
 * result screens against the stub server, and the replies that refuse them.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingTicketTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login(server, "anna@example.com");
        // W12345 matches the plate that ParkingFlow.startIntent puts, so tickets started either
        // way carry the same plate.
        TestSupport.prefs().edit().putString("choosenLicensePlate", "W12345").commit();
    }

    /** Presses OK in the dialog on top. */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as starting the next activity, before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long appBalance() {
        // The app's stored account balance, compared with the server's after each charge so that
        // both sides must agree.
        return TestSupport.storedAccount().getBalance();
    }

    @Test
    public void startsATicketPricedFromTheZoneTariff() {
        MinuteActivity minute = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true));
        // One step up from the 15-minute start gives 30 minutes at 0.55 per 15, so 1.10 EUR.
        minute.findViewById(R.id.minute_Plus).performClick();
        assertEquals("1.10 EUR", text(minute, R.id.maxduramaxPrice));
        minute.findViewById(R.id.minuteStartButton).performClick();
        confirm();
        Intent started = shadowOf(minute).getNextStartedActivity();
        assertEquals(FullScreenStartResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(30, started.getIntExtra("tMaxPark", 0));

        FullScreenStartResultActivity result = ParkingFlow.result(FullScreenStartResultActivity.class, started);

        assertTrue(ParkingFlow.checked(result));
        JsonObject tx = server.transactions.get(0);
        // The 1.10 EUR price plus the 0.20 EUR fee comes to 130000 off a starting 2000000, and al
        // lies 30 minutes after start.
        assertEquals(110000, StubServer.num(tx, "price"));
        assertEquals(20000, StubServer.num(tx, "fee"));
        assertEquals(30 * 60000, StubServer.num(tx, "al") - StubServer.num(tx, "start"));
        assertEquals(2000000 - 130000, TestSupport.balance(server, "anna@example.com"));
        assertEquals(2000000 - 130000, appBalance());
        AppTransaction ticket = ParkingFlow.tickets().get(0);
        assertEquals("W12345", ticket.getLp());
        assertEquals("Kurzparkzone 1", ticket.getZone());
        assertEquals(StubServer.num(tx, "al"), ticket.getAl());

        // back on the main screen, its badge counts the running ticket from the stored list
        result.findViewById(R.id.fullscreen_content).performClick();
        Intent main = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // processStart runs again before MainActivity is built from the intent the result screen
        // fired, as MainScreen.launcherState also does before its start.
        TestSupport.processStart();
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(View.VISIBLE, mainActivity.findViewById(R.id.tx_list_info).getVisibility());
        assertEquals("1", text(mainActivity, R.id.tx_counter));
    }

    @Test
    public void aPhoneBillAccountStartsAfterThePreAuthorisation() {
        // Another account is logged in for this test; its start goes through a pre-authorisation
        // first.
        TestSupport.login(server, "emil@example.com");
        MinuteActivity minute = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true));
        String confirmedFee = text(minute, R.id.maxdurafee);
        minute.findViewById(R.id.minuteStartButton).performClick();
        confirm();
        // The start intent appears only after the asynchronous pre-authorisation, so the test
        // waits for it instead of reading it at once.
        TestSupport.waitUntil("the authorised start", () -> TestSupport.nextStarted(minute) != null);
        Intent started = shadowOf(minute).getNextStartedActivity();
        // The pre-authorisation's reference travels in the start intent and is looked up in the
        // server data below.
        assertTrue(started.getStringExtra("reference").startsWith("R"));

        FullScreenStartResultActivity result = ParkingFlow.result(FullScreenStartResultActivity.class, started);

        assertTrue(ParkingFlow.checked(result));
        assertEquals(1, server.transactions.size());
        // the stored fee is the one confirmed, the phone-bill fee included
        assertEquals(confirmedFee, minute.getString(R.string.fee) + " " + Util.currencyUnitToEuroStringRoundUp(
                StubServer.num(server.transactions.get(0), "fee"), Locale.ENGLISH, "EUR"));
        // After the start, the server marks that authorisation as captured.
        assertTrue(StubServer.bool(server.data.getAsJsonObject("dimocoAuthorizations")
                .getAsJsonObject(started.getStringExtra("reference")), "captured"));
    }

    @Test
    public void extendsARunningTicketAndChargesTheDifference() {
        // The ticket starts straight from startIntent for 30 minutes, paying 1.10 EUR plus the
        // 0.20 EUR fee, without going through MinuteActivity.
        ParkingFlow.result(FullScreenStartResultActivity.class, ParkingFlow.startIntent("100101", 30));
        StopActivity stop = ParkingFlow.stopWithTables(ParkingFlow.tickets().get(0));
        // StopActivity's arc opens at the paid 30 minutes; one step up makes 45 minutes at 1.65
        // EUR (3 × 0.55).
        assertEquals("1.10 EUR", text(stop, R.id.stopmaxduramaxPrice));
        stop.findViewById(R.id.minute_Plus).performClick();
        assertEquals("1.65 EUR", text(stop, R.id.stopmaxduramaxPrice));
        stop.findViewById(R.id.stop_prolongBtn).performClick();
        confirm();
        Intent started = shadowOf(stop).getNextStartedActivity();
        assertEquals(FullScreenUpdateResultActivity.class.getName(), started.getComponent().getClassName());

        FullScreenUpdateResultActivity result = ParkingFlow.result(FullScreenUpdateResultActivity.class, started);

        assertTrue(ParkingFlow.checked(result));
        JsonObject tx = server.transactions.get(0);
        assertEquals(45 * 60000, StubServer.num(tx, "al") - StubServer.num(tx, "start"));
        assertEquals(165000, StubServer.num(tx, "price"));
        // Only the difference, 165000 - 110000 = 55000, is charged; the fee paid at start is not
        // taken again.
        assertEquals(2000000 - 130000 - 55000, TestSupport.balance(server, "anna@example.com"));
        assertEquals(2000000 - 130000 - 55000, appBalance());
        assertEquals(StubServer.num(tx, "al"), ParkingFlow.tickets().get(0).getAl());
    }

    @Test
    public void aPrepaidExtensionReachesTheLongestStepItsBalanceCovers() {
        ParkingFlow.result(FullScreenStartResultActivity.class, ParkingFlow.startIntent("100101", 30));
        // 2.20 EUR left, exactly the price of 60 minutes (of which 1.10 EUR are paid)
        server.accountByUser("anna@example.com").addProperty("balance", 220000);
        // The account logs in again after the server-side balance change, as the MinuteActivity
        // tests do, before StopActivity is built.
        TestSupport.login(server, "anna@example.com");
        StopActivity stop = ParkingFlow.stopWithTables(ParkingFlow.tickets().get(0));
        // MaxBtn moves to the longest step the balance covers; the label shows the full price of
        // 60 minutes, not the 1.10 EUR still to pay.
        stop.findViewById(R.id.minute_MaxBtn).performClick();
        assertEquals("2.20 EUR", text(stop, R.id.stopmaxduramaxPrice));
    }

    @Test
    public void stopsATicketAndRefundsTheUnusedPart() {
        // A 60-minute ticket pays 2.20 EUR plus the 0.20 EUR fee.
        ParkingFlow.result(FullScreenStartResultActivity.class, ParkingFlow.startIntent("100101", 60));
        StopActivity stop = ParkingFlow.stopWithTables(ParkingFlow.tickets().get(0));
        stop.findViewById(R.id.stop_stopBtn).performClick();
        confirm();
        Intent started = shadowOf(stop).getNextStartedActivity();
        assertEquals(FullScreenStopResultActivity.class.getName(), started.getComponent().getClassName());

        FullScreenStopResultActivity result = ParkingFlow.result(FullScreenStopResultActivity.class, started);

        assertTrue(ParkingFlow.checked(result));
        JsonObject tx = server.transactions.get(0);
        assertTrue(StubServer.num(tx, "end") > 0);
        // the first step (15 minutes, 0.55 EUR) covers the time used; 2.20 EUR were paid
        assertEquals(55000, StubServer.num(tx, "price"));
        // Stopped at once, the price drops to the first step, so 220000 - 55000 = 165000 comes
        // back while the 20000 fee stays charged: 2000000 - 240000 + 165000 = 1925000.
        assertEquals(2000000 - 220000 - 20000 + 165000, TestSupport.balance(server, "anna@example.com"));
        assertEquals(2000000 - 220000 - 20000 + 165000, appBalance());
        // The stored ticket takes the end time the server recorded.
        assertEquals(StubServer.num(tx, "end"), ParkingFlow.tickets().get(0).getEnd());
    }

    @Test
    public void aTicketOfANoStopZoneCannotBeStopped() {
        // Tariff 100103K with canStop false gives a zone whose tickets may not be stopped early.
        MinuteActivity minute = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100103K", false).putExtra("canStop", false));
        minute.findViewById(R.id.minuteStartButton).performClick();
        // Such a start asks for confirmation with its own no-stop text.
        assertEquals(minute.getString(R.string.confirmparkstartmessagenostop), TestSupport.dialogMessage());
        confirm();
        ParkingFlow.result(FullScreenStartResultActivity.class, shadowOf(minute).getNextStartedActivity());
        AppTransaction ticket = ParkingFlow.tickets().get(0);
        assertFalse(ticket.isStoppable());
        assertEquals("Short stay", ticket.getTarifName());

        StopActivity stop = ParkingFlow.stopWithTables(ticket);
        // StopActivity hides its stop section for a non-stoppable ticket.
        assertEquals(View.GONE, stop.findViewById(R.id.stopView).getVisibility());

        // stopResult sends the stop straight to FullScreenStopResultActivity, skipping
        // StopActivity, so the server's refusal is what shows, and end stays 0 in its record.
        FullScreenStopResultActivity result = ParkingFlow.stopResult(ticket);
        assertEquals("This ticket cannot be stopped early.", ParkingFlow.errorText(result));
        assertEquals(0, StubServer.num(server.transactions.get(0), "end"));
    }

    @Test
    public void aBarcelonaTicketRunsOpenEndedAndCostsTheElapsedMinutes() {
        // segment 101 of barcelona.json: configuration 11, zone type 1, 2.50 EUR an hour, max. 120 minutes
        Intent start = ParkingFlow.startIntent("300101", 0)
                .putExtra("segmentId", 101).putExtra("configId", 11).putExtra("zoneTypeId", 1);
        // The start uses segment 101's configuration and zone type ids with 0 minutes, since this
        // ticket runs without a chosen duration.
        assertTrue(ParkingFlow.checked(ParkingFlow.result(FullScreenStartResultActivity.class, start)));
        AppTransaction ticket = ParkingFlow.tickets().get(0);
        assertTrue(ticket.isBarcelonaStyle());
        assertEquals("BCN-" + ticket.getParkId(), ticket.getParkareId());
        // The ticket's al is its start plus the segment's 120-minute maximum.
        assertEquals(ticket.getStart() + 120 * 60000, ticket.getAl());

        assertTrue(ParkingFlow.checked(ParkingFlow.stopResult(ticket)));

        // the least charged, one minute, at 2.50 EUR an hour (0.04 EUR), plus the user tariff's fee
        assertEquals(4000, StubServer.num(server.transactions.get(0), "price"));
        // The balance loses the 4000 price and the 20000 fee: 2000000 - 24000 = 1976000.
        assertEquals(2000000 - 4000 - 20000, TestSupport.balance(server, "anna@example.com"));
    }

    @Test
    public void theServersErrorCodesReachTheirTexts() {
        // -16: the plate already parked the zone's maximum within the last 24 hours
        ParkingFlow.result(FullScreenStartResultActivity.class, ParkingFlow.startIntent("100101", 180));
        // The screen is built without waiting for price tables: the plate used all 180 minutes in
        // the ticket just started, so it meets the rotation reply and finishes once that is
        // confirmed.
        MinuteActivity minute = Robolectric.buildActivity(MinuteActivity.class,
                ParkingFlow.minuteIntent("100101", true)).setup().get();
        String rotation = minute.getString(R.string.rotation);
        TestSupport.waitUntil("the rotation message", () -> rotation.equals(TestSupport.dialogMessage()));
        confirm();
        assertTrue(minute.isFinishing());

        // -1003: the prepaid balance can't pay the ticket
        server.accountByUser("anna@example.com").addProperty("balance", 10000);
        // 10000 is 0.10 EUR, below the 0.55 EUR for 15 minutes plus the fee.
        FullScreenStartResultActivity start = ParkingFlow.result(FullScreenStartResultActivity.class,
                ParkingFlow.startIntent("100101", 15));
        assertEquals(start.getString(R.string.denuncia_not_enough_saldo), ParkingFlow.errorText(start));
        // The refused start adds no record; the single transaction is the 180-minute ticket.
        assertEquals(1, server.transactions.size());

        // -103: no payment method, shown in the full-screen views
        TestSupport.login(server, "otto@example.com");
        start = ParkingFlow.result(FullScreenStartResultActivity.class, ParkingFlow.startIntent("100101", 15));
        assertEquals(start.getString(R.string.nopayment), ParkingFlow.errorText(start));

        // -30: the ticket is not known
        TestSupport.login(server, "anna@example.com");
        // txid 999 matches no ticket on the server, so the stop screen ends up with the not-found
        // dialog.
        StopActivity stop = Robolectric.buildActivity(StopActivity.class, new Intent(TestSupport.context(), StopActivity.class)
                .putExtra("txid", 999L).putExtra("licensePlate", "W12345").putExtra("stoppable", true)).setup().get();
        String notFound = stop.getString(R.string.partktxnotfoundincache);
        TestSupport.waitUntil("the not-found message", () -> notFound.equals(TestSupport.dialogMessage()));

        // -57: the stored password is no longer valid
        TestSupport.prefs().edit().putString("accountdata",
                "{\"userName\":\"anna@example.com\",\"passWord\":\"old\"}").commit();
        // accountdata now holds the password "old", so the list request fails with -57 and the
        // list screen shows the credentials text.
        TxListActivity list = Robolectric.buildActivity(TxListActivity.class).setup().get();
        String invalid = list.getString(R.string.listinvalidcredential);
        TestSupport.waitUntil("the credentials message", () -> invalid.equals(TestSupport.dialogMessage()));
    }
}
