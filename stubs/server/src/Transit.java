// Part of the stand-in backend (stubs/server): a stand-in for the transit ticketing API, not the real one.
// Served under /ticketing/. Answers are {"result":{"code":"0","message":"OK"},"data":...}; products come from
// data.json's "transit" section, and a bought product becomes a data block (a ticket) on the buyer's medium.
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class Transit {
    static final Map<String, Map<String, Object>> media = new LinkedHashMap<>(), baskets = new LinkedHashMap<>(), profiles = new LinkedHashMap<>();
    static final Map<String, List<Map<String, Object>>> blocks = new LinkedHashMap<>();
    static final List<Map<String, Object>> payments = new ArrayList<>(), actions = new ArrayList<>();
    static final AtomicInteger nextMedia = new AtomicInteger(1), nextBlock = new AtomicInteger(1), nextBasket = new AtomicInteger(1), nextLine = new AtomicInteger(1);

    static Map<String, Object> cfg() { return Json.obj(StubServer.data.get("transit")); }

    static StubServer.Res ok(Object data) {
        return StubServer.json(200, Json.map("result", Json.map("code", "0", "message", "OK"), "data", data));
    }

    /** A refusal in the API's own form: its result carries the code and message that the app shows. */
    static StubServer.Fail fail(int status, String code, String message) { return new StubServer.Fail(status, code + "|" + message); }

    static void route(String method, String path, StubServer.Handler h) {
        StubServer.route(method, "/ticketing/" + path, StubServer.Auth.NONE, h);
    }

    static String customerOf(StubServer.Req r) {
        String a = r.header("Authorization");
        Map<String, Object> claims = a != null && a.startsWith("Bearer ") ? StubServer.verify(a.substring(7).trim()) : null;
        return claims == null ? null : (String) claims.get("cid");
    }

    static String needCustomer(StubServer.Req r) {
        String c = customerOf(r);
        if (c == null) throw fail(401, "401", "Sign in first");
        return c;
    }

    static Map<String, Object> body(StubServer.Req r) {
        Map<String, Object> b = Json.obj(r.json());
        return b == null ? new LinkedHashMap<>() : b;
    }

    static Map<String, Object> product(String code) {
        for (Object o : Json.arr(cfg().get("products"))) if (Json.obj(o).get("code").equals(code)) return Json.obj(Json.copy(o));
        throw fail(404, "PRODUCT_NOT_FOUND", "Product not found");
    }

    static List<Object> products(String mainCategory, String category, String type) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.arr(cfg().get("products"))) {
            Map<String, Object> p = Json.obj(o);
            if (type != null && !type.equalsIgnoreCase((String) p.get("type"))) continue;
            if (mainCategory != null && !mainCategory.equals(p.get("serviceMainCategory"))) continue;
            if (category != null && !category.equals(p.get("serviceCategory"))) continue;
            out.add(Json.copy(p));
        }
        return out;
    }

    static Map<String, Object> medium(String id) {
        synchronized (Transit.class) {
            Map<String, Object> m = media.get(id);
            if (m == null) throw fail(404, "404", "Media not found");
            return m;
        }
    }

    static Map<String, Object> basketOf(Map<String, Object> body) {
        Map<String, Object> in = Json.obj(body.get("basket"));
        String mediaId = in == null ? null : Json.str(Json.obj(in.get("media")), "mediaId");
        synchronized (Transit.class) {
            Map<String, Object> b = mediaId == null ? null : baskets.get(mediaId);
            if (b == null) throw fail(404, "BASKET_NOT_FOUND", "Basket not found");
            return b;
        }
    }

    static void sign(Map<String, Object> basket) throws Exception {
        basket.put("signature", StubServer.sign(Json.write(basket.get("products")) + basket.get("id")));
        long total = 0;
        for (Object o : Json.arr(basket.get("products"))) total += (long) Json.num(Json.obj(o), "price", 0);
        basket.put("totalPrice", total);
    }

    static Map<String, Object> block(String id) {
        synchronized (Transit.class) {
            for (List<Map<String, Object>> l : blocks.values()) for (Map<String, Object> b : l) if (b.get("id").equals(id)) return b;
        }
        throw fail(404, "DATABLOCK_NOT_FOUND", "Ticket not found");
    }

    static Map<String, Object> blockOf(Map<String, Object> body) {
        Map<String, Object> d = Json.obj(body.get("datablock"));
        return block(String.valueOf(d != null ? d.get("id") : body.get("id")));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> content(Map<String, Object> block) { return (Map<String, Object>) block.get("content"); }

    static void routes() {
        route("GET", "v1/manifest", r -> ok(Json.map("version", cfg().get("manifestVersion"), "deviceType", r.query.get("deviceType"),
            "artifacts", List.of(Json.map("id", "catalog", "version", cfg().get("manifestVersion")), Json.map("id", "stations", "version", cfg().get("manifestVersion"))))));
        route("GET", "v1/artifact/{x}", r -> switch (r.p(0)) {
            case "catalog" -> ok(Json.map("id", "catalog", "mainCategories", cfg().get("mainCategories"), "products", cfg().get("products")));
            case "stations" -> ok(Json.map("id", "stations", "stations", cfg().get("stations")));
            default -> throw fail(404, "404", "Artifact not found");
        });
        route("HEAD", "v1/media/{x}", r -> { medium(r.p(0)); return StubServer.empty(200); });
        route("GET", "v1/media/{x}", r -> ok(medium(r.p(0))));
        route("POST", "v1/media/issue", r -> {
            Map<String, Object> b = body(r);
            synchronized (Transit.class) {
                String id = "M" + String.format("%06d", nextMedia.getAndIncrement());
                Map<String, Object> m = Json.map("mediaId", id, "mediaType", b.getOrDefault("mediaType", "MOBILE"),
                    "customerId", b.get("customerId") != null ? b.get("customerId") : customerOf(r), "issued", Accounts.now());
                media.put(id, m);
                blocks.put(id, new ArrayList<>());
                return ok(m);
            }
        });
        route("GET", "v1/auth/signin/{x}/{x}", Transit::signIn);
        route("POST", "v1/auth/login", r -> {
            Map<String, Object> b = body(r);
            String customer = needCustomer(r);
            synchronized (Transit.class) { profiles.computeIfAbsent(customer + "/" + b.get("thirdPartyAdapterId"), k -> Json.map("loggedIn", true)).put("loggedIn", true); }
            return ok(Json.map("thirdPartyAdapterId", b.get("thirdPartyAdapterId"), "loggedIn", true));
        });
        route("POST", "v1/auth/logout", r -> {
            Map<String, Object> b = body(r);
            synchronized (Transit.class) { profiles.remove(needCustomer(r) + "/" + b.get("thirdPartyAdapterId")); }
            return ok(Json.map("loggedIn", false));
        });
        route("POST", "v2/media/{x}/datablocks", Transit::dataBlocks);
        route("GET", "v1/media/{x}/{x}/datablocks/{x}", r -> ok(block(r.p(2))));
        route("POST", "v1/stations", r -> ok(Json.map("stations", cfg().get("stations"))));
        route("POST", "v1/basket/create", r -> {
            Map<String, Object> b = body(r);
            String mediaId = Json.str(b, "mediaId");
            medium(mediaId);
            synchronized (Transit.class) {
                Map<String, Object> basket = baskets.get(mediaId);
                if (basket == null) {
                    basket = Json.map("id", "B" + nextBasket.getAndIncrement(), "status", "OPEN", "media", Json.map("mediaId", mediaId),
                        "customerId", b.get("customerId"), "products", new ArrayList<>());
                    sign(basket);
                    baskets.put(mediaId, basket);
                }
                return ok(basket);
            }
        });
        route("POST", "v1/basket/reset", r -> {
            synchronized (Transit.class) {
                Map<String, Object> basket = basketOf(body(r));
                Json.arr(basket.get("products")).clear();
                basket.put("status", "OPEN");
                sign(basket);
                return ok(basket);
            }
        });
        route("POST", "v1/basket/product/add", r -> {
            Map<String, Object> b = body(r);
            Map<String, Object> asked = Json.obj(b.get("product"));
            Map<String, Object> p = product(Json.str(asked, "code"));
            if (asked.get("parameters") != null) p.put("parameters", asked.get("parameters"));
            synchronized (Transit.class) {
                Map<String, Object> basket = basketOf(b);
                p.put("basketLineId", String.valueOf(nextLine.getAndIncrement()));
                Json.arr(basket.get("products")).add(p);
                sign(basket);
                return ok(basket);
            }
        });
        route("POST", "v1/basket/product/{x}/remove", r -> {
            synchronized (Transit.class) {
                Map<String, Object> basket = basketOf(body(r));
                List<Object> items = Json.arr(basket.get("products"));
                boolean removed = false;
                for (int k = items.size() - 1; k >= 0 && !removed; k--)
                    if (r.p(0).equals(Json.obj(items.get(k)).get("code")) || r.p(0).equals(Json.obj(items.get(k)).get("basketLineId"))) { items.remove(k); removed = true; }
                if (!removed) throw fail(404, "PRODUCT_NOT_FOUND", "Product not in basket");
                sign(basket);
                return ok(basket);
            }
        });
        route("POST", "v1/basket/services", r -> ok(Json.map("services", products(null, null, "SERVICE"), "products", products(null, null, "SERVICE"))));
        route("POST", "v1/basket/proposal", r -> ok(Json.map("products",
            products(r.query.get("mainCategory"), r.query.get("category"), r.query.get("type") == null ? null : r.query.get("type").toUpperCase()))));
        route("POST", "v1/proposals/categories", r -> ok(Json.map("mainCategories", cfg().get("mainCategories"))));
        route("POST", "v1/proposals/price", r -> {
            Map<String, Object> p = product(Json.str(productIn(body(r)), "code"));
            return ok(Json.map("code", p.get("code"), "price", p.get("price"), "currency", p.get("currency")));
        });
        route("POST", "v1/proposals/info", r -> ok(product(Json.str(productIn(body(r)), "code"))));
        route("POST", "v1/proposals/update", r -> {
            Map<String, Object> in = productIn(body(r));
            Map<String, Object> p = product(Json.str(in, "code"));
            if (in.get("parameters") != null) p.put("parameters", in.get("parameters"));
            return ok(p);
        });
        route("POST", "v2/basket/distribute", Transit::distribute);
        route("POST", "v1/product/codes", r -> {
            Map<String, Object> b = blockOf(body(r));
            String payload = b.get("id") + "." + Instant.now().getEpochSecond();
            return ok(Json.map("codes", List.of(Json.map("type", "QR", "value", payload + "." + StubServer.sign(payload)))));
        });
        route("POST", "v1/product/inspect", r -> {
            String code = String.valueOf(body(r).get("code"));
            String[] parts = code.split("\\.");
            if (parts.length != 3 || !StubServer.sign(parts[0] + "." + parts[1]).equals(parts[2])) throw fail(406, "QRCodeNotValid", "QRCodeNotValid");
            return ok(block(parts[0]));
        });
        route("POST", "v1/product/validate", r -> ok(act(blockOf(body(r)), "validate", body(r))));
        route("POST", "v1/product/unlock", r -> ok(act(blockOf(body(r)), "unlock", body(r))));
        route("POST", "v1/product/requesttimecredit", r -> ok(act(blockOf(body(r)), "extend", body(r))));
        route("POST", "v1/product/{x}", r -> ok(act(blockOf(body(r)), r.p(0), body(r))));
        route("GET", "v1/payment/summary", r -> {
            String c = needCustomer(r);
            Instant from = Parking.parseTime(r.query.get("startDate"), Instant.EPOCH), to = Parking.parseTime(r.query.get("endDate"), Instant.MAX);
            long total = 0, count = 0;
            synchronized (Transit.class) {
                for (Map<String, Object> p : payments) {
                    Instant at = Instant.parse((String) p.get("date"));
                    if (p.get("customerId").equals(c) && !at.isBefore(from) && !at.isAfter(to)) { total += (long) p.get("amount"); count++; }
                }
            }
            return ok(Json.map("totalAmount", total, "count", count, "currency", "EUR"));
        });
        route("GET", "v1/payment/history", r -> {
            String c = needCustomer(r);
            List<Object> mine = new ArrayList<>();
            synchronized (Transit.class) {
                for (int k = payments.size() - 1; k >= 0; k--)
                    if (payments.get(k).get("customerId").equals(c) && (r.query.get("category") == null || r.query.get("category").equals(payments.get(k).get("category"))))
                        mine.add(payments.get(k));
            }
            int size = Integer.parseInt(r.query.getOrDefault("pagesize", "20")), page = Integer.parseInt(r.query.getOrDefault("pagenumber", "1"));
            int from = Math.min(mine.size(), Math.max(0, page - 1) * size);
            return ok(Json.map("histories", mine.subList(from, Math.min(mine.size(), from + size)), "total", mine.size()));
        });
        route("POST", "v1/paymentMeans", r -> {
            String c = needCustomer(r);
            List<Object> out = new ArrayList<>();
            synchronized (Payments.class) {
                for (Map<String, Object> a : Payments.accounts.values())
                    if (c.equals(a.get("customer")) && "valid".equals(a.get("status")))
                        out.add(Json.map("cardUid", a.get("uid"), "class", a.get("class"), "label", Payments.data(a).get("maskedPANNumber"), "default", a.get("default")));
            }
            return ok(Json.map("paymentMeans", out));
        });
        route("POST", "v1/parkFacility/{x}/psp", r -> ok(Json.map("parkFacilityId", r.p(0), "psps", StubServer.data.get("psps"))));
        route("POST", "v1/thirdParty/getPoiList", r -> ok(Json.map("poiList", cfg().get("pois"))));
        route("POST", "v1/thirdParty/getPoiConfig", r -> ok(Json.map("mainCategories", cfg().get("mainCategories"), "refreshSeconds", 60)));
        route("POST", "v1/thirdParty/profile", r -> {
            String key = needCustomer(r) + "/" + body(r).get("thirdPartyAdapterId");
            synchronized (Transit.class) {
                Map<String, Object> p = profiles.get(key);
                if (p == null) throw fail(404, "PROFILE_NOT_FOUND", "Service not linked to this profile");
                return ok(p);
            }
        });
        route("PATCH", "v1/thirdParty/profile", r -> {
            Map<String, Object> b = body(r);
            synchronized (Transit.class) {
                Map<String, Object> p = profiles.computeIfAbsent(needCustomer(r) + "/" + b.get("thirdPartyAdapterId"), k -> new LinkedHashMap<>());
                p.putAll(b);
                return ok(p);
            }
        });
        route("POST", "v1/thirdParty/actionsHistory", r -> {
            String c = needCustomer(r);
            List<Object> out = new ArrayList<>();
            synchronized (Transit.class) { for (Map<String, Object> a : actions) if (c.equals(a.get("customerId"))) out.add(a); }
            return ok(Json.map("actions", out));
        });
        route("POST", "v1/thirdParty/uploadFile/{x}/{x}/{x}/{x}", r -> ok(Json.map("customerId", r.p(0), "thirdPartyAdapterId", r.p(1),
            "operatorId", r.p(2), "codeAttachment", r.p(3), "size", r.body.length(), "id", StubServer.sign(r.body).substring(0, 12))));
    }

    static Map<String, Object> productIn(Map<String, Object> b) {
        Map<String, Object> p = Json.obj(b.get("product"));
        return p != null ? p : b;
    }

    /** Signs in a medium's user with the main account's e-mail and password (HTTP Basic); the token authorises the rest. */
    static StubServer.Res signIn(StubServer.Req r) throws Exception {
        String a = r.header("Authorization");
        String[] cred = a != null && a.startsWith("Basic ")
            ? new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2) : new String[0];
        Map<String, Object> c = cred.length == 2 ? Accounts.find(cred[0]) : null;
        if (c == null || !cred[1].equals(Accounts.passwords.get((String) c.get("id")))) throw fail(401, "401", "Wrong e-mail or password");
        Map<String, Object> m = medium(r.p(0));
        synchronized (Transit.class) { m.putIfAbsent("customerId", c.get("id")); }
        if (!c.get("id").equals(m.get("customerId"))) throw fail(403, "403", "This medium belongs to another customer");
        return ok(Json.map("token", StubServer.jwt("transit", (String) c.get("title"), (String) c.get("id"), StubServer.ACCESS_TOKEN_SECONDS),
            "mediaId", r.p(0), "customerId", c.get("id")));
    }

    static StubServer.Res dataBlocks(StubServer.Req r) {
        medium(r.p(0));
        Map<String, Object> f = body(r);
        List<Object> types = Json.arr(f.get("types")), ops = Json.arr(f.get("operatorIds"));
        List<String> categories = r.queryAll.get("categories"); // one categories= a category
        List<Object> out = new ArrayList<>();
        synchronized (Transit.class) {
            for (Map<String, Object> b : blocks.getOrDefault(r.p(0), List.of())) {
                if (types != null && !types.isEmpty() && !types.contains(b.get("type"))) continue;
                if (ops != null && !ops.isEmpty() && !ops.contains(b.get("operatorId"))) continue;
                if (categories != null && !categories.contains(b.get("category"))) continue;
                if (f.get("customerId") != null && !f.get("customerId").equals(b.get("customerId"))) continue;
                refresh(b);
                out.add(b);
            }
        }
        return ok(Json.map("datablocks", out));
    }

    /** Pays a medium's basket and puts one data block a product on the medium; the basket is then emptied. */
    static StubServer.Res distribute(StubServer.Req r) throws Exception {
        String customer = needCustomer(r);
        Map<String, Object> b = body(r);
        Map<String, Object> context = Json.obj(b.get("context"));
        String cardUid = context == null ? null : Json.str(Json.obj(context.get("payment")), "accountUid");
        synchronized (Transit.class) {
            Map<String, Object> basket = basketOf(b);
            Map<String, Object> sent = Json.obj(b.get("basket"));
            if (sent.get("signature") != null && !sent.get("signature").equals(basket.get("signature"))) throw fail(409, "BASKET_CHANGED", "The basket has changed");
            List<Object> items = Json.arr(basket.get("products"));
            if (items.isEmpty()) throw fail(406, "EMPTY_BASKET", "The basket is empty");
            long total = (long) Json.num(basket, "totalPrice", 0);
            String mediaId = Json.str(Json.obj(basket.get("media")), "mediaId");
            Map<String, Object> account = null;
            synchronized (Payments.class) {
                for (Map<String, Object> a : Payments.accounts.values())
                    if (customer.equals(a.get("customer")) && "valid".equals(a.get("status")) && (cardUid == null ? Json.bool(a, "default") : cardUid.equals(a.get("uid")))) account = a;
                if (total > 0 && account == null) throw fail(406, "NO_PAYMENT_MEAN", "Payment account missing, please contact your administrator");
                if (account != null && "ePurse".equals(account.get("class"))) {
                    long balance = Payments.balance(account);
                    if (balance < total) throw fail(406, "PAYMENT_REJECTED", "Payment rejected");
                    Payments.setBalance(account, balance - total);
                    Payments.operation(account, account, "payment", -total, "transit " + basket.get("id"));
                }
            }
            List<Object> made = new ArrayList<>();
            Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            for (Object o : items) {
                Map<String, Object> p = Json.obj(o);
                boolean pass = "PASS".equals(p.get("type"));
                Map<String, Object> c = Json.map("type", p.get("type"), "status", pass ? "ACTIVE" : "NOT_STARTED", "publicationDate", now.toString(),
                    "startValidity", pass ? now.toString() : null,
                    "endValidity", pass ? now.plus((long) Json.num(p, "validityMinutes", 0), ChronoUnit.MINUTES).toString() : null,
                    "validationsLeft", (long) Json.num(p, "validations", 0), "validations", new ArrayList<>(), "data", p);
                Map<String, Object> block = Json.map("id", "DB" + nextBlock.getAndIncrement(), "operatorId", p.get("operatorId"), "type", p.get("type"),
                    "category", p.get("serviceCategory"), "customerId", customer, "mediaId", mediaId, "content", c);
                blocks.computeIfAbsent(mediaId, k -> new ArrayList<>()).add(block);
                made.add(block);
            }
            payments.add(Json.map("id", "PAY" + (payments.size() + 1), "customerId", customer, "amount", total, "currency", "EUR",
                "category", "transit", "basket", basket.get("id"), "cardUid", account == null ? null : account.get("uid"), "date", now.toString(),
                "products", items.size()));
            items.clear();
            sign(basket);
            return ok(Json.map("datablocks", made, "totalPrice", total, "basket", basket));
        }
    }

    /** Expires a ticket whose validity has run out. */
    static void refresh(Map<String, Object> b) {
        Map<String, Object> c = content(b);
        String end = (String) c.get("endValidity");
        if (end != null && Instant.parse(end).isBefore(Instant.now()) && !"CANCELLED".equals(c.get("status"))) c.put("status", "EXPIRED");
    }

    /** validate, unlock, start, stop, extend, cancel, alert: each changes the ticket's status or validity by the product's rules. */
    static Map<String, Object> act(Map<String, Object> b, String action, Map<String, Object> in) {
        synchronized (Transit.class) {
            refresh(b);
            Map<String, Object> c = content(b), p = Json.obj(c.get("data"));
            String status = (String) c.get("status");
            Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            long minutes = (long) Json.num(p, "validityMinutes", 0);
            if (List.of("EXPIRED", "CANCELLED").contains(status) && !action.equals("alert")) throw fail(406, "TICKET_NOT_VALID", "This ticket is no longer valid");
            switch (action) {
                case "validate", "start", "unlock" -> {
                    boolean running = "ACTIVE".equals(status) || "STARTED".equals(status);
                    long left = (long) Json.num(c, "validationsLeft", 0);
                    // Each validation of a product with a number of them uses one, running or not; none left, it is refused.
                    if (left <= 0 && Json.num(p, "validations", 0) > 0) throw fail(406, "NO_VALIDATION_LEFT", "Maximum usage reached");
                    if (Json.num(p, "validations", 0) > 0) c.put("validationsLeft", left - 1);
                    if (!running) {
                        c.put("status", action.equals("start") ? "STARTED" : "ACTIVE");
                        c.put("startValidity", now.toString());
                        c.put("endValidity", now.plus(minutes, ChronoUnit.MINUTES).toString());
                    }
                    // The station is the one the context names, else the code scanned there (a bike's dock).
                    Map<String, Object> context = Json.obj(in.get("context")), station = context == null ? null : Json.obj(context.get("station"));
                    Json.arr(c.get("validations")).add(Json.map("date", now.toString(), "action", action,
                        "station", station != null ? station.get("id") : context == null ? null : context.get("qrCode")));
                }
                case "stop" -> {
                    if (!"STARTED".equals(status)) throw fail(406, "NOT_STARTED", "This ticket is not started");
                    c.put("status", "STOPPED");
                    c.put("endValidity", now.toString());
                }
                case "extend" -> {
                    long extra = (long) Json.num(in, "minutes", Json.num(in, "duration", minutes));
                    Instant end = c.get("endValidity") == null ? now : Instant.parse((String) c.get("endValidity"));
                    c.put("endValidity", end.plus(extra, ChronoUnit.MINUTES).toString());
                }
                case "cancel" -> {
                    if (!"NOT_STARTED".equals(status)) throw fail(406, "ALREADY_USED", "Only an unused ticket can be cancelled");
                    c.put("status", "CANCELLED");
                }
                case "alert" -> c.put("alert", in.getOrDefault("alert", true));
                default -> throw fail(404, "404", "Unknown action " + action);
            }
            actions.add(Json.map("customerId", b.get("customerId"), "datablock", b.get("id"), "action", action, "date", now.toString()));
            return b;
        }
    }
}
