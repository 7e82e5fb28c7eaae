package com.sysabex.dssgate.service;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.response.ContextUrlAppIdContext;

/**
 * Addresses and timeouts of the gate's server. The server is the one the host application talks
 * to: the Java system property "app.server" (default http://127.0.0.1:8089), read the same way as
 * the application's own URLs. The gate's services live under /dssgate/ on it.
 */
public class UrlConfig {

    public static final String SERVER_PROPERTY = "app.server";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8089";

    public static final int connectTimeoutSeconds = 30;
    public static final int readTimeoutSeconds = 30;
    public static final int writeTimeoutSeconds = 30;

    /**
     * Scheme, host and port of the server, without a trailing slash.
     */
    public static String getHost() {
        String host = System.getProperty(SERVER_PROPERTY, DEFAULT_HOST).trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /**
     * Base of the gate's REST services before a context is selected.
     */
    public static String getStaticUrl() {
        // The trailing "/" is kept because Retrofit only accepts a base URL that ends with "/".
        return getHost() + "/dssgate/";
    }

    /**
     * The context URL of the selected application context when the server gave one, otherwise
     * the static URL. Always ends with "/".
     */
    public static String getContextOrStaticUrl() {
        // A missing or blank context URL falls back to the static URL. A given one is trimmed and
        // gets a "/" added when it lacks one, e.g. ".../ctx" gives ".../ctx/".
        ContextUrlAppIdContext context = DGSessionStore.getInstance().getContextList();
        if (context != null && context.getContextUrl() != null && !context.getContextUrl().trim().isEmpty()) {
            String url = context.getContextUrl().trim();
            return url.endsWith("/") ? url : url + "/";
        }
        return getStaticUrl();
    }

    /**
     * Base of the gate's web pages; the web login page is "webLogin" under it.
     */
    public static String getWebAppUrl() {
        return getHost() + "/dssgate/web/";
    }

    /**
     * Base of the usage-statistics service.
     */
    public static String getAnalyticsUrl() {
        return getHost() + "/dssgate/analytics/";
    }
}
