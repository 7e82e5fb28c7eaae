// Stand-in for the app's backend, which can't be reached here: a small local HTTP server that serves
// the app's REST API (/api/), event streams (/stream/) and web pages (/web/) from the JSON files in
// stubs/server/data/. Tests start it and point the app at it with the system property "app.server".
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Streams streams;

    private Backend(HttpServer server, ExecutorService executor, Store store, Streams streams) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.streams = streams;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static Backend start(int port) {
        try {
            Store store = new Store(Store.findDataDir());
            Router router = new Router(store);
            FixtureHandlers fixtures = new FixtureHandlers(store);
            new AuthHandlers(store).register(router);
            fixtures.register(router);
            new ContentHandlers(store).register(router);
            new CommentHandlers(store).register(router);
            new EntertainmentHandlers(store, fixtures).register(router);
            PaycellHandlers paycell = new PaycellHandlers(store);
            new VideoHandlers(store, paycell).register(router);
            paycell.register(router);
            new PremiumHandlers(store, paycell).register(router);
            new ProfileHandlers(store, paycell).register(router);
            new BetHandlers(store).register(router);
            new ObsalioHandlers().register(router);
            new HelpHandlers().register(router);
            new QuizHandlers(store).register(router);
            new NewsHandlers(store).register(router);
            Streams streams = new Streams(store, fixtures);
            streams.register(router);

            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", router);
            server.createContext("/dssgate/", new DssgateHandlers(Store.findDataDir()));
            server.start();
            return new Backend(server, executor, store, streams);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the value for the "app.server" property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        streams.stop();
        server.stop(0);
        executor.shutdownNow();
    }

    /** Versions below this get FORCE_UPDATE from the version check (default from config.json). */
    public void setMinimumVersion(String version) {
        store.minimumVersion = version;
    }

    /** The SMS the server sent to users' lines ("user: text"), oldest first, as the phone receives them. */
    public java.util.List<String> sms() {
        return new java.util.ArrayList<>(store.sms);
    }

    /** Moves the server's clock forward, so matches progress (scores, status, stream events). */
    public void advanceMinutes(long minutes) {
        store.advanceMinutes(minutes);
    }

    /** How many times the app reported a match summary (video id "m" + match id) watched. */
    public int videoViews(String videoId) {
        return store.matchVideoViews.getOrDefault(videoId, 0);
    }

    /** The last SMS code the sign-in stand-in sent to the number (as the phone received it), or null. */
    public String lastSms(String msisdn) {
        return DssgateHandlers.lastSms(msisdn);
    }

    /** How many log files the contact form uploaded. */
    public int logUploads() {
        return HelpHandlers.UPLOADS.get();
    }

    /** The push token that the user's device registered last with the push provider, or null. */
    public String pushToken(String extId) {
        return ObsalioHandlers.token(extId);
    }
}
