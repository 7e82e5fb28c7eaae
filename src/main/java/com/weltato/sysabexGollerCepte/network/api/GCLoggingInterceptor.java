package com.weltato.sysabexGollerCepte.network.api;

import com.weltato.sysabexGollerCepte.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs API calls through the app's Logger, in the detail that the level asks for. The logging
 * itself is OkHttp's HttpLoggingInterceptor.
 */
public class GCLoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";

    /** How much of each call is logged. */
    public enum Level {
        /** Nothing. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Request and response lines and their headers. */
        HEADERS,
        /** Request and response lines, headers and bodies. */
        BODY
    }

    /**
     * Every log line goes to Logger.d under the tag "OkHttp".
     */
    private final HttpLoggingInterceptor delegate =
            new HttpLoggingInterceptor(message -> Logger.INSTANCE.d(message, TAG));

    public GCLoggingInterceptor() {
        // Logs nothing until setLevel is called.
        delegate.setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    public GCLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        // Maps by constant name, so every Level constant needs a namesake in
        // HttpLoggingInterceptor.Level. A name it lacks makes valueOf throw
        // IllegalArgumentException.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
