/*
 * Tests street-segment parking from the map to a running ticket. The map is moved through MapHost,
 * segment lines near the position are drawn, and tapping one asks for confirmation and opens
 * MinuteActivity with the segment's ids as extras. There the price breakdown is checked before a
 * start is confirmed. Running tickets are seeded into the stub server and the "txlist" preference,
 * opened from the main screen's badge, priced and stopped. MainActivityTest.idle runs pending work
 * after each dialog button so the started intent can be read.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Barcelona-style parking (issue 6, J6): street segments, their price, a running ticket. */
@RunWith(RobolectricTestRunner.class)
public class BarcelonaTest {

    @Test
    public void segmentsNearPositionAreDrawnAndATappedOneIsPricedAndStarted() throws Exception {
        // The launcher state provides the licence plate that ends up in the start intent.
        MainScreen.launcherState(TestSupport.server(), "W12345");
        TestSupport.login(TestSupport.server(), "anna@example.com");
        MainActivity main = MainScreen.start();
        MapHost map = MapHost.ready(main);
        map.gestureTo(new LatLng(41.3875, 2.1675));
        // Segments arrive asynchronously after the map gesture, so the checks wait until at least
        // one line is drawn.
        TestSupport.waitUntil("segments", () -> !map.lines.isEmpty());

        // Mallorca (one line) and Arago (two lines) are within 100 m, Sant Joan is not
        assertEquals(3, map.lines.size());
        assertEquals(Color.parseColor("#2E7D32"), map.lines.get(0).color());
        assertEquals(new LatLng(41.3880, 2.1660), map.lines.get(0).points().get(0));
        assertEquals(main.getString(R.string.click_on_line), map.positionMarker().title());
        // Until a line is tapped the position marker asks for a tap, the bottom sheet stays hidden
        // and the camera is at zoom 18.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, MainActivityTest.sheetState(main));
        assertEquals(18f, map.camera.zoom, 0f);

        // Line index 1 is one of the Arago lines, so the extras name segment 102 and "Carrer
        // d'Arago 250-290". MinuteActivity reads the zone code from the lowercase "zonecode"
        // extra, while the start result below uses "zoneCode".
        Intent minutes = tapAndConfirm(main, map, 1);
        assertEquals(MinuteActivity.class.getName(), minutes.getComponent().getClassName());
        assertEquals(102, minutes.getIntExtra("segmentId", 0));
        assertEquals(12, minutes.getIntExtra("configId", 0));
        assertEquals(2, minutes.getIntExtra("zoneTypeId", 0));
        assertEquals(3001, minutes.getIntExtra("cityId", 0));
        assertEquals("300101", minutes.getStringExtra("zonecode"));
        assertEquals("Carrer d'Arago 250-290", minutes.getStringExtra("zoneName"));
        MinuteActivity minute = Robolectric.buildActivity(MinuteActivity.class, minutes).setup().get();
        // The valid-to view becomes visible once the price reply has been shown, so the value
        // checks wait for it.
        TestSupport.waitUntil("price", () -> minute.findViewById(R.id.barcelonaValidToView).getVisibility() == View.VISIBLE);

        // 3.00 EUR/h less 0.50 EUR/h for the ECO label, for the segment's 60 minutes
        LinearLayout values = minute.findViewById(R.id.barcelonaModifierValues);
        // Rows are total, base rate, ECO discount and effective rate: 3.00 − 0.50 = 2.50 EUR/h,
        // and 60 minutes at 2.50 EUR/h gives € 2.50.
        assertEquals("€ 2.50", text(values, 0));
        assertEquals("€ 3.00/h", text(values, 1));
        assertEquals("€ -0.50/h", text(values, 2));
        assertEquals("€ 2.50/h", text(values, 3));

        // Starting asks for confirmation. Idling lets the start request finish before the result
        // screen's intent is read, which carries the segment ids and the plate.
        minute.findViewById(R.id.minuteStartButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle();
        Intent start = shadowOf(minute).getNextStartedActivity();
        assertEquals(FullScreenStartResultActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(102, start.getIntExtra("segmentId", 0));
        assertEquals(12, start.getIntExtra("configId", 0));
        assertEquals(2, start.getIntExtra("zoneTypeId", 0));
        assertEquals("300101", start.getStringExtra("zoneCode"));
        assertEquals("W12345", start.getStringExtra("licensePlate"));
    }

    @Test
    public void runningTicketIsPricedOnItsStopScreenAndStopped() throws Exception {
        BarcelonaStopActivity stop = runningTicketsStopScreen(101, "Carrer de Mallorca 200-240");
        TextView price = stop.findViewById(R.id.barcelonaCurrentPrice);

        // 30 minutes at 2.50 EUR/h
        assertEquals("€ 1.25", price.getText().toString());
        assertEquals("€ 2.50/h", text(stop.findViewById(R.id.barcelonaStopModifierValues), 1));

        stop.findViewById(R.id.stop_stopBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle();
        Intent stopping = shadowOf(stop).getNextStartedActivity();
        assertEquals(FullScreenStopResultActivity.class.getName(), stopping.getComponent().getClassName());
        // The stop result names the seeded transaction by its parkId, 3005.
        assertEquals(3005L, stopping.getLongExtra("txId", 0));
    }

    @Test
    public void runningTicketsPriceDetailsShowItsPriceDiscountAndFee() throws Exception {
        // segment 102: 3.00 EUR/h less 0.50 EUR/h for the ECO label, 30 minutes so far
        BarcelonaStopActivity stop = runningTicketsStopScreen(102, "Carrer d'Arago 250-290");
        // Tapping the current price opens the details dialog. Base 3.00 × 0.5 h = 1.50 and
        // discount −0.50 × 0.5 h = −0.25 give a ticket cost of 1.25; adding the 0.20 service fee
        // gives 1.45.
        stop.findViewById(R.id.barcelonaCurrentPrice).performClick();
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("1.25 EUR", ((TextView) dialog.findViewById(R.id.po_ticketcost)).getText().toString());
        assertEquals("1.50 EUR", ((TextView) dialog.findViewById(R.id.po_basisprice)).getText().toString());
        assertEquals("-0.25 EUR", ((TextView) dialog.findViewById(R.id.po_rabatprice)).getText().toString());
        assertEquals("0.20 EUR", ((TextView) dialog.findViewById(R.id.po_servicecost)).getText().toString());
        assertEquals("1.45 EUR", ((TextView) dialog.findViewById(R.id.po_totalcost)).getText().toString());
    }

    @Test
    public void noSegmentNearDrawsNoLine() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        MainActivity main = MainScreen.start();
        MapHost map = MapHost.ready(main);
        map.gestureTo(new LatLng(41.3897, 2.1652));
        // The marker title is set once the segment reply has been handled, which also covers an
        // empty reply.
        TestSupport.waitUntil("segment reply", () -> main.getString(R.string.click_on_line).equals(map.positionMarker().title()));

        assertTrue(map.lines.isEmpty());
        // no message after the request's progress dialog
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void errorReplyIsShownAndClosesTheScreen() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        TestSupport.login(TestSupport.server(), "anna@example.com");
        Intent unknown = new Intent(TestSupport.context(), MinuteActivity.class)
                .putExtra("zonecode", "300101").putExtra("cityId", 3001).putExtra("configId", 99).putExtra("zoneTypeId", 1);
        MinuteActivity minute = Robolectric.buildActivity(MinuteActivity.class, unknown).setup().get();
        TestSupport.waitUntil("error", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This street segment can not be booked.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle();
        assertTrue(minute.isFinishing());
    }

    /** Anna's ticket on the segment, started 30 minutes ago, opened from the main screen's badge and priced. */
    private static BarcelonaStopActivity runningTicketsStopScreen(int segmentId, String zone) throws Exception {
        StubServer server = TestSupport.server();
        MainScreen.launcherState(server, "W12345");
        JsonObject anna = TestSupport.login(server, "anna@example.com");
        long start = System.currentTimeMillis() - 30 * 60000;
        JsonObject tx = new JsonObject();
        tx.addProperty("parkId", 3005);
        tx.addProperty("customerId", 101);
        tx.addProperty("city", "Barcelonia");
        tx.addProperty("zone", zone);
        tx.addProperty("zoneCode", "300101");
        tx.addProperty("lp", "W12345");
        tx.addProperty("parkareId", "BCN3005");
        tx.addProperty("isBarcelonaStyle", true);
        tx.addProperty("segmentId", segmentId);
        tx.addProperty("start", start);
        tx.addProperty("end", 0);
        tx.addProperty("al", start + 120 * 60000);
        server.transactions.add(tx);
        TestSupport.prefs().edit().putString("txlist", server.txList(anna, false, null)).commit();
        MainActivity main = MainScreen.start();

        main.findViewById(R.id.tx_list_info).performClick();
        Intent ticket = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcelonaStopActivity.class.getName(), ticket.getComponent().getClassName());
        BarcelonaStopActivity stop = Robolectric.buildActivity(BarcelonaStopActivity.class, ticket).setup().get();
        TextView price = stop.findViewById(R.id.barcelonaCurrentPrice);
        TestSupport.waitUntil("ticket price", () -> price.getText().length() > 0);
        return stop;
    }

    /** Taps the app's line number index and confirms the segment dialog; returns what it started. */
    private static Intent tapAndConfirm(MainActivity main, MapHost map, int index) throws Exception {
        map.tap(map.lines.get(index));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.im_in_zone), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(LinearLayout column, int row) {
        // Assumes the child at that row is a TextView.
        return ((TextView) column.getChildAt(row)).getText().toString();
    }
}
