// Stand-in backend for the app's parking backend, translations host and web host: NOT the real service.
// Plain JDK (com.sun.net.httpserver), state in memory, answers computed from each request and that state.
// Start: stubs/server/run [port]   (port: argument, else env STUB_SERVER_PORT, else 18080; binds 127.0.0.1)
// The web host answers over TLS on the next port (18081), as the app reaches it by https only, with the
// stand-in certificate of data/web.p12 (127.0.0.1, password "standin"), which the app's JVM is set to trust.
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final int DEFAULT_PORT = 18080;
    static final long ACCESS_TOKEN_SECONDS = 3600, REFRESH_TOKEN_SECONDS = 30L * 24 * 3600;

    /** One request: path without the tm/{tm}/ prefix, first value of each query and form field. */
    static final class Req {
        String method, path, tm, body = "";
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        final Map<String, List<String>> queryAll = new LinkedHashMap<>();
        Map<String, List<String>> headers;
        List<String> params = new ArrayList<>();
        Map<String, Object> token;

        String p(int i) { return params.get(i); }
        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            return null;
        }
        /** A field from the query or the form. */
        String arg(String name) { return query.containsKey(name) ? query.get(name) : form.get(name); }
        Object json() { return Json.parse(body); }
        boolean wantsXml() { String a = header("Accept"); return a != null && a.contains("xml"); }
        String userId() { return token == null ? null : (String) token.get("cid"); }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        Res with(String name, String value) { headers.put(name, value); return this; }
    }

    /** An answer that stops a handler: an HTTP error with the message the app's error wording matches. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    interface Handler { Res handle(Req r) throws Exception; }

    enum Auth { NONE, ANY, USER }

    record Route(String method, Pattern pattern, Auth auth, Handler handler) {}

    static final List<Route> ROUTES = new ArrayList<>();
    static Map<String, Object> data;
    static Path dataDir;
    static List<String> trademarks;
    static final byte[] SECRET = new byte[32];

    /** Registers a route; {x} in the template matches one path segment, handed to the handler in order. */
    static void route(String method, String template, Auth auth, Handler h) {
        template = template.replaceAll("/$", "");
        String regex = Pattern.quote(template).replace("{x}", "\\E([^/]+)\\Q").replace("\\Q\\E", "");
        ROUTES.add(new Route(method, Pattern.compile(regex), auth, h));
    }

    public static void main(String[] args) throws Exception {
        String env = System.getenv("STUB_SERVER_PORT");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : env != null && !env.isBlank() ? Integer.parseInt(env) : DEFAULT_PORT;
        start(port, Paths.get(System.getProperty("stub.data", "stubs/server/data")));
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + port + "/ and https://127.0.0.1:" + (port + 1)
            + "/ (trademarks " + trademarks + ")");
    }

    static HttpServer start(int port, Path dir) throws Exception {
        dataDir = dir;
        data = Json.obj(Json.parse(Files.readString(dir.resolve("data.json"))));
        trademarks = new ArrayList<>();
        for (Object t : Json.arr(data.get("trademarks"))) trademarks.add((String) t);
        new java.security.SecureRandom().nextBytes(SECRET);
        ROUTES.clear();
        startUpRoutes();
        Accounts.routes();
        Parking.routes();
        Payments.routes();
        Transit.routes();
        Extras.routes();
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("web.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Each server runs once bound, so that stopping it frees its port.
        Executor pool = Executors.newFixedThreadPool(8);
        HttpsServer web = HttpsServer.create(new InetSocketAddress("127.0.0.1", port + 1), 0);
        web.setHttpsConfigurator(new HttpsConfigurator(tls));
        web.createContext("/", StubServer::exchange);
        web.setExecutor(pool);
        web.start();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            web.stop(0);
            throw e;
        }
        server.createContext("/", StubServer::exchange);
        server.setExecutor(pool);
        server.start();
        return new Both(server, web);
    }

    /** The plain server, with the web host's TLS one beside it: stopping it stops both. */
    static final class Both extends HttpServer {
        final HttpServer plain, web;
        Both(HttpServer plain, HttpServer web) { this.plain = plain; this.web = web; }
        @Override public void bind(InetSocketAddress address, int backlog) throws IOException { plain.bind(address, backlog); }
        @Override public void start() { plain.start(); }
        @Override public void setExecutor(Executor executor) { plain.setExecutor(executor); }
        @Override public Executor getExecutor() { return plain.getExecutor(); }
        @Override public void stop(int delay) { plain.stop(delay); web.stop(delay); }
        @Override public HttpContext createContext(String path, HttpHandler handler) { return plain.createContext(path, handler); }
        @Override public HttpContext createContext(String path) { return plain.createContext(path); }
        @Override public void removeContext(String path) { plain.removeContext(path); }
        @Override public void removeContext(HttpContext context) { plain.removeContext(context); }
        @Override public InetSocketAddress getAddress() { return plain.getAddress(); }
    }

    // ---------------------------------------------------------------- start-up chain

    static void startUpRoutes() {
        route("GET", "versions/android/", Auth.ANY, r -> {
            Map<String, Object> v = Json.obj(data.get("versions"));
            return json(200, Json.map("version", List.of(Json.map("min", v.get("min"), "last", v.get("last"),
                "pushService", v.get("pushService"), "updateUrl", v.get("updateUrl")))));
        });
        route("GET", "", Auth.ANY, r -> xml(200, trademarkXml(r.tm)));
        route("GET", "/translate/checkupdate", Auth.NONE, r -> {
            String hash = translationsChecksum(r.query.get("brand"));
            return json(200, Json.map("isValid", hash.equalsIgnoreCase(String.valueOf(r.query.get("hash"))), "hash", hash));
        });
        route("GET", "/translate/android", Auth.NONE, r -> {
            String brand = r.query.getOrDefault("brand", "app");
            return new Res(200, "application/zip", translationsZip())
                .with("Content-Disposition", "attachment; filename=translations_" + brand.replaceAll("[^A-Za-z0-9_-]", "") + ".zip")
                .with("X-Checksum", translationsChecksum(brand));
        });
        route("GET", "/translate/countries", Auth.NONE, r -> {
            // Every deployment country, named in the asked language when the data set has it.
            String lang = r.query.getOrDefault("country", "en").toLowerCase().replace("-r", "-").split("[-_]")[0];
            List<Object> out = new ArrayList<>();
            for (Object o : Json.arr(data.get("countries"))) {
                Map<String, Object> c = Json.obj(o);
                Map<String, Object> names = Json.obj(c.get("names"));
                Object name = names.containsKey(lang) ? names.get(lang) : names.get("en");
                String legal = "https://" + r.header("Host") + "/legal/" + c.get("code") + "/";
                Map<String, Object> country = Json.map("code", c.get("code"), "name", name, "names", names, "platform", c.get("platform"),
                    "currency", c.get("currency"), "brand", r.query.get("brand"),
                    "termAndConditions", legal + "terms", "personalDataPolicy", legal + "privacy");
                // The transit services, news, FAQ and legal notice of the country: each a page of the same host.
                for (String k : List.of("ecatBusService", "bayCruisesFerry", "birdScooter", "news", "faq", "faqOnStreet", "faqOffStreet", "impressum"))
                    if (c.get(k) != null) country.put(k, legal + k);
                // Its support's e-mail and phone (the Contact us rows).
                Map<String, Object> contact = Json.obj(c.get("contact"));
                if (contact != null) { country.put("email", contact.get("email")); country.put("phone", contact.get("phoneNumber")); }
                out.add(country);
            }
            return json(200, out);
        });
        route("GET", "/legal/{x}/{x}", Auth.NONE, r -> new Res(200, "text/html; charset=utf-8", ("<html><body><h1>"
            + esc(r.p(1).equals("terms") ? "Terms and conditions" : r.p(1).equals("privacy") ? "Personal data policy" : countryField(r.p(0), r.p(1))) + " (" + esc(r.p(0))
            + ")</h1><p>Stand-in document of the stand-in web host.</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /** A field of a deployment country of the data set, or the field's name where it has none. */
    static String countryField(String code, String key) {
        for (Object o : Json.arr(data.get("countries")))
            if (code.equals(Json.obj(o).get("code")) && Json.obj(o).get(key) != null) return Json.str(Json.obj(o), key);
        return key;
    }

    static String trademarkXml(String tm) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<entry><title>").append(esc(tm))
            .append("</title><content><div><span itemprop=\"isOccupancyEnabled\">true</span>\n<ul itemprop=\"deploymentCountries\">\n");
        for (Object o : Json.arr(data.get("countries"))) {
            Map<String, Object> c = Json.obj(o);
            b.append("<li>");
            for (String k : List.of("id", "platform", "currency", "registrationActive", "fpsActive", "ePurseActive", "outSMSActive",
                    "dataPrivacyActive", "tutorialFeatureActive", "autoBlockingAccountActive", "serviceFee", "defaultPSPReference",
                    "vehicleRegistryLookupActive", "offstreetProvider",
                    "transitFeatureActive", "productOrderManagementActive")) {
                Object v = k.equals("id") ? c.get("code") : c.get(k);
                if (v != null) b.append("<span itemprop=\"").append(k).append("\">").append(esc(Json.str(c, k.equals("id") ? "code" : k))).append("</span>");
            }
            b.append("<span itemprop=\"certificatePinningActive\">false</span>");
            // By brand: the customer categories that pay afterwards or verify their phone, the vehicle categories offered, and
            // the fleet above which a business may ask for a quote.
            for (String k : List.of("postPaymentActiveAdvanced", "telephoneVerificationActive", "vehicleCategoryActive", "businessQuoteVehiclesMinimumQuantity")) {
                Map<String, Object> byBrand = Json.obj(c.get(k));
                if (byBrand == null) continue;
                b.append("<ul itemprop=\"").append(k).append("\">");
                // A brand's entry is its categories, or those with the moment of the check (trigger: before or after registration).
                byBrand.forEach((brand, v) -> {
                    Map<String, Object> withTrigger = Json.obj(v);
                    b.append("<li id=\"").append(esc(brand)).append("\"");
                    if (withTrigger != null) b.append(" trigger=\"").append(esc(Json.str(withTrigger, "trigger"))).append("\"");
                    b.append(">").append(esc(withTrigger != null ? Json.str(withTrigger, "categories") : String.valueOf(v))).append("</li>");
                });
                b.append("</ul>");
            }
            b.append("<div itemprop=\"geo\"><meta itemprop=\"latitude\" content=\"").append(c.get("latitude"))
                .append("\"/><meta itemprop=\"longitude\" content=\"").append(c.get("longitude"))
                .append("\"/><meta itemprop=\"distance\" content=\"").append(c.get("size")).append("\"/></div>");
            Map<String, Object> contact = Json.obj(c.get("contact"));
            if (contact != null) b.append("<div itemtype=\"contact\"><span itemprop=\"phoneNumber\">").append(esc(Json.str(contact, "phoneNumber")))
                .append("</span><span itemprop=\"email\">").append(esc(Json.str(contact, "email"))).append("</span></div>");
            b.append("</li>\n");
        }
        return b.append("</ul></div></content></entry>\n").toString();
    }

    static List<Path> translationFiles() throws IOException {
        try (Stream<Path> s = Files.walk(dataDir.resolve("translations"))) {
            return s.filter(p -> p.getFileName().toString().equals("strings.xml")).sorted().toList();
        }
    }

    static byte[] translationsZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path p : translationFiles()) {
                zip.putNextEntry(new ZipEntry(p.getParent().getFileName() + "/strings.xml"));
                zip.write(Files.readAllBytes(p));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** SHA-1 over the brand and every translation file, so a changed file or another brand gives another hash. */
    static String translationsChecksum(String brand) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(String.valueOf(brand).getBytes(StandardCharsets.UTF_8));
        for (Path p : translationFiles()) md.update(Files.readAllBytes(p));
        StringBuilder hex = new StringBuilder();
        for (byte x : md.digest()) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    // ---------------------------------------------------------------- tokens (HS256 JWTs)

    static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    static String sign(String input) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
        return b64(mac.doFinal(input.getBytes(StandardCharsets.UTF_8)));
    }

    static String jwt(String type, String subject, String customerId, long seconds) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = Json.map("iss", "stub-server", "sub", subject, "cid", customerId, "typ", type,
            "iat", now, "exp", now + seconds, "jti", java.util.UUID.randomUUID().toString());
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + b64(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + sign(unsigned);
    }

    /** The claims of a token this server signed and that has not expired, else null. */
    static Map<String, Object> verify(String token) {
        try {
            String[] parts = token.split("\\.");
            if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])) return null;
            Map<String, Object> claims = Json.obj(Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)));
            return Json.num(claims, "exp", 0) > System.currentTimeMillis() / 1000 ? claims : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- answers

    static Res json(int status, Object body) {
        return new Res(status, "application/json; charset=utf-8", body == null ? new byte[0] : Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static Res xml(int status, String body) { return new Res(status, "application/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8)); }

    static Res empty(int status) { return new Res(status, null, new byte[0]); }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, String> decodeForm(String s, Map<String, List<String>> all) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            m.putIfAbsent(k, v);
            if (all != null) all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    static void exchange(HttpExchange ex) throws IOException {
        Res res;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.headers = ex.getRequestHeaders();
            r.query.putAll(decodeForm(ex.getRequestURI().getRawQuery(), r.queryAll));
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String ct = r.header("Content-Type");
            if (ct != null && ct.contains("form-urlencoded")) r.form.putAll(decodeForm(r.body, null));
            res = dispatch(r, ex.getRequestURI().getPath().replaceAll("/{2,}", "/"));
        } catch (Fail f) {
            String[] coded = f.getMessage().split("\\|", 2);
            res = coded.length == 2 ? json(f.status, Json.map("result", Json.map("code", coded[0], "message", coded[1])))
                : r.wantsXml() ? xml(f.status, "<error>" + esc(f.getMessage()) + "</error>")
                : json(f.status, Json.map("code", f.status, "status", "error", "error", f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            res = json(400, Json.map("code", 400, "status", "error", "error", "Malformed message format"));
        }
        System.out.println(r.method + " " + ex.getRequestURI() + " -> " + res.status);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        boolean noBody = res.body.length == 0 || r.method.equals("HEAD") || res.status == 204;
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        if (!noBody) try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
        ex.close();
    }

    static Res dispatch(Req r, String rawPath) throws Exception {
        // The translations and parking-pressure hosts are folders of this one server (their URLs in the app's strings).
        String path = rawPath.replaceFirst("^/(translations|parking-pressure)/", "/");
        boolean tmCall = false;
        Matcher tm = Pattern.compile("^/tm/([^/]+)/?(.*)$").matcher(path);
        if (tm.matches()) {
            r.tm = tm.group(1);
            path = tm.group(2);
            tmCall = true;
            if (!trademarks.contains(r.tm)) throw new Fail(404, "Unknown trademark");
            for (String h : List.of("X-MPP-Brand", "X-MPP-Channel", "X-MPP-Version"))
                if (r.header(h) == null) throw new Fail(400, "Missing header " + h);
        }
        path = path.replaceAll("/$", "");
        r.path = path;
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            boolean tmRoute = !route.pattern().pattern().startsWith("/") && !route.pattern().pattern().startsWith("\\Q/");
            if (tmRoute != tmCall) continue;
            Matcher m = route.pattern().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            r.params = new ArrayList<>();
            for (int g = 1; g <= m.groupCount(); g++) r.params.add(URLDecoder.decode(m.group(g), StandardCharsets.UTF_8));
            if (route.auth() != Auth.NONE) {
                String a = r.header("Authorization");
                r.token = a != null && a.startsWith("Bearer ") ? verify(a.substring(7).trim()) : null;
                // A customer signed in through Facebook or Google sends the provider's token instead.
                if (r.token == null) r.token = Accounts.socialClaims(r);
                if (r.token == null || "refresh".equals(r.token.get("typ"))) throw new Fail(401, "Invalid or expired token");
                if (route.auth() == Auth.USER && r.userId() == null) throw new Fail(401, "A user token is needed");
                if (r.userId() != null && r.header(Accounts.DEVICE_SESSION) != null) Accounts.deviceSessions.put(r.header(Accounts.DEVICE_SESSION), r.userId());
            }
            return route.handler().handle(r);
        }
        throw new Fail(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "Not found");
    }
}
