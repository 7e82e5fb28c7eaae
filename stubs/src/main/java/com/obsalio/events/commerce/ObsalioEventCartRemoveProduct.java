// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:crp" (ObsalioEventCartRemoveProduct);
// its Gson fields are the event's data.
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventCartRemoveProduct extends ObsalioEvent {
    public static final String EVENT_CODE = "n:crp";
    @SerializedName("pr")
    public ObsalioProduct product;
    @SerializedName("ec")
    public Integer count;

    public ObsalioEventCartRemoveProduct(ObsalioProduct product) {
        this.product = product;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
