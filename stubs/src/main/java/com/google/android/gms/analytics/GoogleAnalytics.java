// Stand-in for Google Analytics (play-services-analytics-impl; the registry serves only the thin
// play-services-analytics 17.0.0, not the -impl it needs): hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the configuration in the given XML resource, which is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
