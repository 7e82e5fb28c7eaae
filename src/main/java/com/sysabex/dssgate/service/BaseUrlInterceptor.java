package com.sysabex.dssgate.service;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the current context address. The service is built on the address known
 * at that time; when the selected context later gives another scheme, host or port, the request
 * is moved there.
 */
public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The address is read on every request, so a context chosen after the service was built
        // still applies.
        HttpUrl current = HttpUrl.parse(UrlConfig.getContextOrStaticUrl());
        // An address that does not parse leaves the request unchanged.
        if (current == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        if (url.scheme().equals(current.scheme()) && url.host().equals(current.host()) && url.port() == current.port()) {
            return chain.proceed(request);
        }
        HttpUrl moved = url.newBuilder()
                .scheme(current.scheme())
                .host(current.host())
                .port(current.port())
                .build();
        return chain.proceed(request.newBuilder().url(moved).build());
    }
}
