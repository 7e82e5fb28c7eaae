// Stand-in for the AdMost SDK (admost.sdk), which the registry does not serve: the app id the SDK
// is started with.
package admost.sdk.base;

import android.app.Activity;

public class AdMostConfiguration {

    private final String appId;

    private AdMostConfiguration(String appId) {
        this.appId = appId;
    }

    public static class Builder {

        private final String appId;

        public Builder(Activity activity, String appId) {
            this.appId = appId;
        }

        public AdMostConfiguration build() {
            return new AdMostConfiguration(appId);
        }
    }
}
