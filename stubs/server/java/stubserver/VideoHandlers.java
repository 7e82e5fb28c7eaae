// Stand-in for the app's backend, which can't be reached here: the video calls (YouTube categories
// from videos.json, summary videos of the finished matches, stories, play urls, watch data). The
// summaries of the foreign league's matches need a package: their play url answers 403 unless the
// signed-in user owns one (a package paid by card, PaycellHandlers, until its period ends).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class VideoHandlers {

    /** Videos per page of a category. */
    private static final int PAGE = 10;
    /** The category key of the match summaries. */
    private static final String SUMMARIES = "summaries";
    /** Stories show the matches finished within this many days. */
    private static final int STORY_DAYS = 8;
    /** The tournament whose videos need a package. */
    private static final String LOCKED_TOURNAMENT = "2";

    private final Store store;
    private final PaycellHandlers paycell;

    /** For the match summaries alone (FixtureHandlers). */
    VideoHandlers(Store store) {
        this(store, null);
    }

    VideoHandlers(Store store, PaycellHandlers paycell) {
        this.store = store;
        this.paycell = paycell;
    }

    void register(Router r) {
        r.route("GET", "/api/video/play-url/{videoId}", q -> {
            JsonObject v = playUrl(q.param("videoId"));
            if (v == null) return Router.Response.error(404, "No video " + q.param("videoId"));
            if (v.has("matchId") && locked(v.get("matchId").getAsString()) && !ownsPackage(store.userOf(q.token))) {
                return Router.Response.error(403, "This video needs a package");
            }
            return Router.Response.json(v);
        });
        r.route("GET", "/api/video/all", q -> Router.Response.json(all(q.query("teamShortName", null))));
        r.route("GET", "/api/video/stories", q -> Router.Response.json(stories(q.query("category", null))));
        r.route("POST", "/api/video/watch-data", q -> {
            JsonObject body = q.json();
            String videoId = body.has("videoId") && !body.get("videoId").isJsonNull() ? body.get("videoId").getAsString() : null;
            if (videoId == null || !watched(videoId)) throw new IllegalArgumentException("No video " + videoId);
            return Router.Response.json(Json.ok("OK"));
        });
        r.route("GET", "/api/video/category/{categoryKey}/{page}", q -> Router.Response.json(
                matchPage(q.param("categoryKey"), page(q.param("page"), 1))));
        r.route("GET", "/api/video/youtube/{categoryKey}/{page}", q -> {
            Store.VideoCategory c = category(q.param("categoryKey"));
            if (c == null) return Router.Response.error(404, "No category " + q.param("categoryKey"));
            return Router.Response.json(youtubePage(c, page(q.param("page"), 0)));
        });
    }

    /** The page as counted from 1; first is the number of the first page (YouTube pages start at 0). */
    private static int page(String page, int first) {
        try {
            int p = Integer.parseInt(page.trim());
            if (p < first) throw new IllegalArgumentException("Pages start at " + first);
            return p - first + 1;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad page " + page);
        }
    }

    private Store.VideoCategory category(String key) {
        for (Store.VideoCategory c : store.videoCategories) if (c.categoryKey.equals(key)) return c;
        return null;
    }

    /** The category's published videos; of one team's and the general ones when team is given. */
    private List<Store.Video> videos(Store.VideoCategory c, String team) {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : c.videos) {
            if (v.date.isAfter(store.now())) continue;
            if (team == null || v.team == null || v.team.equalsIgnoreCase(team)) out.add(v);
        }
        return out;
    }

    private JsonObject youtubeJson(Store.Video v) {
        JsonObject o = new JsonObject();
        o.addProperty("videoId", v.videoId);
        o.addProperty("videoTitle", v.videoTitle);
        o.addProperty("imageUrl", v.imageUrl);
        o.addProperty("viewCount", v.viewCount);
        o.addProperty("date", v.date.format(Store.STAMP));
        return o;
    }

    /** VideoResponse: every YouTube category with its first page of videos. */
    private JsonObject all(String team) {
        JsonArray categories = new JsonArray();
        for (Store.VideoCategory c : store.videoCategories) {
            JsonArray list = new JsonArray();
            List<Store.Video> videos = videos(c, team);
            for (Store.Video v : videos.subList(0, Math.min(PAGE, videos.size()))) list.add(youtubeJson(v));
            JsonObject o = new JsonObject();
            o.addProperty("categoryName", c.categoryName);
            o.addProperty("categoryKey", c.categoryKey);
            o.add("videoList", list);
            categories.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("youtubeVideos", categories);
        return o;
    }

    private JsonObject youtubePage(Store.VideoCategory c, int page) {
        List<Store.Video> list = videos(c, null);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) out.add(youtubeJson(list.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("next", list.size() > page * PAGE);
        o.add("videoList", out);
        return o;
    }

    // ---- match summaries ----

    /** Finished matches, last played first; of one team when team is a team's short name. */
    private List<Store.Match> finished(String team) {
        List<Store.Match> out = new ArrayList<>();
        for (Store.Match m : store.matches) {
            if (!store.state(m).completed) continue;
            if (team != null && !plays(m, team)) continue;
            out.add(0, m);
        }
        return out;
    }

    private boolean plays(Store.Match m, String shortName) {
        return store.team(m.homeTeamId).shortName.equalsIgnoreCase(shortName)
                || store.team(m.awayTeamId).shortName.equalsIgnoreCase(shortName);
    }

    private boolean locked(String matchId) {
        for (Store.Match m : store.matches) if (m.matchId.equals(matchId)) return LOCKED_TOURNAMENT.equals(m.tournamentId);
        return false;
    }

    /** True when the user has a package whose period has not ended. */
    private boolean ownsPackage(String user) {
        for (PaycellHandlers.Payment p : paycell.payments(user)) if (p.runsOn(store.now().toLocalDate())) return true;
        return false;
    }

    private boolean isTeam(String shortName) {
        for (Store.Team t : store.teams) if (t.shortName.equalsIgnoreCase(shortName)) return true;
        return false;
    }

    private static String videoIdOf(Store.Match m) {
        return "m" + m.matchId;
    }

    /** MatchVideo of a match's summary. */
    private JsonObject matchVideo(Store.Match m) {
        Store.Team h = store.team(m.homeTeamId), a = store.team(m.awayTeamId);
        String id = videoIdOf(m);
        JsonObject o = new JsonObject();
        o.addProperty("videoId", id);
        o.addProperty("videoTitle", h.name + " - " + a.name + " maç özeti");
        o.addProperty("imageUrl", "/web/img/video/" + id + ".jpg");
        o.addProperty("viewCount", store.matchVideoViews.getOrDefault(id, 0));
        o.addProperty("date", m.kickoff.plusMinutes(115).format(Store.STAMP));
        o.addProperty("matchId", m.matchId);
        o.addProperty("videoFullUrl", "/web/video/" + id + ".mp4");
        o.addProperty("homeTeamShortName", h.shortName);
        o.addProperty("awayTeamShortName", a.shortName);
        return o;
    }

    /** A match's videos: its summary once it is over. */
    JsonArray summaries(Store.Match m, Store.MatchState s) {
        JsonArray out = new JsonArray();
        if (s.completed) out.add(matchVideo(m));
        return out;
    }

    /** Summaries of all finished matches ("summaries") or of one team's (its short name as key). */
    private JsonObject matchPage(String categoryKey, int page) {
        List<Store.Match> list;
        if (SUMMARIES.equals(categoryKey)) {
            list = finished(null);
        } else if (isTeam(categoryKey)) {
            list = finished(categoryKey);
        } else {
            throw new IllegalArgumentException("No category " + categoryKey);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) out.add(matchVideo(list.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("next", list.size() > page * PAGE);
        o.add("videoList", out);
        return o;
    }

    /** A story per match finished in the last STORY_DAYS days (of one team when category is its short name). */
    private JsonArray stories(String category) {
        JsonArray out = new JsonArray();
        String team = category != null && isTeam(category) ? category : null;
        for (Store.Match m : finished(team)) {
            if (m.kickoff.isBefore(store.now().minusDays(STORY_DAYS))) continue;
            JsonObject video = matchVideo(m);
            JsonArray videos = new JsonArray();
            videos.add(video);
            JsonObject o = new JsonObject();
            o.addProperty("matchId", m.matchId);
            o.add("homeTeamShortName", video.get("homeTeamShortName"));
            o.add("awayTeamShortName", video.get("awayTeamShortName"));
            o.add("imageUrl", video.get("imageUrl"));
            o.add("matchVideoList", videos);
            out.add(o);
        }
        return out;
    }

    /** The MatchVideo with its full url: a match summary ("m" + matchId) or a YouTube video. */
    private JsonObject playUrl(String videoId) {
        for (Store.Match m : finished(null)) if (videoIdOf(m).equals(videoId)) return matchVideo(m);
        for (Store.VideoCategory c : store.videoCategories) {
            for (Store.Video v : videos(c, null)) {
                if (!v.videoId.equals(videoId)) continue;
                JsonObject o = youtubeJson(v);
                o.addProperty("videoFullUrl", "/web/video/" + v.videoId + ".mp4");
                return o;
            }
        }
        return null;
    }

    /** Counts a view of the video; false when there is no such video. */
    private boolean watched(String videoId) {
        for (Store.Match m : finished(null)) {
            if (videoIdOf(m).equals(videoId)) {
                store.matchVideoViews.merge(videoId, 1, Integer::sum);
                return true;
            }
        }
        for (Store.VideoCategory c : store.videoCategories) {
            for (Store.Video v : c.videos) {
                if (v.videoId.equals(videoId)) {
                    synchronized (v) {
                        v.viewCount++;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
