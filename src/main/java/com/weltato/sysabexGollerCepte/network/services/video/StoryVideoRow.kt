package com.weltato.sysabexGollerCepte.network.services.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One match in the story strip, with the videos played one after another in its story.
 */
data class StoryVideoRow(
    @SerializedName("matchId") val matchId: String? = null,
    @SerializedName("homeTeamShortName") val homeTeamShortName: String? = null,
    @SerializedName("awayTeamShortName") val awayTeamShortName: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("matchVideoList") val matchVideoList: List<MatchVideo>? = null
) : Serializable
