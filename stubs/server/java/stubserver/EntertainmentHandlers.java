// Stand-in for the app's backend, which can't be reached here: the "every goal 100 MB" game of the
// local test server (EntertainmentService paths): one free match a day per user, then the claims of
// the line's weekly package, each used only with a confirmation code sent by SMS; a claim of 100 MB
// per goal once the match has finished; the extra claim packages, which no payment here can pay;
// and the invite-a-friend paths. Games, codes, sent SMS and invitations are kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class EntertainmentHandlers {

    private static final int DAILY_COUNT = 1;
    /** Claims of the line's package a week, played after the free one by confirmation code. */
    private static final int WEEKLY_PACKAGE = 1;

    private static final class Game {
        int id;
        String matchId;
        LocalDate day;
        boolean claimed, confirmed;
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
    /** Numbers each user invited. */
    private final Map<String, Set<String>> invited = new ConcurrentHashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    EntertainmentHandlers(Store store, FixtureHandlers fixtures) {
        this.store = store;
        this.fixtures = fixtures;
    }

    void register(Router r) {
        r.route("GET", "/api/entertainment/v2/each-goal-claims", q -> Router.Response.json(claims(store.userOf(q.token))));
        // The matches of the coming week that the user has not chosen yet.
        r.route("GET", "/api/entertainment/matches", q -> Router.Response.json(fixtures.byTournament(
                m -> "NOT_STARTED".equals(store.state(m).status) && m.status == null
                        && m.kickoff.isBefore(store.now().plusDays(7)) && !chosen(store.userOf(q.token), m.matchId))));
        r.route("POST", "/api/entertainment/v2/play-each-goal", q ->
                Router.Response.json(play(store.userOf(q.token), AuthHandlers.str(q.json(), "matchHashKey"), false)));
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
            if (p == null) return Router.Response.json(refusal(user));
            return Router.Response.json(play(user, p.subject, true));
        });
        r.route("POST", "/api/entertainment/extra-claim-paid-confirm", q -> {
            Pending p = confirmed(store.userOf(q.token), "PAY", q.json());
            if (p == null) return Router.Response.json(refusal(store.userOf(q.token)));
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
        r.route("GET", "/api/account/subscription/invite-friend-info", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("title", "Arkadaşını Davet Et");
            o.addProperty("infoText", "Arkadaşlarını davet et, takımının indirme payını artır.");
            o.addProperty("detailTitle", "Takımını büyüt");
            o.addProperty("detailInfoText", "Rehberinden bir arkadaşını seç, davet SMS'ini gönder.");
            o.addProperty("warningTitle", "Bilgi");
            o.addProperty("warningInfoText", "Her davette rehberinden bir kişi seçebilirsin.");
            o.addProperty("open", true);
            return Router.Response.json(Json.ok(o));
        });
        r.route("GET", "/api/account/subscription/friend-invitation-message", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("smsText", "GollerCepte'yi indir, maçları cebinden takip et: " + "https://gollercepte.example/indir");
            return Router.Response.json(Json.ok(o));
        });
        r.route("POST", "/api/account/subscription/v2/invite-friend", q -> {
            String user = store.userOf(q.token);
            if (user == null) return Router.Response.error(401, "Davet için giriş yapın.");
            JsonObject body = q.json();
            String app = AuthHandlers.str(body, "senderAppName");
            if (!body.has("msisdnToSendList") || app == null) throw new IllegalArgumentException("msisdnToSendList and senderAppName are required");
            Set<String> mine = invited.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
            for (com.google.gson.JsonElement e : body.getAsJsonArray("msisdnToSendList")) {
                String n = e.getAsString().replaceAll("[^0-9]", "");
                if (n.length() < 10) return Router.Response.json(Json.ok(invitation(false, "Geçerli bir telefon numarası seçin.")));
                n = n.substring(n.length() - 10);
                if (invitedAnywhere(n)) return Router.Response.json(Json.ok(invitation(false, "Bu numara daha önce davet edildi.")));
                mine.add(n);
                downloads.merge(app, 1, Integer::sum);
            }
            return Router.Response.json(Json.ok(invitation(true, "Davetiniz kaydedildi.")));
        });
        // Downloads of each club's app: a base share plus one for each invitation sent from it.
        r.route("GET", "/api/entertainment/store-download-chart", q -> {
            JsonArray list = new JsonArray();
            String[][] apps = {{"bjk", "GC 1903"}, {"gs", "GC 1905"}, {"fb", "GC 1907"}, {"ts", "GC 1967"}};
            for (int i = 0; i < apps.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("appName", apps[i][1]);
                o.addProperty("downloadCount", 40 - 10 * i + downloads.getOrDefault(apps[i][0], 0));
                o.addProperty("teamId", apps[i][0]);
                list.add(o);
            }
            return Router.Response.json(list);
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

    /** Picks a match: with the day's free claim, or (confirmed by code) with a claim of the week's package. */
    private JsonObject play(String user, String matchId, boolean confirmed) {
        if (user == null) return result(false, "Oynamak için giriş yapın.");
        Store.Match m = matchId == null ? null : store.match(matchId);
        if (m == null) return result(false, "Maç bulunamadı.");
        if (!"NOT_STARTED".equals(store.state(m).status) || m.status != null) {
            return result(false, "Bu maç için oyun kapandı.");
        }
        if (confirmed ? packagePlayed(user) >= WEEKLY_PACKAGE : playedToday(user) >= DAILY_COUNT) {
            return result(false, NO_CLAIMS);
        }
        if (chosen(user, m.matchId)) return result(false, "Bu maçı zaten seçtiniz.");
        Game g = new Game();
        g.id = nextId.getAndIncrement();
        g.matchId = m.matchId;
        g.day = store.now().toLocalDate();
        g.confirmed = confirmed;
        games.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(g);
        return result(true, "Maç seçildi. Her gol için 100 MB kazanacaksınız.");
    }

    private static final String NO_CLAIMS = "Bu hafta için oyun hakkınız kalmadı.";

    /** Issues a new code for the user's action on subject (a match or a package id). */
    private JsonObject confirmation(String user, String action, String subject, String title) {
        Pending p = new Pending();
        p.action = action;
        p.subject = subject;
        p.code = 1000 + RANDOM.nextInt(9000);
        p.expires = store.now().plusSeconds(CODE_SECONDS);
        pending.put(user, p);
        store.sms.add(user + ": GollerCepte onay kodunuz: " + p.code + ". Kod " + (CODE_SECONDS / 60) + " dakika geçerlidir.");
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

    /** The refusal of a code: expired when the user's code ran out, wrong otherwise. */
    private JsonObject refusal(String user) {
        Pending p = user == null ? null : pending.get(user);
        return result(false, p != null && store.now().isAfter(p.expires)
                ? "Onay kodunun süresi doldu. Lütfen yeni kod isteyin." : "Onay kodu hatalı. Lütfen tekrar deneyin.");
    }

    private int playedToday(String user) {
        int n = 0;
        for (Game g : games.getOrDefault(user, List.of())) if (!g.confirmed && g.day.equals(store.now().toLocalDate())) n++;
        return n;
    }

    /** Claims of the package used this week (Monday to Sunday). */
    private int packagePlayed(String user) {
        WeekFields week = WeekFields.ISO;
        LocalDate now = store.now().toLocalDate();
        int n = 0;
        for (Game g : games.getOrDefault(user, List.of())) {
            if (g.confirmed && g.day.get(week.weekOfWeekBasedYear()) == now.get(week.weekOfWeekBasedYear())
                    && g.day.getYear() == now.getYear()) n++;
        }
        return n;
    }

    private JsonObject claims(String user) {
        boolean free = user != null && playedToday(user) < DAILY_COUNT;
        int packageLeft = user == null ? 0 : WEEKLY_PACKAGE - packagePlayed(user);
        boolean canPlay = free || packageLeft > 0;
        String message = user == null ? "Oynamak için giriş yapın."
                : free ? "$matchName$ maçını bugünkü ücretsiz hakkınızla seçmek istiyor musunuz?"
                : canPlay ? "$matchName$ maçını paketinizin haftalık hakkıyla seçmek için hattınıza onay kodu gönderilecek."
                : NO_CLAIMS;
        JsonObject claims = new JsonObject();
        claims.addProperty("canPlay", canPlay);
        claims.addProperty("canPlayFree", free);
        claims.addProperty("message", message);
        claims.addProperty("dailyCount", DAILY_COUNT);
        claims.addProperty("todayPlayedCount", user == null ? 0 : playedToday(user));
        claims.addProperty("weekPlayedCount", WEEKLY_PACKAGE - packageLeft);
        claims.addProperty("packagePlayableCount", user == null ? 0 : WEEKLY_PACKAGE);
        claims.add("subsInfoList", new JsonArray());
        // Extra claims are bought in packages that no payment here can pay, so none are held.
        JsonObject extra = new JsonObject();
        extra.addProperty("weekPlayedCount", 0);
        extra.addProperty("packagePlayableCount", 0);
        extra.addProperty("vrcClaimInfo", "Ek hakkınız yok.");
        extra.addProperty("vrcClaimInfoMessage", "Haftalık hakkınız bitince ek hak paketiyle oynamaya devam edebilirsiniz.");
        extra.addProperty("buttonName", "Ek Hak Al");
        JsonObject o = new JsonObject();
        o.addProperty("canPlayFree", free);
        o.addProperty("canPlay", canPlay);
        o.addProperty("dailyCount", DAILY_COUNT);
        o.addProperty("message", message);
        o.addProperty("todayPlayedCount", claims.get("todayPlayedCount").getAsInt());
        o.add("userClaims", claims);
        o.add("userExtraClaims", user == null ? null : extra);
        // Every signed-in user has a line of the operator (as account/subscription/is-sysabex says).
        o.addProperty("sysabexSubscriber", user != null);
        if (user != null) o.addProperty("packageExpireInfo", "Paket hakları her pazartesi yenilenir.");
        return o;
    }

    private boolean chosen(String user, String matchId) {
        for (Game g : games.getOrDefault(String.valueOf(user), List.of())) if (g.matchId.equals(matchId)) return true;
        return false;
    }

    private boolean invitedAnywhere(String number) {
        for (Set<String> numbers : invited.values()) if (numbers.contains(number)) return true;
        return false;
    }

    private static JsonObject invitation(boolean result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject result(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }
}
