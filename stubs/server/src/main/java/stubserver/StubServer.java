package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had here: the servlet host of AccessData
 * (/mobipayparking/...), the zones file host and the https host of tarifinfos.json. A small
 * working replacement: the JDK's HTTP server and Gson, in-memory state seeded from
 * stubserver/data.json and stubserver/prestozonesv3.xml, every reply computed from the request
 * and that state. Each area of the API registers its requests from its own class.
 *
 * Run alone: java -cp ... stubserver.StubServer [httpPort [httpsPort keystore.p12]]
 */
public class StubServer {

    /** Money in the app's currency units: 100 000 units are 1 EUR. */
    public static final long UNITS_PER_EUR = 100000;

    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** One request: the decoded query and the body. */
    public static class Request {
        public final Map<String, String> query;
        public final String body;

        Request(Map<String, String> query, String body) {
            this.query = query;
            this.body = body;
        }

        public String param(String name) {
            return query.get(name);
        }

        public int intParam(String name, int dflt) {
            try {
                return Integer.parseInt(query.get(name).trim());
            } catch (Exception e) {
                return dflt;
            }
        }

        public long longParam(String name, long dflt) {
            try {
                return Long.parseLong(query.get(name).trim());
            } catch (Exception e) {
                return dflt;
            }
        }

        /** The body parsed as a JSON object (POST requests). */
        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    public static final Gson GSON = new GsonBuilder().create();

    private static StubServer running;

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> seeds = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;
    private final Runnable stopper = this::stop;

    /** The seeded data (data.json) and the state the requests change. */
    public JsonObject data;
    public List<JsonObject> accounts;
    public List<JsonObject> transactions;
    public String zonesXml;
    public long nextId;

    public StubServer() {
        new AccountApi().register(this);
        new ParkingApi().register(this);
        new BarcelonaApi().register(this);
        new PaymentApi().register(this);
        new ServicesApi().register(this);
        reset();
    }

