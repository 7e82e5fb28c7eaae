// Stand-in for the Obsalio push SDK, which can't be had here: a push as the SDK delivers it.
// It arrives as JSON in the data field "_nm" of the message; the inbox keeps it with its status
// (1 read, 2 unread, 4 deleted) and the time it arrived.
package com.obsalio;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ObsalioPushObject {
    public static final int STATUS_READ = 1;
    public static final int STATUS_UNREAD = 2;
    public static final int STATUS_DELETED = 4;

    @SerializedName("pid")
    Long pushId;
    @SerializedName("ps")
    ObsalioPushStyle pushStyle;
    @SerializedName("dl")
    String deepLink;
    @SerializedName("cj")
    JsonObject customJson;
    @SerializedName("ia")
    List<ObsalioInteractiveAction> interactiveActions;
    @SerializedName("cr")
    List<ObsalioPushStyle> carouselItems;
    @SerializedName("aid")
    String actionId;
    /** Epoch milliseconds after which the push leaves the inbox; null for never. */
    @SerializedName("exp")
    Long expireAt;
    @SerializedName("is")
    Integer inboxStatus;
    @SerializedName("rt")
    Long receivedAt;

    public Long getPushId() {
        return pushId;
    }

    public ObsalioPushStyle getPushStyle() {
        if (pushStyle == null) pushStyle = new ObsalioPushStyle();
        return pushStyle;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public JsonObject getCustomJson() {
        if (customJson == null) customJson = new JsonObject();
        return customJson;
    }

    public void setCustomJson(JsonObject customJson) {
        this.customJson = customJson;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public List<ObsalioInteractiveAction> getInteractiveActions() {
        if (interactiveActions == null) interactiveActions = new ArrayList<>();
        return interactiveActions;
    }

    public int getInboxStatus() {
        return inboxStatus == null ? STATUS_UNREAD : inboxStatus;
    }

    boolean isCarousel() {
        return carouselItems != null && !carouselItems.isEmpty();
    }

    boolean isExpired(long now) {
        return expireAt != null && expireAt < now;
    }
}
