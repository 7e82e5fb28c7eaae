package com.weltato.sysabexGollerCepte.network.services.versioncheck;

import java.io.Serializable;

/**
 * mobileUpdateInformationType is "SOFT_UPDATE", "FORCE_UPDATE" or anything else for no update;
 * updateMessage is shown to the user.
 */
public class VersionCheckResponse implements Serializable {

    /**
     * Compared as exact strings: a null or unknown value means no update, not an error.
     */
    public String mobileUpdateInformationType;
    public String updateMessage;

    @Override
    public String toString() {
        return "VersionCheckResponse{" +
                "mobileUpdateInformationType='" + mobileUpdateInformationType + '\'' +
                ", updateMessage='" + updateMessage + '\'' +
                '}';
    }
}
