package com.weltato.sysabexGollerCepte.network.services.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A campaign right the user has earned; value is the amount of the right.
 */
data class CampaignBenefit(
    @SerializedName("campaignId") val campaignId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("startDate") val startDate: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("value") val value: String? = null
) : Serializable
