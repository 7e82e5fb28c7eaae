/*
 * Reply with a status flag that defaults to false and an optional message.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class ClaimEarnedMBResponse(
    val status: Boolean? = false,
    val message: String? = null
)
