/*
 * Keeps one process-wide handle on a preferences file, opened by the first getInstance call, and
 * changes it through apply, which updates memory at once and writes to disk in the background.
 */
package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;

/**
 * The app's default SharedPreferences (ad counters, logout flag), apart from the values kept in
 * {@link PrefsEncrypted}.
 */
public final class SharedPrefHandler {

    private static SharedPrefHandler instance;

    private final SharedPreferences preferences;

    private SharedPrefHandler(Context context) {
        // packageName + "_preferences" is the file Android's default preferences use, so values
        // written through those are seen here.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** A null context falls back to the application context. */
    public static synchronized SharedPrefHandler getInstance(Context context) {
        // Only the first call's context counts; later arguments are ignored.
        if (instance == null) {
            Context ctx = context != null ? context.getApplicationContext() : GollerCepteBaseApp.getContext();
            if (ctx == null) {
                // Reached when getApplicationContext() returned null, so the given context itself
                // is used.
                ctx = context;
            }
            if (ctx == null) {
                throw new IllegalStateException("SharedPrefHandler needs a context");
            }
            instance = new SharedPrefHandler(ctx);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
