/*
 * Hosts the game screen, which inflates only for a logged-in session. Otherwise a login prompt
 * opens with request code 88, and its result either retries setup or leaves. Pause, resume and
 * destroy are forwarded to the GameViewModel, which is obtained before super.onCreate. A deep link
 * is turned back at once when the game feature is not enabled. Back presses go first to a
 * registered OnBackPressListener, then to up navigation for deep links, then to the default.
 */
package com.sysabex.gollercepte.view.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.reward.RewardedVideoAd
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.sysabex.gollercepte.data.JsonData
import com.sysabex.gollercepte.viewmodel.GameViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.showUserLogin

class GameActivity : BaseActivity() {

    interface OnBackPressListener {
        fun onBack()
    }

    var mGameViewModel: GameViewModel? = null
    var rewardedAd: RewardedVideoAd? = null

    /**
     * While set, it takes every back press, so system back cannot close the activity until it is
     * cleared.
     */
    var mBackPressListener: OnBackPressListener? = null

    private fun checkGameConfigForDeepLink() {
        if (Intent.ACTION_VIEW == intent.action && !AdvertisementManager.getInstance().isEnabled("feature.game.android")) {
            onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        checkGameConfigForDeepLink()
        mGameViewModel =  ViewModelProvider(this).get(GameViewModel::class.java)
        // Initialised with this activity before the base class's onCreate runs.
        JsonData.init(this)
        super.onCreate(savedInstanceState)
        initializeGameIfOk()

    }

    private fun initializeGameIfOk() {
        val session = AuthenticationManager.getInstance().getSession()
        if (session.isLoggedIn) {
            setContentView(R.layout.activity_game)
        } else {
            // The prompt's button leaves the screen, and a completed login reports back through
            // onActivityResult with code 88.
            showUserLogin(
                this,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    onBackPressed()
                },
                requestCode = 88
            )
        }

    }


    override fun onFailCreate(isOK: Boolean) {
    }

    override fun onFindViews() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login request is handled. RESULT_OK reruns initializeGameIfOk, which inflates
        // the game if now logged in or prompts again. Any other result leaves.
        if (requestCode == 88) {
            if (resultCode == Activity.RESULT_OK)
                initializeGameIfOk()
            else {
                onBackPressed()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mGameViewModel?.closeGame()
    }

    override fun onPause() {
        super.onPause()
        mGameViewModel?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mGameViewModel?.onResume()

    }

    override fun onBackPressed() {
        when {
            mBackPressListener != null -> {
                mBackPressListener!!.onBack()
            }
            Intent.ACTION_VIEW == intent.action -> {
                val parentActivityIntent = NavUtils.getParentActivityIntent(this)
                if (parentActivityIntent != null) {
                    finish()

                    // A new task stack with the parent is built when the parent is outside this
                    // task or this activity is the task root; otherwise it returns to the existing
                    // parent.
                    if (NavUtils.shouldUpRecreateTask(this, parentActivityIntent) || isTaskRoot) {
                        TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(parentActivityIntent).startActivities()
                    } else {
                        NavUtils.navigateUpTo(this, parentActivityIntent)
                    }
                } else super.onBackPressed()
            }
            else -> super.onBackPressed()
        }
    }
}
