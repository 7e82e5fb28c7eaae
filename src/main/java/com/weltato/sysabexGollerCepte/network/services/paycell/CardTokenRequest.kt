package com.weltato.sysabexGollerCepte.network.services.paycell

/**
 * The card data that is sent, as XML, to the card token address.
 */
data class CardTokenRequest(
    val cardNo: String,
    val expireMonth: String,
    val expireYear: String
)
