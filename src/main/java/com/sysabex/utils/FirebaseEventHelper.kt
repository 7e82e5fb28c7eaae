/*
 * Sends analytics events to Firebase. sendEvent and sendEventWithExtraBundle copy category, action
 * and label from an EventType and add login fields. They then pass the bundle to
 * sendEventToFirebase, which sets the user id from UserDataHelper.alias, appends device, user and
 * network parameters through addDefaultParameters, and logs the event. Screen views and purchase
 * events follow the same path. The caller's bundle is filled in place and sent, not copied.
 */
package com.sysabex.utils

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.utils.DeviceUtils
import com.sysabex.gollercepte.viewmodel.PurchaseViewModel
import timber.log.Timber

class FirebaseEventHelper {
    /**
     * eventKey is the Firebase event name that sendEvent logs under. label is a var, so assigning
     * it changes the shared enum constant for every later use. Constants without a label put a
     * null eventLabel.
     */
    enum class EventType(val eventKey: String, val category: String, val action: String, var label: String? = null) {
        APP_GAME("AppEvent", "Functions", "Login"),
        LOGIN("GAEvent", "Functions", "Login"),
        LOGOUT("GAEvent", "Functions", "Logout"),
        NEWS_READ_START("GAEvent", "Content Analytics", "Haber", "ReadStart"),
        NEWS_READ_COMPLETED("GAEvent", "Content Analytics", "Haber", "ReadCompleted"),
        RSS_READ_START("GAEvent", "Content Analytics", "RSS", "ReadStart"),
        RSS_READ_COMPLETED("GAEvent", "Content Analytics", "RSS", "ReadCompleted"),
        YAANI_READ_START("GAEvent", "Content Analytics", "YaaniNews", "ReadStart"),
        YAANI_READ_COMPLETED("GAEvent", "Content Analytics", "YaaniNews", "ReadCompleted"),
        REPORT_COMMENT("GAEvent", "Functions", "Report Comment"),
        SHARE("GAEvent", "Functions", "Share"),
        VIDEO_START("GAEvent", "Video Analytics", "Start"),
        VIDEO_COMPLETED("GAEvent", "Video Analytics", "Completed"),
        COMMENT("GAEvent", "Functions", "Comment"),
        SELECT_CONTENT_PURCHASE("GAEvent", "Enhanced Ecommerce", "Click"),
        SHOW_SUBS("GAEvent", "Functions", "Click", "Üyeliğimi Görüntüle"),
        SHOW_PACKAGE("GAEvent", "Functions", "Click", "Paketi İncele"),
        NEWS_SETTINGS_ENTER("GAEvent", "Functions", "Click", "Haber Ayarları"),
        NEWS_SETTINGS_EXIT("GAEvent", "Functions", "Selected Teams", "Haber Ayarları"),
        GAME("GAEvent", "Game Analytics", "Game Play"),
        NEWS_LISTEN_START("GAEvent", "Listen Analytics", "Listen Start"),
        NEWS_LISTEN_COMPLETED("GAEvent", "Listen Analytics", "Listen Completed"),
        PLAYER_INFO("GAEvent", "Functions", "Futbolcu Detay"),
    }
}


/**
 * An extension function to {@link Context} to send user event to firebase with altering {@code eventKey}
 */
fun Context.sendEvent(eventType: FirebaseEventHelper.EventType) {
    // Each call starts from a new bundle, so nothing carries over between events.
    val bundle = Bundle()

    bundle.putString("eventCategory", eventType.category)
    bundle.putString("eventAction", eventType.action)
    bundle.putString("eventLabel", eventType.label)
    // The login status is read from the current session at send time, and loginType is null when
    // the session has none.
    bundle.putString("loginStatusHit",if (AuthenticationManager.getInstance().session.isLoggedIn) "True" else "False")
    bundle.putString("loginType", AuthenticationManager.getInstance().session.loginType?.name)

    sendEventToFirebase(bundle, eventType.eventKey)
}

fun Context.sendEventToFirebase(bundle: Bundle, eventKey: String) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

    // The user id and user property are set only for a non-null, non-empty alias. Otherwise
    // Firebase keeps any id it already had.
    UserDataHelper.alias?.takeIf { it.isNotEmpty() }?.also {
        mFirebaseAnalytics.setUserId(it)
        mFirebaseAnalytics.setUserProperty("user_identification", it)
    }

    // addDefaultParameters fills the same bundle in place and returns it, so extraBundle and
    // bundle are one object.
    val extraBundle = addDefaultParameters(bundle)

    mFirebaseAnalytics.logEvent(eventKey, extraBundle)
    Timber.tag("Event").i("info $extraBundle")
}

/**
 * An extension function to {@link Context} to send user event to firebase with altering {@code eventKey}
 */
