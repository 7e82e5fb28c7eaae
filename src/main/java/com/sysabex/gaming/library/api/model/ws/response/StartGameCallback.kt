/*
 * Bundles optional quiz info, quiz state and error code with a required gameStatus, all mutable.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class StartGameCallback(
    var startQuiz: QuizInfo? = null,
    var quizState: QuizState? = null,
    var gameStatus: GameStatus,
    var errorCode: ErrorCode? = null
)
