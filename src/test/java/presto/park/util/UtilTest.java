/*
 * Pins down Util's static helpers by worked examples. Money is held as long units of 100000 per
 * euro and formatted per locale. Fees are computed for accounts with and without a user tarif.
 * Plates, IBANs, e-mails and mobile numbers are checked by country rules. Elapsed seconds become
 * clock strings, and a running ticket is looked up by zone and plate in transactions parsed from
 * JSON. Each test builds its own data, so they can run in any order.
 */
package presto.park.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import presto.park.pojo.Account;
import presto.park.pojo.AppTransaction;
import presto.park.pojo.Car;

/** Util's money, fee, time, input-check and ticket rules. */
public class UtilTest {

    @Test
    public void moneyConversions() {
        // 1.25 EUR gives 125000, so one euro is 100000 units.
        assertEquals(125000L, Util.bigDecimalTocurrencyUnit(new BigDecimal("1.25")));
        // 1.234567 * 100000 = 123456.7 gives 123456, so digits past the fifth decimal are cut off,
        // not rounded up.
        assertEquals(123456L, Util.bigDecimalTocurrencyUnit(new BigDecimal("1.234567")));
        assertEquals("1.23", Util.currencyUnitToEuroString(123456, Locale.ENGLISH));
        // The optional third argument is appended after a space, and Locale.GERMANY gives the
        // decimal comma.
        assertEquals("2,20 EUR", Util.currencyUnitToEuroString(220000, Locale.GERMANY, "EUR"));
        // Locale.ENGLISH adds a grouping comma: 123450000 units is 1234.50 EUR.
        assertEquals("1,234.50", Util.currencyUnitToEuroString(123450000, Locale.ENGLISH));
        assertEquals("1.24", Util.currencyUnitToEuroStringRoundUp(123456, Locale.ENGLISH, null));
    }

    @Test
    public void priceModifierRoundsToFiveCents() {
        // 2.50 / 1.2 = 2.08 -> 2.10
        assertEquals(210000L, Util.modifiedCurrencyUnit(250000, new BigDecimal("1.2")));
        // A modifier below 1 raises the price: 2.50 / 0.5 = 5.00 EUR.
        assertEquals(500000L, Util.modifiedCurrencyUnit(250000, new BigDecimal("0.5")));
        try {
            Util.modifiedCurrencyUnit(250000, BigDecimal.ZERO);
            throw new AssertionError("a zero modifier must throw");
        } catch (ArithmeticException expected) {
            // the price screens fall back to the unmodified price
        }
    }

    @Test
    public void transactionFeeBranches() {
        // The last argument of the fee calls below picks the entry of this table, so index 1 means
        // 220000 units (2.20 EUR).
        long[] priceTable = {0, 220000};
        // A freshly built Account counts as having a user tarif; only the setTarif(-1) below takes
        // it away.
        Account userTarif = new Account("anna", "pw");
        Account noUserTarif = new Account("ben", "pw");
        noUserTarif.setTarif(-1);

        // an account with a user tarif pays the user-tarif fee only
        assertEquals(15000L, Util.calculateUserTxFee(userTarif, 15000));
        // zone fee 10 % of the price, times vat 120/100
        assertEquals(26400L, Util.calculateUserTxFee(true, noUserTarif, 15000, 10, 5000, priceTable, 120, 1));
        // zone without user tarif: the account's tarif is not checked; vat 0 counts as 1/100
        assertEquals(220L, Util.calculateUserTxFee(false, userTarif, 15000, 10, 5000, priceTable, 0, 1));
        // a fee that truncates to zero becomes 1000
        assertEquals(1000L, Util.calculateUserTxFee(true, noUserTarif, 15000, 1, 5000, new long[]{50}, 100, 0));
        // no zone fee: the fixed fee, else nothing
        assertEquals(5000L, Util.calculateUserTxFee(true, null, 15000, 0, 5000, priceTable, 120, 1));
        // With both the zone fee and the fixed fee at 0, the result is 0.
        assertEquals(0L, Util.calculateUserTxFee(true, noUserTarif, 15000, 0, 0, priceTable, 120, 1));

        Account phoneBill = new Account("anna", "pw");
        // 220000 * 6 / 100 = 13200, plus 20 % = 15840
        assertEquals(15840L, Util.calculateMobilePhoneFee(phoneBill, priceTable, 1));
    }

    @Test
    public void licensePlateRules() {
        // For "at", a plain run of 3 to some limit below 12 letters or digits passes, and any
        // separator fails.
        assertTrue(Util.validateLicensePlate("W12345", "at"));
        assertTrue(Util.validateLicensePlate("ABC", "at"));
        assertFalse(Util.validateLicensePlate("AB", "at"));
        assertFalse(Util.validateLicensePlate("ABCDEF123456", "at"));
        assertFalse(Util.validateLicensePlate("W-12345", "at"));

        // The format check allows the hyphen and space that validateLicensePlate refuses, and it
        // reads the country code case-insensitively.
        assertTrue(Util.isValidLicensePlateFormat("W-12 345", "AT"));
        // Spanish plates pass as four digits plus three capitals, or as a letter, four digits and
        // two capitals.
        assertTrue(Util.isValidLicensePlateFormat("1234BCD", "es"));
        assertTrue(Util.isValidLicensePlateFormat("M1234AB", "ES"));
        // Lower-case letters fail the Spanish format.
        assertFalse(Util.isValidLicensePlateFormat("1234bcd", "es"));
        // An Austrian plate does not pass under "es".
        assertFalse(Util.isValidLicensePlateFormat("W12345", "es"));
    }

