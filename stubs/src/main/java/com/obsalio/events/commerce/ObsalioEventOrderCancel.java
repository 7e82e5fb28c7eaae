// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:oc" (ObsalioEventOrderCancel);
// its Gson fields are the event's data.
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventOrderCancel extends ObsalioEvent {
    public static final String EVENT_CODE = "n:oc";
    @SerializedName("er")
    public Double subTotal;
    @SerializedName("ec")
    public Integer itemCount;
    @SerializedName("es")
    public Double grandTotal;
    @SerializedName("em")
    public String paymentMethod;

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

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
