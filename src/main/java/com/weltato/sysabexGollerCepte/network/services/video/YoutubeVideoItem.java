package com.weltato.sysabexGollerCepte.network.services.video;

/**
 * A Youtube video; videoId is the Youtube id that YoutubeActivity plays.
 */
public class YoutubeVideoItem extends VideoItem {
}
