/*
 * Request body holding one non-null packageId string.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class ExtraClaimsConfirmationRequest(
    val packageId:String
)
