// Stand-in for the Obsalio push provider's REST API, which can't be reached here: the paths that the
// push SDK stand-in posts to (token, profile, events, advertising id) and the profile read back that
// PushNotificationManager makes. Each user's profile is kept as the SDK last sent it, by external id;
// the SDK's short attribute keys are answered under the names the panel gives them (pdh -> gcPushTags).
// Each user's device token is kept as it was last registered.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ObsalioHandlers {

    /** The SDK's attribute keys and the names under which the provider's REST API answers them. */
    private static final String[][] ATTRIBUTES = {{"pdh", "gcPushTags"}, {"pdi", "notifSound"}};

    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** The push token that each user's device registered last, by external id. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    void register(Router r) {
        r.openRoute("POST", "/rest/3.0/setProfileAttributes/app", q -> {
            JsonObject body = q.json();
            String extId = string(body, "extId");
            if (extId == null || !body.has("profile") || !body.get("profile").isJsonObject()) {
                return Router.Response.error(400, "extId and profile are required");
            }
            profiles.put(extId, body.getAsJsonObject("profile"));
            return Router.Response.json(new JsonObject());
        });
        r.openRoute("GET", "/rest/3.0/getProfileAttributes/app", q -> {
            String extId = q.query("extId", null);
            if (extId == null) return Router.Response.error(400, "extId is required");
            JsonObject stored = profiles.get(extId);
            JsonObject profile = new JsonObject();
            if (stored != null) {
                for (String[] attribute : ATTRIBUTES) {
                    JsonElement value = stored.get(attribute[0]);
                    if (value != null && !value.isJsonNull()) profile.add(attribute[1], value);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("extId", extId);
            o.add("profile", profile);
            return Router.Response.json(o);
        });
        r.openRoute("POST", "/rest/3.0/registerToken", q -> {
            JsonObject body = q.json();
            if (string(body, "token") == null) return Router.Response.error(400, "token is required");
            if (string(body, "extId") != null) TOKENS.put(string(body, "extId"), string(body, "token"));
            return Router.Response.json(new JsonObject());
        });
        r.openRoute("POST", "/rest/3.0/events", q -> {
            if (string(q.json(), "code") == null) return Router.Response.error(400, "code is required");
            return Router.Response.json(new JsonObject());
        });
        r.openRoute("POST", "/rest/3.0/advertisingId", q -> Router.Response.json(new JsonObject()));
    }

    static String token(String extId) {
        return TOKENS.get(extId);
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
