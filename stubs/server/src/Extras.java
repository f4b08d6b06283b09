// Part of the stand-in backend (stubs/server): a stand-in for the app's parking backend, not the real one.
// Catalogue and carts, fines, events and venues, off-street reservations, barrier doors, passes and the
// orders that are not parking sessions (cart purchases, fine payments).
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class Extras {
    static final Map<String, Map<String, Object>> carts = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    static final AtomicInteger nextCart = new AtomicInteger(1);

    static List<Map<String, Object>> list(String key) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : Json.arr(StubServer.data.get(key))) l.add(Json.obj(o));
        return l;
    }

    static void routes() {
        StubServer.route("GET", "billing/catalog/v1/", StubServer.Auth.USER, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : list("catalog")) {
                Map<String, Object> article = Json.obj(Json.copy(a));
                article.put("remainingQuantity", remaining(Accounts.customers.get(r.userId()), article));
                out.add(article);
            }
            return StubServer.json(200, Json.map("codesServiceActive", false, "articles", out));
        });
        StubServer.route("GET", "customer/v2/{x}/cart/v1/", StubServer.Auth.USER, r -> {
            String c = (String) Accounts.own(r, r.p(0)).get("id");
            List<Object> out = new ArrayList<>();
            synchronized (Extras.class) { for (Map<String, Object> cart : carts.values()) if (c.equals(cart.get("customer"))) out.add(cart); }
            return StubServer.json(200, out);
        });
        StubServer.route("POST", "customer/v2/{x}/cart/v1/", StubServer.Auth.USER, r -> {
            String c = (String) Accounts.own(r, r.p(0)).get("id");
            synchronized (Extras.class) {
                Map<String, Object> cart = Json.map("id", "C" + nextCart.getAndIncrement(), "customer", c, "currency", "EUR", "articles", new ArrayList<>());
                total(cart);
                carts.put((String) cart.get("id"), cart);
                return StubServer.json(201, cart);
            }
        });
        StubServer.route("POST", "customer/v2/{x}/cart/v1/{x}/", StubServer.Auth.USER, Extras::updateCart);
        StubServer.route("GET", "legalEntity/v1/{x}/", StubServer.Auth.USER, r -> {
            for (Map<String, Object> e : list("legalEntities")) if (e.get("id").equals(r.p(0))) return StubServer.json(200, e);
            throw new StubServer.Fail(404, "Legal entity not found");
        });
        StubServer.route("GET", "parkFacility/v1/{x}/venue/", StubServer.Auth.ANY, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : list("venues")) if (String.valueOf(v.get("parkCode")).equals(r.p(0))) out.add(v);
            return StubServer.json(200, out);
        });
        StubServer.route("GET", "parkFacility/v1/{x}/event/", StubServer.Auth.ANY, r -> {
            List<Object> out = new ArrayList<>();
            Instant after = Parking.parseTime(r.query.get("startAfter"), Instant.EPOCH);
            for (Map<String, Object> e : list("events")) {
                Map<String, Object> venue = null;
                for (Map<String, Object> v : list("venues")) if (v.get("id").equals(e.get("venueId"))) venue = v;
                if (venue == null || !String.valueOf(venue.get("parkCode")).equals(r.p(0))) continue;
                if (r.query.get("venueId") != null && !String.valueOf(e.get("venueId")).equals(r.query.get("venueId"))) continue;
                if (Instant.parse((String) e.get("startTime")).isBefore(after)) continue;
                if (r.query.get("name") != null && !((String) e.get("name")).toLowerCase().contains(r.query.get("name").toLowerCase())) continue;
                out.add(Json.map("id", e.get("id"), "name", e.get("name"), "type", "event", "startTime", e.get("startTime"), "endTime", e.get("endTime"),
                    "timezone", Parking.facility(venue.get("parkCode")).get("timezone"), "posNumber", e.get("posNumber"),
                    "venue", Json.map("id", venue.get("id"), "name", venue.get("name"), "address", venue.get("address"), "city", venue.get("city"),
                        "latitude", venue.get("latitude"), "longitude", venue.get("longitude"))));
            }
            return Accounts.paged(out, r);
        });
        StubServer.route("GET", "search/reservation/", StubServer.Auth.ANY, r -> StubServer.json(200, reservable(r)));
        StubServer.route("GET", "search/reservation/grouping/", StubServer.Auth.ANY, r -> StubServer.json(200, Json.map("poses", reservable(r), "latLonGroups", List.of())));
        StubServer.route("POST", "order/v1/{x}/openDoor/", StubServer.Auth.USER, r -> {
            Parking.Session s = Parking.session(r, r.p(0));
            String door = r.arg("doorId");
            synchronized (Parking.class) {
                if (!s.confirmed || s.terminated || (!Parking.doorType(door).equals("exit") && !s.end.isAfter(Instant.now())))
                    throw new StubServer.Fail(406, "Specific ticket service error: invalid_operation");
                pass(s, door, null);
            }
            return StubServer.empty(204);
        });
        StubServer.route("GET", "order/v1/{x}/passbook/", StubServer.Auth.USER, r -> {
            Parking.Session s = Parking.session(r, r.p(0));
            if (!s.confirmed) throw new StubServer.Fail(406, "Order cannot be modified");
            return StubServer.json(200, Json.map("jwt", StubServer.jwt("pass", s.plate + " " + s.pos.get("label") + " until " + Parking.iso(s.end), s.customerId,
                Math.max(60, java.time.Duration.between(Instant.now(), s.end).getSeconds()))));
        });
        StubServer.route("POST", "/customer/login/", StubServer.Auth.NONE, r -> {
            Map<String, Object> claims = StubServer.verify(String.valueOf(r.header("X-MPP-Public-AccessToken")));
            if (claims == null || claims.get("cid") == null) throw new StubServer.Fail(401, "Invalid or expired token");
            return StubServer.json(200, Json.map("token", StubServer.jwt("web", (String) claims.get("sub"), (String) claims.get("cid"), 600), "message", "OK"));
        });
        // The web host's receipt: a PDF of the order named by "id", of the operations of the e-purse named by
        // "uid" (of one "type" where given), else of a page (from 1, "page" and "count") of the customer's parking
        // orders that the history list's search options pick, for the web token that /customer/login/ gave.
        StubServer.route("GET", "/order/pdf", StubServer.Auth.NONE, r -> {
            r.token = StubServer.verify(String.valueOf(r.header("x-authorization-token")));
            if (r.token == null || !"web".equals(r.token.get("typ"))) throw new StubServer.Fail(401, "Invalid or expired token");
            if (r.arg("uid") != null) {
                Map<String, Object> purse = Payments.account(r, r.arg("uid"));
                List<String> lines = new ArrayList<>();
                synchronized (Payments.class) {
                    for (Object o : Payments.operations.getOrDefault((String) purse.get("uid"), List.of())) {
                        Map<String, Object> op = Json.obj(o);
                        if (r.arg("type") == null || r.arg("type").equals(op.get("type")))
                            lines.add("Operation " + op.get("id") + "  " + op.get("type") + "  " + op.get("amount") + " " + op.get("currency") + "  " + op.get("dateAdded"));
                    }
                }
                return new StubServer.Res(200, "application/pdf", pdf(lines));
            }
            List<Parking.Session> picked = new ArrayList<>();
            if (r.arg("id") != null) picked.add(Parking.session(r, r.arg("id")));
            else {
                picked = Parking.found(r);
                int count = Integer.parseInt(String.valueOf(r.arg("count"))), from = (Integer.parseInt(String.valueOf(r.arg("page"))) - 1) * count;
                picked = new ArrayList<>(picked.subList(Math.min(from, picked.size()), Math.min(from + count, picked.size())));
            }
            List<String> lines = new ArrayList<>();
            for (Parking.Session s : picked) lines.add("Order " + s.id + "  " + s.plate + "  " + s.pos.get("label") + "  " + s.start + " - " + s.end
                + "  " + s.paid + " (" + r.arg("lang") + ", " + r.arg("tz") + ")");
            return new StubServer.Res(200, "application/pdf", pdf(lines));
        });
        for (String end : List.of("redirection", "error"))
            StubServer.route("GET", "/payment/" + end, StubServer.Auth.NONE, r -> new StubServer.Res(200, "text/html; charset=utf-8",
                ("<html><body>Card " + (end.equals("error") ? "refused" : "saved") + ".</body></html>").getBytes(StandardCharsets.UTF_8)));
        // Prepaid-card and wallet providers are not rebuilt: their calls are answered as not made.
        StubServer.route("POST", "/payment/", StubServer.Auth.NONE, r -> { throw new StubServer.Fail(406, "Payment failed"); });
    }

    /** A one-page PDF showing [lines] in Helvetica, with its cross-reference table. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL");
        for (String l : lines) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        List<String> objects = List.of("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- carts

    static void total(Map<String, Object> cart) {
        long total = 0;
        for (Object o : Json.arr(cart.get("articles"))) total += Long.parseLong(String.valueOf(Json.obj(o).get("totalAmount")));
        cart.put("totalAmount", String.valueOf(total));
        cart.put("taxAmount", String.valueOf(total / 6));
        cart.put("taxFreeAmount", String.valueOf(total - total / 6));
    }

    /**
     * How many more of an article the customer may buy: a parking right up to its maximum of
     * sessions at the same time (the customer's limit counts as held), any other article up to its
     * maximum less what the customer's confirmed orders bought.
     */
    static long remaining(Map<String, Object> customer, Map<String, Object> article) {
        long max = (long) Json.num(article, "maxQuantity", 99), held = 0;
        if ("parkingEligibility".equals(article.get("class"))) held = Parking.limitOf(customer);
        else synchronized (Extras.class) {
            for (Map<String, Object> o : orders.values())
                if ("cart".equals(o.get("kind")) && "confirmed".equals(o.get("status")) && customer.get("id").equals(o.get("customer")))
                    for (Object a : Json.arr(Json.obj(o.get("shopping")).get("articles")))
                        if (article.get("reference").equals(Json.obj(a).get("reference"))) held += (long) Json.num(Json.obj(a), "quantity", 0);
        }
        return Math.max(0, max - held);
    }

    static StubServer.Res updateCart(StubServer.Req r) {
        String c = (String) Accounts.own(r, r.p(0)).get("id");
        Map<String, Object> in = Json.obj(r.json());
        String ref = Json.str(in, "reference"), action = String.valueOf(r.query.get("action"));
        synchronized (Extras.class) {
            Map<String, Object> cart = carts.get(r.p(1));
            if (cart == null || !c.equals(cart.get("customer"))) throw new StubServer.Fail(404, "Cart not found");
            List<Object> articles = Json.arr(cart.get("articles"));
            articles.removeIf(a -> Json.obj(a).get("reference").equals(ref));
            if (!action.equals("delete")) {
                Map<String, Object> article = null;
                for (Map<String, Object> a : list("catalog")) if (a.get("reference").equals(ref)) article = Json.obj(Json.copy(a));
                if (article == null) throw new StubServer.Fail(406, "Product not found");
                long quantity = (long) Json.num(in, "quantity", 1), left = remaining(Accounts.customers.get(c), article);
                if (quantity < 1 || quantity > left) throw new StubServer.Fail(406, "Product instances limit reached");
                article.put("quantity", String.valueOf(quantity));
                article.put("totalAmount", String.valueOf(quantity * Long.parseLong((String) article.get("unitAmount"))));
                article.put("remainingQuantity", left - quantity);
                articles.add(article);
            }
            total(cart);
            return StubServer.json(200, cart);
        }
    }

    // ---------------------------------------------------------------- orders that are not parking sessions

    /** POST order/v1/ with a JSON body: a cart purchase, a fine payment, or a session at a POS (reservation, EV charge). */
    static StubServer.Res createFromJson(StubServer.Req r, Map<String, Object> body) {
        String cls = Json.str(body, "class");
        if ("billingCatalog".equals(cls) || body.get("cart") != null) return cartOrder(r, body);
        String fineNumber = null;
        for (String k : List.of("fineNumber", "fpsNumber", "number", "reference")) if (fineNumber == null) fineNumber = Json.str(body, k);
        if (fineNumber == null && Json.obj(body.get("fine")) != null) fineNumber = Json.str(Json.obj(body.get("fine")), "number");
        if (fineNumber != null) return fineOrder(r, fineNumber, Json.str(body, "plate"), Json.str(body, "parkFacility"));
        Map<String, Object> vehicle = Json.obj(body.get("vehicle"));
        Map<String, String> in = new LinkedHashMap<>();
        in.put("plate", Json.str(vehicle, "plate") != null ? Json.str(vehicle, "plate") : Json.str(body, "plate"));
        in.put("country", Json.str(vehicle, "country"));
        in.put("startTime", Json.str(body, "startTime"));
        in.put("endTime", Json.str(body, "endTime"));
        in.put("duration", Json.str(body, "duration"));
        in.put("outlet", Json.str(body, "evChargingOutletId"));
        in.values().removeIf(v -> v == null);
        Map<String, Object> pos = Parking.posByUrl(Json.str(body, "pos"));
        if (in.get("duration") == null && in.get("endTime") == null && !Json.bool(pos, "startStop")) in.put("duration", "PT1H");
        return Parking.create(r, Accounts.customers.get(r.userId()), pos, in);
    }

    /** The session opens a door of its garage, of the type asked where one is; each opening is kept on its first order. */
    static void pass(Parking.Session s, String door, String type) {
        List<Object> doors = Json.arr(s.pos.get("doors"));
        if (doors == null || !doors.contains(door) || (type != null && !type.equals(Parking.doorType(door))))
            throw new StubServer.Fail(406, "Specific ticket service error: door_indication_required");
        s.orders.get(0).computeIfAbsent("doorsOpened", k -> new ArrayList<>());
        Json.arr(s.orders.get(0).get("doorsOpened")).add(Json.map("door", door, "date", Accounts.now()));
    }

    static String newOrderId() { return String.valueOf(Parking.nextOrder.incrementAndGet()); }

    static StubServer.Res cartOrder(StubServer.Req r, Map<String, Object> body) {
        String ref = String.valueOf(body.get("cart")).replaceAll("/+$", "");
        String cartId = ref.substring(ref.lastIndexOf('/') + 1);
        synchronized (Extras.class) {
            Map<String, Object> cart = carts.get(cartId);
            if (cart == null) for (Map<String, Object> c : carts.values())
                if (r.userId().equals(c.get("customer")) && !Json.arr(c.get("articles")).isEmpty()) cart = c;
            if (cart == null || !r.userId().equals(cart.get("customer")) || Json.arr(cart.get("articles")).isEmpty())
                throw new StubServer.Fail(406, "Product not found");
            String id = newOrderId();
            // A product order is paid on the customer's invoice: its billing account is the one way to pay offered.
            Map<String, Object> billing = Payments.billingAccount(Accounts.customers.get(r.userId()));
            Map<String, Object> shopping = Json.map("articles", Json.copy(cart.get("articles")), "amount", cart.get("totalAmount"),
                "totalAmount", cart.get("totalAmount"), "currency", cart.get("currency"), "deliveryAddress", body.get("deliveryAddress"),
                "paymentMethods", List.of(Json.map("id", String.valueOf(billing.get("id")), "type", "billingAccount", "name", "invoice",
                    "status", "valid", "default", "yes", "label", "Invoice")));
            Map<String, Object> o = Json.map("id", id, "kind", "cart", "customer", r.userId(), "status", "pending", "cart", cart.get("id"),
                "amount", Long.parseLong((String) cart.get("totalAmount")), "shopping", shopping);
            orders.put(id, o);
            return StubServer.json(201, view(o));
        }
    }

    /** A fine of the city picked (the facility's URL, or its number), found by its number and the car's plate. */
    static StubServer.Res fineOrder(StubServer.Req r, String number, String plate, String facility) {
        Map<String, Object> fine = null;
        for (Map<String, Object> f : list("fines")) if (f.get("number").equals(number)) fine = f;
        String city = facility == null ? null : facility.replaceAll("/+$", "").replaceAll(".*/", "");
        if (fine == null || (plate != null && !Accounts.plateKey(plate).equals(Accounts.plateKey(fine.get("plate"))))
            || (city != null && !city.equals(String.valueOf(fine.get("parkCode")))))
            throw new StubServer.Fail(404, "No matching fine found");
        synchronized (Extras.class) {
            for (Map<String, Object> o : orders.values())
                if ("fine".equals(o.get("kind")) && "confirmed".equals(o.get("status")) && Json.obj(o.get("fine")).get("number").equals(number))
                    throw new StubServer.Fail(406, "Parking session already paid");
            String id = newOrderId();
            Map<String, Object> o = Json.map("id", id, "kind", "fine", "customer", r.userId(), "status", "pending", "amount", fine.get("amount"), "fine", Json.copy(fine));
            orders.put(id, o);
            return StubServer.json(201, view(o));
        }
    }

    static Map<String, Object> view(Map<String, Object> o) {
        boolean fine = "fine".equals(o.get("kind"));
        Map<String, Object> sub = Json.map("channel", "android", "status", o.get("status"), "id", o.get("id"), "transactions", new ArrayList<>());
        // A cart order's amount, where the app reads an order's total.
        if (!fine) sub.put("shoppingResponse", o.get("shopping"));
        if (!fine) sub.put("parkingTicketResponse", Json.map("totalAmount", String.valueOf(o.get("amount")), "newTotalAmount", String.valueOf(o.get("amount")),
            "totalAmountWithoutServiceFee", String.valueOf(o.get("amount")), "currency", Json.obj(o.get("shopping")).get("currency")));
        Map<String, Object> out = Json.map("id", "/tm/" + StubServer.trademarks.get(0) + "/order/v1/" + o.get("id"), "shortId", o.get("id"),
            "customer", o.get("customer"), "platform", "europe", "orders", List.of(sub), "status", o.get("status"));
        if (fine) {
            // The fine as the app's fine order reads it: the order's fine and its response, and the fine's details.
            Map<String, Object> f = Json.obj(o.get("fine")), pf = Parking.facility(f.get("parkCode"));
            String amount = String.valueOf(f.get("amount")), paid = "confirmed".equals(o.get("status")) ? amount : "0";
            Map<String, Object> vehicle = Json.map("plate", f.get("plate"), "country", pf.get("country"));
            sub.put("fineOrder", Json.map("fineLegalId", f.get("number"), "plate", f.get("plate"), "country", pf.get("country")));
            sub.put("fineResponse", Json.map("class", "fine", "fineLegalId", f.get("number"), "parkFacility", Parking.facilityUrl(f.get("parkCode")), "city", pf.get("name"), "statementStreetAddress", f.get("address"), "vehicle", vehicle,
                "statementDateTime", f.get("issued"), "validityDateTime", f.get("dueDate"), "fineAmount", amount, "fineDiscountAmount", "0",
                "fineAlreadyPaidAmount", paid, "parkingAmount", amount, "totalAmount", amount, "totalAmountWithoutServiceFee", amount,
                "currency", f.get("currency"), "timezone", pf.get("timezone"), "timestamp", Accounts.now(),
                "paymentMethods", Payments.methods((String) o.get("customer"), true), "noPayment", false));
            out.put("fine", Json.map("fineLegalId", f.get("number"), "plate", f.get("plate"), "amount", amount, "fineAmount", amount, "totalAmount", amount,
                "status", "confirmed".equals(o.get("status")) ? "paid" : "unpaid", "paymentDateTime", o.get("paidAt"), "timezone", pf.get("timezone"),
                "statementStreetAddress", f.get("address"), "statementDateTime", f.get("issued"), "city", pf.get("name"), "country", pf.get("country"),
                "currency", f.get("currency")));
        } else out.put("shopping", o.get("shopping"));
        return out;
    }

    /** Confirms a cart purchase or a fine payment: charged to the given or default account of the caller. */
    static StubServer.Res confirm(StubServer.Req r, Map<String, Object> o) {
        if (!o.get("customer").equals(r.userId())) throw new StubServer.Fail(404, "Order not found");
        Map<String, Object> in = Payments.input(r);
        if (Payments.thirdParty(in)) throw new StubServer.Fail(406, "Payment failed");
        String uid = Json.str(in, "id") != null ? Json.str(in, "id") : Json.str(in, "paymentAccountUid");
        long amount = ((Number) o.get("amount")).longValue();
        String billingAccount = Json.str(in, "billingAccountId");
        Map<String, Object> customer = Accounts.customers.get(r.userId());
        if (billingAccount != null && !billingAccount.isEmpty()) {
            if (!"cart".equals(o.get("kind")) || !billingAccount.equals(String.valueOf(Payments.billingAccount(customer).get("id"))))
                throw new StubServer.Fail(406, "Field 'billingAccountId' invalid");
            o.put("billed", true);
        } else synchronized (Payments.class) {
            Map<String, Object> account = uid == null ? null : Payments.accounts.get(uid);
            if (uid == null) for (Map<String, Object> a : Payments.accounts.values())
                if (r.userId().equals(a.get("customer")) && "valid".equals(a.get("status")) && (account == null || Json.bool(a, "default"))) account = a;
            if (account == null || !r.userId().equals(account.get("customer"))) throw new StubServer.Fail(406, "Payment account missing, please contact your administrator");
            if ("ePurse".equals(account.get("class"))) {
                long balance = Payments.balance(account);
                if (balance < amount) throw new StubServer.Fail(406, "Payment rejected");
                Payments.setBalance(account, balance - amount);
                Payments.operation(account, account, "payment", -amount, (String) o.get("id"));
            }
        }
        synchronized (Extras.class) {
            if (!"pending".equals(o.get("status"))) throw new StubServer.Fail(406, "Order cannot be modified");
            o.put("status", "confirmed");
            o.put("paidAt", Accounts.now());
            if ("cart".equals(o.get("kind")) && carts.get(o.get("cart")) != null) {
                Json.arr(carts.get(o.get("cart")).get("articles")).clear();
                total(carts.get(o.get("cart")));
            }
            // Parking rights bought raise the customer's limit of sessions at the same time.
            if ("cart".equals(o.get("kind"))) for (Object a : Json.arr(Json.obj(o.get("shopping")).get("articles")))
                if ("parkingEligibility".equals(Json.obj(a).get("class"))) synchronized (Parking.class) {
                    customer.put("ongoingSessionLimit", Parking.limitOf(customer) + (long) Json.num(Json.obj(a), "quantity", 0));
                }
        }
        return StubServer.json(200, view(o));
    }

    /** The customer's confirmed product orders as search answers, newest first. */
    static List<Object> productOrders(String customerId) {
        List<Object> out = new ArrayList<>();
        synchronized (Extras.class) {
            for (Map<String, Object> o : orders.values()) {
                if (!"cart".equals(o.get("kind")) || !"confirmed".equals(o.get("status")) || !customerId.equals(o.get("customer"))) continue;
                Map<String, Object> shopping = Json.obj(o.get("shopping"));
                out.add(0, Json.map("id", "/tm/" + StubServer.trademarks.get(0) + "/order/v1/" + o.get("id"), "shortId", o.get("id"),
                    "class", "billingCatalog", "itemType", "billingCatalog", "channel", "android", "startTime", o.get("paidAt"), "endTime", o.get("paidAt"),
                    "timezone", "UTC", "lastUpdate", o.get("paidAt"), "amount", String.valueOf(o.get("amount")), "currency", shopping.get("currency"),
                    "articles", shopping.get("articles")));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- reservations

    /** What the app shows of a garage (the "data" of a point of sale). */
    static Map<String, Object> parkingData(Map<String, Object> p) {
        Map<String, Object> pf = Parking.facility(p.get("parkCode"));
        return Json.map("currency", pf.get("currency"), "isExtendable", true, "mobileEnabled", true, "operatorName", pf.get("name"),
            "address", p.getOrDefault("address", p.get("label")), "region", p.get("region"), "postalCode", p.get("postalCode"),
            "cancellableMessage", p.get("cancellableMessage"));
    }

    /** The event of the data set by its id, with its venue's name: what a booking made for it shows (empty for none). */
    static Map<String, Object> event(String id) {
        for (Map<String, Object> e : list("events")) if (String.valueOf(e.get("id")).equals(id))
            for (Map<String, Object> v : list("venues")) if (v.get("id").equals(e.get("venueId")))
                return Json.map("name", e.get("name"), "venueName", v.get("name"), "startTime", e.get("startTime"));
        return Json.map();
    }

    /** Reservable garages near a point, each with the spaces left over the asked period. */
    static List<Object> reservable(StubServer.Req r) {
        Instant start = Parking.parseTime(r.query.get("startTime"), Instant.now()), end = Parking.parseTime(r.query.get("endTime"), start.plus(1, ChronoUnit.HOURS));
        String event = "";
        if (r.query.get("eventId") != null) for (Map<String, Object> e : list("events"))
            if (String.valueOf(e.get("id")).equals(r.query.get("eventId"))) {
                start = Instant.parse((String) e.get("startTime"));
                end = Instant.parse((String) e.get("endTime"));
                event = "event/" + e.get("id") + "/";
            }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : Parking.findPoses(r)) {
            if (!Json.bool(p, "reservable") && !(r.query.get("eventId") != null && "onStreet".equals(p.get("class")))) continue;
            long total = (long) Json.num(p, "capacity", 1), taken = 0;
            synchronized (Parking.class) {
                for (Parking.Session s : Parking.sessions.values())
                    if (s.pos == p && s.confirmed && !s.terminated && !s.stopped && s.start.isBefore(end) && s.end.isAfter(start)) taken++;
            }
            long minutes = Math.max(1, ChronoUnit.MINUTES.between(start, end));
            Map<String, Object> pos = Parking.posJson(p);
            long amount = minutes > Parking.maxMinutes(Parking.tariff(p)) ? -1 : Parking.price(Parking.tariff(p), minutes, "visitor");
            // The offer is for the period (and event) asked: booking it books that period. Its URL ends in the garage's
            // number, which the app reads as the offer's and searches by when another period is picked.
            pos.put("id", String.valueOf(pos.get("id")).replace("/PoS/", "/reservation/" + start.getEpochSecond() + "-" + end.getEpochSecond() + "/" + event + "PoS/"));
            Map<String, Object> data = parkingData(p);
            data.put("amount", amount < 0 ? null : String.valueOf(amount));
            data.put("spaceAvailability", Json.map("status", taken >= total ? "full" : "available", "remaining", total - taken, "total", total));
            pos.put("data", data);
            if (r.query.get("count") != null && out.size() >= Integer.parseInt(r.query.get("count"))) break;
            out.add(pos);
        }
        return out;
    }
}
