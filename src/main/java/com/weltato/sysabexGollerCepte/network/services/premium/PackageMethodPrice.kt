package com.weltato.sysabexGollerCepte.network.services.premium

import com.google.gson.annotations.SerializedName

/**
 * One way to pay for a package. An unknown platform arrives as null.
 */
data class PackageMethodPrice(
    @SerializedName("platform") val platform: Method? = null
) {
    /**
     * Gson matches these names exactly; any other platform string becomes null.
     */
    enum class Method {
        CARD, GOOGLE, SYSABEX
    }
}
