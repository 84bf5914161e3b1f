/*
 * Intro screen whose button routes the user onward based on setup state kept in preferences. With
 * no "firebasetoken", it opens the Firebase setup screen. With a token but no "LP", it opens the
 * license plate editor. With both, it opens the main screen.
 */
package presto.park;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class FeaturesActivity extends AppCompatActivity {

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_features);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.btngoforit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });
    }

    private void startNextActivity() {

        Intent i;
        if (prefs.getString("firebasetoken", null) == null) {
            i = new Intent();
            i.setClass(getBaseContext(), FirebaseActivity.class);
            startActivity(i);
            finish();
        } else if (prefs.getString("LP", null) == null) {
            i = new Intent(getBaseContext(), LicensePlateEditActivity.class);
            // This is the only branch that does not call finish, so this screen stays on the back
            // stack under the plate editor.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            i = new Intent();
            i.setClass(getBaseContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
    }
}
