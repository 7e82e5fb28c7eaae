/*
 * Request that identifies a match and a round by their hash keys.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class PlayGoalConfirmationRequest (
    val matchHashKey: String,
    val roundHashKey: String)
