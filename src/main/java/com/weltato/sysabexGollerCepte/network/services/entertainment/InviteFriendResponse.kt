/*
 * Serializable invite outcome whose result defaults to false and message to null.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

import java.io.Serializable

data class InviteFriendResponse(
    var result: Boolean ?= false,
    var message: String ?= null) : Serializable
