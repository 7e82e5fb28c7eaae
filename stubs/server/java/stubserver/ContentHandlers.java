// Stand-in for the app's backend, which can't be reached here: news, press news, push event types, TV guide, version check,
// remote/analytics config, onboarding, FAQ and the static web pages of the local test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class ContentHandlers {

    /** A 1x1 PNG served for every image path under /web/img/. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Sport news per page and press news per page. */
    private static final int NEWS_PAGE = 10;
    private static final int PRESS_PAGE = 5;
    private static final java.time.format.DateTimeFormatter PUB_DATE = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Store store;

    ContentHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        // The version check is open: the app asks it before it has a token.
        r.openRoute("GET", "/api/version-check", q -> Router.Response.json(versionCheck(q.query("version", ""))));
        r.route("GET", "/api/remote-config", q -> Router.Response.json(remoteConfig()));
        r.route("GET", "/api/user-config", q -> {
            JsonObject keys = Router.GSON.toJsonTree(store.config.analyticsKeys).getAsJsonObject();
            String user = store.userOf(q.token);
            keys.addProperty("alias", user);
            JsonObject o = new JsonObject();
            o.add("customAnalyticKeys", keys);
            o.add("remoteConfigs", remoteConfig());
            return Router.Response.json(o);
        });
        r.route("POST", "/api/pta/list", q -> {
            // The device's tags: what it posted, as strings.
            JsonObject tags = new JsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> e : q.json().entrySet()) {
                if (e.getValue().isJsonPrimitive()) tags.addProperty(e.getKey(), e.getValue().getAsString());
            }
            return Router.Response.json(Json.ok(tags));
        });
        r.route("GET", "/api/common/onboarding", q -> Router.Response.json(Json.ok(store.onboarding)));
        r.route("GET", "/api/profile/faqs", q -> Router.Response.json(store.faqs));
        r.route("GET", "/api/news/sport-news", q -> Router.Response.json(newsPage(q)));
        r.route("GET", "/api/news/detail/{newsId}", q -> newsDetail(q.param("newsId"), null));
        r.route("GET", "/api/news/detail/{newsId}/{lastNewsDateValue}", q ->
                newsDetail(q.param("newsId"), q.param("lastNewsDateValue")));
        r.route("GET", "/api/news/yaani/{category}/{index}", q ->
                Router.Response.json(pressPage(q.param("category"), q.param("index"), new ArrayList<>())));
        r.route("POST", "/api/news/yaani/{category}/{index}", q ->
                Router.Response.json(pressPage(q.param("category"), q.param("index"), strings(q.body))));
        r.route("GET", "/api/news/sources", q -> Router.Response.json(pressSources()));
        r.route("POST", "/api/news/rss", q -> Router.Response.json(rss(strings(q.body))));
        r.route("GET", "/api/push/event-types", q -> Router.Response.json(Json.ok(store.pushEventTypes)));
        r.route("GET", "/api/news/today-on-tv", q -> Router.Response.json(todayOnTv()));
        r.route("POST", "/api/profile/followed-notification", q -> Router.Response.json(followed(q.json())));
        r.openRoute("GET", "/web/img/{a}", q -> new Router.Response(200, "image/png", PIXEL));
        r.openRoute("GET", "/web/img/{a}/{b}", q -> new Router.Response(200, "image/png", PIXEL));
        r.openRoute("GET", "/web/{page}", q -> page(q.param("page")));
        r.openRoute("GET", "/web/campaign/{team}", q -> page("campaign " + q.param("team")));
    }

    // ---- version ----

    /** FORCE_UPDATE below the minimum version, SOFT_UPDATE below the latest one, else NO_UPDATE. */
    private JsonObject versionCheck(String version) {
        JsonObject o = new JsonObject();
        if (compare(version, store.minimumVersion) < 0) {
            o.addProperty("mobileUpdateInformationType", "FORCE_UPDATE");
            o.addProperty("updateMessage", store.config.forceUpdateMessage);
        } else if (compare(version, store.config.latestVersion) < 0) {
            o.addProperty("mobileUpdateInformationType", "SOFT_UPDATE");
            o.addProperty("updateMessage", store.config.softUpdateMessage);
        } else {
            o.addProperty("mobileUpdateInformationType", "NO_UPDATE");
            o.addProperty("updateMessage", "");
        }
        o.addProperty("minimumVersion", store.minimumVersion);
        o.addProperty("latestVersion", store.config.latestVersion);
        return o;
    }

    static int compare(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonArray remoteConfig() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : store.config.remoteConfig.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("key", e.getKey());
            o.addProperty("value", e.getValue());
            list.add(o);
        }
        return list;
    }

    // ---- news ----

    private Store.News find(String newsId) {
        for (Store.News n : store.newsVisibleNow()) if (n.newsId.equals(newsId)) return n;
        return null;
    }

    /**
     * Newest first, NEWS_PAGE items: after lastNewsId when given (and older than lastNewsDateValue,
     * epoch millis, when given), else from the pagePosition-th item (the count already loaded).
     */
    private JsonArray newsPage(Router.Request q) {
        List<Store.News> list = new ArrayList<>(store.newsVisibleNow());
        String lastId = q.query("lastNewsId", null);
        if (lastId != null) {
            int at = -1;
            for (int i = 0; i < list.size(); i++) if (list.get(i).newsId.equals(lastId)) at = i;
            if (at < 0) throw new IllegalArgumentException("No news " + lastId);
            list = new ArrayList<>(list.subList(at + 1, list.size()));
        } else {
            int from = Math.max(0, q.intQuery("pagePosition", 0));
            list = new ArrayList<>(list.subList(Math.min(from, list.size()), list.size()));
        }
        String lastDate = q.query("lastNewsDateValue", null);
        if (lastDate != null) {
            long limit = Long.parseLong(lastDate.trim());
            list.removeIf(n -> millis(n) >= limit);
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(list.size(), NEWS_PAGE); i++) out.add(newsJson(list.get(i)));
        return out;
    }

    /**
     * NewsDetailResponse of newsId; with lastNewsDateValue (the dateValue of the article shown last),
     * of the next older article instead.
     */
    private Router.Response newsDetail(String newsId, String lastNewsDateValue) {
        Store.News n = null;
        if (lastNewsDateValue == null) {
            n = find(newsId);
            if (n == null) return Router.Response.error(404, "No news " + newsId);
        } else {
            long limit;
            try {
                limit = Long.parseLong(lastNewsDateValue.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad dateValue " + lastNewsDateValue);
            }
            for (Store.News other : store.newsVisibleNow()) {
                if (millis(other) < limit && !other.newsId.equals(newsId)) {
                    n = other;
                    break;
                }
            }
            if (n == null) return Router.Response.error(404, "No news after " + newsId);
        }
        n.readCount++;
        JsonObject o = new JsonObject();
        o.addProperty("newsId", n.newsId);
        o.addProperty("title", n.title);
        o.addProperty("headLine", n.headLine);
        o.addProperty("body", n.content);
        o.addProperty("image", n.image);
        o.addProperty("thumbnail", n.thumbnail);
        o.addProperty("video", n.video);
        o.add("galleryImages", Router.GSON.toJsonTree(n.galleryImages == null ? new ArrayList<String>() : n.galleryImages));
        o.addProperty("date", n.date.format(Store.STAMP));
        o.addProperty("dateValue", String.valueOf(millis(n)));
        o.addProperty("readCount", n.readCount);
        int comments = 0;
        for (Store.Comment c : store.comments) {
            if ("NEWS".equals(c.eventType) && n.newsId.equals(c.eventId)) comments++;
        }
        JsonObject count = new JsonObject();
        count.addProperty("count", comments);
        o.add("commentCount", count);
        JsonObject tts = new JsonObject();
        // The spoken article, read out by NewsHandlers, for the news that have it.
        tts.addProperty("active", n.tts);
        tts.addProperty("url", n.tts ? "/web/tts/" + n.newsId + ".wav" : null);
        o.add("newsTtsDTO", tts);
        return Router.Response.json(o);
    }

    // ---- press ("yaani") news ----

    /** The press news of a team (all of them when no team has that short name), newest first. */
    private List<Store.Press> press(String category) {
        List<Store.Press> out = new ArrayList<>();
        for (Store.Press p : store.press) {
            if (!p.date.isAfter(store.now()) && p.team.equalsIgnoreCase(category)) out.add(p);
        }
        if (out.isEmpty()) {
            for (Store.Press p : store.press) if (!p.date.isAfter(store.now())) out.add(p);
        }
        return out;
    }

    /** YaaniNewsResponse: page index (from 1) of PRESS_PAGE items, leaving out the excluded sites. */
    private JsonObject pressPage(String category, String index, List<String> excludedSources) {
        int page;
        try {
            page = Integer.parseInt(index.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad page " + index);
        }
        if (page < 1) throw new IllegalArgumentException("Pages start at 1");
        List<Store.Press> list = press(category);
        list.removeIf(p -> excludedSources.contains(p.displayURL));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PRESS_PAGE; i < Math.min(list.size(), page * PRESS_PAGE); i++) {
            results.add(pressJson(list.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("next", list.size() > page * PRESS_PAGE);
        o.add("resultList", results);
        return o;
    }

    private static JsonObject pressJson(Store.Press p) {
        JsonObject o = new JsonObject();
        o.addProperty("title", p.title);
        o.addProperty("url", p.url);
        o.addProperty("displayURL", p.displayURL);
        o.addProperty("thumbnail", p.thumbnail);
        o.addProperty("pubDate", p.date.format(PUB_DATE));
        return o;
    }

    /** The press sites, in order of first appearance. */
    private JsonArray pressSources() {
        List<String> seen = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (Store.Press p : store.press) {
            if (seen.contains(p.displayURL)) continue;
            seen.add(p.displayURL);
            JsonObject o = new JsonObject();
            o.addProperty("displayURL", p.displayURL);
            out.add(o);
        }
        return out;
    }

    /** The press news of the given sites (all sites when none are given), newest first. */
    private JsonObject rss(List<String> sources) {
        JsonArray results = new JsonArray();
        for (Store.Press p : store.press) {
            if (p.date.isAfter(store.now())) continue;
            if (sources.isEmpty() || sources.contains(p.displayURL)) results.add(pressJson(p));
        }
        JsonObject o = new JsonObject();
        o.add("resultList", results);
        return o;
    }

    /** A JSON array of strings; an empty body gives an empty list. */
    private static List<String> strings(String body) {
        List<String> out = new ArrayList<>();
        if (body == null || body.trim().isEmpty()) return out;
        com.google.gson.JsonElement e;
        try {
            e = com.google.gson.JsonParser.parseString(body);
        } catch (RuntimeException ex) {
            throw new IllegalArgumentException("Expected a JSON array of strings");
        }
        if (!e.isJsonArray()) throw new IllegalArgumentException("Expected a JSON array of strings");
        for (com.google.gson.JsonElement item : e.getAsJsonArray()) if (!item.isJsonNull()) out.add(item.getAsString());
        return out;
    }

    private static long millis(Store.News n) {
        return n.date.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JsonObject newsJson(Store.News n) {
        JsonObject o = new JsonObject();
        o.addProperty("newsId", n.newsId);
        o.addProperty("title", n.title);
        o.addProperty("manset", n.manset);
        o.addProperty("headLine", n.headLine);
        o.addProperty("date", n.date.format(Store.STAMP));
        o.addProperty("lastedit", n.date.format(Store.STAMP));
        o.addProperty("image", n.image);
        o.addProperty("imageVertical", n.imageVertical);
        o.addProperty("thumbnail", n.thumbnail);
        o.addProperty("commentStatus", n.commentStatus);
        o.addProperty("readCount", n.readCount);
        o.addProperty("category", n.category);
        o.addProperty("source", n.source);
        o.addProperty("dateValue", String.valueOf(millis(n)));
        return o;
    }

    /** Today's matches that a channel shows, by kick-off. */
    private JsonArray todayOnTv() {
        JsonArray out = new JsonArray();
        for (Store.Match m : store.matches) {
            if (m.tvChannel == null || !m.kickoff.toLocalDate().equals(store.now().toLocalDate())) continue;
            Store.Team h = store.team(m.homeTeamId), a = store.team(m.awayTeamId);
            JsonObject o = new JsonObject();
            o.addProperty("id", m.matchId);
            o.addProperty("hour", m.kickoff.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm")));
            o.addProperty("channel", m.tvChannel);
            o.addProperty("name", h.name + " - " + a.name);
            o.addProperty("type", "MATCH");
            out.add(o);
        }
        return out;
    }

    /** Names and dates of the teams, matches and TV entries the app says it follows. */
    private JsonObject followed(JsonObject request) {
        JsonArray teams = new JsonArray(), matches = new JsonArray(), tv = new JsonArray();
        for (String id : ids(request, "teamIds")) {
            Store.Team t = store.team(id);
            if (t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("teamId", t.teamId);
            o.addProperty("name", t.name);
            o.addProperty("formationImageUrl", t.uniformUrl);
            teams.add(o);
        }
        for (String key : new String[]{"matchIds", "todayInTvIds"}) {
            for (String id : ids(request, key)) {
                Store.Match m = store.match(id);
                if (m == null) continue;
                String name = store.team(m.homeTeamId).name + " - " + store.team(m.awayTeamId).name;
                JsonObject o = new JsonObject();
                if (key.equals("matchIds")) {
                    o.addProperty("matchId", m.matchId);
                    o.addProperty("matchDate", m.kickoff.format(Store.MATCH_DATE));
                    o.addProperty("name", name);
                    matches.add(o);
                } else {
                    o.addProperty("todayInTvId", m.matchId);
                    o.addProperty("name", name);
                    o.addProperty("channel", m.tvChannel);
                    o.addProperty("rawDate", m.kickoff.format(Store.MATCH_DATE));
                    tv.add(o);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("followedTeamNotifications", teams);
        o.add("followedMatchNotifications", matches);
        o.add("followedTodayInTvNotifications", tv);
        return o;
    }

    private static List<String> ids(JsonObject request, String name) {
        List<String> out = new ArrayList<>();
        if (request.has(name) && request.get(name).isJsonArray()) {
            for (com.google.gson.JsonElement e : request.getAsJsonArray(name)) if (!e.isJsonNull()) out.add(e.getAsString());
        }
        return out;
    }

    private static Router.Response page(String name) {
        String title = name.replace('-', ' ').replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>Yerel sunucu sayfası: " + title + ".</p></body></html>";
        return new Router.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
