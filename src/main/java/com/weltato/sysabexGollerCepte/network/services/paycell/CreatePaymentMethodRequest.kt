package com.weltato.sysabexGollerCepte.network.services.paycell

import com.google.gson.annotations.SerializedName

/**
 * Saves a tokenised card after its 3D check.
 */
data class CreatePaymentMethodRequest(
    @SerializedName("threeDSessionId") val threeDSessionId: String,
    @SerializedName("cardToken") val cardToken: String? = null,
    @SerializedName("cardAlias") val cardAlias: String? = null
)
