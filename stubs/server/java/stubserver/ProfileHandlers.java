// Stand-in for the app's backend, which can't be reached here: the user profile and badges
// (ProfileService paths). A user earns POINTS_PER_COMMENT points per comment written; the badges
// come from badges.json. Nobody holds a paid package or a campaign right here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ProfileHandlers {

    private static final int POINTS_PER_COMMENT = 10;

    private final Store store;

    ProfileHandlers(Store store) {
        this.store = store;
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
        o.add("userPackages", new JsonArray());
        o.add("userBadges", badge);
        o.add("campaignBenefits", new JsonArray());
        return o;
    }
}
