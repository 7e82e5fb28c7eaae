// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:cc" (ObsalioEventContentComment);
// its Gson fields are the event's data.
package com.obsalio.events.media;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventContentComment extends ObsalioEvent {
    public static final String EVENT_CODE = "n:cc";
    @SerializedName("cn")
    public ObsalioContent content;

    public ObsalioEventContentComment(ObsalioContent content) {
        this.content = content;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
