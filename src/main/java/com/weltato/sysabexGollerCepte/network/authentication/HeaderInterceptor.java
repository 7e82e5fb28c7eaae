package com.weltato.sysabexGollerCepte.network.authentication;

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;
import com.weltato.sysabexGollerCepte.network.AuthenticationManager;
import com.weltato.sysabexGollerCepte.utils.Validate;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the app's headers to every API call: the current API token as "Authorization" (when one is
 * stored) and the device's user agent.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = AuthenticationManager.getInstance().getSession().getAPIToken();
        if (!Validate.isNullOrEmpty(token)) {
            // header() replaces any Authorization already on the request instead of adding a
            // second one.
            builder.header("Authorization", token);
        }
        addUserAgent(builder);
        return chain.proceed(builder.build());
    }

    /**
     * Sets "User-Agent" to the user agent the app read at start; characters a header can't carry
     * are left out.
     */
    static void addUserAgent(Request.Builder builder) {
        GollerCepteBaseApp app = GollerCepteBaseApp.getInstance();
        String userAgent = app != null ? app.userAgent : null;
        // With no app instance yet, or no user agent read, the request keeps whatever User-Agent
        // it had.
        if (Validate.isNullOrEmpty(userAgent)) {
            return;
        }
        StringBuilder value = new StringBuilder(userAgent.length());
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            // Keeps tab and printable ASCII (0x20 to 0x7E). OkHttp throws on other characters in a
            // header value, which would fail the whole call.
            if (c == '\t' || (c > '\u001f' && c < '\u007f')) {
                value.append(c);
            }
        }
        builder.header("User-Agent", value.toString());
    }
}
