/*
 * Gson model of the saved-card list. cards is null when the field is absent, and every card field
 * is nullable.
 */
package com.weltato.sysabexGollerCepte.network.services.paycell

import com.google.gson.annotations.SerializedName

/**
 * The cards the user has saved on Paycell.
 */
data class CardListResponse(
    @SerializedName("cards") val cards: ArrayList<Card>? = null
) {
    /**
     * paymentMethodID has the same field name that PayRequest and DeletePaymentMethodRequest send.
     */
    data class Card(
        @SerializedName("paymentMethodID") val paymentMethodID: String? = null,
        @SerializedName("paymentMethodNumber") val paymentMethodNumber: String? = null,
        @SerializedName("alias") val alias: String? = null,
        @SerializedName("issuerBankDescription") val issuerBankDescription: String? = null,
        @SerializedName("isDefault") val isDefault: Boolean? = null
    )
}
