package com.weltato.sysabexGollerCepte.network.services.paycell

import com.google.gson.annotations.SerializedName

/**
 * operationResultCode "0" means the card was tokenised.
 */
data class CardTokenResponse(
    @SerializedName("token") val token: String? = null,
    @SerializedName("operationResultCode") val operationResultCode: String? = null,
    @SerializedName("operationResultDescription") val operationResultDescription: String? = null
)
