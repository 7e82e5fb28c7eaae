// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:p" (ObsalioEventPurchase);
// its Gson fields are the event's data.
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;


public class ObsalioEventPurchase extends ObsalioEvent {
    public static final String EVENT_CODE = "n:p";
    @SerializedName("er")
    public Double subTotal;
    @SerializedName("ec")
    public Integer itemCount;
    @SerializedName("fz")
    public Integer productCount;
    @SerializedName("es")
    public Double grandTotal;
    @SerializedName("em")
    public String paymentMethod;
    @SerializedName("ep")
    public Double shippingCost;
    @SerializedName("el")
    public Double discount;
    @SerializedName("ek")
    public String coupon;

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

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setShippingCost(Double shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
