package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;

/**
 * Barcelona-style parking: street segments near a position
 * (barcelonaservices?cmd=nearconfig) and the price of a segment or of a running ticket
 * (cmd=getprice). Errors are the JSON object {errorCode, message, errors, status} the app reads.
 *
 * State: barcelona.json under server.data "barcelona" = {cityId (the city code of the
 * isbarcelona zone's city), radiusMeters, fee, fixedFee, vat, segments: [{segmentId,
 * configurationId, zoneTypeId, zoneCode (the zone's zc), segmentName, description, color,
 * rateId, ratePerHour (EUR), maxMinutes, modifiers [BarcelonaPriceModifier], lines
 * [[[lng,lat],...],...]}]}. A Barcelona ticket in server.transactions (started by the parking
 * requests) carries isBarcelonaStyle true, parkareId (its ticket id, asked as ticketid here),
 * segmentId, start and end (0 while running) in ms, al = start + the segment's maxMinutes.
 */
class BarcelonaApi {

    void register(StubServer server) {
        server.seed("barcelona.json");
        server.route("barcelonaservices/nearconfig", r -> nearConfig(server, r));
        server.route("barcelonaservices/getprice", r -> r.param("ticketid") != null ? ticketPrice(server, r) : segmentPrice(server, r));
    }

    /** Segments with a line within the radius of lat/lng, as NearConfigurationShort; [] if none. */
    private String nearConfig(StubServer server, StubServer.Request r) {
        JsonObject city = server.data.getAsJsonObject("barcelona");
        double lat = Double.parseDouble(r.param("lat"));
        double lng = Double.parseDouble(r.param("lng"));
        JsonArray near = new JsonArray();
        for (JsonElement e : city.getAsJsonArray("segments")) {
            JsonObject s = e.getAsJsonObject();
            if (distance(s, lat, lng) > city.get("radiusMeters").getAsDouble()) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("cityId", city.get("cityId").getAsInt());
            for (String name : new String[] {"description", "configurationId", "segmentId", "zoneTypeId", "segmentName", "color"}) {
                c.add(name, s.get(name));
            }
            JsonArray lines = new JsonArray();
            for (JsonElement points : s.getAsJsonArray("lines")) {
                JsonObject line = new JsonObject();
                line.add("coordinates", points);
                lines.add(line);
            }
            c.add("lines", lines);
            near.add(c);
        }
        return StubServer.GSON.toJson(near);
    }

    /** The longest ticket the segment allows for the plate: price, rate, modifiers, end. */
    private String segmentPrice(StubServer server, StubServer.Request r) {
        JsonObject city = server.data.getAsJsonObject("barcelona");
        JsonObject s = segment(server, r.intParam("configurationid", 0), r.intParam("zonetypeid", 0));
        if (s == null || r.intParam("cityid", 0) != city.get("cityId").getAsInt()) {
            return error("CONFIGURATION_NOT_FOUND", "This street segment can not be booked.", "404");
        }
        if (r.param("licensenumber") == null || r.param("licensenumber").trim().isEmpty()) {
            return error("LICENSE_NUMBER_REQUIRED", "Choose a licence plate first.", "400");
        }
        int max = s.get("maxMinutes").getAsInt();
        long end = System.currentTimeMillis() + max * 60000L;
        return reply(city, s, max, 0, end);
    }

    /** The running (or ended) ticket so far: elapsed minutes and its price up to now. */
    private String ticketPrice(StubServer server, StubServer.Request r) {
        JsonObject tx = null;
        for (JsonObject t : server.transactions) {
            if (StubServer.bool(t, "isBarcelonaStyle") && r.param("ticketid").equals(StubServer.str(t, "parkareId"))
                    && (r.param("zonecode") == null || r.param("zonecode").equals(StubServer.str(t, "zoneCode")))) {
                tx = t;
            }
        }
        JsonObject s = tx == null ? null : segment(server, (int) StubServer.num(tx, "segmentId"));
        if (s == null) {
            return error("TICKET_NOT_FOUND", "This ticket is not known.", "404");
        }
        long minutes = elapsedMinutes(tx, s, System.currentTimeMillis());
        return reply(server.data.getAsJsonObject("barcelona"), s, minutes, minutes, StubServer.num(tx, "al"));
    }

