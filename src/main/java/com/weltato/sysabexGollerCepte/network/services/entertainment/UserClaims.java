/*
 * Holds the user's claim state for the goal game. Boxed types are used, so any value absent from
 * the data stays null rather than becoming false or zero.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment;

import java.io.Serializable;
import java.util.List;

public class UserClaims implements Serializable {
    public Boolean canPlay;
    public Boolean canPlayFree;
    public String message;
    public Integer dailyCount;
    public Integer weekPlayedCount;
    public Integer todayPlayedCount;
    public Integer packagePlayableCount;
    public List<SubsInfo> subsInfoList;

    public UserClaims() {

    }
}
