/*
 * Gson model of an owned package that shows through IPremiumPackage, so a detail popup can treat
 * it like a package on sale. Every field is nullable with a null default. It is Serializable
 * rather than Parcelable like SubscriptionPackage, and cancelable is outside the interface.
 */
package com.weltato.sysabexGollerCepte.network.services.profile

import com.google.gson.annotations.SerializedName
import com.weltato.sysabexGollerCepte.network.services.premium.IPremiumPackage
import com.weltato.sysabexGollerCepte.network.services.premium.PackageContent
import java.io.Serializable

/**
 * A package the user owns. packageId matches SubscriptionPackage.id; subscriptionId is what the
 * subscription info and cancel calls take.
 */
data class UserPackage(
    @SerializedName("packageId") val packageId: Int? = null,
    @SerializedName("subscriptionId") val subscriptionId: String? = null,
    @SerializedName("packageName") val packageName: String? = null,
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("packageImage") val packageImage: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("localCurrency") val localCurrency: String? = null,
    @SerializedName("chargingPeriod") val chargingPeriod: String? = null,
    @SerializedName("packageContents") val packageContents: List<PackageContent>? = null,
    @SerializedName("packageOfferId") val packageOfferId: String? = null,
    @SerializedName("packageOfferName") val packageOfferName: String? = null,
    @SerializedName("cancelable") val cancelable: Boolean? = null
) : IPremiumPackage, Serializable {
    /**
     * Returns packageId, so an owned package reports the same id as the SubscriptionPackage it
     * matches; null when the server omits it.
     */
    override fun id() = packageId
    override fun packageName() = packageName
    override fun chargingPeriod() = chargingPeriod
    override fun localCurrency() = localCurrency
    /**
     * The field name differs from the interface: here the server sends packageContents, while
     * SubscriptionPackage reads packageContentList.
     */
    override fun packageContentList() = packageContents
    override fun packageImage() = packageImage
    override fun packageOfferId() = packageOfferId
    override fun packageOfferName() = packageOfferName
    override fun price() = price
}
