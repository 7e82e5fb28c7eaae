package com.weltato.sysabexGollerCepte.network.services.premium

import com.google.gson.annotations.SerializedName

/**
 * State of an owned subscription; cancelMessage says until when a cancelled one still runs.
 */
data class SubscriptionInfoResponse(
    @SerializedName("cancelled") val cancelled: Boolean? = null,
    @SerializedName("cancelMessage") val cancelMessage: String? = null
)
