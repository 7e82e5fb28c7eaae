/*
 * Result of the play-each-goal call: a status flag and a message, both printed by toString.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment;

import java.io.Serializable;

public class PlayGoalMBResponse implements Serializable {
    public boolean status;
    public String message;

    @Override
    public String toString() {
        return "PlayGoalMBResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
