// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve:
// the SDK settings an AdsLoader is created with.
package com.google.ads.interactivemedia.v3.api;

public final class ImaSdkSettings {

    ImaSdkSettings() {
    }
}
