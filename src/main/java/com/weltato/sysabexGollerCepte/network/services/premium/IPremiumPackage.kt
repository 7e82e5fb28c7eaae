package com.weltato.sysabexGollerCepte.network.services.premium

/**
 * What a package detail popup shows, for a package on sale (SubscriptionPackage) or an owned one
 * (UserPackage).
 */
interface IPremiumPackage {
    /**
     * Nullable because UserPackage.packageId may be null, while SubscriptionPackage.id always has
     * a value, 0 by default.
     */
    fun id(): Int?
    fun packageName(): String?
    fun chargingPeriod(): String?
    fun localCurrency(): String?
    fun packageContentList(): List<PackageContent>?
    fun packageImage(): String?
    fun packageOfferId(): String?
    fun packageOfferName(): String?
    fun price(): String?
}
