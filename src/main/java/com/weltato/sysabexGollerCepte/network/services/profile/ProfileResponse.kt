package com.weltato.sysabexGollerCepte.network.services.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's profile: owned packages, badges and campaign rights.
 */
data class ProfileResponse(
    @SerializedName("userPackages") val userPackages: List<UserPackage>? = null,
    @SerializedName("userBadges") val userBadges: UserBadge? = null,
    @SerializedName("campaignBenefits") val campaignBenefits: ArrayList<CampaignBenefit>? = null
) : Serializable
