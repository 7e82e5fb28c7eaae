/*
 * Wraps one nullable question number, which every caller must pass explicitly.
 */
package com.sysabex.gaming.library.api.model.ws.message

data class QuestionOrder(val question: Int?)
