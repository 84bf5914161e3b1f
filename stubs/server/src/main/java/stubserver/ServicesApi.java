package stubserver;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feedback, the push token, the account's settings and the parking fines (denuncias) with their
 * annulment against the balance. Seed: services.json ("denuncias": fines by plate, issued
 * "ageMinutes" before they are first read after a reset; "anulateWindowMinutes": how long after
 * its issue a fine may be annulled). State in server.data: "feedback" (kept texts), the fines'
 * issueDate and payDate; the push token in the account's firebaseToken.
 */
class ServicesApi {

    private StubServer server;

    void register(StubServer server) {
        this.server = server;
        server.seed("services.json");
        server.route("android/feedback", this::feedback);
        server.route("updatefbtoken", this::updateFbToken);
        server.route("android/settings", this::settings);
        server.route("android/denuncias", this::denuncias);
        server.route("android/anulate", this::anulate);
    }

    /** Keeps user, text and time; an empty text is an input error (-1). */
    private String feedback(StubServer.Request request) {
        String text = request.param("text");
        if (text == null || text.trim().isEmpty()) {
            return "-1";
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user", request.param("user"));
        entry.addProperty("text", text);
        entry.addProperty("time", System.currentTimeMillis());
        server.state("feedback", new JsonArray()).getAsJsonArray().add(entry);
        return "OK";
    }

    /** Keeps the push token of the customer in its account's firebaseToken, as the logins do. */
    private String updateFbToken(StubServer.Request request) {
        JsonObject account = server.accountById(request.intParam("customerid", -1), 0);
        String token = request.param("fbtoken");
        if (account == null) {
            return "-5";
        }
        if (token == null || token.trim().isEmpty()) {
            return "-1";
        }
        account.addProperty("firebaseToken", token.trim());
        return "OK";
    }

    /** infosms (bits 2 and 16), invoice and uberzahl applied to the account; replies ServicesDAO. */
    private String settings(StubServer.Request request) {
        String user = request.param("user");
        String pass = request.param("pass");
        JsonObject account = server.authenticate(user, pass);
        if (account == null) {
            return server.loginError(user, pass);
        }
        account.addProperty("infoSMS", request.intParam("infosms", (int) num(account, "infoSMS")) & (2 | 16));
        account.addProperty("invoiceService", request.intParam("invoice", (int) num(account, "invoiceService")) == 1 ? 1 : 0);
        account.addProperty("uberZahl", request.intParam("uberzahl", (int) num(account, "uberZahl")) == 1 ? 1 : 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("infoSMS", num(account, "infoSMS"));
        reply.addProperty("uberZahl", num(account, "uberZahl"));
        reply.addProperty("invoiceService", num(account, "invoiceService"));
        return GSON.toJson(reply);
    }

    // ---------------------------------------------------------------- fines

    private String denuncias(StubServer.Request request) {
        String user = request.param("user");
        String pass = request.param("pass");
        JsonObject account = server.authenticate(user, pass);
        if (account == null) {
            return server.loginError(user, pass);
        }
        return openFines(account);
    }

    /**
     * Pays a fine of the account's plates from the balance: -1004 no such open fine, -1001 already
     * paid, -1002 the annulment window has passed, -1003 not enough balance. Replies the open fines.
     */
    private String anulate(StubServer.Request request) {
        String user = request.param("user");
        String pass = request.param("pass");
        JsonObject account = server.authenticate(user, pass);
        if (account == null) {
            return server.loginError(user, pass);
        }
        JsonObject fine = null;
        for (JsonObject f : finesOf(account)) {
            if (String.valueOf(num(f, "numeroBoletin")).equals(request.param("boletin"))) {
                fine = f;
            }
        }
        if (fine == null) {
            return "-1004";
        }
        if (num(fine, "payDate") > 0) {
            return "-1001";
        }
        long now = System.currentTimeMillis() / 1000;
        if (issueDate(fine) + num(server.data, "anulateWindowMinutes") * 60 < now) {
            return "-1002";
        }
        long importe = num(fine, "importe");
        if (num(account, "balance") < importe) {
            return "-1003";
        }
        account.addProperty("balance", num(account, "balance") - importe);
        fine.addProperty("payDate", now);
        return openFines(account);
    }

    /** The fines of the account's plates (plates compared without spaces and case). */
    private List<JsonObject> finesOf(JsonObject account) {
        Set<String> plates = new HashSet<>();
        if (account.has("licensePlates") && account.get("licensePlates").isJsonArray()) {
            for (JsonElement car : account.getAsJsonArray("licensePlates")) {
                plates.add(plate(str(car.getAsJsonObject(), "licensePlate")));
            }
        }
        List<JsonObject> fines = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("denuncias")) {
            if (plates.contains(plate(str(e.getAsJsonObject(), "matricula")))) {
                fines.add(e.getAsJsonObject());
            }
        }
        return fines;
    }

    private static String plate(String lp) {
        return lp == null ? "" : lp.replace(" ", "").toUpperCase();
    }

    /** Epoch seconds; fixed on first use from the seed's ageMinutes. */
    private static long issueDate(JsonObject fine) {
        if (!fine.has("issueDate")) {
            fine.addProperty("issueDate", System.currentTimeMillis() / 1000 - num(fine, "ageMinutes") * 60);
        }
        return num(fine, "issueDate");
    }

    /** The unpaid fines as the app's Denuncia objects. */
    private String openFines(JsonObject account) {
        JsonArray list = new JsonArray();
        for (JsonObject fine : finesOf(account)) {
            if (num(fine, "payDate") > 0) {
                continue;
            }
            Date issued = new Date(issueDate(fine) * 1000);
            JsonObject d = new JsonObject();
            d.addProperty("numeroBoletin", num(fine, "numeroBoletin"));
            d.addProperty("matricula", str(fine, "matricula"));
            d.addProperty("tipo", str(fine, "tipo"));
            d.addProperty("fecha", new SimpleDateFormat("dd/MM/yyyy").format(issued));
            d.addProperty("hora", new SimpleDateFormat("HH:mm").format(issued));
            d.addProperty("mandante", num(fine, "mandante"));
            d.addProperty("issueDate", issueDate(fine));
            d.addProperty("payDate", 0);
            d.addProperty("importe", num(fine, "importe"));
            d.addProperty("zona", num(fine, "zona"));
            d.addProperty("mandantString", str(fine, "mandantString"));
            list.add(d);
        }
        return GSON.toJson(list);
    }
}
