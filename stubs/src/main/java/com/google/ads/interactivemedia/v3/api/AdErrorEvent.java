// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve:
// the event an ads request or an ad reports when it fails.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {

    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
