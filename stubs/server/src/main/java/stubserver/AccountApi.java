package stubserver;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.bool;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Accounts and registration: login (plain and social), the accounts list, profile and card update,
 * tariff switch, forgotten credentials, Google id-token check, e-mail check, promotion codes and
 * account creation. Seed: accounts.json (social accounts, promotion codes, the outbox of mails and
 * SMS the server "sends").
 */
class AccountApi {

    /** The id-token audience: the client id AccountListChooseActivity asks Google for. */
    static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    /** android.util.Patterns.EMAIL_ADDRESS, the rule the app's forms use. */
    static final Pattern EMAIL = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    private static final SecureRandom RANDOM = new SecureRandom();

    private StubServer server;

    void register(StubServer server) {
        this.server = server;
        server.seed("accounts.json");
        server.route("applogin", this::applogin);
        server.route("accounts", this::accounts);
        server.route("googleauthservices", this::googleAuth);
        server.route("tarif", this::tarif);
        server.route("android/credemail", this::credEmail);
        server.route("android/sms", this::credSms);
        server.route("checkemail", this::checkEmail);
        server.route("promotion", this::promotion);
        server.route("appregister", this::appRegister);
    }

    // ------------------------------------------------------------------ login

    /** applogin: the account JSON, or -5 / BLOCKED (-13 social) / -4 / -57 (-103 social, no payment). */
    private String applogin(StubServer.Request r) {
        String user = r.param("username");
        String pass = r.param("password");
        boolean social = "true".equalsIgnoreCase(r.param("reggoogleid"));
        JsonObject a = social ? server.accountByEmail(user) : server.accountByUser(user);
        if (a == null) {
            return "-5";
        }
        if (bool(a, "blocked")) {
            return social ? "-13" : "BLOCKED";
        }
        if (a.has("activated") && !bool(a, "activated")) {
            return "-4";
        }
        if (pass == null || !pass.trim().equals(str(a, "passWord"))) {
            return "-57";
        }
        if (social && !bool(a, "hasActivePayment")) {
            return "-103";
        }
        if (r.param("fbtoken") != null) {
            a.addProperty("firebaseToken", r.param("fbtoken"));
        }
        return GSON.toJson(a);
    }

    // ------------------------------------------------------------------ accounts: list, update, card

    private String accounts(StubServer.Request r) {
        JsonObject a = server.authenticate(r.param("user"), r.param("pass"));
        if (a == null) {
            return server.loginError(r.param("user"), r.param("pass"));
        }
        if (r.param("update") != null) {
            return update(a, r.param("update"));
        }
        if (r.param("ccdata") != null) {
            if (num(a, "cuserId") > 0) {
                return "UPDATERROROnly the account holder can change the credit card.";
            }
            String[] card = StubServer.decryptCard(r.param("ccdata"));
            String refused = StubServer.cardRefusal(card);
            if (refused != null) {
                return refused;
            }
            PaymentApi.storeCard(server, a, card);
            return "OK";
        }
        JsonArray list = new JsonArray();
        for (JsonObject other : switchable(a)) {
            list.add(other);
        }
        return GSON.toJson(list);
    }

