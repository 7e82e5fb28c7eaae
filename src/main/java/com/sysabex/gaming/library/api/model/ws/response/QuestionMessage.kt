/*
 * Wraps one optional Question, which is null when none is passed.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class QuestionMessage (
    val questionPayload: Question? = null,
)
