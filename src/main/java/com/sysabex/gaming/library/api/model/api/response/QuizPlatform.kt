package com.sysabex.gaming.library.api.model.api.response

/**
 * A missing application list becomes empty rather than null.
 */
data class QuizPlatform(
    val name: String,
    val quizApplications: List<QuizApplication> = emptyList()
)
