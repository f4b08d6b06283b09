// Part of the stand-in backend (stubs/server): a stand-in for the app's parking backend, not the real one.
// Auth tokens, customers, verification codes, vehicles and bookmarks, kept in memory.
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds all account state in static maps that every request handler shares, and registers the
 * account, vehicle and bookmark routes with StubServer through routes(). Customers are stored as
 * JSON-like maps keyed by id, with personal data nested under "person". Compound steps such as
 * "the e-mail is free, then insert" run under the Accounts class lock, through synchronized blocks
 * or static synchronized methods, so two requests cannot interleave inside them.
 */
final class Accounts {
    /** Wrong passwords in a row after which a customer is blocked (answered 403 "Blocked"). */
    static final int MAX_FAILED_LOGINS = 5;
    /**
     * Customer id to stored customer. Insertion order is kept, so find() and the travel-card
     * lookup scan the oldest customers first and return the first match.
     */
    static final Map<String, Map<String, Object>> customers = new LinkedHashMap<>();
    /**
     * Customer id to password. A customer with no entry, such as a quotation or a social sign-up
     * sent without a password, always gets 401 from the password grant.
     */
    static final Map<String, String> passwords = new HashMap<>();
    /**
     * Wrong passwords in a row, by customer id. The count is cleared by a successful login or a
     * password reset.
     */
    static final Map<String, Integer> failedLogins = new HashMap<>();
    /**
     * Lower-cased identifier to the last code sent to it. Each sendCode overwrites the entry, so
     * only the newest code is accepted.
     */
    static final Map<String, String> codes = new HashMap<>();
    /**
     * Link token to the lower-cased identifier it was sent for. verify and resetPassword remove a
     * token when it is used, so each link works once.
     */
    static final Map<String, String> emailTokens = new HashMap<>();
    /** Social accounts ("facebook:" or "google:" and the provider's token, which stands for one account, as the provider can't be asked) and the customer each is linked to. */
    static final Map<String, String> socialLinks = new HashMap<>();
    /** The app's device session tokens and the customer last signed in on each (the last user token it carried). */
    static final Map<String, String> deviceSessions = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * The request header that carries the device session token. It is read when a caller without a
     * user id checks whether an identifier is free.
     */
    static final String DEVICE_SESSION = "X-MPP-Device-Session-Token";
    /**
     * Vehicle and bookmark lists, keyed by customer id. create() gives each new customer empty
     * lists, and vehiclesOf and bookmarksOf add a list when one is missing.
     */
    static final Map<String, List<Map<String, Object>>> vehicles = new HashMap<>(), bookmarks = new HashMap<>();
    /**
     * incrementAndGet on 1000 makes the first customer id 1001. getAndIncrement makes the first
     * vehicle and bookmark ids 1.
     */
    static final AtomicInteger nextCustomer = new AtomicInteger(1000), nextVehicle = new AtomicInteger(1), nextBookmark = new AtomicInteger(1);
    /**
     * One generator for both the six-digit codes and the link tokens.
     */
    static final Random random = new Random();

