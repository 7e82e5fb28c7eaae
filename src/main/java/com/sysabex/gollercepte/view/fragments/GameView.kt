package com.sysabex.gollercepte.view.fragments

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gaming.library.common.exceptions.QuizException
import com.sysabex.gollercepte.view.widgets.BaseView
import com.sysabex.gollercepte.viewmodel.GameViewModel
import com.sysabex.utils.navigateDestination
import com.sysabex.utils.sendScreenViewEvent

interface GameView : BaseView {

    var mGameViewModel: GameViewModel?

    /**
     * Send event
     *
     * @param mActivity
     */
    fun sendEvent(mActivity: FragmentActivity) {
        // Only the first matching type sends an event, so subclass checks must come before their
        // supertypes; other views send nothing.
        when {
            this is GameSelectFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi")
            }
            this is GameProfileFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Oyuncu Profili")
            }
            this is GameLeaderBoardFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Puan Tablosu")
            }
            this is GameSettingsFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Oyun Menüsü")
            }
            this is GameAwardFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Hediyeler")
            }
            this is GameLoadingFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Oyun Başlıyor")
            }
            // GameCorrectAnswerFragment is tested before GameQuestionFragment so its more specific
            // screen name wins if one type extends the other.
            this is GameCorrectAnswerFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Soru/Doğru Cevap")
            }
            this is GameQuestionFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Soru")
            }
            this is GameRecordFragment -> {
                mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Soru/Oyun Bitti")
            }
        }
    }

    /**
     * On wrong answer
     *
     * @param mActivity
     */
    fun onWrongAnswer(mActivity: FragmentActivity) {
        mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Soru/Yanlış Cevap")
    }

    /**
     * On time out event
     *
     * @param mActivity
     */
    fun onTimeOutEvent(mActivity: FragmentActivity) {
        mActivity.sendScreenViewEvent("Eğlence/Bilgi Ligi/Soru/Süren Bitti")
    }

    /**
     * On error message
     *
     * @param exception
     */
    fun onErrorMessage(exception: QuizException) {}

    /**
     * switchView
     *
     * Registers this view as the current game view of the view model.
     */
    fun switchView() {
        // The view model keeps one current game view; calling this replaces any earlier one.
        mGameViewModel?.mGameView = this
    }

    /**
     * Check that progress live data.
     *
     */
    fun checkProgress(): Boolean {
        // Returns false when there is no view model, no value yet, or a value that is not a
        // Boolean.
        return mGameViewModel?.progressStatus?.value as? Boolean ?: false
    }

    /**
     * Obtain view model from activity.
     *
     */
    fun obtainViewModelFromActivity() {
        // Uses the activity as the owner so all game fragments of one activity share the same
        // GameViewModel instance.
        if (this is Fragment) {
            mGameViewModel = ViewModelProvider(this.requireActivity()).get(GameViewModel::class.java)
            mGameViewModel?.mGameView = this
        }
    }

    /**
     * Navigate to the destination that has the [target] ID
     *
     * @param target ID of the destination to navigate to
     */
    fun navigateToDirect(target: Int) {
        if (this is Fragment) {
            this.navigateDestination(target)
        }
    }

    /**
     * Dismiss fragment.
     *
     */
    fun dismissFragment() {
        if (this is DialogFragment) {
            // State loss is allowed so dismissing after onSaveInstanceState does not throw.
            this.dismissAllowingStateLoss()
        }
    }

    /**
     * Load rewarded.
     *
     */
    fun loadRewarded() {}

    /**
     * Show rewarded
     *
     * @param f
     */
    fun showRewarded(f: () -> Unit) {}

    /**
     * Do post action after rewarded
     *
     */
    fun doPostActionAfterRewarded() {}
}
