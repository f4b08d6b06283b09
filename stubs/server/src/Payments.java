// Part of the stand-in backend (stubs/server): a stand-in for the app's parking backend, not the real one.
// Payment accounts, e-purse balances, payment providers, billing accounts, invoices and rate plans, kept in memory.
// No card network or wallet service is reached: third-party payment confirmations are answered as not made.
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class Payments {
    static final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    static final Map<String, List<Object>> operations = new HashMap<>();
    static final Map<String, Map<String, Object>> subscriptions = new HashMap<>(), topUps = new LinkedHashMap<>();
    /** What the pay link's page took for each invoice (minor units). */
    static final Map<Long, Long> invoicePayments = new HashMap<>();
    static final AtomicInteger nextAccount = new AtomicInteger(1), nextOperation = new AtomicInteger(1);

    static void routes() {
        StubServer.route("GET", "paymentAccount/v1/", StubServer.Auth.USER, r -> {
            String customer = (String) Accounts.own(r, r.query.getOrDefault("customerId", r.userId())).get("id");
            List<String> classes = r.query.get("class") == null ? null : List.of(r.query.get("class").split(","));
            List<Object> out = new ArrayList<>();
            synchronized (Payments.class) {
                for (Map<String, Object> a : accounts.values()) {
                    if (!customer.equals(a.get("customer"))) continue;
                    if (classes != null && !classes.contains(String.valueOf(a.get("class")))) continue;
                    if (!"true".equals(r.query.get("withNotValid")) && !"valid".equals(a.get("status"))) continue;
                    if (r.query.get("recipient") != null && !r.query.get("recipient").equals(data(a).get("recipient"))) continue;
                    out.add(a);
                }
            }
            return StubServer.json(200, out);
        });
        StubServer.route("POST", "paymentAccount/v1/", StubServer.Auth.USER, r -> StubServer.json(201, add(r, Json.obj(r.json()), "valid")));
        StubServer.route("POST", "paymentAccount/v1/createWithValidation/", StubServer.Auth.USER, r -> {
            Map<String, Object> in = Json.obj(r.json());
            Map<String, Object> a = add(r, in, "pending");
            // The provider's check is a page of this server: the account is validated there (a bank account once its
            // IBAN is given) and the browser sent on to the app's return URL, as the app names it in the request.
            String back = null;
            for (Object url : new Object[] {data(in).get("acceptUrl"), in.get("acceptUrl"), in.get("mppReturnUrl"), in.get("redirectUrl"), in.get("returnUrl")})
                if (back == null && url != null) back = String.valueOf(url);
            String page = "http://" + r.header("Host") + "/3ds/" + a.get("uid") + (back == null ? "" : "?return=" + java.net.URLEncoder.encode(back, StandardCharsets.UTF_8));
            data(a).put("redirectUrl", page);
            // The answer is the check's state: PENDING, with the bank's 3-D Secure page as a Base64 form for a card.
            Object decline = in.get("declineUrl");
            String form = !"bankCard".equals(a.get("class")) ? null : java.util.Base64.getEncoder().encodeToString(("<html><body><form method=\"post\" action=\""
                + StubServer.esc(page) + "\"><p>Confirm this card with your bank.</p><button type=\"submit\">Confirm</button></form>"
                + (decline == null ? "" : "<a href=\"" + StubServer.esc(String.valueOf(decline)) + "\">Cancel</a>") + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return StubServer.json(201, Json.map("uid", a.get("uid"), "redirectUrl", page, "url", page, "status", "PENDING", "form", form,
                "class", a.get("class"), "data", data(a), "customer", a.get("customer")));
        });
        StubServer.route("GET", "/3ds/{x}", StubServer.Auth.NONE, Payments::validationPage);
        StubServer.route("POST", "/3ds/{x}", StubServer.Auth.NONE, Payments::validationPage);
        StubServer.route("GET", "paymentAccount/v1/{x}/", StubServer.Auth.USER, r -> StubServer.json(200, account(r, r.p(0))));
        StubServer.route("PATCH", "paymentAccount/v1/{x}/", StubServer.Auth.USER, r -> {
            Map<String, Object> a = account(r, r.p(0));
            Object in = r.json();
            synchronized (Payments.class) {
                if (in instanceof List) for (Object op : Json.arr(in)) Accounts.patch(a, Json.obj(op));
                else for (Map.Entry<String, Object> e : Json.obj(in).entrySet()) {
                    if (e.getKey().equals("data") && Json.obj(e.getValue()) != null) {
                        // The balance is the server's: only a top-up or a payment changes it.
                        Object balance = data(a).get("balance");
                        data(a).putAll(Json.obj(e.getValue()));
                        if (balance != null) data(a).put("balance", balance); else data(a).remove("balance");
                    } else if (!List.of("uid", "customer", "status", "valid").contains(e.getKey())) a.put(e.getKey(), e.getValue());
                }
                if (Json.bool(a, "default")) for (Map<String, Object> o : accounts.values())
                    if (o != a && o.get("customer").equals(a.get("customer"))) o.put("default", false);
            }
            return StubServer.json(200, a);
        });
        StubServer.route("DELETE", "paymentAccount/v1/{x}/", StubServer.Auth.USER, r -> {
            Map<String, Object> a = account(r, r.p(0));
            synchronized (Parking.class) {
                for (Parking.Session s : Parking.sessions.values())
                    if (a.get("uid").equals(s.paymentAccount) && s.confirmed && !s.stopped && !s.terminated && s.end.isAfter(Instant.now())
                        && !"true".equals(r.query.get("force")))
                        // The app offers to force the removal on this answer (422), warning of the linked session.
                        throw new StubServer.Fail(422, "Active transaction is found");
            }
            synchronized (Payments.class) { accounts.remove((String) a.get("uid")); }
            return StubServer.empty(204);
        });
        StubServer.route("GET", "paymentAccount/v1/{x}/operation/", StubServer.Auth.USER, r -> {
            Map<String, Object> a = account(r, r.p(0));
            List<Object> out = new ArrayList<>();
            synchronized (Payments.class) {
                List<Object> all = operations.getOrDefault((String) a.get("uid"), List.of());
                for (int k = all.size() - 1; k >= 0; k--)
                    if (r.query.get("type") == null || r.query.get("type").equals(Json.obj(all.get(k)).get("type"))) out.add(all.get(k));
            }
            return Accounts.paged(out, r);
        });
        StubServer.route("GET", "PSP/", StubServer.Auth.ANY, r -> {
            List<String> ids = r.query.get("pspIds") == null ? null : List.of(r.query.get("pspIds").split(","));
            List<Object> out = new ArrayList<>();
            for (Object o : Json.arr(StubServer.data.get("psps")))
                if (ids == null || ids.contains(Json.obj(o).get("pspId")) || ids.contains(Json.obj(o).get("psp"))) out.add(o);
            return StubServer.json(200, out);
        });
        StubServer.route("GET", "PSP/{x}/", StubServer.Auth.ANY, r -> {
            for (Object o : Json.arr(StubServer.data.get("psps")))
                if (r.p(0).equals(Json.obj(o).get("pspId")) || r.p(0).equals(Json.obj(o).get("psp"))) {
                    String form = "http://" + r.header("Host") + "/psp/form";
                    return StubServer.json(200, Json.map("psp", Json.obj(o).get("psp"), "merchantId", Json.obj(o).get("merchantId"),
                        "tokenCreationFormUrl", form, "tokenUpdateFormUrl", form, "certificatePinningActive", false,
                        "defaultCurrency", Json.obj(o).get("defaultCurrency"), "baseUrl", Json.obj(o).get("baseUrl")));
                }
            throw new StubServer.Fail(404, "PSP not found");
        });
        // The provider's card form: a page whose submission checks the card number and sends the browser to the
        // app's accept URL with the card's alias, masked number, brand and expiry, or to its error URL.
        StubServer.route("GET", "/psp/form", StubServer.Auth.NONE, r -> {
            StringBuilder hidden = new StringBuilder();
            r.query.forEach((k, v) -> hidden.append("<input type=\"hidden\" name=\"").append(StubServer.esc(k)).append("\" value=\"").append(StubServer.esc(v)).append("\"/>"));
            return new StubServer.Res(200, "text/html; charset=utf-8", ("<html><body><form method=\"post\" action=\"/psp/form\">" + hidden
                + "<input name=\"cardNumber\" placeholder=\"Card number\"/><input name=\"expiry\" placeholder=\"MMYY\"/>"
                + "<input name=\"holder\" placeholder=\"Name\"/><button type=\"submit\">Save card</button></form></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        StubServer.route("POST", "/psp/form", StubServer.Auth.NONE, r -> {
            String digits = String.valueOf(r.form.get("cardNumber")).replaceAll("\\D", ""), expiry = String.valueOf(r.form.get("expiry")).replaceAll("\\D", "");
            // Any four digits pass as an expiry, so a past date or a month such as 13 is taken,
            // which a real card check refuses.
            boolean ok = luhn(digits) && expiry.length() == 4;
            String back = ok ? r.form.getOrDefault("acceptUrl", r.form.get("Parameters.AcceptUrl"))
                : r.form.getOrDefault("errorUrl", r.form.get("Parameters.ExceptionUrl"));
            if (back == null) throw new StubServer.Fail(400, "No return URL");
            // The brand comes from the first digit alone. A number that starts with 4 is VISA and
            // every other number is reported as MasterCard, although real card ranges also hold
            // other brands, such as American Express at 34 and 37.
            String q = ok ? "Alias.AliasId=tok_" + StubServer.sign(digits).substring(0, 16) + "&Card.CardNumber=XXXXXXXXXXXX" + digits.substring(digits.length() - 4)
                + "&Card.Brand=" + (digits.startsWith("4") ? "VISA" : "MasterCard") + "&Card.ExpiryDate=" + expiry
                + "&CN=" + java.net.URLEncoder.encode(String.valueOf(r.form.getOrDefault("holder", "")), StandardCharsets.UTF_8) : "status=refused";
            return new StubServer.Res(302, "text/html", new byte[0]).with("Location", back + (back.contains("?") ? "&" : "?") + q);
        });
        StubServer.route("GET", "order/v1/{x}/lastTransactionStatus/", StubServer.Auth.USER, r -> {
            Parking.Session s = Parking.session(r, r.p(0));
            return StubServer.json(200, s.lastTransaction != null ? s.lastTransaction : Json.map("status", s.confirmed ? "confirmed" : "pending", "message", "No payment made"));
        });
        billingRoutes();
    }

    /** The provider's check of a new account: a bank account asks for its IBAN first; then the account is valid. */
    static StubServer.Res validationPage(StubServer.Req r) {
        Map<String, Object> a;
        synchronized (Payments.class) { a = accounts.get(r.p(0)); }
        if (a == null) throw new StubServer.Fail(404, "Payment account not found");
        String back = r.query.get("return");
        if ("directDebit".equals(a.get("class")) && data(a).get("maskedIBANNumber") == null) {
            String iban = String.valueOf(r.form.get("iban")).replace(" ", "");
            // Only the IBAN's shape is checked here: two letters, two digits, then 10 to 30
            // letters or digits. The mod-97 check digits that ISO 13616 defines are not verified,
            // so a mistyped IBAN of the right shape is accepted.
            if (!iban.matches("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}"))
                return new StubServer.Res(200, "text/html; charset=utf-8", ("<html><body><form method=\"post\"><input name=\"iban\" placeholder=\"IBAN\"/>"
                    + "<button type=\"submit\">Confirm</button></form></body></html>").getBytes(StandardCharsets.UTF_8));
            synchronized (Payments.class) { data(a).put("maskedIBANNumber", iban.substring(0, 4) + "XXXX" + iban.substring(iban.length() - 4)); }
        }
        synchronized (Payments.class) { a.put("status", "valid"); a.put("valid", true); }
        return new StubServer.Res(back == null ? 200 : 302, "text/html; charset=utf-8", ("<html><body><p>Account checked by the stand-in provider.</p>"
            + (back == null ? "" : "<a href=\"" + StubServer.esc(back) + "\">Continue</a>") + "</body></html>").getBytes(StandardCharsets.UTF_8))
            .with("Location", back == null ? "" : back);
    }

    /**
     * Runs the standard Luhn sum, doubling every second digit from the right, but first refuses
     * any number shorter than 12 digits, which the Luhn algorithm itself does not do.
     */
    static boolean luhn(String digits) {
        if (digits.length() < 12) return false;
        int sum = 0;
        for (int k = 0; k < digits.length(); k++) {
            int d = digits.charAt(digits.length() - 1 - k) - '0';
            if (k % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(Map<String, Object> a) {
        return (Map<String, Object>) a.computeIfAbsent("data", k -> new LinkedHashMap<>());
    }

    static Map<String, Object> add(StubServer.Req r, Map<String, Object> in, String status) {
        if (in == null) throw new StubServer.Fail(406, "Malformed message format");
        String customer = r.userId();
        Map<String, Object> d = data(in);
        String cls = in.get("class") != null ? Json.str(in, "class") : "bankCard";
        if (cls.equals("bankCard")) {
            String pan = Json.str(d, "cardNumber") != null ? Json.str(d, "cardNumber") : Json.str(d, "maskedPANNumber");
            String digits = pan == null ? "" : pan.replaceAll("\\D", "");
            if (digits.length() < 4 || (Json.str(d, "cardNumber") != null && !luhn(digits))) throw new StubServer.Fail(406, "Field 'cardNumber' invalid");
            d.remove("cardNumber");
            d.remove("cvv");
            d.put("maskedPANNumber", "XXXXXXXXXXXX" + digits.substring(digits.length() - 4));
            // The brand comes from the first digit alone: 4 gives VISA, 5 gives MASTERCARD and
            // anything else gives CARD. A Mastercard in the 2221 to 2720 range therefore shows as
            // CARD.
            d.putIfAbsent("cardType", digits.startsWith("4") ? "VISA" : digits.startsWith("5") ? "MASTERCARD" : "CARD");
        }
        if (cls.equals("directDebit") && d.get("iban") != null) {
            String iban = String.valueOf(Json.str(d, "iban")).replace(" ", "");
            // As on the check page, an IBAN of the right shape is taken without its mod-97 check
            // digits being verified.
            if (!iban.matches("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}")) throw new StubServer.Fail(406, "Field 'iban' invalid");
            d.remove("iban");
            d.put("maskedIBANNumber", iban.substring(0, 4) + "XXXX" + iban.substring(iban.length() - 4));
        }
        synchronized (Payments.class) {
            String uid = "PA" + nextAccount.getAndIncrement();
            boolean first = accounts.values().stream().noneMatch(a -> customer.equals(a.get("customer")));
            in.put("uid", uid);
            in.put("class", cls);
            in.put("customer", customer);
            in.put("status", status);
            in.put("valid", status.equals("valid"));
            in.putIfAbsent("label", d.get("maskedPANNumber") != null ? d.get("maskedPANNumber") : d.get("maskedIBANNumber") != null ? d.get("maskedIBANNumber") : cls);
            in.put("default", first || Json.bool(in, "default"));
            in.put("created", Accounts.now());
            d.putIfAbsent("psp", "stubpsp");
            d.putIfAbsent("pspId", "stubpsp-" + (cls.equals("ePurse") ? "epurse" : cls.equals("directDebit") ? "sepa" : "card"));
            d.put("token", "tok_" + uid);
            if (cls.equals("ePurse")) { setBalance(in, 0); d.putIfAbsent("currency", "EUR"); d.putIfAbsent("recipient", customer); d.putIfAbsent("autoRechargeable", true);
                // Its automatic top-up is off until the customer sets it.
                d.putIfAbsent("autoRecharge", Json.map("isActive", false)); }
            accounts.put(uid, in);
            operations.put(uid, new ArrayList<>());
            return in;
        }
    }

    /** An e-purse balance sits in its data, in minor units, as the app's payment method data reads it. */
    static long balance(Map<String, Object> a) { return (long) Json.num(data(a), "balance", 0); }

    /** An e-purse may be deleted only while it is empty. */
    static void setBalance(Map<String, Object> a, long value) { data(a).put("balance", String.valueOf(value)); data(a).put("deletable", value == 0); }

    static Map<String, Object> account(StubServer.Req r, String uid) {
        Map<String, Object> a;
        synchronized (Payments.class) { a = accounts.get(uid); }
        if (a == null || !a.get("customer").equals(r.userId())) throw new StubServer.Fail(404, "Payment account not found");
        return a;
    }

    static boolean hasPaymentMethod(String customerId) {
        synchronized (Payments.class) {
            return accounts.values().stream().anyMatch(a -> customerId.equals(a.get("customer")) && "valid".equals(a.get("status")));
        }
    }

    /** A movement of an e-purse, paid from or into the given account (the e-purse itself for a payment). */
    static void operation(Map<String, Object> a, Map<String, Object> payer, String type, long amount, String order) {
        operations.computeIfAbsent((String) a.get("uid"), k -> new ArrayList<>()).add(Json.map("id", nextOperation.getAndIncrement(),
            "type", type, "amount", String.valueOf(amount), "currency", data(a).get("currency"), "dateAdded", Accounts.now(), "timezone", "UTC",
            "data", Json.map("oldBalance", String.valueOf(balance(a) - amount), "newBalance", String.valueOf(balance(a)), "paymentMethod", payer.get("class"), "maskedPANNumber", data(payer).get("maskedPANNumber"),
                "order", Json.map("id", order, "uri", "/tm/" + StubServer.trademarks.get(0) + "/order/v1/" + order))));
    }

    /** The fields of a confirmation: its JSON body, else its query and form fields. */
    static Map<String, Object> input(StubServer.Req r) {
        if (r.form.isEmpty() && r.body.trim().startsWith("{")) return Json.obj(r.json());
        Map<String, Object> in = new LinkedHashMap<>(r.query);
        in.putAll(r.form);
        return in;
    }

    /** A payment through a wallet or app that is not rebuilt here: its token, psp or return URL, and none of the caller's stored accounts. */
    static boolean thirdParty(Map<String, Object> in) {
        if (in.get("paymentAccountUid") != null || in.get("id") != null) return false;
        for (String k : List.of("googlePayToken", "samsungPayToken", "paymentToken", "psp", "fallbackUrl")) if (in.get(k) != null) return true;
        return false;
    }

    /**
     * Pays the pending sub-order of a session before it is confirmed. Third-party wallets are not rebuilt here,
     * so their confirmations fail; a card or direct-debit account is charged as given; an e-purse must hold the amount.
     */
    static void charge(StubServer.Req r, Parking.Session s) {
        long amount = s.pending == null ? 0 : Math.max(0, (long) s.pending.get("amount")) + (s.confirmed ? 0 : s.serviceFee);
        Map<String, Object> in = input(r);
        if (thirdParty(in)) {
            s.lastTransaction = Json.map("status", "refused", "message", "Payment failed");
            throw new StubServer.Fail(406, "Payment failed");
        }
        if (amount == 0) return;
        String uid = Json.str(in, "id") != null ? Json.str(in, "id") : Json.str(in, "paymentAccountUid");
        synchronized (Payments.class) {
            Map<String, Object> a = uid == null ? null : accounts.get(uid);
            if (uid == null) for (Map<String, Object> o : accounts.values())
                if (s.customerId.equals(o.get("customer")) && "valid".equals(o.get("status")) && (a == null || Json.bool(o, "default"))) a = o;
            if (a == null || !s.customerId.equals(a.get("customer"))) throw new StubServer.Fail(406, "Payment account missing, please contact your administrator");
            if (!"valid".equals(a.get("status"))) throw new StubServer.Fail(406, "Payment rejected");
            if ("ePurse".equals(a.get("class"))) {
                long balance = balance(a);
                if (balance < amount) { s.lastTransaction = Json.map("status", "refused", "message", "Payment rejected"); throw new StubServer.Fail(406, "Payment rejected"); }
                setBalance(a, balance - amount);
                operation(a, a, "payment", -amount, s.id);
            }
            s.paymentAccount = (String) a.get("uid");
            s.lastTransaction = Json.map("status", "confirmed", "message", "Payment accepted", "amount", String.valueOf(amount), "paymentAccount", a.get("uid"));
        }
    }

    // ---------------------------------------------------------------- e-purse top-up orders

    /** A top-up order for one of the caller's e-purses; the amount comes with its confirmation. */
    static StubServer.Res createTopUp(StubServer.Req r, Map<String, Object> body) {
        Map<String, Object> purse = account(r, Json.str(body, "paymentMethodUid"));
        if (!"ePurse".equals(purse.get("class"))) throw new StubServer.Fail(406, "Field 'paymentMethodUid' invalid");
        synchronized (Payments.class) {
            String id = String.valueOf(Parking.nextOrder.incrementAndGet());
            Map<String, Object> t = Json.map("id", id, "customer", r.userId(), "purse", purse.get("uid"), "status", "pending", "amount", 0L);
            topUps.put(id, t);
            return StubServer.json(201, topUpJson(t));
        }
    }

    static Map<String, Object> topUpJson(Map<String, Object> t) {
        Map<String, Object> purse = accounts.get((String) t.get("purse"));
        return Json.map("id", "/tm/" + StubServer.trademarks.get(0) + "/order/v1/" + t.get("id"), "shortId", t.get("id"), "customer", t.get("customer"),
            "platform", "europe", "parkingTicket", null, "orders", List.of(Json.map("channel", "android", "status", t.get("status"), "id", t.get("id"),
                "TopUpOrder", Json.map("class", "ePurse", "pos", null, "version", "1"),
                "TopUpOrderResponse", Json.map("amount", String.valueOf(t.get("amount")), "currency", purse == null ? null : data(purse).get("currency"),
                    "balance", purse == null ? null : String.valueOf(balance(purse)), "paymentAccountUid", t.get("purse"),
                    "topUpSteps", topUpSteps(purse), "paymentMethods", methods((String) t.get("customer"), false)))));
    }

    /** The amounts of the data set that the e-purse can still take under its ceiling, each with its label. */
    static Map<String, Object> topUpSteps(Map<String, Object> purse) {
        Map<String, Object> steps = new LinkedHashMap<>();
        if (purse == null) return steps;
        long room = (long) Json.num(StubServer.data, "ePurseCeiling", 20000) - balance(purse);
        for (Object o : Json.arr(StubServer.data.get("topUpSteps"))) {
            long amount = ((Number) o).longValue();
            if (amount <= room) steps.put(String.valueOf(amount), String.format(java.util.Locale.ROOT, "%.2f %s", amount / 100.0, data(purse).get("currency")));
        }
        return steps;
    }

    /**
     * The caller's valid accounts as an order offers them to pay with ("available"; e-purses only where asked), then
     * each card provider of the data set ("missing_token"), with the card types it accepts, for a card not yet stored.
     */
    static List<Object> methods(String customerId, boolean withEPurse) {
        List<Object> out = new ArrayList<>();
        synchronized (Payments.class) {
            for (Map<String, Object> a : accounts.values()) {
                Map<String, Object> d = data(a);
                boolean purse = "ePurse".equals(a.get("class"));
                if (!customerId.equals(a.get("customer")) || !"valid".equals(a.get("status")) || (purse && !withEPurse)) continue;
                out.add(Json.map("uid", a.get("uid"), "type", a.get("class"), "psp", purse ? "ePurse" : d.get("psp"), "name", d.get("pspId"),
                    "status", "available", "default", Json.bool(a, "default") ? "yes" : "no", "label", a.get("label"), "token", d.get("token"),
                    "maskedPANNumber", d.get("maskedPANNumber"), "cardType", d.get("cardType"), "expiryDate", d.get("expiryDate"),
                    "balance", d.get("balance"), "recipient", d.get("recipient"), "defaultCurrency", d.get("currency")));
            }
        }
        for (Object o : Json.arr(StubServer.data.get("psps"))) {
            Map<String, Object> psp = Json.obj(o);
            if ("bankCard".equals(psp.get("class"))) out.add(Json.map("type", psp.get("class"), "psp", psp.get("psp"), "name", psp.get("pspId"),
                "status", "missing_token", "merchantId", psp.get("merchantId"), "cardTypeAccepted", psp.get("cardTypeAccepted"),
                "defaultTitle", psp.get("defaultTitle"), "description", psp.get("description"), "defaultCurrency", psp.get("defaultCurrency")));
        }
        return out;
    }

    /** Confirms a top-up: the paying account must be the caller's valid card or debit account; the e-purse is raised by the amount. */
    static StubServer.Res confirmTopUp(StubServer.Req r, Map<String, Object> t) {
        if (!t.get("customer").equals(r.userId())) throw new StubServer.Fail(404, "Order not found");
        Map<String, Object> body = input(r);
        if (thirdParty(body)) throw new StubServer.Fail(406, "Payment failed");
        long amount = Math.round(Json.num(body, "topUpAmount", 0) * 100);
        String payer = Json.str(body, "paymentAccountUid") != null ? Json.str(body, "paymentAccountUid") : Json.str(body, "id");
        Map<String, Object> card = account(r, String.valueOf(payer));
        synchronized (Payments.class) {
            if (!"pending".equals(t.get("status"))) throw new StubServer.Fail(406, "Order cannot be modified");
            Map<String, Object> purse = accounts.get((String) t.get("purse"));
            long ceiling = (long) Json.num(StubServer.data, "ePurseCeiling", 20000);
            if (amount <= 0 || Payments.balance(purse) + amount > ceiling) throw new StubServer.Fail(406, "Field 'topUpAmount' invalid");
            if (!"valid".equals(card.get("status")) || "ePurse".equals(card.get("class"))) throw new StubServer.Fail(406, "Payment rejected");
            setBalance(purse, Payments.balance(purse) + amount);
            operation(purse, card, "topUp", amount, (String) t.get("id"));
            t.put("amount", amount);
            t.put("status", "confirmed");
            return StubServer.json(200, topUpJson(t));
        }
    }

    // ---------------------------------------------------------------- billing

    static void billingRoutes() {
        StubServer.route("GET", "search/billing/account/", StubServer.Auth.USER, r -> {
            Map<String, Object> c = Accounts.own(r, r.query.getOrDefault("customerId", r.userId()));
            return StubServer.json(200, List.of(billingAccount(c)));
        });
        StubServer.route("PATCH", "billing/account/v1/{x}/", StubServer.Auth.USER, r -> {
            Map<String, Object> c = Accounts.own(r, r.userId());
            Map<String, Object> b = billingAccount(c);
            if (!String.valueOf(b.get("id")).equals(r.p(0))) throw new StubServer.Fail(404, "Billing account not found");
            Object in = r.json();
            synchronized (Accounts.class) {
                if (in instanceof List) for (Object op : Json.arr(in)) Accounts.patch(b, Json.obj(op));
                else Json.obj(b.get("data")).putAll(Json.obj(Json.obj(in).getOrDefault("data", in)));
            }
            return StubServer.json(200, b);
        });
        StubServer.route("GET", "billing/invoice/v1/", StubServer.Auth.USER, r -> Accounts.paged(invoices(r.userId(), r.header("Host")), r));
        StubServer.route("GET", "search/billing/invoice/", StubServer.Auth.USER, r -> {
            List<Object> out = new ArrayList<>();
            for (Object o : invoices(r.userId(), r.header("Host")))
                if ((r.query.get("status") == null || r.query.get("status").equals(Json.obj(o).get("status")))
                    && (r.query.get("documentNumber") == null || r.query.get("documentNumber").equals(Json.obj(o).get("externalNumber")))) out.add(o);
            return Accounts.paged(out, r);
        });
        StubServer.route("GET", "billing/invoice/v1/{x}/pdf/", StubServer.Auth.USER, r -> {
            for (Object o : invoices(r.userId(), r.header("Host")))
                if (String.valueOf(Json.obj(o).get("id")).equals(r.p(0))) return new StubServer.Res(200, "application/pdf", pdf(Json.obj(o)))
                    .with("Content-Disposition", "attachment; filename=invoice_" + r.p(0) + ".pdf");
            throw new StubServer.Fail(404, "Invoice not found");
        });
        StubServer.route("GET", "billing/rateplan/v1/", StubServer.Auth.USER, r -> {
            Map<String, Object> sub;
            synchronized (Payments.class) { sub = subscriptions.get(r.userId()); }
            boolean discount = "WELCOME".equalsIgnoreCase(r.query.get("discountCode"));
            long fee = Long.parseLong((String) StubServer.data.get("registrationFee"));
            // Each fee also without VAT, as business customers are shown it.
            List<Object> plans = new ArrayList<>();
            for (Object o : Json.arr(StubServer.data.get("ratePlans"))) {
                Map<String, Object> plan = Json.obj(Json.copy(o));
                for (String k : List.of("serviceFeeAmount", "serviceFeeMinAmount"))
                    if (plan.get(k) != null) plan.put(k.replace("Amount", "TaxFreeAmount"), taxFree(Long.parseLong((String) plan.get(k))));
                plans.add(plan);
            }
            return StubServer.json(200, Json.map("displayRegistrationFee", sub == null, "displayPromoCode", true, "isSubscriptionEditable", true,
                "subscriptionId", sub == null ? null : sub.get("id"), "subscriptionRatePlanId", sub == null ? null : sub.get("productRatePlanId"),
                "registrationFeeAmount", String.valueOf(fee), "registrationFeeDiscountedAmount", String.valueOf(discount ? fee / 2 : fee),
                "registrationFeeTaxFreeAmount", taxFree(fee), "registrationFeeDiscountedTaxFreeAmount", taxFree(discount ? fee / 2 : fee),
                "ratePlans", plans));
        });
        StubServer.route("GET", "/invoice/pay/{x}", StubServer.Auth.NONE, Payments::invoicePage);
        StubServer.route("POST", "/invoice/pay/{x}", StubServer.Auth.NONE, Payments::invoicePage);
        StubServer.route("POST", "billing/subscription/v1/", StubServer.Auth.USER, r -> subscribe(r, null));
        StubServer.route("PATCH", "billing/subscription/v1/{x}/", StubServer.Auth.USER, r -> subscribe(r, r.p(0)));
    }

    /** An amount with VAT (minor units) without it, at the data set's rate. */
    static String taxFree(long amount) {
        return String.valueOf(Math.round(amount * 100.0 / (100 + Json.num(StubServer.data, "vatPercent", 0))));
    }

    static Map<String, Object> billingAccount(Map<String, Object> c) {
        synchronized (Accounts.class) {
            return Json.obj(c.computeIfAbsent("billingAccount", k -> Json.map("id", Long.parseLong((String) c.get("id")) + 70000,
                "customer", c.get("id"), "data", Json.map("email", null, "givenName", Json.str(Accounts.person(c), "givenName"),
                    "familyName", Json.str(Accounts.person(c), "familyName")))));
        }
    }

    static StubServer.Res subscribe(StubServer.Req r, String id) {
        Object body = r.json();
        Map<String, Object> in = Json.obj(body);
        // A change of plan comes as a JSON patch: a replace of /ratePlanId.
        if (Json.arr(body) != null) for (Object op : Json.arr(body))
            if ("/ratePlanId".equals(Json.str(Json.obj(op), "path"))) in = Json.map("ratePlanId", Json.obj(op).get("value"));
        String plan = Json.str(in, "productRatePlanId") != null ? Json.str(in, "productRatePlanId") : Json.str(in, "ratePlanId");
        boolean known = false;
        for (Object o : Json.arr(StubServer.data.get("ratePlans"))) known |= Json.obj(o).get("id").equals(plan);
        if (!known) throw new StubServer.Fail(404, "Rate plan not found");
        synchronized (Payments.class) {
            Map<String, Object> old = subscriptions.get(r.userId());
            if (id != null && (old == null || !old.get("id").equals(id))) throw new StubServer.Fail(404, "Subscription not found");
            Map<String, Object> sub = Json.map("id", old == null ? "SUB" + r.userId() : old.get("id"), "productRatePlanId", plan,
                "previousRatePlanId", old == null ? null : old.get("productRatePlanId"),
                "effectiveDate", old == null ? Accounts.now() : YearMonth.now(ZoneOffset.UTC).plusMonths(1).atDay(1) + "T00:00:00Z");
            subscriptions.put(r.userId(), sub);
            return StubServer.json(old == null ? 201 : 200, sub);
        }
    }

    /**
     * One invoice a month in which the customer paid sessions or billed product orders: their sum, paid by the account that paid them.
     * This month's is open: what its pay link's page (on [host]) has not taken yet is due.
     */
    static List<Object> invoices(String customerId, String host) {
        Map<YearMonth, long[]> months = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        String currency = "EUR";
        synchronized (Parking.class) {
            for (Parking.Session s : Parking.sessions.values()) {
                if (!s.customerId.equals(customerId) || !s.confirmed || s.paid + s.serviceFee <= 0) continue;
                months.computeIfAbsent(YearMonth.from(s.start.atZone(ZoneOffset.UTC)), k -> new long[1])[0] += s.paid + s.serviceFee;
                currency = (String) Parking.facility(s.pos.get("parkCode")).get("currency");
            }
        }
        synchronized (Extras.class) {
            // Product orders paid on the invoice, in the month they were confirmed.
            for (Map<String, Object> o : Extras.orders.values())
                if (customerId.equals(o.get("customer")) && Json.bool(o, "billed"))
                    months.computeIfAbsent(YearMonth.from(Parking.parseTime((String) o.get("paidAt"), Instant.now())
                        .atZone(ZoneOffset.UTC)), k -> new long[1])[0] += ((Number) o.get("amount")).longValue();
        }
        List<Object> out = new ArrayList<>();
        YearMonth now = YearMonth.now(ZoneOffset.UTC);
        for (Map.Entry<YearMonth, long[]> e : months.entrySet()) {
            boolean open = e.getKey().equals(now);
            long id = Long.parseLong(customerId) * 1000 + e.getKey().getYear() % 100 * 12 + e.getKey().getMonthValue();
            long due;
            synchronized (Payments.class) { due = open ? e.getValue()[0] - invoicePayments.getOrDefault(id, 0L) : 0; }
            out.add(Json.map("id", id, "amount", String.valueOf(e.getValue()[0]), "currency", currency, "externalId", "INV-" + id,
                "externalNumber", e.getKey() + "-" + customerId, "status", open ? "draft" : "posted", "paymentStatus", due > 0 ? "not_paid" : "paid",
                "issueDate", e.getKey().plusMonths(1).atDay(1) + "T00:00:00Z", "dueDate", e.getKey().plusMonths(1).atDay(15) + "T00:00:00Z",
                "created", e.getKey().atDay(1) + "T00:00:00Z", "updated", Accounts.now(), "amountBalance", String.valueOf(due),
                "payLink", due > 0 ? "http://" + host + "/invoice/pay/" + id : null, "payLinkExpirationDate", due > 0 ? e.getKey().plusMonths(1).atDay(15).toString() : null));
        }
        return out;
    }

    /** An invoice's pay link: a card form for what it owes; a valid card (as the provider's card form takes) pays it, another is refused. */
    static StubServer.Res invoicePage(StubServer.Req r) {
        long id = Long.parseLong(r.p(0));
        Map<String, Object> inv = null;
        for (Object o : invoices(String.valueOf(id / 1000), r.header("Host"))) if (Json.obj(o).get("id").equals(id)) inv = Json.obj(o);
        if (inv == null || inv.get("payLink") == null) throw new StubServer.Fail(404, "Invoice not found");
        String digits = String.valueOf(r.form.get("cardNumber")).replaceAll("\\D", ""), expiry = String.valueOf(r.form.get("expiry")).replaceAll("\\D", "");
        long due = Long.parseLong((String) inv.get("amountBalance"));
        String text = StubServer.esc("Invoice " + inv.get("externalNumber") + ": " + String.format(java.util.Locale.ROOT, "%.2f %s", due / 100.0, inv.get("currency")));
        // As on the provider's card form, a number that passes the Luhn sum and any four expiry
        // digits count as a valid card, whatever month or year those digits give.
        boolean paid = luhn(digits) && expiry.length() == 4;
        if (paid) synchronized (Payments.class) { invoicePayments.merge(id, due, Long::sum); }
        return new StubServer.Res(200, "text/html; charset=utf-8", ("<html><body>" + (paid ? "<p>" + text + " paid.</p>" : "<form method=\"post\"><p>" + text
            + "</p>" + (r.form.containsKey("cardNumber") ? "<p>Card refused.</p>" : "") + "<input name=\"cardNumber\" placeholder=\"Card number\"/><input name=\"expiry\" placeholder=\"MMYY\"/><button type=\"submit\">Pay</button></form>")
            + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF that states the invoice. */
    static byte[] pdf(Map<String, Object> inv) {
        String text = "Invoice " + inv.get("externalNumber") + "  amount " + String.format(java.util.Locale.ROOT, "%.2f", Long.parseLong((String) inv.get("amount")) / 100.0)
            + " " + inv.get("currency") + "  status " + inv.get("paymentStatus");
        String stream = "BT /F1 12 Tf 50 780 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objects.length; k++) {
            offsets.add(b.length());
            b.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
