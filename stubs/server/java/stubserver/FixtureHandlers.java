// Stand-in for the app's backend, which can't be reached here: fixture, standing, squad, leadership
// and vote answers of the local test server (FixtureService and PlayerService paths), all computed
// from the data files and the server's clock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Binds each GET path to a lambda that looks the request's ids up in the shared Store and builds
 * Gson JSON, answering 404 for an unknown match, player or stage. Everything that depends on time
 * asks store.state for the match as of the server clock: events, commentary, statistics, goal and
 * assist leaders, squads and player figures count only goals up to the minute played, and
 * standings count only completed matches. matchJson is the central builder, reused by the match
 * lists, the per-tournament groups, the upcoming feed and the vote answer. analysis reuses
 * standing's table to attach each side's row and form. The vote route is the only one that writes,
 * storing one choice per request token in store.votes.
 */
final class FixtureHandlers {

    private final Store store;

    FixtureHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.route("GET", "/api/fixture/tournaments/all", q -> Router.Response.json(tournaments(null)));
        r.route("GET", "/api/fixture/tournaments/{countryId}", q -> Router.Response.json(Json.ok(tournaments(q.param("countryId")))));
        r.route("GET", "/api/fixture/countries", q -> Router.Response.json(Json.ok(store.leagues.countries)));
        r.route("GET", "/api/fixture/teams/{countryId}/{tournamentId}", q -> Router.Response.json(Json.ok(teams(q.param("countryId"), q.param("tournamentId")))));
        r.route("GET", "/api/fixture/rounds/{stageHashKey}/all", q -> rounds(q.param("stageHashKey")));
        r.route("GET", "/api/fixture/matches/{roundHashKey}/all", q -> Router.Response.json(
                matchList(m -> Store.roundHashKey(m).equals(q.param("roundHashKey")))));
        r.route("GET", "/api/fixture/match-by-id/{matchId}", q -> {
            Store.Match m = store.match(q.param("matchId"));
            return m == null ? Router.Response.error(404, "No match " + q.param("matchId")) : Router.Response.json(matchJson(m));
        });
        r.route("GET", "/api/fixture/daily_matches/{date}", q -> {
            LocalDate day = Store.parseDay(q.param("date"));
            return Router.Response.json(byTournament(m -> m.kickoff.toLocalDate().equals(day)));
        });
        r.route("GET", "/api/fixture/matches_of/{teamId}", q -> Router.Response.json(
                byTournament(m -> m.homeTeamId.equals(q.param("teamId")) || m.awayTeamId.equals(q.param("teamId")))));
        r.route("GET", "/api/fixture/v2/upcoming-matches", q -> Router.Response.json(upcoming(q.query("teamIds", ""))));
        r.route("GET", "/api/fixture/liveCommentary/{matchId}", q -> {
            // The app names the match with its sport before it: "1_" + matchId.
            String id = q.param("matchId");
            Store.Match m = store.match(id.substring(id.indexOf('_') + 1));
            return m == null ? Router.Response.error(404, "No match") : Router.Response.json(commentary(m));
        });
        r.route("GET", "/api/fixture/firstEleven/{matchId}", q -> {
            Store.Match m = store.match(q.param("matchId"));
            return m == null ? Router.Response.error(404, "No match") : Router.Response.json(firstEleven(m));
        });
        r.route("GET", "/api/fixture/h2hdata/{matchId}", q -> {
            Store.Match m = store.match(q.param("matchId"));
            return m == null ? Router.Response.error(404, "No match") : Router.Response.json(analysis(m));
        });
        r.route("GET", "/api/fixture/get-old-match/{homeTeamId}/{awayTeamId}/{matchDate}", q -> {
            String date = q.param("matchDate");
            // The row the user tapped: the finished match of these two teams on that day.
            LocalDate day = LocalDate.parse(date.substring(0, Math.min(10, date.length())), java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            Store.Match old = null;
            for (Store.Match m : store.matches) {
                boolean pair = m.homeTeamId.equals(q.param("homeTeamId")) && m.awayTeamId.equals(q.param("awayTeamId"))
                        || m.homeTeamId.equals(q.param("awayTeamId")) && m.awayTeamId.equals(q.param("homeTeamId"));
                if (pair && store.state(m).completed && m.kickoff.toLocalDate().equals(day)) old = m;
            }
            if (old == null) return Router.Response.error(404, "No match between these teams on " + date);
            JsonObject o = new JsonObject();
            o.addProperty("matchId", old.matchId);
            o.addProperty("code", old.matchId);
            return Router.Response.json(o);
        });
        r.route("GET", "/api/standing/{stageHashKey}/{team}/{filterType}", q -> standing(q.param("stageHashKey"), q.param("team"), q.param("filterType")));
        r.route("GET", "/api/leadership/{seasonHashKey}/goals", q -> Router.Response.json(leaders(q.param("seasonHashKey"), true)));
        r.route("GET", "/api/leadership/{seasonHashKey}/assists", q -> Router.Response.json(leaders(q.param("seasonHashKey"), false)));
        r.route("GET", "/api/squad/player-info/{playerId}", q -> {
            Store.Player p = store.player(q.param("playerId"));
            return p == null ? Router.Response.error(404, "No player") : Router.Response.json(playerInfo(p));
        });
        r.route("GET", "/api/squad/{seasonHashKey}/{teamId}", q -> Router.Response.json(squad(q.param("seasonHashKey"), q.param("teamId"))));
        r.route("GET", "/api/vote/get-match-votes/{matchId}", q -> votes(q.param("matchId")));
        r.route("GET", "/api/vote/vote-for-match/{matchId}/{choice}", q -> {
            if (store.match(q.param("matchId")) == null) return Router.Response.error(404, "No match");
            String c = q.param("choice").trim().toUpperCase();
            String choice = c.equals("1") || c.equals("HOME") ? "1" : c.equals("0") || c.equals("X") || c.equals("DRAW") ? "0"
                    : c.equals("2") || c.equals("AWAY") ? "2" : null;
            if (choice == null) throw new IllegalArgumentException("choice must be 1, 0/X or 2");
            store.votes.computeIfAbsent(q.param("matchId"), k -> new java.util.concurrent.ConcurrentHashMap<>()).put(q.token, choice);
            return votes(q.param("matchId"));
        });
    }

