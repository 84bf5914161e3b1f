/*
 * Helpers for a parking app, most of them static: money handled as long fixed-point units (one
 * euro is 100000 units, one cent 1000), fee calculation, format checks for IBANs, e-mail, plates
 * and phone numbers, locale-dependent date strings, query URL building, zone XML parsing into
 * CityObject trees, JSON lists of cars and tarifs, and lookup of an active transaction. The date
 * helpers share static SimpleDateFormat instances, and every method that touches them is static
 * synchronized, so calls are serialized on the Util class. URL building, zone parsing and its XML
 * readers, bank account checks and the dialog helper are instance methods and need a Util object.
 */
package presto.park.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import presto.park.pojo.Account;
import presto.park.pojo.AppTransaction;
import presto.park.pojo.BarcelonaPriceModifier;
import presto.park.pojo.Car;

public class Util {
    /**
     * Returned by getUserCountry when neither the locale nor the telephony service yields a
     * country code.
     */
    public static final String COUNTRY_CODE_NOT_FOUND = "nf";
    /**
     * Charset used both for URL-encoding query values in prepareURL and for decoding bytes in
     * inputStreamToString.
     */
    static final String MESSAGE_ENCODING = "UTF-8";
    /**
     * SimpleDateFormat keeps mutable parse state, so these shared formatters are only used inside
     * static synchronized methods. They are built with the default locale at class load, so
     * weekday and month names follow that locale even if it changes later, while the German or
     * non-German pattern is chosen again on each call.
     */
    private static SimpleDateFormat formatDateTimeNoYear = new SimpleDateFormat("HH:mm:ss dd/MM");
    private static SimpleDateFormat formatDateTimeNoYearNoSecs = new SimpleDateFormat("HH:mm dd/MM");
    private static SimpleDateFormat formatDateTimeNoYear_de = new SimpleDateFormat("dd.MM HH:mm:ss");
    private static SimpleDateFormat formatDateTimeNoYearNoSecs_de = new SimpleDateFormat("HH:mm dd.MM");
    private static SimpleDateFormat time = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat weekday = new SimpleDateFormat("E dd/MM");
    private static SimpleDateFormat weekday_de = new SimpleDateFormat("E dd.MM");
    private static SimpleDateFormat monthName = new SimpleDateFormat("MMMM");

