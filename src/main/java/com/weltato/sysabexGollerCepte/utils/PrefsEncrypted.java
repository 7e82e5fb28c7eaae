package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;

import java.lang.reflect.Type;

/**
 * The app's private key-value store (tokens, flags, cached lists as JSON).
 * <p>
 * Values live in one private SharedPreferences file of the app, which only the app can read;
 * they are not encrypted further. {@link #init(Context)} is called from the Application; a call
 * that comes before it opens the store from the application context.
 */
public final class PrefsEncrypted {

    /**
     * Changing the suffix opens another, empty file; values under the old name are no longer read.
     */
    private static final String FILE_SUFFIX = ".prefs";

    private static final Gson GSON = new Gson();

    private static SharedPreferences preferences;

    private PrefsEncrypted() {
    }

    public static synchronized void init(Context context) {
        // The application context keeps the static field from holding on to an activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences(app.getPackageName() + FILE_SUFFIX, Context.MODE_PRIVATE);
    }

    /**
     * Shares the class lock with init, so a store opened on first use is opened only once.
     */
    private static synchronized SharedPreferences prefs() {
        if (preferences == null) {
            Context context = GollerCepteBaseApp.getContext();
            if (context == null) {
                // Neither init nor the application has given a context yet.
                throw new IllegalStateException("PrefsEncrypted.init(Context) has not been called");
            }
            init(context);
        }
        return preferences;
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        // apply() changes the in-memory value at once and writes the file in the background.
        prefs().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Stores the value as its Gson JSON text; null removes the key. */
    public static void putJson(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            putString(key, GSON.toJson(value));
        }
    }

    /**
     * Reads the JSON stored under key as the given type. When nothing is stored, defaultJson is
     * read instead (null gives null). Text that cannot be read as the type gives the default too.
     */
    public static <T> T getJson(String key, String defaultJson, Type type) {
        String json = getString(key, null);
        if (json != null) {
            try {
                // Gson gives null for empty text or "null"; that falls through to the default.
                T value = GSON.fromJson(json, type);
                if (value != null) {
                    return value;
                }
            } catch (JsonParseException e) {
                Logger.INSTANCE.w(e);
            }
        }
        // The default is parsed on every call, so it must be valid JSON for the type; its parse
        // errors are not caught here.
        return defaultJson == null ? null : GSON.<T>fromJson(defaultJson, type);
    }

    /** The same as {@link #getJson(String, String, Type)} for a plain class or array class. */
    public static <T> T getJson(String key, String defaultJson, Class<T> type) {
        // The cast picks the Type overload; without it the call would resolve to this method again
        // and recurse.
        return getJson(key, defaultJson, (Type) type);
    }
}
