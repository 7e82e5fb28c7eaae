package com.sysabex.gaming.library.api.model.api.response

import com.sysabex.gaming.library.api.model.ws.response.Game

/**
 * A null game means none is current.
 */
data class QuizApplication(
    val id: Int,
    val applicationName: String,
    val futureGames: List<Game> = emptyList(),
    val game: Game?
)
