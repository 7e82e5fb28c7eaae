/*
 * Sends package claims, package-list requests and Play Billing purchase receipts to PremiumService
 * and reports each outcome through a BaseDataCallback. Each suspend method follows the same path:
 * make the call, treat a null response as an error, check the meta return_code on successful
 * bodies, and turn HTTP errors into AuthException for 401 or BaseException otherwise. The catch
 * blocks then pass the failure to the callback. They share the inherited cachedResponse and
 * lastResponse fields, so the response headers of the last failed call are prefixed onto later
 * error messages.
 */
package com.sysabex.gollercepte.data

import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaimsConfirmationRequest
import com.weltato.sysabexGollerCepte.network.services.premium.PremiumService
import com.weltato.sysabexGollerCepte.network.services.premium.PurchaseReceipt
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.sysabex.gollercepte.exception.AuthException
import com.sysabex.gollercepte.exception.BaseException
import com.sysabex.gollercepte.exception.ExceptionManager
import com.sysabex.gollercepte.exception.NullException
import com.sysabex.gollercepte.view.fragments.GamePackageFragment
import com.sysabex.utils.putUserAlias
import retrofit2.Response

/**
 * Implements PurchaseDataSource over the injected PremiumService; every result or failure is
 * delivered through the callback rather than by return value or thrown exception.
 */
