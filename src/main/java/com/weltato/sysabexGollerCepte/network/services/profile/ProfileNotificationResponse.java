/*
 * Serializable response grouping three lists of followed items: teams, matches and TV listings.
 * toString relies on each element's own toString, so the nested records print in full.
 */
package com.weltato.sysabexGollerCepte.network.services.profile;

import java.io.Serializable;
import java.util.List;

public class ProfileNotificationResponse implements Serializable {

    public List<TeamNotfication> followedTeamNotifications;
    public List<MatchNotfication> followedMatchNotifications;
    public List<TodayOnTvNotification> followedTodayInTvNotifications;

    @Override
    public String toString() {
        return "ProfileNotificationResponse{" +
                "followedTeamNotifications=" + followedTeamNotifications +
                ", followedMatchNotifications=" + followedMatchNotifications +
                ", followedTodayInTvNotifications=" + followedTodayInTvNotifications +
                '}';
    }
}