    /** BarcelonaGetPriceResponse for minutes of parking on the segment. */
    private static String reply(JsonObject city, JsonObject s, long minutes, long elapsed, long end) {
        BigDecimal price = price(s, minutes);
        BigDecimal base = s.get("ratePerHour").getAsBigDecimal().setScale(2);
        BigDecimal applied = rate(s);
        JsonObject detailed = new JsonObject();
        detailed.addProperty("basePrice", base);
        detailed.add("rateApplied", applied.compareTo(base) == 0 ? JsonNull.INSTANCE : new JsonPrimitive(applied));
        detailed.addProperty("taxAmount", BigDecimal.ZERO.setScale(2));
        detailed.addProperty("totalAmount", price);
        detailed.addProperty("totalAmountNonDiscount", base.multiply(BigDecimal.valueOf(minutes))
                .divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP));
        JsonObject rate = new JsonObject();
        rate.add("rateId", s.get("rateId"));
        rate.add("maximumTime", s.get("maxMinutes"));
        rate.add("description", s.get("description"));
        JsonObject platform = new JsonObject();
        platform.add("modifiers", s.get("modifiers"));
        platform.addProperty("price", price);
        platform.addProperty("endTime", Instant.ofEpochMilli(end).toString());
        platform.add("rate", rate);
        platform.add("detailedPrice", detailed);
        platform.addProperty("elapsedTime", elapsed);
        JsonObject o = new JsonObject();
        o.add("priceResultFromPlatform", platform);
        o.add("fee", city.get("fee"));
        o.add("fixedFee", city.get("fixedFee"));
        o.add("vat", city.get("vat"));
        o.addProperty("endTime", end);
        o.addProperty("hasFreeTx", false);
        return StubServer.GSON.toJson(o);
    }

    /** The seeded segment of a configuration and zone type, or null (also for the parking requests' start). */
    static JsonObject segment(StubServer server, int configId, int zoneTypeId) {
        for (JsonElement e : server.data.getAsJsonObject("barcelona").getAsJsonArray("segments")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("configurationId").getAsInt() == configId && s.get("zoneTypeId").getAsInt() == zoneTypeId) {
                return s;
            }
        }
        return null;
    }

    static JsonObject segment(StubServer server, int segmentId) {
        for (JsonElement e : server.data.getAsJsonObject("barcelona").getAsJsonArray("segments")) {
            if (e.getAsJsonObject().get("segmentId").getAsInt() == segmentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The minutes a Barcelona ticket is charged for up to now (or its end): the full minutes, at
     * least one, at most the segment's maxMinutes. getprice shows them, stop charges them.
     */
    static long elapsedMinutes(JsonObject tx, JsonObject segment, long now) {
        long until = StubServer.num(tx, "end") > 0 ? StubServer.num(tx, "end") : now;
        long full = (until - StubServer.num(tx, "start")) / 60000;
        return Math.min(Math.max(full, 1), segment.get("maxMinutes").getAsLong());
    }

    /** EUR per hour after the modifiers: type A adds EUR/h, E is a fixed amount, others are percent. */
    static BigDecimal rate(JsonObject s) {
        BigDecimal rate = s.get("ratePerHour").getAsBigDecimal();
        BigDecimal percent = BigDecimal.ZERO;
        for (JsonElement e : s.getAsJsonArray("modifiers")) {
            JsonObject m = e.getAsJsonObject();
            if ("A".equalsIgnoreCase(StubServer.str(m, "type"))) {
                rate = rate.add(m.get("value").getAsBigDecimal());
            } else if (!"E".equalsIgnoreCase(StubServer.str(m, "type"))) {
                percent = percent.add(m.get("value").getAsBigDecimal());
            }
        }
        return rate.multiply(BigDecimal.valueOf(100).add(percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /** Price in EUR of minutes parked on the segment (multiply by StubServer.UNITS_PER_EUR for units). */
    static BigDecimal price(JsonObject s, long minutes) {
        BigDecimal price = rate(s).multiply(BigDecimal.valueOf(minutes)).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        for (JsonElement e : s.getAsJsonArray("modifiers")) {
            if ("E".equalsIgnoreCase(StubServer.str(e.getAsJsonObject(), "type"))) {
                price = price.add(e.getAsJsonObject().get("value").getAsBigDecimal());
            }
        }
        return price.setScale(2, RoundingMode.HALF_UP);
    }

    /** Shortest distance in metres from the point to the segment's lines. */
    private static double distance(JsonObject s, double lat, double lng) {
        double best = Double.MAX_VALUE;
        double mx = 111320 * Math.cos(Math.toRadians(lat));
        double my = 110540;
        for (JsonElement line : s.getAsJsonArray("lines")) {
            JsonArray pts = line.getAsJsonArray();
            for (int i = 0; i < pts.size(); i++) {
                JsonArray a = pts.get(i).getAsJsonArray();
                JsonArray b = pts.get(Math.min(i + 1, pts.size() - 1)).getAsJsonArray();
                double ax = (a.get(0).getAsDouble() - lng) * mx;
                double ay = (a.get(1).getAsDouble() - lat) * my;
                double bx = (b.get(0).getAsDouble() - lng) * mx;
                double by = (b.get(1).getAsDouble() - lat) * my;
                double len = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
                double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * (bx - ax) + ay * (by - ay)) / len));
                best = Math.min(best, Math.hypot(ax + t * (bx - ax), ay + t * (by - ay)));
            }
        }
        return best;
    }

    private static String error(String code, String message, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        o.add("errors", new JsonArray());
        o.addProperty("status", status);
        return StubServer.GSON.toJson(o);
    }
}
