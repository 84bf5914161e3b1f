/*
 * Checks AsyncUtils.decodeJSONTxList, which reads a JSON array where rows with parkId -1 and -2
 * carry summary data instead of tickets. The overload that takes a context returns only the real
 * transactions. It moves the summary values into preferences and the stored account, caches the
 * remaining transactions as "txlist", and sets the start message and the error flag, both read
 * back through static getters. The overload without a context decodes a cached string on its own,
 * and the tests use it to read the cache back.
 */
package presto.park.asynctasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import presto.park.TestSupport;
import presto.park.pojo.Account;
import presto.park.pojo.AppTransaction;

/** The transaction-list decoder: kept transactions, the summary rows -1/-2 and what lands in prefs. */
@RunWith(RobolectricTestRunner.class)
public class AsyncUtilsTest {

    /**
     * TX_11 carries a price so the cache round trip can be checked; TX_12 has none.
     */
    private static final String TX_11 = "{\"parkId\":11,\"zoneCode\":\"100101\",\"lp\":\"W1\",\"price\":220000}";
    private static final String TX_12 = "{\"parkId\":12,\"zoneCode\":\"100103\",\"lp\":\"W2\"}";

    @Test
    public void keepsTransactionsAndStoresSummaryAndVersionRows() {
        TestSupport.prefs().edit().putString("accountdata", "{\"userName\":\"anna\",\"balance\":1,\"paymentId\":0}").commit();
        // As the assertions show for row -1: city 1,234.50 EUR becomes balance 123450000 (100000
        // units per euro), isActive true gives paymentId 1, isMadridStyle true turns on phone
        // billing, parkareId 8 is the phone fee, zone is the start message and end 20000 is the
        // fixed fee. For row -2, city is the city list version, zone is the react version, and
        // userTarifTxFee is the fee.
        String json = "[" + TX_11 + ","
                + "{\"parkId\":-1,\"city\":\"1,234.50 EUR\",\"isActive\":true,\"isMadridStyle\":true,"
                + "\"parkareId\":\"8\",\"zone\":\"Welcome\",\"lp\":\"ok\",\"end\":20000},"
                + "{\"parkId\":-2,\"city\":\"7\",\"zone\":\"3\",\"userTarifTxFee\":15000},"
                + TX_12 + "]";

        ArrayList<AppTransaction> txs = AsyncUtils.decodeJSONTxList(TestSupport.context(), json);

        // Summary rows are dropped from the result, and the real rows keep their order.
        assertEquals(2, txs.size());
        assertEquals(11, txs.get(0).getParkId());
        assertEquals(12, txs.get(1).getParkId());
        assertEquals("Welcome", AsyncUtils.getStartMessage());
        assertFalse(AsyncUtils.isErrorMessage());

        SharedPreferences prefs = TestSupport.prefs();
        assertEquals(20000, prefs.getInt("fixedfee", -1));
        assertEquals(7, prefs.getInt("servercitylistversion", -1));
        assertEquals("3", prefs.getString("serverreactversion", null));
        assertEquals(15000, prefs.getInt("userTarifTxFee", -1));
        // Storing the fee also stores a positive userTarifTxFeeSet stamp.
        assertTrue(prefs.getLong("userTarifTxFeeSet", 0) > 0);
        // The cache holds only the real transactions, with their fields, such as the price of
        // TX_11.
        ArrayList<AppTransaction> cached = AsyncUtils.decodeJSONTxList(prefs.getString("txlist", null));
        assertEquals(2, cached.size());
        assertEquals(220000, cached.get(0).getPrice());

        Account account = TestSupport.storedAccount();
        // A field absent from the summary rows, such as userName, is kept from the account already
        // stored.
        assertEquals("anna", account.getUserName());
        assertEquals(123450000L, account.getBalance());
        assertEquals(1, account.getPaymentId());
        assertTrue(account.isMobilePhoneBillActivated());
        assertEquals(8, account.getMobilePhoneFee());
    }

    @Test
    public void summaryRowFallbacksAndErrorFlag() {
        TestSupport.prefs().edit().putString("accountdata", "{\"userName\":\"anna\",\"mobilePhoneFee\":9}").commit();
        // 0.50 EUR gives balance 50000, isActive false gives paymentId 2 and lp ERROR sets the
        // error flag, while zone still becomes the start message.
        String json = "[{\"parkId\":-1,\"city\":\"0.50 EUR\",\"isActive\":false,\"parkareId\":\"none\","
                + "\"zone\":\"-1 Payment failed\",\"lp\":\"ERROR\"}]";

        assertEquals(0, AsyncUtils.decodeJSONTxList(TestSupport.context(), json).size());

        assertTrue(AsyncUtils.isErrorMessage());
        assertEquals("-1 Payment failed", AsyncUtils.getStartMessage());
        Account account = TestSupport.storedAccount();
        assertEquals(50000L, account.getBalance());
        assertEquals(2, account.getPaymentId());
        assertFalse(account.isMobilePhoneBillActivated());
        // an unparsable fee keeps the default 6, not the stored account's value
        assertEquals(6, account.getMobilePhoneFee());
        // With no real transactions, the cache is an empty JSON array.
        assertEquals("[]", TestSupport.prefs().getString("txlist", null));
    }

    @Test
    public void withoutAccountStillCachesTxList() {
        // Without accountdata no account is created, yet the cache is still written.
        TestSupport.prefs().edit().remove("accountdata").commit();

        assertEquals(1, AsyncUtils.decodeJSONTxList(TestSupport.context(), "[" + TX_11 + "]").size());

        assertNull(TestSupport.prefs().getString("accountdata", null));
        assertEquals(1, AsyncUtils.decodeJSONTxList(TestSupport.prefs().getString("txlist", null)).size());
    }

    @Test
    public void badInputGivesNull() {
        // A sentinel value proves that a rejected input leaves the cache untouched.
        TestSupport.prefs().edit().putString("txlist", "unchanged").commit();

        // Null comes back for a non-array top level, for a -1 row lacking its other fields, and
        // for a -2 row whose city is no number.
        assertNull(AsyncUtils.decodeJSONTxList(TestSupport.context(), "{\"parkId\":11}"));
        assertNull(AsyncUtils.decodeJSONTxList(TestSupport.context(),
                "[" + TX_11 + ",{\"parkId\":-1,\"city\":\"1.00 EUR\"}]"));
        assertNull(AsyncUtils.decodeJSONTxList(TestSupport.context(),
                "[" + TX_11 + ",{\"parkId\":-2,\"city\":\"new\",\"zone\":\"3\"}]"));
        assertEquals("unchanged", TestSupport.prefs().getString("txlist", null));
    }
}
