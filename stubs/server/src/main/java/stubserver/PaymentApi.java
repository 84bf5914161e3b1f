package stubserver;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Payment methods and top-ups: paymentmethodservices (add SEPA, the registration SEPA redirect,
 * switch, delete), newpaymentmethodservices (add a card), dimocoservices sendtan/verifytan (mobile
 * phone bill), googlepayservices (top up the prepaid balance) and the Satispay
 * token. The methods live in the account (bankAccountList, creditCardList, mobilePhoneList,
 * paymentId, selectedPaymentMethod); the TANs sent live in server.data "tans" (phone -> TAN).
 * Seed: payment.json (an account with a bank account, a card and a phone).
 *
 * Deleting the active method is allowed: the account falls back to prepaid (paymentId 1), which
 * the reply names. Prepaid itself can't be deleted.
 */
class PaymentApi {

    static final int PREPAID = 1;
    static final int BANK = 2;
    static final int CARD = 3;
    static final int PHONE = 4;

    /** Top-ups allowed at once: 50 EUR, as the app's screens check. */
    static final long MAX_LOAD = 5000000;

    private final SecureRandom random = new SecureRandom();
    private StubServer server;

    void register(StubServer server) {
        this.server = server;
        server.seed("payment.json");
        server.route("paymentmethodservices", this::paymentMethod);
        server.route("newpaymentmethodservices", this::addCard);
        server.route("dimocoservices/sendtan", this::sendTan);
        server.route("dimocoservices/verifytan", this::verifyTan);
        server.route("googlepayservices", this::googlePay);
        server.route("satispay/getAuthToken", this::satispayToken);
    }

    // ---------------------------------------------------------------- paymentmethodservices

    private String paymentMethod(StubServer.Request request) {
        JsonObject body = request.json();
        String user = str(body, "username");
        String pass = str(body, "password");
        JsonObject account = server.authenticate(user, pass);
        if (account == null) {
            return server.loginError(user, pass);
        }
        String action = str(body, "action");
        if (action == null) {
            return addSepa(account, str(body, "bankData"));
        }
        int method = (int) num(body, "paymentMethod");
        String id = str(body, "id") == null ? "" : str(body, "id");
        if (action.equals("switch")) {
            if (method != PREPAID && find(account, method, id) == null) {
                return "-1";
            }
            setActive(account, method, method == PREPAID ? "" : id);
        } else if (action.equals("delete")) {
            JsonObject entry = method == PREPAID ? null : find(account, method, id);
            if (entry == null) {
                return "-1";
            }
            boolean wasActive = isActive(account, method, id);
            list(account, method).remove(entry);
            if (wasActive) {
                setActive(account, PREPAID, "");
            }
        } else {
            return "-51";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("paymentMethod", num(account, "paymentId"));
        reply.addProperty("id", str(account, "selectedPaymentMethod"));
        return GSON.toJson(reply);
    }

    /**
     * bankData is "owner-BIC-IBAN"; the owner may hold '-' itself, so it is split from the right.
     * The placeholder "iban-undefined-undefine" (after a registration with SEPA) asks for the
     * hosted mandate page instead.
     */
    private String addSepa(JsonObject account, String bankData) {
        if (bankData == null) {
            return "-51";
        }
        if (bankData.equals("iban-undefined-undefine")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("redirect", "http://sms.zonepay.example/sepa/" + num(account, "customerId"));
            return GSON.toJson(reply);
        }
        int last = bankData.lastIndexOf('-');
        int second = last > 0 ? bankData.lastIndexOf('-', last - 1) : -1;
        if (second < 0) {
            return "IBAN invalid";
        }
        String owner = bankData.substring(0, second).trim();
        String bic = bankData.substring(second + 1, last).trim().toUpperCase();
        String iban = bankData.substring(last + 1).replaceAll("\\s", "").toUpperCase();
        if (!isIbanValid(iban)) {
            return "IBAN invalid";
        }
        JsonObject bank = find(account, BANK, iban);
        if (bank == null) {
            bank = new JsonObject();
            list(account, BANK).add(bank);
        }
        bank.addProperty("bankSurNameOrCompany", owner);
        bank.addProperty("bankLastName", "");
        bank.addProperty("bic", bic);
        bank.addProperty("iban", iban);
        setActive(account, BANK, iban);
        JsonObject reply = new JsonObject();
        reply.addProperty("paymentType", BANK);
        reply.addProperty("selectedPaymentMethod", iban);
        reply.add("bankAccountList", list(account, BANK).deepCopy());
        reply.addProperty("balance", num(account, "balance"));
        return GSON.toJson(reply);
    }

    /** The app's rule (Util.isIbanValid): AT or DE, mod 97 of the rearranged digits is 1. */
    static boolean isIbanValid(String iban) {
        if (iban.length() < 5 || !(iban.startsWith("AT") || iban.startsWith("DE"))) {
            return false;
        }
        String moved = iban.substring(4) + iban.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : moved.toCharArray()) {
            int code = Character.getNumericValue(c);
            if (code < 0 || code > 35) {
                return false;
            }
            digits.append(code);
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).equals(BigInteger.ONE);
    }

