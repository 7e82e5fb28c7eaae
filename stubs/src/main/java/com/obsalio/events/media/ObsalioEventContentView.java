// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:ctv" (ObsalioEventContentView);
// its Gson fields are the event's data.
package com.obsalio.events.media;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventContentView extends ObsalioEvent {
    public static final String EVENT_CODE = "n:ctv";
    @SerializedName("cn")
    public ObsalioContent content;

    public ObsalioEventContentView(ObsalioContent content) {
        this.content = content;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
