// Stand-in for the Google Mobile Ads SDK (play-services-ads), which the registry does not serve,
// and whose ad service can't be reached here. Its rewarded video ad never has an ad to show:
// every loadAd reports onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread,
// isLoaded stays false and show does nothing, so the app goes on as it does when no ad fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad on every call; the SDK hands out one shared instance.
        return new NoFillRewardedVideoAd();
    }

    private static final class NoFillRewardedVideoAd implements RewardedVideoAd {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;

        @Override
        public void loadAd(String adUnitId, PublisherAdRequest publisherAdRequest) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void resume(Context context) {
        }

        @Override
        public void destroy(Context context) {
            listener = null;
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
