/*
 * Event with a fixed code carrying four nullable fields, a page id, a previous page id and two
 * string lists, which Gson writes under short keys. Unlike ObsalioEventScreenClose, it has no
 * time, input or exit-flag fields.
 */
package com.obsalio;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObsalioEventScreenOpen extends ObsalioEvent {
    public static final String EVENT_CODE = "n:sco";
    /**
     * Keys "ee" to "eh" match ObsalioEventScreenClose so both events can be read with one key set.
     */
    @SerializedName("ee")
    @Expose
    public String pageId;
    @SerializedName("ef")
    @Expose
    public String prevPageId;
    @SerializedName("eg")
    @Expose
    public List<String> viewList;
    @SerializedName("eh")
    @Expose
    public List<String> prevViewList;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    /**
     * The lists are stored by reference, so later changes the caller makes to them show in the
     * event.
     */
    public ObsalioEventScreenOpen(@Nullable String pageId, @Nullable String prevPageId, @Nullable List<String> viewList, @Nullable List<String> prevViewList) {
        this.pageId = pageId;
        this.prevPageId = prevPageId;
        this.viewList = viewList;
        this.prevViewList = prevViewList;
    }
}
