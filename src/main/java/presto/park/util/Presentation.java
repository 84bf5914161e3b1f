/*
 * Turns server result codes into user-facing messages and shows them either as a popup dialog or
 * in an activity's own error views. The constructor chosen fixes the mode. The Activity form looks
 * up the error text view and failure icon and sets full-screen mode, while the Context form builds
 * one reusable AlertDialog.Builder. showErrorMessage tests the response string against the code
 * constants in a fixed order, picks a title and a text from the resources or a literal, and hands
 * them to showMessage, which renders them according to the mode. Its boolean result tells the
 * caller whether a message was shown.
 */
package presto.park.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import presto.park.R;

public class Presentation {
    /**
     * Result codes that a response string is compared with. Most are numeric strings and some are
     * words. A response matching a code that showErrorMessage never tests produces no message
     * there, and the method returns false for it.
     */
    public static final String INVALID_GOOGLE_ID = "-53";
    public static final String ERR_INPUT_ERROR = "-1";
    public static final String ERR_APP_ERROR = "APPERROR";
    public static final String ERR_TAN_INVALID = "-9000";
    public static final String ERR_ERROR_SENDING_TAN = "-9001";
    public static final String ERR_ERROR_PAYMENT_NOT_POSSIBLE = "-9002";
    public static final String ERR_ERROR_PAYMENT_PROVIDER_OFFLINE = "-9003";
    public static final String ERR_ERROR_PAYMENTMETHOD_NOT_SUPPORTED ="-9004" ;
    public static final String ERR_ERROR_PAYMENT_AUTHORISATION_REQUIRED ="-9005" ;
    public static final String ERR_PWD_SENT ="-9007" ;
    public static final String ACCOUNT_ALREADY_REGISTERED_SENDING_PWD="-9008";
    public static final String TELNR_ALREADY_VERIFIZED = "-9009";
    public static final String TELNR_HAS_UNCAPTURED_TX_OPEN = "-9010";
    public static final String ERR_TAN_SENT = "-9006";
    public static final String ERROR_REQUEST_ACCESS_DENIED = "-9125";
    public static final String ERROR_LIMIT_PSP = "-9206";
    public static final String ERROR_PSP_CUSTOMER_UNKNOWN = "-9510";
    public static final String ERROR_PSP_CUSTOMER_CANCEL = "-9515";
    public static final String ERROR_PSP_CUSTOMER_TIMEOUT = "-9519";
    public static final String ERROR_PSP_UNSUCCESSFUL = "-9525";
    /**
     * Ticket status values. showErrorMessage tests none of them, and no prefix test matches "1" to
     * "4", so a response equal to one of these shows nothing and returns false.
     */
    public static final String TICKET_SMS_SENT = "1";
    public static final String TICKET_SMS_RECEIVED_HANDYPARKEN_TICKET_BOOKED = "2";
    public static final String TICKET_SMS_RECEIVED_TICKET_ERROR = "3";
    public static final String TICKET_PRESTO_TICKET_CREATED = "4";

