/*
 * Request body holding only the id of the played game.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class ClaimEarnedMBRequest(
    val playedGameId:Int
)
