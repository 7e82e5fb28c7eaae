// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve:
// the events an ads manager reports while it plays an ad.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    AdEventType getType();

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    enum AdEventType {
        ALL_ADS_COMPLETED,
        COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        LOADED,
        SKIPPED
    }
}
