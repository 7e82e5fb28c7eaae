package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The user agent string of the device.
 */
public final class UserAgent {

    private UserAgent() {
    }

    /**
     * The WebView's default user agent; where the WebView cannot be loaded, the runtime's
     * "http.agent" (or "" if that is missing too).
     */
    public static String getDefaultUserAgentString(Context context) {
        try {
            // A WebView that cannot be loaded shows up here as a RuntimeException; the runtime's
            // agent is used instead.
            String agent = WebSettings.getDefaultUserAgent(context);
            if (agent != null) {
                return agent;
            }
        } catch (RuntimeException e) {
            Logger.INSTANCE.w(e);
        }
        String agent = System.getProperty("http.agent");
        // Never null: "" when neither source gives a value.
        return agent != null ? agent : "";
    }
}
