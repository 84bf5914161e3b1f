/*
 * Handles the parking endpoints: register must run first, because it sets the server field that
 * every handler uses and seeds parking.json before binding each route to its handler. Each handler
 * reads request parameters and answers with a numeric or text error code, a JSON string, the
 * account's ticket list from server.txList, or a PDF built as text. tariff joins a code's entry in
 * the zones XML, which gives the time grid and flags, with its money record, and price and fee
 * turn that into amounts. tables lists grid steps with their prices, capped by the minutes the
 * same plate has used under the same code in the last 24 hours; start, update and stop create,
 * extend and end ticket objects and pass price differences through charge. For a mobile-bill
 * account, start needs a reference from authorize that is not yet captured and then marks it
 * captured, so each reference pays for at most one ticket.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parking tickets: price tables (cmd=tables), start, update (extend), stop, the ticket list
 * (cmd=txlist), the receipt PDF (recipeservice) and the mobile-phone-bill pre-authorisation
 * (dimocoservices authorize / requestresult).
 *
 * Prices come from data.json "tariffs", keyed by zone code or tariff code: perHour and maxPrice
 * (units), fee (percent), fixedFee (units), vat (hundredths), optional priceModifier. The time grid
 * (rt="start,interval,max" of the zone, a tariff's own min/max) and the flags nostop and usertarif
 * are read from the zones XML the server serves (server.zonesXml), so the app and the prices share
 * one source. A zone without rt, or a tariff without min/max, is a fixed-price ticket: one step to
 * the end of the day at maxPrice.
 *
 * Barcelona-style tickets (start with segmentid, configid or zonetypeid > 0) are open-ended:
 * isBarcelonaStyle true, parkareId "BCN-parkId", the segment's id for BarcelonaApi's getprice, and
 * at stop priced by BarcelonaApi.price for the elapsed minutes.
 *
 * State: tickets in server.transactions, balances in the accounts, authorisations in
 * server.data "dimocoAuthorizations"; reset() clears all of it.
 */
class ParkingApi {


    private StubServer server;

    void register(StubServer server) {
        this.server = server;
        server.seed("parking.json");
        server.route("android/tables", this::tables);
        server.route("android/start", this::start);
        server.route("android/update", this::update);
        server.route("android/stop", this::stop);
        server.route("android/txlist", this::txList);
        server.route("recipeservice", this::receipt);
        server.route("dimocoservices/authorize", this::authorize);
        server.route("dimocoservices/requestresult", this::requestResult);
    }

    // ---------------------------------------------------------------- zones and prices

    /** What a zone or tariff code names in the zones XML, with its price record. */
    static class Tariff {
        String code, zoneCode, city, zoneName, tarifName;
        boolean fixed, nostop, userTarif;
        int start, interval, max;
        JsonObject prices;
    }

