/*
 * Serializable request listing recipient numbers and the sending app's name.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

import java.io.Serializable

data class InviteFriendRequest(
    var msisdnToSendList: MutableList<String>,
    var senderAppName: String) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var senderAppPlatform: String = "ANDROID"
}
