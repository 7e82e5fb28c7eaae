/*
 * Defines a wrong-answer dialog that inflates game_wrong_answer_take_over and cannot be dismissed
 * by back press or an outside touch. Each rewarded-ad member uses a qualified super call, so the
 * GameRewardedContainerView implementation runs rather than any other inherited one.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.sysabex.gollercepte.view.GameRewardedContainerView
import com.sysabex.gollercepte1967.R

class GameWrongAnswerTakeOver : GameBaseDialogFragment(), GameRewardedContainerView {

    init {
        // The layout ID is assigned at construction, so it is already set before any lifecycle
        // callback runs.
        layoutId = R.layout.game_wrong_answer_take_over
    }

    /**
     * Do post action after rewarded
     *
     */
    override fun doPostActionAfterRewarded() {
        super<GameRewardedContainerView>.doPostActionAfterRewarded()
    }

    /**
     * Get rewarded ad
     *
     */
    override val rewardedAd: RewardedVideoAd? get() {
        return super<GameRewardedContainerView>.rewardedAd
    }

    /**
     * Load rewarded.
     *
     */
    override fun loadRewarded() {
        super<GameRewardedContainerView>.loadRewarded()
    }

    /**
     * Show rewarded
     *
     * @param function
     */
    override fun showRewarded(function: () -> Unit) {
        super<GameRewardedContainerView>.showRewarded(function)
    }

    /**
     * Create view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the dialog is built, so only code can dismiss it.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
