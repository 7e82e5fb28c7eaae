// Stand-in for the Obsalio push SDK, which can't be had here: an SDK log line sent to the
// backend as an event, under a tag that names the part of the SDK that wrote it.
package com.obsalio;

import com.google.gson.annotations.SerializedName;

public class ObsalioLogEvent extends ObsalioEvent {
    public static final String EVENT_CODE = "n:log";
    @SerializedName("tag")
    public String tag;
    @SerializedName("msg")
    public String message;

    public ObsalioLogEvent(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
