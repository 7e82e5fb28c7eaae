// Stand-in for the Obsalio push SDK, which can't be had here: the user profile the app
// updates through Obsalio.updateUser. Subclasses add attributes as Gson fields; the SDK keeps the merged
// profile and sends it to the backend.
package com.obsalio;

import com.google.gson.annotations.SerializedName;

public class ObsalioUser {
    @SerializedName("extId")
    String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
