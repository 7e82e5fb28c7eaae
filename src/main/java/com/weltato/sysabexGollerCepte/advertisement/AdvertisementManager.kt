package com.weltato.sysabexGollerCepte.advertisement

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.sysabex.utils.UserDataHelper
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.utils.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the app's remote config (ad placements and feature switches) and applies its rules.
 *
 * The config is a flat map of text values that Splash and UserDataHelper put in. A placement or
 * feature key such as "ad.bannerNewsList" or "feature.upcoming.android" has its settings under
 * sub-keys of that key:
 * - `<key>.enabled`: "true" switches it on (isEnabled)
 * - `<key>.id`: ad unit id, or ad tag URL for pre-rolls (getId)
 * - `<key>.imageUrl`, `<key>.title`, `<key>.subTitle`, `<key>.duration` (milliseconds)
 * - `<key>.offset`, `<key>.period`: where banners go in a list (first index, then every period)
 * - `<key>.cappingLimit`, `<key>.cappingPeriod` (minutes), `<key>.cappingInterval`
 * - other sub-keys (e.g. `.color`, `.message`, `.keywords`) are read by callers through get.
 *
 * Rewarded videos go through Google Mobile Ads and pre-rolls through the IMA SDK. Banners and
 * interstitials have no ad network linked in this build: their rules are applied, and a slot that
 * passes them reports that no ad was available.
 */
class AdvertisementManager private constructor() {

    /** Banner loaded callback; a fun interface so Java callers can pass a void lambda. */
    fun interface BannerLoadedListener {
        fun onBannerLoaded()
    }

    interface InterstitialAdListener {
        fun onAdClosed()

        /** [otherAdOnScreen] is true when the ad was skipped because another one is showing. */
        fun onAdFailed(otherAdOnScreen: Boolean)
    }

