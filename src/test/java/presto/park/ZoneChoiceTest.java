/*
 * Exercises zone and tariff choice on MainActivity under Robolectric. Each test prepares launcher
 * state with or without a plate and starts the main screen. It then either picks city and zone in
 * the BottomSheetZones dialog through chooseAndStart, or moves the map to a position and presses
 * the map start button. The started intent is checked: MinuteActivity for minute zones,
 * TarifActivity for tariff zones, DenunciaActivity for the fine zone, StopActivity when a ticket
 * already runs there, and LicensePlateEditActivity without a plate. Several tests also assert that
 * no second activity was queued, which catches a choice that starts two screens.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Manual zone choice (BottomSheetZones), tariffs (TarifActivity) and their branches (issue 4, J3). */
@RunWith(RobolectricTestRunner.class)
public class ZoneChoiceTest {

    @Test
    public void manualChoiceStartsMinutes() throws Exception {
        // Launcher state with plate W12345 lets the start go past plate editing.
        MainScreen.launcherState(TestSupport.server(), "W12345");
        MainActivity main = MainScreen.start();

        // Kurzparkzone 1 arrives with code 100101 and its 15 to 180 minute range as the min and
        // max extras; the chosen city's code 1001 is also stored as lastcity.
        Intent minutes = chooseAndStart(main, "Demostadt", "Kurzparkzone 1");
        assertEquals(MinuteActivity.class.getName(), minutes.getComponent().getClassName());
        assertEquals("100101", minutes.getStringExtra("zonecode"));
        assertEquals(15, minutes.getIntExtra("min", 0));
        assertEquals(180, minutes.getIntExtra("max", 0));
        assertEquals("Demostadt", minutes.getStringExtra("cityName"));
        assertEquals("Kurzparkzone 1", minutes.getStringExtra("zoneName"));
        assertTrue(minutes.getBooleanExtra("parkmethod", false));
        assertTrue(minutes.getBooleanExtra("canStop", false));
        assertEquals("1001", TestSupport.prefs().getString("lastcity", null));
        // Each sheet start must launch only one activity, and a second queued intent would show up
        // here.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tariffChosenFromMainScreenStartsMinutesOfTheTariff() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        MainActivity main = MainScreen.start();
        // At 48.2045, 16.3740 the map start button opens TarifActivity instead of the minute
        // screen.
        MapHost.ready(main).gestureTo(new LatLng(48.2045, 16.3740));
        main.findViewById(R.id.map_start_button).performClick();
        Intent tariffs = shadowOf(main).getNextStartedActivity();
        assertEquals(TarifActivity.class.getName(), tariffs.getComponent().getClassName());

        TarifActivity tarif = Robolectric.buildActivity(TarifActivity.class, tariffs).setup().get();
        ListView list = tarif.findViewById(R.id.tarif_List);
        // Position 1 is Long stay; clicking it sends code 100103L with that tariff's 60 to 240
        // minute range, while zoneName and zoneInfo still name the enclosing Tarifzone.
        assertEquals("Long stay", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 1);
        Intent minutes = shadowOf(tarif).getNextStartedActivity();
        assertEquals(MinuteActivity.class.getName(), minutes.getComponent().getClassName());
        assertEquals("100103L", minutes.getStringExtra("zonecode"));
        assertEquals("Long stay", minutes.getStringExtra("tarifname"));
        assertEquals(60, minutes.getIntExtra("min", 0));
        assertEquals(240, minutes.getIntExtra("max", 0));
        assertTrue(minutes.getBooleanExtra("parkmethod", false));
        assertEquals("Tarifzone", minutes.getStringExtra("zoneName"));
        assertEquals("Short or long stay#Mo-Sa 8-20", minutes.getStringExtra("zoneInfo"));
        // The map position is passed on as the latitude extra and compared within 1e-9.
        assertEquals(48.2045, minutes.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void withoutPlateBothStartsGoToPlateEditing() throws Exception {
        // With a null plate, the map button and the sheet start must both open plate editing
        // instead of a parking screen.
        MainScreen.launcherState(TestSupport.server(), null);
        MainActivity main = MainScreen.start();
        MapHost.ready(main).gestureTo(new LatLng(48.2080, 16.3740));
        main.findViewById(R.id.map_start_button).performClick();
        assertEquals(LicensePlateEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertEquals(LicensePlateEditActivity.class.getName(), chooseAndStart(main, "Demostadt", "Kurzparkzone 1").getComponent().getClassName());
    }

    @Test
    public void fineZoneAndTariffZoneOpenTheirScreensOnce() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        MainActivity main = MainScreen.start();

        // The fine-cancelling zone of Villaejemplo opens DenunciaActivity, and only once.
        assertEquals(DenunciaActivity.class.getName(), chooseAndStart(main, "Villaejemplo", "Anulacion de denuncias").getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent tariffs = chooseAndStart(main, "Demostadt", "Tarifzone");
        assertEquals(TarifActivity.class.getName(), tariffs.getComponent().getClassName());
        // The tariff list travels as a string extra, and 100103K is one of its tariff codes.
        assertTrue(tariffs.getStringExtra("tarifList").contains("100103K"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void runningTicketOpensItsStopScreen() throws Exception {
        StubServer server = TestSupport.server();
        MainScreen.launcherState(server, "W12345");
        JsonObject anna = TestSupport.login(server, "anna@example.com");
        // The ticket is built relative to now: it started 600000 ms (10 minutes) ago, and al lies
        // 3000000 ms (50 minutes) ahead, which later comes back as the autologout extra.
        long now = System.currentTimeMillis();
        JsonObject tx = new JsonObject();
        tx.addProperty("parkId", 2001);
        tx.addProperty("customerId", 101);
        tx.addProperty("city", "Demostadt");
        tx.addProperty("zone", "Kurzparkzone 1");
        tx.addProperty("zoneCode", "100101");
        tx.addProperty("lp", "W12345");
        tx.addProperty("start", now - 600000);
        tx.addProperty("end", 0);
        tx.addProperty("al", now + 3000000);
        tx.addProperty("maxPrice", 660000);
        tx.addProperty("fee", 20000);
        tx.addProperty("userTarifTxFee", 20000);
        tx.addProperty("isStoppable", true);
        server.transactions.add(tx);
        // The stub's txList output is written to the cache before the main screen starts, so the
        // ticket is already in the cached list when the screen comes up.
        TestSupport.prefs().edit().putString("txlist", server.txList(anna, false, null)).commit();
        MainActivity main = MainScreen.start();

        // A zone with a running ticket opens that ticket's stop screen, with parkId 2001 as txid
        // and the 20000 userTarifTxFee as usertxfee.
        Intent stop = chooseAndStart(main, "Demostadt", "Kurzparkzone 1");
        assertEquals(StopActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals(2001L, stop.getLongExtra("txid", 0));
        assertEquals(20000L, stop.getExtras().getLong("usertxfee"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The map route reaches the same stop screen and also passes the ticket's al time as
        // autologout.
        MapHost.ready(main).gestureTo(new LatLng(48.2080, 16.3740));
        main.findViewById(R.id.map_start_button).performClick();
        stop = shadowOf(main).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals(now + 3000000, stop.getLongExtra("autologout", 0));
    }

    @Test
    public void sheetOpenAtRotationCanBeOpenedAgainWithItsCities() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        // The controller is kept so the activity can be recreated, as the system would do on a
        // configuration change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(TestSupport.context(), MainActivity.class)).setup();
        controller.get().findViewById(R.id.chooseZone).performClick();
        MainActivityTest.idle();

        // the system recreates the screen and the open sheet; the sheet has no city list then
        controller.recreate();
        MainActivityTest.idle();
        MainActivity main = controller.get();
        // After recreation no BottomSheetZones fragment may remain, since it would come back
        // without its city list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof BottomSheetZones);
        }
        // Opening the sheet again then has to work as usual.
        assertEquals(MinuteActivity.class.getName(), chooseAndStart(main, "Demostadt", "Kurzparkzone 1").getComponent().getClassName());
    }

    /** Opens the zone sheet with the chooseZone button, picks city and zone, presses start. */
    static Intent chooseAndStart(MainActivity main, String city, String zone) {
        // Each click and selection is followed by idle, so its effects have run before the next
        // lookup.
        main.findViewById(R.id.chooseZone).performClick();
        MainActivityTest.idle();
        Dialog sheet = null;
        // The sheet is found by type among the fragments; if there were several, the last one
        // wins, and if there is none, sheet stays null and the lookups below throw.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetZones) {
                sheet = ((BottomSheetZones) f).getDialog();
            }
        }
        // The city is chosen before the zone, and idled, before the zone spinner's entries are
        // searched.
        select(sheet.findViewById(R.id.citySpinner), city);
        select(sheet.findViewById(R.id.zoneSpinner), zone);
        sheet.findViewById(R.id.SheetStartBtn).performClick();
        MainActivityTest.idle();
        // Returns the next queued intent, or null if the start launched nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void select(Spinner spinner, String item) {
        // Items are matched with equals against the adapter item, so spinner items must be the
        // plain name strings; the first match is selected.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                MainActivityTest.idle();
                return;
            }
        }
        // Ends the test when the name is not offered.
        fail(item + " not offered");
    }
}