    /**
     * Full-screen state, filled only by the Activity constructor, together with errorMessage and
     * failedIcon further down.
     */
    Activity activity;
    /**
     * Dialog state, filled only by the Context constructor. In full-screen mode it stays null, and
     * showMessage never touches it on that path.
     */
    private AlertDialog.Builder alertDialog;
    Context context;
    public static final String ERR_ERROR = "ERROR";
    public static final String ERR_NETWORK_ERROR = "NETWORKERROR";
    public static final String ERR_INTERN = "0";
    public static final String ERR_INVALID_REQUEST = "-51";
    public static final String ERR_BLOCKED = "BLOCKED";
    public static final String ERR_INVALID_MOBILE = "INVALID_MOBILE";
    public static final String ERR_DENUNCIA_TIME_LIMIT_EXCEED = "-1002";
    public static final String ERR_DENUNCIA_NOT_ENOUGH_BALANCE = "-1003";
    public static final String ERR_PARKTX_PAYMENT_DENIED = "-104";
    public static final String ERR_PAYMENT_TX_ONGOING = "-105";
    public static final String ERR_EMAIL_ALREADY_USED = "-106";
    public static final String ERR_NO_ACTIVE_PAYMENT_METHOD = "-103";
    /**
     * A response that starts with this code counts as success: showErrorMessage shows nothing and
     * returns false, so "100" or "100;data" both pass through.
     */
    public static final String ERR_OK = "100";
    public static final String ERR_OK_STATUS_NOT_LOGGED_IN = "5";
    public static final String PARKTX_NOT_FOUND_IN_CACHE = "-30";
    public static final String ERR_USER_BLOCKED = "-13";
    public static final String ERR_IS_REGISTERED = "ISREGISTERED";
    public static final String ERR_INVALID_EMAIL = "-41";
    public static final String ERR_INVALID_PASSWORD = "-57";
    public static final String ERR_NOT_ACTIVATED_YET = "-4";
    public static final String ERR_NOT_REGISTERED = "-5";
    public static final String ERR_NOT_REGISTERED_TEXT = "NOT_REGISTERED";
    public static final String ERR_GOOGLE_ID_NOT_AUTHENTICATED = "-34";
    public static final String ERROR_PARKSMS_NOT_FOUND = "-9900";
    public static final String ERR_PARKARE_NOT_AVAILABLE = "-28000";
    public static final String ERR_PARKARE_FROM_BIGGER_THAN_TILL = "-28002";
    public static final String ERR_CC_PROVIDER_NOT_AVAILABLE = "-58";
    public static final String ERR_CC_PROCESS_ERROR = "-59";
    public static final String ERR_FORZA_ROTATION = "-16";
    public static final String ERR_MOBILE_NOTFOUND_IN_THIS_ACCOUNT = "-50";
    public static final String ERR_GENERAL_DENUNCIA_MSG = "-1005";
    public static final String TARIF_SWITCH_ERROR = "-108";
    public static final String ERR_NO_OPEN_DENUNCIA_OR_NO_PP_TICKET = "-1001";
    public static final String ERR_NO_OPEN_DENUNCIA = "-1004";
    public static final String JSON_ARRAY_START = "[";

    public static final String JSON_START = "{";
    TextView errorMessage;
    ImageView failedIcon;
    /**
     * Resources for every title and text, set by both constructors. isFullScreen is fixed at
     * construction and selects the rendering path in showMessage.
     */
    Resources r;
     boolean isFullScreen = false;
    /*
    Presentation is used in two scenarios.
    For situation where error messages are displayed in a popup, we use alertDialog
    Presentation created needs to be fired with context and Resources
    For situation were full Screen needs to be used, the message is shown in the activity's error views
     */
    public Presentation(Activity a)
    {
        activity = a;
        r=activity.getBaseContext().getResources();
        // findViewById runs here, so the activity's content view must already be set and contain
        // both ids. Otherwise these fields stay null, and the first full-screen message fails with
        // a NullPointerException.
        errorMessage = activity.findViewById(R.id.transaction_error_message);
        failedIcon = activity.findViewById(R.id.transactionFailed);
       isFullScreen = true;
    }
    public Presentation(Context c, Resources res)
    {
        // One builder serves every popup. Each showMessage call overwrites its title, message and
        // button, then creates a fresh dialog from it.
        alertDialog = new AlertDialog.Builder(c);
        context=c;
        r=res;
        isFullScreen = false;
    }

