// Part of the stand-in backend (stubs/server): a stand-in for the app's parking backend, not the real one.
// Map items, tariffs and parking sessions, from the data set in data/data.json and the orders made since start.
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves a parking backend's HTTP routes from the loaded data set: point-of-sale search and map
 * grouping, zone and space occupancy, parking pressure, tariff steps and options, and parking
 * orders. Sessions are kept in the shared in-memory map `sessions`, keyed by order number, and
 * guarded by locks on the Parking class. Each session keeps the list of its sub-orders and holds
 * at most one pending sub-order in `pending`. The create route and the extend, stop and cancel
 * actions add a pending sub-order, and `confirm` applies it: it moves the session's end, adds to
 * its paid sum and sets its stopped or terminated flag. The confirm action calls `confirm` after
 * `Payments.charge`, and a stop that is prepaid, or has nothing left to pay, is confirmed at once.
 * Order answers are rebuilt from the session on each request, either as JSON or as an XML entry
 * made of itemprop spans.
 */
final class Parking {
    static final Pattern POS_URL = Pattern.compile("parkFacility/v1/(\\d+)/(?:reservation/\\d+-\\d+/(?:event/\\d+/)?)?PoS/v1/([^/?]+)");
    /**
     * A garage as a reservation search offers it: its URL names the period asked (epoch seconds) and the event
     * searched for, if any, before its point of sale, so that it still ends in the garage's number.
     */
    static final Pattern RESERVATION_URL = Pattern.compile("/reservation/(\\d+)-(\\d+)/(?:event/(\\d+)/)?PoS/");
    static final Map<String, Session> sessions = new LinkedHashMap<>();
    static final AtomicInteger nextOrder = new AtomicInteger(5000), nextSubOrder = new AtomicInteger(1);

    /** One parking session (an order) and the sub-orders (create, extend, stop, modify) made on it. */
    static final class Session {
        String id, customerId, plate, country, vehicleLabel, category, userType, space, note, purpose, paymentAccount, event;
        Map<String, Object> pos;
        Instant created, start, end;
        long paid, serviceFee;
        boolean startStop, autoRenewal, confirmed, stopped, terminated;
        final List<Map<String, Object>> orders = new ArrayList<>();
        Map<String, Object> pending, lastTransaction;
        /** A charge's outlet, and the energy (kWh) it gave once stopped. */
        String outlet;
        Double energy;
    }

