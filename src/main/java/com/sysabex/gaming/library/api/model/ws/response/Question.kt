/*
 * Holds one question with its media, timing, lives, status flags and answers.
 */
package com.sysabex.gaming.library.api.model.ws.response

import com.sysabex.gaming.library.api.model.api.response.QuizApplication

/**
 * When left out of the constructor, questionType becomes TEXT_QUESTION, text fields become empty
 * and answers an empty list; id, order, both lives counts and quizApplication must be given.
 */
data class Question (
    val id: Long?,
    val order: Int?,
    val questionText: String? = "",
    val questionType: QuestionType? = QuestionType.TEXT_QUESTION,
    val media: String? = "",
    val answerTimeSeconds: Long? = 0,
    val questionName: String? = "",
    val remainingExtraLives: Int?,
    val remainingProfileLives: Int?,
    val active: Boolean = false,
    val maxLiveCountExceeded: Boolean = false,
    val quizApplication: QuizApplication,
    val answers: List<Answer>? = listOf(),
)