    public void showMessage(String title, String message)
    {
        // Every call inside this class goes through this two-argument form, with the flag false.
        showMessage(title, message, false);
    }
    protected void showMessage(String title, String message, boolean handleNetworkReset)  {

        // In full-screen mode the title is ignored: only the message text is set, and the text and
        // failure icon are made visible. Nothing in this class hides them again.
        if (!isFullScreen)
        {
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            // The OK listener is empty, so the dialog's default button handling simply dismisses
            // the dialog on click.
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // create().show() must run on the UI thread, with a context that can display a window,
            // such as an activity.
            alertDialog.create().show();
        }
        else{
            errorMessage.setText(message);
            errorMessage.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.VISIBLE);
        }
    }
    protected void showPaymentMessage()  {
        // Used for ERR_NO_ACTIVE_PAYMENT_METHOD, with the info title and the no-payment text.
        showMessage(r.getString(R.string.info), r.getString(R.string.nopayment));
    }
    /**
     * Returns true when a message was shown. Returns false when the response is treated as success
     * or is not recognised. The first block uses startsWith, so any suffix after the code is
     * accepted. These prefix tests run before the exact, case-insensitive equalsIgnoreCase tests,
     * so moving a branch changes which one wins.
     */
    public boolean showErrorMessage(String message) {
        // Null becomes the empty string, so the string calls below cannot throw. An empty response
        // then reaches the empty-string branch further down.
        if (message == null) message = "";
        // Any response beginning with "ERROR", such as "ERROR timeout", gets the generic error
        // text. The suffix itself is not shown.
        if (message.startsWith(ERR_ERROR))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return true;
        }
        else if (message.startsWith("UPDATERROR"))
        {
            // The server text follows the ten-character UPDATERROR prefix and is shown as it is:
            // "UPDATERRORPlease update" displays "Please update".
            showMessage(r.getString(R.string.info), message.substring(10));
            return true;
        }
        else if (message.startsWith(ERR_OK))
            return false;
        else if (message.startsWith(ERR_CC_PROCESS_ERROR))
        {
            // The displayed text starts at index five, past the code and two more characters:
            // "-59: Card declined" shows "Card declined". A response shorter than five characters,
            // such as "-59" alone, makes substring throw StringIndexOutOfBoundsException.
            showMessage(r.getString(R.string.messageinfo),message.substring(5) );
            return true;
        }
        else if (message.startsWith(ERR_DENUNCIA_TIME_LIMIT_EXCEED)) {
            showMessage(r.getString(R.string.info), r.getString(R.string.denuncia_time_exceeded));
            return true;
        }
        else if (message.startsWith(ERR_GENERAL_DENUNCIA_MSG)) {
            showMessage(r.getString(R.string.info), r.getString(R.string.general_denuncia_message));
            return true;
        }
        else if (message.startsWith(ERR_NO_OPEN_DENUNCIA_OR_NO_PP_TICKET)) {
            showMessage(r.getString(R.string.info), r.getString(R.string.denuncia_already_paid_message));
            return true;
        }
        else if (message.startsWith(ERR_DENUNCIA_NOT_ENOUGH_BALANCE)) {
            showMessage(r.getString(R.string.info), r.getString(R.string.denuncia_not_enough_saldo));
            return true;
        }
        else if (message.startsWith(ERR_PARKTX_PAYMENT_DENIED)) {
            showMessage(r.getString(R.string.info), r.getString(R.string.denuncia_payment_denied));
            return true;
        }
        else if (message.startsWith(ERR_PAYMENT_TX_ONGOING)) {
            showMessage(r.getString(R.string.info), r.getString(R.string.paymenttxongoing));
            return true;
        }
        else if (message.startsWith(ERR_EMAIL_ALREADY_USED)) {
            showMessage(r.getString(R.string.info), r.getString(R.string.emailregistered));
            return true;
        }
        else if (message.startsWith(ERR_NO_OPEN_DENUNCIA)) {
            showMessage(r.getString(R.string.info), r.getString(R.string.no_open_denuncia));
            return true;
        }
        else if (message.startsWith(ERR_NETWORK_ERROR))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listnetworkerror));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_INTERN))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_PARKARE_NOT_AVAILABLE))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.parkare_not_available));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_PARKARE_FROM_BIGGER_THAN_TILL))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.frombiggerthantill));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_INPUT_ERROR))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_APP_ERROR))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_CC_PROVIDER_NOT_AVAILABLE))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.banknotrdy));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_NOT_REGISTERED_TEXT))
        {

                showMessage(r.getString(R.string.messageinfo), r.getString(R.string.notregistered));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_NOT_REGISTERED))
        {
             showMessage(r.getString(R.string.messageinfo), r.getString(R.string.emailnotregistered));
            return true;
        }
        else if (message == null || message.equalsIgnoreCase(""))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listnetworkerror));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_NO_ACTIVE_PAYMENT_METHOD)) {
            this.showPaymentMessage();
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_INVALID_PASSWORD))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listinvalidcredential));
            return true;
        }
        else if (message.equalsIgnoreCase(INVALID_GOOGLE_ID))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.googleid_invalid));
            return true;
        }
        else if (message.equalsIgnoreCase(ERROR_PARKSMS_NOT_FOUND))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.park_sms_not_found));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_TAN_INVALID))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.tan_invalid));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_ERROR_SENDING_TAN))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error_sending_tan));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_ERROR_PAYMENT_NOT_POSSIBLE))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.mobile_phone_payment_not_possible));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_ERROR_PAYMENT_PROVIDER_OFFLINE))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.mno_offline));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_ERROR_PAYMENTMETHOD_NOT_SUPPORTED))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.mobile_phone_payment_not_possible));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_ERROR_PAYMENT_AUTHORISATION_REQUIRED))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.mobile_phone_payment_auth_required));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_PWD_SENT))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.mobile_phone_registered_pwd_sent));
            return true;
        }
        else if (message.equalsIgnoreCase(TELNR_ALREADY_VERIFIZED))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.mobile_phone_tan_already_verified));
            return true;
        }
        else if (message.equalsIgnoreCase(TELNR_HAS_UNCAPTURED_TX_OPEN))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.mobile_phone_has_uncaptured_tx));
            return true;
        }
        else if (message.equalsIgnoreCase(ACCOUNT_ALREADY_REGISTERED_SENDING_PWD))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.mobile_phone_registered_pwd_sent));
            return true;
        }
        else if (message.equalsIgnoreCase(ERROR_REQUEST_ACCESS_DENIED))
        {
            showMessage(r.getString(R.string.messageinfo), "Es ist ein unerwarteter Fehler bei der Abwicklung der Zahlung aufgetreten. Bitte versuchen Sie es sp\u00e4ter nocheinmal.");
            return true;
        }
        else if (message.equalsIgnoreCase(ERROR_LIMIT_PSP))
        {
            showMessage(r.getString(R.string.messageinfo), "Limit erreicht, bitte versuchen Sie es in ein paar Minuten nocheinmal.");
            return true;
        }
        else if (message.equalsIgnoreCase(ERROR_PSP_CUSTOMER_UNKNOWN))
        {
            showMessage(r.getString(R.string.messageinfo), "Unbekannte Mobiltelefonnummer.");
            return true;
        }
        else if (message.equalsIgnoreCase(ERROR_PSP_CUSTOMER_CANCEL))
        {
            showMessage(r.getString(R.string.messageinfo), "Die Bezahlung wurde auf Kundenwunsch abgebrochen.");
            return true;
        }
        else if (message.equalsIgnoreCase(ERROR_PSP_CUSTOMER_TIMEOUT))
        {
            showMessage(r.getString(R.string.messageinfo), "Die Bezahlung hat zu lange gedauert. Bitte versuchen Sie es erneut.");
            return true;
        }
        else if (message.equalsIgnoreCase(ERROR_PSP_UNSUCCESSFUL))
        {
            showMessage(r.getString(R.string.messageinfo), "Es ist ein unerwarteter Fehler bei der Abwicklung der Zahlung aufgetreten.");
            return true;
        }
        // These last tests sit outside the else-if chain, but they are reached only when nothing
        // above has returned.
        if (message.equalsIgnoreCase(ERR_INVALID_REQUEST))
        {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return true;
        }
        if (message.equalsIgnoreCase(ERR_BLOCKED))
        {
             showMessage(r.getString(R.string.messageinfo), r.getString(R.string.credentialsAccountBlocked));
            return true;
        }
        else if (message.equalsIgnoreCase(ERR_INVALID_EMAIL)) {
            return false;
        }
        return false;
    }



}
