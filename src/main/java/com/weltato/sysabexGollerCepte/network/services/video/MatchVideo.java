/*
 * Carries one match video, as returned by VideoService and listed in StoryVideoRow: VideoItem's
 * fields plus the match id, playable URL and both teams' short names, each read through a plain
 * getter.
 */
package com.weltato.sysabexGollerCepte.network.services.video;

/**
 * A video of a match on the app's own stream; videoFullUrl is the playable address.
 */
public class MatchVideo extends VideoItem {

    public String matchId;
    public String videoFullUrl;
    public String homeTeamShortName;
    public String awayTeamShortName;

    public String getMatchId() {
        return matchId;
    }

    public String getVideoFullUrl() {
        return videoFullUrl;
    }

    public String getHomeTeamShortName() {
        return homeTeamShortName;
    }

    public String getAwayTeamShortName() {
        return awayTeamShortName;
    }

    @Override
    public String toString() {
        // The text leaves out the team names, image, view count and date.
        return "MatchVideo{" +
                "videoId='" + videoId + '\'' +
                ", matchId='" + matchId + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoFullUrl='" + videoFullUrl + '\'' +
                '}';
    }
}
