/*
 * Holds an optional title and a required, reassignable list of played matches.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class PlayedMatchesResponse(
    val title: String? = null,
    var playedEachGoal100MbList: List<PlayedMatch>,
)
