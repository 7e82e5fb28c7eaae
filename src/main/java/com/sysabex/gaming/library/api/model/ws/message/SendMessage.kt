/*
 * Bundles an app number, nullable from, par and cmd, and an untyped pyld that defaults to null.
 */
package com.sysabex.gaming.library.api.model.ws.message

data class SendMessage(
    val app: Int,
    val from: String?,
    val par: String?,
    val cmd: Int?,
    val pyld: Any? = null
)
