/*
 * Heartbeat carrying a string-keyed integer map, empty by default but nullable.
 */
package com.sysabex.gaming.library.api.model.ws.response

data class HeartbeatMessage(val heartbeatPayload: Map<String, Int>? = mapOf())
