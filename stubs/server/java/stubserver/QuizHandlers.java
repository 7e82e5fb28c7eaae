// Stand-in for the quiz game's server (the com.sysabex.gaming library's back end), which is not
// rebuilt: the REST calls under /gs/api (locate a device, a platform's applications), and the
// websocket at the server's root, which this backend hands on (307) to a MockWebServer on a port of
// its own, since the JDK server can't upgrade a connection. QuizGames plays the games there.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class QuizHandlers {

    private final Store store;
    private final QuizGames games;
    private final MockWebServer socketServer = new MockWebServer();

    QuizHandlers(Store store) throws IOException {
        this.store = store;
        String text = new String(Files.readAllBytes(Store.findDataDir().resolve("quiz.json")), StandardCharsets.UTF_8);
        games = new QuizGames(Router.GSON.fromJson(text, JsonObject.class));
        socketServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handshake(request);
            }
        });
        socketServer.start(InetAddress.getLoopbackAddress(), 0);
    }

    void register(Router r) {
        r.stream("/gs/api/locate/device/{deviceId}", (q, ex) -> {
            games.origin = Router.origin(ex);
            write(ex, 200, games.locate(q.param("deviceId")));
        });
        r.stream("/gs/api/v2/platform/{platformId}", (q, ex) -> {
            String user = games.userOfSession(ex.getRequestHeaders().getFirst("Authentication-C"));
            JsonElement platform = games.platform(q.param("platformId"), user);
            write(ex, platform == null ? 404 : 200, platform);
        });
        r.stream("/", (q, ex) -> {
            if (!"websocket".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Upgrade"))) {
                write(ex, 404, null);
                return;
            }
            ex.getResponseHeaders().set("Location", socketServer.url("/").toString());
            ex.sendResponseHeaders(307, -1);
        });
    }

    /** A signed-in user's token (Authentication-B) opens a session (Authentication-C); others get 401. */
    private MockResponse handshake(RecordedRequest request) {
        String session = request.getHeader("Authentication-C");
        String user = games.userOfSession(session);
        if (user == null) {
            user = store.userOf(request.getHeader("Authentication-B"));
            if (user == null) {
                return new MockResponse().setResponseCode(401);
            }
            session = games.openSession(user);
        }
        String msisdn = games.msisdn(user);
        return new MockResponse()
                .addHeader("Authentication-C", session)
                .addHeader("Msisdn", msisdn)
                .addHeader("Msisdn-GAP", Store.sha256(msisdn))
                .withWebSocketUpgrade(games.listener(user, request.getHeader("deviceId")));
    }

    /** The library's REST answer: {"meta": {...}, "data": data}; no data for an error. */
    private static void write(HttpExchange ex, int status, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.add("meta", QuizGames.meta(status == 200 ? 0 : status, status == 200 ? "" : "Bulunamadı"));
        if (data != null) {
            body.add("data", data);
        }
        byte[] bytes = Router.GSON.toJson(Router.absolute(body, Router.origin(ex))).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