    // ---- matches ----

    JsonObject teamJson(String teamId, Integer score) {
        Store.Team t = store.team(teamId);
        JsonObject o = new JsonObject();
        o.addProperty("teamId", teamId);
        o.addProperty("name", t == null ? "" : t.name);
        o.addProperty("shortName", t == null ? "" : t.shortName);
        o.addProperty("uniformUrl", t == null ? null : t.uniformUrl);
        o.addProperty("score", score == null ? null : String.valueOf(score));
        return o;
    }

    private static JsonObject score(String type, int home, int away) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("homeTeam", String.valueOf(home));
        o.addProperty("awayTeam", String.valueOf(away));
        return o;
    }

    /** A DailyMatch as it stands now. */
    JsonObject matchJson(Store.Match m) {
        Store.MatchState s = store.state(m);
        Store.Team home = store.team(m.homeTeamId);
        Store.Team away = store.team(m.awayTeamId);
        Store.Tournament tour = store.tournament(m.tournamentId);
        JsonObject o = new JsonObject();
        o.addProperty("matchId", m.matchId);
        o.addProperty("code", m.matchId);
        // The match tracker widget covers the foreign leagues only.
        o.addProperty("sportRadarId", "1".equals(m.tournamentId) ? null : m.matchId);
        o.addProperty("name", (home == null ? "" : home.name) + " - " + (away == null ? "" : away.name));
        o.add("homeTeam", teamJson(m.homeTeamId, s.started ? s.home : null));
        o.add("awayTeam", teamJson(m.awayTeamId, s.started ? s.away : null));
        o.addProperty("minutes", s.minutes);
        o.addProperty("status", s.status);
        o.addProperty("startDate", m.kickoff.format(Store.MATCH_DATE));
        // A derby: two teams of the same city.
        o.addProperty("isDerbyMatch", home != null && away != null && home.stadium.city.equals(away.stadium.city));
        JsonArray scores = new JsonArray();
        if (s.started) scores.add(score("Current", s.home, s.away));
        if (s.halfTimeReached) scores.add(score("HalfTime", s.halfHome, s.halfAway));
        if (s.completed) scores.add(score("OrdinaryTime", s.home, s.away));
        o.add("scores", scores);
        o.addProperty("referee", m.referee);
        o.addProperty("round", m.round + ". Hafta");
        o.add("stadium", home == null ? null : Router.GSON.toJsonTree(home.stadium));
        o.addProperty("roundHashKey", Store.roundHashKey(m));
        o.addProperty("tvChannel", m.tvChannel);
        o.addProperty("tournamentName", tour == null ? "" : tour.name);
        o.add("matchEvents", events(m, s));
        o.add("liveStatistics", statistics(m, s));
        o.add("matchVideos", new VideoHandlers(store).summaries(m, s));
        return o;
    }

    private JsonArray events(Store.Match m, Store.MatchState s) {
        JsonArray list = new JsonArray();
        int h = 0, a = 0, i = 0;
        for (Store.Goal g : m.goals) {
            i++;
            if (!s.started || g.minute > s.playedMinute) continue;
            if ("1".equals(g.team)) h++; else a++;
            Store.Player p = store.player(g.playerId);
            JsonObject e = new JsonObject();
            e.addProperty("id", m.matchId + "-" + i);
            e.addProperty("playerId", g.playerId);
            e.addProperty("playerName", p == null ? "" : p.name);
            e.addProperty("type", "Goal");
            e.addProperty("typeCode", 1);
            e.addProperty("team", g.team);
            e.addProperty("minute", String.valueOf(g.minute));
            e.addProperty("score", h + " - " + a);
            e.addProperty("creationDate", m.kickoff.plusMinutes(g.minute > 45 ? g.minute + 16 : g.minute).format(Store.STAMP));
            list.add(e);
        }
        return list;
    }

    /**
     * The statistics so far: the match's full-time counts in the share of the ninety minutes played (at
     * least the goals scored as shots on target), the possession as it is.
     */
    private static JsonArray statistics(Store.Match m, Store.MatchState s) {
        JsonArray list = new JsonArray();
        if (!s.started) return list;
        for (Map.Entry<String, String> e : m.statistics.entrySet()) {
            String[] v = e.getValue().split("-");
            int home = Integer.parseInt(v[0]), away = Integer.parseInt(v[1]);
            if (!e.getKey().equals("ballPosession")) {
                home = home * Math.min(s.playedMinute, 90) / 90;
                away = away * Math.min(s.playedMinute, 90) / 90;
            }
            if (e.getKey().equals("shotsOnTarget")) {
                home = Math.max(home, s.home);
                away = Math.max(away, s.away);
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", e.getKey());
            o.addProperty("homeTeam", String.valueOf(home));
            o.addProperty("awayTeam", String.valueOf(away));
            list.add(o);
        }
        return list;
    }

    JsonArray matchList(Predicate<Store.Match> which) {
        JsonArray list = new JsonArray();
        for (Store.Match m : store.matches) if (which.test(m)) list.add(matchJson(m));
        return list;
    }

    /** [{tournamentName, tournamentId, tournamentHashKey, matches}] for the matches that pass. */
    JsonArray byTournament(Predicate<Store.Match> which) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Store.Match m : store.matches) {
            if (which.test(m)) groups.computeIfAbsent(m.tournamentId, k -> new JsonArray()).add(matchJson(m));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            Store.Tournament t = store.tournament(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("tournamentName", t == null ? "" : t.name);
            o.addProperty("tournamentId", e.getKey());
            o.addProperty("tournamentHashKey", t == null ? "" : t.seasons.get(0).seasonHashKey);
            o.add("matches", e.getValue());
            out.add(o);
        }
        return out;
    }

    /** The followed teams' matches being played and their next ones (all teams when none given), and those being played. */
    private JsonObject upcoming(String teamIds) {
        Set<String> ids = Store.splitIds(teamIds);
        Predicate<Store.Match> followed = m -> ids.isEmpty() || ids.contains(m.homeTeamId) || ids.contains(m.awayTeamId);
        LocalDateTime now = store.now();
        JsonArray live = matchList(m -> followed.test(m) && store.isLive(m));
        JsonArray next = matchList(m -> followed.test(m) && "NOT_STARTED".equals(store.state(m).status)
                && m.kickoff.isAfter(now) && m.kickoff.isBefore(now.plusDays(8)));
        JsonObject o = new JsonObject();
        JsonArray shown = new JsonArray();
        shown.addAll(live);
        shown.addAll(next);
        o.add("allMatches", shown);
        o.add("liveMatches", live);
        return o;
    }

    private JsonArray commentary(Store.Match m) {
        Store.MatchState s = store.state(m);
        List<JsonObject> items = new ArrayList<>();
        if (s.started) items.add(comment(m, "start", "Comment", null, 1, "Maç başladı."));
        int h = 0, a = 0;
        for (Store.Goal g : m.goals) {
            if (!s.started || g.minute > s.playedMinute) continue;
            if ("1".equals(g.team)) h++; else a++;
            Store.Player p = store.player(g.playerId);
            Store.Team t = store.team("1".equals(g.team) ? m.homeTeamId : m.awayTeamId);
            items.add(comment(m, "goal" + g.minute + g.playerId, "Goal", g.team, g.minute,
                    "GOL! " + (p == null ? "" : p.name) + " (" + (t == null ? "" : t.name) + ") Skor: " + h + " - " + a));
        }
        if (s.halfTimeReached) items.add(comment(m, "half", "Comment", null, 45, "İlk yarı sona erdi: " + s.halfHome + " - " + s.halfAway));
        if (s.completed) items.add(comment(m, "end", "Comment", null, 90, "Maç sona erdi: " + s.home + " - " + s.away));
        // Oldest first: the app turns the list round to show the newest on top.
        items.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(o.get("minute").getAsString())));
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonObject comment(Store.Match m, String id, String type, String team, int minute, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.matchId + "-" + id);
        o.addProperty("value", text);
        o.addProperty("type", type);
        o.addProperty("team", team);
        o.addProperty("minute", String.valueOf(minute));
        o.addProperty("del", "0");
        return o;
    }

    private JsonObject firstEleven(Store.Match m) {
        JsonObject o = new JsonObject();
        o.add("homeTeam", lineup(m.homeTeamId, false));
        o.add("awayTeam", lineup(m.awayTeamId, false));
        o.add("homeTeamBench", lineup(m.homeTeamId, true));
        o.add("awayTeamBench", lineup(m.awayTeamId, true));
        return o;
    }

    /** The team's first eleven, or its bench: the squad's other players. */
    private JsonArray lineup(String teamId, boolean bench) {
        JsonArray out = new JsonArray();
        Store.Team t = store.team(teamId);
        for (Store.Player p : store.players) {
            if (!p.teamId.equals(teamId) || p.substitute != bench) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.playerId);
            o.addProperty("name", p.name);
            o.addProperty("position", p.position);
            o.addProperty("no", p.number);
            o.addProperty("formation", p.position);
            o.addProperty("uniformUrl", t == null ? null : t.uniformUrl);
            out.add(o);
        }
        return out;
    }

    /** Head to head, each side's last finished matches and their form in the table. */
    private JsonObject analysis(Store.Match m) {
        Store.Team home = store.team(m.homeTeamId), away = store.team(m.awayTeamId);
        JsonObject o = new JsonObject();
        o.addProperty("matchId", m.matchId);
        o.addProperty("code", m.matchId);
        o.addProperty("name", home.name + " - " + away.name);
        o.addProperty("startDate", m.kickoff.format(Store.MATCH_DATE));
        o.addProperty("homeTeamId", home.teamId);
        o.addProperty("homeTeamName", home.name);
        o.addProperty("awayTeamId", away.teamId);
        o.addProperty("awayTeamName", away.name);
        // Who of the two squads is out (injured, suspended), and why.
        JsonArray missing = new JsonArray();
        boolean homeMissing = false, awayMissing = false;
        for (Store.Player p : store.players) {
            if (p.missing == null || !p.teamId.equals(home.teamId) && !p.teamId.equals(away.teamId)) continue;
            if (p.teamId.equals(home.teamId)) homeMissing = true; else awayMissing = true;
            JsonObject x = new JsonObject();
            x.addProperty("id", p.playerId);
            x.addProperty("teamId", p.teamId);
            x.addProperty("name", p.name);
            x.addProperty("desc", p.missing);
            missing.add(x);
        }
        o.addProperty("homeTeamNoMissing", !homeMissing);
        o.addProperty("awayTeamNoMissing", !awayMissing);
        o.add("missingPlayerList", missing);
        o.add("recentMatches", finished(x -> x != m && (x.homeTeamId.equals(home.teamId) && x.awayTeamId.equals(away.teamId)
                || x.homeTeamId.equals(away.teamId) && x.awayTeamId.equals(home.teamId))));
        o.add("homeTeamLastMatches", finished(x -> x != m && (x.homeTeamId.equals(home.teamId) || x.awayTeamId.equals(home.teamId))));
        o.add("awayTeamLastMatches", finished(x -> x != m && (x.homeTeamId.equals(away.teamId) || x.awayTeamId.equals(away.teamId))));
        JsonArray form = new JsonArray();
        JsonArray table = standing(m.stageHashKey, "general", "general").tree.getAsJsonObject().getAsJsonArray("standingList");
        for (com.google.gson.JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            String id = row.get("teamId").getAsString();
            if (!id.equals(home.teamId) && !id.equals(away.teamId)) continue;
            JsonObject f = row.deepCopy();
            f.addProperty("stageHashKey", m.stageHashKey);
            StringBuilder letters = new StringBuilder();
            for (com.google.gson.JsonElement past : finished(x -> x.homeTeamId.equals(id) || x.awayTeamId.equals(id))) {
                JsonObject p = past.getAsJsonObject();
                int mine = Integer.parseInt(p.get(id.equals(p.get("homeTeamId").getAsString()) ? "homeTeamScore" : "awayTeamScore").getAsString());
                int theirs = Integer.parseInt(p.get(id.equals(p.get("homeTeamId").getAsString()) ? "awayTeamScore" : "homeTeamScore").getAsString());
                letters.append(mine > theirs ? 'G' : mine == theirs ? 'B' : 'M');
            }
            f.addProperty("teamForm", letters.toString());
            form.add(f);
        }
        o.add("teamFormList", form);
        o.addProperty("drawNo", "0");
        return o;
    }

    /** Finished matches that pass, newest first, as RecentMatch. */
    private JsonArray finished(Predicate<Store.Match> which) {
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : store.matches) if (which.test(m) && store.state(m).completed) list.add(m);
        list.sort((a, b) -> b.kickoff.compareTo(a.kickoff));
        JsonArray out = new JsonArray();
        for (Store.Match m : list) {
            Store.MatchState s = store.state(m);
            Store.Tournament t = store.tournament(m.tournamentId);
            JsonObject o = new JsonObject();
            o.addProperty("matchId", m.matchId);
            o.addProperty("date", m.kickoff.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")));
            o.addProperty("tournamentName", t.name);
            o.addProperty("tournamentShortName", t.name);
            o.addProperty("homeTeamId", m.homeTeamId);
            o.addProperty("homeTeamName", store.team(m.homeTeamId).name);
            o.addProperty("awayTeamId", m.awayTeamId);
            o.addProperty("awayTeamName", store.team(m.awayTeamId).name);
            o.addProperty("homeTeamScore", String.valueOf(s.home));
            o.addProperty("awayTeamScore", String.valueOf(s.away));
            o.addProperty("homeTeamHtScore", String.valueOf(s.halfHome));
            o.addProperty("awayTeamHtScore", String.valueOf(s.halfAway));
            out.add(o);
        }
        return out;
    }

    // ---- tournaments, rounds, standings ----

    private JsonArray tournaments(String countryId) {
        JsonArray out = new JsonArray();
        for (Store.Tournament t : store.leagues.tournaments) {
            if (countryId != null && !countryId.equals(t.countryId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("tournamentId", t.tournamentId);
            o.addProperty("countryId", t.countryId);
            o.addProperty("sportId", "1");
            o.addProperty("name", t.name);
            o.addProperty("shortName", t.shortName);
            o.add("seasons", Router.GSON.toJsonTree(t.seasons));
            out.add(o);
        }
        return out;
    }

    private JsonArray teams(String countryId, String tournamentId) {
        JsonArray out = new JsonArray();
        for (Store.Team t : store.teams) {
            if (t.countryId.equals(countryId) && t.tournamentId.equals(tournamentId)) out.add(teamJson(t.teamId, null));
        }
        return out;
    }

    private Router.Response rounds(String stageHashKey) {
        Map<Integer, JsonObject> rounds = new java.util.TreeMap<>();
        Integer current = null;
        for (Store.Match m : store.matches) {
            if (!m.stageHashKey.equals(stageHashKey)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("roundHashKey", Store.roundHashKey(m));
            o.addProperty("stageHashKey", stageHashKey);
            o.addProperty("roundName", m.round + ". Hafta");
            o.addProperty("roundId", m.round);
            rounds.put(m.round, o);
            // The current round is the first one that still has a match to finish.
            if (!store.state(m).completed && m.status == null && (current == null || m.round < current)) current = m.round;
        }
        if (rounds.isEmpty()) return Router.Response.error(404, "No stage " + stageHashKey);
        if (current == null) current = ((java.util.TreeMap<Integer, JsonObject>) rounds).lastKey();
        JsonObject o = new JsonObject();
        o.add("currentRound", rounds.get(current));
        JsonArray list = new JsonArray();
        rounds.values().forEach(list::add);
        o.add("roundList", list);
        return Router.Response.json(o);
    }

    /** The table from the finished matches of the stage; filterType general, home or away. */
    private Router.Response standing(String stageHashKey, String team, String filterType) {
        Store.Tournament tour = store.tournamentOfStage(stageHashKey);
        if (tour == null) return Router.Response.error(404, "No stage " + stageHashKey);
        String filter = filterType.toLowerCase();
        Map<String, int[]> rows = new LinkedHashMap<>(); // played, won, draw, lost, for, against
        for (Store.Team t : store.teams) if (t.tournamentId.equals(tour.tournamentId)) rows.put(t.teamId, new int[6]);
        for (Store.Match m : store.matches) {
            if (!m.stageHashKey.equals(stageHashKey)) continue;
            Store.MatchState s = store.state(m);
            if (!s.completed) continue;
            if (!filter.equals("away")) add(rows.get(m.homeTeamId), s.home, s.away);
            if (!filter.equals("home")) add(rows.get(m.awayTeamId), s.away, s.home);
        }
        List<Map.Entry<String, int[]>> sorted = new ArrayList<>(rows.entrySet());
        sorted.sort((x, y) -> {
            int[] a = x.getValue(), b = y.getValue();
            int c = Integer.compare(points(b), points(a));
            if (c == 0) c = Integer.compare(b[4] - b[5], a[4] - a[5]);
            if (c == 0) c = Integer.compare(b[4], a[4]);
            return c != 0 ? c : store.team(x.getKey()).name.compareTo(store.team(y.getKey()).name);
        });
        JsonArray list = new JsonArray();
        int position = 0;
        for (Map.Entry<String, int[]> e : sorted) {
            position++;
            int[] v = e.getValue();
            Store.Team t = store.team(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("position", String.valueOf(position));
            o.addProperty("teamId", t.teamId);
            o.addProperty("name", t.name);
            o.addProperty("shortName", t.shortName);
            o.addProperty("played", String.valueOf(v[0]));
            o.addProperty("won", String.valueOf(v[1]));
            o.addProperty("draw", String.valueOf(v[2]));
            o.addProperty("lost", String.valueOf(v[3]));
            o.addProperty("goalsScored", String.valueOf(v[4]));
            o.addProperty("goalsAgainst", String.valueOf(v[5]));
            o.addProperty("average", String.valueOf(v[4] - v[5]));
            o.addProperty("points", String.valueOf(points(v)));
            o.addProperty("shortPoints", String.valueOf(points(v)));
            o.addProperty("isSelected", t.shortName.equalsIgnoreCase(team));
            // The zone the position falls in, named as in colorMapList.
            String zone = null;
            for (Store.ColorRange c : tour.colorMap) {
                if (position >= c.fromPosition && position <= c.toPosition) zone = c.name;
            }
            o.addProperty("desc", zone);
            list.add(o);
        }
        JsonArray colors = new JsonArray();
        for (Store.ColorRange c : tour.colorMap) {
            JsonObject o = new JsonObject();
            o.addProperty("key", String.format("#%06X", c.bgColor & 0xFFFFFF));
            o.addProperty("value", c.name);
            colors.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("standingList", list);
        o.add("colorMapList", colors);
        return Router.Response.json(o);
    }

    private static void add(int[] row, int scored, int conceded) {
        if (row == null) return;
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
    }

    private static int points(int[] row) {
        return row[1] * 3 + row[2];
    }

    // ---- players ----

    private JsonArray leaders(String seasonHashKey, boolean goals) {
        Store.Tournament tour = store.tournamentOfSeason(seasonHashKey);
        Map<String, int[]> counts = new LinkedHashMap<>(); // goals, assists
        Map<String, Set<String>> playedIn = new LinkedHashMap<>();
        if (tour != null) {
            for (Store.Match m : store.matches) {
                if (!m.tournamentId.equals(tour.tournamentId)) continue;
                Store.MatchState s = store.state(m);
                for (Store.Goal g : m.goals) {
                    if (!s.started || g.minute > s.playedMinute) continue;
                    counts.computeIfAbsent(g.playerId, k -> new int[2])[0]++;
                    playedIn.computeIfAbsent(g.playerId, k -> new java.util.HashSet<>()).add(m.matchId);
                    if (g.assistPlayerId != null) {
                        counts.computeIfAbsent(g.assistPlayerId, k -> new int[2])[1]++;
                        playedIn.computeIfAbsent(g.assistPlayerId, k -> new java.util.HashSet<>()).add(m.matchId);
                    }
                }
            }
        }
        int idx = goals ? 0 : 1;
        List<Map.Entry<String, int[]>> sorted = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) if (e.getValue()[idx] > 0) sorted.add(e);
        sorted.sort((a, b) -> b.getValue()[idx] - a.getValue()[idx]);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> e : sorted) {
            Store.Player p = store.player(e.getKey());
            Store.Team t = p == null ? null : store.team(p.teamId);
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("name", p == null ? "" : p.name);
            o.addProperty("team", t == null ? "" : t.name);
            o.addProperty("teamId", p == null ? "" : p.teamId);
            o.addProperty("goalCount", String.valueOf(e.getValue()[0]));
            o.addProperty("assistCount", String.valueOf(e.getValue()[1]));
            o.addProperty("matchCount", String.valueOf(playedIn.get(e.getKey()).size()));
            o.addProperty("seasonHashKey", seasonHashKey);
            out.add(o);
        }
        return out;
    }

    private int[] goalsOf(String playerId) {
        int[] r = new int[2];
        for (Store.Match m : store.matches) {
            Store.MatchState s = store.state(m);
            for (Store.Goal g : m.goals) {
                if (!s.started || g.minute > s.playedMinute) continue;
                if (playerId.equals(g.playerId)) r[0]++;
                if (playerId.equals(g.assistPlayerId)) r[1]++;
            }
        }
        return r;
    }

    private int matchesPlayed(String teamId) {
        int n = 0;
        for (Store.Match m : store.matches) {
            if ((m.homeTeamId.equals(teamId) || m.awayTeamId.equals(teamId)) && store.state(m).started) n++;
        }
        return n;
    }

    private JsonArray squad(String seasonHashKey, String teamId) {
        // The app names a stage here (a round key less its round) as often as a season.
        Store.Tournament tour = store.tournamentOfSeason(seasonHashKey);
        if (tour == null) tour = store.tournamentOfStage(seasonHashKey);
        if (tour == null) throw new IllegalArgumentException("No season " + seasonHashKey);
        JsonArray out = new JsonArray();
        int played = matchesPlayed(teamId);
        int i = 0;
        for (Store.Player p : store.players) {
            if (!p.teamId.equals(teamId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("playerId", p.playerId);
            o.addProperty("playerNumber", p.number);
            o.addProperty("playerName", p.name);
            o.addProperty("position", ++i);
            o.addProperty("positionDesc", p.position);
            o.addProperty("age", p.age);
            o.addProperty("matchCount", p.substitute ? 0 : played);
            o.addProperty("lineup", p.substitute ? 0 : played);
            o.addProperty("goalCount", goalsOf(p.playerId)[0]);
            o.addProperty("yellowCard", 0);
            o.addProperty("redCard", 0);
            out.add(o);
        }
        return out;
    }

    private JsonObject playerInfo(Store.Player p) {
        Store.Team t = store.team(p.teamId);
        int played = p.substitute ? 0 : matchesPlayed(p.teamId);
        int goals = goalsOf(p.playerId)[0];
        JsonObject o = new JsonObject();
        o.addProperty("teamName", t == null ? "" : t.name);
        o.addProperty("playerName", p.name);
        o.addProperty("playerNumber", p.number);
        o.addProperty("playerId", p.playerId);
        o.addProperty("firstElevenInfo", played + " maçta ilk 11");
        o.addProperty("goalInfo", goals + " gol");
        o.addProperty("matchTimeInfo", (played * 90) + " dakika");
        o.addProperty("imageUrl", "/web/img/player/" + p.playerId + ".png");
        o.addProperty("age", p.age);
        o.addProperty("generalGoalCount", String.valueOf(goals));
        o.addProperty("generalGoalPercent", played == 0 ? 0 : Math.min(100, goals * 100 / played));
        o.addProperty("generalFirstElevenPercent", played == 0 ? 0 : 100);
        o.addProperty("generalFirstElevenCount", String.valueOf(played));
        o.addProperty("generalTimePercent", played == 0 ? 0 : 100);
        o.addProperty("generalTimeMin", String.valueOf(played * 90));
        o.addProperty("position", p.position);
        o.addProperty("country", p.country);
        o.add("playerInfoWithTournaments", seasons(p));
        return o;
    }

    /** A row for each tournament and season that the player's team plays, counted as the general figures are. */
    private JsonArray seasons(Store.Player p) {
        JsonArray out = new JsonArray();
        for (Store.Tournament tour : store.leagues.tournaments) {
            for (Store.Season season : tour.seasons) {
                boolean plays = false;
                int matches = 0, goals = 0;
                for (Store.Match m : store.matches) {
                    boolean inSeason = false;
                    for (Store.Stage st : season.stages) inSeason |= st.stageHashKey.equals(m.stageHashKey);
                    if (!inSeason || !m.homeTeamId.equals(p.teamId) && !m.awayTeamId.equals(p.teamId)) continue;
                    plays = true;
                    Store.MatchState s = store.state(m);
                    if (!s.started) continue;
                    matches++;
                    for (Store.Goal g : m.goals) if (g.minute <= s.playedMinute && p.playerId.equals(g.playerId)) goals++;
                }
                if (!plays) continue;
                // No one comes on: a substitute sits on the bench of each match.
                int first = p.substitute ? 0 : matches;
                JsonObject o = new JsonObject();
                o.addProperty("tournamentName", tour.name);
                o.addProperty("seasonName", season.name);
                o.addProperty("lineUpCount", String.valueOf(first));
                o.addProperty("substituteCount", String.valueOf(matches - first));
                o.addProperty("totalPlayed", String.valueOf(first));
                o.addProperty("totalPlayedMin", String.valueOf(first * 90));
                o.addProperty("totalGoalCount", String.valueOf(goals));
                o.addProperty("yellowCardCount", "0");
                o.addProperty("redCardCount", "0");
                o.addProperty("firstElevenPercent", "%" + (matches == 0 ? 0 : first * 100 / matches));
                o.addProperty("goalPercent", "%" + (first == 0 ? 0 : Math.min(100, goals * 100 / first)));
                o.addProperty("timePercent", "%" + (matches == 0 ? 0 : first * 100 / matches));
                out.add(o);
            }
        }
        return out;
    }

    private Router.Response votes(String matchId) {
        Store.Match m = store.match(matchId);
        if (m == null) return Router.Response.error(404, "No match");
        int[] c = store.voteCounts(matchId);
        int total = c[0] + c[1] + c[2];
        JsonObject o = new JsonObject();
        o.addProperty("matchId", matchId);
        o.addProperty("name", matchJson(m).get("name").getAsString());
        o.addProperty("status", store.state(m).status);
        o.addProperty("homeVoteCount", c[0]);
        o.addProperty("homeVotePercentage", total == 0 ? 0f : c[0] * 100f / total);
        o.addProperty("drawVoteCount", c[1]);
        o.addProperty("drawVotePercentage", total == 0 ? 0f : c[1] * 100f / total);
        o.addProperty("awayVoteCount", c[2]);
        o.addProperty("awayVotePercentage", total == 0 ? 0f : c[2] * 100f / total);
        return Router.Response.json(o);
    }
}
