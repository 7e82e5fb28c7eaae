package com.weltato.sysabexGollerCepte.network.services.paycell

import com.google.gson.annotations.SerializedName

/**
 * Pays for a package with a saved card (paymentMethodID) after its 3D check.
 */
data class PayRequest(
    @SerializedName("packageId") val packageId: Int,
    @SerializedName("paymentMethodID") val paymentMethodID: String,
    @SerializedName("threeDSessionId") val threeDSessionId: String,
    @SerializedName("cardToken") val cardToken: String? = null,
    @SerializedName("offerId") val offerId: String
)
