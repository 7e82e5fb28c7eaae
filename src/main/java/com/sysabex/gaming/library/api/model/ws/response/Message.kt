/*
 * Envelope with app and cmd codes plus nullable fields; cmd and the untyped pyld can be
 * reassigned.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class Message(val app: Int,
                   val from: String?,
                   val par: String?,
                   val token: String?,
                   var cmd: Int,
                   val t: Long? = null,
                   val ofs: Long? = null,
                   var pyld: Any? = null)
