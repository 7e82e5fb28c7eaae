/*
 * Base for the app's fragments. When a fragment becomes visible, it picks a screen-view analytics
 * name from its concrete type, prefixed for some types by the activity's "comesFrom" extra, and
 * retries while no activity is attached. It reports attach and detach to a FragmentCommunicator
 * host, records its class name and clears the "isMainPage" preference on create. It also fetches
 * registered push tags, stores the match tags in registeredMatchTags and then calls the
 * onPushSuccess hook.
 */
package com.weltato.sysabexGollerCepte.component

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.weltato.sysabexGollerCepte.fragment.LiveScoreFragment
import com.weltato.sysabexGollerCepte.fragment.MatchStaffFragment
import com.weltato.sysabexGollerCepte.fragment.New_NewDesignNews
import com.weltato.sysabexGollerCepte.fragment.PanoramaFragment
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.interfaces.FragmentCommunicator
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse
import com.weltato.sysabexGollerCepte.utils.GCGlobalsBase
import com.weltato.sysabexGollerCepte.utils.GeneralLoadingProgress
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.AllNewsActivity
import com.sysabex.gollercepte.view.fragments.AllVideosFragment
import com.sysabex.gollercepte.view.fragments.CommentaryFragment
import com.sysabex.gollercepte.view.fragments.FixtureFragment
import com.sysabex.gollercepte.view.fragments.FunFragment
import com.sysabex.gollercepte.view.fragments.MatchAnalysisFragment
import com.sysabex.gollercepte.view.fragments.MatchEventsFragment
import com.sysabex.gollercepte.view.fragments.ProfileFragment
import com.sysabex.gollercepte.view.fragments.RecentNewsFragment
import com.sysabex.gollercepte.view.fragments.Settings
import com.sysabex.gollercepte.view.fragments.SettingsFragment
import com.sysabex.gollercepte.view.fragments.StandingFragment
import com.sysabex.gollercepte.view.fragments.TodayOnTvFragment
import com.sysabex.gollercepte.view.widgets.BaseView
import com.sysabex.utils.dismissProgresses
import com.sysabex.utils.sendScreenViewEvent

/**
 * This class contains methods to use fragments and activities each over.
 */
abstract class BaseFragment : Fragment(), BaseView {

    val adEntityMatchDetail = "Gollercepte-Macdetay-360x150"
    val adEntityNews = "Gollercepte-Haberalani-117x96"
    val adEntityFixture = "Gollercepte-Fikstur-303x140"
    private var communicator: FragmentCommunicator? = null
    private var mHandler: Handler? = null
    /**
     * Counts chooseEvent passes since the fragment last became visible; setUserVisibleHint resets
     * it.
     */
    private var tryCount: Int = 0
    /**
     * Filled from the matches map delivered by the push tag fetch.
     */
    var registeredMatchTags: HashMap<String, ArrayList<String>>? = hashMapOf()
    /**
     * Task id under which the push tag fetch's progress is dismissed in each callback.
     */
    val fetchRegisteredPushTagsOnRemoteMerger = "fetchRegisteredPushTagsOnRemoteProgressMerger"

    /**
     * Yields null when there is no activity, intent, extras or "comesFrom" entry.
     */
    private fun getComesFrom(activity: FragmentActivity?): String? = activity?.intent?.extras?.getString("comesFrom")

    private fun chooseEvent() {
        // tryCount goes 1 to 6 over six passes, and the seventh call sees 6 > 5 and stops. At 300
        // ms between retries, the last attempt comes about 1.5 s after the first.
        if (tryCount > 5) { // If after five trials its activity still null then return
            return
        }
        tryCount++
        val activity = activity
        if (activity != null) {
            val comesFrom = getComesFrom(activity)

            // Branches are tried in order and the first matching type wins. Fragment types not
            // listed log nothing.
            if (this is AllVideosFragment) {
                // Videos are logged only inside AllNewsActivity; elsewhere this fragment sends no
                // event.
                if (activity is AllNewsActivity) {
                    logEvent("Güncel/Tüm Haberler/Videolar", activity)
                }
                return
            } else if (this is New_NewDesignNews) {
                logEvent("Güncel/Tüm Haberler/Haberler", activity)
                return
            } else if (this is RecentNewsFragment) {
                logEvent("Güncel", activity)
                return
            }else if (this is TodayOnTvFragment) {
                if (activity is AllNewsActivity) {
                    logEvent("Güncel/Tüm Haberler/TV'de Bugün", activity)
                }else{
                    // Unlike the match detail branches below, this logs even when comesFrom is
                    // absent.
                    logEvent("$comesFrom/TV'de Bugün", activity)
                }
                return
            } else if (this is LiveScoreFragment) {
                logEvent("Canlı Skor", activity)
                return
            } else if (this is FixtureFragment) {
                logEvent("Fikstür Puan/Fikstür", activity)
                return
            } else if (this is StandingFragment) {
                logEvent("Fikstür Puan/Puan Durumu", activity)
                return
            } else if (this is PanoramaFragment) {
                logEvent("Fikstür Puan/Panorama", activity)
                return
            } else if (this is FunFragment) {
                logEvent("Eğlence", activity)
                return
            } else if (this is ProfileFragment) {
                logEvent("Profil/Üyelik", activity)
                return
            }else if (this is SettingsFragment) {
                logEvent("Profil/Bildirim", activity)
                return
            }else if (this is Settings) {
                logEvent("Profil/Yardım", activity)
                return
            } else if (this is MatchEventsFragment) {
                // Match detail tabs log only with a comesFrom extra, which becomes the prefix. For
                // example, "Canlı Skor" gives "Canlı Skor/Maç Detay/Özet".
                comesFrom?.let {
                    logEvent("${it}/Maç Detay/Özet", activity)
                }
                return
            } else if (this is MatchAnalysisFragment) {
                comesFrom?.let {
                    logEvent("${it}/Maç Detay/Analiz", activity)
                }
                return
            } else if (this is CommentaryFragment) {
                comesFrom?.let {
                    logEvent("${it}/Maç Detay/Anlatım", activity)
                }
                return
            } else if (this is MatchStaffFragment) {
                comesFrom?.let {
                    logEvent("${it}/Maç Detay/Kadro", activity)
                }
                return
            }
        } else {
            // No activity yet, so the same check is posted again after 300 ms on a new Handler
            // bound to the calling thread's looper.
            Handler().postDelayed({
                chooseEvent()
            }, 300)
        }
    }

