/*
 * Reply pairing a non-null status flag with non-null message text.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class CodeConfirmResponse(
    val status:Boolean,
    val message:String
)
