/*
 * Names an owned subscription, by UserPackage.subscriptionId, for the info or cancel call.
 */
package com.weltato.sysabexGollerCepte.network.services.premium

import com.google.gson.annotations.SerializedName

data class SubscriptionRequest(
    @SerializedName("subscriptionId") val subscriptionId: String
)