    /**
     * Builds the text by string concatenation: it starts with a line separator, then the
     * exception's toString, then one line per stack frame, each indented by two spaces.
     */
    public synchronized static String stacktraceToString(Exception e) {
        String result = System.getProperty("line.separator") + "  " + e.toString();
        StackTraceElement[] elements = e.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            result += System.getProperty("line.separator") + "  " + elements[i].toString();
        }
        return result;
    }

    /**
     * Type "A" prints the value as an hourly euro amount, "E" as a plain euro amount, and any
     * other type as a percentage; the type must be non-null. For example type "A" with value 1.50
     * gives "€ 1.50/h".
     */
    public synchronized static String printPriceModifier(BarcelonaPriceModifier priceModifier) {
        if (priceModifier.getType().equalsIgnoreCase("A")) {
            return Util.BigDecimalToEURString(priceModifier.getValue()) + "/h";
        } else if (priceModifier.getType().equalsIgnoreCase("E")) {
            return Util.BigDecimalToEURString(priceModifier.getValue());
        }
        return priceModifier.getValue() + "%";
    }

    /**
     * Picks a display name by priority: company name, else surname and last name each followed by
     * a space, else the e-mail; the customer number is used only when nothing was appended at all.
     */
    public synchronized static String getAccountInfo(Account account) {
        StringBuilder sb = new StringBuilder();
        if (account.getCompanyName() != null) {
            sb.append(account.getCompanyName());
        } else {
            if (account.getSurName() != null) {
                sb.append(account.getSurName());
                sb.append(" ");
            }
            if (account.getLastName() != null) {

                sb.append(account.getLastName());
                sb.append(" ");

            }

            // The e-mail is used only when both name parts are null, so an account with just one
            // name part shows that part alone, with a trailing space.
            if (account.getLastName() == null && account.getSurName() == null) {

                sb.append(account.geteMail());

            }

        }
        // Reached when the company name is an empty string, for example, since a non-null company
        // name skips the other branches.
        if (sb.length() == 0) {
            sb.append(account.getCustomerNr());
        }

        return sb.toString();
    }

    /**
     * Short form with no server fee, max fee or percentages; the null percentage array is never
     * read because serverFee is 0 and the percentage branch is skipped.
     */
    public synchronized static long calculateUserTxFee(Account account, long serviceOverhead) {
        return calculateUserTxFee(true, account, serviceOverhead
                , 0, 0, null, 0, 0);
    }

    /**
     * Chooses the first rule that applies: accounts with a tarif of 0 or more pay serviceOverhead
     * when checkAccountTarif is set; otherwise a percentage of serverFee; otherwise maxServerFee;
     * otherwise 0.
     */
    public synchronized static long calculateUserTxFee(boolean checkAccountTarif, Account account, long serviceOverhead,
                                                       long serverFee, int maxServerFee, long[] feePercentages,
                                                       long accountTarif, int accountTarifIdx) {

        // A zero tarif multiplier is treated as 1, so the later division by 100 still yields a
        // value instead of always zero.
        if (accountTarif == 0) {
            accountTarif = 1;
        }
        // A negative account tarif, a null account or checkAccountTarif false all fall through to
        // the server-fee rules.
        if (checkAccountTarif && account != null && account.getTarif() >= 0) {
            return serviceOverhead;
        }
        if (serverFee > 0) {
            // Integer math, truncating at each division. Example: serverFee 50000, percentage 80,
            // accountTarif 100 gives 50000*80/100 = 40000, then 40000*100/100 = 40000; with
            // accountTarif 1 the result is 400. The index must lie inside feePercentages.
            long txFee = (serverFee * feePercentages[accountTarifIdx] / 100) * accountTarif / 100;
            // A computed fee that truncates to 0 is raised to 1000 units, one cent, so a positive
            // server fee never yields a free transaction.
            if (txFee == 0) {
                txFee = 1000;
            }
            return txFee;
        }
        // maxServerFee is only a fallback when there is no positive serverFee; it does not cap the
        // percentage result.
        if (maxServerFee != 0) {
            return maxServerFee;
        }

        return 0;
    }


    /**
     * Applies the tarif percentage to the account's phone fee, then adds 20 percent, truncating
     * after each division. Example: percentage 50, fee 10000 gives 10000*50/100 = 5000, then
     * 5000*120/100 = 6000.
     */
    public synchronized static long calculateMobilePhoneFee(Account account, long feePercentages[], int tarifIdx) {
        return feePercentages[tarifIdx] * account.getMobilePhoneFee() / 100 * 120 / 100;
    }

    /**
     * Converts euros to units by scaling by 100000 and dropping any remaining fraction; for
     * example 1.25 becomes 125000.
     */
    public synchronized static long bigDecimalTocurrencyUnit(BigDecimal value) {
        return value.multiply(new BigDecimal(100000)).longValue();
    }

    /**
     * Rounds value to a multiple of increment. Example: 2.07 with increment 0.05 and HALF_UP gives
     * 2.07/0.05 = 41.4, rounded to 41, times 0.05 is 2.05; 2.08 gives 41.6, then 42, then 2.10.
     */
    public static BigDecimal round(BigDecimal value, BigDecimal increment, RoundingMode roundingMode) {
        if (increment.signum() == 0) {
            // 0 increment does not make much sense, but prevent division by 0
            return value;
        } else {
            // Scale 0 forces the quotient to a whole number of increments using the given rounding
            // mode, so no ArithmeticException arises from a non-terminating division.
            BigDecimal divided = value.divide(increment, 0, roundingMode);
            return divided.multiply(increment);
        }
    }

    /**
     * Uses BigDecimal.toString, so the decimal separator is always a dot and the scale of the
     * value is kept, for example "€ 1.50".
     */
    public static String BigDecimalToEURString(BigDecimal value) {
        return "€ " + value.toString();
    }

    /**
     * Divides an amount in units by modifier, rounds to two decimals, then to the nearest 0.05
     * euro. Example: 250000 units is 2.5 euros; 2.5 / 1.21 = 2.066, which rounds to 2.07; rounding
     * to 0.05 gives 2.05, returned as 205000 units. A zero modifier makes divide throw
     * ArithmeticException.
     */
    public synchronized static long modifiedCurrencyUnit(long value, BigDecimal modifier) throws NumberFormatException {
        // The first division by 100000 always terminates because the divisor is a power of ten;
        // the second needs an explicit scale because the modifier may give a repeating decimal.
        BigDecimal ret = new BigDecimal(value).divide(new BigDecimal("100000.0")).divide(modifier, 2, RoundingMode.HALF_UP);
        ret = round(ret, new BigDecimal("0.05"), RoundingMode.HALF_UP);
        return ret.multiply(new BigDecimal(100000.0)).longValue();
    }

    /**
     * Tries sources in order: default locale country, SIM country, then network country; each
     * result is lower case, and any exception from the telephony service ends the search with the
     * not-found code.
     */
    public synchronized static String getUserCountry(Context context) {
        // A non-empty locale country wins even if the SIM or network would report a different one.
        if (!Locale.getDefault().getCountry().isEmpty()) {
            return Locale.getDefault().getCountry().toLowerCase();
        }
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            // Only a two-letter value is accepted; any other length falls through to the network
            // lookup.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase();
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA device
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase();
                }
            }
        } catch (Exception e) {
        }
        return COUNTRY_CODE_NOT_FOUND;
    }

    /**
     * Drops sub-cent units so the amount is a whole number of cents. Example: 123456 has remainder
     * 456, giving 123000. For negative values the Java remainder is negative too, so -1500 becomes
     * -1000, rounding toward zero.
     */
    public synchronized static long currencyUnitToFullCentCurrencyUnitDown(long value) {
        long rundungsEpsilon = value % 1000;
        if (rundungsEpsilon != 0) {
            value -= rundungsEpsilon;
        }
        return value;
    }

    /**
     * Accepts only Austrian and German IBANs, then applies the standard mod-97 check: rotate,
     * convert letters to numbers, and require a remainder of 1.
     */
    public static boolean isIbanValid(String iban) {
        String numericIban = "";

        if (iban != null && iban.length() >= 5) {
            // The prefix and length tests run on the raw input, so leading whitespace or a
            // lower-case prefix is handled only by toUpperCase, not by trimming; " AT…" fails
            // here.
            if (!iban.toUpperCase().startsWith("AT") && !iban.toUpperCase().startsWith("DE")) {
                return false;
            }
            iban = iban.replaceAll("\\s", "").toUpperCase();
            // The country code and check digits move to the end, so "AT12…" becomes "…AT12".
            iban = iban.substring(4) + iban.substring(0, 4);
            for (int i = 0; i < iban.length(); i++) {
                // Digits map to 0–9 and letters to 10–35, so the rotated tail "AT12" becomes
                // "102912"; any other character such as punctuation is rejected.
                int code = Character.getNumericValue(iban.charAt(i));
                if (code < 0 || code > 35)
                    return false;
                numericIban += code;
            }
        } else {
            return false;
        }

        // The digit string can be far longer than a long holds, hence BigInteger.
        return new BigInteger(numericIban).mod(new BigInteger("97")).equals(BigInteger.ONE);
    }

    /**
     * The input must be non-null. The local part allows letters, digits, underscore, hyphen and
     * plus, with dot-separated extra segments that may not contain a plus; the address must end in
     * a dot and at least two letters.
     */
    public static boolean validateEmail(String email) {
        Pattern mailTemplate = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = mailTemplate.matcher(email);
        return matcher.matches();
    }

    /**
     * True only for 3 to 11 characters with nothing but ASCII letters and digits; a null plate
     * gives false, and the country code does not change the result.
     */
    public static boolean validateLicensePlate(String lp, String countryCode) {
        Pattern validateLp = Pattern.compile("[^a-zA-Z0-9]");
        validateLp.matcher(lp).find();
        if (lp != null && lp.length() >= 3
                && !validateLp.matcher(lp).find() && lp.length() <= 11) {
            return true;
        }
        return false;
    }

    /**
     * Matches an optional "43" or "0" prefix, then a 6, then at least six digits or hyphens.
     * "0664123456" matches; a leading plus or spaces do not. The input must be non-null.
     */
    public static boolean validateMobile(String mobileNr) {
        Pattern mobilePattern = Pattern.compile("^(43|0)?6[0-9-]{6,}$");
        Matcher matcher = mobilePattern.matcher(mobileNr);
        return matcher.matches();
    }

    /**
     * Only codes starting with "ES", in any case, are checked; every other country passes. Letters
     * must be upper case.
     */
    public static boolean isValidLicensePlateFormat(String lp, String countryCode) {
        if (!countryCode.toUpperCase().startsWith("ES"))
            return true;
        // Current format: four digits then three letters, for example "1234ABC".
        Pattern spanishLpPattern = Pattern.compile("^[0-9]{4}+[A-Z]{3}$");
        Matcher matcher = spanishLpPattern.matcher(lp);
        // Older format: one letter, four digits, two letters, for example "M1234AB".
        Pattern spanishOldLpPattern = Pattern.compile("^[A-Z]{1}+[0-9]{4}+[A-Z]{2}$");
        Matcher oldmatcher = spanishOldLpPattern.matcher(lp);

        if (!matcher.matches() && !oldmatcher.matches())
            return false;
        else
            return true;

    }

    public synchronized static String millisToTimeString(long millis) {
        return dateToTimeString(new Date(millis));
    }

    /**
     * Formats as hours and minutes only, in the default time zone.
     */
    public synchronized static String dateToTimeString(Date date) {
        return time.format(date);
    }

    /**
     * Parses the input as a seconds field with a lenient parser, so values over 59 spill into
     * minutes and hours: "75" gives "00:01:15" and "3700" gives "01:01:40". Parse and format use
     * the same default time zone, so the hour starts from zero; totals of a day or more wrap,
     * since no date is shown. Unparsable input gives "00:00:00".
     */
    public synchronized static String getTimeStringFromSeconds(String seconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("ss");
        try {
            Date date = dateFormat.parse(seconds);
            SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
            return hms.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00:00";
    }

    public synchronized static String millisToWeekDay(long millis, Context c) {
        return dateToWeekdayString(new Date(millis));
    }

    /**
     * German locales get "dd.MM" after the weekday name, other locales "dd/MM"; the weekday name
     * uses the locale captured when the formatter was created.
     */
    public synchronized static String dateToWeekdayString(Date date) {

        SimpleDateFormat w;
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")) {

            w = weekday_de;

        } else {

            w = weekday;
        }

        return w.format(date);


    }

    public synchronized static String millisToMonthname(long millis, Context c) {
        return dateToMonthName(new Date(millis));
    }

    public synchronized static String dateToMonthName(Date date) {

        return monthName.format(date);

    }

    public synchronized static String millisToShortDateTimeString(long millis, Context c) {
        return dateToShortDateTimeString(new Date(millis));
    }

    /**
     * German locales use "HH:mm dd.MM", others "HH:mm dd/MM"; neither shows the year.
     */
    public synchronized static String dateToShortDateTimeString(Date date) {
        SimpleDateFormat f;
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")) {
            f = formatDateTimeNoYearNoSecs_de;
        } else {
            f = formatDateTimeNoYearNoSecs;
        }
        return f.format(date);
    }

    public synchronized static String millisToShortDateTimeStringSeconds(long millis) {
        return dateToShortDateTimeStringSeconds(new Date(millis));
    }

    /**
     * Unlike the short form, the German pattern here puts the date first, "dd.MM HH:mm:ss", while
     * other locales use "HH:mm:ss dd/MM".
     */
    public synchronized static String dateToShortDateTimeStringSeconds(Date date) {
        SimpleDateFormat f;
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")) {
            f = formatDateTimeNoYear_de;
        } else {
            f = formatDateTimeNoYear;
        }
        return f.format(date);
    }


    /**
     * Each shorter overload pads the missing name/value pairs with nulls and delegates to the
     * eleven-pair form, which skips null pairs.
     */
    public String prepareURL(String url, String arg1Name, String arg1Val) {
        return prepareURL(url, arg1Name, arg1Val,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                arg3Name, arg3Val,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val,
                             String arg4Name, String arg4Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                arg3Name, arg3Val,
                arg4Name, arg4Val,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val,
                             String arg4Name, String arg4Val,
                             String arg5Name, String arg5Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                arg3Name, arg3Val,
                arg4Name, arg4Val,
                arg5Name, arg5Val,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val,
                             String arg4Name, String arg4Val,
                             String arg5Name, String arg5Val,
                             String arg6Name, String arg6Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                arg3Name, arg3Val,
                arg4Name, arg4Val,
                arg5Name, arg5Val,
                arg6Name, arg6Val,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val,
                             String arg4Name, String arg4Val,
                             String arg5Name, String arg5Val,
                             String arg6Name, String arg6Val,
                             String arg7Name, String arg7Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                arg3Name, arg3Val,
                arg4Name, arg4Val,
                arg5Name, arg5Val,
                arg6Name, arg6Val,
                arg7Name, arg7Val,
                null, null,
                null, null,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val,
                             String arg4Name, String arg4Val,
                             String arg5Name, String arg5Val,
                             String arg6Name, String arg6Val,
                             String arg7Name, String arg7Val,
                             String arg8Name, String arg8Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                arg3Name, arg3Val,
                arg4Name, arg4Val,
                arg5Name, arg5Val,
                arg6Name, arg6Val,
                arg7Name, arg7Val,
                arg8Name, arg8Val,
                null, null,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val,
                             String arg4Name, String arg4Val,
                             String arg5Name, String arg5Val,
                             String arg6Name, String arg6Val,
                             String arg7Name, String arg7Val,
                             String arg8Name, String arg8Val,
                             String arg9Name, String arg9Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                arg3Name, arg3Val,
                arg4Name, arg4Val,
                arg5Name, arg5Val,
                arg6Name, arg6Val,
                arg7Name, arg7Val,
                arg8Name, arg8Val,
                arg9Name, arg9Val,
                null, null,
                null, null);
    }

    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val,
                             String arg4Name, String arg4Val,
                             String arg5Name, String arg5Val,
                             String arg6Name, String arg6Val,
                             String arg7Name, String arg7Val,
                             String arg8Name, String arg8Val,
                             String arg9Name, String arg9Val,
                             String arg10Name, String arg10Val) {
        return prepareURL(url, arg1Name, arg1Val,
                arg2Name, arg2Val,
                arg3Name, arg3Val,
                arg4Name, arg4Val,
                arg5Name, arg5Val,
                arg6Name, arg6Val,
                arg7Name, arg7Val,
                arg8Name, arg8Val,
                arg9Name, arg9Val,
                arg10Name, arg10Val,
                null, null);
    }

    /**
     * Appends query parameters to url. Only the first pair writes "?" and every later pair writes
     * "&", so url must not already hold a query and pair 1 must be set for a well-formed result.
     * Example: ("x", "cmd", "zones", "user", "a b") gives "x?cmd=zones&user=a+b".
     */
    public String prepareURL(String url, String arg1Name, String arg1Val,
                             String arg2Name, String arg2Val,
                             String arg3Name, String arg3Val,
                             String arg4Name, String arg4Val,
                             String arg5Name, String arg5Val,
                             String arg6Name, String arg6Val,
                             String arg7Name, String arg7Val,
                             String arg8Name, String arg8Val,
                             String arg9Name, String arg9Val,
                             String arg10Name, String arg10Val,
                             String arg11Name, String arg11Val) {
        StringBuffer endURL = new StringBuffer(url);
        try {


            // A pair is written only when both its name and value are non-null; names are appended
            // as given, values are form-encoded.
            if (arg1Name != null && arg1Val != null) {
                endURL.append("?");
                endURL.append(arg1Name);
                endURL.append("=");
                // URLEncoder uses form encoding, so a space becomes "+" and "&" or "=" inside a
                // value are percent-escaped.
                endURL.append(URLEncoder.encode(arg1Val, MESSAGE_ENCODING));
            }
            if (arg2Name != null && arg2Val != null) {
                endURL.append("&");
                endURL.append(arg2Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg2Val, MESSAGE_ENCODING));
            }
            if (arg3Name != null && arg3Val != null) {
                endURL.append("&");
                endURL.append(arg3Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg3Val, MESSAGE_ENCODING));
            }
            if (arg4Name != null && arg4Val != null) {
                endURL.append("&");
                endURL.append(arg4Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg4Val, MESSAGE_ENCODING));
            }
            if (arg5Name != null && arg5Val != null) {
                endURL.append("&");
                endURL.append(arg5Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg5Val, MESSAGE_ENCODING));
            }
            if (arg6Name != null && arg6Val != null) {
                endURL.append("&");
                endURL.append(arg6Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg6Val, MESSAGE_ENCODING));
            }
            if (arg7Name != null && arg7Val != null) {
                endURL.append("&");
                endURL.append(arg7Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg7Val, MESSAGE_ENCODING));
            }
            if (arg8Name != null && arg8Val != null) {
                endURL.append("&");
                endURL.append(arg8Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg8Val, MESSAGE_ENCODING));
            }
            if (arg9Name != null && arg9Val != null) {
                endURL.append("&");
                endURL.append(arg9Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg9Val, MESSAGE_ENCODING));
            }
            if (arg10Name != null && arg10Val != null) {
                endURL.append("&");
                endURL.append(arg10Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg10Val, MESSAGE_ENCODING));
            }
            if (arg11Name != null && arg11Val != null) {
                endURL.append("&");
                endURL.append(arg11Name);
                endURL.append("=");
                endURL.append(URLEncoder.encode(arg11Val, MESSAGE_ENCODING));
            }
        } catch (Exception e) {
            // Any exception during encoding returns a fixed error-page URL instead of a partially
            // built one.
            return "https://www.citymeter.example/error.html";
        }
        return endURL.toString();
    }


    /**
     * Decodes up to len characters of UTF-8 text; len 0 returns an empty string without reading.
     */
    public static String inputStreamToString(InputStream in, int len) throws IOException, UnsupportedEncodingException {
        Reader reader = new InputStreamReader(in, MESSAGE_ENCODING);
        // len counts chars after UTF-8 decoding, not bytes. Reads until len chars or the end of
        // the stream; only the chars read are returned.
        char[] buf = new char[len];
        int count = 0;
        int n;
        // A single read may return fewer characters than asked for, so the loop keeps filling buf
        // at offset count until it is full or read returns -1.
        while (count < len && (n = reader.read(buf, count, len - count)) != -1) {
            count += n;
        }
        return new String(buf, 0, count);
    }

    /**
     * Builds the balance query with cmd, user and pass parameters in that order.
     */
    public String getAccountBalance(String user, String pass, String url) {
        return prepareURL(url, "cmd", "balance", "user", user, "pass", pass);
    }

    public boolean loadCityList(SharedPreferences.Editor editor, String user) {
        AccessData ad = new AccessData();
        String urlStr = prepareURL(ad.getSecureURL(), "cmd", "zones");
        if (urlStr != null && !urlStr.startsWith("ERROR")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the plates stored as one '#'-separated string, in stored order.
     */
    public ArrayList<String> getLicenseString(String lpPrefs) {
        String charsToSplit = "\\#";
        // String.split drops trailing empty entries, so "AB1#CD2#" yields two plates, while an
        // empty string yields one empty entry.
        String[] arrayLic = lpPrefs.split(charsToSplit);
        ArrayList<String> list = new ArrayList<String>();
        for (int s = 0; s < arrayLic.length; s++) {
            list.add(arrayLic[s]);
        }
        return list;
    }

    /**
     * Walks the zone XML with a pull parser and builds a list of CityObjects. A city start creates
     * the current city, a zone start creates a zone on it, and a coord start creates a polygon;
     * the matching end tags attach polygon to zone, zone to city and city to the list. Leaf
     * elements in between set fields on whichever object is current. Any exception, including an
     * unexpected nesting that leaves a current object null, is logged and turns the whole result
     * into null.
     */
    public ArrayList<CityObject> parseZones(FileInputStream zoneFile) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();

            // A null encoding lets the parser detect the charset from the document itself.
            parser.setInput(zoneFile, null);

            int eventType = parser.getEventType();
            ArrayList<CityObject> cityObjectList = new ArrayList<CityObject>();
            CityObject cityObject = null;
            CityObject.Zone zone = null;
            CityObject.Zone.ZonePolygon zonePolygon = null;
            String tagName = "";
            String cityName = "";
            // Calling next before the first check skips the start-document event; the loop ends at
            // end of document.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                eventType = parser.getEventType();
                tagName = parser.getName();
                // The event type is tested before the tag name, so text events, whose name is
                // null, are never dereferenced here.
                if (eventType == XmlPullParser.END_TAG &&
                        tagName.equalsIgnoreCase("city")) {
                    cityObjectList.add(cityObject);
                } else if (eventType == XmlPullParser.END_TAG
                        && tagName.equalsIgnoreCase("zone")) {
                    cityObject.addZone(zone);
                } else if (eventType == XmlPullParser.END_TAG
                        && tagName.equalsIgnoreCase("coord")) {
                    zone.addPolygon(zonePolygon);
                } else if (eventType != XmlPullParser.START_TAG) {
                    // skip text and all other end tags
                    continue;
                }
                // End tags of city, zone and coord fall through to here but match none of the
                // start or leaf checks below.
                if (eventType == XmlPullParser.START_TAG
                        && tagName.equalsIgnoreCase("city")) {
                    cityObject = new CityObject();
                }
                if (eventType == XmlPullParser.START_TAG
                        && tagName.equalsIgnoreCase("zone")) {
                    zone = new CityObject.Zone();
                    // The city name read most recently is stamped onto each new zone, so "cn" must
                    // precede the zones of its city.
                    zone.setCityName(cityName);
                }
                if (eventType == XmlPullParser.START_TAG
                        && tagName.equalsIgnoreCase("coord")) {
                    zonePolygon = new CityObject.Zone.ZonePolygon();
                }
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equalsIgnoreCase("tarif")) {

                    }
                }
                if (tagName.equalsIgnoreCase("cn")) {
                    cityName = readAttribute(parser, "cn", "v");
                    cityObject.setCityName(cityName);
                    continue;
                } else if (tagName.equalsIgnoreCase("isbarcelonacity")) {
                    cityObject.setBarcelonaCity(readBooleanAttribute(parser, "isbarcelonacity", "v"));
                    continue;
                } else if (tagName.equalsIgnoreCase("cc")) {
                    cityObject.setCityCode(readAttribute(parser, "cc", "v"));

                } else if (tagName.equalsIgnoreCase("country")) {
                    cityObject.setCountry(readAttribute(parser, "country", "v"));

                } else if (tagName.equalsIgnoreCase("maxpolygondistance")) {
                    // A missing or non-numeric distance is ignored and the city keeps its previous
                    // value.
                    try {
                        cityObject.setMaxPolygonDistance(Integer.parseInt(readAttribute(parser, "maxpolygondistance", "v")));
                    } catch (Exception e) {

                    }
                } else if (tagName.equalsIgnoreCase("ignoremaxdistance")) {
                    zone.setIgnoreMaxPolygonDistance(readBooleanAttribute(parser, "ignoremaxdistance", "v"));
                } else if (tagName.equalsIgnoreCase("ignoremanual")) {
                    zone.setIgnoreForManualSelection(readBooleanAttribute(parser, "ignoremanual", "v"));
                } else if (tagName.equalsIgnoreCase("nostop")) {
                    zone.setCanStop(readBooleanAttribute(parser, "nostop", "v"));
                } else if (tagName.equalsIgnoreCase("usertarif")) {
                    zone.setUserTarifZone(readBooleanAttribute(parser, "usertarif", "v"));
                } else if (tagName.equalsIgnoreCase("isbarcelona")) {
                    zone.setBarcelona(readBooleanAttribute(parser, "isbarcelona", "v"));
                } else if (tagName.equalsIgnoreCase("vignette")) {
                    zone.setNeedsVignette(readBooleanAttribute(parser, "vignette", "v"));
                } else if (tagName.equalsIgnoreCase("zn")) {
                    zone.setZoneName(readAttribute(parser, "zn", "v"));
                } else if (tagName.equalsIgnoreCase("zc")) {
                    zone.setZoneCode(readAttribute(parser, "zc", "v"));
                } else if (tagName.equalsIgnoreCase("mt")) {
                    zone.setMaxTime(readAttribute(parser, "mt", "v"));
                } else if (tagName.equalsIgnoreCase("mp")) {
                    zone.setMaxPrice(readAttribute(parser, "mp", "v"));
                } else if (tagName.equalsIgnoreCase("zcol")) {
                    zone.setZoneColor(readAttribute(parser, "zcol", "v"));
                } else if (tagName.equalsIgnoreCase("zonewarning")) {
                    zone.setZoneWarning(readAttribute(parser, "zonewarning", "v"));
                } else if (tagName.equalsIgnoreCase("fe")) {
                    zone.setFee(readAttribute(parser, "fe", "v"));
                } else if (tagName.equalsIgnoreCase("rt")) {
                    zone.setParkMethodRealTime(readAttribute(parser, "rt", "v"));
                } else if (tagName.equalsIgnoreCase("txt")) {
                    zone.setStartText(readAttribute(parser, "txt", "v"));
                } else if (tagName.equalsIgnoreCase("abotype")) {
                    zone.setAboType(readAttribute(parser, "abotype", "v"));
                } else if (tagName.equalsIgnoreCase("fa")) {
                    zone.setFineAnul((readAttribute(parser, "fa", "v"))
                            .equalsIgnoreCase("true"));
                } else if (tagName.equalsIgnoreCase("stoppable")) {
                    zone.setStoppable((readAttribute(parser, "stoppable", "v"))
                            .equalsIgnoreCase("true"));
                } else if (tagName.equalsIgnoreCase("pt")) {
                    // Points go into the polygon created by the enclosing coord element; getCoords
                    // gives null for non-numeric coordinates.
                    zonePolygon.addPoint(getCoords(parser));
                } else if (tagName.equalsIgnoreCase("i")) {

                    zone.setZoneInfo(readAttribute(parser, "i", "v"));
                } else if (tagName.equalsIgnoreCase("tarif")) {

                    // Each tarif element adds one Tarif to the current zone, so a zone can collect
                    // several.
                    zone.addTarif(new CityObject.Tarif(readAttribute(parser, "tarif", "v")));
                } else if (tagName.equalsIgnoreCase("center")) {
                    // The leaf readers consume their own end tag through nextTag, so the main loop
                    // never sees leaf end tags.
                    cityObject.setCenterPoint(getCenter(parser));
                }
            }
            // Cities are only added at their end tag, so a city still open when the document ends
            // is not in the list.
            return cityObjectList;

        } catch (Exception e) {
            Log.d("XMLPARSER", "Exception occured:" + e.getMessage() + " " + e);
            return null;

        }
    }


    /**
     * Requires the parser on a START_TAG named contextName and returns its text, or an empty
     * string when no text follows. Afterwards the parser sits on the matching END_TAG; nested
     * child elements make require throw.
     */
    public String readText(XmlPullParser parser, String contextName) throws
            IOException, XmlPullParserException {
        String retVal = "";

        parser.require(XmlPullParser.START_TAG, null, contextName);
        int eventType = parser.next();
        if (eventType == XmlPullParser.TEXT) {
            retVal = parser.getText();
        }

        // nextTag skips whitespace only; any other content before the end tag throws
        // XmlPullParserException.
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, contextName);

        return retVal;
    }

    /**
     * Reads one attribute of an empty element and leaves the parser on that element's END_TAG; the
     * result is null when the attribute is absent.
     */
    public String readAttribute(XmlPullParser parser, String contextName, String attrName) throws
            IOException, XmlPullParserException {
        String retVal = "";

        parser.require(XmlPullParser.START_TAG, null, contextName);
        // A null namespace matches the attribute by name alone, as parseZones turns namespace
        // awareness off.
        retVal = parser.getAttributeValue(null, attrName);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, contextName);
        return retVal;
    }

    /**
     * Like readAttribute, but only a case-insensitive "true" yields true; the attribute must be
     * present.
     */
    public boolean readBooleanAttribute(XmlPullParser parser, String contextName, String attrName) throws
            IOException, XmlPullParserException {
        String retVal = "";

        parser.require(XmlPullParser.START_TAG, null, contextName);
        retVal = parser.getAttributeValue(null, attrName);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, contextName);

        // Values such as "1" or "yes" count as false.
        return retVal.equalsIgnoreCase("true");
    }

    /**
     * Reads lat and lng from an empty pt element and leaves the parser on its END_TAG; non-numeric
     * values give null, and both attributes must be present.
     */
    public LatLng getCoords(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "pt");
        String retLat = parser.getAttributeValue(null, "lat");
        String retLng = parser.getAttributeValue(null, "lng");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "pt");

        // Parsing happens after the end tag is consumed, so the parser position is the same
        // whether or not parsing succeeds.
        try {
            double lat = Double.parseDouble(retLat);
            double lng = Double.parseDouble(retLng);
            return new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Same as getCoords but for the city's center element.
     */
    public LatLng getCenter(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "center");
        String retLat = parser.getAttributeValue(null, "lat");
        String retLng = parser.getAttributeValue(null, "lng");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "center");

        try {
            double lat = Double.parseDouble(retLat);
            double lng = Double.parseDouble(retLng);
            return new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Checks a 20-character account number: characters 0–7 and 10–19 each get one check digit from
     * calc, and the two digits together must equal characters 8–9. Example: "00000000" + "05" +
     * "0000000001" is valid, because the first part scores "0" and the second scores "5". The
     * input must be non-null.
     */
    public boolean validateBankAccount(String k) {
        String iban1, iban2, pruefz;
        String sum1, sum2;

        if (k.length() != 20)
            return false;
        // The first part is padded with two leading zeros so both parts are ten digits, matching
        // the ten weights in calc.
        iban1 = "00" + k.substring(0, 8);
        iban2 = k.substring(10);
        pruefz = k.substring(8, 10);
        sum1 = calc(iban1);
        sum2 = calc(iban2);
        // Each calc result is a single digit, so the concatenation is always two characters.
        if ((sum1 + sum2).equals(pruefz)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Weighted sum mod 11: each digit is multiplied by the weight at its position, and the check
     * digit is 11 minus the remainder, with 10 mapped to "1" and 11 to "0". The input may have at
     * most ten characters.
     */
    public String calc(String k) {
        int x, z, y, j, b, sum;
        // The weights are the powers of 2 modulo 11, starting at 2^0.
        int w[] = {1, 2, 4, 8, 5, 10, 9, 7, 3, 6};
        String sum0;

        y = k.length();
        sum = 0;
        for (j = 1; j <= y; j++) {
            x = Character.getNumericValue(k.charAt(j - 1));
            z = j - 1;
            b = x * w[z];
            sum = sum + b;
        }
        // Example: "0000000001" scores 1 × 6 = 6, so b = 11 − 6 = 5; an all-zero input scores 0,
        // so b = 11 and the digit is "0".
        b = 11 - (sum % 11);
        if (b == 10) {
            sum0 = "1";
        } else if (b == 11) {
            sum0 = "0";
        } else {
            sum0 = new Integer(b).toString();
        }
        return sum0;
    }

    public synchronized static String currencyUnitToEuroString(long value, Locale locale) {
        return currencyUnitToEuroString(value, locale, null);
    }

    /**
     * Formats units as euros with exactly two decimals in the locale's style, rounding sub-cent
     * units down; a non-null postfix follows after a space.
     */
    public synchronized static String currencyUnitToEuroString(long value, Locale locale, String postfix) {
        NumberFormat formatter = NumberFormat.getInstance(locale);
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        // Dividing by 1000 gives cents, and floor drops the rest: 123456 units is 123.456 cents,
        // floored to 123, shown as "1.23" or "1,23" depending on locale.
        double ret = Math.floor(value / 1000.0);
        if (postfix != null) {
            return formatter.format(ret / 100.0) + " " + postfix;
        }
        return formatter.format(ret / 100.0);
    }

    /**
     * Same as currencyUnitToEuroString but rounds sub-cent units up: 123456 units becomes 124
     * cents, shown as 1.24; exact cents are unchanged.
     */
    public synchronized static String currencyUnitToEuroStringRoundUp(long value, Locale locale, String postfix) {
        NumberFormat formatter = NumberFormat.getInstance(locale);
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        double ret = Math.ceil(value / 1000.0);
        if (postfix != null) {
            return formatter.format(ret / 100.0) + " " + postfix;
        }
        return formatter.format(ret / 100.0);
    }

    /**
     * Appends each byte as two upper-case hex digits after prefix; Formatter treats a negative
     * byte as unsigned, so prefix "0x" with bytes 0x0A and 0xFF gives "0x0AFF".
     */
    public static String byteArrayToHexString(String prefix, byte[] bytes) {
        StringBuilder sb = new StringBuilder(prefix);
        Formatter formatter = new Formatter(sb);
        for (int i = 0; i < bytes.length; i++) {
            formatter.format("%02X", bytes[i]);
        }
        return sb.toString();
    }

    /**
     * Moves the first two characters to the end, separated by a slash.
     */
    public static String beautifyExpDate(String dateStr) {
        // For example "0325" becomes "25/03"; the input needs at least two characters.
        return dateStr.substring(2, dateStr.length()) + "/" + dateStr.substring(0, 2);
    }

    /**
     * Trims outer whitespace and removes every plus sign, so "+43 664" becomes "43 664"; inner
     * spaces stay.
     */
    public static String beautifyTelnr(String telNr) {
        return telNr.trim()
                .replaceAll("\\+", "");
    }

    public void showMessage(String title, String text, Context context) {
        //define a builder for dialog and set the title
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        //define a message on the dialog
        builder.setMessage(text);

        //add a button and an onclick event
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // The handler is empty; an AlertDialog button dismisses the dialog on its own.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        //create the dialog with these definitions and show!!
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Splits minutes into hours and zero-padded minutes: 125 gives "2 h 05 m", and 45 gives "0 h
     * 45 m".
     */
    public static synchronized String minutesToTime(int pTime) {
        int hours = pTime / 60;
        int minutes = pTime % 60;
        String retVal = hours + " h ";
        if (minutes < 10) {
            retVal += "0" + minutes;
        } else {
            retVal += "" + minutes;
        }
        return retVal + " m";
    }

    /**
     * Parses a JSON array of Car objects and sorts them by licence plate using case-sensitive
     * String order; input that is not a JSON array throws, and every car needs a non-null plate
     * for the sort.
     */
    public static ArrayList<Car> getLicensePlatesFromPrefs(String prefs) {
        ArrayList<Car> retVal = new ArrayList<Car>();
        Gson gson = new Gson();
        JsonArray ar = new JsonParser().parse(prefs).getAsJsonArray();
        for (int i = 0; i < ar.size(); i++) {
            retVal.add(gson.fromJson(ar.get(i), Car.class));
        }
        Collections.sort(retVal, new Comparator<Car>() {
            public int compare(Car car0, Car car1) {
                return car0.getLicensePlate().compareTo(car1.getLicensePlate());
            }
        });
        return retVal;
    }

    /**
     * Parses a JSON array into Tarif objects in array order; "[]" gives an empty list.
     */
    public static ArrayList<CityObject.Tarif> getTarifsFromString(String string) {
        ArrayList<CityObject.Tarif> retVal = new ArrayList<CityObject.Tarif>();
        Gson gson = new Gson();
        JsonArray ar = new JsonParser().parse(string).getAsJsonArray();
        for (int i = 0; i < ar.size(); i++) {
            retVal.add(gson.fromJson(ar.get(i), CityObject.Tarif.class));
        }
        //nur wenn der parse=... gutging, ist eine liste da
        return retVal;
    }

    /**
     * Returns the list index of the first transaction for the given zone and plate that is still
     * running, matching zone and plate without regard to case, or -1 when none is found or the
     * list is null.
     */
    public static int getActiveTxId(ArrayList<AppTransaction> appTxlist, String zoneCode, String pLp) {
        long curTime = System.currentTimeMillis();
        int retVal = 0;

        if (appTxlist == null) {
            return -1;
        }
        for (AppTransaction tx : appTxlist) {
            // For this style a transaction counts as active while its end time is now or later.
            if (tx.isMadridStyle() && tx.getZoneCode().equalsIgnoreCase(zoneCode) && tx.getLp().equalsIgnoreCase(pLp)) {

                if (tx.getEnd() >= curTime) {
                    return retVal;
                }

            } else {

                // For the other style it counts as active while getAl lies in the future and no
                // end time has been set.
                if (tx.getZoneCode().equalsIgnoreCase(zoneCode)
                        && tx.getAl() > curTime
                        && tx.getEnd() == 0
                        && tx.getLp().equalsIgnoreCase(pLp)) {

                    return retVal;
                }
            }
            // The index advances for every element, matching or not, so the result is a position
            // in the whole list.
            retVal++;
        }

        return -1;
    }

    /**
     * True for every default language except German.
     */
    public static boolean showDenuncia() {
        return !Locale.getDefault().getLanguage().equalsIgnoreCase("de");
    }

}
