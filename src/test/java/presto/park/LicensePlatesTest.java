/*
 * Exercises licence plates, which are stored as a JSON array under the `LP` preference with the
 * chosen plate under `choosenLicensePlate`. One test adds, edits and chooses a plate through
 * MainActivity's bottom sheet and LicensePlateEditActivity. Another picks a plate in a sheet
 * rebuilt after the activity is recreated. A third checks the plate format check, whose result
 * depends on the default locale. The last deletes every plate and checks that `LP` ends as an
 * empty array. Helpers read the stored plates, open the sheet and find a row by its plate text.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Locale;

import presto.park.pojo.Car;
import presto.park.util.Util;

/** Licence plates (job J4): the plate sheet of MainActivity and LicensePlateEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class LicensePlatesTest {

    /**
     * Parses the stored plates; when `LP` is unset, null is passed on to Util.
     */
    private static ArrayList<Car> plates() {
        return Util.getLicensePlatesFromPrefs(TestSupport.prefs().getString("LP", null));
    }

    /** Opens the plate sheet from MainActivity's plate button and returns its list. */
    private static ListView openSheet(MainActivity main) {
        // The plate button shows the sheet as a dialog fragment, so the main looper is idled
        // before its dialog is read.
        main.findViewById(R.id.chooseLicense).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = main.myBottomLicenseSheet.getDialog();
        assertTrue(dialog.isShowing());
        return (ListView) dialog.findViewById(R.id.lv_licenseList);
    }

    /**
     * Finds a row by its shown plate text rather than by position; a missing plate fails the test
     * with its name.
     */
    private static int row(ListView list, String plate) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (plate.equals(((TextView) list.getChildAt(i).findViewById(R.id.licenseplate)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row for " + plate);
    }

    /**
     * Types the plate, then uses the menu's save action as a user would, so the editor's
     * validation runs on the same path as a tap.
     */
    private static void save(Activity edit, String plate) {
        ((EditText) edit.findViewById(R.id.editLp_licenseplate)).setText(plate);
        shadowOf(edit).clickMenuItem(R.id.action_menu_save);
    }

    @Test
    public void plateAddedEditedAndChosenThroughTheSheet() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        MainActivity main = MainScreen.start();

        // add
        ListView list = openSheet(main);
        // The sheet lists the single plate prepared by launcherState; its start button opens the
        // editor for a new plate.
        assertEquals(1, list.getChildCount());
        main.myBottomLicenseSheet.getDialog().findViewById(R.id.SheetStartBtn).performClick();
        Activity add = AccountFlow.next(main, LicensePlateEditActivity.class);
        save(add, "B7654");
        // Saving a new plate finishes the editor and starts no further screen, returning to
        // MainActivity.
        assertTrue(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());

        // edit: the row's edit button (XML onClick myLicensePlateClickHandler of MainActivity)
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is reopened after idling so it lists the saved plate; it now has two rows.
        list = openSheet(main);
        assertEquals(2, list.getChildCount());
        list.getChildAt(row(list, "B7654")).findViewById(R.id.licenseplate_edit).performClick();
        // Peeking leaves the Intent queued for the next step; the edit button passes the plate as
        // a CharSequence extra.
        Intent editIntent = shadowOf(main).peekNextStartedActivity();
        assertEquals("B7654", editIntent.getCharSequenceExtra("licensePlate").toString());
        Activity edit = AccountFlow.next(main, LicensePlateEditActivity.class);
        assertEquals("B7654", ((EditText) edit.findViewById(R.id.editLp_licenseplate)).getText().toString());
        save(edit, "B7655");
        // The list still holds two plates, so the edit replaced B7654 instead of adding one; B7655
        // is now first and W12345 second.
        ArrayList<Car> plates = plates();
        assertEquals(2, plates.size());
        assertEquals("B7655", plates.get(0).getLicensePlate());
        assertEquals("W12345", plates.get(1).getLicensePlate());

        // choose
        shadowOf(Looper.getMainLooper()).idle();
        list = openSheet(main);
        int w = row(list, "W12345");
        // ListView.performItemClick runs the sheet's item listener as a tap would.
        list.performItemClick(list.getChildAt(w), w, list.getItemIdAtPosition(w));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("W12345", TestSupport.prefs().getString("choosenLicensePlate", null));
        assertEquals("W12345", ((TextView) main.findViewById(R.id.chooseLicense)).getText().toString());
        // Choosing a plate dismisses the sheet, so its fragment is no longer added.
        assertFalse(main.myBottomLicenseSheet.isAdded());
    }

    @Test
    public void plateChosenInASheetRecreatedByRotation() throws Exception {
        MainScreen.launcherState(TestSupport.server(), "W12345");
        // Two plates are stored straight in `LP` so the sheet offers a second one to choose.
        TestSupport.prefs().edit().putString("LP", "[{\"licensePlate\":\"W12345\",\"description\":\"car\"},"
                + "{\"licensePlate\":\"B7654\",\"description\":\"van\"}]").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(TestSupport.context(), MainActivity.class)).setup();
        openSheet(controller.get());

        // the system recreates the screen and the open sheet
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        // The restored sheet is looked up among the fragment manager's fragments rather than
        // through the activity's field.
        ListView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetLicensePlates) {
                list = (ListView) ((BottomSheetLicensePlates) f).getDialog().findViewById(R.id.lv_licenseList);
            }
        }
        int b = row(list, "B7654");
        list.performItemClick(list.getChildAt(b), b, list.getItemIdAtPosition(b));
        shadowOf(Looper.getMainLooper()).idle();
        // A choice made in the restored sheet still reaches the new activity's plate button and
        // the stored preference.
        assertEquals("B7654", TestSupport.prefs().getString("choosenLicensePlate", null));
        assertEquals("B7654", ((TextView) main.findViewById(R.id.chooseLicense)).getText().toString());
    }

    @Test
    public void invalidPlateIsRefused() {
        // The default locale is process-wide and the test switches it to Spanish, so it is
        // restored in finally.
        Locale locale = Locale.getDefault();
        try {
            LicensePlateEditActivity edit = Robolectric.buildActivity(LicensePlateEditActivity.class).setup().get();
            EditText field = (EditText) edit.findViewById(R.id.editLp_licenseplate);
            // Under the default locale, W1 is refused: the field shows an error, nothing is stored
            // and the editor stays open.
            save(edit, "W1");
            assertNotNull(field.getError());
            assertNull(TestSupport.prefs().getString("LP", null));
            assertFalse(edit.isFinishing());
            // Spanish users: the Spanish format only
            Locale.setDefault(new Locale("es", "ES"));
            // Under es-ES, W12345 is refused with the invalid-plate message and still nothing is
            // stored.
            save(edit, "W12345");
            assertEquals(edit.getString(R.string.licenseplate_invalid), field.getError().toString());
            assertNull(TestSupport.prefs().getString("LP", null));
            // A Spanish-format plate typed in lower case is accepted, stored upper-cased as
            // 1234BCD, and the editor finishes.
            save(edit, "1234bcd");
            assertEquals("1234BCD", plates().get(0).getLicensePlate());
            assertTrue(edit.isFinishing());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void lpStaysJsonArrayWhenPlatesAreDeleted() {
        // Two plates are stored with a `cuserId` field, and B7654 is the chosen one.
        TestSupport.prefs().edit()
                .putString("LP", "[{\"licensePlate\":\"W12345\",\"description\":\"car\",\"cuserId\":0},"
                        + "{\"licensePlate\":\"B7654\",\"description\":\"van\",\"cuserId\":0}]")
                .putString("choosenLicensePlate", "B7654").commit();
        for (String plate : new String[] {"B7654", "W12345"}) {
            // Each plate is deleted in its own editor, opened with the `licensePlate` extra as a
            // CharSequence, as the sheet's edit button passes it.
            Intent intent = new Intent(TestSupport.context(), LicensePlateEditActivity.class)
                    .putExtra("licensePlate", (CharSequence) plate);
            Activity edit = Robolectric.buildActivity(LicensePlateEditActivity.class, intent).setup().get();
            shadowOf(edit).clickMenuItem(R.id.action_menu_delete);
            assertTrue(edit.isFinishing());
        }
        // After both deletions `LP` holds the literal empty array, not null, and the chosen-plate
        // key is gone.
        assertEquals("[]", TestSupport.prefs().getString("LP", null));
        assertTrue(plates().isEmpty());
        assertNull(TestSupport.prefs().getString("choosenLicensePlate", null));
    }
}
