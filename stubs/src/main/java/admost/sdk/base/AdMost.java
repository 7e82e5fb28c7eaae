// Stand-in for the AdMost SDK (admost.sdk), which the registry does not serve. Starting it
// completes on the main thread and keeps the configuration; it serves no ads.
package admost.sdk.base;

import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostInitListener;

public final class AdMost {

    private static final AdMost INSTANCE = new AdMost();

    private AdMostConfiguration configuration;

    private AdMost() {
    }

    public static AdMost getInstance() {
        return INSTANCE;
    }

    public void init(AdMostConfiguration configuration, AdMostInitListener listener) {
        this.configuration = configuration;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitCompleted();
            }
        });
    }
}
