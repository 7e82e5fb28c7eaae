// Stand-in for the Huawei advertising identifier SDK (com.huawei.hms:ads-identifier), which the
// registry does not serve. The id comes from HMS Core, which is not on this device, so
// getAdvertisingIdInfo throws IOException, as the SDK does when the service can't be reached.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static final class Info {

        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    /**
     * The context is ignored and every call throws, whereas Huawei's SDK returns the id when HMS
     * Core is reachable.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core, which provides the advertising id, is not available");
    }
}