    @Test
    public void accountInputChecks() {
        assertTrue(Util.isIbanValid("AT611904300234573201"));
        // Spaces and lower case are accepted before the checksum is tested.
        assertTrue(Util.isIbanValid("de89 3704 0044 0532 0130 00"));
        // Changing the last digit breaks the checksum.
        assertFalse(Util.isIbanValid("AT611904300234573202"));
        // a valid IBAN of another country is refused
        assertFalse(Util.isIbanValid("GB82WEST12345698765432"));
        // Null gives false rather than an exception.
        assertFalse(Util.isIbanValid(null));

        assertTrue(Util.validateEmail("anna.b@mail.example.com"));
        // A domain without a dot is refused.
        assertFalse(Util.validateEmail("anna@example"));

        // Both a national number with a leading 0 and one with the 43 prefix pass.
        assertTrue(Util.validateMobile("06641234567"));
        assertTrue(Util.validateMobile("436641234567"));
        assertFalse(Util.validateMobile("01234567"));
    }

    @Test
    public void elapsedSecondsAsClockTime() {
        // 3725 s = 1 h, 2 min, 5 s.
        assertEquals("01:02:05", Util.getTimeStringFromSeconds("3725"));
        // Text that is not a number gives zero time instead of throwing.
        assertEquals("00:00:00", Util.getTimeStringFromSeconds("soon"));
    }

    @Test
    public void activeTicketOfZoneAndPlate() {
        // The al and end values are set relative to now, so the test does not depend on the clock.
        long now = System.currentTimeMillis();
        ArrayList<AppTransaction> txs = txs("["
                + "{\"zoneCode\":\"100101\",\"lp\":\"W1\",\"al\":" + (now + 60000) + ",\"end\":" + (now - 1000) + "},"
                + "{\"zoneCode\":\"100103\",\"lp\":\"W1\",\"al\":" + (now + 60000) + "},"
                + "{\"zoneCode\":\"100101\",\"lp\":\"W1\",\"al\":" + (now + 60000) + "},"
                + "{\"zoneCode\":\"200101\",\"lp\":\"1234BCD\",\"isMadridStyle\":true,\"end\":" + (now - 1000) + "},"
                + "{\"zoneCode\":\"200101\",\"lp\":\"1234BCD\",\"isMadridStyle\":true,\"end\":" + (now + 60000) + "}]");

        // running ticket: al in the future and not ended; index counts every transaction
        assertEquals(2, Util.getActiveTxId(txs, "100101", "w1"));
        // Madrid style: active while end has not passed
        assertEquals(4, Util.getActiveTxId(txs, "200101", "1234bcd"));
        // No transaction has this plate, so the result is -1.
        assertEquals(-1, Util.getActiveTxId(txs, "100101", "W2"));
        // A null list gives -1.
        assertEquals(-1, Util.getActiveTxId(null, "100101", "W1"));
        ArrayList<AppTransaction> expired = txs("[{\"zoneCode\":\"100101\",\"lp\":\"W1\",\"al\":" + (now - 1000) + "}]");
        // A ticket whose al has passed is no longer active.
        assertEquals(-1, Util.getActiveTxId(expired, "100101", "W1"));
    }

    @Test
    public void licensePlatesFromPrefsSortedByPlate() {
        ArrayList<Car> cars = Util.getLicensePlatesFromPrefs(
                "[{\"licensePlate\":\"W2\",\"description\":\"van\"},{\"licensePlate\":\"B1\",\"description\":\"car\"}]");

        assertEquals(2, cars.size());
        // Sorting by plate puts B1 before W2, although W2 came first in the JSON.
        assertEquals("B1", cars.get(0).getLicensePlate());
        assertEquals("car", cars.get(0).getDescription());
        assertEquals("W2", cars.get(1).getLicensePlate());
    }

    @Test
    public void carsWithOnePlateAreOneKey() {
        // Car equality and hashing use the plate only, so the two differently described cars
        // collapse into one element.
        HashSet<Car> cars = new HashSet<>(Arrays.asList(new Car("W1", "car"), new Car("W1", "van")));

        assertEquals(1, cars.size());
        assertTrue(cars.contains(new Car("W1", null)));
    }

    @Test
    public void streamToStringKeepsOnlyTheCharsRead() throws Exception {
        // The size argument of 10 exceeds the input, yet the result carries no padding.
        assertEquals("abc", Util.inputStreamToString(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8)), 10));
    }

    @Test
    public void accountBalanceUrlUsesTheGivenUrl() {
        String url = new Util().getAccountBalance("anna@example.com", "secret1", "https://host.example/servlet");

        // The '@' is percent-encoded, and the query is appended to the given base URL; later
        // parameters may follow, so only the prefix is compared.
        assertTrue(url, url.startsWith("https://host.example/servlet?cmd=balance&user=anna%40example.com&pass=secret1"));
    }

    private static ArrayList<AppTransaction> txs(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // AppTransaction objects instead of maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<AppTransaction>>() { }.getType());
    }
}
