package com.weltato.sysabexGollerCepte.network.services.entertainment.analyticsresponse

/**
 * Data class that holds analytics keys for the application.
 *
 * @property userPackage Package information of the user.
 * @property packageOfferNames Available package offers.
 * @property paymentMethod Preferred payment method of the user.
 * @property gsmOperatorType Type of Global System for Mobile Communications operator.
 * @property alias Nullable alias for the analytics keys.
 * @property isSysabex Sysabex flag as delivered in the response.
 */
data class AnalyticsKeys(
    val userPackage: String? = null,
    val packageOfferNames: String? = null,
    val paymentMethod: String? = null,
    val gsmOperatorType: String? = null,
    var alias: String? = null,
    val isSysabex: String? = null,

){

}
