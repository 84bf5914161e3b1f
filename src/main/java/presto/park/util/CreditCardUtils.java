/*
 * Classifies and checks card input. getCardType maps leading digits to one of the int constants,
 * isValid strips spaces and pairs that type with an allowed length, and isValidDate checks an
 * MM/YY expiry against the current month.
 */
package presto.park.util;

import android.text.TextUtils;

import java.util.Calendar;

public class CreditCardUtils {

    public static final int NONE            = 0;
    public static final int VISA            = 1;
    public static final int MASTERCARD      = 2;
    public static final int DISCOVER        = 3;
    public static final int AMEX            = 4;

    public static final String VISA_PREFIX = "4";
    public static final String MASTERCARD_PREFIX = "51,52,53,54,55,";
    public static final String AMEX_PREFIX = "34,37,";
    public static final String DISCOVER_PREFIX = "6011";

    /**
     * Tests prefixes in the order Visa, Mastercard, Amex, Discover. Two-digit prefixes are looked
     * up with a trailing comma in the comma-terminated lists, so "54" is found as "54,". Input
     * that matches none of the shorter prefixes needs at least four characters, or substring
     * throws; isValid only calls this once the length is at least 4.
     */
    public static int getCardType(String str) {

        // Visa
        if (str.substring(0, 1).equals(VISA_PREFIX)) {
            return(VISA);
        } else if (MASTERCARD_PREFIX.contains(str.substring(0, 2) + ",")) {
            return(MASTERCARD);
        }  else if (AMEX_PREFIX.contains(str.substring(0, 2) + ",")) {
            return(AMEX);
        }  else if (str.substring(0, 4).equals(DISCOVER_PREFIX)) {
            return(DISCOVER);
        }

        return(NONE);
    }

    public static boolean isValid(String str) {

        String creditCard = str.replaceAll(" ", "");

        // Accepted lengths are 13 or 16 for Visa, 16 for Mastercard and Discover, and 15 for Amex.
        // Only prefix and length are checked.
        if (!TextUtils.isEmpty(creditCard) && creditCard.length() >= 4) {
            if (getCardType(creditCard) == VISA
                    && (creditCard.length() == 13 || creditCard.length() == 16)) {
                return true;
            } else if (getCardType(creditCard) == MASTERCARD
                    && creditCard.length() == 16) {
                return true;
            } else if (getCardType(creditCard) == AMEX
                    && creditCard.length() == 15) {
                return true;
            } else if (getCardType(creditCard) == DISCOVER
                    && creditCard.length() == 16) {
                return true;
            }
        }

    return false;
    }

    public static boolean isValidDate(String expDate) {

        if (TextUtils.isEmpty(expDate) || expDate.length() != 5) {
            return false;
        }

        String expMonth = expDate.substring(0, 2);
        String expYear = expDate.substring(3, 5);

        try {
            // zero-based month as used by Calendar
            int month = Integer.parseInt(expMonth) - 1;
            int year = Integer.parseInt(expYear);

            // Both calendars are pinned to day 1 at the same time of day, so compareTo ranks them
            // by year and month only. True means the current month is not after the expiry month,
            // so a card stays valid through its own month.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR, 12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            Calendar expCal = Calendar.getInstance();
            expCal.set(Calendar.DAY_OF_MONTH, 1);
            expCal.set(Calendar.HOUR, 12);
            expCal.set(Calendar.MINUTE, 0);
            expCal.set(Calendar.SECOND, 0);
            expCal.set(Calendar.MILLISECOND, 0);

            if (month <= -1 || month >= 12 || year <= -1) {
                return false;
            }

            expCal.set(Calendar.MONTH, month);
            expCal.set(Calendar.YEAR, 2000 + year);
            if (cal.compareTo(expCal) <= 0) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
