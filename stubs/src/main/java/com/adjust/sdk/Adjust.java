// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which the registry does not serve.
// An attribution tracker that records and sends nothing.
package com.adjust.sdk;

public final class Adjust {

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void trackEvent(AdjustEvent event) {
    }
}
