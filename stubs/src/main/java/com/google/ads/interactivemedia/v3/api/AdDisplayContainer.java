// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve:
// the view group an ad would be shown in.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public final class AdDisplayContainer {

    private ViewGroup adContainer;

    AdDisplayContainer() {
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
