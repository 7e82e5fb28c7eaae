/*
 * 3D session answer: threeDSessionID feeds the later pay or save request; amount arrives as text.
 */
package com.weltato.sysabexGollerCepte.network.services.paycell

import com.google.gson.annotations.SerializedName

data class Session3dIdResponse(
    @SerializedName("threeDSessionID") val threeDSessionID: String? = null,
    @SerializedName("amount") val amount: String? = null
)
