package com.weltato.sysabexGollerCepte.network.services.video

import com.google.gson.annotations.SerializedName

/**
 * How long a video was watched; readTime is the decimal string of the watch time.
 */
data class VideoWatchDataRequest(
    @SerializedName("videoId") val videoId: String,
    @SerializedName("readTime") val readTime: String
)
