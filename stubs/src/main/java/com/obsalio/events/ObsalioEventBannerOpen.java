// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:bo" (ObsalioEventBannerOpen);
// its Gson fields are the event's data.
package com.obsalio.events;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.List;

public class ObsalioEventBannerOpen extends ObsalioEvent {
    public static final String EVENT_CODE = "n:bo";
    @SerializedName("ea")
    public String id;
    @SerializedName("eg")
    public List<String> keywords;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
