// Stand-in for the app's backend, which can't be reached here: the betting answers of the local test
// server (a match's odds, and the day's tip on it in short and in full). Odds come from a Poisson
// model of each side's goals in the finished matches of the data; the full tip is for subscribers,
// and this server has none, so it refuses it with 403 as the real one does to a non-subscriber.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

final class BetHandlers {

    private static final int MAX = 8;
    private final Store store;

    BetHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.route("GET", "/api/fixture/bet/{betHashKey}/{matchId}/{betCode}", q -> {
            Store.Match m = store.match(q.param("matchId"));
            if (m == null || !m.matchId.equals(q.param("betCode"))) return Router.Response.error(404, "No bet for " + q.param("matchId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", q.param("betHashKey") + "_" + m.matchId);
            o.add("odds", odds(m));
            return Router.Response.json(o);
        });
        r.route("GET", "/api/sporx/bet-analysis-summary/{date}/{betCode}", q -> {
            Store.Match m = onDay(q.param("date"), q.param("betCode"));
            if (m == null) return Router.Response.error(404, "No tip for " + q.param("betCode"));
            JsonObject o = new JsonObject();
            o.addProperty("desc", summary(m));
            return Router.Response.json(o);
        });
        r.route("GET", "/api/sporx/bet-analysis-comment/{date}/{betCode}", q -> {
            Store.Match m = onDay(q.param("date"), q.param("betCode"));
            if (m == null) return Router.Response.error(404, "No tip for " + q.param("betCode"));
            return Router.Response.error(403, "The full tip is for subscribers");
        });
    }

    private Store.Match onDay(String date, String code) {
        Store.Match m = store.match(code);
        LocalDate day = Store.parseDay(date);
        return m != null && m.kickoff.toLocalDate().equals(day) ? m : null;
    }

    /** Goals a side is expected to score: its scoring rate and the other's conceding rate, averaged. */
    private double expected(String teamId, String otherId) {
        double[] a = rates(teamId), b = rates(otherId);
        return (a[0] + b[1]) / 2;
    }

    /** {scored, conceded} per finished match; 1.3 each with none played. */
    private double[] rates(String teamId) {
        int played = 0, scored = 0, conceded = 0;
        for (Store.Match m : store.matches) {
            Store.MatchState s = store.state(m);
            if (!s.completed) continue;
            if (m.homeTeamId.equals(teamId)) { played++; scored += s.home; conceded += s.away; }
            else if (m.awayTeamId.equals(teamId)) { played++; scored += s.away; conceded += s.home; }
        }
        return played == 0 ? new double[]{1.3, 1.3} : new double[]{(double) scored / played, (double) conceded / played};
    }

    private static double[] poisson(double lambda) {
        double[] p = new double[MAX];
        p[0] = Math.exp(-lambda);
        for (int k = 1; k < MAX; k++) p[k] = p[k - 1] * lambda / k;
        return p;
    }

    /** The chances of each home-away score, a half's or the match's. */
    private static double[][] scores(double home, double away) {
        double[] h = poisson(home), a = poisson(away);
        double[][] p = new double[MAX][MAX];
        for (int i = 0; i < MAX; i++) for (int j = 0; j < MAX; j++) p[i][j] = h[i] * a[j];
        return p;
    }

