/*
 * Runs the app's startup screen: after a connectivity check it asks a version service whether an
 * update is needed, then restores or obtains a user session before handing off to the real
 * screens. rideOn() picks between exchanging a stored transfer token and the DGLoginCoordinator
 * login, and each of those paths ends in getAppToken() or launchApp(). launchApp() is re-entrant:
 * its first call starts the advertisement and analytics fetches and AdMost setup, and it returns
 * early until both fetch callbacks have set their finished flags and called it again. Only then
 * does it turn push or deep-link data into mIntent and start a task stack of activities before
 * finishing.
 */
package com.sysabex.gollercepte.view.activities

import admost.sdk.base.AdMost
import admost.sdk.base.AdMostConfiguration
import admost.sdk.listener.AdMostInitListener
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProvider
import com.weltato.sysabexGollerCepte.AppDataManager
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.LoginSDKActivity
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.New_NotificationRegisterActivity
import com.weltato.sysabexGollerCepte.Welcome
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementModel
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.UserTokenResponse
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.authentication.Session
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.authentication.Device
import com.weltato.sysabexGollerCepte.network.services.authentication.TransferTokenRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertainmentService
import com.weltato.sysabexGollerCepte.network.services.versioncheck.VersionCheckResponse
import com.weltato.sysabexGollerCepte.network.services.versioncheck.VersionCheckService
import com.weltato.sysabexGollerCepte.utils.ActivityUtils
import com.weltato.sysabexGollerCepte.utils.Helper
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.dssgate.DGLoginCoordinator
import com.sysabex.dssgate.model.exception.DGException
import com.sysabex.dssgate.model.result.DGResultType
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.onboarding.OnBoardingResponse
import com.sysabex.gollercepte.utils.NotificationUtils
import com.sysabex.gollercepte.viewmodel.OnBoardViewModel
import com.sysabex.resourcemodule.R
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.UserDataHelper
import com.sysabex.utils.sendEvent
import com.sysabex.utils.sendEventToFirebase
import com.sysabex.utils.showAlert
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Splash : BaseActivity() {
    /**
     * Each of the three start flags is set before its task is started, so repeated launchApp()
     * calls start the advertisement fetch, the analytics fetch and AdMost setup once each.
     */
    private var isAdmostInitialized = false
    private var isConfigFetched = false
    /**
     * Set by the advertisement fetch callback on success and on failure alike; launchApp() only
     * gets past its gate once this and isAnalyticsConfigFetchFinished are both true.
     */
    private var isConfigFetchFinished = false

    private var isAnalyticsConfigFetched = false
    private var isAnalyticsConfigFetchFinished = false
    /**
     * Target screen built by handlePushData() from push or deep-link data; when it stays null,
     * launchApp() falls back to getMainIntent() or to the main screen alone.
     */
    private var mIntent: Intent? = null
    /**
     * Three states: null until doLogin reports back after a DG login, then true or false;
     * launchApp() sets the AUTO_LOGIN type and sends the login event only for true.
     */
    private var isLoginSucceeded: Boolean? = null

    override fun onFailCreate(isOK: Boolean) {}
    override fun onFindViews() {}
    /**
     * Resets LoginSDKActivity.isLoginShown, then either shows an offline dialog whose OK button
     * closes the activity, or starts the version check that drives the rest of the startup chain.
     * Nothing retries when offline.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginSDKActivity.isLoginShown = false

        supportActionBar?.hide()

        val conf = AdMostConfiguration.Builder(this, resources.getString(R.string.ADMOST_APP_ID))

        // The dialog is skipped when the activity is already finishing.
        if (!Helper.isOnline(this)) {
            if (!isFinishing) {
                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
                alertDialog.setMessage(
                    getString(R.string.connection_not_found) + "\n" + getString(
                        R.string.check_internet_connection_message
                    )
                )
                alertDialog.setPositiveButton(R.string.ok) { _, _ -> finish() }
                alertDialog.create()
                alertDialog.show()
            }
        } else {
            askForceUpdate()
        }
    }

    /**
     * setIntent() is not called, so launchApp() and handlePushData() keep reading the intent that
     * created this activity.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onNewIntent(intent: Intent) {
        // Intentionally left blank.
    }

    /**
     * Sends a fixed client version, the platform name and the app id. An HTTP error, an empty body
     * or a network failure skips the update check and goes straight to rideOn().
     */
    private fun askForceUpdate() {
        val appId = GollerCepteBaseApp.getInstance().globals.appId
        val service: VersionCheckService = ServiceGenerator.createService(VersionCheckService::class.java)
        val call = service.askForceUpdate("8.40.2", "ANDROID", appId)

        call.enqueue(object : Callback<VersionCheckResponse> {
            override fun onResponse(call: Call<VersionCheckResponse>,
                                    response: Response<VersionCheckResponse>) {
                // body() is read again into a local so the value can be null-checked before
                // checkVersion() uses it.
                if (response.isSuccessful && response.body() != null) {
                    val versionCheckResponse = response.body()
                    if (versionCheckResponse != null) {
                        checkVersion(versionCheckResponse)
                    }
                } else
                    rideOn()
            }

            override fun onFailure(call: Call<VersionCheckResponse>, t: Throwable) {
                rideOn()
            }
        })
    }

    /**
     * Maps the server's update type to a dialog. SOFT_UPDATE offers the store page or continuing,
     * FORCE_UPDATE offers only the store page, and any other value, null included, goes straight
     * on to rideOn(). Neither dialog can be cancelled, so the user has to press a button.
     */
    private fun checkVersion(versionCheckResponse: VersionCheckResponse) {
        // Store link made by formatting the store_url resource with this app's package name.
        val url = this.resources.getString(R.string.store_url, this.packageName)
        val mobileUpdateInformationType = versionCheckResponse.mobileUpdateInformationType
        val message = versionCheckResponse.updateMessage
        if (mobileUpdateInformationType == "SOFT_UPDATE") {
            // The update button opens the store and closes the splash. A failure to start the view
            // intent is swallowed, so finish() still runs. The cancel button dismisses the dialog
            // and resumes startup.
            showAlert("", message, "Güncelle", "Vazgeç", positiveButtonListener = { _, _ ->
                try {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data =
                        Uri.parse(url)
                    this.startActivity(i)
                } catch (ex: Exception) {
                }

                this.finish()
            }, negativeButtonListener = { dialog, _ ->
                dialog.dismiss()
                rideOn()
            }, isCancelable = false)
        } else if (mobileUpdateInformationType == "FORCE_UPDATE") {
            // The only button closes the app after opening the store, so startup never goes on
            // when an update is forced.
            showAlert("", message, "Tamam", positiveButtonListener = { _, _ ->
                try {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data =
                        Uri.parse(url)
                    this.startActivity(i)
                } catch (ex: Exception) {
                }

                this.finish()
            }, isCancelable = false)
        } else
            rideOn()
    }

    /**
     * Last fallback of the login paths, used when no user session could be restored or created.
     * Both callback outcomes end in launchApp(), so a token failure never blocks startup.
     */
    private fun getAppToken() {
        AuthenticationManager.getInstance().prepareApiToken(object :
            AuthenticationManager.LoginCallback {
            override fun onLoginSucceeded(username: String) {
                launchApp()
            }

            // When the API token fails, an event is logged and launch still goes on.
            override fun onLoginFailLed(message: String) {
                val bundle = Bundle()
                bundle.putString("error", message)
                this@Splash.sendEventToFirebase(bundle, "GenerateApiToken")
                launchApp()
            }
        })
    }

    /**
     * Called many times: by the login paths, by each fetch callback and by handlePushData(). Only
     * a call that finds both fetch flags true goes on to routing. For example, if the login path
     * calls first, it returns at the gate. If the advertisement callback comes next, it returns
     * because analytics is unfinished, and the analytics callback then starts the activities.
     */
    private fun launchApp() {
        if (!isConfigFetched) {
            isConfigFetched = true
            UserDataHelper.fetchPta()
            prepareAdvertisementIntegration()
        }

        if (!isAnalyticsConfigFetched) {
            isAnalyticsConfigFetched = true
            prepareAnalyticsConfigs()
        }

        if (!isAdmostInitialized) {
            isAdmostInitialized = true
            initializeAdmost()
        }

        if (!isConfigFetchFinished || !isAnalyticsConfigFetchFinished) {
            // whenever both methods are finished launchApp() called again
            return
        }

        if (intent != null) {
            // Pending push data is handled first.
            if (intent.getBooleanExtra("hasPushNotification", false)) {
                handlePushData()

                return
            } else if (AppDataManager.instance.pushDataHandled.not() && intent.data != null && intent.data?.scheme != null) {
                // A deep link is turned into push data once.
                val child = intent.data.toString().substringAfterLast("/")
                if (!child.isNullOrEmpty()) {
                    intent.putExtra("hasPushNotification", true)
                    intent.putExtra("deepKey", intent.data.toString().substringAfterLast("/"))
                    // The url extra comes from AppDataManager, not from the link itself.
                    intent.putExtra("url", AppDataManager.instance.newsUrl)
                    // Marks the link as consumed in the shared AppDataManager instance, so later
                    // launchApp() calls do not turn it into push data again.
                    AppDataManager.instance.pushDataHandled = true
                    handlePushData()

                    return
                }
            }
        }

        // Runs only when the DG login reported success. The boolean passed to the
        // fetchAnalyticsConfig callback decides whether the LOGIN event label is Success or
        // Failure.
        isLoginSucceeded?.takeIf { it }?.let {
            AuthenticationManager.getInstance().session.setLoginType(Session.LoginType.AUTO_LOGIN)
            UserDataHelper.fetchAnalyticsConfig {
                val status = if (it) "Success" else "Failure"
                FirebaseEventHelper.EventType.LOGIN.apply {
                    label = status
                    this@Splash.sendEvent(this)
                }
            }
        }

        val taskStackBuilder = TaskStackBuilder.create(this)

        // Routing for a returning user, whose welcome flag is set. Once the extra login flag is
        // set or a user is logged in, a single activity starts. Otherwise the main screen is
        // stacked under any push target and the flag is stored, so that branch runs only while the
        // preference is unset.
        if (isWelcomeScreenShown()) {
            if (PrefsEncrypted.getBoolean("extraLoginScreenIsShown",
                    false) || AuthenticationManager.getInstance().session.isLoggedIn
            ) {
                // A push target in mIntent takes priority; otherwise MainActivity receives the
                // launch intent's news title and url.
                startActivity(mIntent ?: getMainIntent())
                this.finish()
            } else {
                taskStackBuilder.addNextIntent(Intent(this, MainActivity::class.java))
                // A push or deep link opens its own screen above the main one.
                mIntent?.let { taskStackBuilder.addNextIntent(it) }
                PrefsEncrypted.putBoolean("extraLoginScreenIsShown", true)
                taskStackBuilder.startActivities()
                finish()
            }
        } else {
            // First-run routing: the main intent is the base of the stack, so the news extras of
            // the launching intent reach MainActivity.
            taskStackBuilder.addNextIntent(getMainIntent())

            // When globals.isMainApp is false and notificationScreenFirstVisit was never set, the
            // notification registration screen for the configured team id is stacked above main.
            if (!GollerCepteBaseApp.getInstance().globals.isMainApp) {
                if (!PrefsEncrypted.getBoolean("notificationScreenFirstVisit", false)) {
                    val allowNotificationIntent = Intent(this,
                        New_NotificationRegisterActivity::class.java)
                    val args = Bundle()
                    args.putString("eventtype", "team")
                    args.putLong("eventId",
                        GollerCepteBaseApp.getInstance().globals.teamId)
                    args.putString("title", "")
                    args.putString("from", "push")
                    args.putString("comesFrom", "Güncel")
                    args.putBoolean("isNewTeam", true)
                    args.putBoolean("isWelcome", true)
                    args.putBoolean("showSoundSettings", false)
                    allowNotificationIntent.putExtras(args)
                    taskStackBuilder.addNextIntent(allowNotificationIntent)
                }
            }

            // The ViewModel is scoped to this activity's viewModelStore; the onboarding result it
            // publishes decides whether Welcome is added to the stack.
            val onboardViewModel: OnBoardViewModel =
                ViewModelProvider(viewModelStore, ViewModelFactory.getInstance())[OnBoardViewModel::class.java]
            onboardViewModel.getOnBoard()

            // True only when the response, its data and its onboardings list are all present and
            // the list is non-empty. Inside this branch the lambda shadows the companion
            // isWelcomeScreenShown().
            val isWelcomeScreenShown: (OnBoardingResponse?) -> Boolean =
                {
                    !(it == null || it.data?.onboardings == null || it.data?.onboardings?.isEmpty() == true)
                }

            // Each emission builds the final stack and finishes the activity; passing this as
            // owner ties the observer to this activity's lifecycle.
            onboardViewModel.onBoardLiveData?.observe(this) {
                val showWelcomeScreen = isWelcomeScreenShown(it)

                if (showWelcomeScreen) {
                    // Welcome goes on top together with its parent stack, above the intents added
                    // earlier.
                    taskStackBuilder.addParentStack(MainActivity::class.java)
                    taskStackBuilder.addNextIntentWithParentStack(Intent(this,
                        Welcome::class.java))

                    taskStackBuilder.startActivities()
                    finish()
                } else {
                    taskStackBuilder.addParentStack(MainActivity::class.java)
                    taskStackBuilder.startActivities()
                    finish()
                }
            }
        }
    }

    /**
     * Copies only newsDetailTitle and url from the launching intent; an extra that is missing is
     * put as null.
     */
    private fun getMainIntent(): Intent {
        val intent = Intent(this, MainActivity::class.java)

        val currentIntent = this.intent

        val title = currentIntent.getStringExtra("newsDetailTitle")
        val url = currentIntent.getStringExtra("url")

        intent.putExtra("newsDetailTitle", title)
        intent.putExtra("url", url)

        return intent
    }

    /**
     * Reads category, id, title, url and deepKey from the launching intent, asks NotificationUtils
     * for the matching screen, stores it in mIntent, then re-enters launchApp().
     */
    private fun handlePushData() {
        this.intent ?: return
        val type = this.intent.getStringExtra("category")
        val eventId = this.intent.getStringExtra("id")
        val title = this.intent.getStringExtra("title")
        val url = this.intent.getStringExtra("url")
        val deepKey = this.intent.getStringExtra("deepKey")

        val notificationUtils = NotificationUtils(type, eventId, url, title, deepKey, this)
        val notificationIntent = notificationUtils.getIntent()

        if (null != notificationIntent) {
            mIntent = notificationIntent
            // deepKey and url are copied with empty-string defaults, so the target screen never
            // gets null for them.
            mIntent?.putExtra("deepKey", this.intent.getStringExtra("deepKey") ?: "")
            mIntent?.putExtra("url", this.intent.getStringExtra("url") ?: "")
        }
        // The flag is cleared before launchApp() is called again. Otherwise the
        // hasPushNotification branch would call handlePushData() in a loop. When
        // NotificationUtils gives no intent, launch goes on with the main screen.
        this.intent.putExtra("hasPushNotification", false)
        launchApp()
    }

    /**
     * Only the outcome is logged, and launchApp() never waits for this initialization.
     */
    private fun initializeAdmost() {
        val conf = AdMostConfiguration.Builder(this, resources.getString(R.string.ADMOST_APP_ID))
        AdMost.getInstance().init(conf.build(), object : AdMostInitListener {

            override fun onInitCompleted() {
                Logger.d("Admost", "init successful")
            }

            override fun onInitFailed(err: Int) {
                Logger.d("Admost", "init failed")
            }
        })
    }

    /**
     * Loads key/value advertisement settings into AdvertisementManager. Success, an HTTP error and
     * a network failure all mark the fetch finished and re-enter launchApp(), so routing still
     * happens after a failed request.
     */
    private fun prepareAdvertisementIntegration() {
        val service = ServiceGenerator.createService(EntertainmentService::class.java)
        val call = service.advertisementData
        call.enqueue(object : Callback<ArrayList<AdvertisementModel?>?> {

            override fun onResponse(call: Call<ArrayList<AdvertisementModel?>?>,
                                    response: Response<ArrayList<AdvertisementModel?>?>) {
                if (response.isSuccessful) {
                    val list = response.body()
                    if (list != null) {
                        // Entries with a null model, key or value are skipped, and a repeated key
                        // keeps the later value. For example, [(a,1),(b,null),(a,2)] gives {a=2}.
                        // An empty list still stores an empty map.
                        val data: MutableMap<String, String> = HashMap()
                        var i = 0
                        val size = list.size
                        // The do-while reads list[0] before it tests the index, so this size check
                        // keeps an empty list from throwing.
                        if (size > 0) {
                            do {
                                val m = list[i++]
                                if (m?.key != null && m.value != null)
                                    data[m.key!!] = m.value!!
                            } while (i < size)
                        }
                        AdvertisementManager.getInstance().putAllAdvertisementData(data)
                    }
                }

                isConfigFetchFinished = true
                launchApp()
            }

            override fun onFailure(call: Call<ArrayList<AdvertisementModel?>?>, t: Throwable) {
                isConfigFetchFinished = true
                launchApp()
            }
        })
    }

    private fun prepareAnalyticsConfigs() {
        // The lambda ignores whatever result it is given, so the finished flag is set whenever the
        // callback runs.
        UserDataHelper.fetchAnalyticsConfig {
            isAnalyticsConfigFetchFinished = true
            launchApp()
        }
    }

    /**
     * Once the advertising id lookup calls back, a stored SessionId is exchanged for user tokens;
     * without one, the DG login is tried instead.
     */
    private fun rideOn() {
        UserDataHelper.getAdvertisingId(this) {
            val session = PrefsEncrypted.getString("SessionId", null)
            if (Validate.isNullOrEmpty(session)) {
                startHeaderInsertion()
            } else {
                transferToken(session)
            }
        }
    }

    /**
     * A session that is already logged in skips login. Otherwise startForLogin opens the DG login
     * flow, whose result comes back in onActivityResult(). If it throws DGException, the message
     * is sent to Firebase and an API token is requested instead.
     */
    private fun startHeaderInsertion() {
        if(AuthenticationManager.getInstance().session.isLoggedIn) {
            launchApp()
            return
        }
        val loginCoordinator = DGLoginCoordinator.Builder().appId(255602).environment(LoginSDKActivity.LOGIN_SDK_ENV).build()
        try {
            loginCoordinator.startForLogin(this,false, true, false, false)
        }catch (e: DGException){
            val bundle = Bundle()
            bundle.putString("error", e.message)
            sendEventToFirebase(bundle, "DGLoginCoordinator")
            e.printStackTrace()
            getAppToken()
        }

    }

    /**
     * Exchanges the stored SessionId for access and refresh tokens and a user name. The SessionId
     * is removed only after a successful exchange, so a failed one leaves it for the next start
     * and falls back to getAppToken().
     */
    private fun transferToken(token: String) {
        val request = TransferTokenRequest()
        request.app_id = GollerCepteBaseApp.getInstance().globals.appId
        request.device = Device()
        request.transfer_token = token
        val calltransfer = AuthenticationManager.getInstance().authService.transferToken(request)
        calltransfer.enqueue(object : Callback<BaseResponse<UserTokenResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<UserTokenResponse>>,
                response: Response<BaseResponse<UserTokenResponse>>
            ) {
                if (response.isSuccessful && response.body() != null && response.body()!!.data != null) {
                    val session: Session = AuthenticationManager.getInstance().getSession()
                    session.saveUserToken(response.body()!!.data!!.access_token)
                    session.saveRefreshToken(response.body()!!.data!!.refresh_token)
                    session.saveUserName(response.body()!!.data!!.username)

                    PrefsEncrypted.remove("SessionId")

                    launchApp()
                } else {
                    getAppToken()
                }
            }

            override fun onFailure(
                call: Call<BaseResponse<UserTokenResponse>>,
                t: Throwable
            ) {
                getAppToken()
            }
        })
    }

    /**
     * Handles the DG login result. Only RESULT_OK with SUCCESS_LOGIN leads to doLogin with the
     * returned login token; any other request code, result code or result type falls back to
     * getAppToken().
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DGLoginCoordinator.DG_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                val dgResult = DGLoginCoordinator.getDGResult(data!!)
                if (dgResult.dgResultType == DGResultType.SUCCESS_LOGIN) {
                    // RESULT_OK result from DG Login
                    val token = dgResult.loginToken
                    AuthenticationManager.getInstance()
                        .doLogin(token, object : AuthenticationManager.LoginCallback {

                            override fun onLoginSucceeded(username: String) {
                                // Read later by launchApp(), which then sets the AUTO_LOGIN type
                                // and sends the login event.
                                isLoginSucceeded = true
                                PushNotificationManager.changeObsalioUser(this@Splash,
                                    username,
                                    false) {
                                    // Even if changing the Obsalio user fails, launch goes on when
                                    // an API token already exists. Otherwise a token is requested
                                    // first.
                                    if (it) {
                                        launchApp()
                                    } else {
                                        if (AuthenticationManager.getInstance()
                                                .session.hasApiToken()
                                        ) {
                                            launchApp()
                                        } else {
                                            getAppToken()
                                        }
                                    }
                                }
                            }

                            override fun onLoginFailLed(message: String) {
                                // A failed login shows a toast. Startup goes on with an existing
                                // API token, or requests one first.
                                isLoginSucceeded = false
                                ActivityUtils.showToast(resources.getString(R.string.login_failed))

                                if (AuthenticationManager.getInstance().session.hasApiToken()) {
                                    launchApp()
                                } else {
                                    getAppToken()
                                }
                            }
                        })

                }else{
                    getAppToken()
                }
            } else {
                getAppToken()
            }
        } else {
            getAppToken()
        }
    }

    companion object {
        const val TAG = "SplashActivity"

        /**
         * Reads the stored welcomeScreenShown flag, false by default; launchApp() uses it to
         * choose between returning-user routing and first-run routing.
         */
        fun isWelcomeScreenShown(): Boolean {
            return PrefsEncrypted.getBoolean("welcomeScreenShown", false)
        }

    }
}
