/*
 * Holds an optional question media, question and error code, each null unless set.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class QuestionChainCallback (
    var questionMedia: QuestionMedia? = null,
    var question: Question? = null,
    var errorCode: ErrorCode? = null
)