class PurchaseRepository(premiumService: PremiumService) : BaseRepo(),
    PurchaseDataSource {
    /**
     * Assigned once in the init block at the end of the class.
     */
    val premiumService: PremiumService
    /**
     * Builds the server receipt from a Play Billing purchase; only the first SKU is used as
     * productId.
     */
    private fun toReceipt(purchase: Purchase, skuType: String?): PurchaseReceipt {
        val receipt = PurchaseReceipt()
        receipt.token = purchase.purchaseToken
        receipt.packageName = purchase.packageName
        receipt.productId = purchase.skus?.get(0)
        receipt.orderId = purchase.orderId
        // For example, skuType "inapp" gives "consumable", while "subs" or a null skuType gives
        // null, because equals on a null String? returns false.
        receipt.type = if (skuType.equals(BillingClient.SkuType.INAPP)) "consumable" else null
        return receipt
    }

    /**
     * Claims the given package by sending its id to the server and passes the parsed body to the
     * callback.
     */
    override suspend fun claimPackWithSysabex(
        subscriptionPackage: SubscriptionPackage,
        callback: BaseDataCallback<BaseResponseK<PurchaseResponse>>
    ) {
        try {
            cachedResponse?.body()
            val response: Response<BaseResponseK<PurchaseResponse?>?>? = premiumService
                .claimPackageWithSysabex(
                    ExtraClaimsConfirmationRequest(
                        "" + subscriptionPackage.id
                    )
                )
            // A null response becomes a NullException, which ends up in one of the catch blocks
            // below and reaches callback.onFail.
            if (response == null) throw NullException()
            if (response.isSuccessful) {
                // A successful response with an empty body returns without calling the callback at
                // all.
                val data = response.body() ?: return
                cachedResponse = null
                if (data is BaseResponseK<*>) {
                    // Any return_code other than "0", including a missing meta, is treated as
                    // failure and carries the server's message and message_text.
                    if (data.meta?.return_code != "0") {
                        val exception = BaseException()
                        exception.serverMessage = data.meta?.message
                        exception.messageText = data.meta?.message_text
                        throw exception
                    }
                    callback.onDataLoad(data as BaseResponseK<PurchaseResponse>)
                } else {
                    callback.onDataLoad(data as BaseResponseK<PurchaseResponse>)
                }
            } else {
                // Gson returns null for a null error body, so errorData may be null and the "Not
                // found" fallback is used.
                val errorData = Gson().fromJson(
                    response.errorBody()?.string(),
                    ErrorData::class.java
                )
                // Stored so the catch blocks can prepend this response's headers to the error
                // text.
                lastResponse = response
                // A 401 produces an AuthException, which the first catch clause passes to the
                // callback unchanged.
                if (response.code() == 401) {
                    val authException = AuthException()
                    authException.serverMessage = errorData?.message ?: "Not found"
                    authException.messageText = "Bir hata oluştu"
                    throw authException
                } else {
                    val exception = BaseException()
                    exception.serverMessage = errorData?.message ?: "Not found"
                    exception.messageText = "Bir hata oluştu"
                    throw exception
                }
            }
        } catch (e: AuthException) {
            callback.onFail(e)
            e.printStackTrace()
        } catch (e: BaseException) {
            val exception = BaseException()
            // Rewraps the failure, putting the headers, the exception message and the server
            // message into serverMessage. If no failed response has been recorded yet, the prefix
            // is the literal text null.
            exception.serverMessage = "${lastResponse?.headers()}${e.message}\n${e.serverMessage}"
            callback.onFail(exception)
            e.printStackTrace()
        } catch (e: Exception) {
            // Network, parsing or cast errors arrive here and are wrapped in a BaseException
            // without the server message.
            val exception = BaseException()
            exception.serverMessage = "${lastResponse?.headers()}${e.message}\n"
            callback.onFail(exception)
            e.printStackTrace()
        }
    }

    /**
     * Fetches the package list for the chosen payment provider, using the same success and error
     * handling as claimPackWithSysabex.
     */
    override suspend fun fetchBuGibiPackages(
        payProvider: GamePackageFragment.PAY_PROVIDER,
        baseDataCallback: BaseDataCallback<List<SubscriptionPackage>>
    ) {
        // GOOGLE maps to "BUGIBI_GOOGLE"; any other provider maps to "VRC_BUGIBI".
        val platform = if (payProvider == GamePackageFragment.PAY_PROVIDER.GOOGLE) "BUGIBI_GOOGLE" else "VRC_BUGIBI"
        try {
            cachedResponse?.body()
            val response: Response<List<SubscriptionPackage?>?>? =
                premiumService.fetchBuGibi(platform)
            if (response == null) throw NullException()
            if (response.isSuccessful) {
                // The body is held as Any so the same meta check can be applied; both branches
                // deliver it cast to List<SubscriptionPackage>.
                val data: Any = response.body() ?: return
                cachedResponse = null
                if (data is BaseResponseK<*>) {
                    if (data.meta?.return_code != "0") {
                        val exception = BaseException()
                        exception.serverMessage = data.meta?.message
                        exception.messageText = data.meta?.message_text
                        throw exception
                    }
                    baseDataCallback.onDataLoad(data as List<SubscriptionPackage>)
                } else {
                    baseDataCallback.onDataLoad(data as List<SubscriptionPackage>)
                }
            } else {
                val errorData = Gson().fromJson(
                    response.errorBody()?.string(),
                    ErrorData::class.java
                )
                lastResponse = response
                if (response.code() == 401) {
                    val authException = AuthException()
                    authException.serverMessage = errorData?.message ?: "Not found"
                    authException.messageText = "Bir hata oluştu"
                    throw authException
                } else {
                    val exception = BaseException()
                    exception.serverMessage = errorData?.message ?: "Not found"
                    exception.messageText = "Bir hata oluştu"
                    throw exception
                }
            }
        } catch (e: AuthException) {
            baseDataCallback.onFail(e)
            e.printStackTrace()
        } catch (e: BaseException) {
            val exception = BaseException()
            exception.serverMessage = "${lastResponse?.headers()}${e.message}\n${e.serverMessage}"
            baseDataCallback.onFail(exception)
            e.printStackTrace()
        } catch (e: Exception) {
            val exception = BaseException()
            exception.serverMessage = "${lastResponse?.headers()}${e.message}\n"
            baseDataCallback.onFail(exception)
            e.printStackTrace()
        }
    }

    /**
     * Reports a completed purchase to the server, or a renewal when isRenew is true. It logs
     * analytics before the call and after success.
     */
    override suspend fun sendPurchaseData(
        purchase: Purchase,
        analytics: FirebaseAnalytics?,
        callback: BaseDataCallback<BaseResponseK<PurchaseResponse>>,
        isRenew: Boolean,
        skuType: String?
    ) {
        val receipt = toReceipt(purchase, skuType)
        // The receipt JSON is built before the token check so that the failure callback can log
        // it.
        val reJson = Gson().toJson(receipt).toString()
        // Receipts whose token is shorter than 100 characters are dropped here: no server call, no
        // analytics and no callback.
        if (receipt.token.length < 100) return
        // Only the first 100 characters go to analytics, so a 150-character token is logged as its
        // first 100.
        val token = receipt.token.substring(0, 100)
        // The "purchase_info" event is logged before the request whether or not it later succeeds.
        if (analytics != null) {
            val bundle = Bundle()
            bundle.putString("sku", purchase.skus?.get(0))
            bundle.putUserAlias()
            bundle.putString("orderId", purchase.orderId)
            bundle.putString("token", token)
            analytics.logEvent("purchase_info", bundle)
        }
        // Wraps the caller's callback so that a failure also logs the receipt JSON through
        // ExceptionManager and a success also logs "purchase_on_success".
        val resultCallback: BaseDataCallback<BaseResponseK<PurchaseResponse?>> =
            object : BaseDataCallback<BaseResponseK<PurchaseResponse?>> {
                override fun onFail(throwable: BaseException?) {
                    super.onFail(throwable)
                    callback.onFail(throwable)
                    ExceptionManager.logException(Exception("purchase_info on Fail  : $reJson\n"))
                }

                // Adds nothing beyond the default behaviour.
                override fun onMessage(message: String?) {
                    super.onMessage(message)
                }

                override fun onDataLoad(data: BaseResponseK<PurchaseResponse?>) {
                    callback.onDataLoad(data as BaseResponseK<PurchaseResponse>)
                    if (analytics != null) {
                        val bundle = Bundle()
                        bundle.putString("sku", purchase.skus?.get(0))
                        bundle.putUserAlias()
                        bundle.putString("orderId", purchase.orderId)
                        bundle.putString("token", token)
                        analytics.logEvent("purchase_on_success", bundle)
                    }
                }
            }
        try {
            cachedResponse?.body()
            val response: Response<BaseResponseK<PurchaseResponse>>?
            response = if (isRenew) {
                premiumService.sendRenewPurchaseReceipt(receipt)
            } else {
                premiumService.sendPurchaseReceipt(receipt)
            }
            if (response == null) throw NullException()
            if (response.isSuccessful) {
                val data = response.body() ?: return
                cachedResponse = null
                if (data is BaseResponseK<*>) {
                    if (data.meta?.return_code != "0") {
                        val exception = BaseException()
                        exception.serverMessage = data.meta?.message
                        exception.messageText = data.meta?.message_text
                        throw exception
                    }
                    resultCallback.onDataLoad(data as BaseResponseK<PurchaseResponse?>)
                } else {
                    resultCallback.onDataLoad(data as BaseResponseK<PurchaseResponse?>)
                }
            } else {
                val errorData = Gson().fromJson(
                    response.errorBody()?.string(),
                    ErrorData::class.java
                )
                lastResponse = response
                if (response.code() == 401) {
                    val authException = AuthException()
                    authException.serverMessage = errorData?.message ?: "Not found"
                    authException.messageText = "Bir hata oluştu"
                    throw authException
                } else {
                    val exception = BaseException()
                    exception.serverMessage = errorData?.message ?: "Not found"
                    exception.messageText = "Bir hata oluştu"
                    throw exception
                }
            }
        } catch (e: AuthException) {
            // Failures go through resultCallback rather than callback, so every failure path also
            // logs the receipt.
            resultCallback.onFail(e)
            e.printStackTrace()
        } catch (e: BaseException) {
            val exception = BaseException()
            exception.serverMessage = "${lastResponse?.headers()}${e.message}\n${e.serverMessage}"
            resultCallback.onFail(exception)
            e.printStackTrace()
        } catch (e: Exception) {
            val exception = BaseException()
            exception.serverMessage = "${lastResponse?.headers()}${e.message}\n"
            resultCallback.onFail(exception)
            e.printStackTrace()
        }
    }

    /**
     * Copies the constructor parameter into the premiumService property.
     */
    init {
        this.premiumService = premiumService
    }
}
