/*
 * Serializable pair of badges, current and next, each given as a name and an image URL string.
 * toString quotes all four fields for logging.
 */
package com.weltato.sysabexGollerCepte.network.services.profile;

import java.io.Serializable;

public class UserBadge implements Serializable {

    public String currentBadgeName;
    public String currentBadgeImageUrl;
    public String nextBadgeName;
    public String nextBadgeImageUrl;

    @Override
    public String toString() {
        return "UserBadge{" +
                "currentBadgeName='" + currentBadgeName + '\'' +
                ", currentBadgeImageUrl='" + currentBadgeImageUrl + '\'' +
                ", nextBadgeName='" + nextBadgeName + '\'' +
                ", nextBadgeImageUrl='" + nextBadgeImageUrl + '\'' +
                '}';
    }
}
