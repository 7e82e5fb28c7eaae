/*
 * Pairs a question number with an answer number that defaults to null.
 */
package com.sysabex.gaming.library.api.model.ws.message

data class QuestionAnswer(
    val question: Int,
    val answer: Int? = null,
)
