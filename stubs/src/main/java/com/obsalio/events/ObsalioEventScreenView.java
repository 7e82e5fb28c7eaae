// Stand-in for the Obsalio push SDK, which can't be had here: the event "n:sv" (ObsalioEventScreenView);
// its Gson fields are the event's data.
package com.obsalio.events;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.List;

public class ObsalioEventScreenView extends ObsalioEvent {
    public static final String EVENT_CODE = "n:sv";
    @SerializedName("ee")
    public String pageId;
    @SerializedName("ea")
    public String pageName;
    @SerializedName("ef")
    public String referrerPageId;
    @SerializedName("ej")
    public String referrerPageName;
    @SerializedName("eh")
    public List<String> viewList;
    @SerializedName("ei")
    public List<String> referrerViewList;
    @SerializedName("el")
    public Double timeInPage;
    @SerializedName("eg")
    public List<String> keywords;

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setReferrerPageId(String referrerPageId) {
        this.referrerPageId = referrerPageId;
    }

    public void setReferrerPageName(String referrerPageName) {
        this.referrerPageName = referrerPageName;
    }

    public void setViewList(List<String> viewList) {
        this.viewList = viewList;
    }

    public void setReferrerViewList(List<String> referrerViewList) {
        this.referrerViewList = referrerViewList;
    }

    public void setTimeInPage(Double timeInPage) {
        this.timeInPage = timeInPage;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