    /** Back to the seeded state. */
    public synchronized void reset() {
        data = JsonParser.parseString(resource("data.json")).getAsJsonObject();
        zonesXml = resource("prestozonesv3.xml");
        accounts = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            accounts.add(e.getAsJsonObject());
        }
        transactions = new ArrayList<>();
        nextId = 1000;
        for (String seed : seeds) {
            JsonObject more = JsonParser.parseString(resource(seed)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                if (e.getKey().equals("accounts")) {
                    for (JsonElement a : e.getValue().getAsJsonArray()) {
                        accounts.add(a.getAsJsonObject());
                    }
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    /**
     * An area's own seed file next to data.json: its "accounts" join the accounts, its other keys
     * join data. Read again on every reset.
     */
    public void seed(String name) {
        seeds.add(name);
    }

    static String resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a handler. key is "android/<cmd>" for getSecureURL()?cmd=, "<path>/<cmd>" for a
     * path with a cmd parameter, or "<path>" below /mobipayparking/.
     */
    public void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    public synchronized long newId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- accounts shared by all areas

    public JsonObject accountByUser(String user) {
        if (user == null) {
            return null;
        }
        for (JsonObject a : accounts) {
            if (user.trim().equalsIgnoreCase(str(a, "userName"))) {
                return a;
            }
        }
        return null;
    }

    public JsonObject accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject a : accounts) {
            if (email.trim().equalsIgnoreCase(str(a, "eMail")) || email.trim().equalsIgnoreCase(str(a, "userName"))) {
                return a;
            }
        }
        return null;
    }

    public JsonObject accountById(int customerId, int cuserId) {
        for (JsonObject a : accounts) {
            if (num(a, "customerId") == customerId && num(a, "cuserId") == cuserId) {
                return a;
            }
        }
        return null;
    }

    /** The account these credentials open (not blocked, activated), or null. */
    public JsonObject authenticate(String user, String pass) {
        return loginError(user, pass) == null ? accountByUser(user) : null;
    }

    /**
     * The reply code for credentials that open no account: -5 unknown, BLOCKED, -4 not activated,
     * -57 wrong password; null when they open one.
     */
    public String loginError(String user, String pass) {
        JsonObject a = accountByUser(user);
        if (a == null) {
            return "-5";
        }
        if (a.has("blocked") && a.get("blocked").getAsBoolean()) {
            return "BLOCKED";
        }
        if (a.has("activated") && !a.get("activated").getAsBoolean()) {
            return "-4";
        }
        return pass != null && pass.trim().equals(str(a, "passWord")) ? null : "-57";
    }

    /** The entry name of data, created as empty on first use (reset() drops it with data). */
    public JsonElement state(String name, JsonElement empty) {
        if (!data.has(name)) {
            data.add(name, empty);
        }
        return data.get(name);
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static long num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    // ---------------------------------------------------------------- card data

    /**
     * The app's MessageCrypter: AES/CBC/PKCS5Padding, uppercase hex, with the key and IV of the
     * build (util/MessageCrypter). Returns {pan, yymm, cvc}, or null when the data don't decrypt.
     */
    public static String[] decryptCard(String hex) {
        try {
            byte[] key = {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_'};
            byte[] iv = {'2', 'l', '*', ']', 'q', 'a', 'H', '\u001a', '{', 'P', 'B', 'u', 'O', ',', '\u001c', 'h'};
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            String plain = new String(c.doFinal(java.util.HexFormat.of().parseHex(hex.trim())), StandardCharsets.UTF_8);
            String[] parts = plain.split("#", -1);
            return parts.length == 3 ? parts : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The card checks of util/CreditCardUtils (Visa 13/16, Mastercard 51-55 16, Amex 34/37 15,
     * Discover 6011 16 digits; expiry month not past) plus the Luhn check digit and a 3-4 digit CVC.
     * Null when the card (decryptCard's result) is accepted, else the reply "-59: <reason>".
     */
    public static String cardRefusal(String[] card) {
        if (card == null) {
            return "-59: The card data could not be read.";
        }
        String pan = card[0];
        int n = pan.length();
        boolean typeOk = pan.matches("[0-9]+") && n >= 4
                && ((pan.startsWith("4") && (n == 13 || n == 16))
                || (pan.matches("5[1-5].*") && n == 16)
                || (pan.matches("3[47].*") && n == 15)
                || (pan.startsWith("6011") && n == 16));
        if (!typeOk || !luhn(pan)) {
            return "-59: The card number is not valid.";
        }
        String yymm = card[1];
        if (!yymm.matches("[0-9]{4}")) {
            return "-59: The expiry date is not valid.";
        }
        int month = Integer.parseInt(yymm.substring(2));
        int year = 2000 + Integer.parseInt(yymm.substring(0, 2));
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return "-59: The card has expired.";
        }
        if (!card[2].matches("[0-9]{3,4}")) {
            return "-59: The security code is not valid.";
        }
        return null;
    }

    private static boolean luhn(String pan) {
        int sum = 0;
        boolean twice = false;
        for (int i = pan.length() - 1; i >= 0; i--) {
            int d = pan.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    // ---------------------------------------------------------------- transactions

    public List<JsonObject> transactionsOf(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : transactions) {
            if (num(t, "customerId") == num(account, "customerId")) {
                list.add(t);
            }
        }
        return list;
    }

    public JsonObject transaction(long parkId) {
        for (JsonObject t : transactions) {
            if (num(t, "parkId") == parkId) {
                return t;
            }
        }
        return null;
    }

    /**
     * The transaction list the app decodes (AsyncUtils.decodeJSONTxList): the account's tickets,
     * then the summary row -1 (balance, payment, message in lp/zone) and the version row -2.
     */
    public String txList(JsonObject account, boolean error, String message) {
        JsonArray list = new JsonArray();
        for (JsonObject t : transactionsOf(account)) {
            JsonObject copy = t.deepCopy();
            copy.remove("customerId");
            list.add(copy);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("parkId", -1);
        summary.addProperty("city", euro(num(account, "balance")) + " EUR");
        summary.addProperty("isActive", num(account, "paymentId") == 1);
        summary.addProperty("isMadridStyle", bool(account, "isMobilePhoneBillActivated"));
        summary.addProperty("parkareId", String.valueOf(account.has("mobilePhoneFee") ? num(account, "mobilePhoneFee") : 6));
        summary.addProperty("lp", error ? "error" : "ok");
        summary.addProperty("zone", message == null ? "OK:" : message);
        summary.addProperty("end", num(data.getAsJsonObject("versions"), "fixedFee"));
        list.add(summary);
        JsonObject versions = new JsonObject();
        versions.addProperty("parkId", -2);
        versions.addProperty("city", str(data.getAsJsonObject("versions"), "citylist"));
        versions.addProperty("zone", str(data.getAsJsonObject("versions"), "react"));
        versions.addProperty("userTarifTxFee", num(account, "userTarifTxFee"));
        list.add(versions);
        return GSON.toJson(list);
    }

    /** Units as a decimal EUR string with a dot, e.g. 1250000 -> "12.50". */
    public static String euro(long units) {
        return java.math.BigDecimal.valueOf(units).divide(java.math.BigDecimal.valueOf(UNITS_PER_EUR))
                .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- HTTP

    /** Starts plain http on httpPort and, when a keystore is given, https on httpsPort. */
    public void start(int httpPort, int httpsPort, String keystore) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::serve);
        http.start();
        if (keystore != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keystore)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", this::serve);
            https.start();
        }
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    /**
     * The server of a test run: started on ports 80 and 443 (the TEST environment's host and the
     * https host, which the run's hosts file maps to 127.0.0.1), reset to its seed on every call.
     * Each Robolectric sandbox loads its own copy of this class, so the one that runs now takes
     * the ports over from a server that another sandbox started.
     */
    public static synchronized StubServer shared() throws Exception {
        Object holder = System.getProperties().get("stubserver.running");
        if (running == null || holder != running.stopper) {
            if (holder instanceof Runnable) {
                ((Runnable) holder).run();
            }
            if (running == null) {
                running = new StubServer();
            }
            running.start(80, 443, System.getProperty("stubserver.keystore"));
            System.getProperties().put("stubserver.running", running.stopper);
        }
        running.reset();
        return running;
    }

    private void serve(HttpExchange ex) throws IOException {
        String reply;
        String type = "text/plain; charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            // Util.prepareURL leaves out the '?' when the first value is null: path "appregister&lang=x"
            int amp = path.indexOf('&');
            if (amp >= 0) {
                rawQuery = path.substring(amp + 1) + (rawQuery == null ? "" : "&" + rawQuery);
                path = path.substring(0, amp);
            }
            Map<String, String> query = parseQuery(rawQuery);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // zonesXml null: the file is missing, 404 like any unknown path
            if (path.equals("/prestozonesv3.xml") && zonesXml != null) {
                reply = zonesXml;
                type = "text/xml; charset=utf-8";
            } else if (path.equals("/tarifinfos.json")) {
                reply = GSON.toJson(data.get("tarifinfos"));
                type = "application/json";
            } else {
                String sub = path.startsWith("/mobipayparking/") ? path.substring("/mobipayparking/".length()) : path.substring(1);
                Handler h = query.containsKey("cmd") ? routes.get(sub + "/" + query.get("cmd")) : null;
                if (h == null) {
                    h = routes.get(sub);
                }
                if (h == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                Request request = new Request(query, body);
                synchronized (this) {
                    reply = h.handle(request);
                }
                if (reply.startsWith("%PDF")) {
                    type = "application/pdf";
                }
            }
        } catch (Exception e) {
            reply = "APPERROR";
        }
        byte[] bytes = reply.getBytes(reply.startsWith("%PDF") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        String keystore = args.length > 2 ? args[2] : System.getProperty("stubserver.keystore");
        new StubServer().start(httpPort, httpsPort, keystore);
        System.out.println("stub server on http " + httpPort + (keystore != null ? ", https " + httpsPort : ""));
    }
}
