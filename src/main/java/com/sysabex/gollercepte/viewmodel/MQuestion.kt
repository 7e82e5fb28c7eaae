/*
 * Wraps question media with an optional callback that receives a shown order.
 */
package com.sysabex.gollercepte.viewmodel

import com.sysabex.gaming.library.api.model.ws.response.QuestionMedia

data class MQuestion(
    val questionMedia: QuestionMedia,
    var pendingFunc: ((pos: Int) -> Unit)? = null,
)
