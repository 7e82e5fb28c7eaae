/*
 * Serializable wrapper around a list of push tag strings, used as the profile part of
 * ObsalioPushTagResponse; toString prints the list as is.
 */
package com.weltato.sysabexGollerCepte.network.services.obsalio;

import java.io.Serializable;
import java.util.List;

public class PushTagProfile implements Serializable {

    public List<String> gcPushTags;

    @Override
    public String toString() {
        return "PushTagProfile{" +
                "gcPushTags=" + gcPushTags +
                '}';
    }
}
