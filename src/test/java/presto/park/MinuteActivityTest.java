package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The duration and price choice: the server's price tables on the wheel, and who may start. */
@RunWith(RobolectricTestRunner.class)
public class MinuteActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.prefs().edit().putString("choosenLicensePlate", "W12345").commit();
    }

    private static String price(MinuteActivity activity) {
        return ((TextView) activity.findViewById(R.id.maxduramaxPrice)).getText().toString();
    }

    @Test
    public void priceTablesGiveTheMinimumTheStepsAndTheMaximum() {
        TestSupport.login(server, "anna@example.com");
        // Kurzparkzone 1: 15 to 180 minutes in steps of 15, 2.20 EUR an hour
        MinuteActivity zone = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true));
        assertEquals("0.55 EUR", price(zone));
        zone.findViewById(R.id.minute_Plus).performClick();
        assertEquals("1.10 EUR", price(zone));
        zone.findViewById(R.id.minute_Minus).performClick();
        assertEquals("0.55 EUR", price(zone));
        zone.findViewById(R.id.minute_MaxBtn).performClick();
        assertEquals("6.60 EUR", price(zone));

        // a tariff of a zone has its own minimum and maximum: long stay, 60 to 240 minutes at 0.80 EUR
        MinuteActivity tariff = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100103L", false));
        assertEquals("0.80 EUR", price(tariff));
        tariff.findViewById(R.id.minute_MaxBtn).performClick();
        assertEquals("3.20 EUR", price(tariff));

        // a price modifier of 0.9: the price dialog shows the base price, the discount and its class
        MinuteActivity modified = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("200101", false));
        assertEquals("0.12 EUR", price(modified));
        assertEquals(View.VISIBLE, modified.findViewById(R.id.priceModifier).getVisibility());
        modified.findViewById(R.id.priceModifier).performClick();
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("0.15 EUR", ((TextView) dialog.findViewById(R.id.po_basisprice)).getText().toString());
        assertEquals(" C ", ((TextView) dialog.findViewById(R.id.po_typeinfo)).getText().toString());
    }

    @Test
    public void withoutAnAccountStartLeadsToTheAccountChooser() {
        MinuteActivity minute = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true));
        minute.findViewById(R.id.minuteStartButton).performClick();
        assertEquals(AccountListChooseActivity.class.getName(), TestSupport.nextStarted(minute));
        assertTrue(minute.isFinishing());
    }

    @Test
    public void aPrepaidAccountWithoutBalanceIsOfferedATopUp() {
        server.accountByUser("anna@example.com").addProperty("balance", 0);
        TestSupport.login(server, "anna@example.com");
        MinuteActivity minute = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true));
        minute.findViewById(R.id.minuteStartButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(minute.getString(R.string.denuncia_not_enough_saldo), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrePaidActivity.class.getName(), TestSupport.nextStarted(minute));
    }

    @Test
    public void aPrepaidAccountMayChooseTheLongestStepItsBalanceCovers() {
        // 1.50 EUR: 30 minutes (1.10 EUR and the 0.20 EUR fee) is the longest step it covers
        server.accountByUser("anna@example.com").addProperty("balance", 150000);
        TestSupport.login(server, "anna@example.com");
        MinuteActivity minute = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true));
        minute.findViewById(R.id.minute_MaxBtn).performClick();
        assertEquals("1.10 EUR", price(minute));
        assertEquals(View.VISIBLE, minute.findViewById(R.id.minuteStartButton).getVisibility());
        // 0.50 EUR covers no step (15 minutes cost 0.55 EUR): the shortest one shows the warning
        server.accountByUser("anna@example.com").addProperty("balance", 50000);
        TestSupport.login(server, "anna@example.com");
        MinuteActivity poor = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true));
        poor.findViewById(R.id.minute_MaxBtn).performClick();
        assertEquals(View.GONE, poor.findViewById(R.id.minuteStartButton).getVisibility());
    }

    @Test
    public void aFollowingTicketStartsAfterTheEndOfTheLastOne() {
        TestSupport.login(server, "anna@example.com");
        long now = System.currentTimeMillis();
        // the last ticket ends after the longest step (180 minutes): the arc starts at that step
        MinuteActivity later = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true)
                .putExtra("lastTicketEnd", now + 300 * 60000L));
        assertEquals("6.60 EUR", price(later));
        // it ends before the shortest step (15 minutes): the arc starts at the shortest step
        MinuteActivity sooner = ParkingFlow.minuteWithTables(ParkingFlow.minuteIntent("100101", true)
                .putExtra("lastTicketEnd", now + 5 * 60000L));
        assertEquals("0.55 EUR", price(sooner));
    }
}
