/*
 * Retrofit calls for premium packages. The Call methods return data wrapped in BaseResponse for
 * callback use. The suspend methods are called from coroutines and return a Retrofit Response, so
 * the caller must check the HTTP status itself. Cancel and info both take a SubscriptionRequest
 * carrying an owned package's subscriptionId.
 */
package com.weltato.sysabexGollerCepte.network.services.premium

import com.sysabex.gollercepte.data.BaseResponseK
import com.sysabex.gollercepte.data.PurchaseResponse
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaimsConfirmationRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PremiumService {

    /**
     * Whether the logged-in user is a customer of the operator.
     */
    @GET("account/subscription/is-sysabex")
    fun isUserFromSysabex(): Call<BaseResponse<IsSysabexResponse>>

    /**
     * Packages on sale; an entry may lack a name or a price, and SubscriptionPackage.isValid
     * reports such an entry as not buyable.
     */
    @GET("account/subscription/packages")
    fun getSubscriptionPackages(): Call<BaseResponse<List<SubscriptionPackage>>>

    @POST("account/subscription/cancel")
    fun cancelSubscription(@Body request: SubscriptionRequest): Call<BaseResponse<CancelSubscriptionResponse>>

    /**
     * POST even though it only reads, because the subscriptionId travels in the body.
     */
    @POST("account/subscription/info")
    fun getSubscriptionInfo(@Body request: SubscriptionRequest): Call<BaseResponse<SubscriptionInfoResponse>>

    /**
     * The ways the package can be paid for.
     */
    @GET("account/subscription/package-method-prices/{packageId}")
    fun getSubscriptionPackageMethodAndPrices(@Path("packageId") packageId: String): Call<BaseResponse<List<PackageMethodPrice>>>

    /**
     * Buys the package with a charge on the operator bill.
     */
    @POST("account/subscription/claim-package")
    suspend fun claimPackageWithSysabex(@Body request: ExtraClaimsConfirmationRequest): Response<BaseResponseK<PurchaseResponse?>?>

    /**
     * The packages sold on a platform ("BUGIBI_GOOGLE" or "VRC_BUGIBI").
     */
    @GET("account/subscription/packages/{platform}")
    suspend fun fetchBuGibi(@Path("platform") platform: String): Response<List<SubscriptionPackage?>?>

    /**
     * Takes the same PurchaseReceipt body as sendRenewPurchaseReceipt; only the path differs.
     */
    @POST("account/subscription/purchase-receipt")
    suspend fun sendPurchaseReceipt(@Body receipt: PurchaseReceipt): Response<BaseResponseK<PurchaseResponse>>

    @POST("account/subscription/renew-purchase-receipt")
    suspend fun sendRenewPurchaseReceipt(@Body receipt: PurchaseReceipt): Response<BaseResponseK<PurchaseResponse>>
}
