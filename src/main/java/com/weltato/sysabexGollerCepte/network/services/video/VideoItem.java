package com.weltato.sysabexGollerCepte.network.services.video;

import java.io.Serializable;

/**
 * One playable video in a list row. MatchVideo and YoutubeVideoItem are its two kinds; only
 * MatchVideo's view count is shown.
 */
public abstract class VideoItem implements Serializable {

    public String videoId;
    public String videoTitle;
    public String imageUrl;
    /**
     * An Integer, not int: a missing count stays null, so unbox it only after a null check.
     */
    public Integer viewCount;
    /**
     * date stays the server's string.
     */
    public String date;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public String getDate() {
        return date;
    }
}
