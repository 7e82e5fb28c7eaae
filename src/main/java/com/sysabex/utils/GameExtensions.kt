/*
 * Supplies data-binding adapters and extension helpers for a quiz game screen. They turn game end
 * times and play limits into Turkish labels, show or hide question media views by question type,
 * and map remaining lives to a continue state with its drawables and labels. Other helpers read
 * leaderboard rows, navigate with a pop-up target and load a rewarded ad. The ad's outcome reaches
 * the caller as one of the integer codes below. Every caller of checkLastClickTime shares the
 * single global mLastClickTime.
 */
package com.sysabex.utils

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysabex.gaming.library.api.model.ws.response.Game
import com.sysabex.gaming.library.api.model.ws.response.QuestionType
import com.sysabex.gollercepte.view.widgets.QVideoView
import com.sysabex.gollercepte.view.widgets.SongView
import com.sysabex.gollercepte.viewmodel.MQuestion
import java.util.Calendar
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.sysabex.gaming.library.api.model.ws.response.GameType
import com.sysabex.gaming.library.api.model.ws.response.LeaderBoard
import com.sysabex.gaming.library.api.model.ws.response.Question
import com.sysabex.gaming.library.api.model.ws.response.QuizState
import com.sysabex.gollercepte.view.activities.HelpDetailActivity
import com.sysabex.resourcemodule.R

object GameExtensions {
    @BindingAdapter(requireAll = false, value = ["glideUrl", "errorDr"])
    @JvmStatic
    fun ImageView.glideUrl(url: String?, @DrawableRes errorDr: Int? = null) {
        // Delegates with the third argument null; errorDr stays null when the layout sets only
        // glideUrl, since requireAll is false.
        loadWithGlide(url, errorDr, null)
    }

    @BindingAdapter("remainingDate")
    @JvmStatic
    fun TextView.calculate(game: Game) {
        // Milliseconds from now until the game ends; it is negative once the game has ended.
        val diff = game.endTime - Calendar.getInstance().timeInMillis
        // Whole days, truncated: 2.5 days of difference gives 2.
        val days = (diff / (1000 * 60 * 60 * 24)).toInt()
        this.text = "Kalan Süre: " +
            if (days > 0)
                // A year or more shows only whole years, e.g. 400 days gives "1 yıl".
                if (days >= 365)
                    "${days / 365} yıl"
                else if (days > 30) {
                    // Weeks left inside the current 30-day month: 75 days gives 75 % 30 = 15, 15 /
                    // 7 = 2, so "2 ay 2 hafta.".
                    val week = days % 30 / 7
                    val hp = if (week > 0) " $week hafta." else "."
                    "${days / 30} ay$hp"
                } else if (days > 7) {
                    // Days beyond whole weeks: 10 days gives "1 hafta 3 gün.".
                    val day = days % 7
                    val hp = if (day > 0) " $day gün." else "."
                    "${days / 7} hafta$hp"
                } else {
                    // Hours left after removing whole days: 3 days 5 hours gives "3 gün 5 saat.".
                    val hours = (diff - 1000 * 60 * 60 * 24 * days) / (1000 * 60 * 60) % 24
                    val hp = if (hours > 0) " $hours saat." else "."
                    "$days gün$hp"
                }
            else {
                // Under one day: hours are shown when at least one remains, otherwise minutes. For
                // example, 90 minutes gives "1 saat" and 45 minutes gives "45 dakika".
                val diff = diff - 1000 * 60 * 60 * 24 * days
                val hours = diff / (1000 * 60 * 60)
                val minutes = (diff - 1000 * 60 * 60 * hours) / (1000 * 60)
                if (hours > 0) "$hours saat" else "$minutes dakika"
            }
    }

    @BindingAdapter("live")
    @JvmStatic
    fun TextView.live(game: Game) {
        // A null limit hides the label; text is written only when it will be visible.
        this.visibility =
            if (game.remainingQuizLimit == null)
                View.GONE
            else {
                this.text = "Kalan Oyun Hakkı: ${game.remainingQuizLimit}/${game.quizLimit}"
                View.VISIBLE
            }
    }

    /**
     * Hides the view and returns true when the question's type does not match the type this view
     * shows. Callers then return at once, so only one media view per question becomes visible.
     */
    private fun View.initState(mQ: MQuestion, type: QuestionType): Boolean {
        if (mQ.questionMedia.questionType != type) {
            visibility = View.GONE; return true
        } else visibility = View.VISIBLE
        return false
    }

    @BindingAdapter("imageRes")
    @JvmStatic
    fun AppCompatImageView.set(res: Int) {
        this.apply {
            // A zero resource id means no image; INVISIBLE keeps the view's space in the layout,
            // unlike GONE.
            if (res == 0) visibility = View.INVISIBLE else {
                visibility = View.VISIBLE
                setImageResource(res)
            }
        }
    }