    /** The zone or tariff of a code; prices is null when data.json has no record for it. */
    Tariff tariff(String code) throws Exception {
        if (code == null) {
            return null;
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(server.zonesXml)));
        NodeList cities = doc.getElementsByTagName("city");
        for (int c = 0; c < cities.getLength(); c++) {
            Element city = (Element) cities.item(c);
            NodeList zones = city.getElementsByTagName("zone");
            for (int z = 0; z < zones.getLength(); z++) {
                Element zone = (Element) zones.item(z);
                Tariff t = new Tariff();
                t.code = code;
                t.zoneCode = leaf(zone, "zc");
                t.city = leaf(city, "cn");
                t.zoneName = leaf(zone, "zn");
                t.nostop = "true".equalsIgnoreCase(leaf(zone, "nostop"));
                t.userTarif = "true".equalsIgnoreCase(leaf(zone, "usertarif"));
                int[] rt = ints(leaf(zone, "rt"));
                t.fixed = rt == null;
                if (rt != null) {
                    t.start = rt[0];
                    t.interval = rt[1];
                    t.max = rt[2];
                }
                boolean found = code.equals(t.zoneCode);
                for (Element tarif : children(zone, "tarif")) {
                    String[] f = tarif.getAttribute("v").split("#");
                    if (!found && f.length > 1 && code.equals(f[1])) {
                        found = true;
                        t.tarifName = f[0];
                        int[] mm = f.length > 3 ? ints(f[2] + "," + (rt != null ? rt[1] : f[2]) + "," + f[3]) : null;
                        t.fixed = mm == null;
                        if (mm != null) {
                            t.start = mm[0];
                            t.interval = mm[1];
                            t.max = mm[2];
                        }
                    }
                }
                if (found) {
                    JsonObject all = server.data.getAsJsonObject("tariffs");
                    t.prices = all.has(code) ? all.getAsJsonObject(code) : all.getAsJsonObject(t.zoneCode);
                    return t;
                }
            }
        }
        return null;
    }

    private static String leaf(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0).getAttribute("v");
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equalsIgnoreCase(name)) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** "a,b,c" as three ints, or null. */
    private static int[] ints(String s) {
        try {
            String[] p = s.split(",");
            return new int[]{Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim())};
        } catch (Exception e) {
            return null;
        }
    }

    /** The steps of the grid: start, start+interval, ... <= max. */
    private static List<Integer> steps(Tariff t) {
        List<Integer> list = new ArrayList<>();
        for (int m = t.start; m <= t.max; m += Math.max(t.interval, 1)) {
            list.add(m);
        }
        return list;
    }

    /** Price of m paid minutes: per hour, rounded to cents, capped by maxPrice, times priceModifier. */
    static long price(Tariff t, long minutes) {
        long max = StubServer.num(t.prices, "maxPrice");
        long p = t.fixed ? max : Math.min(cents(StubServer.num(t.prices, "perHour") * minutes / 60.0), max);
        if (t.prices.has("priceModifier")) {
            p = cents(p * t.prices.get("priceModifier").getAsDouble());
        }
        return p;
    }

    private static long cents(double units) {
        return Math.round(units / 1000.0) * 1000;
    }

    /**
     * The ticket's service fee, as the app shows it: Util.calculateUserTxFee, plus
     * Util.calculateMobilePhoneFee for an account on the phone bill (mobilePhoneFee, default 6).
     */
    static long fee(Tariff t, JsonObject account, long price) {
        long fee = txFee(t, account, price);
        if (StubServer.bool(account, "isMobilePhoneBillActivated")) {
            long percent = account.has("mobilePhoneFee") ? StubServer.num(account, "mobilePhoneFee") : 6;
            fee += price * percent / 100 * 120 / 100;
        }
        return fee;
    }

    private static long txFee(Tariff t, JsonObject account, long price) {
        if (t.userTarif && StubServer.num(account, "tarif") >= 0) {
            return StubServer.num(account, "userTarifTxFee");
        }
        long percent = StubServer.num(t.prices, "fee");
        if (percent > 0) {
            long vat = StubServer.num(t.prices, "vat");
            long fee = (percent * price / 100) * (vat == 0 ? 1 : vat) / 100;
            return fee == 0 ? 1000 : fee;
        }
        return StubServer.num(t.prices, "fixedFee");
    }

    private static long minutes(long from, long to) {
        return Math.round((to - from) / 60000.0);
    }

    private static long endOfDay() {
        return LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Paid minutes of the plate's tickets with this code within the last 24 hours (a ticket's
     * part before that window doesn't count), except one ticket.
     */
    private long usedLast24h(String plate, String code, JsonObject except) {
        long since = System.currentTimeMillis() - 24 * 3600000L;
        long used = 0;
        for (JsonObject tx : server.transactions) {
            long until = StubServer.num(tx, "end") > 0 ? StubServer.num(tx, "end") : StubServer.num(tx, "al");
            if (tx != except && code.equals(StubServer.str(tx, "zoneCode")) && plate != null
                    && plate.equalsIgnoreCase(StubServer.str(tx, "lp")) && until > since) {
                used += minutes(Math.max(StubServer.num(tx, "start"), since), until);
            }
        }
        return used;
    }

    // ---------------------------------------------------------------- tables

    /** cmd=tables&text=<code>&licensenumber (new ticket) or cmd=tables&pid=<parkId> (extension). */
    String tables(StubServer.Request r) throws Exception {
        if (r.param("pid") != null) {
            return extensionTables(r.longParam("pid", -1));
        }
        Tariff t = tariff(r.param("text"));
        if (t == null || t.prices == null) {
            return "0";
        }
        long nowS = System.currentTimeMillis() / 1000;
        List<long[]> rows = new ArrayList<>();
        long minutesLeft = 0;
        if (t.fixed) {
            long end = endOfDay() / 1000;
            rows.add(new long[]{end, (end - nowS) / 60, price(t, 0)});
        } else {
            long used = usedLast24h(r.param("licensenumber"), t.code, null);
            if (t.max - used < t.start) {
                return "-16";
            }
            minutesLeft = used > 0 ? t.max - used : 0;
            for (int m : steps(t)) {
                rows.add(new long[]{nowS + m * 60L, m, price(t, m)});
            }
        }
        return tableJson(t, rows, minutesLeft);
    }

    /** Entry 0 is what the ticket has paid (al, minutes, price); later entries are longer totals. */
    private String extensionTables(long pid) throws Exception {
        JsonObject tx = server.transaction(pid);
        Tariff t = tx == null || StubServer.bool(tx, "isBarcelonaStyle") ? null : tariff(StubServer.str(tx, "zoneCode"));
        if (t == null) {
            return "-30";
        }
        long start = StubServer.num(tx, "start");
        long al = StubServer.num(tx, "al");
        long paid = minutes(start, al);
        List<long[]> rows = new ArrayList<>();
        rows.add(new long[]{al / 1000, paid, StubServer.num(tx, "price")});
        long minutesLeft = 0;
        if (!t.fixed) {
            for (int m : steps(t)) {
                if (m > paid) {
                    rows.add(new long[]{start / 1000 + m * 60L, m, price(t, m)});
                }
            }
            long other = usedLast24h(StubServer.str(tx, "lp"), t.code, tx);
            minutesLeft = other > 0 ? Math.max(t.max - other - paid, 0) : 0;
        }
        return tableJson(t, rows, minutesLeft);
    }

    private static String tableJson(Tariff t, List<long[]> rows, long minutesLeft) {
        JsonArray time = new JsonArray(), paid = new JsonArray(), price = new JsonArray();
        for (long[] row : rows) {
            time.add(row[0]);
            paid.add(row[1]);
            price.add(row[2]);
        }
        JsonObject o = new JsonObject();
        o.add("timeTable", time);
        o.add("priceTable", price);
        o.add("paidTimeTable", paid);
        o.addProperty("fee", StubServer.num(t.prices, "fee"));
        o.addProperty("fixedFee", StubServer.num(t.prices, "fixedFee"));
        o.addProperty("vat", StubServer.num(t.prices, "vat"));
        o.addProperty("maxMinutesLeft", minutesLeft);
        if (t.prices.has("priceModifier")) {
            o.add("priceModifier", t.prices.get("priceModifier"));
        }
        return StubServer.GSON.toJson(o);
    }

    // ---------------------------------------------------------------- start, update, stop

    /** The reply for an account that can't pay: null when it can. */
    private static String paymentError(JsonObject account, long amount) {
        long method = StubServer.num(account, "paymentId");
        if (method < 1 || method > 4 || !StubServer.bool(account, "hasActivePayment")) {
            return "-103";
        }
        if (method == 1 && StubServer.num(account, "balance") < amount) {
            return "-1003";
        }
        return null;
    }

    /** Prepaid accounts pay from (or are refunded to) the balance; the other methods are billed. */
    private static void charge(JsonObject account, long amount) {
        if (StubServer.num(account, "paymentId") == 1) {
            account.addProperty("balance", StubServer.num(account, "balance") - amount);
        }
    }

    /** cmd=start&user&pass&zone&licensenumber&minutes&lat&lng&segmentid&configid&zonetypeid[&reference]. */
    String start(StubServer.Request r) throws Exception {
        JsonObject account = server.authenticate(r.param("user"), r.param("pass"));
        if (account == null) {
            return server.loginError(r.param("user"), r.param("pass"));
        }
        String plate = r.param("licensenumber");
        boolean barcelona = r.intParam("segmentid", 0) > 0 || r.intParam("configid", 0) > 0 || r.intParam("zonetypeid", 0) > 0;
        Tariff t = tariff(r.param("zone"));
        if (plate == null || plate.trim().isEmpty() || !barcelona && (t == null || t.prices == null)) {
            return "0";
        }
        JsonObject auth = null;
        if (StubServer.num(account, "paymentId") == 4) {
            auth = authorizations().has(String.valueOf(r.param("reference")))
                    ? authorizations().getAsJsonObject(r.param("reference")) : null;
            if (auth == null || StubServer.bool(auth, "captured")
                    || StubServer.num(auth, "customerId") != StubServer.num(account, "customerId")) {
                return "-9005";
            }
        }
        long now = System.currentTimeMillis() / 1000 * 1000;
        long id = server.newId();
        JsonObject tx = new JsonObject();
        tx.addProperty("parkId", id);
        tx.addProperty("customerId", StubServer.num(account, "customerId"));
        tx.addProperty("lp", plate.trim().toUpperCase());
        tx.addProperty("start", now);
        tx.addProperty("end", 0);
        tx.addProperty("isActive", true);
        tx.addProperty("isMadridStyle", false);
        JsonObject segment = barcelona ? BarcelonaApi.segment(server, r.intParam("configid", 0), r.intParam("zonetypeid", 0)) : null;
        if (barcelona && segment == null) {
            return server.txList(account, true, "-1 Unknown street segment.");
        }
        if (barcelona) {
            long fee = StubServer.num(account, "tarif") >= 0 ? StubServer.num(account, "userTarifTxFee") : 0;
            String error = paymentError(account, fee);
            if (error != null) {
                return error;
            }
            tx.addProperty("city", t != null ? t.city : null);
            tx.addProperty("zone", t != null ? t.zoneName : null);
            tx.addProperty("zoneCode", r.param("zone"));
            tx.addProperty("al", now + segment.get("maxMinutes").getAsLong() * 60000);
            tx.addProperty("price", 0);
            tx.addProperty("maxPrice", 0);
            tx.addProperty("fee", fee);
            tx.addProperty("isBarcelonaStyle", true);
            tx.addProperty("parkareId", "BCN-" + id);
            tx.addProperty("segmentId", segment.get("segmentId").getAsInt());
            tx.addProperty("isStoppable", true);
            tx.addProperty("isProlongable", false);
            tx.addProperty("zoneHasUserTarif", false);
        } else {
            long minutes;
            long al;
            if (t.fixed) {
                al = endOfDay();
                minutes = (al - now) / 60000;
            } else {
                minutes = r.intParam("minutes", 0);
                if (minutes < t.start || minutes > t.max) {
                    return "0";
                }
                al = now + minutes * 60000;
            }
            long price = price(t, minutes);
            long fee = fee(t, account, price);
            String error = paymentError(account, price + fee);
            if (error != null) {
                return error;
            }
            charge(account, price + fee);
            tx.addProperty("city", t.city);
            tx.addProperty("zone", t.zoneName);
            tx.addProperty("zoneCode", t.code);
            tx.addProperty("tarifName", t.tarifName);
            tx.addProperty("al", al);
            tx.addProperty("price", price);
            tx.addProperty("maxPrice", price);
            tx.addProperty("fee", fee);
            tx.addProperty("isBarcelonaStyle", false);
            tx.addProperty("isStoppable", !t.nostop);
            tx.addProperty("isProlongable", !t.fixed);
            tx.addProperty("zoneHasUserTarif", t.userTarif);
        }
        if (auth != null) {
            auth.addProperty("captured", true);
        }
        server.transactions.add(tx);
        return server.txList(account, false, null);
    }

    /** The account's running ticket pid, or null. */
    private JsonObject ownTicket(JsonObject account, long pid) {
        JsonObject tx = server.transaction(pid);
        return tx != null && StubServer.num(tx, "customerId") == StubServer.num(account, "customerId") ? tx : null;
    }

    /** cmd=update&user&pass&pid&end=<new paid-until, epoch s>: moves al and charges the difference. */
    String update(StubServer.Request r) throws Exception {
        JsonObject account = server.authenticate(r.param("user"), r.param("pass"));
        if (account == null) {
            return server.loginError(r.param("user"), r.param("pass"));
        }
        JsonObject tx = ownTicket(account, r.longParam("pid", -1));
        if (tx == null) {
            return "-30";
        }
        Tariff t = tariff(StubServer.str(tx, "zoneCode"));
        long newAl = r.longParam("end", 0) * 1000;
        long start = StubServer.num(tx, "start");
        if (StubServer.num(tx, "end") > 0 || StubServer.num(tx, "al") < System.currentTimeMillis()) {
            return server.txList(account, true, "-1 The ticket has already ended.");
        }
        if (t == null || t.fixed || newAl <= StubServer.num(tx, "al") || minutes(start, newAl) > t.max) {
            return server.txList(account, true, "-1 The ticket cannot be extended to this time.");
        }
        long price = price(t, minutes(start, newAl));
        long difference = price - StubServer.num(tx, "price");
        String error = paymentError(account, difference);
        if (error != null) {
            return error;
        }
        charge(account, difference);
        tx.addProperty("al", newAl);
        tx.addProperty("price", price);
        tx.addProperty("maxPrice", price);
        return server.txList(account, false, null);
    }

    /**
     * cmd=stop&user&pass&pid: ends the ticket now. A realtime ticket then costs the first step of
     * its grid that covers the elapsed minutes and a prepaid balance gets the rest back; a
     * Barcelona ticket costs elapsed minutes x its segment's rate. A nostop zone refuses.
     */
    String stop(StubServer.Request r) throws Exception {
        JsonObject account = server.authenticate(r.param("user"), r.param("pass"));
        if (account == null) {
            return server.loginError(r.param("user"), r.param("pass"));
        }
        JsonObject tx = ownTicket(account, r.longParam("pid", -1));
        if (tx == null) {
            return "-30";
        }
        long now = System.currentTimeMillis();
        if (StubServer.num(tx, "end") > 0 || StubServer.num(tx, "al") < now) {
            return server.txList(account, true, "-1 The ticket has already ended.");
        }
        long elapsed = (now - StubServer.num(tx, "start") + 59999) / 60000;
        if (StubServer.bool(tx, "isBarcelonaStyle")) {
            JsonObject segment = BarcelonaApi.segment(server, (int) StubServer.num(tx, "segmentId"));
            long minutes = BarcelonaApi.elapsedMinutes(tx, segment, now);
            long price = BarcelonaApi.price(segment, minutes).multiply(java.math.BigDecimal.valueOf(StubServer.UNITS_PER_EUR)).longValue();
            charge(account, price + StubServer.num(tx, "fee"));
            tx.addProperty("price", price);
            tx.addProperty("maxPrice", price);
        } else {
            if (!StubServer.bool(tx, "isStoppable")) {
                return server.txList(account, true, "-1 This ticket cannot be stopped early.");
            }
            Tariff t = tariff(StubServer.str(tx, "zoneCode"));
            long used = t.start;
            for (int m : steps(t)) {
                used = m;
                if (m >= elapsed) {
                    break;
                }
            }
            long price = Math.min(price(t, used), StubServer.num(tx, "price"));
            charge(account, price - StubServer.num(tx, "price"));
            tx.addProperty("price", price);
        }
        tx.addProperty("end", now);
        tx.addProperty("al", now);
        tx.addProperty("isActive", false);
        return server.txList(account, false, null);
    }

    // ---------------------------------------------------------------- list and receipt

    /** cmd=txlist&user&pass: "5" without a known user, "-57" for a wrong password. */
    String txList(StubServer.Request r) {
        if (server.accountByUser(r.param("user")) == null) {
            return "5";
        }
        JsonObject account = server.authenticate(r.param("user"), r.param("pass"));
        return account == null ? "-57" : server.txList(account, false, null);
    }

    /** recipeservice?parkId&username&password: a one-page PDF of the ticket. */
    String receipt(StubServer.Request r) {
        JsonObject account = server.authenticate(r.param("username"), r.param("password"));
        if (account == null) {
            return server.loginError(r.param("username"), r.param("password"));
        }
        JsonObject tx = ownTicket(account, r.longParam("parkId", -1));
        if (tx == null) {
            return "-30";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long end = StubServer.num(tx, "end") > 0 ? StubServer.num(tx, "end") : StubServer.num(tx, "al");
        long price = StubServer.num(tx, "price");
        long fee = StubServer.num(tx, "fee");
        List<String> lines = new ArrayList<>();
        lines.add("Parking receipt " + StubServer.num(tx, "parkId"));
        lines.add("City: " + StubServer.str(tx, "city"));
        lines.add("Zone: " + StubServer.str(tx, "zone"));
        lines.add("Licence plate: " + StubServer.str(tx, "lp"));
        lines.add("From: " + format.format(new Date(StubServer.num(tx, "start"))));
        lines.add("To: " + format.format(new Date(end)));
        lines.add("Price: " + StubServer.euro(price) + " EUR");
        lines.add("Fee: " + StubServer.euro(fee) + " EUR");
        lines.add("Total: " + StubServer.euro(price + fee) + " EUR");
        return pdf(lines);
    }

    /** A minimal PDF 1.4 with one page of Helvetica text lines; every char one byte (ISO-8859-1). */
    static String pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL\n");
        for (String line : lines) {
            text.append('(');
            for (char ch : line.toCharArray()) {
                if (ch == '(' || ch == ')' || ch == '\\') {
                    text.append('\\');
                }
                text.append(ch < 256 ? ch : '?');
            }
            text.append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    // ---------------------------------------------------------------- mobile phone bill

    private JsonObject authorizations() {
        return server.state("dimocoAuthorizations", new JsonObject()).getAsJsonObject();
    }

    /** dimocoservices?cmd=authorize&customerid&zonecode&password&telnr&licensenumber. */
    String authorize(StubServer.Request r) {
        JsonObject account = null;
        for (JsonObject a : server.accounts) {
            if (StubServer.num(a, "customerId") == r.intParam("customerid", -1)
                    && String.valueOf(r.param("password")).equals(StubServer.str(a, "passWord"))) {
                account = a;
            }
        }
        if (account == null) {
            return "-57";
        }
        if (!StubServer.bool(account, "isMobilePhoneBillActivated")
                || !String.valueOf(r.param("telnr")).equals(StubServer.str(account, "selectedPaymentMethod"))) {
            return "-1 Payment by mobile phone bill is not activated for this number.";
        }
        String reference = "R" + server.newId();
        JsonObject auth = new JsonObject();
        auth.addProperty("customerId", StubServer.num(account, "customerId"));
        auth.addProperty("msisdn", r.param("telnr"));
        auth.addProperty("captured", false);
        authorizations().add(reference, auth);
        return "DIMOCOREF" + reference;
    }

    /** dimocoservices?cmd=requestresult&reference: the AsyncMobileResult of the authorisation. */
    String requestResult(StubServer.Request r) {
        JsonObject auth = authorizations().has(String.valueOf(r.param("reference")))
                ? authorizations().getAsJsonObject(r.param("reference")) : null;
        JsonObject o = new JsonObject();
        o.addProperty("reference", r.param("reference"));
        if (auth != null) {
            o.addProperty("msisdn", StubServer.str(auth, "msisdn"));
            o.addProperty("transactionStatus", 0);
            o.addProperty("actionResultStatus", 5);
        } else {
            o.addProperty("transactionStatus", 2);
            o.addProperty("actionResultStatus", 3);
            o.addProperty("actionResultCode", "404");
            o.addProperty("actionResultMessage", "Unknown authorisation reference.");
        }
        return StubServer.GSON.toJson(o);
    }
}
