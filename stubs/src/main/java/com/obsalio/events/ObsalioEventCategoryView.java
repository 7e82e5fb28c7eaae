// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:cv" (ObsalioEventCategoryView);
// its Gson fields are the event's data.
package com.obsalio.events;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.List;

public class ObsalioEventCategoryView extends ObsalioEvent {
    public static final String EVENT_CODE = "n:cv";
    @SerializedName("ga")
    public String id;
    @SerializedName("ef")
    public String name;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