    private JsonArray odds(Store.Match m) {
        double lh = expected(m.homeTeamId, m.awayTeamId), la = expected(m.awayTeamId, m.homeTeamId);
        double[][] full = scores(lh, la), half = scores(lh / 2, la / 2);
        double[] result = new double[3], halfResult = new double[3], sums = new double[4], handicap = new double[3];
        double[][] halfFull = new double[3][3];
        double over15 = 0, over25 = 0, over35 = 0, halfOver15 = 0, goal = 0, odd = 0;
        for (int i = 0; i < MAX; i++) for (int j = 0; j < MAX; j++) {
            double p = full[i][j];
            int n = i + j;
            result[side(i, j)] += p;
            handicap[side(i - 1, j)] += p;
            if (n > 1) over15 += p;
            if (n > 2) over25 += p;
            if (n > 3) over35 += p;
            if (i > 0 && j > 0) goal += p;
            if (n % 2 == 1) odd += p;
            sums[n <= 1 ? 0 : n <= 3 ? 1 : n <= 6 ? 2 : 3] += p;
            halfResult[side(i, j)] += half[i][j];
            if (n > 1) halfOver15 += half[i][j];
        }
        // Half time then full time: the second half scores on top of the first.
        double[][] second = half;
        for (int i = 0; i < MAX; i++) for (int j = 0; j < MAX; j++)
            for (int k = 0; k + i < MAX; k++) for (int l = 0; l + j < MAX; l++)
                halfFull[side(i, j)][side(i + k, j + l)] += half[i][j] * second[k][l];
        JsonArray out = new JsonArray();
        String[] sign = {"1", "X", "2"};
        for (int s = 0; s < 3; s++) {
            out.add(odd("Final " + sign[s], result[s]));
            out.add(odd("Half " + sign[s], halfResult[s]));
            out.add(odd("Final With Handicap " + sign[s], handicap[s]));
            for (int t = 0; t < 3; t++) out.add(odd("Half/Final " + sign[s] + "-" + sign[t], halfFull[s][t]));
        }
        out.add(odd("Final 1X", result[0] + result[1]));
        out.add(odd("Final 12", result[0] + result[2]));
        out.add(odd("Final X2", result[1] + result[2]));
        out.add(odd("Final Over 1,5", over15));
        out.add(odd("Final Under 1,5", 1 - over15));
        out.add(odd("Under/Over Over", over25));
        out.add(odd("Under/Over Under", 1 - over25));
        out.add(odd("Final Over 3,5", over35));
        out.add(odd("Final Under 3,5", 1 - over35));
        out.add(odd("Half Time Over 1,5", halfOver15));
        out.add(odd("Half Time Under 1,5", 1 - halfOver15));
        out.add(odd("Goal", goal));
        out.add(odd("No Goal", 1 - goal));
        out.add(odd("Odd", odd));
        out.add(odd("Even", 1 - odd));
        String[] sumNames = {"0-1", "2-3", "4-6", "7+"};
        for (int s = 0; s < 4; s++) out.add(odd("Sum of Goals " + sumNames[s], sums[s]));
        for (int i = 0; i <= 5; i++) for (int j = 0; j <= 5; j++) {
            if (i == 5 && j == 5) continue;
            double p = 0;
            for (int k = i; k < (i == 5 ? MAX : i + 1); k++) for (int l = j; l < (j == 5 ? MAX : j + 1); l++) p += full[k][l];
            out.add(odd("Correct Score " + (i == 5 ? "5+" : i) + "-" + (j == 5 ? "5+" : j), p));
        }
        return out;
    }

    /** 0 home ahead, 1 level, 2 away ahead. */
    private static int side(int home, int away) {
        return home > away ? 0 : home == away ? 1 : 2;
    }

    /** A bookmaker's price for a chance: a tenth kept back, never below 1.01. */
    private static JsonObject odd(String name, double chance) {
        double price = chance <= 0 ? 99 : Math.max(1.01, Math.min(99, 0.9 / chance));
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", String.format(Locale.ROOT, "%.2f", price).replace('.', ','));
        o.addProperty("min", name.startsWith("Final ") ? "1" : "2");
        return o;
    }

    /** The short tip: the likeliest result with the sides' scoring rates behind it. */
    private String summary(Store.Match m) {
        Store.Team home = store.team(m.homeTeamId), away = store.team(m.awayTeamId);
        double lh = expected(m.homeTeamId, m.awayTeamId), la = expected(m.awayTeamId, m.homeTeamId);
        double[][] full = scores(lh, la);
        double[] result = new double[3];
        for (int i = 0; i < MAX; i++) for (int j = 0; j < MAX; j++) result[side(i, j)] += full[i][j];
        int best = result[0] >= result[1] && result[0] >= result[2] ? 0 : result[2] >= result[1] ? 2 : 1;
        String[] tip = {home.name + " kazanır", "Beraberlik", away.name + " kazanır"};
        return String.format(Locale.ROOT, "%s maç başına %.1f gol bekleniyor, %s için %.1f. Tahmin: %s (MS %s).",
                home.name, lh, away.name, la, tip[best], best == 0 ? "1" : best == 1 ? "X" : "2");
    }
}
