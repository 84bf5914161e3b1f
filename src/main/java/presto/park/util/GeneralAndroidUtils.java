/*
 * Shows a one-off alert dialog with a title, a message and an OK button.
 */
package presto.park.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class GeneralAndroidUtils {

    private AlertDialog.Builder alertDialog;

    public void showMessage(Activity activity, String title, String msg){

        alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);

        // The OK listener does nothing; AlertDialog dismisses itself when a button is pressed, so
        // the dialog just closes.
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDialog.create().show();
    }
}
