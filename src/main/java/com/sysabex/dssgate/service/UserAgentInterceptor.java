package com.sysabex.dssgate.service;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the gate's user agent (device agent, app and app id) on every request.
 */
public class UserAgentInterceptor implements Interceptor {

    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Without a user agent the request passes unchanged and keeps OkHttp's default.
        if (userAgent == null) {
            return chain.proceed(request);
        }
        // OkHttp refuses header values with control or non-ASCII characters.
        StringBuilder clean = new StringBuilder();
        for (char c : userAgent.toCharArray()) {
            // Each character outside 0x20–0x7E becomes '?', so the length is kept; e.g. "Ağ\t1"
            // gives "A??1".
            clean.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        // header() replaces any User-Agent already on the request instead of adding a second one.
        return chain.proceed(request.newBuilder().header("User-Agent", clean.toString()).build());
    }
}
