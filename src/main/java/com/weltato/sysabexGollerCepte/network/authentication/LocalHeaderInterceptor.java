package com.weltato.sysabexGollerCepte.network.authentication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Headers for the local API (LocalServiceGenerator), which works without tokens: only the
 * device's user agent is added.
 */
public class LocalHeaderInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Any Authorization already on the request passes through unchanged, and no session token
        // is read.
        HeaderInterceptor.addUserAgent(builder);
        return chain.proceed(builder.build());
    }
}
