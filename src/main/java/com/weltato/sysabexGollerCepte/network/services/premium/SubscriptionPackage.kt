package com.weltato.sysabexGollerCepte.network.services.premium

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A package on sale. packageOfferId is the store product id; a lower packagePriority is a higher
 * package, which a user who owns it cannot downgrade from.
 */
@Parcelize
data class SubscriptionPackage(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("packageName") val packageName: String? = null,
    @SerializedName("chargingPeriod") val chargingPeriod: String? = null,
    @SerializedName("localCurrency") val localCurrency: String? = null,
    @SerializedName("packageContentList") val packageContentList: List<PackageContent>? = null,
    @SerializedName("packageImage") val packageImage: String? = null,
    @SerializedName("packageOfferId") val packageOfferId: String? = null,
    @SerializedName("packageOfferName") val packageOfferName: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("packagePriority") val packagePriority: Int = Int.MAX_VALUE
) : IPremiumPackage, Parcelable {

    /**
     * A package without a name or a price cannot be bought.
     */
    fun isValid(): Boolean = !packageName.isNullOrEmpty() && !price.isNullOrEmpty()

    /**
     * A missing id stays 0 and a missing packagePriority stays Int.MAX_VALUE, so an unranked
     * package counts as the lowest.
     */
    override fun id() = id
    override fun packageName() = packageName
    override fun chargingPeriod() = chargingPeriod
    override fun localCurrency() = localCurrency
    /**
     * packageContentList is passed through as it is and may be null.
     */
    override fun packageContentList() = packageContentList
    override fun packageImage() = packageImage
    override fun packageOfferId() = packageOfferId
    override fun packageOfferName() = packageOfferName
    /**
     * price is the server's string and is never parsed here; isValid only checks that it is
     * non-empty.
     */
    override fun price() = price
}
