/*
 * Adds rewarded-video handling to game fragments, using the ad held by the hosting GameActivity.
 * showRewarded stores the reward action, then shows a ready ad, waits for one that is loading,
 * reloads after a dismissal, or runs the action at once. Flags in the companion object are shared
 * by every implementer and link the loader callbacks to pending show requests.
 */
package com.sysabex.gollercepte.view

import androidx.fragment.app.Fragment
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.sysabex.gollercepte.view.activities.GameActivity
import com.sysabex.gollercepte.view.fragments.GameView
import com.sysabex.utils.REWARDED_DISMISSED
import com.sysabex.utils.REWARDED_EARNED
import com.sysabex.utils.REWARDED_FAILED
import com.sysabex.utils.REWARDED_LOADED
import com.sysabex.utils.loadRewarded

interface GameRewardedContainerView : GameView {
    companion object {
        /**
         * Replaced on each showRewarded call and never cleared here.
         */
        var pendingFunc: (() -> Unit)? = null
        /**
         * Set only after a dismissal, so showRewarded reloads instead of skipping the reward.
         */
        var shouldCallLoadAgain = false
        var showWhenLoaded = false
    }

    /**
     * Clearing showWhenLoaded stops later loader callbacks from showing the ad again or rerunning
     * the action.
     */
    override fun doPostActionAfterRewarded() {
        GameRewardedContainerView.pendingFunc?.invoke()
        GameRewardedContainerView.showWhenLoaded = false
    }

    val rewardedAd: RewardedVideoAd?
        get() = if (this is Fragment) {
            if (this.activity is GameActivity) (this.activity as GameActivity).rewardedAd else null
        } else null

    /**
     * Resets both flags, then swaps in a newly loading ad whose callback drives the branches
     * below; does nothing outside a Fragment.
     */
    override fun loadRewarded() {
        if (this is Fragment) {
            GameRewardedContainerView.shouldCallLoadAgain = false
            GameRewardedContainerView.showWhenLoaded = false
            this.activity?.let { activity ->
                if (activity is GameActivity) {
                    activity.rewardedAd = activity.loadRewarded { call ->
                        // call codes reported by the rewarded ad loader
                        when (call) {
                            REWARDED_LOADED -> {
                                // Shows the ad only if a showRewarded call is waiting on this
                                // load.
                                if (GameRewardedContainerView.showWhenLoaded) {
                                    rewardedAd?.show()
                                }
                            }
                            REWARDED_DISMISSED -> {
                                GameRewardedContainerView.shouldCallLoadAgain = true
                                activity.rewardedAd = null
                            }
                            // The reward runs only for shows requested through showRewarded.
                            REWARDED_EARNED -> {
                                if (GameRewardedContainerView.showWhenLoaded) {
                                    doPostActionAfterRewarded()
                                }
                            }
                            // If a show is pending, the stored action still runs without a reward.
                            REWARDED_FAILED -> {
                                activity.rewardedAd = null
                                if (GameRewardedContainerView.showWhenLoaded) {
                                    mGameViewModel?.hideProgress()
                                    doPostActionAfterRewarded()
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    override fun showRewarded(f: () -> Unit) {
        val rewardedAd = rewardedAd

        if (this is Fragment) {
            GameRewardedContainerView.pendingFunc = f
            // Keeping showWhenLoaded true lets REWARDED_EARNED run the action.
            if (rewardedAd != null && rewardedAd.isLoaded) {
                rewardedAd.show()
                mGameViewModel?.hideProgress()
                GameRewardedContainerView.showWhenLoaded = true
                return
            }
            if (rewardedAd == null) {
                mGameViewModel?.hideProgress()
                // After a dismissal, loadRewarded resets this flag, so the recursive call waits on
                // the new ad, or runs the action if the load returned null.
                if (GameRewardedContainerView.shouldCallLoadAgain) {
                    loadRewarded()
                    showRewarded(f)
                } else {
                    doPostActionAfterRewarded()
                }
            } else {
                // still loading..
                mGameViewModel?.showProgress()
                // The REWARDED_LOADED branch shows the ad once it is ready.
                GameRewardedContainerView.showWhenLoaded = true
            }
        }
    }


}
