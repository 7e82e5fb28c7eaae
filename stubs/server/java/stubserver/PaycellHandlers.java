// Stand-in for the card payment server (Paycell), which can't be reached here: the card-token post
// (/paycell/card-token, XML in, bare JSON out) and the payment paths under /api/paycell/. It keeps
// each user's saved cards, the 3D sessions it opened and the payments taken, and refuses a card whose
// number fails the Luhn check or whose expiry is malformed or past. No bank is asked: the 3D session
// stands for the bank's check, and a payment is taken when the session matches the card and package.
// The paid packages are what ProfileHandlers shows as owned and PremiumHandlers cancels.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PaycellHandlers {

    /** The card-token refusal, in the shape PaycellRepository reads (operationResultDescription). */
    static final String INVALID_CARD = "Kart bilgileri geçersiz, lütfen kontrol ediniz.";

    private static final class Card {
        final String id, number, alias;
        Card(String id, String number, String alias) {
            this.id = id;
            this.number = number;
            this.alias = alias;
        }
    }

    private static final class Session {
        final String cardToken, cardId;
        final int packageId;
        Session(String cardToken, String cardId, int packageId) {
            this.cardToken = cardToken;
            this.cardId = cardId;
            this.packageId = packageId;
        }
    }

    /** A package paid by card: what the user owns until it is cancelled and its period ends. */
    static final class Payment {
        final String subscriptionId = UUID.randomUUID().toString();
        final JsonObject pack;
        final LocalDate paidOn;
        boolean cancelled;
        Payment(JsonObject pack, LocalDate paidOn) {
            this.pack = pack;
            this.paidOn = paidOn;
        }

        /** The last day the package runs: one charging period after it was paid. */
        LocalDate end() {
            String period = pack.get("chargingPeriod").getAsString();
            return "MONTHLY".equals(period) ? paidOn.plusMonths(1) : "WEEKLY".equals(period) ? paidOn.plusWeeks(1) : paidOn;
        }

        /** True while the package runs on the day (up to its last day). */
        boolean runsOn(LocalDate day) {
            return !end().isBefore(day);
        }

        /** A running subscription may be cancelled once; a one-time package may not. */
        boolean cancelable() {
            return !cancelled && !"ONE_TIME".equals(pack.get("chargingPeriod").getAsString());
        }
    }

    private final Store store;
    /** card token -> card number, from the card-token post (tokens are not tied to a user). */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<Card>> cards = new HashMap<>();
    private final Map<String, List<Payment>> payments = new HashMap<>();

    PaycellHandlers(Store store) {
        this.store = store;
    }

    /** The user's payments, oldest first (an empty list for nobody). */
    synchronized List<Payment> payments(String user) {
        return user == null ? new ArrayList<>() : payments.computeIfAbsent(user, u -> new ArrayList<>());
    }

    void register(Router r) {
        r.openRoute("POST", "/paycell/card-token", q -> Router.Response.json(cardToken(q.body)));
        r.route("GET", "/api/paycell/terms", q -> Router.Response.json(Json.ok(new JsonObject())));
        r.route("GET", "/api/paycell/card-list", q -> signedIn(q, user -> {
            JsonArray out = new JsonArray();
            for (Card c : cards(user)) {
                JsonObject o = new JsonObject();
                o.addProperty("paymentMethodID", c.id);
                o.addProperty("paymentMethodNumber", c.number.substring(0, 6) + "******" + c.number.substring(c.number.length() - 4));
                o.addProperty("alias", c.alias);
                o.addProperty("issuerBankDescription", "Banka");
                o.addProperty("isDefault", out.size() == 0);
                out.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("cards", out);
            return Json.ok(data);
        }));
        r.route("POST", "/api/paycell/3d-session-id", q -> signedIn(q, user -> {
            JsonObject b = q.json();
            String token = str(b, "cardToken"), cardId = str(b, "cardId");
            JsonObject pack = pack(str(b, "packageID"));
            if (pack == null) return Json.refused("404", "No package " + str(b, "packageID"));
            if (token != null ? !tokens.containsKey(token) : card(user, cardId) == null) {
                return Json.refused("90010", "Kart bulunamadı.");
            }
            String id = UUID.randomUUID().toString();
            sessions.put(id, new Session(token, token != null ? null : cardId, pack.get("id").getAsInt()));
            JsonObject data = new JsonObject();
            data.addProperty("threeDSessionID", id);
            data.addProperty("amount", pack.get("price").getAsString());
            return Json.ok(data);
        }));
        r.route("POST", "/api/paycell/create-payment-method", q -> signedIn(q, user -> {
            JsonObject b = q.json();
            Session s = sessions.get(str(b, "threeDSessionId"));
            String token = str(b, "cardToken");
            if (s == null || s.cardToken == null || !s.cardToken.equals(token)) {
                return Json.refused("90020", "3D doğrulaması bulunamadı.");
            }
            String alias = str(b, "cardAlias");
            Card c = new Card(UUID.randomUUID().toString(), tokens.get(token), alias == null ? "Kartım" : alias);
            cards(user).add(c);
            JsonObject data = new JsonObject();
            data.addProperty("paymentMethodID", c.id);
            return Json.ok(data);
        }));
        r.route("POST", "/api/paycell/pay", q -> signedIn(q, user -> {
            JsonObject b = q.json();
            Session s = sessions.get(str(b, "threeDSessionId"));
            Card c = card(user, str(b, "paymentMethodID"));
            JsonObject pack = pack(str(b, "packageId"));
            if (s == null || c == null || pack == null || s.packageId != pack.get("id").getAsInt()
                    || !(c.id.equals(s.cardId) || (s.cardToken != null && c.number.equals(tokens.get(s.cardToken))))) {
                return Json.refused("90030", "Ödeme alınamadı.");
            }
            sessions.remove(str(b, "threeDSessionId"));
            payments(user).add(new Payment(pack, store.now().toLocalDate()));
            return Json.ok(new JsonObject());
        }));
        r.route("POST", "/api/paycell/delete-payment-method", q -> signedIn(q, user -> {
            Card c = card(user, str(q.json(), "paymentMethodID"));
            if (c == null) return Json.refused("90010", "Kart bulunamadı.");
            cards(user).remove(c);
            return Json.ok(new JsonObject());
        }));
    }

    private interface UserCall {
        JsonObject call(String user);
    }

    private synchronized Router.Response signedIn(Router.Request q, UserCall call) {
        String user = store.userOf(q.token);
        if (user == null) return Router.Response.json(Json.refused("401", "Bu işlem için giriş yapmalısınız."));
        return Router.Response.json(call.call(user));
    }

    /** Reads the XML card request; a good card gets a token, a malformed one the refusal. */
    private synchronized JsonObject cardToken(String xml) {
        String number = tag(xml, "ccNo"), month = tag(xml, "expDateMonth"), year = tag(xml, "expDateYear");
        JsonObject o = new JsonObject();
        if (!luhn(number) || !current(month, year)) {
            o.addProperty("operationResultCode", "1");
            o.addProperty("operationResultDescription", INVALID_CARD);
            return o;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, number);
        o.addProperty("token", token);
        o.addProperty("operationResultCode", "0");
        o.addProperty("operationResultDescription", "Success");
        return o;
    }

    private List<Card> cards(String user) {
        return cards.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private Card card(String user, String id) {
        for (Card c : cards(user)) if (c.id.equals(id)) return c;
        return null;
    }

    private JsonObject pack(String id) {
        for (JsonElement e : store.packages) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** MM and YY (or YYYY) of a month not yet past. */
    private boolean current(String month, String year) {
        if (!month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")) return false;
        int m = Integer.parseInt(month), y = Integer.parseInt(year);
        if (m < 1 || m > 12) return false;
        return !YearMonth.of(y < 100 ? 2000 + y : y, m).isBefore(YearMonth.from(store.now().toLocalDate()));
    }
}
