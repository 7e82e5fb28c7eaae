/*
 * Request body naming the match, TV listing and team ids whose notification details should be
 * fetched. The constructor stores the three lists by reference without copying or checking them.
 * Builder collects the ids, mostly from sets, turning each non-empty set into a list, and build
 * passes whatever lists it holds to the constructor. Any list never set, or set only from an empty
 * or null set, stays null in the built request.
 */
package com.weltato.sysabexGollerCepte.network.services.profile;

import com.weltato.sysabexGollerCepte.utils.Validate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProfileNotificationResquest implements Serializable {

    public List<String> matchIds;
    public List<String> todayInTvIds;
    public List<String> teamIds;

    public ProfileNotificationResquest(List<String> matchIds, List<String> todayInTvIds, List<String> teamIds) {
        this.matchIds = matchIds;
        this.todayInTvIds = todayInTvIds;
        this.teamIds = teamIds;
    }

    @Override
    public String toString() {
        return "ProfileNotificationResquest{" +
                "matchIds=" + matchIds +
                ", todayInTvIds=" + todayInTvIds +
                ", teamIds=" + teamIds +
                '}';
    }


    /**
     * Fields start null and keep the last value set; build can be called repeatedly and each
     * result shares the same list instances.
     */
    public static class Builder {
        public List<String> matchIds;
        public List<String> todayInTvIds;
        public List<String> teamIds;

        public ProfileNotificationResquest build() {
            return new ProfileNotificationResquest(matchIds, todayInTvIds, teamIds);
        }

        /**
         * Copies the set into a new ArrayList only when Validate.isNullOrEmpty reports it as
         * non-empty, so an empty set leaves any earlier value untouched instead of clearing it;
         * list order follows the set's iteration order.
         */
        public Builder setMatchIds(Set<String> matchIds) {
            if (!Validate.isNullOrEmpty(matchIds)) {
                this.matchIds = new ArrayList<>(matchIds);
            }
            return this;
        }

        public Builder setTeamIds(Set<String> teamIds) {
            if (!Validate.isNullOrEmpty(teamIds)) {
                this.teamIds = new ArrayList<>(teamIds);
            }
            return this;
        }

        /**
         * Unlike setTeamIds, stores the given list itself with no emptiness check or copy, so null
         * or an empty list replaces the current value and later changes to the caller's list show
         * up in the request.
         */
        public Builder setTeamIdList(List<String> teamIds) {
            this.teamIds = teamIds;
            return this;
        }

        public Builder setTodayInTvIds(Set<String> todayInTvIds) {
            if (!Validate.isNullOrEmpty(todayInTvIds)) {
                this.todayInTvIds = new ArrayList<>(todayInTvIds);
            }
            return this;
        }
    }
}
