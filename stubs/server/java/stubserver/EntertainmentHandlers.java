// Stand-in for the app's backend, which can't be reached here: the "every goal 100 MB" game of the
// local test server (EntertainmentService paths): one free match a day per user, and a claim of
// 100 MB per goal once the match has finished, the confirmation-code ways and the extra claim
// packages. Games are kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class EntertainmentHandlers {

    private static final int DAILY_COUNT = 1;

    private static final class Game {
        int id;
        String matchId;
        LocalDate day;
        boolean claimed;
    }

    /** How long an issued confirmation code is valid. */
    private static final int CODE_SECONDS = 180;
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** An action waiting for its confirmation code. */
    private static final class Pending {
        String action, subject;
        int code;
        java.time.LocalDateTime expires;
    }

    private final Store store;
    private final FixtureHandlers fixtures;
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final Map<String, List<Game>> games = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    EntertainmentHandlers(Store store, FixtureHandlers fixtures) {
        this.store = store;
        this.fixtures = fixtures;
    }

    void register(Router r) {
        r.route("GET", "/api/entertainment/v2/each-goal-claims", q -> Router.Response.json(claims(store.userOf(q.token))));
        r.route("GET", "/api/entertainment/matches", q -> Router.Response.json(fixtures.byTournament(
                m -> "NOT_STARTED".equals(store.state(m).status) && m.status == null
                        && m.kickoff.isBefore(store.now().plusDays(7)))));
        r.route("POST", "/api/entertainment/v2/play-each-goal", q ->
                Router.Response.json(play(store.userOf(q.token), AuthHandlers.str(q.json(), "matchHashKey"))));
        // The confirmed ways: a code is issued (it would go out by SMS), then confirm-and-play plays
        // the match and extra-claim-paid-confirm buys the package, which no payment here can pay.
        r.route("POST", "/api/entertainment/play-each-goal-confirmation", q -> {
            String user = store.userOf(q.token);
            if (user == null) return Router.Response.error(401, "Oynamak için giriş yapın.");
            String matchId = AuthHandlers.str(q.json(), "matchHashKey");
            if (matchId == null || store.match(matchId) == null) throw new IllegalArgumentException("No match " + matchId);
            return Router.Response.json(confirmation(user, "PLAY", matchId, "Maç seçimi onayı"));
        });
        r.route("POST", "/api/entertainment/extra-claim-purchase-confirmation-code", q -> {
            String user = store.userOf(q.token);
            if (user == null) return Router.Response.error(401, "Paket almak için giriş yapın.");
            String packageId = AuthHandlers.str(q.json(), "packageId");
            if (extraPackage(packageId) == null) throw new IllegalArgumentException("No package " + packageId);
            return Router.Response.json(confirmation(user, "PAY", packageId, "Ek hak paketi onayı"));
        });
        r.route("POST", "/api/entertainment/confirm-and-play", q -> {
            String user = store.userOf(q.token);
            Pending p = confirmed(user, "PLAY", q.json());
            if (p == null) return Router.Response.json(result(false, "Onay kodu hatalı ya da süresi doldu."));
            return Router.Response.json(play(user, p.subject));
        });
        r.route("POST", "/api/entertainment/extra-claim-paid-confirm", q -> {
            Pending p = confirmed(store.userOf(q.token), "PAY", q.json());
            if (p == null) return Router.Response.json(result(false, "Onay kodu hatalı ya da süresi doldu."));
            return Router.Response.json(result(false, "Ödeme alınamadı."));
        });
        r.route("GET", "/api/entertainment/extra-claim-packages", q -> {
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : store.packages) {
                JsonObject p = e.getAsJsonObject();
                if (!"BUGIBI".equals(p.get("group").getAsString())) continue;
                JsonObject o = new JsonObject();
                o.addProperty("packageId", p.get("id").getAsString());
                o.addProperty("description", p.get("packageName").getAsString() + " - " + p.get("price").getAsString()
                        + " " + p.get("localCurrency").getAsString());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("packageInfo", "Günlük hakkınız bittiğinde ek hak paketleriyle oynamaya devam edebilirsiniz.");
            o.add("extraClaimPackages", list);
            return Router.Response.json(o);
        });
        r.route("GET", "/api/entertainment/played-games", q -> {
            JsonArray list = new JsonArray();
            for (Game g : games.getOrDefault(String.valueOf(store.userOf(q.token)), List.of())) {
                Store.Match m = store.match(g.matchId);
                Store.MatchState s = store.state(m);
                int goals = s.home + s.away;
                JsonObject o = new JsonObject();
                o.addProperty("playedGameId", g.id);
                o.addProperty("buttonName", g.claimed ? "Kazanıldı" : s.completed ? (goals * 100) + " MB Kazan" : "Maç bekleniyor");
                o.addProperty("buttonIsActive", !g.claimed && s.completed && goals > 0);
                o.add("match", fixtures.matchJson(m));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", "Oynadığım Maçlar");
            o.add("playedEachGoal100MbList", list);
            return Router.Response.json(o);
        });
        r.route("POST", "/api/entertainment/manuel-activation-package", q -> {
            String user = store.userOf(q.token);
            int id = q.json().has("playedGameId") ? q.json().get("playedGameId").getAsInt() : -1;
            for (Game g : games.getOrDefault(String.valueOf(user), List.of())) {
                if (g.id != id) continue;
                Store.MatchState s = store.state(store.match(g.matchId));
                if (g.claimed || !s.completed || s.home + s.away == 0) {
                    return Router.Response.json(result(false, "Bu oyun için kazanılacak paket yok."));
                }
                g.claimed = true;
                return Router.Response.json(result(true, ((s.home + s.away) * 100) + " MB hattınıza tanımlandı."));
            }
            return Router.Response.json(result(false, "Oyun bulunamadı."));
        });
    }

    /** Picks the match for the user's game of the day. */
    private JsonObject play(String user, String matchId) {
        if (user == null) return result(false, "Oynamak için giriş yapın.");
        Store.Match m = matchId == null ? null : store.match(matchId);
        if (m == null) return result(false, "Maç bulunamadı.");
        if (!"NOT_STARTED".equals(store.state(m).status) || m.status != null) {
            return result(false, "Bu maç için oyun kapandı.");
        }
        if (playedToday(user) >= DAILY_COUNT) return result(false, "Bugünkü hakkınızı kullandınız.");
        Game g = new Game();
        g.id = nextId.getAndIncrement();
        g.matchId = m.matchId;
        g.day = store.now().toLocalDate();
        games.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(g);
        return result(true, "Maç seçildi. Her gol için 100 MB kazanacaksınız.");
    }

    /** Issues a new code for the user's action on subject (a match or a package id). */
    private JsonObject confirmation(String user, String action, String subject, String title) {
        Pending p = new Pending();
        p.action = action;
        p.subject = subject;
        p.code = 1000 + RANDOM.nextInt(9000);
        p.expires = store.now().plusSeconds(CODE_SECONDS);
        pending.put(user, p);
        JsonObject o = new JsonObject();
        o.addProperty("remaningExpireTime", CODE_SECONDS);
        o.addProperty("expiredDisplayMessage", "Onay kodunun süresi doldu. Lütfen yeni kod isteyin.");
        o.addProperty("mainTitle", title);
        o.addProperty("title", "Hattınıza gönderilen onay kodunu girin.");
        o.addProperty("doubleOptinInfoMessage", "Kod " + (CODE_SECONDS / 60) + " dakika geçerlidir.");
        return o;
    }

    /** The user's pending action when the posted code matches it in time; the code is used up. */
    private Pending confirmed(String user, String action, JsonObject body) {
        if (user == null) return null;
        Pending p = pending.get(user);
        if (p == null || !p.action.equals(action) || store.now().isAfter(p.expires)) return null;
        if (!body.has("code") || body.get("code").isJsonNull()) throw new IllegalArgumentException("code is required");
        if (body.get("code").getAsInt() != p.code) return null;
        pending.remove(user, p);
        return p;
    }

    private JsonObject extraPackage(String packageId) {
        for (com.google.gson.JsonElement e : store.packages) {
            JsonObject p = e.getAsJsonObject();
            if ("BUGIBI".equals(p.get("group").getAsString()) && p.get("id").getAsString().equals(packageId)) return p;
        }
        return null;
    }

    private int playedToday(String user) {
        int n = 0;
        for (Game g : games.getOrDefault(user, List.of())) if (g.day.equals(store.now().toLocalDate())) n++;
        return n;
    }

    private JsonObject claims(String user) {
        int today = user == null ? 0 : playedToday(user);
        boolean canPlay = user != null && today < DAILY_COUNT;
        String message = user == null ? "Oynamak için giriş yapın." : canPlay ? "Bugün bir maç seçebilirsiniz." : "Bugünkü hakkınızı kullandınız.";
        JsonObject claims = new JsonObject();
        claims.addProperty("canPlay", canPlay);
        claims.addProperty("canPlayFree", canPlay);
        claims.addProperty("message", message);
        claims.addProperty("dailyCount", DAILY_COUNT);
        claims.addProperty("todayPlayedCount", today);
        claims.addProperty("weekPlayedCount", user == null ? 0 : games.getOrDefault(user, List.of()).size());
        claims.addProperty("packagePlayableCount", 0);
        claims.add("subsInfoList", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("canPlayFree", canPlay);
        o.addProperty("canPlay", canPlay);
        o.addProperty("dailyCount", DAILY_COUNT);
        o.addProperty("message", message);
        o.addProperty("todayPlayedCount", today);
        o.add("userClaims", claims);
        o.addProperty("sysabexSubscriber", false);
        return o;
    }

    private static JsonObject result(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }
}
