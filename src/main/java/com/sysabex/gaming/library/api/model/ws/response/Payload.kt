/*
 * Pairs required metadata with a data body of any type, which may be null.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class Payload (
    var data: Any? = null,
    var meta: Meta
)
