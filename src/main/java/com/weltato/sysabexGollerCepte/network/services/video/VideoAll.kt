package com.weltato.sysabexGollerCepte.network.services.video

/**
 * One category row of the all-videos screen: its name, the key to page it with, and its first
 * videos.
 */
abstract class VideoAll {
    /**
     * YoutubeAllVideos narrows videoList to List<YoutubeVideoItem>, which Kotlin allows because
     * List is covariant.
     */
    abstract val categoryName: String?
    abstract val categoryKey: String?
    abstract val videoList: List<VideoItem>?
}