    @BindingAdapter("mediaUpdate")
    @JvmStatic
    fun View.mediaState(isResume: Boolean) {
        if (isResume) {
            if (this is QVideoView) startPlayer()
            else if (this is SongView) startPlaying()
        } else if (this is QVideoView) stopPlayback()
        else if (this is SongView) mMediaPlayer?.stop()
    }

    @BindingAdapter(requireAll = false, value = ["questionMedia"])
    @JvmStatic
    fun View.loadVideo(mQ: MQuestion?) {
        val media = mQ?.questionMedia
        if (media?.media == null) return
        media?.run {
            // mQ is non-null here because media was read through it. A pending callback means a
            // fresh load that reports back when ready. Without one, video and song views resume
            // their existing player.
            val exeFun = mQ!!.pendingFunc
            if (this@loadVideo is QVideoView) {
                if (initState(mQ, QuestionType.VIDEO_QUESTION)) return
                val view = this@loadVideo as QVideoView
                if (exeFun != null)
                    view.playVideoURL(this, exeFun)
                else
                    view.startPlayer()
            } else if (this@loadVideo is SongView) {
                if (initState(mQ, QuestionType.SONG_QUESTION)) return
                val view = this@loadVideo as SongView
                if (exeFun != null)
                    view.setMediaPlayer(this, exeFun)
                else
                    view.startPlaying()
            } else if (this@loadVideo is AppCompatImageView) {
                if (initState(mQ, QuestionType.IMAGE_QUESTION)) return
                // The image is loaded only when there is a callback to notify.
                if (exeFun != null) {
                    Glide.with(this@loadVideo).load(media.media).listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide's normal flow.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // One second after the image is ready, the callback gets the question
                            // order, or -9 when order is null. It is posted through a Handler
                            // bound to the calling thread's looper.
                            Handler().postDelayed({ exeFun(order ?: -9) }, 1000)
                            return false
                        }

                    }).into(this@loadVideo)
                }
            }
        }
    }
}


// Result codes passed to the loadRewarded callback
const val REWARDED_LOADED = 0
const val REWARDED_DISMISSED = 1
const val REWARDED_EARNED = 2
const val REWARDED_FAILED = 4

/**
 * Zero initially, so the first check passes once elapsedRealtime has reached the interval.
 */
var mLastClickTime: Long = 0

/**
 * Returns true if called again within [interval] milliseconds of the last accepted click.
 */
fun checkLastClickTime(interval: Int = 800): Boolean {
    // A rejected call does not move the timestamp, so the window runs from the last accepted
    // click. With an accepted click at 1000 ms, a call at 1500 ms is rejected and one at 1900 ms
    // is accepted.
    if (SystemClock.elapsedRealtime() - mLastClickTime < interval) {
        return true
    }
    mLastClickTime = SystemClock.elapsedRealtime()
    return false
}

fun dismissProgresses(taskId: String) {
    APITaskManager.getInstance().removeProgress(taskId)
}

/**
 * Nothing is shown for a null or finishing activity; dismissProgresses removes the progress by the
 * same taskId.
 */
fun Activity?.showProgress(taskId: String) {
    if (this == null) return
    if (!isFinishing) {
        APITaskManager.getInstance().addProgress(this, taskId)
    }
}

/**
 * Extra lives are checked before profile lives, and null counts as zero; the following Question
 * helpers use the same order.
 */
fun Question.getBackImageResource() = when {
    remainingExtraLives ?: 0 > 0 -> R.drawable.game_continue
    remainingProfileLives ?: 0 > 0 -> R.drawable.game_continue
    else -> com.sysabex.gollercepte1967.R.drawable.game_life_rect
}

fun Question.getLeftImageResource() = when {
    remainingExtraLives ?: 0 > 0 -> R.drawable.ball_and_plus
    remainingProfileLives ?: 0 > 0 -> R.drawable.ball_and_plus
    else -> com.sysabex.gollercepte1967.R.drawable.ic_icon_top
}

val Question.quizState: GameUserCase
    get() = when {
        remainingExtraLives ?: 0 > 0 -> GameUserCase.CAN_CONT_WITH_EXTRA
        remainingProfileLives ?: 0 > 0 -> GameUserCase.CAN_CONT_WITH_PROFILE
        else -> GameUserCase.NEED_PAYMENT
    }

/**
 * Same priority as the Question version, but QuizState counts are read directly without null
 * defaults.
 */
val QuizState.quizState: GameUserCase
    get() = when {
        remainingExtraLives > 0 -> GameUserCase.CAN_CONT_WITH_EXTRA
        remainingProfileLives > 0 -> GameUserCase.CAN_CONT_WITH_PROFILE
        else -> GameUserCase.NEED_PAYMENT
    }

val GameUserCase.backImageResource
    get() = when (this) {
        GameUserCase.CAN_CONT_WITH_EXTRA,
        GameUserCase.CAN_CONT_WITH_PROFILE -> com.sysabex.gollercepte1967.R.drawable.izle_devam_et_back

        GameUserCase.NEED_PAYMENT -> com.sysabex.gollercepte1967.R.drawable.game_life_rect
    }

