/*
 * Event with a fixed code whose four fields start as null and are filled through setters. Gson
 * writes them under the keys in SerializedName, and the value and item id can be read back.
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

public class ObsalioEventUIAction extends ObsalioEvent {
    public static final String EVENT_CODE = "n:ua";
    @SerializedName("ed")
    public Integer actionType;
    @SerializedName("ea")
    public String itemId;
    @SerializedName("ee")
    public String page;
    @SerializedName("eb")
    public String value;

    public String getValue() {
        return this.value;
    }

    public String getItemId() {
        return this.itemId;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    /**
     * Boxes the primitive, so actionType can be null only before this method is first called.
     */
    public void setActionType(int actionType) {
        this.actionType = Integer.valueOf(actionType);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
