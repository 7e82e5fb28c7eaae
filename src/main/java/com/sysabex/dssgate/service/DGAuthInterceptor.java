package com.sysabex.dssgate.service;

import com.sysabex.dssgate.DGSessionStore;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the gate session: sends the stored cookies (among them DGSession) with every request and
 * stores the cookies the server sets, which also hands them to the WebView.
 */
public class DGAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Cookies are read on every request, so cookies set by one answer go out with the next
        // request.
        String cookies = DGSessionStore.getCookieString();
        if (cookies != null && !cookies.isEmpty()) {
            // header() replaces any Cookie header already set on the request.
            request = request.newBuilder().header("Cookie", cookies).build();
        }
        Response response = chain.proceed(request);
        // This gets every Set-Cookie header of the answer, or an empty list when there is none.
        List<String> setCookies = response.headers("Set-Cookie");
        for (String setCookie : setCookies) {
            // Only name=value is kept; attributes such as Path or Expires are not sent back.
            String cookie = setCookie.split(";", 2)[0].trim();
            // For example, "DGSession=abc; Path=/; HttpOnly" keeps "DGSession=abc". A header that
            // starts with ";" gives an empty string and is skipped.
            if (!cookie.isEmpty()) {
                DGSessionStore.getInstance().addCookie(cookie);
            }
        }
        return response;
    }
}
