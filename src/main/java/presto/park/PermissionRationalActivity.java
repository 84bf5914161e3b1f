/*
 * Shows the explanation screen for the activity-recognition permission: the approve button starts
 * the system request, and the deny button closes the screen without asking. Whatever the user
 * answers, the reply to this request closes the screen, and the grant result itself is not read
 * here.
 */
package presto.park;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Explains why activity recognition is needed (Überzahl protection) and asks for the
 * ACTIVITY_RECOGNITION runtime permission (Android 10 and later).
 */
public class PermissionRationalActivity extends AppCompatActivity {
    /**
     * Request code checked in onRequestPermissionsResult to tell this request's reply apart from
     * others.
     */
    private static final int PERMISSION_REQUEST_ACTIVITY_RECOGNITION = 45;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_rational);

        findViewById(R.id.approve_permission_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(PermissionRationalActivity.this,
                        new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                        PERMISSION_REQUEST_ACTIVITY_RECOGNITION);
            }
        });
        findViewById(R.id.deny_permission_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Replies with any other code only reach super and leave the screen open.
        if (requestCode == PERMISSION_REQUEST_ACTIVITY_RECOGNITION) {
            finish();
        }
    }
}
