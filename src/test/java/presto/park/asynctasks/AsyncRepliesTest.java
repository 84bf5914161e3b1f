/*
 * Calls each task's onPostExecute directly with a reply string, without any network. It checks the
 * reaction when the reply lacks what the task reads: a toast or dialog with the not-registered or
 * error text, no stored accountdata, or the fallback browser page for SEPA. Most tasks run against
 * a bare Activity; the settings task needs a MySettingsActivity built after a login.
 */
package presto.park.asynctasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import presto.park.MySettingsActivity;
import presto.park.R;
import presto.park.TestSupport;

/** Replies of the login, registration, SEPA redirect and settings tasks that do not hold what the task reads. */
@RunWith(RobolectricTestRunner.class)
public class AsyncRepliesTest {

    /**
     * A plain Activity is enough to host tasks that only show messages or start intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loginReplyThatIsNoAccountIsNotRegistered() {
        // A JSON array holding an object with only userName is not taken as an account.
        new AsyncLoginTask(activity, "anna@example.com", "secret1", TestSupport.prefs()).onPostExecute("[{\"userName\":\"anna\"}]");

        assertEquals(activity.getString(R.string.notregistered), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.prefs().getString("accountdata", null));

        // the account refresh reads the same applogin reply and keeps no account either
        new AsyncGetAccountInfo(activity, "anna@example.com", "secret1", TestSupport.prefs()).onPostExecute("[{\"userName\":\"anna\"}]");
        assertNull(TestSupport.prefs().getString("accountdata", null));
    }

    @Test
    public void registrationReplyThatIsNoAccountIsNotRegistered() {
        new AsyncRegisterTaskNoCreditCard(activity).onPostExecute("[{\"userName\":\"anna\"}]");

        assertEquals(activity.getString(R.string.notregistered), TestSupport.dialogMessage());
        assertNull(TestSupport.prefs().getString("accountdata", null));
    }

    @Test
    public void sepaReplyWithoutRedirectOpensTheFallbackPage() {
        // A reply with paymentType but no redirect URL opens ACTION_VIEW on the fallback page.
        new AsyncGetSEPARedirectUrl(activity).onPostExecute("{\"paymentType\":2}");

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.app.example", browser.getDataString());
    }

    @Test
    public void settingsReplyThatIsNoSettingsShowsTheError() {
        TestSupport.login(TestSupport.server(), "anna@example.com");
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();

        // A null updateMessage counts as failure, and the generic error text is shown.
        new AsyncSaveSettingsTask(settings).onPostExecute("[{\"updateMessage\":null}]");

        assertEquals(settings.getString(R.string.error), TestSupport.dialogMessage());
    }
}
