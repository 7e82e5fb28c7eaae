// Stand-in for the app's backend, which can't be reached here: the user profile and badges
// (ProfileService paths). A user earns POINTS_PER_COMMENT points per comment written; the badges
// come from badges.json. The owned packages are those paid by card (PaycellHandlers) whose period has
// not ended; each of them also earns one right in the iPhone campaign (remote config
// campaign.iphone.visible.id).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.List;

final class ProfileHandlers {

    private static final int POINTS_PER_COMMENT = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Store store;
    private final PaycellHandlers paycell;

    ProfileHandlers(Store store, PaycellHandlers paycell) {
        this.store = store;
        this.paycell = paycell;
    }

    void register(Router r) {
        r.route("GET", "/api/profile/get-badges", q -> Router.Response.json(store.badges));
        r.route("GET", "/api/profile/v2/user-profile", q -> Router.Response.json(profile(store.userOf(q.token))));
    }

    private long points(String user) {
        if (user == null) return 0;
        long n = 0;
        for (Store.Comment c : store.comments) if (user.equals(c.userNickName)) n++;
        return n * POINTS_PER_COMMENT;
    }

    private JsonObject profile(String user) {
        long points = points(user);
        Store.Badge current = null, next = null;
        for (Store.Badge b : store.badges) {
            if (points >= b.startPoint) {
                current = b;
            } else if (next == null) {
                next = b;
            }
        }
        JsonObject badge = new JsonObject();
        badge.addProperty("currentBadgeName", current == null ? null : current.name);
        badge.addProperty("currentBadgeImageUrl", current == null ? null : current.imageUrl);
        badge.addProperty("nextBadgeName", next == null ? null : next.name);
        badge.addProperty("nextBadgeImageUrl", next == null ? null : next.imageUrl);
        JsonObject o = new JsonObject();
        JsonArray owned = new JsonArray();
        for (PaycellHandlers.Payment p : paycell.payments(user)) {
            if (!p.runsOn(store.now().toLocalDate())) continue;
            JsonObject u = new JsonObject();
            u.add("packageId", p.pack.get("id"));
            u.addProperty("subscriptionId", p.subscriptionId);
            for (String key : new String[]{"packageName", "packageImage", "price", "localCurrency", "chargingPeriod", "packageOfferId", "packageOfferName"}) {
                u.add(key, p.pack.get(key));
            }
            u.addProperty("displayName", p.pack.get("packageName").getAsString());
            u.add("packageContents", p.pack.get("packageContentList"));
            u.addProperty("cancelable", p.cancelable());
            owned.add(u);
        }
        o.add("userPackages", owned);
        JsonArray campaigns = new JsonArray();
        List<PaycellHandlers.Payment> paid = paycell.payments(user);
        if (!paid.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("campaignId", "IPHONE");
            c.addProperty("name", "iPhone Kampanyası");
            c.addProperty("startDate", paid.get(0).paidOn.format(DAY));
            c.addProperty("endDate", paid.get(0).paidOn.plusMonths(3).format(DAY));
            c.addProperty("value", paid.size() + " hak");
            campaigns.add(c);
        }
        o.add("userBadges", badge);
        o.add("campaignBenefits", campaigns);
        return o;
    }
}
