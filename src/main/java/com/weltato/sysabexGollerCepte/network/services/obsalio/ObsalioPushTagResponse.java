/*
 * Response body pairing an external id with a PushTagProfile; toString embeds the profile through
 * that class's own toString.
 */
package com.weltato.sysabexGollerCepte.network.services.obsalio;

import java.io.Serializable;

public class ObsalioPushTagResponse implements Serializable {

    public String extId;
    public PushTagProfile profile;

    @Override
    public String toString() {
        return "ObsalioPushTagResponse{" +
                "extId='" + extId + '\'' +
                ", profile=" + profile +
                '}';
    }
}
