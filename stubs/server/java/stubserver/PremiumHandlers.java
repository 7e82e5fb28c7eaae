// Stand-in for the app's backend, which can't be reached here: the subscription calls
// (PremiumService paths). Packages come from packages.json. Subscriptions are the packages paid by card
// (PaycellHandlers), which may be cancelled once; store receipts and operator claims are refused, as no
// such payment can be verified here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PremiumHandlers {

    private static final java.time.format.DateTimeFormatter DAY = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Store store;
    private final PaycellHandlers paycell;

    PremiumHandlers(Store store, PaycellHandlers paycell) {
        this.store = store;
        this.paycell = paycell;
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
        r.route("POST", "/api/account/subscription/cancel", q -> {
            PaycellHandlers.Payment p = subscription(q);
            if (p == null) return Router.Response.json(Json.refused("404", "No subscription " + subscriptionId(q)));
            if (!p.cancelable()) return Router.Response.json(Json.refused("409", "Bu paket iptal edilemez."));
            p.cancelled = true;
            JsonObject o = new JsonObject();
            o.addProperty("message", "Paketiniz iptal edildi. " + p.end().format(DAY) + " tarihine kadar kullanabilirsiniz.");
            return Router.Response.json(Json.ok(o));
        });
        r.route("POST", "/api/account/subscription/info", q -> {
            PaycellHandlers.Payment p = subscription(q);
            if (p == null) return Router.Response.json(Json.refused("404", "No subscription " + subscriptionId(q)));
            JsonObject o = new JsonObject();
            o.addProperty("cancelled", p.cancelled);
            o.addProperty("cancelMessage", p.cancelled ? "Paketiniz " + p.end().format(DAY) + " tarihinde sona erecek." : null);
            return Router.Response.json(Json.ok(o));
        });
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

    private PaycellHandlers.Payment subscription(Router.Request q) {
        String id = subscriptionId(q);
        for (PaycellHandlers.Payment p : paycell.payments(store.userOf(q.token))) {
            if (p.subscriptionId.equals(id)) return p;
        }
        return null;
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
