/*
 * Gives every derived activity shared lifecycle hooks. On create it records the class name in
 * GCGlobalsBase.from. setContentView fires onFindViews once the layout exists, and on each resume
 * the web, game, video and story screens request audio focus. Loading indicators follow two paths:
 * one shared GeneralLoadingProgress shown and dismissed directly, and progresses tracked per task
 * id in APITaskManager, where dismissal reports how many remain.
 */
package com.weltato.sysabexGollerCepte.component

import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.GCGlobalsBase
import com.weltato.sysabexGollerCepte.utils.GeneralLoadingProgress
import com.weltato.sysabexGollerCepte.utils.Logger
import com.sysabex.audioplayermedia.android_uamp_helpers.AudioHelper
import com.sysabex.gollercepte.view.activities.GameActivity
import com.sysabex.gollercepte.view.activities.StoryDetailActivity
import com.sysabex.gollercepte.view.activities.VideoDetailActivity
import com.sysabex.gollercepte.view.activities.WebGameActivity
import com.sysabex.utils.sendScreenViewEvent

abstract class BaseActivity : AppCompatActivity() {

    var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Decide audio focus for activities that goes to webView
     */
    private fun handleAudioFocus() {
        if (this is WebGameActivity || this is GameActivity || this is VideoDetailActivity || this is StoryDetailActivity) {
            // API 26 and above use the four-argument AudioHelper overload, and older versions use
            // the two-argument one.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioHelper.requestAudioFocus(this, null, null, null)
            } else {
                AudioHelper.requestAudioFocus(this, null)
            }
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
     * Log firebase screen view events
     */
    fun logEvent(name: String?) {
        sendScreenViewEvent(name!!, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BaseFragment writes this same field, so it holds whichever activity or fragment was
        // created last.
        GCGlobalsBase.from = this.javaClass.simpleName
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // onFindViews runs only after inflation, so subclasses can look up views there. The
        // View-based setContentView overloads are not overridden and skip this hook.
        onFindViews()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * This method is called when MSISDN is found
     */
    open fun onMsisdnFound() {
        Logger.warn(this.javaClass.simpleName + " onMsisdnFound")
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested again on every resume, not only when the activity is first created.
        handleAudioFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    open fun onFindViews() {

    }

    /**
     * Track every tasks worked under BaseActivity derivation
     */
    internal fun setShowProgresses(taskId: String) {
        // No progress is registered once the activity is finishing.
        if (!isFinishing) {
            APITaskManager.getInstance().addProgress(this, taskId)
        }
    }

    /**
     * Dismissing tasks progresses
     */
    internal fun dismissProgresses(taskId: String, allProgressesDismissedCallback: (() -> Unit)? = null): Int {
        // The callback fires only when removeProgress reports 0 left. If it reports 1, nothing
        // fires and 1 is returned to the caller.
        val left: Int = APITaskManager.getInstance().removeProgress(taskId)
        if (left == 0) {
            allProgressesDismissedCallback?.invoke()
        }
        return left
    }

    /**
     * Locks on this activity instance, so concurrent callers show the shared progress one at a
     * time.
     */
    @Synchronized
    open fun showProgress() {
        GeneralLoadingProgress.getInstance().showProgress(this)
    }
}
