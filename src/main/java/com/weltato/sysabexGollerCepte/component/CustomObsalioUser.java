/*
 * Extends ObsalioUser with two extra fields that Gson writes under short keys. Each setter wraps
 * its nullable argument with Optional.fromNullable rather than storing it directly.
 */
package com.weltato.sysabexGollerCepte.component;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioUser;
import com.obsalio.internal.Optional;

import java.util.List;

public class CustomObsalioUser extends ObsalioUser {

    /**
     * Stays null until setGcPushTags is called, and Gson skips null fields by default.
     */
    @SerializedName("pdh")
    public Optional<List<String>> gcPushTags;

    @SerializedName("pdi")
    public Optional<String> notifSound;


    /**
     * A null list is not rejected; it is passed to Optional.fromNullable.
     */
    public void setGcPushTags(@Nullable List<String> gcPushTag) {
        this.gcPushTags = Optional.fromNullable(gcPushTag);
    }

    public void setNotifSound(@Nullable String sound) {
        this.notifSound = Optional.fromNullable(sound);
    }
}
