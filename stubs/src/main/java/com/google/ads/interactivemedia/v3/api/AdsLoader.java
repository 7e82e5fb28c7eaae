// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve, and
// whose ad server can't be reached here. Every requestAds reports, on the main thread, an
// AdErrorEvent (LOAD, VAST_EMPTY_RESPONSE: no ad) to the registered error listeners and never
// an AdsManagerLoadedEvent, so the app goes on as it does when no pre-roll is served.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<AdErrorEvent.AdErrorListener> errorListeners =
            new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();

    AdsLoader(Context context) {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    public void requestAds(AdsRequest adsRequest) {
        final AdError error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE,
                "No ad for " + adsRequest.getAdTagUrl());
        mainHandler.post(() -> {
            AdErrorEvent event = () -> error;
            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                listener.onAdError(event);
            }
        });
    }

    public void contentComplete() {
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        errorListeners.clear();
        loadedListeners.clear();
    }
}
