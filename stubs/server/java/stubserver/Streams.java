// Stand-in for the app's backend, which can't be reached here: the server-sent event streams of the
// local test server (under /stream/). A stream stays open and sends an event for each match or
// comment that changes or appears after it was opened.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

final class Streams {

    private static final long POLL_MILLIS = 500;
    private static final long HEARTBEAT_MILLIS = 15000;

    private final Store store;
    private final FixtureHandlers fixtures;
    private final Set<HttpExchange> open = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    Streams(Store store, FixtureHandlers fixtures) {
        this.store = store;
        this.fixtures = fixtures;
    }

    void register(Router r) {
        r.stream("/stream/fixture-stream/matches-by-date/{date}", (q, ex) -> {
            LocalDate day = Store.parseDay(q.param("date"));
            serve(ex, "match", () -> matches(ex, m -> m.kickoff.toLocalDate().equals(day)));
        });
        r.stream("/stream/fixture-stream/match-by-id/{matchId}", (q, ex) ->
                serve(ex, "match", () -> matches(ex, m -> m.matchId.equals(q.param("matchId")))));
        r.stream("/stream/matches-by-round/{stageId}", (q, ex) ->
                serve(ex, "match", () -> matches(ex, m -> m.stageHashKey.equals(q.param("stageId")))));
        r.stream("/stream/comment-stream/entry/{eventType}/{eventId}/{team}", (q, ex) ->
                serve(ex, "comment", () -> {
                    Map<String, String> out = new LinkedHashMap<>();
                    for (Store.Comment c : store.commentsOf(q.param("eventType"), q.param("eventId"), null)) {
                        out.put(String.valueOf(c.id), Router.GSON.toJson(CommentHandlers.commentJson(c)));
                    }
                    return out;
                }));
    }

    private Map<String, String> matches(HttpExchange ex, java.util.function.Predicate<Store.Match> which) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Store.Match m : store.matches) {
            if (which.test(m)) {
                JsonObject o = fixtures.matchJson(m);
                out.put(m.matchId, Router.GSON.toJson(Router.absolute(o, Router.origin(ex))));
            }
        }
        return out;
    }

    /**
     * Keeps the exchange open; every poll compares the keyed snapshot with what the client has and
     * sends the items that changed or are new, one event each.
     */
    private void serve(HttpExchange ex, String event, Supplier<Map<String, String>> snapshot) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        open.add(ex);
        OutputStream out = ex.getResponseBody();
        try {
            Map<String, String> sent = new HashMap<>(snapshot.get());
            write(out, ": connected\n\n");
            long lastWrite = System.currentTimeMillis();
            long eventId = 0;
            while (running) {
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    break;
                }
                for (Map.Entry<String, String> e : snapshot.get().entrySet()) {
                    if (e.getValue().equals(sent.get(e.getKey()))) continue;
                    sent.put(e.getKey(), e.getValue());
                    write(out, "id: " + (++eventId) + "\nevent: " + event + "\ndata: " + e.getValue() + "\n\n");
                    lastWrite = System.currentTimeMillis();
                }
                if (System.currentTimeMillis() - lastWrite > HEARTBEAT_MILLIS) {
                    write(out, ": keep-alive\n\n");
                    lastWrite = System.currentTimeMillis();
                }
            }
        } catch (IOException gone) {
            // The client closed the stream.
        } finally {
            open.remove(ex);
            ex.close();
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    void stop() {
        running = false;
        for (HttpExchange ex : open) ex.close();
    }
}
