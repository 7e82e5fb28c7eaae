// Stand-in for the Obsalio push SDK, which can't be had here: how a push is shown: title, text
// and an optional picture URL. A carousel push carries one of these per item.
package com.obsalio;

import com.google.gson.annotations.SerializedName;

public class ObsalioPushStyle {
    @SerializedName("tt")
    String contentTitle;
    @SerializedName("ct")
    String contentText;
    @SerializedName("img")
    String imageUrl;

    public String getContentText() {
        return contentText;
    }
}
