// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:s" (ObsalioEventSearch);
// its Gson fields are the event's data.
package com.obsalio.events;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.List;

public class ObsalioEventSearch extends ObsalioEvent {
    public static final String EVENT_CODE = "n:s";
    @SerializedName("en")
    public String query;
    @SerializedName("ec")
    public Integer resultCount;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }
}
