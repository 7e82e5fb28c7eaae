/*
 * Holds process-wide ad and analytics user state and fetches it from the backend. Companion
 * functions start IO coroutines that call the shared UserRepo: fetchAnalyticsConfig stores
 * analytics keys in encrypted prefs and passes remote config pairs to AdvertisementManager, and
 * fetchPta fills ptaData, which getPublisher adds as custom targeting to the ad requests it
 * builds. getAdvertisingId sets deviceId, which fetchPta sends, so the two should run in that
 * order. isFirebaseAvailable is a top-level flag refreshed on each Play services check.
 */
package com.sysabex.utils

import android.content.Context

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import java.util.HashMap
import com.google.gson.Gson
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.entertainment.analyticsresponse.AnalyticsKeys
import com.weltato.sysabexGollerCepte.network.services.entertainment.analyticsresponse.AnalyticsKeysResponse
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.BaseRepo
import com.sysabex.gollercepte.data.BaseResponseK
import com.sysabex.gollercepte.data.ErrorData
import com.sysabex.gollercepte.data.network.UserService
import com.sysabex.gollercepte.exception.AuthException
import com.sysabex.gollercepte.exception.BaseException
import com.sysabex.gollercepte.exception.ExceptionManager
import com.sysabex.gollercepte.exception.NullException
import com.sysabex.gollercepte.logging.GCTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.net.HttpURLConnection

/**
 * Set by isGooglePlayServicesAvailable to the latest check result; false until a check runs.
 */
var isFirebaseAvailable = false

/**
 * Puts app_name into this map itself, so the receiver keeps that entry afterwards and any earlier
 * app_name is overwritten; then copies every entry, app_name included, into the builder's custom
 * targeting.
 */
fun HashMap<String, String>.addCustomTargetData(builder: PublisherAdRequest.Builder, appName: String) {
    put("app_name", appName)
    for (entry in entries) {
        builder.addCustomTargeting(entry.key, entry.value)
    }
}

/**
 * True only when Play services report exactly SUCCESS; any other status counts as unavailable. The
 * result is also stored in isFirebaseAvailable.
 */
fun Context.isGooglePlayServicesAvailable(): Boolean {
    isFirebaseAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    return isFirebaseAvailable
}


class UserDataHelper {

