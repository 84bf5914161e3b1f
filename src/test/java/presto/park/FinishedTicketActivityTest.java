package presto.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The finished-ticket screen on its real layout: the ticket's amounts and the receipt link. */
@RunWith(RobolectricTestRunner.class)
public class FinishedTicketActivityTest {

    @Test
    public void showsTicketAndOpensReceiptOfIt() {
        JsonObject tx = new JsonObject();
        tx.addProperty("parkId", 4711);
        tx.addProperty("city", "Demostadt");
        tx.addProperty("zone", "Kurzparkzone 1");
        tx.addProperty("lp", "W12345");
        tx.addProperty("start", 1700000000000L);
        tx.addProperty("end", 1700003600000L);
        tx.addProperty("price", 220000);
        tx.addProperty("fee", 20000);
        TestSupport.prefs().edit().putString("accountdata",
                "{\"userName\":\"anna@example.com\",\"passWord\":\"secret1\"}").commit();
        Intent intent = new Intent(TestSupport.context(), FinishedTicketActivity.class)
                .putExtra("apptransaction", tx.toString());
        FinishedTicketActivity activity = Robolectric.buildActivity(FinishedTicketActivity.class, intent).setup().get();

        assertEquals("Kurzparkzone 1", ((TextView) activity.findViewById(R.id.finished_zone)).getText().toString());
        assertEquals("2.20 EUR", ((TextView) activity.findViewById(R.id.finished_price)).getText().toString());
        assertEquals("2.40 EUR", ((TextView) activity.findViewById(R.id.finished_total)).getText().toString());

        activity.findViewById(R.id.booking_txt).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://sms.zonepay.example/mobipayparking/recipeservice?parkId=4711&username=anna%40example.com&password=secret1",
                view.getDataString());
    }
}