val Question.continueText: String
    get() {
        return when {
            // The leading spaces in the other two labels are part of the displayed text.
            remainingExtraLives ?: 0 > 0 -> "DEVAM ET"
            remainingProfileLives ?: 0 > 0 -> " EKSTRA CAN KULLAN"
            else -> " CAN HAKKI AL"
        }
    }

fun QuizState.getContinueText(context: Context): String {
    return when {
        remainingExtraLives > 0 -> "DEVAM ET"
        remainingProfileLives > 0 -> " EKSTRA CAN KULLAN"
        else -> " CAN HAKKI AL"
    }
}

fun Game?.isChallengeGame() = this?.gameType == GameType.CHALLENGE_GAME

/**
 * True exactly when quizState is NEED_PAYMENT.
 */
fun QuizState.willShowPackPop(): Boolean = remainingExtraLives <= 0 && remainingProfileLives <= 0

fun msisdn(
    leaderBoard: LeaderBoard?,
    index: Int
): String {
    // A null board or list yields -5, so the size check fails for any index of -5 or more. An
    // out-of-range index or missing msisdn gives an empty string.
    return if ((leaderBoard?.topGameScores?.size
            ?: -5) > index
        && leaderBoard?.topGameScores?.get(index)?.msisdn != null
    ) {
        leaderBoard.topGameScores?.get(index)?.msisdn.toString()
    } else {
        ""
    }
}

fun totalScore(
    leaderBoard: LeaderBoard?,
    index: Int
): String {
    // Only the list size is checked; a null entry or score becomes the text produced by toString
    // on null.
    return if ((leaderBoard?.topGameScores?.size
            ?: -5) > index
    ) {
        leaderBoard?.topGameScores?.get(index)?.totalScore.toString()
    } else {
        ""
    }
}

fun Question.isUserHaveHaveLive() = ((remainingProfileLives ?: 0) + (remainingExtraLives ?: 0)) > 0

/**
 * Pops the back stack down to backId, keeping backId itself, before the new destination is pushed.
 */
fun getNavOptions(backId: Int): NavOptions {
    return NavOptions.Builder()
        .setPopUpTo(backId, false)
        .build()
}

/**
 * Finds the controller hosted in the view with id game. By default it pops back to game_select.
 */
fun Activity.navigateDestination(
    @IdRes id: Int,
    @IdRes backId: Int = com.sysabex.gollercepte1967.R.id.game_select
) {
    Navigation.findNavController(this, com.sysabex.gollercepte1967.R.id.game)
        .navigate(id, null, getNavOptions(backId))
}

/**
 * Uses the controller that owns this view, defaulting to gameHomeFragment as the pop target.
 */
fun View.navigateDestination(
    @IdRes id: Int,
    @IdRes backId: Int = com.sysabex.gollercepte1967.R.id.gameHomeFragment
) {
    Navigation.findNavController(this).navigate(id, null, getNavOptions(backId))
}

fun Fragment.navigateDestination(@IdRes id: Int) {
    // Goes through the activity overload, so the pop target is always game_select.
    requireActivity().navigateDestination(id)
}

/**
 * Position 1 gives option B, position 2 gives option C, and any other value falls back to option
 * A.
 */
fun ImageView.setAnswerOption(position: Int) {
    setBackgroundResource(
        when (position) {
            1 -> R.drawable.game_question_screen__option_b_bg
            2 -> R.drawable.game_question_screen__option_c_bg
            else -> R.drawable.game_question_screen__option_a_bg
        }
    )
}

/**
 * HelpDetailActivity receives the values under the extras keys "title" and "url".
 */
fun Context.startDetailActivity(title: String, url: String) {
    val intent = Intent(this, HelpDetailActivity::class.java)
    val bundle = Bundle()
    bundle.putString("title", title)
    bundle.putString("url", url)
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * Returns whatever the manager returns, which may be null. The callback can receive
 * REWARDED_LOADED and later a close code, or REWARDED_FAILED.
 */
fun BaseActivity.loadRewarded(callback: (Int) -> Unit): RewardedVideoAd? {
    // Captured by the listener: onRewarded sets it and the close handler reads it. The close
    // reports EARNED only if the reward arrived first.
    var isRewarded = false
    return AdvertisementManager.getInstance().loadRewardedVideoAd(
        "ad.RewardedGameWrong",
        this,
        object : AdvertisementManager.RewardedVideoListener {
            override fun onRewardedVideoAdClosed() {
                callback(if (isRewarded) REWARDED_EARNED else REWARDED_DISMISSED)
            }

            override fun onRewarded(rewardItem: RewardItem?) {
                isRewarded = true
            }

            override fun onRewardedVideoAdFailedToLoad() {
                callback(REWARDED_FAILED)
            }

            override fun onRewardedVideoAdLoaded(rewardedVideoAd: RewardedVideoAd?) {
                callback(REWARDED_LOADED)
            }

            // Completion is ignored; only onRewarded marks the reward as earned.
            override fun onRewardedVideoCompleted() {
            }
        },
        true
    )
}
