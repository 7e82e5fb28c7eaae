/*
 * Request body for the play-each-goal endpoint, naming the round and the match by their hash keys.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment;

import java.io.Serializable;

public class PlayGoalMBRequest implements Serializable {
    public String roundHashKey;
    public String matchHashKey;
    public String platform;

    /**
     * This is the only constructor, so every instance has platform set to ANDROID and callers
     * supply just the two hash keys.
     */
    public PlayGoalMBRequest(String roundHashKey, String matchHashKey) {
        platform = "ANDROID";
        this.roundHashKey = roundHashKey;
        this.matchHashKey = matchHashKey;
    }

    @Override
    public String toString() {
        return "PlayGoalMBRequest{" +
                "roundHashKey='" + roundHashKey + '\'' +
                ", matchHashKey='" + matchHashKey + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
