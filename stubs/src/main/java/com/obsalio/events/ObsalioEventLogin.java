// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:l" (ObsalioEventLogin);
// its Gson fields are the event's data.
package com.obsalio.events;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.List;

public class ObsalioEventLogin extends ObsalioEvent {
    public static final String EVENT_CODE = "n:l";
    @SerializedName("uid")
    public String userId;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