    /**
     * The accounts these credentials may switch to: a sub-user only itself; an account holder its
     * customer's accounts (sub-users too) and the customers linked to it at registration.
     */
    private List<JsonObject> switchable(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        if (num(a, "cuserId") > 0) {
            list.add(a);
            return list;
        }
        long id = num(a, "customerId");
        for (JsonObject o : server.accounts) {
            if (num(o, "customerId") == id || num(o, "linkedCustomerId") == id
                    || (num(a, "linkedCustomerId") > 0 && num(o, "customerId") == num(a, "linkedCustomerId"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** Applies the holder fields the app edits; a company keeps its company data. */
    private String update(JsonObject a, String json) {
        JsonObject u;
        try {
            u = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return "UPDATERRORThe account data could not be read.";
        }
        boolean company = bool(a, "isCompanyAccount");
        String mail = str(u, "eMail");
        if (!company && mail != null) {
            if (!EMAIL.matcher(mail.trim()).matches()) {
                return "UPDATERRORThe e-mail address is not valid.";
            }
            JsonObject owner = server.accountByEmail(mail);
            if (owner != null && owner != a) {
                return "UPDATERRORThe e-mail address is already used by another account.";
            }
        }
        String[] fields = company ? new String[] {"surName", "lastName", "cLanguage"}
                : new String[] {"surName", "lastName", "adress", "zip", "city", "eMail", "cif", "vat", "cLanguage"};
        for (String f : fields) {
            if (u.has(f) && !u.get(f).isJsonNull()) {
                a.addProperty(f, u.get(f).getAsString().trim());
            }
        }
        return "OK";
    }

    // ------------------------------------------------------------------ Google id token

    /** googleauthservices?id=<id token>: a well-formed token for this app's client id. */
    private String googleAuth(StubServer.Request r) {
        String token = r.param("id");
        try {
            String[] parts = token.split("\\.");
            // Only the claims are read; the signature part only has to be non-empty and is never
            // verified, whereas Google's id-token verification checks the signature against
            // Google's public keys.
            if (parts.length != 3 || parts[2].isEmpty()) {
                return "-34";
            }
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String iss = str(claims, "iss");
            boolean ok = GOOGLE_CLIENT_ID.equals(str(claims, "aud"))
                    && ("accounts.google.com".equals(iss) || "https://accounts.google.com".equals(iss))
                    && num(claims, "exp") * 1000 > System.currentTimeMillis()
                    && str(claims, "sub") != null && str(claims, "email") != null;
            return ok ? "VERIFIED GOOGLE ID TOKEN sub=" + str(claims, "sub") + " email=" + str(claims, "email") : "-34";
        } catch (Exception e) {
            return "-34";
        }
    }

    // ------------------------------------------------------------------ tariff

    /** POST tarif {"newTarif","username","password"}: the tariff from the next period; -108. */
    private String tarif(StubServer.Request r) {
        JsonObject body = r.json();
        JsonObject a = server.authenticate(str(body, "username"), str(body, "password"));
        if (a == null) {
            return server.loginError(str(body, "username"), str(body, "password"));
        }
        long newTarif = num(body, "newTarif");
        if (newTarif != 0 && newTarif != 1) {
            return "-1";
        }
        for (JsonObject o : server.accounts) {
            if (num(o, "customerId") == num(a, "customerId")) {
                o.addProperty("newTarif", newTarif);
            }
        }
        return "-108";
    }

    // ------------------------------------------------------------------ forgotten credentials

    private String credEmail(StubServer.Request r) {
        JsonObject a = server.accountByEmail(r.param("em"));
        if (a == null) {
            return "-5";
        }
        if (bool(a, "blocked")) {
            return "BLOCKED";
        }
        // a not yet activated account gets its activation link with the credentials
        boolean activate = a.has("activated") && !bool(a, "activated");
        send("mail", str(a, "eMail"), "User: " + str(a, "userName") + " Password: " + str(a, "passWord")
                + (activate ? " Please activate your account." : ""));
        return "OK";
    }

    private String credSms(StubServer.Request r) {
        String digits = r.param("em") == null ? "" : r.param("em").replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        JsonObject found = null;
        String telNr = null;
        for (JsonObject a : server.accounts) {
            if (digits.length() >= 6 && a.has("mobilePhoneList")) {
                for (JsonElement m : a.getAsJsonArray("mobilePhoneList")) {
                    String t = str(m.getAsJsonObject(), "telNr");
                    if (t != null && t.endsWith(digits)) {
                        found = a;
                        telNr = t;
                    }
                }
            }
        }
        if (found == null) {
            return "-5";
        }
        if (bool(found, "blocked")) {
            return "BLOCKED";
        }
        send("sms", telNr, "User: " + str(found, "userName") + " Password: " + str(found, "passWord"));
        return "SENDSMS";
    }

    /** What the server sends goes to data "outbox". */
    private void send(String kind, String to, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("kind", kind);
        m.addProperty("to", to);
        m.addProperty("text", text);
        server.data.getAsJsonArray("outbox").add(m);
    }

    // ------------------------------------------------------------------ registration

    /** checkemail?email: 100 free, -106 registered, -41 not an address. */
    private String checkEmail(StubServer.Request r) {
        String mail = r.param("email");
        if (mail == null || !EMAIL.matcher(mail.trim()).matches()) {
            return "-41";
        }
        return server.accountByEmail(mail) != null ? "-106" : "100";
    }

    /** promotion?code: OK for a code of data "promotions", else INVALID. */
    private String promotion(StubServer.Request r) {
        return promo(r.param("code")) != null ? "OK" : "INVALID";
    }

    private JsonObject promo(String code) {
        if (code == null) {
            return null;
        }
        for (JsonElement e : server.data.getAsJsonArray("promotions")) {
            if (code.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * appregister: creates the account (user name = e-mail; the social id as password, else a
     * generated one that is mailed), its tariff, payment and promotion credit, linked to the
     * registering customer. Replies the account JSON or -41 / -106 / ISREGISTERED / INVALID_MOBILE /
     * -59: <card refusal>.
     */
    private String appRegister(StubServer.Request r) {
        String mail = r.param("em") == null ? null : r.param("em").trim();
        String mobile = r.param("mobile");
        if (mail == null || !EMAIL.matcher(mail).matches()) {
            return "-41";
        }
        if (server.accountByEmail(mail) != null) {
            // the form with the mobile number (RegisterActivity) marks its e-mail field on -41
            return mobile != null ? "-41" : "-106";
        }
        if (mobile != null) {
            if (!mobile.matches("[0-9]{8,15}")) {
                return "INVALID_MOBILE";
            }
            for (JsonObject o : server.accounts) {
                if (o.has("mobilePhoneList")) {
                    for (JsonElement m : o.getAsJsonArray("mobilePhoneList")) {
                        if (mobile.equals(str(m.getAsJsonObject(), "telNr"))) {
                            return "ISREGISTERED";
                        }
                    }
                }
            }
        }
        String[] card = null;
        if (r.param("ccdata") != null) {
            card = StubServer.decryptCard(r.param("ccdata"));
            String refused = StubServer.cardRefusal(card);
            if (refused != null) {
                return refused;
            }
        }

        JsonObject fees = server.data.getAsJsonObject("tarifinfos");
        long id = server.newId();
        int tarif = r.intParam("tarif", 0) == 1 ? 1 : 0;
        int payment = r.intParam("payment", 0);
        String gid = r.param("gid");
        boolean social = gid != null && !gid.isEmpty();

        JsonObject a = new JsonObject();
        a.addProperty("userName", mail);
        a.addProperty("passWord", social ? gid : password());
        a.addProperty("eMail", mail);
        if (r.param("fn") != null) {
            a.addProperty("surName", r.param("fn").trim());
        }
        if (r.param("ln") != null) {
            a.addProperty("lastName", r.param("ln").trim());
        }
        a.addProperty("customerId", id);
        a.addProperty("cuserId", 0);
        a.addProperty("customerNr", 5000000 + id);
        long link = linkedCustomer(r);
        if (link > 0) {
            a.addProperty("linkedCustomerId", link);
        }
        JsonObject code = promo(r.param("code"));
        a.addProperty("balance", code == null ? 0 : num(code, "credit"));
        a.addProperty("tarif", tarif);
        a.addProperty("newTarif", tarif);
        a.addProperty("userTarifTxFee", tarif == 1 ? num(fees, "premiumTicketFee") : num(fees, "fairUserTxFee"));
        // payment: 1 prepaid, 4 SEPA (mandate still to sign through the redirect), 3 Satispay
        // (pre-authorisation still to give); card data make it a card account
        int paymentId = card != null ? 3 : payment == 1 ? 1 : payment == 4 ? 2 : 0;
        a.addProperty("paymentId", paymentId);
        a.addProperty("selectedPaymentMethod", "");
        a.addProperty("hasActivePayment", paymentId == 1 || paymentId == 3);
        a.addProperty("cLanguage", r.param("lang") == null ? "en" : r.param("lang"));
        a.addProperty("infoSMS", 0);
        a.addProperty("invoiceService", 0);
        a.addProperty("uberZahl", 0);
        a.add("licensePlates", new JsonArray());
        a.add("creditCardList", new JsonArray());
        a.add("bankAccountList", new JsonArray());
        JsonArray mobiles = new JsonArray();
        if (mobile != null) {
            JsonObject m = new JsonObject();
            m.addProperty("telNr", mobile);
            m.addProperty("mobileActive", false);
            mobiles.add(m);
        }
        a.add("mobilePhoneList", mobiles);
        for (String f : new String[] {"premiumTicketFee", "premiumMonthlyFee", "fairUserTxFee", "fairUseTxFree",
                "invoiceServiceFee", "denunciaFee", "smsFee"}) {
            a.addProperty(f, num(fees, f));
        }
        if (r.param("fbtoken") != null) {
            a.addProperty("firebaseToken", r.param("fbtoken"));
        }
        if (card != null) {
            PaymentApi.storeCard(server, a, card);
        }
        server.accounts.add(a);
        if (!social) {
            send("mail", mail, "User: " + mail + " Password: " + str(a, "passWord"));
        }
        return GSON.toJson(a);
    }

    /** The customer of regcustomerid, or of the sub-user regcuserid; 0 for none. */
    private long linkedCustomer(StubServer.Request r) {
        long cuser = r.longParam("regcuserid", 0);
        if (cuser > 0) {
            for (JsonObject o : server.accounts) {
                if (num(o, "cuserId") == cuser) {
                    return num(o, "customerId");
                }
            }
            return 0;
        }
        long customer = r.longParam("regcustomerid", 0);
        return customer > 0 && server.accountById((int) customer, 0) != null ? customer : 0;
    }

    private static String password() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
