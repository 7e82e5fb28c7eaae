// Stand-in for the app's backend, which can't be reached here: routes each request of the local
// test server to its handler, checks the API token and writes the answer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches "METHOD /path/{param}" patterns (the first registered pattern that fits wins, so specific
 * paths go before their {param} look-alikes); REST answers are JSON, streams write to the exchange.
 */
final class Router implements HttpHandler {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler {
        Response handle(Request request) throws Exception;
    }

    interface StreamHandler {
        void stream(Request request, HttpExchange exchange) throws IOException;
    }

    /** What a handler reads from the request. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final String body;
        final String token;

        Request(String method, String path, String rawQuery, String body, String token) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.token = token;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(k), decode(v));
                }
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name, String fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int intQuery(String name, int fallback) {
            try {
                return Integer.parseInt(query(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The body as a JSON object; an empty or non-object body gives an empty object. */
        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body == null ? "" : body);
                return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }

    /** A finished answer. */
    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        /** A JSON answer, written once its "/web/..." paths are made absolute. */
        final JsonElement tree;

        Response(int status, String contentType, byte[] body) {
            this(status, contentType, body, null);
        }

        private Response(int status, String contentType, byte[] body, JsonElement tree) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.tree = tree;
        }

        static Response json(Object value) {
            return json(200, value);
        }

        static Response json(int status, Object value) {
            JsonElement tree = value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
            return new Response(status, "application/json; charset=utf-8", new byte[0], tree);
        }

        /** An error in the shape BaseRepo reads (ErrorData.message) plus the usual meta block. */
        static Response error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            o.add("meta", Json.meta(String.valueOf(status), message));
            return json(status, o);
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        final StreamHandler stream;
        final boolean open;

        Route(String method, String pattern, Handler handler, StreamHandler stream, boolean open) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.handler = handler;
            this.stream = stream;
            this.open = open;
        }

        boolean matches(String[] segments, Map<String, String> out) {
            if (segments.length != parts.length) return false;
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    if (segments[i].isEmpty()) return false;
                    found.put(p.substring(1, p.length() - 1), decode(segments[i]));
                } else if (!p.equals(segments[i])) {
                    return false;
                }
            }
            out.putAll(found);
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    /** A REST route that needs a token issued by this server in the Authorization header. */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, null, false));
    }

    /** A route that anyone may call (token issuing, web pages). */
    void openRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, null, true));
    }

    void stream(String pattern, StreamHandler handler) {
        routes.add(new Route("GET", pattern, null, handler, true));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String[] segments = (path.length() > 1 && path.endsWith("/") ? path.substring(1, path.length() - 1) : path.substring(1)).split("/");
            String method = exchange.getRequestMethod().toUpperCase();
            if (Boolean.getBoolean("stubserver.log")) System.out.println("   backend: " + method + " " + exchange.getRequestURI());
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> params = new HashMap<>();
                if (!route.matches(segments, params)) continue;
                pathKnown = true;
                if (!route.method.equals(method)) continue;
                Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
                        readBody(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Authorization"));
                request.params.putAll(params);
                if (route.stream != null) {
                    try {
                        route.stream.stream(request, exchange);
                    } catch (IllegalArgumentException e) {
                        write(exchange, Response.error(400, e.getMessage()));
                    }
                    return;
                }
                if (!route.open && !store.isValidToken(request.token)) {
                    write(exchange, Response.error(401, "Invalid or missing token"));
                    return;
                }
                Response response;
                try {
                    response = route.handler.handle(request);
                } catch (IllegalArgumentException e) {
                    response = Response.error(400, e.getMessage());
                }
                write(exchange, response, origin(exchange));
                return;
            }
            write(exchange, pathKnown ? Response.error(405, "Method not allowed") : Response.error(404, "Not found: " + path));
        } catch (Exception e) {
            try {
                write(exchange, Response.error(500, String.valueOf(e)));
            } catch (IOException ignored) {
                // The client has gone.
            }
        } finally {
            exchange.close();
        }
    }

    private static void write(HttpExchange exchange, Response response) throws IOException {
        write(exchange, response, origin(exchange));
    }

    private static void write(HttpExchange exchange, Response response, String origin) throws IOException {
        byte[] body = response.tree == null ? response.body
                : GSON.toJson(absolute(response.tree, origin)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** "http://host:port" as the client addressed this server. */
    static String origin(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        return "http://" + host;
    }

    /** The data files hold server paths ("/web/img/..."); clients get full addresses. */
    static JsonElement absolute(JsonElement e, String origin) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(absolute(item, origin));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), absolute(entry.getValue(), origin));
            }
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() && p.getAsString().startsWith("/web/") ? new JsonPrimitive(origin + p.getAsString()) : p;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString(StandardCharsets.UTF_8.name());
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s;
        }
    }
}
