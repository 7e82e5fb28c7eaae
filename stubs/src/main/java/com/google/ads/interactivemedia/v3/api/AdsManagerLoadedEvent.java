// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve:
// the event that hands over the ads manager of a loaded ads response.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {

    AdsManager getAdsManager();
}
