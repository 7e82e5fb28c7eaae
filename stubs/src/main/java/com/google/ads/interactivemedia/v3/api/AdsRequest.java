// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve:
// a request for the ads of an ad tag.
package com.google.ads.interactivemedia.v3.api;

public final class AdsRequest {

    private String adTagUrl;

    AdsRequest() {
    }

    public String getAdTagUrl() {
        return adTagUrl;
    }

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }
}