    /**
     * In the path patterns, r.p(0) is the value in the first {x} position. The {x} handlers below
     * test for "*" themselves, so {x} can match a literal "*".
     */
    static void routes() {
        StubServer.route("POST", "auth/token/", StubServer.Auth.NONE, Accounts::token);
        // No social token header gives 404. A social account linked to no customer gives 204, and
        // a linked one gives 200.
        StubServer.route("HEAD", "customer/v2/", StubServer.Auth.NONE, r ->
            StubServer.empty(socialAccount(r) == null ? 404 : socialClaims(r) == null ? 204 : 200));
        StubServer.route("PUT", "customer/v2/", StubServer.Auth.NONE, Accounts::create);
        StubServer.route("HEAD", "customer/v2/*/", StubServer.Auth.ANY, r -> {
            // An identifier is free (204) unless another customer holds it: the caller's own is free to it. Under the
            // app's token the caller is the customer signed in on the same device session.
            Map<String, Object> c = find(r.query.get("identifier"));
            // String.valueOf turns a missing header into the key "null", which normally finds no
            // caller. A taken identifier then answers 200.
            String caller = r.userId() != null ? r.userId() : deviceSessions.get(String.valueOf(r.header(DEVICE_SESSION)));
            // Example: an identifier held by 1001 answers 204 to caller 1001 and 200 to caller
            // 1002. An unknown identifier always answers 204.
            return StubServer.empty(c == null || c.get("id").equals(caller) ? 204 : 200);
        });
        StubServer.route("GET", "customer/v2/travelcard/", StubServer.Auth.ANY, r -> {
            // A known card: the customer that holds it (or the account its holder belongs to) is the parent of the new account.
            for (Map<String, Object> c : customers.values())
                if (String.valueOf(r.query.get("number")).equals(Json.str(person(c), "travelcardNumber")))
                    return StubServer.empty(204).with("X-MPP-Customer-ParentId", String.valueOf(c.get("parent") != null ? c.get("parent") : c.get("id")));
            throw new StubServer.Fail(404, "Travel card not found");
        });
        // The "*" form and the {x} form both send to the identifier in the query and ignore the
        // path value.
        StubServer.route("GET", "customer/v2/*/verification/code/", StubServer.Auth.ANY, r -> sendCode(r.query.get("identifier"), r.query.get("type")));
        StubServer.route("GET", "customer/v2/{x}/verification/code/", StubServer.Auth.ANY, r -> sendCode(r.query.get("identifier"), r.query.get("type")));
        StubServer.route("POST", "customer/v2/*/verification/", StubServer.Auth.ANY, Accounts::verify);
        StubServer.route("POST", "customer/v2/{x}/verification/", StubServer.Auth.ANY, Accounts::verify);
        // An unknown identifier gets 404. Otherwise a code and a link token are made with the type
        // "email", even for a telephone number.
        StubServer.route("GET", "customer/v2/*/password/reset/", StubServer.Auth.ANY, r -> {
            if (find(r.query.get("identifier")) == null) throw new StubServer.Fail(404, "Customer not found");
            return sendCode(r.query.get("identifier"), "email");
        });
        StubServer.route("POST", "customer/v2/*/password/reset/", StubServer.Auth.ANY, Accounts::resetPassword);
        // No address is looked up: the query is echoed under the body's names, with postCode
        // returned as postalCode.
        StubServer.route("GET", "customer/v2/*/address/", StubServer.Auth.USER, r -> StubServer.json(200, Json.map(
            "country", r.query.get("country"), "postalCode", r.query.get("postCode"), "streetNumber", r.query.get("streetNumber"))));
        // A plate that starts with E, ignoring case, is reported as electrical: "ef-12" gives true
        // and "AB12" gives false. A missing plate becomes "NULL" and gives false.
        StubServer.route("GET", "customer/v2/*/vehicle/registryLookup/", StubServer.Auth.ANY, r -> StubServer.json(200,
            Json.map("plate", r.query.get("plate"), "country-plate", r.query.get("country-plate"),
                "isElectrical", String.valueOf(r.query.get("plate")).toUpperCase(Locale.ROOT).startsWith("E"))));
        StubServer.route("GET", "customer/v2/{x}/", StubServer.Auth.USER, r -> {
            // With "*", the identifier comes from the query, and account completion is added only
            // for withAccountCompletion=yes. With an id in the path, completion is always added.
            Map<String, Object> c = own(r, "*".equals(r.p(0)) ? r.query.get("identifier") : r.p(0));
            return StubServer.json(200, view(c, "yes".equals(r.query.get("withAccountCompletion")) || !"*".equals(r.p(0))));
        });
        StubServer.route("POST", "customer/v2/*/", StubServer.Auth.ANY, r -> {
            // Unknown identifiers get 404. Known ones are sent a code and answered with the stored
            // e-mail and platform, plus the caller's X-MPP-Channel header.
            Map<String, Object> c = find(r.arg("identifier"));
            if (c == null) throw new StubServer.Fail(404, "Customer not found");
            sendCode(r.arg("identifier"), "email");
            return StubServer.json(200, Json.map("status", "ok", "email", Json.str(person(c), "email"), "platform",
                Json.str(person(c), "platform"), "channel", r.header("X-MPP-Channel")));
        });
        StubServer.route("POST", "customer/v2/{x}/", StubServer.Auth.USER, Accounts::customerAction);
        StubServer.route("PUT", "customer/v2/{x}/", StubServer.Auth.USER, r -> {
            Map<String, Object> c = own(r, r.p(0));
            Map<String, Object> in = Json.obj(r.json());
            // id and title are removed from the input so that putAll keeps the stored values.
            in.remove("id");
            in.remove("title");
            // linkSocial runs first, so a 409 leaves the customer unchanged. putAll replaces whole
            // top-level values, so a sent person map replaces the stored one entirely.
            synchronized (Accounts.class) { linkSocial(r, c, person(in)); c.putAll(in); touch(c); }
            return StubServer.json(200, view(c, true));
        });
        StubServer.route("PATCH", "customer/v2/{x}/", StubServer.Auth.USER, r -> {
            Map<String, Object> c = own(r, r.p(0));
            // The operations run in order. If one fails, the operations before it stay applied and
            // touch() is skipped.
            synchronized (Accounts.class) { for (Object op : Json.arr(r.json())) patch(c, Json.obj(op)); touch(c); }
            return StubServer.json(200, view(c, true));
        });
        StubServer.route("DELETE", "customer/v2/{x}/", StubServer.Auth.USER, r -> {
            // own() has already limited the target to the caller or a child account whose parent
            // is the caller.
            Map<String, Object> c = own(r, r.p(0));
            synchronized (Accounts.class) {
                customers.remove((String) c.get("id"));
                vehicles.remove((String) c.get("id"));
                bookmarks.remove((String) c.get("id"));
            }
            return StubServer.empty(204);
        });
        StubServer.route("GET", "suspiciousKeyword/v1/", StubServer.Auth.ANY, r -> {
            // The value is reduced to upper-case letters and digits, so "ab-12 c" becomes "AB12C".
            // Any data-set keyword inside it gives 406, and keywords match only when stored in
            // that same form.
            String value = String.valueOf(r.query.get("value")).toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
            for (Object k : Json.arr(StubServer.data.get("suspiciousKeywords")))
                if (value.contains(k.toString())) throw new StubServer.Fail(406, "Suspicious license plate");
            return StubServer.empty(204);
        });
        vehicleRoutes();
        bookmarkRoutes();
    }

