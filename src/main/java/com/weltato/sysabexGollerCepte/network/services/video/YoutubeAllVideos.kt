package com.weltato.sysabexGollerCepte.network.services.video

import com.google.gson.annotations.SerializedName

/**
 * A category of Youtube videos.
 */
data class YoutubeAllVideos(
    @SerializedName("categoryName") override val categoryName: String? = null,
    @SerializedName("categoryKey") override val categoryKey: String? = null,
    @SerializedName("videoList") override val videoList: List<YoutubeVideoItem>? = null
) : VideoAll()
