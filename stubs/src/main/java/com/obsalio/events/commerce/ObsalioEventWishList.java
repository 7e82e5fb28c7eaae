// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:wl" (ObsalioEventWishList);
// its Gson fields are the event's data.
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventWishList extends ObsalioEvent {
    public static final String EVENT_CODE = "n:wl";
    @SerializedName("pr")
    public ObsalioProduct product;

    public ObsalioEventWishList(ObsalioProduct product) {
        this.product = product;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
