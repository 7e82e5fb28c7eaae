package com.sysabex.gollercepte.viewmodel

import com.sysabex.gaming.library.api.model.ws.response.Question
import com.sysabex.gaming.library.api.model.ws.response.QuestionMedia
import com.sysabex.gaming.library.api.model.ws.response.QuestionType

/**
 * Missing id becomes 0, missing type becomes a text question and missing media an empty string;
 * order is passed through as is.
 */
fun Question.getQuestionMedia(): QuestionMedia = QuestionMedia(
    id ?: 0L,
    questionType ?: QuestionType.TEXT_QUESTION,
    media ?: "",
    order = order
)
