// Stand-in for the Google Mobile Ads SDK (play-services-ads), which the registry does not serve:
// a rewarded video ad, obtained from MobileAds.getRewardedVideoAdInstance.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public interface RewardedVideoAd {

    void loadAd(String adUnitId, PublisherAdRequest publisherAdRequest);

    boolean isLoaded();

    void show();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