    companion object {
        /**
         * Preference key under which AnalyticsKeys are stored as JSON in PrefsEncrypted.
         */
        const val KEY_ANALYTICS = "keyAnalytics"
        const val KEY_ALIAS = "userId"
        /**
         * Advertising id stored by getAdvertisingId only when tracking is allowed and the id is
         * non-null; otherwise it keeps its previous value.
         */
        var deviceId: String? = null
        /**
         * Mirrors the alias of the last keys written through userAnalyticsKeys; the getter does
         * not refresh it from prefs, so it stays null until keys are set in this process.
         */
        var alias: String? = null
            private set
        /**
         * Targeting pairs merged into ad requests; starts empty and is replaced wholesale,
         * possibly by null, on a successful fetchPta.
         */
        var ptaData: HashMap<String, String>? = HashMap()
        /**
         * One repository shared by every companion call.
         */
        private var userRepo = UserRepo()

        fun clearAlias(){
            alias = null
        }

        /**
         * Each read decodes the JSON from PrefsEncrypted again; each write stores the value and
         * updates alias, so writing null also makes alias null.
         */
        var userAnalyticsKeys: AnalyticsKeys?
            get() = PrefsEncrypted.getJson(KEY_ANALYTICS, null, AnalyticsKeys::class.java)
            set(value) {
                PrefsEncrypted.putJson(KEY_ANALYTICS, value)
                alias = value?.alias
            }

        /**
         * Returns at once; the fetch runs in a new scope that no screen owns. function runs on the
         * main thread after a load or a failure, but not when a successful response has no body.
         */
        fun fetchAnalyticsConfig(function: (() -> Unit)? = null) {
            CoroutineScope(Dispatchers.IO).launch {
                userRepo.fetchAnalyticConfig(function)
            }
        }

        /**
         * Fire-and-forget; deviceId is read when the request is built, so calling this before
         * getAdvertisingId has stored an id sends an empty string.
         */
        fun fetchPta() {
            CoroutineScope(Dispatchers.IO).launch {
                userRepo.fetchPta()
            }
        }

        /**
         * Same as the two-argument form with no extra targeting.
         */
        fun getPublisher(appName: String): PublisherAdRequest {
            return getPublisher(appName, null)
        }

        fun getPublisher(
            appName: String,
            additionalTargetingData: HashMap<String, String>?
        ): PublisherAdRequest {
            val builder = PublisherAdRequest.Builder()
            // Marks two fixed devices as test devices on every request built here.
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            builder.addTestDevice("C9BBAE101C52F68BE58A538609B023F3")

            // Caller pairs are added first, then the ptaData pairs, so a key present in both is
            // added twice, caller value first.
            if (additionalTargetingData != null) {
                for ((key, value) in additionalTargetingData) {
                    builder.addCustomTargeting(key, value)
                }
            }
            // Skipped when ptaData is null; otherwise the shared map itself gains app_name.
            ptaData?.let {
                it.addCustomTargetData(builder, appName)
            }
            return builder.build()
        }

        /**
         * Removes the stored analytics keys and clears ad data, but leaves alias as it is;
         * onDataLoad calls this before writing fresh data.
         */
        fun clearConfigs(){
            PrefsEncrypted.remove(KEY_ANALYTICS)
            AdvertisementManager.getInstance().clearAllAdvertisementData()
        }

        /**
         * On an IO coroutine, uploads the zipped log if there is one and then logs a marker
         * exception; the marker is still logged when there is no zip or the upload call throws,
         * because sendLogFile catches that error.
         */
        fun sendLogFile() {
            CoroutineScope(Dispatchers.IO).launch {
                userRepo.sendLogFile()
                ExceptionManager.logException(java.lang.Exception("Log Exception"))
            }
        }

        /**
         * func is called on the IO thread. It gets the id when tracking is not limited and the id
         * is non-null, and null when tracking is limited, the id is null, or any exception is
         * thrown; deviceId changes only on a non-null id.
         */
        fun getAdvertisingId(con: Context, func: (String?) -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // This check also refreshes isFirebaseAvailable; when it fails, the HMS
                    // identifier client is used instead.
                    if (con.isGooglePlayServicesAvailable()) {
                        val adInfo = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(con)
                        if (!adInfo.isLimitAdTrackingEnabled) {
                            val id = adInfo.id
                            if (id != null) {
                                deviceId = adInfo.id
                                func(adInfo.id)
                            } else {
                                func(null)
                            }
                        } else {
                            func(null)
                        }
                    } else {
                        // Same rules as the Play services branch, using the HMS identifier client.
                        val adInfo = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(con)
                        if (!adInfo.isLimitAdTrackingEnabled) {
                            val id = adInfo.id
                            if (id != null) {
                                deviceId = adInfo.id
                                func(adInfo.id)
                            } else {
                                func(null)
                            }
                        } else {
                            func(null)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from either client ends here; deviceId keeps its old value.
                    func(null)
                    e.printStackTrace()
                }
            }
        }

        /**
         * Runs the network calls for the companion. Each fetch builds an anonymous
         * BaseDataCallback and sends the request inside its run block, so failures go to onFail
         * and accepted bodies go to onDataLoad.
         */
        class UserRepo : BaseRepo() {
            private val userService = ServiceGenerator.createService(UserService::class.java)
            /**
             * A non-2xx response becomes AuthException on 401 and BaseException otherwise, using
             * the error body's message or "Not found". A 2xx BaseResponseK body must carry
             * meta.return_code "0", or it becomes a BaseException with the meta messages. Every
             * exception is caught and passed to onFail, so the caller never sees it.
             */
            suspend fun fetchAnalyticConfig(function: (() -> Unit)?) {
                object : BaseDataCallback<AnalyticsKeysResponse> {
                    override fun onFail(throwable: BaseException?) {
                        super.onFail(throwable)
                        // After the base failure handling, the caller's function is still called
                        // on the main thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            function?.invoke()
                        }
                    }

                    override fun onMessage(message: String?) {
                        super.onMessage(message)
                    }

                    override fun onDataLoad(data: AnalyticsKeysResponse) {
                        // Order matters: old keys and ad data are wiped before the new keys and
                        // the new ad map are stored, so entries missing from this response do not
                        // linger.
                        clearConfigs()
                        userAnalyticsKeys = data.customAnalyticKeys
                        // If remoteConfigs is null, the ad data stays cleared.
                        data.remoteConfigs?.let { remoteConfigs ->
                            val configMap = HashMap<String,String>()
                            // Entries with a null key or a null value are dropped, and a repeated
                            // key keeps its last value, e.g. [(a,1),(b,null),(a,2)] gives {a=2}.
                            for(i in 0 until remoteConfigs.size){
                                remoteConfigs[i].key?.let {
                                    if(remoteConfigs[i].value != null){
                                        configMap[it] = remoteConfigs[i].value
                                    }
                                }
                            }
                            AdvertisementManager.getInstance().putAllAdvertisementData(configMap)
                        }
                        CoroutineScope(Dispatchers.Main).launch {
                            function?.invoke()
                        }
                    }
                }.run {
                    try {
                        // the cached body is read but a fresh request is always made
                        cachedResponse?.body()
                        // A null Response is turned into NullException and handled by the catch
                        // clauses below.
                        val data = userService.getUserAnalyticsData()
                        if (data == null) {
                            throw NullException()
                        }
                        data.let {
                            if (!it.isSuccessful) {
                                // Gson returns null for a null body; malformed JSON throws here,
                                // before lastResponse is updated, and goes to the generic catch.
                                val errorData = Gson().fromJson(
                                    it.errorBody()?.string(),
                                    ErrorData::class.java
                                )
                                // Kept so the catch clauses can put this response's headers at the
                                // front of the failure message.
                                lastResponse = it
                                when (it.code()) {
                                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                        throw AuthException().apply {
                                            serverMessage =
                                                errorData?.message ?: "Not found"
                                            messageText = "Bir hata oluştu"
                                        }
                                    }
                                    else -> {
                                        throw BaseException().apply {
                                            serverMessage =
                                                errorData?.message ?: "Not found"
                                            messageText = "Bir hata oluştu"
                                        }
                                    }
                                }
                            } else {
                                // A successful response with a null body does nothing: neither
                                // onDataLoad nor onFail runs.
                                it.body()?.let { responseData: Any ->
                                    cachedResponse = null
                                    when (responseData) {
                                        is BaseResponseK<*> -> {
                                            // Only return_code "0" counts as success; any other
                                            // code, or a missing meta, raises BaseException.
                                            if (responseData.meta?.return_code == "0") {
                                                onDataLoad(responseData as AnalyticsKeysResponse)
                                            } else {
                                                throw BaseException().apply {
                                                    serverMessage =
                                                        responseData.meta?.message
                                                    messageText =
                                                        responseData.meta?.message_text
                                                }
                                            }
                                        }
                                        else -> {
                                            // A body that is not a BaseResponseK skips the
                                            // return_code check.
                                            onDataLoad(responseData as AnalyticsKeysResponse)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: AuthException) {
                        // Auth failures reach onFail unchanged.
                        onFail(e)
                        e.printStackTrace()
                    } catch (e: BaseException) {
                        // Other BaseExceptions are wrapped again: serverMessage joins the last
                        // failed response's headers (the text "null" if there was none), the
                        // message and the original serverMessage; messageText is not carried over.
                        onFail(BaseException().apply {
                            serverMessage = "${lastResponse?.headers()}" + "${e.message}\n${e.serverMessage}" + ""
                        })
                        e.printStackTrace()
                    } catch (e: java.lang.Exception) {
                        // Anything else, such as IO or parsing errors, is wrapped the same way but
                        // without a server message.
                        onFail(BaseException().apply {
                            serverMessage = "${lastResponse?.headers()}" + "${e.message}\n"
                        })
                        e.printStackTrace()
                    }
                }
            }

            /**
             * Same request and error flow as fetchAnalyticConfig, but it posts DeviceData and on
             * success only replaces ptaData; no caller callback runs on either outcome.
             */
            suspend fun fetchPta() {
                object : BaseDataCallback<BaseResponseK<HashMap<String, String>>> {
                    override fun onFail(e: BaseException?) {
                        super.onFail(e)
                    }

                    override fun onMessage(message: String?) {
                        super.onMessage(message)
                    }

                    override fun onDataLoad(data: BaseResponseK<HashMap<String, String>>) {
                        // Replaces the whole map; a null data field makes getPublisher skip the
                        // targeting pairs.
                        ptaData = data.data
                    }
                }.run {
                    try {
                        // the cached body is read but a fresh request is always made
                        cachedResponse?.body()
                        // Sends an empty id if getAdvertisingId has not stored one yet.
                        val data = DeviceData(deviceId ?: "")
                        val response = userService.fetchPta(data)
                        if (response == null) {
                            throw NullException()
                        }
                        response.let {
                            if (!it.isSuccessful) {
                                val errorData = Gson().fromJson(
                                    it.errorBody()?.string(),
                                    ErrorData::class.java
                                )
                                lastResponse = it
                                when (it.code()) {
                                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                        throw AuthException().apply {
                                            serverMessage =
                                                errorData?.message ?: "Not found"
                                            messageText = "Bir hata oluştu"
                                        }
                                    }
                                    else -> {
                                        throw BaseException().apply {
                                            serverMessage =
                                                errorData?.message ?: "Not found"
                                            messageText = "Bir hata oluştu"
                                        }
                                    }
                                }
                            } else {
                                it.body()?.let { responseData ->
                                    cachedResponse = null
                                    when (responseData) {
                                        is BaseResponseK<*> -> {
                                            // As in fetchAnalyticConfig, only return_code "0"
                                            // reaches onDataLoad.
                                            if (responseData.meta?.return_code == "0") {
                                                onDataLoad(responseData)
                                            } else {
                                                throw BaseException().apply {
                                                    serverMessage =
                                                        responseData.meta?.message
                                                    messageText =
                                                        responseData.meta?.message_text
                                                }
                                            }
                                        }
                                        else -> {
                                            onDataLoad(responseData)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: AuthException) {
                        onFail(e)
                        e.printStackTrace()
                    } catch (e: BaseException) {
                        onFail(BaseException().apply {
                            serverMessage = "${lastResponse?.headers()}" + "${e.message}\n${e.serverMessage}" + ""
                        })
                        e.printStackTrace()
                    } catch (e: Exception) {
                        onFail(BaseException().apply {
                            serverMessage = "${lastResponse?.headers()}" + "${e.message}\n"
                        })
                        e.printStackTrace()
                    }
                }
            }

            /**
             * Uploads GCTree.zipFile as the multipart field "file" under its own file name, and
             * does nothing when there is no zip. Errors from the upload call are printed and
             * swallowed, and the response is ignored.
             */
            suspend fun sendLogFile() {
                GCTree.zipFile?.let {
                    // The body reads its bytes from the file, with the part typed
                    // multipart/form-data.
                    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), it)
                    val body = MultipartBody.Part.createFormData("file", it.name, requestFile)
                    try {
                        userService.sendFile(body)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