    // ---------------------------------------------------------------- auth

    static StubServer.Res token(StubServer.Req r) throws Exception {
        // A missing grant_type becomes "null" and falls through to the 400 default.
        String grant = String.valueOf(r.form.get("grant_type"));
        switch (grant) {
            case "client_credentials": {
                if (r.form.get("client_id") == null) throw new StubServer.Fail(400, "invalid_client");
                // Any client_id is accepted. The app token's subject is "app:" plus the client_id,
                // and it names no customer.
                String t = StubServer.jwt("app", "app:" + r.form.get("client_id"), null, StubServer.ACCESS_TOKEN_SECONDS);
                return StubServer.json(201, Json.map("access_token", t, "token_type", "Bearer", "expires_in", StubServer.ACCESS_TOKEN_SECONDS));
            }
            case "password": {
                Map<String, Object> c = find(r.form.get("username"));
                // An unknown login and a customer without a password get the same 401 as a wrong
                // password.
                if (c == null || !passwords.containsKey((String) c.get("id"))) throw new StubServer.Fail(401, "Invalid credentials");
                String id = (String) c.get("id");
                // Holding the lock makes the blocked check, the count and the block one step, so
                // concurrent wrong attempts are all counted.
                synchronized (Accounts.class) {
                    // Blocked is checked before the password, so even the right password gets 403
                    // until a reset sets the status back to active.
                    if ("blocked".equals(person(c).get("status"))) throw new StubServer.Fail(403, "Blocked");
                    if (!passwords.get(id).equals(r.form.get("password"))) {
                        // With MAX_FAILED_LOGINS at 5, the fifth wrong password in a row sets the
                        // status to blocked but still answers 401. The next attempt answers 403.
                        int failed = failedLogins.merge(id, 1, Integer::sum);
                        if (failed >= MAX_FAILED_LOGINS) person(c).put("status", "blocked");
                        throw new StubServer.Fail(401, "Invalid credentials");
                    }
                    failedLogins.remove(id);
                }
                return tokens(c);
            }
            case "refresh_token": {
                // The token is read from the "token" field, or from "refresh_token" when "token"
                // is absent. Anything that fails verification, or is not of type refresh, gets
                // 401.
                Map<String, Object> claims = StubServer.verify(String.valueOf(r.form.get("token") != null ? r.form.get("token") : r.form.get("refresh_token")));
                if (claims == null || !"refresh".equals(claims.get("typ"))) throw new StubServer.Fail(401, "Invalid refresh token");
                // The cid claim names the customer, so a refresh token of a deleted customer gets
                // 401.
                Map<String, Object> c = customers.get((String) claims.get("cid"));
                if (c == null) throw new StubServer.Fail(401, "Invalid refresh token");
                if ("blocked".equals(person(c).get("status"))) throw new StubServer.Fail(403, "Blocked");
                return tokens(c);
            }
            default:
                throw new StubServer.Fail(400, "unsupported_grant_type");
        }
    }

    /**
     * The access token and the refresh token carry the same login and id and differ only in type
     * and lifetime. expires_in reports the access token's lifetime.
     */
    static StubServer.Res tokens(Map<String, Object> c) throws Exception {
        String id = (String) c.get("id"), login = (String) c.get("title");
        return StubServer.json(200, Json.map("access_token", StubServer.jwt("user", login, id, StubServer.ACCESS_TOKEN_SECONDS),
            "refresh_token", StubServer.jwt("refresh", login, id, StubServer.REFRESH_TOKEN_SECONDS),
            "token_type", "Bearer", "expires_in", StubServer.ACCESS_TOKEN_SECONDS));
    }

    /** The social account that the request's X-MPP-Facebook-AccessToken or X-MPP-Google-AccessToken names, or null. */
    static String socialAccount(StubServer.Req r) {
        // Facebook is checked first, so when both headers are sent the Facebook account is used.
        for (String provider : List.of("Facebook", "Google")) {
            String token = r.header("X-MPP-" + provider + "-AccessToken");
            if (token != null && !token.isBlank()) return provider.toLowerCase(Locale.ROOT) + ":" + token;
        }
        return null;
    }

    /** A social sign-in: the user claims of the customer linked to the request's social account, or null. */
    static synchronized Map<String, Object> socialClaims(StubServer.Req r) {
        // Without a social header, socialAccount gives null, and both HashMap lookups then give
        // null, so the answer is null.
        Map<String, Object> c = customers.get(socialLinks.get(socialAccount(r)));
        return c == null ? null : Json.map("typ", "user", "cid", c.get("id"));
    }

    /**
     * The customer's Facebook and Google ids as an update of [person] sets them: an id sent with the
     * provider's token links that account to the customer; no id unlinks the provider.
     */
    static void linkSocial(StubServer.Req r, Map<String, Object> c, Map<String, Object> person) {
        // account is null when no social header is sent, and owner is then null too.
        String account = socialAccount(r), owner = socialLinks.get(account);
        // The provider name is the part before the colon: "google:abc" gives "Field 'googleId'
        // already used".
        if (owner != null && !owner.equals(c.get("id"))) throw new StubServer.Fail(409, "Field '" + account.substring(0, account.indexOf(':')) + "Id' already used");
        for (String provider : List.of("facebook", "google")) {
            String id = Json.str(person, provider + "Id");
            // An empty or absent id removes every link of that provider to this customer. A
            // present id links only the request's own account, and only for its provider. Example:
            // a Google header with no googleId sent unlinks Google and links nothing.
            if (id == null || id.isEmpty()) socialLinks.entrySet().removeIf(e -> e.getKey().startsWith(provider + ":") && e.getValue().equals(c.get("id")));
            else if (account != null && account.startsWith(provider + ":")) socialLinks.put(account, (String) c.get("id"));
        }
    }

