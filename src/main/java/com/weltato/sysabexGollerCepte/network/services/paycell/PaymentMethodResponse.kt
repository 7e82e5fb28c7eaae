/*
 * Answer to saving a card: the new card's paymentMethodID, or null if it is absent.
 */
package com.weltato.sysabexGollerCepte.network.services.paycell

import com.google.gson.annotations.SerializedName

data class PaymentMethodResponse(
    @SerializedName("paymentMethodID") val paymentMethodID: String? = null
)
