// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:pr" (ObsalioEventProductRate);
// its Gson fields are the event's data.
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventProductRate extends ObsalioEvent {
    public static final String EVENT_CODE = "n:pr";
    @SerializedName("pr")
    public ObsalioProduct product;
    @SerializedName("eo")
    public Integer rating;

    public ObsalioEventProductRate(ObsalioProduct product) {
        this.product = product;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }
}