    static void routes() {
        StubServer.route("GET", "search/pos/", StubServer.Auth.ANY, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : findPoses(r)) out.add(posJson(p));
            return StubServer.json(200, out).with("X-MPP-Occupancy-parkFacilityIds", parkCodes(findPoses(r)));
        });
        StubServer.route("GET", "search/pos/grouping/", StubServer.Auth.ANY, Parking::grouping);
        StubServer.route("GET", "search/parkFacility/", StubServer.Auth.ANY, r -> {
            List<Object> out = new ArrayList<>();
            for (Object o : Json.arr(StubServer.data.get("parkFacilities"))) {
                Map<String, Object> pf = Json.obj(o);
                if ("true".equals(r.query.get("withFpsPaymentActive")) && !Json.bool(pf, "fpsPaymentActive")) continue;
                if ("true".equals(r.query.get("withEventReservationActive")) && !Json.bool(pf, "eventReservationActive")) continue;
                Map<String, Object> v = Json.obj(Json.copy(pf));
                v.put("id", facilityUrl(pf.get("id")));
                v.put("parkCode", pf.get("id"));
                out.add(v);
            }
            return StubServer.json(200, out);
        });
        StubServer.route("GET", "occupancy/zone/", StubServer.Auth.ANY, r -> {
            Map<String, Map<String, Object>> zones = new LinkedHashMap<>();
            for (Map<String, Object> p : posesOf(r.query.get("parkFacilityIds"))) {
                Map<String, Object> z = zones.computeIfAbsent(p.get("parkCode") + "/" + p.get("zoneNumber"), k -> Json.map(
                    "zoneNumber", p.get("zoneNumber"), "parkCode", p.get("parkCode"), "total", 0L, "free", 0L));
                long total = (long) Json.num(p, "capacity", 1), used = Math.min(total, active(p).size());
                z.put("total", (long) z.get("total") + total);
                z.put("free", (long) z.get("free") + total - used);
            }
            for (Map<String, Object> z : zones.values()) z.put("color", occupancyColor((long) z.get("free"), (long) z.get("total")));
            return StubServer.json(200, new ArrayList<>(zones.values()));
        });
        StubServer.route("GET", "occupancy/pos/", StubServer.Auth.ANY, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : posesOf(r.query.get("parkFacilityIds"))) {
                long total = (long) Json.num(p, "capacity", 1), used = Math.min(total, active(p).size());
                out.add(Json.map("spaceId", p.get("number"), "parkCode", p.get("parkCode"), "isOccupied", used >= total,
                    "status", used >= total ? "occupied" : "free", "free", total - used, "total", total));
            }
            return StubServer.json(200, out);
        });
        StubServer.route("POST", "/inference/w2p/api/inference", StubServer.Auth.NONE, Parking::pressure);
        StubServer.route("GET", "parkFacility/v1/{x}/PoS/v1/{x}/", StubServer.Auth.ANY, r -> StubServer.json(200, posJson(pos(r.p(0), r.p(1)))));
        StubServer.route("GET", "parkFacility/v1/{x}/PoS/v1/{x}/spaces/", StubServer.Auth.ANY, r -> {
            Map<String, Object> p = pos(r.p(0), r.p(1));
            List<Object> free = new ArrayList<>();
            List<Object> spaces = Json.arr(p.get("spaces"));
            if (spaces != null) for (Object s : spaces) if (!taken(p, s.toString())) free.add(s);
            return StubServer.json(200, Json.map("spaces", free));
        });
        StubServer.route("GET", "parkFacility/v1/{x}/PoS/v1/{x}/tariff_steps/", StubServer.Auth.ANY, Parking::tariffSteps);
        StubServer.route("GET", "parkFacility/v1/{x}/PoS/v1/{x}/all_options/", StubServer.Auth.ANY, Parking::allOptions);
        orderRoutes();
    }

    // ---------------------------------------------------------------- data set

    static List<Map<String, Object>> allPoses() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : Json.arr(StubServer.data.get("poses"))) l.add(Json.obj(o));
        return l;
    }

    static Map<String, Object> facility(Object parkCode) {
        for (Object o : Json.arr(StubServer.data.get("parkFacilities")))
            if (String.valueOf(Json.obj(o).get("id")).equals(String.valueOf(parkCode))) return Json.obj(o);
        throw new StubServer.Fail(404, "Park facility not found");
    }

    static Map<String, Object> pos(String parkCode, String number) {
        for (Map<String, Object> p : allPoses())
            if (String.valueOf(p.get("parkCode")).equals(parkCode) && p.get("number").equals(number)) return p;
        throw new StubServer.Fail(404, "PoS not found");
    }

    static Map<String, Object> posByUrl(String url) {
        Matcher m = POS_URL.matcher(String.valueOf(url));
        if (!m.find()) throw new StubServer.Fail(406, "Field 'pos' invalid");
        return pos(m.group(1), m.group(2));
    }

    static List<Map<String, Object>> posesOf(String parkCodes) {
        List<String> codes = parkCodes == null ? null : List.of(parkCodes.split(","));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : allPoses()) if (codes == null || codes.contains(String.valueOf(p.get("parkCode")))) l.add(p);
        return l;
    }

    /** A park facility's id as the app reads it: the facility's URL, ending in its number and a slash. */
    static String facilityUrl(Object parkCode) { return "/tm/" + StubServer.trademarks.get(0) + "/parkFacility/v1/" + parkCode + "/"; }

    static String posUrl(Map<String, Object> p) {
        return "/tm/" + StubServer.trademarks.get(0) + "/parkFacility/v1/" + p.get("parkCode") + "/PoS/v1/" + p.get("number");
    }

    static Map<String, Object> tariff(Map<String, Object> p) { return Json.obj(Json.obj(StubServer.data.get("tariffs")).get(p.get("tariff"))); }

    static Map<String, Object> userType(String id) {
        for (Object o : Json.arr(StubServer.data.get("userTypes"))) if (Json.obj(o).get("id").equals(id)) return Json.obj(o);
        return Json.obj(Json.arr(StubServer.data.get("userTypes")).get(0));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Map<String, Object> posJson(Map<String, Object> p) {
        Map<String, Object> pf = facility(p.get("parkCode"));
        Map<String, Object> t = tariff(p);
        Map<String, Object> pos = Json.map("id", posUrl(p), "label", p.get("label"), "title", p.get("label"), "tariff", t.get("label"),
            "color", p.get("color"), "latitude", p.get("latitude"), "longitude", p.get("longitude"), "timezone", pf.get("timezone"),
            "imperialUnits", "US".equals(pf.get("country")), "platform", pf.get("platform"), "zoneNumber", p.get("zoneNumber"),
            "posNumber", p.get("number"), "shortId", p.get("number"), "itemType", "pos", "category", p.getOrDefault("provider", "pnd"), "parkName", pf.get("name"),
            "location_0_coordinate", p.get("latitude"), "location_1_coordinate", p.get("longitude"), "trademark", StubServer.trademarks.get(0),
            "country", pf.get("country"), "parkCode", p.get("parkCode"), "PMRUserTypeActive", true, "enabled", true,
            "displayOnMap", true, "payBySpace", Json.bool(p, "payBySpace"), "startStop", Json.bool(p, "startStop"), "class", p.get("class"),
            "tariffDetails", tariffText(t, (String) pf.get("currency")), "posName", p.get("label"), "vehicleType", "car",
            "timeUnit", "minute", "longestParkingPeriod", "PT" + maxMinutes(t) + "M");
        if (p.get("outlets") != null) pos.put("data", chargingData(p));
        // A barrier garage's details: its address and operator.
        if ("parkbee".equals(p.get("provider"))) pos.put("data", Extras.parkingData(p));
        return pos;
    }

    /** A charging point's operator and outlets, each free unless the data set says otherwise or a charge holds it. */
    static Map<String, Object> chargingData(Map<String, Object> p) {
        List<Object> outlets = new ArrayList<>();
        List<Session> charges = active(p);
        for (Object o : Json.arr(p.get("outlets"))) {
            Map<String, Object> outlet = Json.obj(Json.copy(o));
            outlet.putIfAbsent("status", charges.stream().anyMatch(s -> outlet.get("id").equals(s.outlet)) ? "charging" : "available");
            outlets.add(outlet);
        }
        return Json.map("operatorName", facility(p.get("parkCode")).get("name"), "chargingPoints", outlets);
    }

    static Map<String, Object> outlet(Map<String, Object> p, String id) {
        if (p.get("outlets") != null) for (Object o : Json.arr(chargingData(p).get("chargingPoints"))) if (Json.obj(o).get("id").equals(id)) return Json.obj(o);
        throw new StubServer.Fail(406, "Field 'evChargingOutletId' invalid");
    }

    /** What a stopped charge costs: its energy at the tariff's price per kWh (minor units). */
    static long evCost(Session s) { return Math.round(s.energy * Json.num(tariff(s.pos), "pricePerKwh", 0)); }

    static String tariffText(Map<String, Object> t, String currency) {
        StringBuilder b = new StringBuilder();
        for (Object s : Json.arr(t.get("steps"))) {
            List<Object> st = Json.arr(s);
            b.append(b.length() == 0 ? "" : ", ").append(st.get(0)).append(" min: ").append(String.format(Locale.ROOT, "%.2f %s", ((Number) st.get(1)).longValue() / 100.0, currency));
        }
        return b.toString();
    }

    static String parkCodes(List<Map<String, Object>> poses) {
        return poses.stream().map(p -> String.valueOf(p.get("parkCode"))).distinct().reduce((a, b) -> a + "," + b).orElse("");
    }

    /** search/pos/: by distance (km) from a point, or by number (posNumber, with parkCode or country) and class. */
    static List<Map<String, Object>> findPoses(StubServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String lat = r.query.get("latitude"), lon = r.query.get("longitude");
        for (Map<String, Object> p : allPoses()) {
            Map<String, Object> pf = facility(p.get("parkCode"));
            // A reservation partner's garages are found only by a reservation search, for a period.
            if ("arrive".equals(p.get("provider")) && !r.path.startsWith("search/reservation")) continue;
            if (r.query.get("posNumber") != null && !p.get("number").equals(r.query.get("posNumber")) && !p.get("zoneNumber").equals(r.query.get("posNumber"))) continue;
            if (r.query.get("parkCode") != null && !String.valueOf(p.get("parkCode")).equals(r.query.get("parkCode"))) continue;
            if (r.query.get("country") != null && !r.query.get("country").equalsIgnoreCase((String) pf.get("country"))) continue;
            if (r.query.get("class") != null && !r.query.get("class").equals(p.get("class")) && !r.query.get("class").equals("tariffArea")) continue;
            if (lat != null && lon != null && km(Double.parseDouble(lat), Double.parseDouble(lon), Json.num(p, "latitude", 0), Json.num(p, "longitude", 0))
                > Double.parseDouble(r.query.getOrDefault("distance", "1"))) continue;
            out.add(p);
        }
        if (lat != null && lon != null) out.sort(Comparator.comparingDouble(p ->
            km(Double.parseDouble(lat), Double.parseDouble(lon), Json.num(p, "latitude", 0), Json.num(p, "longitude", 0))));
        return out;
    }

    /**
     * Poses near a point; those sharing a zone with another are folded into one group at their centre while they lie
     * close together for the distance searched (within an eighth of it). A group's distance is its size (km): twice the
     * width of the circle around its centre that holds its poses, so that the map, moved to half that radius, shows them apart.
     */
    static StubServer.Res grouping(StubServer.Req r) {
        List<Map<String, Object>> found = findPoses(r);
        Map<String, List<Map<String, Object>>> zones = new LinkedHashMap<>();
        for (Map<String, Object> p : found) zones.computeIfAbsent(p.get("parkCode") + "/" + p.get("zoneNumber"), k -> new ArrayList<>()).add(p);
        List<Object> poses = new ArrayList<>(), groups = new ArrayList<>();
        double searched = Double.parseDouble(r.query.getOrDefault("distance", "1"));
        for (List<Map<String, Object>> z : zones.values()) {
            double cLat = z.stream().mapToDouble(p -> Json.num(p, "latitude", 0)).average().orElse(0);
            double cLon = z.stream().mapToDouble(p -> Json.num(p, "longitude", 0)).average().orElse(0);
            double radius = z.stream().mapToDouble(p -> km(cLat, cLon, Json.num(p, "latitude", 0), Json.num(p, "longitude", 0))).max().orElse(0);
            if (z.size() == 1 || r.query.get("posNumber") != null || radius > searched / 8) { for (Map<String, Object> p : z) poses.add(posJson(p)); continue; }
            Map<String, Object> first = z.get(0);
            groups.add(Json.map("color", first.get("color"), "latitude", cLat, "longitude", cLon, "number", String.valueOf(z.size()),
                "distance", 4 * radius, "imperialUnits", "US".equals(facility(first.get("parkCode")).get("country")),
                "posType", "pnd", "class", first.get("class"), "zoneNumber", first.get("zoneNumber"), "parkCode", first.get("parkCode")));
        }
        return StubServer.json(200, Json.map("poses", poses, "latLonGroups", groups))
            .with("X-MPP-Occupancy-parkFacilityIds", parkCodes(found));
    }

    static String occupancyColor(long free, long total) {
        return total == 0 || free * 10 < total ? "red" : free * 10 < total * 4 ? "orange" : "green";
    }

    /** Parking pressure: one line a zone in the box, its pressure the share of spaces taken at the asked time. */
    static StubServer.Res pressure(StubServer.Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) throw new StubServer.Fail(401, "Basic credentials needed");
        Map<String, Object> box = Json.obj(r.json());
        Instant at = parseTime(Json.str(box, "time"), Instant.now());
        List<Object> lines = new ArrayList<>();
        for (Map<String, Object> p : allPoses()) {
            double la = Json.num(p, "latitude", 0), lo = Json.num(p, "longitude", 0);
            if (la < Json.num(box, "minLat", -90) || la > Json.num(box, "maxLat", 90) || lo < Json.num(box, "minLon", -180) || lo > Json.num(box, "maxLon", 180)) continue;
            long total = (long) Json.num(p, "capacity", 1), used = 0;
            synchronized (Parking.class) { for (Session s : sessions.values()) if (s.pos == p && s.confirmed && !s.start.isAfter(at) && s.end.isAfter(at)) used++; }
            lines.add(Json.map("p", Math.min(100, used * 100 / Math.max(1, total)), "lats", List.of(la - 0.001, la + 0.001), "lons", List.of(lo - 0.001, lo + 0.001)));
        }
        return StubServer.json(200, Json.map("lines", lines, "time", at.toString()));
    }

    // ---------------------------------------------------------------- tariffs

    static long maxMinutes(Map<String, Object> t) {
        List<Object> steps = Json.arr(t.get("steps"));
        return ((Number) Json.arr(steps.get(steps.size() - 1)).get(0)).longValue();
    }

    /** Price in minor units for a stay: the first step that covers the paid minutes, less the user type's discount. */
    static long price(Map<String, Object> t, long minutes, String userTypeId) {
        long paidMinutes = Math.max(0, minutes - (long) Json.num(t, "freeMinutes", 0));
        if (minutes > maxMinutes(t)) throw new StubServer.Fail(406, "Incorrect duration requested");
        long amount = 0;
        if (paidMinutes > 0) for (Object s : Json.arr(t.get("steps"))) {
            List<Object> st = Json.arr(s);
            if (((Number) st.get(0)).longValue() >= paidMinutes) { amount = ((Number) st.get(1)).longValue(); break; }
        }
        return amount * (100 - (long) Json.num(userType(userTypeId), "discountPercent", 0)) / 100;
    }

    static Instant parseTime(String s, Instant def) {
        if (s == null || s.isBlank()) return def;
        try { return Instant.parse(s); } catch (DateTimeParseException e) {
            try { return java.time.OffsetDateTime.parse(s).toInstant(); } catch (DateTimeParseException e2) {
                try { return java.time.LocalDateTime.parse(s).toInstant(java.time.ZoneOffset.UTC); } catch (DateTimeParseException e3) { return def; }
            }
        }
    }

    static String iso(Instant i) { return i.truncatedTo(ChronoUnit.SECONDS).toString(); }

    static String isoMinutes(long minutes) { return Duration.ofMinutes(Math.max(0, minutes)).toString(); }

    static long minutesOf(String isoDuration) {
        try { return Duration.parse(isoDuration).toMinutes(); } catch (RuntimeException e) { throw new StubServer.Fail(406, "Incorrect duration requested"); }
    }

    static List<Object> steps(Map<String, Object> t, Instant start, String userTypeId) {
        List<Object> out = new ArrayList<>();
        long free = (long) Json.num(t, "freeMinutes", 0);
        for (Object s : Json.arr(t.get("steps"))) {
            long paidMinutes = ((Number) Json.arr(s).get(0)).longValue(), total = paidMinutes + free;
            if (total > maxMinutes(t)) continue;
            out.add(Json.map("amount", String.valueOf(price(t, total, userTypeId)), "duration", isoMinutes(total), "paidDuration", isoMinutes(paidMinutes),
                "freeDuration", isoMinutes(free), "paidAndFreeDuration", isoMinutes(total), "endtime", iso(start.plus(total, ChronoUnit.MINUTES))));
        }
        return out;
    }

    static StubServer.Res tariffSteps(StubServer.Req r) {
        Map<String, Object> p = pos(r.p(0), r.p(1));
        Map<String, Object> pf = facility(p.get("parkCode")), t = tariff(p);
        Instant start = parseTime(r.query.get("startTime"), Instant.now());
        String ut = r.query.getOrDefault("user_type", "visitor");
        List<Object> steps = steps(t, start, ut);
        if (r.query.get("orderId") != null) {
            // Extension: the steps that lie beyond what the session has paid, priced as the difference.
            Session s = session(r, r.query.get("orderId"));
            long had = ChronoUnit.MINUTES.between(s.start, s.end);
            List<Object> ext = new ArrayList<>();
            for (Object o : steps) {
                Map<String, Object> st = Json.obj(o);
                long total = minutesOf((String) st.get("duration"));
                if (total <= had) continue;
                st.put("amount", String.valueOf(price(t, total, ut) - s.paid));
                st.put("endtime", iso(s.start.plus(total, ChronoUnit.MINUTES)));
                ext.add(st);
            }
            steps = ext;
        }
        return StubServer.json(200, Json.map("startTime", iso(start), "currency", pf.get("currency"), "timezone", pf.get("timezone"),
            "tariffName", t.get("name"), "tariffLabel", t.get("label"), "userType", ut, "minDuration", steps.isEmpty() ? null : Json.obj(steps.get(0)).get("duration"),
            "maxDuration", isoMinutes(maxMinutes(t)), "startStop", Json.bool(p, "startStop"), "fpsActive", Json.bool(country(p), "fpsActive"),
            "fpsAmount", String.valueOf(price(t, maxMinutes(t), "visitor")), "hideLegalInformation", false, "steps", steps));
    }

    static StubServer.Res allOptions(StubServer.Req r) {
        Map<String, Object> p = pos(r.p(0), r.p(1));
        Map<String, Object> pf = facility(p.get("parkCode")), t = tariff(p);
        Instant start = parseTime(r.query.get("startTime"), Instant.now());
        List<Object> userTypes = new ArrayList<>();
        for (Object o : Json.arr(StubServer.data.get("userTypes"))) {
            Map<String, Object> ut = Json.obj(o);
            if (p.get("userTypes") != null && !Json.arr(p.get("userTypes")).contains(ut.get("id"))) continue;
            List<Object> steps = steps(t, start, (String) ut.get("id"));
            // Paying ahead: a start up to the data set's number of days from now.
            Instant lastStart = Instant.now().plus((long) Json.num(StubServer.data, "payByAdvanceDays", 0), ChronoUnit.DAYS);
            userTypes.add(Json.map("id", ut.get("id"), "label", ut.get("label"), "category", ut.get("category"),
                "payByAdvanceActive", lastStart.isAfter(Instant.now()), "payByAdvanceMaxTime", iso(lastStart), "payByAdvanceMaxTimeExceeded", start.isAfter(lastStart),
                "products", List.of(Json.map("id", t.get("name"), "label", t.get("label"), "type", Json.bool(p, "startStop") ? "startStop" : "duration",
                    "hourlySteps", steps))));
        }
        boolean fine = false;
        String plate = r.query.get("plate");
        return StubServer.json(200, Json.map("startTime", iso(start), "currency", pf.get("currency"), "timezone", pf.get("timezone"),
            "isValidFine", fine, "fineEndTime", null, "plate", plate, "usertypes", userTypes));
    }

    // ---------------------------------------------------------------- sessions

    static List<Session> active(Map<String, Object> p) {
        List<Session> l = new ArrayList<>();
        Instant now = Instant.now();
        synchronized (Parking.class) { for (Session s : sessions.values()) if (s.pos == p && s.confirmed && !s.stopped && !s.terminated && s.end.isAfter(now) && !s.start.isAfter(now)) l.add(s); }
        return l;
    }

    static boolean spaceFree(Map<String, Object> p, String space, Instant from, Instant until) {
        for (Session s : sessions.values())
            if (s.pos == p && space.equals(s.space) && s.confirmed && !s.stopped && !s.terminated && s.start.isBefore(until) && s.end.isAfter(from)) return false;
        return true;
    }

    static boolean taken(Map<String, Object> p, String space) {
        for (Session s : active(p)) if (space.equals(s.space)) return true;
        return false;
    }

    static Session session(StubServer.Req r, String id) {
        Session s;
        synchronized (Parking.class) { s = sessions.get(id); }
        if (s == null || !s.customerId.equals(r.userId())) throw new StubServer.Fail(404, "Order not found");
        return s;
    }

    static Document xml(String text) {
        if (text == null || text.isBlank()) throw new StubServer.Fail(406, "Invalid XML");
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new StubServer.Fail(406, "Invalid XML");
        }
    }

    /** Text of the first element whose itemprop (or, for links, class) is the name; null when absent or empty. */
    static String prop(Document d, String name) {
        NodeList all = d.getElementsByTagName("*");
        for (int k = 0; k < all.getLength(); k++) {
            Element e = (Element) all.item(k);
            if (name.equals(e.getAttribute("itemprop")) || (e.getTagName().equals("a") && name.equals(e.getAttribute("class")))) {
                String v = e.getTextContent().isBlank() ? e.getAttribute("href") : e.getTextContent().trim();
                return v.isBlank() ? null : v;
            }
        }
        return null;
    }

    /** Minutes asked by a sub-order: duration, or an end time measured from the given start. */
    static Long askedMinutes(String duration, String endTime, Instant from) {
        if (duration != null) return minutesOf(duration);
        if (endTime != null) return ChronoUnit.MINUTES.between(from, parseTime(endTime, from));
        return null;
    }

    static StubServer.Res create(StubServer.Req r, Map<String, Object> customer, Map<String, Object> p, Map<String, String> in) {
        if (customer == null) throw new StubServer.Fail(404, "Customer not found");
        Map<String, Object> t = tariff(p);
        Instant start = parseTime(in.get("startTime"), Instant.now()).truncatedTo(ChronoUnit.SECONDS);
        Long minutes = askedMinutes(in.get("duration"), in.get("endTime"), start);
        boolean startStop = minutes == null;
        if (startStop && !Json.bool(p, "startStop")) throw new StubServer.Fail(406, "Incorrect duration requested");
        if (startStop) minutes = maxMinutes(t);
        if (minutes <= 0) throw new StubServer.Fail(406, "Incorrect duration requested");
        String plate = in.get("plate");
        if (plate == null || plate.isBlank()) throw new StubServer.Fail(406, "Field 'plate' invalid");
        String space = in.get("space");
        boolean force = "yes".equals(r.query.get("force"));
        synchronized (Parking.class) {
            if (Json.bool(p, "payBySpace")) {
                // No space asked (a booking): the first one free over the whole stay is given.
                Instant until = start.plus(minutes, ChronoUnit.MINUTES);
                if (space == null) for (Object sp : Json.arr(p.get("spaces"))) if (space == null && spaceFree(p, sp.toString(), start, until)) space = sp.toString();
                if (space == null) throw new StubServer.Fail(406, "Specific ticket service error: garage_full");
                if (!Json.arr(p.get("spaces")).contains(space) || !spaceFree(p, space, start, until)) throw new StubServer.Fail(406, "Invalid space");
            }
            long ongoing = 0;
            for (Session o : sessions.values()) {
                boolean live = o.confirmed && !o.stopped && !o.terminated && o.end.isAfter(start) && o.start.isBefore(start.plus(minutes, ChronoUnit.MINUTES));
                if (!live || !o.customerId.equals(customer.get("id"))) continue;
                ongoing++;
                if (!force && o.pos.get("parkCode").equals(p.get("parkCode")) && o.pos.get("zoneNumber").equals(p.get("zoneNumber"))
                    && Accounts.plateKey(o.plate).equals(Accounts.plateKey(plate)))
                    throw new StubServer.Fail(406, "Duplicate tickets found");
            }
            if (ongoing >= limitOf(customer)) throw new StubServer.Fail(406, "Ongoing parking sessions limit exceeded");
            // A charge takes a free outlet of the charging point.
            if (in.get("outlet") != null && !"available".equals(outlet(p, in.get("outlet")).get("status")))
                throw new StubServer.Fail(406, "Charging outlet not available");
            Session s = new Session();
            s.id = String.valueOf(nextOrder.incrementAndGet());
            s.customerId = (String) customer.get("id");
            s.pos = p;
            s.plate = plate.toUpperCase(Locale.ROOT);
            s.country = in.getOrDefault("country", (String) facility(p.get("parkCode")).get("country"));
            s.vehicleLabel = in.get("label");
            s.category = in.getOrDefault("category", "car");
            s.userType = userType(in.get("usertype")).get("id").toString();
            s.space = space;
            s.paymentAccount = in.get("paymentAccount");
            s.startStop = startStop;
            s.created = Instant.now();
            s.start = start;
            // A stay asked up to an end time ends at it, whatever seconds its start has.
            s.end = in.get("duration") == null && in.get("endTime") != null ? parseTime(in.get("endTime"), start) : start.plus(minutes, ChronoUnit.MINUTES);
            s.serviceFee = serviceFee(p);
            s.outlet = in.get("outlet");
            if (s.outlet != null) s.serviceFee = 0;
            s.event = in.get("event");
            long amount = startStop ? 0 : price(t, minutes, s.userType);
            s.pending = subOrder(s, "parkingTicketOrder", "create", amount, s.end);
            s.orders.add(s.pending);
            sessions.put(s.id, s);
            return StubServer.json(201, orderJson(s));
        }
    }

    static long limitOf(Map<String, Object> customer) {
        Object own = customer.get("ongoingSessionLimit");
        return own != null ? ((Number) own).longValue() : (long) Json.num(StubServer.data, "ongoingSessionLimit", 3);
    }

    static Map<String, Object> country(Map<String, Object> p) {
        String country = (String) facility(p.get("parkCode")).get("country");
        for (Object o : Json.arr(StubServer.data.get("countries"))) if (country.equals(Json.obj(o).get("code"))) return Json.obj(o);
        return Json.map();
    }

    static long serviceFee(Map<String, Object> p) { return (long) Json.num(country(p), "serviceFee", 0); }

    static Map<String, Object> subOrder(Session s, String kind, String action, long amount, Instant newEnd) {
        return Json.map("id", String.valueOf(nextSubOrder.getAndIncrement()), "kind", kind, "action", action, "status", "pending",
            "amount", amount, "newEnd", newEnd, "created", Instant.now());
    }

    /** Applies the pending sub-order of a session, as its payment is confirmed. */
    static void confirm(Session s, String paymentAccount) {
        Map<String, Object> o = s.pending;
        if (o == null) return;
        s.pending = null;
        o.put("status", "confirmed");
        s.paid += (long) o.get("amount");
        s.end = (Instant) o.get("newEnd");
        if (paymentAccount != null) s.paymentAccount = paymentAccount;
        s.confirmed = true;
        if ("stop".equals(o.get("action"))) s.stopped = true;
        if ("cancel".equals(o.get("action"))) s.terminated = true;
        if (o.get("plate") != null) s.plate = (String) o.get("plate");
        if (o.get("autoRenewal") != null) s.autoRenewal = (Boolean) o.get("autoRenewal");
    }

    /** Lowers the customer's limit of ongoing sessions by the given quantity. */
    static StubServer.Res removeLimit(Map<String, Object> c, StubServer.Req r) {
        long by = (long) Json.num(Json.map("q", r.arg("quantity")), "q", 1);
        long limit;
        synchronized (Parking.class) {
            limit = Math.max(0, limitOf(c) - by);
            c.put("ongoingSessionLimit", limit);
        }
        return StubServer.json(200, Json.map("ongoingParkingSessionsLimit", String.valueOf(limit)));
    }

    static StubServer.Res orderFromBookmark(StubServer.Req r, Map<String, Object> customer, Map<String, Object> b) {
        Map<String, Object> vehicle = Json.obj(b.get("vehicle"));
        Map<String, String> in = new LinkedHashMap<>();
        in.put("duration", Json.str(b, "duration"));
        in.put("plate", Json.str(vehicle, "plate"));
        in.put("country", Json.str(vehicle, "country") != null ? Json.str(vehicle, "country") : Json.str(vehicle, "country-plate"));
        in.put("label", Json.str(vehicle, "label"));
        in.put("category", Json.str(vehicle, "category"));
        in.put("usertype", Json.str(b, "userType"));
        in.values().removeIf(v -> v == null);
        in.put("paymentAccount", Json.str(b, "paymentAccountUid"));
        in.values().removeIf(v -> v == null);
        return create(r, customer, pos(Json.str(b, "parkCode"), Json.str(b, "posNumber")), in);
    }

    static Map<String, String> orderFields(Document d) {
        Map<String, String> in = new LinkedHashMap<>();
        for (String k : List.of("pos", "duration", "endTime", "startTime", "plate", "country", "label", "category", "usertype", "space",
                "autoRenewal", "note", "proposalId"))
            if (prop(d, k) != null) in.put(k, prop(d, k));
        return in;
    }

    // ---------------------------------------------------------------- order answers

    static Map<String, Object> ticketResponse(Session s, Map<String, Object> sub) {
        Map<String, Object> pf = facility(s.pos.get("parkCode")), t = tariff(s.pos);
        Instant end = sub == null ? s.end : (Instant) sub.get("newEnd");
        long minutes = ChronoUnit.MINUTES.between(s.start, end), free = Math.min(minutes, (long) Json.num(t, "freeMinutes", 0));
        long amount = sub == null ? s.paid : (long) sub.get("amount");
        // The service fee is paid once, with the order's first sub-order (Payments.charge): a later one's total is its own amount.
        long fee = sub == null || "parkingTicketOrder".equals(sub.get("kind")) ? s.serviceFee : 0;
        Instant now = Instant.now();
        boolean live = s.confirmed && !s.stopped && !s.terminated && s.end.isAfter(now);
        long consumed = Math.max(0, ChronoUnit.MINUTES.between(s.start, now.isBefore(s.end) ? now : s.end));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("class", s.pos.get("class"));
        m.put("posClass", s.pos.get("class"));
        m.put("startTime", iso(s.start));
        m.put("endTime", iso(end));
        m.put("duration", isoMinutes(minutes));
        m.put("paidDuration", isoMinutes(minutes - free));
        m.put("freeDuration", isoMinutes(free));
        m.put("paidAndFreeDuration", isoMinutes(minutes));
        m.put("consumedTime", isoMinutes(consumed));
        m.put("remainingTime", isoMinutes(live ? ChronoUnit.MINUTES.between(now, s.end) : 0));
        m.put("isExtendable", live && !s.startStop);
        m.put("isStoppable", live && (s.startStop || Json.bool(s.pos, "startStop") || s.outlet != null));
        m.put("isCancellable", !s.confirmed || (!s.terminated && s.pending == null && s.start.isAfter(now)));
        m.put("isRenewable", !s.startStop);
        m.put("endTimeExpertModeActive", s.startStop);
        m.put("endTimeExpertModeMax", iso(s.start.plus(maxMinutes(t), ChronoUnit.MINUTES)));
        m.put("autoRenewal", s.autoRenewal);
        m.put("isVehicleEditable", live);
        m.put("parkingAmount", String.valueOf(Math.max(0, amount)));
        if (amount < 0) m.put("parkingRefund", String.valueOf(-amount));
        m.put("serviceFeeAmount", String.valueOf(fee));
        m.put("totalAmountWithoutServiceFee", String.valueOf(Math.max(0, amount)));
        m.put("totalAmount", String.valueOf(Math.max(0, amount) + fee));
        // The ticket's total once this sub-order is paid: what the confirmed sub-orders before it paid, its own amount and the fee.
        long before = 0;
        for (Map<String, Object> o : s.orders) {
            if (o == sub) break;
            if (sub != null && "confirmed".equals(o.get("status"))) before += (long) o.get("amount");
        }
        m.put("newTotalAmount", String.valueOf(Math.max(0, before + amount) + s.serviceFee));
        m.put("currency", pf.get("currency"));
        m.put("timezone", pf.get("timezone"));
        m.put("tariffName", t.get("name"));
        m.put("tariffLabel", t.get("label"));
        m.put("productLabel", t.get("label"));
        m.put("alerts", new ArrayList<>());
        m.put("alertProposals", new ArrayList<>());
        m.put("paymentMethods", Payments.methods(s.customerId, true));
        m.put("fpsActive", Json.bool(country(s.pos), "fpsActive"));
        m.put("noPayment", amount + fee == 0);
        if (s.outlet != null) {
            // A charge costs the reserve paid for its duration until it stops, then the energy it gave.
            m.put("evChargingOutletId", s.outlet);
            m.put("evAmountPerKWH", Json.str(t, "pricePerKwh"));
            m.put("evAmount", String.valueOf(s.energy == null ? Math.max(0, amount) : evCost(s)));
            if (s.energy != null) m.put("chargeConsumption", String.format(Locale.ROOT, "%.2f", s.energy));
            m.put("evChargeAmount", m.get("chargeConsumption"));
        }
        if (s.pos.get("doors") != null) {
            List<Object> doors = new ArrayList<>();
            for (Object d : Json.arr(s.pos.get("doors"))) doors.add(Json.map("id", d, "name", d, "doorType", doorType(d)));
            m.put("doors", doors);
            m.put("isPedestrianDoorAvailable", live && Json.arr(s.pos.get("doors")).stream().anyMatch(d -> doorType(d).equals("human")));
        }
        m.put("timestamp", iso(now));
        // The partner's own reference of a booking at its garage: the pass number shown at the gate.
        if (s.pos.get("provider") != null) m.put("externalId", String.valueOf(s.pos.get("provider")).toUpperCase(Locale.ROOT) + "-" + s.id);
        return m;
    }

    /** A garage's door by its name: OUT... an exit, WALK... a pedestrian door ("human"), any other an entry. */
    static String doorType(Object door) {
        String d = String.valueOf(door);
        return d.startsWith("OUT") ? "exit" : d.startsWith("WALK") ? "human" : "entry";
    }

    /** The product of a session: at a barrier garage (provider "parkbee") its own, else start-stop or hourly. */
    static String product(Session s) { return "parkbee".equals(s.pos.get("provider")) ? "parkbee" : s.startStop ? "startStop" : "hourly"; }

    static Map<String, Object> ticketOrder(Session s) {
        Map<String, Object> pf = facility(s.pos.get("parkCode"));
        Map<String, Object> vehicle = Json.map("plate", s.plate, "country", s.country, "label", s.vehicleLabel, "category", s.category);
        Map<String, Object> ut = userType(s.userType), event = Extras.event(s.event);
        return Json.map("pos", posUrl(s.pos), "posLabel", s.pos.get("label"), "posNumber", s.pos.get("number"), "zoneNumber", s.pos.get("zoneNumber"),
            "parkFacility", facilityUrl(s.pos.get("parkCode")), "city", pf.get("name"),
            "country", pf.get("country"), "posClass", s.pos.get("class"), "posColor", s.pos.get("color"), "vehicle", vehicle,
            "startTime", iso(s.start), "usertype", ut.get("id"), "usertypeLabel", ut.get("label"), "space", s.space,
            "productClass", product(s), "posAddress", s.pos.get("address"),
            "posLocation", s.pos.get("latitude") + "," + s.pos.get("longitude"), "posDetails", Extras.parkingData(s.pos),
            "geo", Json.map("latitude", String.valueOf(s.pos.get("latitude")), "longitude", String.valueOf(s.pos.get("longitude"))),
            "latitude", s.pos.get("latitude"), "longitude", s.pos.get("longitude"), "eventName", event.get("name"),
            "eventLocationName", event.get("venueName"), "eventStartTime", event.get("startTime"));
    }

    static String status(Session s) {
        if (s.terminated) return "terminated";
        if (s.stopped) return "stopped";
        if (!s.confirmed) return "pending";
        return s.end.isAfter(Instant.now()) ? (s.start.isAfter(Instant.now()) ? "upcoming" : "active") : "expired";
    }

    static Map<String, Object> orderJson(Session s) {
        Map<String, Object> pf = facility(s.pos.get("parkCode"));
        List<Object> orders = new ArrayList<>();
        for (Map<String, Object> o : s.orders) {
            // A paid or refunded sub-order, and any confirmed extension, names the customer's account it went through.
            Map<String, Object> a = Payments.accounts.get(s.paymentAccount);
            List<Object> paid = new ArrayList<>();
            if ("confirmed".equals(o.get("status")) && ((long) o.get("amount") != 0 || "extend".equals(o.get("action"))) && a != null) paid.add(Json.map("method", a.get("class"),
                "cardType", Payments.data(a).get("cardType"), "maskedPANNumber", Payments.data(a).get("maskedPANNumber"), "timestamp", iso((Instant) o.get("created"))));
            Map<String, Object> j = Json.map("channel", "android", "status", o.get("status"), "id", o.get("id"), "uuid", s.id + "-" + o.get("id"),
                "parkingTicketResponse", ticketResponse(s, o), "transactions", paid);
            String kind = (String) o.get("kind");
            j.put(kind, kind.equals("parkingTicketOrder") ? ticketOrder(s)
                : Json.map("endTime", iso((Instant) o.get("newEnd")), "amount", String.valueOf(o.get("amount"))));
            if ("terminate".equals(o.get("action"))) j.put("parkingTicketOrderTerminateResponse", Json.map("endTime", iso(s.end), "status", "terminated",
                "timestamp", iso((Instant) o.get("created")), "timezone", pf.get("timezone")));
            orders.add(j);
        }
        Map<String, Object> ticket = ticketResponse(s, null);
        ticket.putAll(ticketOrder(s));
        ticket.put("pndNumber", s.pos.get("number"));
        ticket.put("vehiclePlate", s.plate);
        ticket.put("vehicleLabel", s.vehicleLabel);
        ticket.put("vehicleCategory", s.category);
        ticket.put("userType", s.userType);
        ticket.put("platform", pf.get("platform"));
        ticket.put("status", status(s));
        ticket.put("isTerminated", s.terminated);
        ticket.put("isTerminatable", s.confirmed && !s.stopped && !s.terminated);
        ticket.put("note", s.note);
        ticket.put("purpose", s.purpose);
        ticket.put("type", s.startStop ? "startStop" : "duration");
        return Json.map("id", "/tm/" + StubServer.trademarks.get(0) + "/order/v1/" + s.id, "shortId", s.id, "customer", s.customerId,
            "platform", pf.get("platform"), "orders", orders, "parkingTicket", ticket, "status", status(s));
    }

    /** The order as the XML entry that the app's order-details initializer reads. */
    static String orderXml(Session s) {
        Map<String, Object> tr = ticketResponse(s, null), to = ticketOrder(s);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<entry><title>").append(s.id)
            .append("</title><content><div><div itemtype=\"http://parkeon.com/Order\"><div itemtype=\"http://parkeon.com/ParkingTicketOrder\">")
            .append("<div itemprop=\"vehicle\">").append(spans(Json.map("plate", s.plate, "country", s.country, "label", s.vehicleLabel, "category", s.category)))
            .append("</div>").append(spans(Json.map("city", to.get("city"), "productLabel", tr.get("productLabel"), "posLabel", to.get("posLabel"),
                "posNumber", to.get("posNumber"), "usertype", to.get("usertype"), "usertypeLabel", to.get("usertypeLabel"))))
            .append("<a class=\"pos\" href=\"").append(StubServer.esc(posUrl(s.pos))).append("\">").append(StubServer.esc(posUrl(s.pos))).append("</a>")
            .append("<div itemprop=\"geo\"><meta itemprop=\"latitude\" content=\"").append(s.pos.get("latitude"))
            .append("\"/><meta itemprop=\"longitude\" content=\"").append(s.pos.get("longitude")).append("\"/></div></div>")
            .append("<div itemtype=\"http://parkeon.com/ParkingTicketResponse\" class=\"").append(s.pos.get("class")).append("\">").append(spans(tr)).append("</div></div>")
            .append("<div itemtype=\"http://parkeon.com/ParkingTicket\" class=\"").append(s.pos.get("class")).append("\">");
        Map<String, Object> ticket = new LinkedHashMap<>(tr);
        ticket.putAll(Json.map("vehiclePlate", s.plate, "vehicleCategory", s.category, "note", s.note, "ticketID", s.id, "space", s.space,
            "posLabel", to.get("posLabel"), "posNumber", to.get("posNumber")));
        if (s.purpose != null) b.append("<ul itemprop=\"noteList\"><li class=\"purpose\">").append(StubServer.esc(s.purpose)).append("</li></ul>");
        return b.append(spans(ticket)).append("</div></div></content></entry>\n").toString();
    }

    static String spans(Map<String, Object> m) {
        StringBuilder b = new StringBuilder();
        m.forEach((k, v) -> { if (v != null && !(v instanceof List) && !(v instanceof Map))
            b.append("<span itemprop=\"").append(k).append("\">").append(StubServer.esc(String.valueOf(v))).append("</span>"); });
        return b.toString();
    }

    static StubServer.Res answer(StubServer.Req r, Session s) {
        return r.wantsXml() ? StubServer.xml(200, orderXml(s)) : StubServer.json(200, orderJson(s));
    }

    static Session live(StubServer.Req r, String id) {
        Session s = session(r, id);
        if (!s.confirmed || s.stopped || s.terminated || !s.end.isAfter(Instant.now())) throw new StubServer.Fail(406, "Order cannot be modified");
        // A new extension or stop replaces an extension left unpaid: it is cancelled, as the cancel action does.
        if (s.pending != null && "extend".equals(s.pending.get("action")) && List.of("create", "extend", "stop").contains(String.valueOf(r.arg("action")))) {
            s.pending.put("status", "cancelled");
            s.pending = null;
        }
        if (s.pending != null && !s.pending.get("kind").equals("parkingTicketOrder")) throw new StubServer.Fail(406, "This order is already in a modification process");
        return s;
    }

    static void orderRoutes() {
        StubServer.route("POST", "order/v1/", StubServer.Auth.USER, r -> {
            if (r.form.isEmpty() && r.body.contains("paymentMethodUid")) return Payments.createTopUp(r, Json.obj(r.json()));
            if (r.form.isEmpty() && r.body.trim().startsWith("{")) return Extras.createFromJson(r, Json.obj(r.json()));
            String action = String.valueOf(r.arg("action"));
            if (!action.equals("create")) throw new StubServer.Fail(406, "Unsupported action '" + action + "'");
            Map<String, String> in = orderFields(xml(r.arg("order")));
            if (r.query.get("startTime") != null) in.put("startTime", r.query.get("startTime"));
            Matcher booking = RESERVATION_URL.matcher(String.valueOf(in.get("pos")));
            if (booking.find()) {
                in.put("startTime", Instant.ofEpochSecond(Long.parseLong(booking.group(1))).toString());
                in.put("endTime", Instant.ofEpochSecond(Long.parseLong(booking.group(2))).toString());
                if (booking.group(3) != null) in.put("event", booking.group(3));
            }
            return create(r, Accounts.customers.get(r.userId()), posByUrl(in.get("pos")), in);
        });
        for (String v : List.of("order/v1/{x}/", "order/v2/{x}/")) {
            StubServer.route("POST", v, StubServer.Auth.USER, Parking::orderAction);
            StubServer.route("GET", v, StubServer.Auth.USER, r -> {
                if (Payments.topUps.containsKey(r.p(0))) return StubServer.json(200, Payments.topUpJson(Payments.topUps.get(r.p(0))));
                Map<String, Object> other = Extras.orders.get(r.p(0));
                if (other != null && other.get("customer").equals(r.userId())) return StubServer.json(200, Extras.view(other));
                return answer(r, session(r, r.p(0)));
            });
        }
        StubServer.route("GET", "order/v1/{x}/note/", StubServer.Auth.USER, r -> {
            Session s = session(r, r.p(0));
            if (s.note == null) throw new StubServer.Fail(404, "No note");
            return StubServer.json(200, Json.map("note", s.note));
        });
        StubServer.route("PUT", "order/v1/{x}/note/", StubServer.Auth.USER, r -> {
            Session s = session(r, r.p(0));
            Map<String, Object> in = Json.obj(r.json());
            // The "purpose" class writes the session's category (private or service), apart from its note.
            boolean purpose = "purpose".equals(r.query.get("class"));
            synchronized (Parking.class) {
                if (in != null && in.containsKey("note")) { if (purpose) s.purpose = Json.str(in, "note"); else s.note = Json.str(in, "note"); }
            }
            return StubServer.json(200, Json.map("note", purpose ? s.purpose : s.note));
        });
        StubServer.route("DELETE", "order/v1/{x}/note/", StubServer.Auth.USER, r -> {
            Session s = session(r, r.p(0));
            synchronized (Parking.class) { s.note = null; }
            return StubServer.empty(204);
        });
        StubServer.route("GET", "search/order/", StubServer.Auth.USER, Parking::search);
        StubServer.route("GET", "search/order/fields/", StubServer.Auth.USER, r -> {
            List<Object> cars = new ArrayList<>(), facilities = new ArrayList<>(), accounts = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            synchronized (Parking.class) {
                for (Session s : sessions.values()) {
                    if (!s.customerId.equals(r.userId())) continue;
                    if (!seen.contains("car " + s.plate)) { seen.add("car " + s.plate); cars.add(Json.map("plate", s.plate, "label", s.vehicleLabel)); }
                    Map<String, Object> pf = facility(s.pos.get("parkCode"));
                    if (!seen.contains("pf " + pf.get("id"))) { seen.add("pf " + pf.get("id")); facilities.add(Json.map("id", facilityUrl(pf.get("id")), "name", pf.get("name"), "country", pf.get("country"))); }
                    Map<String, Object> a = Payments.accounts.get(s.paymentAccount);
                    if (a != null && !seen.contains("pa " + s.paymentAccount)) { seen.add("pa " + s.paymentAccount); accounts.add(Json.map("uid", a.get("uid"), "paymentMethod", a.get("class"),
                        "maskedPANNumber", Payments.data(a).get("maskedPANNumber"), "recipientName", Payments.data(a).get("recipientName"), "label", a.get("label"))); }
                }
            }
            return StubServer.json(200, Json.map("status", 200, "error", false, "data", Json.map("car", cars, "parkFacility", facilities, "paymentMethod", accounts)));
        });
    }

    /** POST order/v1|v2/{id}/ with ?action= confirm, stop, extend, modify, terminate or cancel. */
    static StubServer.Res orderAction(StubServer.Req r) throws Exception {
        String action = String.valueOf(r.arg("action"));
        String orderText = r.arg("order");
        synchronized (Parking.class) {
            switch (action) {
                case "confirm": {
                    if (Payments.topUps.containsKey(r.p(0))) return Payments.confirmTopUp(r, Payments.topUps.get(r.p(0)));
                    if (Extras.orders.containsKey(r.p(0))) return Extras.confirm(r, Extras.orders.get(r.p(0)));
                    Session s = session(r, r.p(0));
                    if (s.terminated) throw new StubServer.Fail(406, "Order cannot be modified");
                    // At a barrier garage the confirmation opens the door chosen: an entry as the session starts, an exit as it stops.
                    if (product(s).equals("parkbee")) Extras.pass(s, r.arg("doorId"), s.pending != null && "stop".equals(s.pending.get("action")) ? "exit" : "entry");
                    Payments.charge(r, s);
                    confirm(s, s.paymentAccount);
                    return StubServer.json(200, orderJson(s));
                }
                case "create": // a new sub-order on an existing session: its XML asks for more time
                case "extend": {
                    Session s = live(r, r.p(0));
                    Long extra;
                    if (orderText != null) {
                        Document d = xml(orderText);
                        extra = askedMinutes(prop(d, "duration"), null, s.end);
                        if (extra == null) extra = askedMinutes(null, prop(d, "endTime"), s.end);
                    } else {
                        // The body is a step of the extension tariffs: its duration is the whole stay's, as is its end time.
                        Map<String, Object> b = Json.obj(r.json());
                        extra = askedMinutes(Json.str(b, "duration"), null, s.start);
                        if (extra != null) extra -= ChronoUnit.MINUTES.between(s.start, s.end);
                        else extra = askedMinutes(null, Json.str(b, "endTime"), s.end);
                    }
                    if (extra == null || extra <= 0) throw new StubServer.Fail(406, "Incorrect duration requested");
                    long total = ChronoUnit.MINUTES.between(s.start, s.end) + extra;
                    long amount = price(tariff(s.pos), total, s.userType) - s.paid;
                    s.pending = subOrder(s, "parkingTicketOrderExtend", "extend", Math.max(0, amount), s.end.plus(extra, ChronoUnit.MINUTES));
                    s.orders.add(s.pending);
                    return StubServer.json(201, orderJson(s));
                }
                case "stop": {
                    Session s = live(r, r.p(0));
                    if (!s.startStop && !Json.bool(s.pos, "startStop") && s.outlet == null)
                        throw new StubServer.Fail(406, "According to the parking tariff policy, you are not currently allowed to stop this ticket");
                    Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
                    Instant end = now.isBefore(s.start) ? s.start : now;
                    long used = Math.max(1, ChronoUnit.MINUTES.between(s.start, end));
                    long due = price(tariff(s.pos), Math.min(used, maxMinutes(tariff(s.pos))), s.userType);
                    if (s.outlet != null) {
                        // A charge costs the energy its outlet gave over the time used.
                        s.energy = Json.num(outlet(s.pos, s.outlet), "power", 0) * used / 60.0;
                        due = evCost(s);
                    }
                    // A start-stop session is paid at its stop; a prepaid one gets back what it paid beyond the time used.
                    s.pending = subOrder(s, "parkingTicketOrderStop", "stop", due - s.paid, end);
                    s.orders.add(s.pending);
                    if (!s.startStop || due == s.paid) confirm(s, null);
                    return StubServer.json(200, orderJson(s));
                }
                case "modify": {
                    Map<String, String> in = orderFields(xml(orderText));
                    Session s = session(r, r.p(0));
                    if (!s.confirmed && s.pending != null) {
                        // The order's times changed before it is paid: its stay and its price follow them; no end time
                        // leaves a start-stop session open up to the tariff's longest stay.
                        long had = ChronoUnit.MINUTES.between(s.start, s.end);
                        s.start = parseTime(in.get("startTime"), s.start).truncatedTo(ChronoUnit.SECONDS);
                        Long minutes = in.containsKey("endTime") ? askedMinutes(null, in.get("endTime"), s.start) : askedMinutes(in.get("duration"), null, s.start);
                        if (minutes == null) minutes = s.startStop ? maxMinutes(tariff(s.pos)) : had;
                        if (minutes <= 0 || minutes > maxMinutes(tariff(s.pos))) throw new StubServer.Fail(406, "Incorrect duration requested");
                        s.end = s.start.plus(minutes, ChronoUnit.MINUTES);
                        s.pending.put("newEnd", s.end);
                        s.pending.put("amount", s.startStop ? 0L : price(tariff(s.pos), minutes, s.userType));
                        return StubServer.json(200, orderJson(s));
                    }
                    s = live(r, r.p(0));
                    boolean autoRenewOnly = in.containsKey("autoRenewal") && !in.containsKey("plate");
                    if (in.containsKey("plate")) {
                        String plate = in.get("plate").toUpperCase(Locale.ROOT);
                        if (!"yes".equals(r.query.get("force")))
                            for (Session o : sessions.values())
                                if (o != s && o.customerId.equals(s.customerId) && o.confirmed && !o.stopped && !o.terminated && o.end.isAfter(Instant.now())
                                    && o.pos.get("zoneNumber").equals(s.pos.get("zoneNumber")) && Accounts.plateKey(o.plate).equals(Accounts.plateKey(plate)))
                                    throw new StubServer.Fail(406, "Vehicle has already an existing right");
                        s.plate = plate;
                        if (in.get("country") != null) s.country = in.get("country");
                    }
                    if (in.containsKey("autoRenewal")) {
                        if (s.startStop) throw new StubServer.Fail(406, "Field 'autoRenewal' cannot be modified");
                        s.autoRenewal = Boolean.parseBoolean(in.get("autoRenewal"));
                    }
                    if (autoRenewOnly) return StubServer.xml(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<entry><title>" + s.id
                        + "</title><content><div><div itemtype=\"http://parkeon.com/ParkingTicket\"><span itemprop=\"autoRenewal\">" + s.autoRenewal
                        + "</span></div></div></content></entry>\n");
                    return StubServer.json(200, orderJson(s));
                }
                case "terminate": {
                    Session s = live(r, r.p(0));
                    s.pending = null;
                    Map<String, Object> o = subOrder(s, "parkingTicketOrderStop", "terminate", 0, Instant.now().truncatedTo(ChronoUnit.SECONDS));
                    o.put("status", "confirmed");
                    s.orders.add(o);
                    s.end = (Instant) o.get("newEnd");
                    s.terminated = true;
                    return StubServer.empty(204);
                }
                case "cancel": {
                    Session s = session(r, r.p(0));
                    if (s.pending != null) {
                        s.pending.put("status", "cancelled");
                        s.pending = null;
                        if (!s.confirmed) s.terminated = true;
                    } else if (s.confirmed && !s.terminated && s.start.isAfter(Instant.now())) {
                        // A booking cancelled before it starts: its cancel order, once confirmed, gives back all it paid.
                        s.pending = subOrder(s, "parkingTicketOrderStop", "cancel", -s.paid, s.start);
                        s.orders.add(s.pending);
                    } else throw new StubServer.Fail(406, "Order cannot be modified");
                    return StubServer.json(200, orderJson(s));
                }
                default:
                    throw new StubServer.Fail(406, "Unsupported action '" + action + "'");
            }
        }
    }

    /** One order as a search answer: its summary with the ticket, ticket order and ticket response inside. */
    static Map<String, Object> searchItem(Session s) {
        Map<String, Object> pf = facility(s.pos.get("parkCode")), tr = ticketResponse(s, null);
        // A partner garage's booking is the app's ARRIVE product, a barrier garage's session PARKBEE; others are start-stop or hourly.
        boolean booking = "arrive".equals(s.pos.get("provider"));
        String kind = booking ? "ARRIVE" : product(s).equals("parkbee") ? "PARKBEE" : s.startStop ? "START_STOP" : "HOURLY";
        Map<String, Object> vehicle = Json.map("label", s.vehicleLabel, "plate", s.plate, "country", s.country, "category", s.category);
        Map<String, Object> ticket = Json.map("type", kind, "city", pf.get("name"), "vehiclePlate", s.plate, "startTime", tr.get("startTime"),
            "duration", tr.get("duration"), "freeDuration", tr.get("freeDuration"), "parkingAmount", tr.get("parkingAmount"), "endTime", tr.get("endTime"),
            "pos", posUrl(s.pos), "pndLabel", s.pos.get("label"), "pndNumber", s.pos.get("number"), "vehicleLabel", s.vehicleLabel,
            "vehicleCategory", s.category, "currencyCode", pf.get("currency"), "totalAmount", tr.get("totalAmount"), "userType", s.userType,
            "isExtendable", tr.get("isExtendable"), "isStoppable", tr.get("isStoppable"), "isRenewable", tr.get("isRenewable"),
            "isVehicleEditable", tr.get("isVehicleEditable"), "autoRenewal", s.autoRenewal, "timezone", pf.get("timezone"), "space", s.space,
            "posAlternateName", s.pos.get("zoneNumber"), "hidePos", false, "note", s.note,
            "noteCategory", "service".equals(s.purpose) ? "SERVICE" : "PRIVATE", "operatorName", pf.get("name"), "evAmount", tr.get("evAmount"));
        Map<String, Object> to = ticketOrder(s);
        Map<String, Object> order = Json.map("type", kind, "vehicle", vehicle, "parkFacility", facilityUrl(s.pos.get("parkCode")),
            "pos", posUrl(s.pos), "posLabel", s.pos.get("label"), "startTime", tr.get("startTime"), "endTime", tr.get("endTime"), "duration", tr.get("duration"),
            "latitude", s.pos.get("latitude"), "longitude", s.pos.get("longitude"), "posClass", s.pos.get("class"), "posAddress", to.get("posAddress"),
            "eventName", to.get("eventName"), "eventLocationName", to.get("eventLocationName"), "eventStartTime", to.get("eventStartTime"));
        Map<String, Object> response = Json.map("type", kind, "startTime", tr.get("startTime"), "endTime", tr.get("endTime"), "duration", tr.get("duration"),
            "paidDuration", tr.get("paidDuration"), "freeDuration", tr.get("freeDuration"), "timezone", pf.get("timezone"), "currency", pf.get("currency"),
            "parkingAmount", tr.get("parkingAmount"), "totalAmount", tr.get("totalAmount"), "isExtendable", tr.get("isExtendable"),
            "isStoppable", tr.get("isStoppable"), "serviceFeeAmount", tr.get("serviceFeeAmount"), "pedestrianNavigationActive", false,
            "isPedestrianDoorAvailable", tr.get("isPedestrianDoorAvailable"));
        // A partner's booking: its pass number, which the bookings list shows.
        if (tr.get("externalId") != null) response.put("externalId", tr.get("externalId"));
        return Json.map("id", "/tm/" + StubServer.trademarks.get(0) + "/order/v1/" + s.id, "shortId", s.id, "class", s.pos.get("class"),
            "platform", pf.get("platform"), "channel", "android", "itemType", booking ? "arrive" : product(s), "startTime", tr.get("startTime"),
            "endTime", tr.get("endTime"), "timezone", pf.get("timezone"), "lastUpdate", iso(Instant.now()), "amount", tr.get("totalAmount"),
            "currency", pf.get("currency"), "city", pf.get("name"), "pndNumber", s.pos.get("number"), "pndLabel", s.pos.get("label"), "hidePos", false,
            "operatorName", pf.get("name"), "posClass", s.pos.get("class"), "note", s.note, "purpose", s.purpose,
            "consumedTime", tr.get("consumedTime"),
            "vehicles", List.of(vehicle), "isTerminated", s.terminated, "parkingTicket", ticket, "parkingTicketOrder", order, "parkingTicketResponse", response);
    }

    /** search/order/: the caller's orders by tab (active, upcoming, history) and filters, newest first, paged. */
    static StubServer.Res search(StubServer.Req r) {
        List<Object> hits = new ArrayList<>();
        synchronized (Parking.class) { for (Session s : found(r)) hits.add(searchItem(s)); }
        // The product order history: the caller's confirmed product orders.
        if ("billingCatalog".equals(r.query.get("itemType"))) hits.addAll(Extras.productOrders(r.userId()));
        return Accounts.paged(hits, r);
    }

    /** The caller's confirmed sessions that a search's tab (history unless given) and filters pick, newest first. */
    static synchronized List<Session> found(StubServer.Req r) {
        String tab = r.query.getOrDefault("tab", "history");
        Instant from = parseTime(r.query.get("startTimeFrom"), Instant.MIN), to = parseTime(r.query.get("startTimeTo"), Instant.MAX);
        List<Session> mine = new ArrayList<>(sessions.values()), out = new ArrayList<>();
        mine.sort(Comparator.comparing((Session s) -> s.start).reversed());
        for (Session s : mine) {
            if (!s.customerId.equals(r.userId()) || !s.confirmed) continue;
            String st = status(s);
            boolean keep = switch (tab) {
                case "active" -> st.equals("active");
                case "upcoming" -> st.equals("upcoming");
                case "history" -> !st.equals("active") && !st.equals("upcoming");
                default -> true;
            };
            if (!keep || s.start.isBefore(from) || s.start.isAfter(to)) continue;
            if (r.query.get("plate") != null && !Accounts.plateKey(s.plate).equals(Accounts.plateKey(r.query.get("plate")))) continue;
            if (r.query.get("city") != null && !r.query.get("city").equalsIgnoreCase((String) facility(s.pos.get("parkCode")).get("name"))) continue;
            if (r.query.get("paymentAccountUid") != null && !r.query.get("paymentAccountUid").equals(s.paymentAccount)) continue;
            if ("billingCatalog".equals(r.query.get("itemType"))) continue;
            out.add(s);
        }
        return out;
    }
}