    /**
     * Dismiss progress loading
     */
    fun dismissProgress() {
        GeneralLoadingProgress.getInstance().dismissProgress()
    }

    open fun onFailCreate(isOK: Boolean) {

    }

    /**
     * Sends a screen view event when both name and activity are present
     */
    fun logEvent(name: String?, activity: FragmentActivity?) {
        // Nothing is sent when either the name or the activity is null.
        if (name != null)
            if (activity != null)
                activity.sendScreenViewEvent(name)
    }

    fun logEvent(name: String?) {
        logEvent(name, activity)
    }

    /**
     * Called after registered push tags are fetched successfully
     */
    open fun onPushSuccess() {

    }

    /**
     * Created on first read and reused afterwards; chooseEvent and onNotificationCancel post
     * through fresh Handlers instead.
     */
    val handler: Handler
        get() {
            if (mHandler == null) {
                mHandler = Handler()
            }
            return mHandler as Handler
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only hosts implementing FragmentCommunicator are told. onDetach uses a safe call, so
        // other hosts detach without a notice.
        if (context is FragmentCommunicator) {
            communicator = context
            communicator!!.fragmentAttached(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GCGlobalsBase.from = javaClass.simpleName
        // Each fragment creation sets this flag to false.
        PrefsEncrypted.putBoolean("isMainPage", false)
    }

    override fun onDetach() {
        communicator?.fragmentDetached(this)
        super.onDetach()
    }

    private val simpleName: String
        get() = this.javaClass.simpleName

    /**
     * Catching user actions on keyboard
     */
    override fun softKeyboardShowed(rootView: View?, isShown: Boolean) {
        super<BaseView>.softKeyboardShowed(rootView, isShown)
    }

    fun onNotificationCancel() {
        showProgress()
        // After 600 ms the fetch starts and the shared progress is dismissed at once, without
        // waiting for the fetch. The fetch's callbacks dismiss the per-task progresses by id.
        Handler().postDelayed({
            fetchRegisteredPushTagsOnRemote()
            dismissProgress()
        }, 600)
    }

    /**
     * Of the three callbacks, only the three-map onSuccess stores data. The others only dismiss
     * progresses, and onFailure also dismisses "mainProgressMerger".
     */
    open fun fetchRegisteredPushTagsOnRemote() {
        PushNotificationManager.fetchAndSaveObsalioPushTags(
            activity,
            object : PushNotificationManager.OnRemotePushTagsReceiveListener {
                override fun onSuccess(
                    pushTagResponse: ObsalioPushTagResponse
                ) {
                    dismissProgresses(fetchRegisteredPushTagsOnRemoteMerger)
                }

                override fun onFailure(t: Throwable?) {
                    dismissProgresses(fetchRegisteredPushTagsOnRemoteMerger)
                    dismissProgresses("mainProgressMerger")
                }

                override fun onSuccess(
                    teams: HashMap<String, ArrayList<String>>,
                    matches: HashMap<String, ArrayList<String>>,
                    tvs: HashMap<String, ArrayList<String>>
                ) {
                    // If the current map counts as non-empty, it is cleared and refilled in place,
                    // so anything holding it sees the new tags. Otherwise the field takes the
                    // matches map object itself.
                    if (!Validate.isNullOrEmpty(registeredMatchTags)) {
                        registeredMatchTags?.clear()
                        registeredMatchTags?.putAll(matches)
                    } else {
                        registeredMatchTags = matches
                    }
                    // The hook runs before the progress is dismissed, so subclasses read the
                    // updated tags while it is still showing.
                    onPushSuccess()
                    dismissProgresses(fetchRegisteredPushTagsOnRemoteMerger)
                }
            }
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Each time the fragment becomes visible, the retry count resets and one screen-view event
        // is attempted.
        if (isVisibleToUser) {
            tryCount = 0
            chooseEvent()
        }
    }

    fun isActivityAlive(): Boolean {
        // True only when attached to an activity that is not finishing.
        return !(activity == null || activity!!.isFinishing)
    }

    /**
     * Locks on this fragment instance. The activity is passed on even when it is null.
     */
    @Synchronized
    fun showProgress() {
        GeneralLoadingProgress.getInstance().showProgress(activity)
    }
}
