// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:cr" (ObsalioEventContentRate);
// its Gson fields are the event's data.
package com.obsalio.events.media;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventContentRate extends ObsalioEvent {
    public static final String EVENT_CODE = "n:cr";
    @SerializedName("cn")
    public ObsalioContent content;
    @SerializedName("eo")
    public Integer rating;

    public ObsalioEventContentRate(ObsalioContent content) {
        this.content = content;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }
}