fun Context.sendEventWithExtraBundle(
    eventType: FirebaseEventHelper.EventType,
    bundle: Bundle,
    eventLabel: String = "GAEvent"
) {

    bundle.putString("eventCategory", eventType.category)
    bundle.putString("eventAction", eventType.action)
    bundle.putString("eventLabel", eventType.label)
    bundle.putString("loginStatusHit", if (AuthenticationManager.getInstance().session.isLoggedIn) "True" else "False")
    bundle.putString("loginType", AuthenticationManager.getInstance().session.loginType?.name)

    // The eventLabel argument becomes the Firebase event name, while the "eventLabel" parameter
    // inside the bundle still comes from eventType.label. With the default, the event is logged as
    // "GAEvent".
    sendEventToFirebase(bundle, eventLabel)
}

/**
 * An extension function to {@link Context} to send a screen view event; nothing is sent for a null {@code bundle}
 */
fun Context.sendScreenViewEvent(screenName: String, bundle: Bundle? = Bundle()) {
    // The default argument creates a fresh bundle on each call. A bundle passed in by the caller
    // gets screenName added to it.
    bundle?.let {
        it.putString("screenName", screenName)
        sendEventToFirebase(it, "screenView")
    }
}

/**
 * An extension function to {@link Bundle} to add {@code alias} info
 */

fun Bundle.putUserAlias() {
    // Nothing is added when alias is null, while an empty alias is still stored.
    UserDataHelper.alias?.also { putString("userId", it) }
}

/**
 * An extension function to {@link Context} to add more parameters
 */
fun Context.addDefaultParameters(bundle: Bundle): Bundle {
    val deviceUtils = DeviceUtils.getInstance(this)

    // Only keys that are non-null in userAnalyticsKeys are added, and no key is added when
    // userAnalyticsKeys itself is null.
    UserDataHelper.userAnalyticsKeys?.run {
        isSysabex?.also { bundle.putString("isSysabex", it) }
        userPackage?.also { bundle.putString("userPackage", it) }
        paymentMethod?.also { bundle.putString("paymentMethod", it) }
        gsmOperatorType?.also { bundle.putString("gsmOperatorType", it) }
    }
    bundle.putString("isWifi", checkWifiConnected())
    bundle.putString("hasAdConfig", if (AdvertisementManager.getInstance().hasAdConfig()) "True" else "False")
    // This holds the same value as loginStatusHit from the event helpers, because both read the
    // same session.
    bundle.putString("loginStatus", if (!AuthenticationManager.getInstance().session.isLoggedIn) "False" else "True")

    bundle.putString("deviceId", GollerCepteBaseApp.getInstance().androidId)
    bundle.putString("deviceModel", deviceUtils.deviceName)

    bundle.putUserAlias()
    return bundle
}

/**
 * An extension function to {@link Context} to check whether Wifi is connected or not
 */
fun Context.checkWifiConnected(): String {
    return if (checkWifiOnAndConnected()) "True" else "False"
}

/**
 * An extension function to {@link Context} to check whether Wifi is enabled and connected or not
 */
fun Context.checkWifiOnAndConnected(): Boolean {
    // The application context is used to obtain the WifiManager.
    val wifiMgr: WifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    if (wifiMgr.isWifiEnabled) {
        val wifiInfo: WifiInfo = wifiMgr.connectionInfo
        if (wifiInfo.networkId == -1) {
            return false // Not connected to an access point
        }
        return true // Connected to an access point
    } else {
        return false // Wi-Fi adapter is OFF
    }
}

/**
 * An extension function to {@link PurchaseViewModel} to send ecommerce purchase event to firebase
 */
fun PurchaseViewModel.senEvent(purchase: Purchase) {

    // The product bundle is nested under "items" in params rather than sent on its own.
    val product = Bundle()
    // The first SKU of the purchase becomes item_id.
    product.putString("item_id", purchase.skus?.get(0));
    product.putString("item_name", mPackage?.packageName ?: "");
    product.putString("currency", "TRY");
    product.putString("item_category", "Paketler");
    product.putString("item_variant", "");
    product.putString("item_brand", "Google");
    // quantity is stored as the string "1", not as a number.
    product.putString("quantity", "1");
    println("productBundle $product")
    val params = Bundle().apply {
        putBundle("items", product)
        putString("transaction_id", purchase.orderId)
    }
    // Nothing is sent when mActivity is null. The event is logged as "ecommerce_purchase".
    mActivity?.sendEventWithExtraBundle(
        eventType = FirebaseEventHelper.EventType.SELECT_CONTENT_PURCHASE.apply {
            label = mPackage?.packageName ?: ""
        },
        bundle = params, eventLabel = "ecommerce_purchase"
    )
}
