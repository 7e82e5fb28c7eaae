package com.weltato.sysabexGollerCepte.network.services.video;

import java.util.List;

/**
 * The all-videos answer: the Youtube video categories.
 */
public class VideoResponse {

    /**
     * Null when the answer has no youtubeVideos; the getter returns it unchanged.
     */
    public List<YoutubeAllVideos> youtubeVideos;

    public List<YoutubeAllVideos> getYoutubeVideos() {
        return youtubeVideos;
    }
}
