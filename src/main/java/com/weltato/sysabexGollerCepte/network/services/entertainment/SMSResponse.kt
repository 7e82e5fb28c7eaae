/*
 * Carries one optional SMS text, which defaults to null when not given.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class SMSResponse(
    val smsText: String? = null,
)
