// Stand-in for Google Analytics (play-services-analytics-impl; the registry serves only the thin
// play-services-analytics 17.0.0, not the -impl it needs): a tracker that records and sends no hit.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void send(Map<String, String> params) {
    }
}
