package com.sysabex.dssgate.util;

import com.sysabex.dssgate.DGSessionStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the gate screens, looked up by key in the config map of the application
 * configuration. The map is read once and kept until reset, which clearSession calls.
 */
public class LocalizedText {

    private static Map<String, String> texts;

    private static synchronized Map<String, String> texts() {
        // An empty map counts as not loaded, so lookups keep re-reading the configuration until it
        // has texts.
        if (texts == null || texts.isEmpty()) {
            Map<String, String> configMap = DGSessionStore.getInstance().getConfigMap();
            // A copy is kept, so later changes to the session's config map are only seen after
            // reset.
            texts = configMap == null ? new HashMap<String, String>() : new HashMap<>(configMap);
        }
        return texts;
    }

    /**
     * Returns the text for the key, or the key itself when the configuration has none.
     */
    public static String getMessage(String key) {
        return getMessageOrDefault(key, key);
    }

    /**
     * Returns the text for the key, or defaultValue when the configuration has none or an empty
     * one.
     */
    public static String getMessageOrDefault(String key, String defaultValue) {
        // A null key gives the default without touching the map.
        String text = key == null ? null : texts().get(key);
        return text == null || text.isEmpty() ? defaultValue : text;
    }

    public static synchronized void reset() {
        texts = null;
    }
}
