// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:pv" (ObsalioEventProductView);
// its Gson fields are the event's data.
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventProductView extends ObsalioEvent {
    public static final String EVENT_CODE = "n:pv";
    @SerializedName("pr")
    public ObsalioProduct product;

    public ObsalioEventProductView(ObsalioProduct product) {
        this.product = product;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
