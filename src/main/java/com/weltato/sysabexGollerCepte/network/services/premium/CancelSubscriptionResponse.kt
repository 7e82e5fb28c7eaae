/*
 * Cancel answer; message is server text, or null when it is not sent.
 */
package com.weltato.sysabexGollerCepte.network.services.premium

import com.google.gson.annotations.SerializedName

data class CancelSubscriptionResponse(
    @SerializedName("message") val message: String? = null
)
