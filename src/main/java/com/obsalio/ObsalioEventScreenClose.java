/*
 * Event with a fixed event code whose seven nullable fields Gson writes under the short keys named
 * in SerializedName. Every value is set once through the constructor, and any of them may be null.
 */
package com.obsalio;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObsalioEventScreenClose extends ObsalioEvent {
    public static final String EVENT_CODE = "n:scc";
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
    @SerializedName("el")
    @Expose
    public Double timeInPage;
    @SerializedName("ea")
    @Expose
    public String inputs;
    @SerializedName("fg")
    @Expose
    public Boolean exitFlag;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    /**
     * Each argument maps one to one onto the field of the same name. By default Gson leaves out
     * fields that are null unless serializeNulls is set.
     */
    public ObsalioEventScreenClose(@Nullable String pageId, @Nullable String prevPageId, @Nullable List<String> viewList, @Nullable List<String> prevViewList, @Nullable Double timeInPage, @Nullable String inputs, @Nullable Boolean exitFlag) {
        this.pageId = pageId;
        this.prevPageId = prevPageId;
        this.viewList = viewList;
        this.prevViewList = prevViewList;
        this.timeInPage = timeInPage;
        this.inputs = inputs;
        this.exitFlag = exitFlag;
    }
}
