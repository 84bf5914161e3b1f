/*
 * Tests Presentation.showErrorMessage, which inspects a server reply and returns true only when it
 * handled the reply by showing an alert dialog. False leaves the reply to the caller, with no
 * dialog shown. Each handled case is checked for title and message through Robolectric's latest
 * alert dialog, which is then dismissed before the next reply.
 */
package presto.park.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import presto.park.R;

/** The shared reply-code interpreter: which replies it handles and the dialog it shows for them. */
@RunWith(RobolectricTestRunner.class)
public class PresentationTest {

    private Activity activity;
    private Presentation presentation;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presentation = new Presentation(activity, activity.getResources());
    }

    /**
     * The reply doubles as the assertion message, so a failure names the reply that caused it.
     */
    private void assertDialog(String reply, int title, String message) {
        assertTrue(reply, presentation.showErrorMessage(reply));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reply, dialog.isShowing());
        assertEquals(reply, activity.getString(title), shadowOf(dialog).getTitle().toString());
        assertEquals(reply, message, shadowOf(dialog).getMessage().toString());
        // If a later reply created no dialog, the latest one would be this dismissed dialog, and
        // the isShowing check would then fail.
        dialog.dismiss();
    }

    @Test
    public void leavesOkAndDataRepliesToTheCaller() {
        // 100 and 100 OK count as success, JSON objects and arrays as data, and -41 and 5 are also
        // left to the caller.
        assertFalse(presentation.showErrorMessage("100"));
        assertFalse(presentation.showErrorMessage("100 OK"));
        assertFalse(presentation.showErrorMessage("{\"userName\":\"anna\"}"));
        assertFalse(presentation.showErrorMessage("[{\"parkId\":11}]"));
        assertFalse(presentation.showErrorMessage("-41"));
        assertFalse(presentation.showErrorMessage("5"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void showsTheTextForHandledCodes() {
        // Most replies use the messageinfo title; the update, late-denuncia and no-payment replies
        // use info. Some replies show their own text, such as Card declined after -59: or the text
        // after UPDATERROR.
        assertDialog("ERROR: timeout", R.string.messageinfo, activity.getString(R.string.error));
        assertDialog("UPDATERRORPlease update the app", R.string.info, "Please update the app");
        assertDialog("-59: Card declined", R.string.messageinfo, "Card declined");
        assertDialog("-1002 late", R.string.info, activity.getString(R.string.denuncia_time_exceeded));
        assertDialog("-1", R.string.messageinfo, activity.getString(R.string.error));
        // An empty reply is treated like a network error, just as null is below.
        assertDialog("", R.string.messageinfo, activity.getString(R.string.listnetworkerror));
        assertDialog("-57", R.string.messageinfo, activity.getString(R.string.listinvalidcredential));
        assertDialog("-103", R.string.info, activity.getString(R.string.nopayment));
        // -9206 maps to a fixed German rate-limit text.
        assertDialog("-9206", R.string.messageinfo, "Limit erreicht, bitte versuchen Sie es in ein paar Minuten nocheinmal.");
        assertDialog("blocked", R.string.messageinfo, activity.getString(R.string.credentialsAccountBlocked));
    }

    @Test
    public void nullReplyIsANetworkError() {
        assertDialog(null, R.string.messageinfo, activity.getString(R.string.listnetworkerror));
    }
}
