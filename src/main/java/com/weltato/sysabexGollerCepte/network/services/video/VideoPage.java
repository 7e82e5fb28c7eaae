package com.weltato.sysabexGollerCepte.network.services.video;

import java.util.List;

/**
 * One page of a video category; next tells whether another page exists.
 */
public class VideoPage<T extends VideoItem> {

    /**
     * A Boolean, so a missing next stays null rather than false.
     */
    public Boolean next;
    public List<T> videoList;
}
