// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:sh" (ObsalioEventShare);
// its Gson fields are the event's data.
package com.obsalio.events;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.List;

public class ObsalioEventShare extends ObsalioEvent {
    public static final String EVENT_CODE = "n:sh";
    @SerializedName("ej")
    public String channel;
    @SerializedName("ea")
    public String content;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
