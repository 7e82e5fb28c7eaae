// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:cav" (ObsalioEventCartView);
// its Gson fields are the event's data.
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventCartView extends ObsalioEvent {
    public static final String EVENT_CODE = "n:cav";
    @SerializedName("er")
    public Double subTotal;
    @SerializedName("ec")
    public Integer itemCount;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }
}
