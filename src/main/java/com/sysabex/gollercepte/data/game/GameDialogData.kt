/*
 * Builds the title, background drawable, message and left icon for the continue-game dialog, from
 * either a QuizState or a Question together with the GameViewModel. Casual games choose drawables
 * by whether the rewarded ad is both enabled and available. Other games map the GameUserCase of
 * the state or question. Only createFromViewModel updates the stored activity, so the ad check in
 * createFromQuestion sees whatever activity that earlier call left behind.
 */
package com.sysabex.gollercepte.data.game

import android.app.Activity
import androidx.annotation.DrawableRes
import java.lang.ref.WeakReference
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.sysabex.gaming.library.api.model.ws.response.Question
import com.sysabex.gaming.library.api.model.ws.response.QuizState
import com.sysabex.gollercepte.viewmodel.GameViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.GameUserCase
import com.sysabex.utils.backImageResource
import com.sysabex.utils.getBackImageResource
import com.sysabex.utils.getContinueText
import com.sysabex.utils.getLeftImageResource
import com.sysabex.utils.quizState
import com.sysabex.utils.isChallengeGame

data class GameDialogData(
        var title: String,

        @DrawableRes
        var back: Int,

        var message: String,

        @DrawableRes
        var left: Int ) {

    companion object {

        /**
         * Set by createFromViewModel and read by the ad check, so createFromQuestion reuses
         * whichever activity was stored last, or null if none was or it has been collected.
         */
        private var myActivity : WeakReference<Activity>? = null

        /**
         * Both conditions must hold: the rewarded ad key must be enabled, and a rewarded ad must
         * be available for the stored activity. When no activity is stored, or it has been
         * collected, null is passed to the availability check.
         */
        private fun isAdvertisementEnabled(): Boolean {
            return AdvertisementManager.getInstance()
                    .isEnabled("ad.RewardedGameWrong") &&
                    AdvertisementManager.getInstance().isRewardedAvailable(myActivity?.get(), "ad.RewardedGameWrong")
        }

        /**
         * The ad-specific drawables are used only when an ad can be watched; otherwise the shared
         * resource module's fallbacks are used.
         */
        private fun getCasualGameImageResource(): Int {
            return if (isAdvertisementEnabled()) R.drawable.izle_devam_et_back else com.sysabex.resourcemodule.R.drawable.game_continue
        }

        private fun getCasualLeftImageResource(): Int {
            return if (isAdvertisementEnabled()) R.drawable.gane_play_icon else com.sysabex.resourcemodule.R.drawable.ball_and_plus
        }

        fun createFromViewModel( state: QuizState, m : GameViewModel ) : GameDialogData {
            // A null mActivity clears any previously stored activity. The weak reference keeps
            // this long-lived companion object from retaining the activity.
            myActivity = m.mActivity?.let { WeakReference<Activity>(it) }
            return GameDialogData(
                    getContinueText(state,m),
                    getImageResource(state,m.isCasualGame()),
                    getMessage(state, m.isCasualGame()),
                    getImageLeftResource(state, m.isCasualGame())
            )
        }

        /**
         * Challenge games read the text from the quiz state, and the !! requires mActivity to be
         * non-null. All other games use the view model's own text.
         */
        private fun getContinueText(latestQuizState: QuizState,m: GameViewModel): String {
            return if (m.selectedGame.isChallengeGame())
                latestQuizState.getContinueText(m.mActivity!!)
            else m.getContinueText()
        }

        private fun getImageLeftResource(q: QuizState, isCasualGame: Boolean): Int {
            return if (isCasualGame) getCasualLeftImageResource() else getLeftImageByState(q.quizState)
        }

        private fun getImageResource(q: QuizState, isCasualGame: Boolean): Int {
            return if (isCasualGame) getCasualGameImageResource() else q.quizState.backImageResource
        }

        /**
         * The when covers all three cases. CAN_CONT_WITH_EXTRA returns 0, which is never a valid
         * drawable id, so that case has no left icon.
         */
        private fun getLeftImageByState(quizState: GameUserCase): Int {
            return when (quizState){
                GameUserCase.CAN_CONT_WITH_PROFILE -> R.drawable.ic_icon_top
                GameUserCase.CAN_CONT_WITH_EXTRA -> 0
                GameUserCase.NEED_PAYMENT -> R.drawable.ic_icon_top
            }
        }


        /**
         * Casual games and CAN_CONT_WITH_EXTRA produce the same sentence. For example, a
         * totalScore of 120 yields "120 puanlı yarım kalan oyununuza devam etmek ister misiniz?".
         * CAN_CONT_WITH_PROFILE also appends the remaining profile lives.
         */
        private fun getMessage(q: QuizState, isCasualGame: Boolean): String {
            if (isCasualGame) {
                return q.totalScore.toString() + " puanlı yarım kalan oyununuza devam etmek ister misiniz?"
            }

            val quizState = q.quizState
            return when (quizState){

                GameUserCase.CAN_CONT_WITH_EXTRA ->{
                    q.totalScore.toString() + " puanlı yarım kalan oyununuza devam etmek ister misiniz?"
                }
                GameUserCase.CAN_CONT_WITH_PROFILE ->{
                    q.totalScore.toString()  + " puanlı yarım kalan oyununuz bulunmakta." + " Kalan extra can " + q.remainingProfileLives.toString()
                }
                GameUserCase.NEED_PAYMENT ->{
                    q.totalScore.toString() +  " puanlı yarım kalan oyununuz bulunmakta. Ne yapmak istersiniz?"
                }
            }
        }

        /**
         * Unlike createFromViewModel, this always uses the view model's continue text, even for
         * challenge games, and it does not refresh the stored activity.
         */
        fun createFromQuestion(question: Question, m: GameViewModel): GameDialogData {
            return GameDialogData(
                    m.getContinueText(),
                    getImageResource(question, m.isCasualGame()),
                    getMessage(question),
                    getImageLeftResource(question, m.isCasualGame())
            )
        }

        private fun getImageLeftResource(q: Question, isCasualGame: Boolean): Int {
            return if (isCasualGame) getCasualLeftImageResource() else q.getLeftImageResource()

        }

        private fun getImageResource(q: Question, isCausalGame: Boolean): Int {
            return if (isCausalGame) getCasualGameImageResource() else q.getBackImageResource()
        }

        /**
         * The message is a fixed label chosen only by the question's quizState, and it never
         * includes the score.
         */
        private fun getMessage(q: Question): String {
            val quizState = q.quizState
            return when (quizState){
                GameUserCase.CAN_CONT_WITH_EXTRA ->{
                    "Devam et"
                }
                GameUserCase.CAN_CONT_WITH_PROFILE ->{
                    "DEvam et"
                }
                GameUserCase.NEED_PAYMENT ->{
                    "CAN HAKKI AL "
                }
            }


        }

    }
}
