package com.weltato.sysabexGollerCepte.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Remembers which matches' stories the user has watched to the end, so their circles are drawn
 * as seen. The ids are kept in {@link PrefsEncrypted}, newest last.
 */
public final class StoryManager {

    private static final String KEY_WATCHED_MATCH_IDS = "watchedStoryMatchIds";

    /** Only the most recent ids are kept; older matches no longer show stories. */
    private static final int MAX_WATCHED = 100;

    private StoryManager() {
    }

    /**
     * Synchronized so two saves cannot read the same list and one overwrite the other's id.
     */
    public static synchronized void saveWatchedMatchId(String matchId) {
        if (Validate.isNullOrEmpty(matchId)) {
            return;
        }
        ArrayList<String> ids = load();
        // Remove, then add, moves a re-watched id to the end, so it counts as newest.
        ids.remove(matchId);
        ids.add(matchId);
        // Drops from the front, where the oldest ids are: a 101st id evicts the first.
        while (ids.size() > MAX_WATCHED) {
            ids.remove(0);
        }
        PrefsEncrypted.putJson(KEY_WATCHED_MATCH_IDS, ids);
    }

    public static synchronized boolean isMatchWatched(String matchId) {
        return !Validate.isNullOrEmpty(matchId) && load().contains(matchId);
    }

    private static ArrayList<String> load() {
        ArrayList<String> ids = PrefsEncrypted.getJson(KEY_WATCHED_MATCH_IDS, null,
                new TypeToken<ArrayList<String>>() {
                }.getType());
        // Nothing stored, or JSON that can't be read, gives an empty list.
        return ids != null ? ids : new ArrayList<>();
    }
}