    static String decode64(String s) {
        if (s == null) return null;
        // A value that is not valid Base64 is returned as it is, so a plain password header also
        // works. A plain value that happens to be valid Base64, such as four letters, is decoded
        // anyway.
        try { return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    // ---------------------------------------------------------------- customers

    @SuppressWarnings("unchecked")
    static Map<String, Object> person(Map<String, Object> c) {
        // When the map has no person map, an empty one is created and stored, so reading through
        // person() also adds "person" to the map.
        return (Map<String, Object>) c.computeIfAbsent("person", k -> new LinkedHashMap<>());
    }

    /** A customer by id, login, e-mail or telephone number. */
    static synchronized Map<String, Object> find(String key) {
        if (key == null) return null;
        if (customers.containsKey(key)) return customers.get(key);
        for (Map<String, Object> c : customers.values()) {
            if (key.equalsIgnoreCase((String) c.get("title")) || key.equalsIgnoreCase(Json.str(person(c), "email"))) return c;
            List<Object> phones = Json.arr(person(c).get("telephone"));
            if (phones != null) for (Object t : phones)
                if (Json.obj(t) != null && Json.obj(t).containsValue(key)) return c;
        }
        return null;
    }

    /** The customer the path names, which must be the token's own customer or one of its travel cards. */
    static Map<String, Object> own(StubServer.Req r, String key) {
        // "*" or no key means the customer that the token names.
        Map<String, Object> c = "*".equals(key) || key == null ? customers.get(r.userId()) : find(key);
        if (c == null) throw new StubServer.Fail(404, "Customer not found");
        // Any other customer answers the same 404 as an unknown one.
        if (!c.get("id").equals(r.userId()) && !r.userId().equals(c.get("parent"))) throw new StubServer.Fail(404, "Customer not found");
        return c;
    }

    static void touch(Map<String, Object> c) { c.put("updated", now()); }

    /**
     * An ISO-8601 UTC instant, cut to whole seconds.
     */
    static String now() { return java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(); }

    static StubServer.Res create(StubServer.Req r) {
        Map<String, Object> in = Json.obj(r.json());
        if (in == null) throw new StubServer.Fail(400, "Malformed message format");
        Map<String, Object> p = person(in);
        String email = Json.str(p, "email");
        String parent = r.query.get("parent");
        // Sign-up calls carry the app token; a business quotation request comes without it and is answered with the new id.
        String auth = r.header("Authorization");
        Map<String, Object> claims = auth != null && auth.startsWith("Bearer ") ? StubServer.verify(auth.substring(7).trim()) : null;
        // Any token other than an app token counts as a quotation, a user token included.
        boolean quotation = claims == null || !"app".equals(claims.get("typ"));
        String social = socialAccount(r);
        // The parent is checked before the e-mail, so a bad parent gives 404 even when the e-mail
        // is also invalid.
        if (parent != null && customers.get(parent) == null) throw new StubServer.Fail(404, "Parent customer not found");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StubServer.Fail(406, "Field 'email' invalid");
        synchronized (Accounts.class) {
            // A taken e-mail is found through find(), so it also matches another customer's title
            // or telephone value. A null social account is never a HashMap key.
            if (find(email) != null || socialLinks.containsKey(social)) throw new StubServer.Fail(409, "Customer already exists");
            String id = String.valueOf(nextCustomer.incrementAndGet());
            in.put("id", id);
            // The login is the lower-cased e-mail, which is what the password grant and find()
            // match.
            in.put("title", email.toLowerCase(Locale.ROOT));
            in.putIfAbsent("category", "personal");
            if (parent != null) in.put("parent", parent);
            p.putIfAbsent("creationDate", now());
            p.put("emailStatus", "notVerified");
            p.put("status", "active");
            p.putIfAbsent("language", "en");
            // The hex form of String.hashCode of the id: "1001" gives a fixed value for every run.
            p.putIfAbsent("hashedId", Integer.toHexString(id.hashCode()));
            // The operator that contracts with customers of the favourite country, where the data set has one.
            for (Object e : Json.arr(StubServer.data.get("legalEntities")))
                if (Json.obj(e).get("country").equals(p.get("favouriteCountry"))) p.putIfAbsent("legalEntityId", Json.obj(e).get("id"));
            touch(in);
            customers.put(id, in);
            vehicles.put(id, new ArrayList<>());
            bookmarks.put(id, new ArrayList<>());
            String password = decode64(r.header("X-MPP-New-Password"));
            // Only app-token sign-ups store the password from X-MPP-New-Password.
            if (!quotation && password != null) { passwords.put(id, password); p.put("passwordStatus", "user"); }
            // A quotation overrides the "active" status set above. It gets only the bare id back,
            // and no code is sent.
            if (quotation) { p.put("status", "quotation"); return StubServer.json(201, id); }
            if (social != null) {
                socialLinks.put(social, id);
                // Records the provider part of the account, such as "facebook".
                p.put("createdViaSocialNetwork", social.substring(0, social.indexOf(':')));
            }
            // The new address is mailed its verification link.
            sendCode(email, "email");
            return StubServer.json(201, view(in, true));
        }
    }

    /** The stored customer with the steps of account set-up computed from its state. */
    static synchronized Map<String, Object> view(Map<String, Object> c, boolean withCompletion) {
        // The view is built on a copy, so removing parent and adding accountCompletion never touch
        // the stored customer.
        Map<String, Object> out = Json.obj(Json.copy(c));
        out.remove("parent");
        Map<String, Object> p = person(out);
        // Without completion, any stored accountCompletion is dropped from the view.
        if (!withCompletion) { p.remove("accountCompletion"); return out; }
        String id = (String) c.get("id");
        boolean vehicle = !vehicles.getOrDefault(id, List.of()).isEmpty();
        // A rate plan is chosen by customers who pay afterwards; the others have none to choose.
        boolean ratePlan = !paysAfterwards(out);
        // The Payments lock is taken while this method holds the Accounts lock.
        synchronized (Payments.class) { ratePlan |= Payments.subscriptions.containsKey(id); }
        // A business customer's billing address is its organization's.
        Map<String, Object> org = Json.obj(out.get("organization"));
        // A business customer needs an organization address with at least one non-empty value. Any
        // other customer needs a non-empty person address list.
        boolean billing = "business".equals(out.get("category"))
            ? org != null && Json.obj(org.get("address")) != null && Json.obj(org.get("address")).values().stream().anyMatch(v -> v != null && !"".equals(v))
            : Json.arr(p.get("address")) != null && !Json.arr(p.get("address")).isEmpty();
        boolean payment = Payments.hasPaymentMethod(id);
        // The steps in the app's order: vehicle, rate plan, billing address, payment.
        boolean[] steps = {vehicle, ratePlan, billing, payment};
        // currentStep is the index of the first step not done: vehicle done and rate plan not done
        // gives 1, and all four done gives 4.
        int current = 0;
        while (current < steps.length && steps[current]) current++;
        p.put("accountCompletion", Json.map("vehicle", vehicle, "paymentMethod", payment, "billingAddress", billing,
            "ratePlan", ratePlan, "gasCompleted", vehicle && ratePlan && billing && payment, "currentStep", current));
        return out;
    }

    /** Whether the customer's category pays afterwards in its favourite country (postPaymentActiveAdvanced, for any brand). */
    static boolean paysAfterwards(Map<String, Object> c) {
        for (Object o : Json.arr(StubServer.data.get("countries"))) {
            Map<String, Object> byBrand = Json.obj(Json.obj(o).get("postPaymentActiveAdvanced"));
            if (byBrand != null && Json.obj(o).get("code").equals(person(c).get("favouriteCountry")))
                for (Object categories : byBrand.values())
                    if (List.of(String.valueOf(categories).split(",")).contains(String.valueOf(c.get("category")))) return true;
        }
        return false;
    }

    /** JSON Patch (add, replace, remove) on the stored customer; paths such as /person/givenName. */
    static void patch(Map<String, Object> c, Map<String, Object> op) {
        String path = Json.str(op, "path");
        if (path == null || !path.startsWith("/")) throw new StubServer.Fail(406, "Malformed message format");
        // Example: "/person/givenName" splits into ["person", "givenName"]. The walk stops at the
        // person map, creating it if absent, and the last part is the key to change.
        String[] parts = path.substring(1).split("/");
        Object node = c;
        for (int k = 0; k < parts.length - 1; k++) {
            Map<String, Object> m = Json.obj(node);
            // An intermediate node that Json.obj gives no map for is refused with 406.
            if (m == null) throw new StubServer.Fail(406, "Field '" + path + "' invalid");
            node = m.computeIfAbsent(parts[k], x -> new LinkedHashMap<String, Object>());
        }
        String last = parts[parts.length - 1];
        // Only top-level id and title are protected: "/person/id" may still be changed.
        if (PROTECTED.contains(last) && node == c) throw new StubServer.Fail(406, "Field '" + last + "' cannot be modified");
        String kind = String.valueOf(op.get("op"));
        // In a list, remove deletes at the index and "-" appends. add inserts at the index, and
        // any other op sets the element there.
        if (node instanceof List) {
            List<Object> l = Json.arr(node);
            if (kind.equals("remove")) l.remove(Integer.parseInt(last));
            else if (last.equals("-")) l.add(op.get("value"));
            else if (kind.equals("add")) l.add(Integer.parseInt(last), op.get("value"));
            else l.set(Integer.parseInt(last), op.get("value"));
        } else if (kind.equals("remove")) Json.obj(node).remove(last);
        else if (kind.equals("add") || kind.equals("replace")) Json.obj(node).put(last, op.get("value"));
        else throw new StubServer.Fail(406, "Malformed message format");
    }

    static final List<String> PROTECTED = List.of("id", "title");

    /** POST customer/v2/{id}/ with an action: password change, or the removal of an ongoing-session limit. */
    static StubServer.Res customerAction(StubServer.Req r) {
        // own() must pass first, so only the caller's own account or a child account reaches an
        // action.
        Map<String, Object> c = own(r, r.p(0));
        String id = (String) c.get("id");
        String action = String.valueOf(r.arg("action"));
        // Any other action, or none at all, is taken as a password change.
        if (action.equals("removeOngoingParkingSessionLimit")) return Parking.removeLimit(c, r);
        String newPassword = decode64(r.header("X-MPP-New-Password"));
        if (newPassword == null || newPassword.length() < 6) throw new StubServer.Fail(406, "Field 'password' invalid");
        synchronized (Accounts.class) {
            String old = passwords.get(id);
            // The old password is required only when one is stored, so a social-only account can
            // set its first password without one.
            if (old != null && !old.equals(decode64(r.header("X-MPP-Old-Password")))) throw new StubServer.Fail(406, "Invalid password");
            passwords.put(id, newPassword);
            person(c).put("passwordStatus", "user");
            touch(c);
        }
        return StubServer.json(200, view(c, true));
    }

    // ---------------------------------------------------------------- verification and reset

    static StubServer.Res sendCode(String identifier, String type) {
        if (identifier == null || identifier.isBlank()) throw new StubServer.Fail(406, "Field 'identifier' invalid");
        // Zero-padded to six digits, so 42 becomes "000042". The token is the hex form of a
        // non-negative long.
        String code = String.format("%06d", random.nextInt(1_000_000));
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        synchronized (Accounts.class) {
            codes.put(identifier.toLowerCase(Locale.ROOT), code);
            emailTokens.put(token, identifier.toLowerCase(Locale.ROOT));
        }
        // Nothing is mailed or texted: the code and link token go to the server log, where a tester reads them.
        System.out.println("verification " + type + " for " + identifier + ": code " + code + ", token " + token);
        return StubServer.empty(204);
    }

    /** The identifier that the code was sent to, or null; [take] uses the code up. */
    static synchronized String checkCode(String identifier, String code, boolean take) {
        // A null identifier becomes the key "null".
        String key = String.valueOf(identifier).toLowerCase(Locale.ROOT);
        if (code == null || !code.equals(codes.get(key))) return null;
        if (take) codes.remove(key);
        return key;
    }

    static StubServer.Res verify(StubServer.Req r) {
        String identifier;
        if (r.form.get("token") != null) {
            // The link token is removed, so a second use gets 404.
            synchronized (Accounts.class) { identifier = emailTokens.remove(r.form.get("token")); }
            if (identifier == null) throw new StubServer.Fail(404, "Verification token expired");
        } else {
            // The code stays valid: a password reset by phone checks it first, then sends it again with the new password.
            identifier = checkCode(r.form.get("identifier"), r.form.get("code"), false);
            // A wrong code for a code that was sent is refused as invalid; no code sent (or used up) is not found.
            boolean sent;
            synchronized (Accounts.class) { sent = codes.containsKey(String.valueOf(r.form.get("identifier")).toLowerCase(Locale.ROOT)); }
            if (identifier == null) throw new StubServer.Fail(sent ? 406 : 404, sent ? "Invalid code" : "No matching code found");
        }
        // The "*" route finds the customer by the verified identifier. The {x} route marks the
        // customer in the path, whatever identifier was verified.
        Map<String, Object> c = r.params.isEmpty() ? find(identifier) : customers.get(r.p(0));
        // A verified identifier with no customer still answers 204.
        if (c != null) synchronized (Accounts.class) {
            // An identifier with "@" is an e-mail. Anything else replaces the telephone status
            // with a single verified mobile entry.
            if (identifier.contains("@")) person(c).put("emailStatus", "verified");
            else person(c).put("telephoneStatus", List.of(Json.map("value", "verified", "class", "mobile")));
            touch(c);
        }
        return StubServer.empty(204);
    }

    static StubServer.Res resetPassword(StubServer.Req r) {
        String identifier = r.form.get("identifier");
        if (r.form.get("token") != null) synchronized (Accounts.class) { identifier = emailTokens.remove(r.form.get("token")); }
        else identifier = checkCode(identifier, r.form.get("code"), true);
        Map<String, Object> c = identifier == null ? null : find(identifier);
        // A bad code, a used link and an unknown customer all get the same 404.
        if (c == null) throw new StubServer.Fail(404, "No matching code found");
        String password = decode64(r.header("X-MPP-New-Password"));
        if (password == null || password.length() < 6) throw new StubServer.Fail(406, "Field 'password' invalid");
        synchronized (Accounts.class) {
            passwords.put((String) c.get("id"), password);
            person(c).put("passwordStatus", "user");
            // A reset clears the failed-login count and lifts a block set by too many wrong
            // passwords.
            failedLogins.remove((String) c.get("id"));
            if ("blocked".equals(person(c).get("status"))) person(c).put("status", "active");
        }
        return StubServer.empty(204);
    }

    // ---------------------------------------------------------------- vehicles

    static List<Map<String, Object>> vehiclesOf(StubServer.Req r, String key) {
        // The returned list is the stored one, so every change made through it is kept.
        return vehicles.computeIfAbsent((String) own(r, key).get("id"), k -> new ArrayList<>());
    }

    /**
     * Example: "ab-12 c" becomes "AB12C". Plates are compared in this form.
     */
    static String plateKey(Object plate) { return String.valueOf(plate).toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", ""); }

    static Map<String, Object> vehicle(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> v : list) if (String.valueOf(v.get("id")).equals(id)) return v;
        throw new StubServer.Fail(404, "Vehicle not found");
    }

    static void checkPlate(Map<String, Object> v) {
        String plate = Json.str(v, "plate");
        if (plate == null || plate.isBlank()) throw new StubServer.Fail(406, "Field 'plate' invalid");
        if (plate.length() > 12) throw new StubServer.Fail(406, "Field 'plate' too long");
        // Only letters, digits, spaces and hyphens pass: "AB-123" is accepted and "AB_1" gets 406.
        if (!plate.matches("[A-Za-z0-9 -]+")) throw new StubServer.Fail(406, "Field 'plate' contains non-alphanumeric character");
    }

    static void vehicleRoutes() {
        StubServer.route("GET", "customer/v2/{x}/vehicle/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = vehiclesOf(r, r.p(0));
            String keyword = r.query.get("keyword");
            List<Object> hits = new ArrayList<>();
            synchronized (Accounts.class) {
                for (Map<String, Object> v : list)
                    if (keyword == null || keyword.isEmpty() || plateKey(v.get("plate")).contains(plateKey(keyword))
                        || String.valueOf(v.get("label")).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) hits.add(v);
            }
            return paged(hits, r);
        });
        StubServer.route("GET", "customer/v2/{x}/vehicle/search/", StubServer.Auth.USER, r -> {
            List<Object> hits = new ArrayList<>();
            synchronized (Accounts.class) {
                for (Map<String, Object> v : vehiclesOf(r, r.p(0)))
                    if (plateKey(v.get("plate")).equals(plateKey(r.query.get("plate")))
                        && String.valueOf(v.get("country-plate")).equalsIgnoreCase(String.valueOf(r.query.get("country-plate")))
                        && (r.query.get("category") == null || r.query.get("category").equals(v.get("category")))) hits.add(v);
            }
            return StubServer.json(200, hits);
        });
        StubServer.route("POST", "customer/v2/{x}/vehicle/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = vehiclesOf(r, r.p(0));
            Map<String, Object> v = Json.obj(r.json());
            checkPlate(v);
            // The data set's vehicleLimit, or 10 when it has none.
            int limit = (int) Json.num(StubServer.data, "vehicleLimit", 10);
            synchronized (Accounts.class) {
                if (list.size() >= limit) throw new StubServer.Fail(406, "Vehicle limit is reached");
                v.put("id", nextVehicle.getAndIncrement());
                // The first vehicle always becomes the default. A new default clears the others,
                // and otherwise default is set to false.
                if (list.isEmpty()) v.put("default", true);
                if (Json.bool(v, "default")) for (Map<String, Object> o : list) o.put("default", false);
                v.putIfAbsent("default", false);
                list.add(v);
            }
            return StubServer.json(201, v);
        });
        StubServer.route("PUT", "customer/v2/{x}/vehicle/sort/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = vehiclesOf(r, r.p(0));
            List<Object> order = Json.arr(r.json());
            synchronized (Accounts.class) {
                List<Map<String, Object>> sorted = new ArrayList<>();
                // An unknown id gets 404 before the list is touched.
                for (Object id : order) sorted.add(vehicle(list, String.valueOf(id)));
                // Vehicles not named in the order keep their earlier order after the listed ones.
                for (Map<String, Object> v : list) if (!sorted.contains(v)) sorted.add(v);
                list.clear();
                list.addAll(sorted);
            }
            return StubServer.empty(204);
        });
        StubServer.route("POST", "customer/v2/{x}/vehicle/default/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = vehiclesOf(r, r.p(0));
            Map<String, Object> v;
            synchronized (Accounts.class) {
                v = vehicle(list, Json.str(Json.obj(r.json()), "id"));
                // Compared by identity, so exactly the chosen vehicle is left as the default.
                for (Map<String, Object> o : list) o.put("default", o == v);
            }
            return StubServer.json(200, v);
        });
        StubServer.route("PUT", "customer/v2/{x}/vehicle/{x}/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = vehiclesOf(r, r.p(0));
            Map<String, Object> in = Json.obj(r.json());
            checkPlate(in);
            Map<String, Object> v;
            synchronized (Accounts.class) {
                v = vehicle(list, r.p(1));
                Object id = v.get("id");
                v.putAll(in);
                // The stored id is put back, so a body cannot change it.
                v.put("id", id);
                if (Json.bool(in, "default")) for (Map<String, Object> o : list) o.put("default", o == v);
            }
            return StubServer.json(200, v);
        });
        StubServer.route("DELETE", "customer/v2/{x}/vehicle/{x}/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = vehiclesOf(r, r.p(0));
            synchronized (Accounts.class) {
                Map<String, Object> v = vehicle(list, r.p(1));
                list.remove(v);
                // Removing the default makes the first remaining vehicle the default.
                if (Json.bool(v, "default") && !list.isEmpty()) list.get(0).put("default", true);
            }
            // Answered with a (empty) body: the app removes its stored copy of the vehicle on a success that has one.
            return StubServer.empty(200);
        });
    }

    /** page (from 1) and count query arguments over a list; no count gives the whole list. */
    /** One page of a list, with the number of items of all pages in the header that the app's paging reads. */
    static StubServer.Res paged(List<Object> all, StubServer.Req r) {
        return StubServer.json(200, page(all, r)).with("X-Pagination-Total-Count", String.valueOf(all.size()));
    }

    /**
     * count and page go through Json.num with the defaults 0 and 1, and a page below 1 counts as
     * 1. Example: 25 items with count 10 and page 3 give items 20 to 24, and page 4 gives an empty
     * list.
     */
    static List<Object> page(List<Object> all, StubServer.Req r) {
        int count = (int) Json.num(Json.map("c", r.query.get("count")), "c", 0);
        if (count <= 0) return all;
        int pageNumber = Math.max(1, (int) Json.num(Json.map("p", r.query.get("page")), "p", 1));
        int from = Math.min(all.size(), (pageNumber - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    // ---------------------------------------------------------------- bookmarks

    static List<Map<String, Object>> bookmarksOf(StubServer.Req r, String key) {
        return bookmarks.computeIfAbsent((String) own(r, key).get("id"), k -> new ArrayList<>());
    }

    static Map<String, Object> bookmark(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> b : list) if (String.valueOf(b.get("id")).equals(id)) return b;
        throw new StubServer.Fail(404, "Bookmark not found");
    }

    static void bookmarkRoutes() {
        StubServer.route("GET", "customer/v2/{x}/bookmark/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = bookmarksOf(r, r.p(0));
            // A copy made under the lock is returned, so later changes to the list do not reach
            // the answer.
            synchronized (Accounts.class) { return StubServer.json(200, new ArrayList<>(list)); }
        });
        StubServer.route("POST", "customer/v2/{x}/bookmark/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = bookmarksOf(r, r.p(0));
            Map<String, Object> b = Json.obj(r.json());
            if (b == null) throw new StubServer.Fail(406, "Malformed message format");
            // The app bookmarks one of its orders by id: the bookmark takes that order's zone, vehicle, user type, duration and payment account.
            if (b.get("orderId") != null) {
                Parking.Session s = Parking.session(r, Json.str(b, "orderId"));
                b = Json.map("parkCode", String.valueOf(s.pos.get("parkCode")), "posNumber", s.pos.get("number"), "userType", s.userType,
                    "userTypeLabel", Parking.userType(s.userType).get("label"), "paymentAccountUid", s.paymentAccount,
                    "vehicle", Json.map("plate", s.plate, "country", s.country, "label", s.vehicleLabel, "category", s.category),
                    "duration", s.startStop ? null : Parking.isoMinutes(java.time.temporal.ChronoUnit.MINUTES.between(s.start, s.end)));
            }
            // The zone's label, city and alternate name come from the data set, so a bookmark always shows its place.
            Map<String, Object> pos = Parking.pos(Json.str(b, "parkCode"), Json.str(b, "posNumber"));
            synchronized (Accounts.class) {
                b.put("id", nextBookmark.getAndIncrement());
                b.put("posLabel", pos.get("label"));
                b.put("city", Parking.facility(pos.get("parkCode")).get("name"));
                b.put("alternateName", pos.get("zoneNumber"));
                // The type is startStop only when the zone is start-stop and no duration is set. A
                // reminderDelay of PT0S is zero.
                b.putIfAbsent("type", Json.bool(pos, "startStop") && b.get("duration") == null ? "startStop" : "hourly");
                b.putIfAbsent("reminderDelay", "PT0S");
                list.add(b);
            }
            return StubServer.json(201, b);
        });
        StubServer.route("PATCH", "customer/v2/{x}/bookmark/{x}/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = bookmarksOf(r, r.p(0));
            Object in = r.json();
            synchronized (Accounts.class) {
                Map<String, Object> b = bookmark(list, r.p(1));
                // A list body is applied as JSON Patch, where patch() also refuses "/id". An
                // object body is merged in, and the stored id is put back.
                if (in instanceof List) for (Object op : Json.arr(in)) patch(b, Json.obj(op));
                else { Object id = b.get("id"); b.putAll(Json.obj(in)); b.put("id", id); }
                return StubServer.json(200, b);
            }
        });
        StubServer.route("DELETE", "customer/v2/{x}/bookmark/{x}/", StubServer.Auth.USER, r -> {
            List<Map<String, Object>> list = bookmarksOf(r, r.p(0));
            synchronized (Accounts.class) { list.remove(bookmark(list, r.p(1))); }
            return StubServer.empty(204);
        });
        StubServer.route("POST", "customer/v2/{x}/bookmark/{x}/order/", StubServer.Auth.USER, r -> {
            Map<String, Object> b;
            // The bookmark is copied, so the vehicle override below never changes the stored
            // bookmark.
            synchronized (Accounts.class) { b = Json.obj(Json.copy(bookmark(bookmarksOf(r, r.p(0)), r.p(1)))); }
            Map<String, Object> in = Json.obj(r.json());
            if (in != null && in.get("vehicle") != null) b.put("vehicle", in.get("vehicle"));
            // The order is placed for the token's customer. bookmarksOf has already checked that
            // the bookmark list belongs to that customer or to a child account of it.
            return Parking.orderFromBookmark(r, customers.get(r.userId()), b);
        });
    }
}
