// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which the registry does not serve:
// an event, named by its token.
package com.adjust.sdk;

public class AdjustEvent {

    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
