// Stand-in for the app's backend, which can't be reached here: the subscription calls
// (PremiumService paths). Packages come from packages.json. Nothing can be paid here: no user holds a
// subscription, and receipts and operator claims are refused, as no payment can be verified.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PremiumHandlers {

    private final Store store;

    PremiumHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        // Only signed-in users have an operator (Sysabex) account; app tokens have none.
        r.route("GET", "/api/account/subscription/is-sysabex", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("result", store.userOf(q.token) != null);
            return Router.Response.json(Json.ok(o));
        });
        r.route("GET", "/api/account/subscription/packages", q -> Router.Response.json(Json.ok(packages("PREMIUM", null))));
        r.route("GET", "/api/account/subscription/packages/{platform}", q -> {
            String platform = q.param("platform");
            if ("BUGIBI_GOOGLE".equals(platform)) return Router.Response.json(packages("BUGIBI", "GOOGLE"));
            if ("VRC_BUGIBI".equals(platform)) return Router.Response.json(packages("BUGIBI", "SYSABEX"));
            return Router.Response.error(404, "No package list " + platform);
        });
        r.route("GET", "/api/account/subscription/package-method-prices/{packageId}", q -> {
            JsonObject p = find(q.param("packageId"));
            if (p == null) return Router.Response.json(Json.refused("404", "No package " + q.param("packageId")));
            JsonArray out = new JsonArray();
            for (JsonElement platform : p.getAsJsonArray("platforms")) {
                JsonObject o = new JsonObject();
                o.add("platform", platform);
                out.add(o);
            }
            return Router.Response.json(Json.ok(out));
        });
        r.route("POST", "/api/account/subscription/cancel", q ->
                Router.Response.json(Json.refused("404", "No subscription " + subscriptionId(q))));
        r.route("POST", "/api/account/subscription/info", q ->
                Router.Response.json(Json.refused("404", "No subscription " + subscriptionId(q))));
        r.route("POST", "/api/account/subscription/claim-package", q -> {
            JsonObject body = q.json();
            String packageId = body.has("packageId") && !body.get("packageId").isJsonNull() ? body.get("packageId").getAsString() : "";
            if (find(packageId) == null) return Router.Response.json(Json.refused("404", "No package " + packageId));
            if (store.userOf(q.token) == null) return Router.Response.json(Json.refused("401", "Sign in to buy with your line"));
            return Router.Response.json(Json.refused("402", "The payment could not be taken"));
        });
        r.route("POST", "/api/account/subscription/purchase-receipt", q -> receipt(q));
        r.route("POST", "/api/account/subscription/renew-purchase-receipt", q -> receipt(q));
    }

    private static String subscriptionId(Router.Request q) {
        JsonObject body = q.json();
        if (!body.has("subscriptionId") || body.get("subscriptionId").isJsonNull()) {
            throw new IllegalArgumentException("subscriptionId is required");
        }
        return body.get("subscriptionId").getAsString();
    }

    /** A store receipt can't be verified here, so none is accepted. */
    private static Router.Response receipt(Router.Request q) {
        JsonObject body = q.json();
        if (!body.has("token") || body.get("token").isJsonNull()) throw new IllegalArgumentException("token is required");
        return Router.Response.json(Json.refused("402", "The purchase could not be verified"));
    }

    private JsonObject find(String packageId) {
        for (JsonElement e : store.packages) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(packageId)) return p;
        }
        return null;
    }

    /** The group's packages (payable on the platform when given), without the server-side fields. */
    private JsonArray packages(String group, String platform) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.packages) {
            JsonObject p = e.getAsJsonObject();
            if (!group.equals(p.get("group").getAsString())) continue;
            if (platform != null && !p.getAsJsonArray("platforms").toString().contains("\"" + platform + "\"")) continue;
            JsonObject o = p.deepCopy();
            o.remove("group");
            o.remove("platforms");
            out.add(o);
        }
        return out;
    }
}
