// Stand-in for the app's backend, which can't be reached here: the comment endpoints of the local
// test server (CommentService paths); posted comments are kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class CommentHandlers {

    private final Store store;

    CommentHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        // Before the entry routes, whose {eventType} would match "complain" too.
        r.route("POST", "/api/comment/entry/complain/{entry_id}", q -> {
            int id = Integer.parseInt(q.param("entry_id"));
            for (Store.Comment c : store.comments) {
                if (c.id == id) {
                    c.complainedBy.add(q.token.trim());
                    return Router.Response.json(Json.ok(String.valueOf(id)));
                }
            }
            return Router.Response.error(404, "No comment " + id);
        });
        r.route("GET", "/api/comment/entry-count/{eventType}/{eventId}/{appType}", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", store.commentsOf(q.param("eventType"), q.param("eventId"), q.token).size());
            return Router.Response.json(o);
        });
        r.route("POST", "/api/comment/entry/{eventType}/{eventId}", q -> {
            String user = store.userOf(q.token);
            if (user == null) return Router.Response.json(Json.refused("401", "Yorum yazmak için giriş yapın."));
            String text = AuthHandlers.str(q.json(), "text");
            if (text == null) return Router.Response.json(Json.refused("400", "Yorum boş olamaz."));
            Store.Comment c = store.addComment(q.param("eventType").toUpperCase(), q.param("eventId"), user, text.trim());
            return Router.Response.json(Json.ok(String.valueOf(c.id)));
        });
        r.route("GET", "/api/comment/entry/{eventType}/{eventId}/{pageSize}", q ->
                Router.Response.json(page(q, Integer.MAX_VALUE)));
        r.route("GET", "/api/comment/entry/{eventType}/{eventId}/{pageSize}/{entryId}", q ->
                Router.Response.json(page(q, Integer.parseInt(q.param("entryId")))));
    }

    /** Newest first: pageSize comments older than entryId. */
    private JsonObject page(Router.Request q, int beforeId) {
        int size = Integer.parseInt(q.param("pageSize"));
        if (size <= 0) throw new IllegalArgumentException("pageSize must be positive");
        List<Store.Comment> all = store.commentsOf(q.param("eventType"), q.param("eventId"), q.token.trim());
        JsonArray list = new JsonArray();
        for (Store.Comment c : all) {
            if (c.id < beforeId && list.size() < size) list.add(commentJson(c));
        }
        JsonObject o = new JsonObject();
        o.add("userComment", list);
        return o;
    }

    static JsonObject commentJson(Store.Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("userNickName", c.userNickName);
        o.addProperty("text", c.text);
        o.addProperty("timestamp", c.timestamp);
        o.addProperty("userBadgeImageUrl", c.userBadgeImageUrl);
        return o;
    }
}
