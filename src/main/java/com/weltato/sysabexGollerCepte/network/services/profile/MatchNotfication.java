/*
 * Serializable record for one followed match with its id, date kept as a string, and name;
 * toString quotes each field.
 */
package com.weltato.sysabexGollerCepte.network.services.profile;

import java.io.Serializable;

public class MatchNotfication implements Serializable {

    public String matchId;
    public String matchDate;
    public String name;

    @Override
    public String toString() {
        return "MatchNotfication{" +
                "matchId='" + matchId + '\'' +
                ", matchDate='" + matchDate + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
