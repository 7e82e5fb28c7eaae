/*
 * Holds a question's media; only id and order must be given, and order may be null.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class QuestionMedia (
    val id: Long,
    val questionType: QuestionType = QuestionType.TEXT_QUESTION,
    val media: String = "",
    val order: Int?
)
