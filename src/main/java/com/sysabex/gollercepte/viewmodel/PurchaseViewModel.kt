/*
 * Runs in-app purchases through the Play Billing library and reports progress, package lists and
 * results to the UI through LiveData fields. A purchase starts in purchaseItem, which reconnects,
 * queries the SKU details for the package's offer id and launches the billing flow. The result
 * comes back in onPurchasesUpdated, which passes each purchased item through handlePurchase to
 * sendPurchaseData; the data source sends it to the backend, and failures go to
 * reTrySendPurchaseData for delayed resends. After the backend succeeds, in-app items are
 * consumed, unacknowledged subscriptions are acknowledged and isPurchaseCompleted turns
 * SUCCESSFUL. init(activity) must run before any billing call, and the mSkutype, lastSku and
 * mPackage values set by purchaseItem steer the later callbacks.
 */
package com.sysabex.gollercepte.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.weltato.sysabexGollerCepte.utils.Helper
import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.BaseResponseK
import com.sysabex.gollercepte.data.PurchaseDataSource
import com.sysabex.gollercepte.data.PurchaseResponse
import com.sysabex.gollercepte.exception.BaseException
import com.sysabex.gollercepte.exception.ExceptionManager
import com.sysabex.gollercepte.view.fragments.GamePackageFragment
import com.sysabex.resourcemodule.R
import com.sysabex.utils.dismissProgresses
import com.sysabex.utils.putUserAlias
import com.sysabex.utils.senEvent
import com.sysabex.utils.showMessageAlert
import com.sysabex.utils.showProgress
import com.sysabex.utils.toEventParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseViewModel(private val purchaseDataSource: PurchaseDataSource) : ViewModel(),
    PurchasesUpdatedListener {
    /**
     * Set by init and used for alerts, string lookups and relaunching the flow; stays null when
     * init receives an Activity that is not a FragmentActivity.
     */
    var mActivity: FragmentActivity? = null
    /**
     * Created in init; every use is a safe call, so billing calls made before init do nothing.
     */
    var mBillingClient: BillingClient? = null
    private var mAnalyticIns: FirebaseAnalytics? = null
    /**
     * Package from the latest purchaseItem call; the ITEM_ALREADY_OWNED branch relaunches it with
     * !!, so it must already be set there.
     */
    var mPackage: SubscriptionPackage? = null
    /**
     * Packages loaded by fetchGamePackages; starts as an empty list and is emptied again before
     * each fetch.
     */
    val livePack: MutableLiveData<List<SubscriptionPackage>> =
        MutableLiveData<List<SubscriptionPackage>>()
    /**
     * Set to true by reTryPurchase and back to false at the start of every onPurchasesUpdated; no
     * other method of this class reads it.
     */
    var isRestoreProcess: Boolean = false
    /**
     * Both flags come from the remote advertisement config at construction and are true only when
     * the value is exactly the string "true"; missing config leaves them false.
     */
    var isRenewEnabled: Boolean = false
    var isValidateEnabled: Boolean = false
    /**
     * Offer id queried by the latest purchaseItem; in the ITEM_ALREADY_OWNED branch, owned
     * purchases are matched against it by their first SKU.
     */
    var lastSku: String = ""
    /**
     * Starts as an INIT result; resetPurchaseStatus returns it to INIT after the UI has handled a
     * result.
     */
    var isPurchaseCompleted: MutableLiveData<PurchaseResult> = MutableLiveData<PurchaseResult>()
    /**
     * Filled by setErrorMessage; it can carry null when no activity is bound.
     */
    var mErrorMassage: MutableLiveData<String?> = MutableLiveData<String?>()
    var liveProgress: MutableLiveData<ProgressState> =
        MutableLiveData<ProgressState>()
    /**
     * Relaunch budget for the already-owned in-app path; it is decremented on each relaunch and
     * not reset in this class, so that path relaunches at most three times over the view model's
     * life.
     */
    var consumeTry: Int = 3
    /**
     * SKU type of the current purchase; it starts as SUBS and each purchaseItem call overwrites
     * it. It then decides between consume and acknowledge, and which owned purchases are queried.
     */
    private var mSkutype = BillingClient.SkuType.SUBS
    /**
     * Tag passed to both showProgress and dismissProgresses, so the restore progress can be
     * dismissed by the same key.
     */
    val fetchRestore = "fetchRestore"

    init {
        livePack.setValue(ArrayList())
        isRenewEnabled =
            AdvertisementManager.getInstance().allAdvertisementData?.get(
                "feature.iap.login.renew.android.enabled"
            ) == "true"
        isValidateEnabled =
            AdvertisementManager.getInstance().allAdvertisementData?.get(
                "feature.iap.login.validate.android.enabled"
            ) == "true"
        // Seeds an INIT result so observers start from a defined state.
        isPurchaseCompleted.setValue(PurchaseResult())
    }

    /**
     * Binds the view model to the hosting activity and opens the billing connection; pending
     * purchases must be enabled before build().
     */
    fun init(activity: Activity) {
        // A safe cast, so a plain Activity leaves mActivity null and the alerts and string lookups
        // that go through it are skipped.
        mActivity = activity as? FragmentActivity
        mAnalyticIns = FirebaseAnalytics.getInstance(activity)
        mBillingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // Both callbacks are empty; purchaseItem and reTryPurchase call startConnection again and
        // act in their own callbacks.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Consumes an in-app purchase by its token so the same item can be bought again. func runs
     * inside the consume callback without any check of the result code.
     */
    private fun consumePurchase(
        purchase: Purchase,
        func: (() -> Unit)? = null
    ) {
        mBillingClient?.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build()
        ) { billingResult: BillingResult?, purchaseToken: String? -> func?.invoke() }
    }

    /**
     * Only a PURCHASED state reaches the backend; pending or unspecified states are logged and
     * turn into the generic error message. isRenew is false for fresh purchases and true on the
     * restore and already-owned paths.
     */
    private fun handlePurchase(purchase: Purchase, isRenew: Boolean) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            senEvent(purchase)
            sendPurchaseData(purchase, isRenew = isRenew)
        } else {
            ExceptionManager.logException(Exception(" Purchase error " + purchase.getPurchaseState()))
            setErrorMessage()
        }
    }

    /**
     * Logs each retry with the token, the first SKU and the remaining count, then resends after
     * one second or gives up. Example: sendPurchaseData defaults trialCount to 2, so the first
     * failure resends with 1, the second with 0, and the third failure arrives here with 0 and
     * ends the flow after three sends in total.
     */
    private fun reTrySendPurchaseData(trialCount: Int, purchase: Purchase, isRenew: Boolean, throwable: BaseException?) {
        mAnalyticIns?.let {
            val bundle = Bundle()
            bundle.putString(
                "token",
                purchase.getPurchaseToken().toEventParameter()
            )
            bundle.putString("sku", purchase.getSkus()?.get(0))
            bundle.putInt("tryCount", trialCount)
            it.logEvent("reTrySendPurchaseData", bundle)
        }
        if (trialCount != 0) {
            // The new IO scope is not tied to viewModelScope, so a resend that is waiting still
            // runs after the view model is cleared.
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)
                sendPurchaseData(purchase, trialCount - 1, isRenew)
            }
        } else {
            // Final failure: stop the progress, post FAIL with an empty message, and show the
            // server's message or the fixed fallback text.
            liveProgress.postValue(ProgressState.DONE)
            isPurchaseCompleted.postValue(PurchaseResult("", PurchaseResultCase.FAIL))
            mActivity?.let {
                it.showMessageAlert(
                    throwable?.getMessageText()
                        ?: "Bir hata oluştu daha sonra tekrar deneyin."
                )
            }
        }
    }


    /**
     * Posts PROGRESS and hands the purchase to the data source; the callback below decides what
     * follows. trialCount is the number of resends still allowed, not the number of attempts made.
     */
    private fun sendPurchaseData(purchase: Purchase, trialCount: Int = 2, isRenew: Boolean) {
        val purchaseCallback = object : BaseDataCallback<BaseResponseK<PurchaseResponse>> {

            override fun onMessage(message: String?) {
                super.onMessage(message)
            }

            override fun onDataLoad(data: BaseResponseK<PurchaseResponse>) {
                liveProgress.postValue(ProgressState.DONE)
                // In-app items are consumed so they can be bought again. Subscriptions are only
                // acknowledged, and only when not yet acknowledged, because Play Billing refunds
                // purchases that stay unacknowledged for three days.
                if (mSkutype == BillingClient.SkuType.INAPP) {
                    consumePurchase(purchase)
                } else {
                    if (!purchase.isAcknowledged()) {
                        viewModelScope.launch {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())

                            withContext(Dispatchers.IO) {
                                // The acknowledge result is ignored.
                                mBillingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) { billingResult: BillingResult -> }
                            }
                        }
                    }
                }
                // SUCCESSFUL is posted as soon as the consume or acknowledge has been started,
                // without waiting for its callback.
                isPurchaseCompleted.postValue(
                    PurchaseResult(
                        data.messageText,
                        PurchaseResultCase.SUCCESSFUL
                    )
                )

            }

            override fun onFail(throwable: BaseException?) {
                super.onFail(throwable)
                // A null throwable returns early, and neither a resend nor a FAIL result is
                // posted.
                throwable ?: return
                reTrySendPurchaseData(trialCount, purchase, isRenew, throwable)

            }
        }
        liveProgress.postValue(ProgressState.PROGRESS)
        viewModelScope.launch {
            purchaseDataSource.sendPurchaseData(
                purchase,
                mAnalyticIns,
                purchaseCallback,
                isRenew,
                mSkutype
            )
        }
    }


    /**
     * The default is evaluated on each call: the resource string when an activity is bound,
     * otherwise an empty string. A caller passing an explicit null posts null.
     */
    private fun setErrorMessage(errorMessage: String? = mActivity?.getString(R.string.error_occurred_try_again) ?: "") {
        mErrorMassage.postValue(errorMessage)
    }


    /**
     * livePack is emptied first, so during loading and after a failure observers see an empty list
     * rather than the previous provider's packages. On failure only the progress is cleared.
     */
    fun fetchGamePackages(selectedPAymentMethod: GamePackageFragment.PAY_PROVIDER) {
        liveProgress.postValue(ProgressState.PROGRESS)
        viewModelScope.launch {
            livePack.postValue(emptyList())
            purchaseDataSource.fetchBuGibiPackages(selectedPAymentMethod,
                object : BaseDataCallback<List<SubscriptionPackage>> {

                    override fun onMessage(message: String?) {
                        super.onMessage(message)
                    }

                    override fun onDataLoad(data: List<SubscriptionPackage>) {
                        liveProgress.postValue(ProgressState.DONE)
                        livePack.postValue(data)
                    }

                    override fun onFail(throwable: BaseException?) {
                        super.onFail(throwable)
                        liveProgress.postValue(ProgressState.DONE)
                    }
                })
        }

    }

    /**
     * Inner class, so each result holds a reference to this view model; the message may be empty
     * and the state defaults to INIT.
     */
    inner class PurchaseResult(
        val message: String = "",
        val state: PurchaseResultCase = PurchaseResultCase.INIT
    )

    /**
     * INIT means no result is waiting for the UI; resetPurchaseStatus returns to it.
     */
    enum class PurchaseResultCase {
        INIT,
        SUCCESSFUL,
        FAIL
    }

    /**
     * START is never posted in this class; PROGRESS and DONE bracket the billing and network work.
     */
    enum class ProgressState {
        START,
        PROGRESS,
        DONE
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the billing connection when the view model is destroyed.
        mBillingClient?.endConnection()
    }

    override
    /**
     * Called by the billing client after launchBillingFlow. It logs the first purchase's token,
     * SKU and order id, then branches on the response code. Only OK forwards purchases; cancel,
     * unavailable, disconnect and developer errors just stop the progress and log.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        isRestoreProcess = false
        mAnalyticIns?.let {
            val bundle = Bundle()
            bundle.putString(
                "purchaseToken",
                purchases?.get(0)?.getPurchaseToken()?.toEventParameter()
            )
            bundle.putString("sku", purchases?.get(0)?.getSkus()?.get(0))
            bundle.putString("orderId", purchases?.get(0)?.getOrderId())
            bundle.putUserAlias()
            it.logEvent("onPurchasesUpdated", bundle)
        }
        when (billingResult.responseCode) {
            // Every returned purchase is handled as a fresh purchase, with isRenew false.
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let {
                    for (purchase in purchases) {
                        handlePurchase(purchase, false)
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                liveProgress.postValue(ProgressState.DONE)
                ExceptionManager.logException(Exception("Purchase User Canceled"))
            }

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                liveProgress.postValue(ProgressState.DONE)
                ExceptionManager.logException(Exception("Purchase ITEM_UNAVAILABLE"))
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                liveProgress.postValue(ProgressState.DONE)
                ExceptionManager.logException(Exception("Purchase SERVICE_DISCONNECTED"))
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                liveProgress.postValue(ProgressState.DONE)
                ExceptionManager.logException(Exception("Purchase DEVELOPER_ERROR"))
            }

            BillingClient.BillingResponseCode.ERROR -> {
                // Posts the generic error message and also logs the debug message to analytics
                // together with the first purchase's details.
                setErrorMessage()
                ExceptionManager.logException(Exception("Purchase ERROR " + billingResult.getDebugMessage()))
                mAnalyticIns?.let {
                    val bundle = Bundle()
                    bundle.putString(
                        "purchaseToken",
                        purchases?.get(0)?.getPurchaseToken()?.toEventParameter()
                    )
                    bundle.putString("debugMessage", billingResult.getDebugMessage())
                    bundle.putString("sku", purchases?.get(0)?.getSkus()?.get(0))
                    bundle.putString("orderId", purchases?.get(0)?.getOrderId())
                    bundle.putUserAlias()
                    it.logEvent("onPurchaseError", bundle)
                }

            }

            // The store already holds this SKU for the user. For subscriptions, the owned purchase
            // that matches lastSku is resent to the backend as a renewal. For in-app items it is
            // consumed, and the purchase is launched again.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                mAnalyticIns?.let {
                    val bundle = Bundle()
                    bundle.putString(
                        "purchaseToken",
                        purchases?.get(0)?.getPurchaseToken()?.toEventParameter()
                    )
                    bundle.putString("debugMessage", billingResult.getDebugMessage())
                    bundle.putString("sku", purchases?.get(0)?.getSkus()?.get(0))
                    bundle.putString("orderId", purchases?.get(0)?.getOrderId())
                    bundle.putUserAlias()
                    it.logEvent("onPurchase_ALREADY_OWNED", bundle)
                }
                if (mSkutype == BillingClient.SkuType.SUBS) {
                    mBillingClient?.queryPurchasesAsync(
                        mSkutype
                    ) { purchaseBillingResult: BillingResult, purchaseList: MutableList<Purchase> ->
                        for (purchase in purchaseList) {
                            val skuS = purchase?.getSkus()?.get(0)
                            if (lastSku == skuS) {
                                handlePurchase(purchase, true)
                            }
                        }
                    }
                } else {
                    mBillingClient?.queryPurchasesAsync(
                        mSkutype
                    ) { purchaseBillingResult: BillingResult, purchaseList: MutableList<Purchase> ->
                        for (purchase in purchaseList) {
                            val skuS = purchase?.getSkus()?.get(0)
                            if (lastSku == skuS) {
                                // After the consume, the relaunch waits 500 ms and passes tryCount
                                // 2, which allows one reconnect retry. With consumeTry starting at
                                // 3, at most three such relaunches happen.
                                consumePurchase(purchase) {
                                    viewModelScope.launch {
                                        delay(500)
                                        if (consumeTry > 0) {
                                            consumeTry--;
                                            purchaseItem(
                                                mPackage!!,
                                                2,
                                                mActivity!!,
                                                mSkutype
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Any other code, such as BILLING_UNAVAILABLE, posts the generic error, logs
                // analytics and records the numeric code.
                setErrorMessage()
                mAnalyticIns?.let {
                    val bundle = Bundle()
                    bundle.putString(
                        "purchaseToken",
                        purchases?.get(0)?.getPurchaseToken()?.toEventParameter()
                    )
                    bundle.putString("debugMessage", billingResult.getDebugMessage())
                    bundle.putString("sku", purchases?.get(0)?.getSkus()?.get(0))
                    bundle.putString("orderId", purchases?.get(0)?.getOrderId())
                    bundle.putUserAlias()
                    it.logEvent("onPurchaseOther", bundle)
                }
                ExceptionManager.logException(Exception("Purchase ->  " + billingResult.getResponseCode()))
            }
        }
    }


    /**
     * Starts a purchase: it reconnects, queries the SKU details for the package's offer id with
     * type skuType and launches the billing flow; the outcome arrives in onPurchasesUpdated.
     * tryCount limits reconnects: each disconnect retries after 500 ms with tryCount - 1, and a
     * value below 1 returns at once.
     */
    fun purchaseItem(
        mPackage: SubscriptionPackage,
        tryCount: Int,
        activity: Activity,
        skuType: String = BillingClient.SkuType.SUBS
    ) {
        if (tryCount < 1)
            return
        liveProgress.postValue(ProgressState.PROGRESS)
        // mSkutype is set before the offer id check, and mPackage after it, so the later callbacks
        // see this purchase's type and package.
        mSkutype = skuType
        // A package without an offer id returns here with the progress still at PROGRESS.
        mPackage.packageOfferId ?: return
        this.mPackage = mPackage
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // A single SKU, this package's offer id, is queried with the current type.
                    lastSku = mPackage.packageOfferId ?: ""
                    val skuDetailsParamsBuilder = SkuDetailsParams.newBuilder()
                    val skuList = ArrayList<String>()
                    skuList.add(lastSku)
                    skuDetailsParamsBuilder.setSkusList(skuList).setType(mSkutype)

                    mBillingClient?.querySkuDetailsAsync(
                        skuDetailsParamsBuilder.build()
                    ) { billingResult, skuDetailsList ->

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            var skuDetails: SkuDetails? = null
                            // A null or empty details list posts an error message instead of
                            // launching the flow.
                            if ((skuDetailsList?.count()
                                    ?: 0) > 0 && skuDetailsList?.get(0) != null
                            ) skuDetails = skuDetailsList!![0]
                            else {
                                setErrorMessage("Paket bilgisi çekilirken hata oluştu")
                                return@querySkuDetailsAsync
                            }

                            val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails).build()
                            mBillingClient?.launchBillingFlow(activity, flowParams)
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                // The retry runs in GlobalScope and passes no skuType, so it uses the SUBS
                // default, which also overwrites mSkutype.
                GlobalScope.launch {
                    delay(500)
                    purchaseItem(mPackage, tryCount - 1, activity)
                }

            }
        })
    }

    /**
     * Claims a package through the data source without Play Billing. It posts SUCCESSFUL with the
     * server's meta message or a fixed text, or FAIL with the error text or an empty string; no
     * progress state is posted.
     */
    fun purchaseItemWithSysabex(subscriptionPackage: SubscriptionPackage) {

        val purchaseCallback = object : BaseDataCallback<BaseResponseK<PurchaseResponse>> {

            override fun onFail(throwable: BaseException?) {
                super.onFail(throwable)
                isPurchaseCompleted.postValue(
                    PurchaseResult(
                        throwable?.getMessageText() ?: "",
                        PurchaseResultCase.FAIL
                    )
                )
            }

            override fun onMessage(message: String?) {
                super.onMessage(message)
            }

            override fun onDataLoad(data: BaseResponseK<PurchaseResponse>) {
                isPurchaseCompleted.postValue(
                    PurchaseResult(
                        data.meta?.message_text ?: "Paketiniz Yüklenecektir Temp Data",
                        PurchaseResultCase.SUCCESSFUL
                    )
                )
            }
        }

        viewModelScope.launch {
            purchaseDataSource.claimPackWithSysabex(
                subscriptionPackage,
                purchaseCallback
            )
        }

    }

    /**
     * Restores purchases. When online, it shows the fetchRestore progress, reconnects and queries
     * the owned purchases of the current mSkutype, which is SUBS until purchaseItem changes it.
     * Each owned purchase is sent as a renewal. Offline, it posts the connection message instead.
     */
    fun reTryPurchase() {
        if (Helper.isOnline(mActivity)) {
            mActivity.showProgress(fetchRestore)
            isRestoreProcess = true
            mBillingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    setErrorMessage()
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The setup result is not checked; the query runs on every setup callback, and
                    // its inner billingResult shadows the outer one.
                    mBillingClient?.queryPurchasesAsync(mSkutype) { billingResult, list ->
                        if (list.isEmpty()) {
                            dismissProgresses(fetchRestore)
                            setErrorMessage("Satın aldığınız herhangi bir store paketi bulunmamaktadır.")
                        } else {
                            dismissProgresses(fetchRestore)
                            for (purchase: Purchase in list)
                                // Unlike the ITEM_ALREADY_OWNED branch, every owned purchase is
                                // sent, with no filtering by lastSku.
                                handlePurchase(purchase, true)
                        }
                    }
                }
            })


        } else {
            dismissProgresses(fetchRestore)
            setErrorMessage(mActivity?.getString(R.string.check_internet_connection_message))
        }
    }

    fun resetPurchaseStatus() {
        // Posts INIT only when the state differs, which avoids a redundant emission. Because
        // postValue is asynchronous, value can still hold the old result right after posting.
        if (isPurchaseCompleted.value?.state != PurchaseResultCase.INIT)
            isPurchaseCompleted.postValue(
                PurchaseResult(state = PurchaseResultCase.INIT)
            )
    }

    fun onPause(){
    }

}
