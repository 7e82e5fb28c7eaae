// Stand-in for the Obsalio push SDK, which can't be had here: one button of a push: its id,
// label and the custom JSON that replaces the push's own when the button is pressed.
package com.obsalio;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ObsalioInteractiveAction {
    @SerializedName("id")
    String id;
    @SerializedName("tt")
    String title;
    @SerializedName("cj")
    JsonObject customJson;

    public String getId() {
        return id;
    }

    public JsonObject getCustomJson() {
        return customJson;
    }
}
