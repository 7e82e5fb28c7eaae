/*
 * Wraps an optional QuestionResult, left null when no answerPayload is passed.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class AnswerMessage(
    val answerPayload: QuestionResult? = null
)
