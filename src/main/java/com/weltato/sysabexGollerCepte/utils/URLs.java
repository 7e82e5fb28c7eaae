package com.weltato.sysabexGollerCepte.utils;

/**
 * Addresses of the server and of the web pages the app opens.
 * <p>
 * Every address is built from {@link #BASE_HOST}, the one place that says which server the app
 * talks to. It is read from the Java system property {@value #SERVER_PROPERTY} and defaults to a
 * server on this machine, so nothing leaves the device unless the property says otherwise.
 */
public final class URLs {

    /** Name of the system property that overrides {@link #BASE_HOST}. */
    public static final String SERVER_PROPERTY = "app.server";

    /** Used when the property is not set. */
    public static final String DEFAULT_HOST = "http://127.0.0.1:8089";

    /** Scheme, host and port of the server, without a trailing slash. */
    public static final String BASE_HOST = stripTrailingSlash(System.getProperty(SERVER_PROPERTY, DEFAULT_HOST));

    /** Root of the static web pages (agreements, help, campaigns). */
    public static final String WEB_BASE_URL = BASE_HOST + "/web/";

    /**
     * All of these are built once, when URLs is loaded; setting the property after this class is
     * first used changes nothing.
     */
    public static final String TERMS_URL = WEB_BASE_URL + "user-agreement";
    public static final String PRIVACY = WEB_BASE_URL + "privacy";
    public static final String PACKAGE_CANCEL_INFO = WEB_BASE_URL + "package-cancel-info";
    public static final String PACKAGE_INFO = WEB_BASE_URL + "package-info";
    public static final String SALES_AGREEMENT = WEB_BASE_URL + "sales-agreement";
    public static final String FORUM_RULES = WEB_BASE_URL + "forum-rules";
    public static final String CAMPAIGN_TERMS_URL = WEB_BASE_URL + "campaign-terms";
    public static final String HOW_TO_GAIN_POINTS_URL = WEB_BASE_URL + "how-to-gain-points";
    /** The caller appends the team's short name. */
    public static final String IPHONE_CAMPAIGN = WEB_BASE_URL + "campaign/";
    /** The Famobi games page of the Fun tab. */
    public static final String FAMOBI_GAMES = WEB_BASE_URL + "famobi-games";

    private URLs() {
    }

    private static String stripTrailingSlash(String host) {
        String h = host.trim();
        // A value made only of slashes ends up as "".
        while (h.endsWith("/")) {
            h = h.substring(0, h.length() - 1);
        }
        return h;
    }
}
