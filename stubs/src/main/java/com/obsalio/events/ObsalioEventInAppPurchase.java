// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:iap" (ObsalioEventInAppPurchase);
// its Gson fields are the event's data.
package com.obsalio.events;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.List;

public class ObsalioEventInAppPurchase extends ObsalioEvent {
    public static final String EVENT_CODE = "n:iap";
    @SerializedName("ea")
    public String id;
    @SerializedName("eb")
    public String name;
    @SerializedName("eq")
    public Double price;
    @SerializedName("ec")
    public Integer count;
    @SerializedName("ga")
    public List<String> categoryIds;
    @SerializedName("ef")
    public List<String> categoryNames;
    @SerializedName("eg")
    public List<String> keywords;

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

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setCategoryNames(List<String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
