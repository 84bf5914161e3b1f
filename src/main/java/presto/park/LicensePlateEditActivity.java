/*
 * Edits the stored list of plates. onCreate fills the form from the list when an existing plate is
 * passed. The menu's save and delete items rewrite the whole list and the chosen plate in one
 * commit. Plates are matched without regard to case throughout, in removePlate and in the lookup
 * in onCreate. Both actions end in done, which continues to MainActivity only when the screen
 * opened with no plates stored.
 */
package presto.park;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;

import presto.park.pojo.Account;
import presto.park.pojo.Car;
import presto.park.util.Util;

/**
 * Adds a licence plate, or, with the extra "licensePlate", edits or deletes that plate.
 * The plates are kept in pref "LP" as a JSON array of Car (read by Util.getLicensePlatesFromPrefs);
 * the saved plate becomes "choosenLicensePlate".
 */
public class LicensePlateEditActivity extends AppCompatActivity {

    SharedPreferences prefs;
    private EditText mLicensePlate;
    private EditText mDescription;

    /** The plate being edited; null when a new plate is added. */
    String originalPlate;
    /**
     * No plate was stored when the screen opened (a first start), so afterwards the user goes on to
     * MainActivity (reusing the one underneath, if any).
     */
    boolean firstStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_plate_edit);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        mLicensePlate = findViewById(R.id.editLp_licenseplate);
        mDescription = findViewById(R.id.editLp_description);

        // Read before any save, so it reflects the state when the screen opened.
        firstStart = prefs.getString("LP", null) == null;

        CharSequence extra = getIntent().getCharSequenceExtra("licensePlate");
        if (extra != null && extra.length() > 0) {
            originalPlate = extra.toString();
            mLicensePlate.setText(originalPlate);
            // Matching ignores case, and a match replaces the field with the stored spelling and
            // fills the description; with no match the field keeps the extra as passed and the
            // description stays empty.
            for (Car car : getPlates()) {
                if (car.getLicensePlate().equalsIgnoreCase(originalPlate)) {
                    mLicensePlate.setText(car.getLicensePlate());
                    mDescription.setText(car.getDescription());
                    break;
                }
            }
        }
        initToolBar();
    }

    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_small);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private ArrayList<Car> getPlates() {
        String lpString = prefs.getString("LP", null);
        if (lpString == null) {
            return new ArrayList<Car>();
        }
        return Util.getLicensePlatesFromPrefs(lpString);
    }

    /**
     * The plate must be non-empty and pass both checks for the country from Util.getUserCountry
     * before anything is written.
     */
    private void doSave() {
        mLicensePlate.setError(null);

        // The field capitalises the input and the Spanish format check wants capitals.
        String lp = mLicensePlate.getText().toString().trim().toUpperCase();
        String description = mDescription.getText().toString().trim();
        String country = Util.getUserCountry(this);

        if (TextUtils.isEmpty(lp)) {
            mLicensePlate.setError(getString(R.string.error_field_required));
            mLicensePlate.requestFocus();
            return;
        }
        // isValidLicensePlateFormat checks Spanish plates only and passes every other country.
        if (!Util.validateLicensePlate(lp, country) || !Util.isValidLicensePlateFormat(lp, country)) {
            mLicensePlate.setError(getString(R.string.licenseplate_invalid));
            mLicensePlate.requestFocus();
            return;
        }

        // 0 is stored as the owner id when no account exists yet.
        int cuserId = 0;
        Account account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
        if (account != null) {
            cuserId = account.getCuserId();
        }

        ArrayList<Car> plates = getPlates();
        // Editing drops the old entry and any entry equal to the new plate, then appends, so the
        // saved plate moves to the end: with [1234ABC, 5678DEF], editing 1234ABC to 9999XYZ gives
        // [5678DEF, 9999XYZ].
        if (originalPlate != null) {
            removePlate(plates, originalPlate);
        }
        // A plate is stored once: saving an existing plate replaces it.
        removePlate(plates, lp);
        plates.add(new Car(lp, description, cuserId));

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LP", new Gson().toJson(plates));
        // The saved plate becomes the chosen one, whether new or edited.
        editor.putString("choosenLicensePlate", lp);
        editor.commit();

        done();
    }

    private void doDelete() {
        ArrayList<Car> plates = getPlates();
        removePlate(plates, originalPlate);

        SharedPreferences.Editor editor = prefs.edit();
        // The list is written even when it ends up empty, as "[]", so "LP" is no longer null for
        // LauncherActivity's first-start test.
        editor.putString("LP", new Gson().toJson(plates));
        String chosen = prefs.getString("choosenLicensePlate", null);
        // The choice changes only when the deleted plate was the chosen one: it moves to the first
        // remaining plate, or is removed when none is left.
        if (chosen != null && chosen.equalsIgnoreCase(originalPlate)) {
            if (plates.isEmpty()) {
                editor.remove("choosenLicensePlate");
            } else {
                editor.putString("choosenLicensePlate", plates.get(0).getLicensePlate());
            }
        }
        editor.commit();

        done();
    }

    private static void removePlate(ArrayList<Car> plates, String lp) {
        // Walking backwards keeps the indices of unvisited entries valid after a removal, and
        // every case-insensitive match is removed, not only the first.
        for (int i = plates.size() - 1; i >= 0; i--) {
            if (plates.get(i).getLicensePlate().equalsIgnoreCase(lp)) {
                plates.remove(i);
            }
        }
    }

    /** Returns to the caller; on a first start goes on to MainActivity. */
    private void done() {
        if (firstStart) {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes without done, so on a first start it does not go on to
                // MainActivity.
                finish();
                return true;
            case R.id.action_menu_save:
                doSave();
                return true;
            case R.id.action_menu_delete:
                doDelete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_account, menu);
        // The second menu is added only when a plate is being edited, which is when originalPlate
        // is set for doDelete.
        if (originalPlate != null) {
            getMenuInflater().inflate(R.menu.menu_license_plate_edit, menu);
        }
        return true;
    }
}
