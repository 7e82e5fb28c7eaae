/*
 * OkHttp interceptor that rebuilds each request with the headers read from DGSessionStore at call
 * time. header() replaces any earlier value with the same name.
 */
package com.sysabex.dssgate.service;

import com.sysabex.dssgate.DGSessionStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every gate request carries: JSON answers, the app id and the language.
 */
public class DGHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        DGSessionStore store = DGSessionStore.getInstance();
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Accept-Language", store.getLanguage());
        // The appId header is left out when no app id is set; String.valueOf turns it into text
        // whatever its type.
        if (store.getAppId() != null) {
            builder.header("appId", String.valueOf(store.getAppId()));
        }
        return chain.proceed(builder.build());
    }
}