    // ---------------------------------------------------------------- newpaymentmethodservices

    /** ccData = MessageCrypter hex of "PAN#YYMM#CVC"; a refusal is "-59: <text>", which the app shows. */
    private String addCard(StubServer.Request request) {
        JsonObject body = request.json();
        String user = str(body, "username");
        String pass = str(body, "password");
        JsonObject account = server.authenticate(user, pass);
        if (account == null) {
            return server.loginError(user, pass);
        }
        String[] card = StubServer.decryptCard(str(body, "ccData"));
        String refused = StubServer.cardRefusal(card);
        if (refused != null) {
            return refused;
        }
        JsonObject stored = storeCard(server, account, card);
        JsonObject reply = new JsonObject();
        reply.addProperty("paymentType", CARD);
        reply.addProperty("selectedPaymentMethodNew", str(stored, "creditcard_id"));
        reply.add("creditCardList", list(account, CARD).deepCopy());
        reply.addProperty("balance", num(account, "balance"));
        return GSON.toJson(reply);
    }

    /** Adds the checked card {pan, yymm, cvc} to the account as its active payment method. */
    static JsonObject storeCard(StubServer server, JsonObject account, String[] card) {
        long id = server.newId();
        String pan = card[0];
        JsonObject c = new JsonObject();
        c.addProperty("expDate", card[1]);
        c.addProperty("panMasked", pan.substring(0, 4) + " **** **** " + pan.substring(pan.length() - 4));
        c.addProperty("creditcard_id", id);
        list(account, CARD).add(c);
        setActive(account, CARD, String.valueOf(id));
        return c;
    }

    // ---------------------------------------------------------------- dimocoservices (phone bill)

    /** An Austrian mobile number in one form: 43 followed by the number without its 0. */
    static String phone(String telnr) {
        if (telnr == null || !telnr.matches("^(43|0)?6[0-9-]{6,}$")) {
            return null;
        }
        String digits = telnr.replace("-", "");
        if (digits.startsWith("0")) {
            return "43" + digits.substring(1);
        }
        return digits.startsWith("6") ? "43" + digits : digits;
    }

    private JsonObject tans() {
        return server.state("tans", new JsonObject()).getAsJsonObject();
    }

    /**
     * Sends a TAN to the phone (kept in data "tans"). customerid -1000 is a new user: a provisional
     * customer is created and its id replied after '#'.
     */
    private String sendTan(StubServer.Request request) {
        String telnr = phone(request.param("telnr"));
        if (telnr == null) {
            return "-9001";
        }
        long customerId = request.longParam("customerid", -1);
        String user = request.param("user");
        JsonObject account;
        String reply = "-9006";
        if (customerId == -1000) {
            account = new JsonObject();
            customerId = server.newId();
            account.addProperty("customerId", customerId);
            account.addProperty("cuserId", 0);
            account.addProperty("balance", 0);
            account.addProperty("paymentId", PREPAID);
            account.addProperty("selectedPaymentMethod", "");
            server.accounts.add(account);
            user = null;
            reply = "-9006#" + customerId;
        } else {
            account = customer(user, customerId);
            if (account == null) {
                return "-5";
            }
            if (find(account, PHONE, telnr) != null) {
                return "-9009";
            }
        }
        JsonObject tan = new JsonObject();
        tan.addProperty("tan", String.format("%06d", random.nextInt(1000000)));
        tan.addProperty("customerId", customerId);
        tan.addProperty("user", user);
        tans().add(telnr, tan);
        return reply;
    }

