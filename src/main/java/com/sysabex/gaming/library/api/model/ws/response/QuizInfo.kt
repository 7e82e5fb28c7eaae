/*
 * Quiz start details; unlike the files beside it, not Parcelable, and only gameType must be
 * supplied.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class QuizInfo(val numberOfQuestions: Int = 0,
                    val remainingExtraLives: Int = 0,
                    val gameType: GameType,
                    val remainingProfileLives: Int = 0,
                    val startQuizInfo: String = "",
                    val gameId: Int = -1)
