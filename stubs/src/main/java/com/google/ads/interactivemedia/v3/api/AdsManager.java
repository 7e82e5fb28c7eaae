// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve:
// plays the ads of a loaded ads response. The stand-in AdsLoader never loads one, so no
// instance of it is ever made here.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {

    void addAdEventListener(AdEvent.AdEventListener listener);

    void removeAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void pause();

    void resume();

    void destroy();
}