    /** The right TAN activates the phone bill (paymentId 4) and replies the account. */
    private String verifyTan(StubServer.Request request) {
        String telnr = phone(request.param("telnr"));
        JsonObject sent = telnr == null ? null : tans().getAsJsonObject(telnr);
        String tan = request.param("tan");
        if (sent == null || tan == null || !tan.trim().equals(str(sent, "tan"))
                || num(sent, "customerId") != request.longParam("customerid", -1)) {
            return "-9000";
        }
        JsonObject account = customer(str(sent, "user"), num(sent, "customerId"));
        if (account == null) {
            return "-9000";
        }
        tans().remove(telnr);
        JsonObject mobile = new JsonObject();
        mobile.addProperty("telNr", telnr);
        list(account, PHONE).add(mobile);
        if (!account.has("mobilePhoneFee")) {
            account.addProperty("mobilePhoneFee", 6);
        }
        setActive(account, PHONE, telnr);
        return GSON.toJson(account);
    }

    private JsonObject customer(String user, long customerId) {
        JsonObject account = server.accountByUser(user);
        if (account != null && num(account, "customerId") == customerId) {
            return account;
        }
        return server.accountById((int) customerId, 0);
    }

    // ---------------------------------------------------------------- top-ups

    /** {username, password, amount, paymentData}: credits the amount Google Pay paid. */
    private String googlePay(StubServer.Request request) {
        JsonObject body = request.json();
        String paymentData = str(body, "paymentData");
        return topUp(str(body, "username"), str(body, "password"), num(body, "amount"),
                paymentData != null && !paymentData.trim().isEmpty());
    }

    private String topUp(String user, String pass, long amount, boolean paid) {
        JsonObject account = server.authenticate(user, pass);
        if (account == null) {
            return server.loginError(user, pass);
        }
        if (!paid) {
            return "-104";
        }
        if (amount <= 0 || amount > MAX_LOAD) {
            return "-5905Amount not allowed";
        }
        account.addProperty("balance", num(account, "balance") + amount);
        JsonObject reply = new JsonObject();
        reply.addProperty("customerBalance", num(account, "balance"));
        return GSON.toJson(reply);
    }

    /** The pre-authorisation token for the Satispay app, derived from the phone and the customer. */
    private String satispayToken(StubServer.Request request) throws Exception {
        String mobile = request.param("mobile");
        int customerId = request.intParam("customerid", -1);
        if (mobile == null || server.accountById(customerId, 0) == null) {
            return "-5";
        }
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest((mobile.trim() + "|" + customerId).getBytes(StandardCharsets.UTF_8));
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            token.append(String.format("%02x", hash[i]));
        }
        return token.toString();
    }

    // ---------------------------------------------------------------- the account's methods

    static JsonArray list(JsonObject account, int method) {
        String name = method == BANK ? "bankAccountList" : method == CARD ? "creditCardList" : "mobilePhoneList";
        if (!account.has(name) || !account.get(name).isJsonArray()) {
            account.add(name, new JsonArray());
        }
        return account.getAsJsonArray(name);
    }

    static String idOf(int method, JsonObject entry) {
        return method == BANK ? str(entry, "iban") : method == CARD ? str(entry, "creditcard_id") : str(entry, "telNr");
    }

    static JsonObject find(JsonObject account, int method, String id) {
        if (method != BANK && method != CARD && method != PHONE) {
            return null;
        }
        for (JsonElement e : list(account, method)) {
            if (id != null && id.equalsIgnoreCase(idOf(method, e.getAsJsonObject()))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean isActive(JsonObject account, int method, String id) {
        return num(account, "paymentId") == method && id.equalsIgnoreCase(str(account, "selectedPaymentMethod"));
    }

    /** Makes (method, id) the account's payment method; the lists' active flags follow. */
    static void setActive(JsonObject account, int method, String id) {
        account.addProperty("paymentId", method);
        account.addProperty("selectedPaymentMethod", id);
        account.addProperty("hasActivePayment", true);
        account.addProperty("isMobilePhoneBillActivated", method == PHONE);
        String[] flags = {null, null, "cbActive", "ccActive", "mobileActive"};
        for (int m = BANK; m <= PHONE; m++) {
            for (JsonElement e : list(account, m)) {
                JsonObject entry = e.getAsJsonObject();
                entry.addProperty(flags[m], m == method && id.equalsIgnoreCase(idOf(m, entry)));
            }
        }
    }
}
