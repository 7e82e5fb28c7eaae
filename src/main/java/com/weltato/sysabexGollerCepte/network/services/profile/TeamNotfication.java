/*
 * Serializable record of a followed team; toString prints all three fields for logs.
 */
package com.weltato.sysabexGollerCepte.network.services.profile;

import java.io.Serializable;

/**
 * A followed team: teamId is kept as a string.
 */
public class TeamNotfication implements Serializable {

    /**
     * Kept as text, so ids are compared as strings: "07" and "7" differ.
     */
    public String teamId;
    public String name;
    public String formationImageUrl;

    @Override
    public String toString() {
        return "TeamNotfication{" +
                "teamId='" + teamId + '\'' +
                ", name='" + name + '\'' +
                ", formationImageUrl='" + formationImageUrl + '\'' +
                '}';
    }
}