    interface PreRollAdListener {
        fun onAdLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent?)
        fun onAdFailed(adErrorEvent: AdErrorEvent)
    }

    interface RewardedVideoListener {
        fun onRewarded(rewardItem: RewardItem?)
        fun onRewardedVideoAdClosed()
        fun onRewardedVideoAdFailedToLoad()
        fun onRewardedVideoAdLoaded(rewardedVideoAd: RewardedVideoAd?)
        fun onRewardedVideoCompleted()
    }

    private val config = ConcurrentHashMap<String, String>()
    /**
     * Posted pre-roll failures run on the main thread, whichever thread called showPreRollAd.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Last rewarded ad loaded per key; weak, so the caller that keeps it decides its life. */
    private val rewardedAds = HashMap<String, WeakReference<RewardedVideoAd>>()

    /** Interstitial requests that passed the interval, per key, for keys without a period. */
    private val sessionInterstitialCounts = HashMap<String, Int>()

    private var preRollLoader: AdsLoader? = null
    private var preRollErrorListener: AdErrorEvent.AdErrorListener? = null
    private var preRollLoadedListener: AdsLoader.AdsLoadedListener? = null
    private var pendingPreRollFailure: Runnable? = null

    // ---- config ----

    /** The whole config, read-only; empty until Splash or the analytics config put it in. */
    val allAdvertisementData: Map<String, String>?
        get() = HashMap(config)

    /** Adds the entries, replacing values of keys already held. */
    fun putAllAdvertisementData(data: Map<String, String>) {
        // Keys missing from data keep their old values. Call clearAllAdvertisementData first to
        // drop them.
        config.putAll(data)
    }

    fun clearAllAdvertisementData() {
        config.clear()
    }

    fun hasAdConfig(): Boolean = config.isNotEmpty()

    fun get(key: String): String? = config[key]

    /**
     * A missing key compares as false, so unset placements count as switched off.
     */
    fun isEnabled(key: String): Boolean = get("$key.enabled").equals("true", ignoreCase = true)

    /** Switches of the Fun tab's features are stored on the key itself ("true"/"false"). */
    fun isEnabledFun(key: String): Boolean = get(key).equals("true", ignoreCase = true)

    fun getId(key: String): String? = get("$key.id")

    fun getImageUrl(key: String): String? = get("$key.imageUrl")

    fun getTitle(key: String): String? = get("$key.title")

    fun getSubTitle(key: String): String? = get("$key.subTitle")

    /** How long the placement stays on screen, in milliseconds; 0 when not set. */
    fun getDuration(key: String): Long = get("$key.duration")?.trim()?.toLongOrNull()?.coerceAtLeast(0L) ?: 0L

    /** The most a placement or feature allows; no limit (Int.MAX_VALUE) when not set. */
    fun getCappingLimit(key: String): Int = getInt("$key.cappingLimit") ?: Int.MAX_VALUE

    /** Minutes the capping limit counts over; 0 (not set) counts over the app's run. */
    fun getCappingPeriod(key: String): Int = getInt("$key.cappingPeriod")?.coerceAtLeast(0) ?: 0

    /** Only every n-th interstitial request may show; 1 when not set. */
    fun getCappingInterval(key: String): Int = getInt("$key.cappingInterval")?.coerceAtLeast(1) ?: 1

    /** Index of the first banner in a list; -1 (no banner) when the placement is off or unset. */
    fun getBannerListOffset(key: String): Int {
        // A switched-off placement gets no banner whatever its offset says.
        if (!isEnabled(key)) return -1
        // A negative or non-numeric offset counts as unset.
        return getInt("$key.offset")?.takeIf { it >= 0 } ?: -1
    }

    /** Items between two banners of a list; 0 (banner only at the offset) when not set. */
    fun getBannerListPeriod(key: String): Int = getInt("$key.period")?.coerceAtLeast(0) ?: 0

    /**
     * How many banners a list of [listSize] items gets: one at the offset, then one every period
     * items, counting only positions inside the list.
     */
    fun getBannerCountForList(key: String, listSize: Int): Int {
        val offset = getBannerListOffset(key)
        // An offset at or past the list's end puts no banner inside the list.
        if (offset < 0 || listSize <= offset) return 0
        val period = getBannerListPeriod(key)
        if (period <= 0) return 1
        // Counts the positions offset, offset+period and so on below listSize. For example, offset
        // 2, period 5 and 13 items give banners at 2, 7 and 12: (13-1-2)/5+1 = 3.
        return (listSize - 1 - offset) / period + 1
    }

    private fun getInt(key: String): Int? = get(key)?.trim()?.toIntOrNull()

    // ---- banners ----

    /**
     * Fills [container] with the placement's banner. [listener] is told once a banner is shown.
     * The container is hidden when no banner can be shown.
     */
    fun showSingleBannerAd(key: String, context: Context?, container: ViewGroup?, listener: BannerLoadedListener? = null) {
        // With no container there is nothing to hide, so the call just returns.
        container ?: return
        if (context == null || !canShowBanner(key)) {
            hideBannerSlot(container)
            return
        }
        // No banner network is linked: the slot gets no ad and the listener is not called.
        Logger.d("No banner ad for $key", TAG)
        hideBannerSlot(container)
    }

    /**
     * Banner of a list row; [position] is the row's position in the list. [callback] runs once a
     * banner is shown.
     */
    @JvmOverloads
    fun showBannerAd(key: String, context: Context?, container: ViewGroup?, position: Int, callback: (() -> Unit)? = null) {
        container ?: return
        if (context == null || position < 0 || !canShowBanner(key)) {
            hideBannerSlot(container)
            return
        }
        // No banner network is linked: the row gets no ad and the callback is not called.
        Logger.d("No banner ad for $key at $position", TAG)
        hideBannerSlot(container)
    }

    /**
     * Both the switch and a non-empty id are needed. An enabled placement without an id stays
     * hidden.
     */
    private fun canShowBanner(key: String): Boolean = isEnabled(key) && !getId(key).isNullOrEmpty()

    private fun hideBannerSlot(container: ViewGroup) {
        container.removeAllViews()
        container.visibility = View.GONE
    }

    // ---- interstitials ----

    /** Interstitial of [key] with the placement's own id and capping settings. */
    @JvmOverloads
    fun showInterstitialAd(key: String, activity: Activity?, lifecycle: Lifecycle?, listener: InterstitialAdListener? = null) {
        showInterstitialAd(
            adPosition = key,
            adUnitId = getId(key),
            certainActivity = activity,
            certainLifeCycle = lifecycle,
            cappingPeriod = getCappingPeriod(key),
            cappingLimit = getCappingLimit(key),
            cappingInterval = getCappingInterval(key),
            listener = listener
        )
    }

    /**
     * Interstitial with explicit capping: only every [cappingInterval]-th request of [adPosition]
     * may show, and at most [cappingLimit] within [cappingPeriod] minutes (within the app's run
     * when the period is 0). Nothing is shown once [certainLifeCycle] is destroyed.
     * [listener] hears onAdClosed after a shown ad, else onAdFailed.
     */
    fun showInterstitialAd(
        adPosition: String,
        adUnitId: String?,
        certainActivity: Activity?,
        certainLifeCycle: Lifecycle?,
        cappingPeriod: Int,
        cappingLimit: Int,
        cappingInterval: Int,
        listener: InterstitialAdListener? = null
    ) {
        // A finishing activity or a destroyed lifecycle is checked before any counter moves, so
        // those requests are never counted.
        if (certainActivity == null || certainActivity.isFinishing ||
            certainLifeCycle?.currentState == Lifecycle.State.DESTROYED
        ) {
            listener?.onAdFailed(false)
            return
        }
        if (!isEnabled(adPosition) || adUnitId.isNullOrEmpty()) {
            listener?.onAdFailed(false)
            return
        }
        val prefs = interstitialPrefs(certainActivity)

        // Requests are counted across launches, except where the app resets a counter at start.
        val requestKey = "$adPosition.interstitialRequestCount"
        val requestCount = prefs.getInt(requestKey, 0) + 1
        // The counter is written before the interval and capping checks, so requests that are
        // turned away still count.
        prefs.edit().putInt(requestKey, requestCount).apply()
        // With interval 3, only requests 3, 6, 9 and so on go on. coerceAtLeast(1) keeps a 0 or
        // negative setting from becoming a remainder by zero.
        if (requestCount % cappingInterval.coerceAtLeast(1) != 0) {
            listener?.onAdFailed(false)
            return
        }

        if (!takeCappingSlot(prefs, adPosition, cappingPeriod, cappingLimit)) {
            listener?.onAdFailed(false)
            return
        }

        // No interstitial network is linked: the request gets no ad.
        Logger.d("No interstitial ad for $adPosition", TAG)
        listener?.onAdFailed(false)
    }

    /** Counts one request against the limit; false when the limit is already reached. */
    private fun takeCappingSlot(prefs: android.content.SharedPreferences, key: String, periodMinutes: Int, limit: Int): Boolean {
        // A limit of 0 or less turns every request away.
        if (limit <= 0) return false
        if (periodMinutes <= 0) {
            // Without a period, counts live only in memory, so they start again at 0 when the
            // process restarts.
            synchronized(sessionInterstitialCounts) {
                val count = sessionInterstitialCounts[key] ?: 0
                if (count >= limit) return false
                sessionInterstitialCounts[key] = count + 1
                return true
            }
        }
        val startKey = "$key.interstitialPeriodStart"
        val countKey = "$key.interstitialPeriodCount"
        val now = System.currentTimeMillis()
        var start = prefs.getLong(startKey, 0L)
        var count = prefs.getInt(countKey, 0)
        // The window restarts once it has run out or when the clock reads earlier than its start.
        // A 60-minute period is 3,600,000 ms, computed as Long so it cannot overflow Int.
        if (now < start || now - start >= periodMinutes * 60_000L) {
            start = now
            count = 0
        }
        if (count >= limit) return false
        // The window start is kept as it was, so the limit counts from the first request of the
        // window and not the latest.
        prefs.edit().putLong(startKey, start).putInt(countKey, count + 1).apply()
        return true
    }

    /** The app's default preferences, where SharedPrefHandler keeps the ad counters too. */
    private fun interstitialPrefs(context: Context) =
        context.applicationContext.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    // ---- rewarded videos ----

    /**
     * Starts loading the rewarded video of [key] and returns it (not yet loaded), or null when
     * it can't be asked for; [listener] then hears onRewardedVideoAdFailedToLoad. With
     * [checkEnabled], a placement that is switched off is not asked for either.
     */
    fun loadRewardedVideoAd(key: String, activity: Activity?, listener: RewardedVideoListener, checkEnabled: Boolean): RewardedVideoAd? {
        val adUnitId = getId(key)
        if (activity == null || activity.isFinishing || (checkEnabled && !isEnabled(key)) || adUnitId.isNullOrEmpty()) {
            listener.onRewardedVideoAdFailedToLoad()
            return null
        }
        val rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
        rewardedVideoAd.setRewardedVideoAdListener(object : RewardedVideoAdListener {
            override fun onRewarded(reward: RewardItem?) = listener.onRewarded(reward)
            // These callbacks have no matching method in RewardedVideoListener and are ignored.
            override fun onRewardedVideoAdLeftApplication() {}
            override fun onRewardedVideoAdClosed() = listener.onRewardedVideoAdClosed()
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                Logger.d("Rewarded ad $key failed to load: $errorCode", TAG)
                listener.onRewardedVideoAdFailedToLoad()
            }
            override fun onRewardedVideoAdLoaded() = listener.onRewardedVideoAdLoaded(rewardedVideoAd)
            override fun onRewardedVideoAdOpened() {}
            override fun onRewardedVideoStarted() {}
            override fun onRewardedVideoCompleted() = listener.onRewardedVideoCompleted()
        })
        synchronized(rewardedAds) {
            // Replaces the earlier ad of this key. isRewardedAvailable only ever sees the latest
            // one.
            rewardedAds[key] = WeakReference(rewardedVideoAd)
        }
        rewardedVideoAd.loadAd(adUnitId, UserDataHelper.getPublisher(GollerCepteBaseApp.getInstance().globals.appName))
        return rewardedVideoAd
    }

    /** True when the last rewarded video loaded for [key] is ready to be shown. */
    fun isRewardedAvailable(activity: Activity?, key: String): Boolean {
        if (activity == null || activity.isFinishing) return false
        // The weak reference may already be cleared once the caller dropped the ad. That reads as
        // not available.
        val rewardedVideoAd = synchronized(rewardedAds) { rewardedAds[key]?.get() }
        return rewardedVideoAd?.isLoaded == true
    }

    // ---- pre-roll videos ----

    /**
     * Requests the pre-roll of [key] into [container]; [listener] gets the loaded ads manager or
     * the error. Only one pre-roll request is followed at a time.
     */
    fun showPreRollAd(key: String, activity: Activity?, container: ViewGroup?, listener: PreRollAdListener) {
        // The previous request is dropped first, so its listeners cannot report into this call.
        removePreLoadListener()
        val adTagUrl = getId(key)
        if (activity == null || container == null || !isEnabled(key) || adTagUrl.isNullOrEmpty()) {
            val error = AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "No pre-roll for $key")
            // Reported on the next loop pass, like a failed request.
            val failure = Runnable {
                // Cleared before the listener runs, so a removePreLoadListener made from inside
                // the callback finds nothing left to cancel.
                pendingPreRollFailure = null
                listener.onAdFailed(AdErrorEvent { error })
            }
            pendingPreRollFailure = failure
            mainHandler.post(failure)
            return
        }
        val factory = ImaSdkFactory.getInstance()
        val displayContainer = factory.createAdDisplayContainer()
        displayContainer.adContainer = container
        val loader = factory.createAdsLoader(activity, factory.createImaSdkSettings(), displayContainer)
        val errorListener = AdErrorEvent.AdErrorListener { listener.onAdFailed(it) }
        val loadedListener = AdsLoader.AdsLoadedListener { listener.onAdLoaded(it) }
        loader.addAdErrorListener(errorListener)
        loader.addAdsLoadedListener(loadedListener)
        // Kept so removePreLoadListener can detach exactly these listeners later.
        preRollLoader = loader
        preRollErrorListener = errorListener
        preRollLoadedListener = loadedListener

        val request = factory.createAdsRequest()
        request.adTagUrl = adTagUrl
        loader.requestAds(request)
    }

    /** Stops the current pre-roll request from reporting to its listener. */
    fun removePreLoadListener() {
        pendingPreRollFailure?.let { mainHandler.removeCallbacks(it) }
        pendingPreRollFailure = null
        preRollLoader?.let { loader ->
            preRollErrorListener?.let { loader.removeAdErrorListener(it) }
            preRollLoadedListener?.let { loader.removeAdsLoadedListener(it) }
            // Listeners are removed before release. A fresh loader is built for every request.
            loader.release()
        }
        preRollLoader = null
        preRollErrorListener = null
        preRollLoadedListener = null
    }

    companion object {
        private const val TAG = "AdvertisementManager"

        @Volatile
        private var instance: AdvertisementManager? = null

        @JvmStatic
        fun getInstance(): AdvertisementManager =
            instance ?: synchronized(this) {
                // Second check inside the lock, with @Volatile on instance, so two threads
                // starting together still make one manager.
                instance ?: AdvertisementManager().also { instance = it }
            }
    }
}
