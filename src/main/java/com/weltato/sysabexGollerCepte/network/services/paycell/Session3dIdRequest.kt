package com.weltato.sysabexGollerCepte.network.services.paycell

import com.google.gson.annotations.SerializedName

/**
 * Asks for a 3D session for a new card (cardToken) or a saved one (cardId).
 */
data class Session3dIdRequest(
    @SerializedName("cardToken") val cardToken: String? = null,
    @SerializedName("cardId") val cardId: String? = null,
    @SerializedName("packageID") val packageID: Int
)
