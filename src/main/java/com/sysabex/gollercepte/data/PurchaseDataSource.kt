/*
 * Declares suspend operations for the purchase flow, each reporting through a BaseDataCallback.
 * They list packages for a payment provider, send a completed billing purchase, and claim a
 * package.
 */
package com.sysabex.gollercepte.data

import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.sysabex.gollercepte.view.fragments.GamePackageFragment

interface PurchaseDataSource {
    suspend fun fetchBuGibiPackages(payProvider: GamePackageFragment.PAY_PROVIDER, baseDataCallback: BaseDataCallback<List<SubscriptionPackage>>)
    /**
     * analytics, isRenew and skuType have defaults, so a plain purchase needs only the purchase
     * and the callback.
     */
    suspend fun sendPurchaseData(purchase: Purchase, analytics: FirebaseAnalytics? = null,
                                 callback: BaseDataCallback<BaseResponseK<PurchaseResponse>>, isRenew: Boolean = false, skuType: String? = null)
    suspend fun claimPackWithSysabex(subscriptionPackage: SubscriptionPackage,
                                      callback: BaseDataCallback<BaseResponseK<PurchaseResponse>>)
}
