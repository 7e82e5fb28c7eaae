// Stand-in for the app's backend, which can't be reached here: the token endpoints of the local test
// server (AuthenticationService paths): server time, app token by hash, user token by sign-in or
// refresh token, token transfer and log-out.
package stubserver;

import com.google.gson.JsonObject;

final class AuthHandlers {

    /** The one app the server knows, as in GCGlobals. */
    static final String APP_ID = "gollercepte-android";
    static final String APP_SECRET = "gollercepte-local";

    private final Store store;

    AuthHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.openRoute("GET", "/api/auth/servertime", q -> {
            JsonObject data = new JsonObject();
            data.addProperty("serverTime", store.issueServerTime());
            return Router.Response.json(Json.ok(data));
        });
        r.openRoute("POST", "/api/auth/app-authenticate", q -> {
            JsonObject body = q.json();
            String appId = str(body, "app_id");
            if (!APP_ID.equals(appId)) return Router.Response.error(401, "Unknown app_id");
            if (!store.checkAppHash(appId, APP_SECRET, str(body, "hash"))) {
                return Router.Response.error(401, "Hash does not match a server time");
            }
            JsonObject data = new JsonObject();
            data.addProperty("access_token", store.issueToken(null));
            return Router.Response.json(Json.ok(data));
        });
        // Login (sdk_token) and refresh (username + refresh_token) share this path.
        r.openRoute("POST", "/api/auth/user-authenticate", q -> {
            JsonObject body = q.json();
            if (!APP_ID.equals(str(body, "app_id"))) return Router.Response.error(401, "Unknown app_id");
            String username;
            String refresh = str(body, "refresh_token");
            if (refresh != null) {
                username = store.refreshTokens.remove(refresh);
                if (username == null || !username.equals(str(body, "username"))) {
                    return Router.Response.error(401, "Refresh token not valid");
                }
            } else {
                String sdkToken = str(body, "sdk_token");
                if (sdkToken == null) return Router.Response.error(401, "sdk_token missing");
                // only a login token that the sign-in service gave names a user
                String signedIn = DssgateHandlers.userOfLoginToken(sdkToken);
                if (signedIn == null) return Router.Response.error(401, "sdk_token not valid");
                username = userFromSignIn(signedIn);
            }
            return Router.Response.json(Json.ok(userTokens(username)));
        });
        r.openRoute("POST", "/api/auth/transfer-token-authenticate", q -> {
            JsonObject body = q.json();
            String transfer = str(body, "transfer_token");
            if (!APP_ID.equals(str(body, "app_id")) || transfer == null) {
                return Router.Response.error(401, "Transfer token not valid");
            }
            return Router.Response.json(Json.ok(userTokens(userFromSignIn(transfer))));
        });
        r.route("POST", "/api/log-out-user/forget-me", q -> {
            String user = store.userOf(q.token);
            store.tokens.remove(q.token.trim());
            store.refreshTokens.values().removeIf(u -> u.equals(user));
            return Router.Response.json(Json.ok(user == null ? "" : "You have logged out."));
        });
    }

    /** The same signed-in user (or transfer token) always gets the same user name. */
    static String userFromSignIn(String token) {
        return "kullanici_" + Store.sha256(token).substring(0, 8);
    }

    private JsonObject userTokens(String username) {
        JsonObject data = new JsonObject();
        data.addProperty("username", username);
        data.addProperty("access_token", store.issueToken(username));
        data.addProperty("refresh_token", store.issueRefreshToken(username));
        return data;
    }

    static String str(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) return null;
        String s = o.get(name).getAsString();
        return s.trim().isEmpty() ? null : s;
    }
}
