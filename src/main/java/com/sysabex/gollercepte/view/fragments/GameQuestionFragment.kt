/*
 * Runs one timed quiz question. A new question from the view model resets the answer state and
 * starts a progress-bar animation that acts as the countdown. Answer taps are enabled after 600
 * ms, and the answer list is filled with shuffled answers after 100 ms. The first accepted tap is
 * sent to the view model and cancels the countdown; if the countdown ends first, a null answer is
 * sent instead. A result from the view model marks the answers, runs the background transition,
 * clears the list and shows a correct or wrong-answer dialog, deferring that dialog to onResume
 * when isOnScreen is false.
 */
package com.sysabex.gollercepte.view.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import com.weltato.sysabexGollerCepte.databinding.GameQuestionScreenBinding
import com.sysabex.gaming.library.api.model.ws.response.Question
import com.sysabex.gollercepte.data.game.GameData
import com.sysabex.gollercepte.exception.ExceptionManager
import com.sysabex.gollercepte.view.GameRewardedContainerView
import com.sysabex.gollercepte.view.activities.GameActivity
import com.sysabex.gollercepte.view.adapters.GameAnswerAdapter
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.navigateDestination
import com.sysabex.utils.setButtonTint
import com.sysabex.utils.vibrate
import kotlinx.android.synthetic.main.game_question_screen.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameQuestionFragment : GameBaseFragment(), GameRewardedContainerView {

    init {
        // Assigned in init so the layout id is already set before any lifecycle callback runs.
        layoutId = R.layout.game_question_screen
    }

    private var mBinding: GameQuestionScreenBinding? = null
    private var progressAnim: ObjectAnimator? = null
    private var pendingRunnable: Runnable? = null
    /**
     * NOT_ANSWERED (-2) means nothing was picked for the current question; otherwise it holds the
     * tapped answer's value. Taps, the timeout and result handling all branch on this value.
     */
    var currentAnswer: Int = NOT_ANSWERED
    /**
     * False until 600 ms after a question arrives, and set false again on timeout, so early or
     * late taps are ignored.
     */
    var userCanClick = false

    companion object {
        const val NOT_ANSWERED = -2
    }

    private var isMediaMuted: Boolean = false
    private var answerFragment: GameBaseDialogFragment? = null
    /**
     * Set only when the user confirms quitting, so a countdown that ends afterwards does not
     * report a timeout.
     */
    var cancelClick:Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelClick = false
        questionScreenCloseButton
            .setOnClickListener { onBackPressListener.onBack() }
        mBinding = binding as GameQuestionScreenBinding
        setBackListener(onBackPressListener)
        audio_image.setOnClickListener {
            toggleSpeaker(it)
        }
        // A false screen state while an unanswered question is still answerable leaves for the
        // game_select destination.
        mGameViewModel?.liveScreenState?.observe(viewLifecycleOwner, {
            if (!it && userCanClick && currentAnswer == NOT_ANSWERED) {
                navigateDestination(R.id.game_select)
            }
        })

        mGameViewModel?.newQuestionData?.observe(viewLifecycleOwner, { question ->
            if (question == null) return@observe
            if (list == null) return@observe
            mBinding?.live?.liveTv?.text = "X " + question.remainingExtraLives
            mBinding?.questionTitle?.visibility = View.VISIBLE
            // Reset for every question so the first tap on it is accepted.
            currentAnswer = NOT_ANSWERED

            sendEvent(requireActivity())

            initAnimation(question)

            // Answers can be clicked only after a short delay.
            Handler().postDelayed({
                userCanClick = true
            }, 600)

            // The 100 ms delay lets layout settle, so list and frameLayout2 are checked again
            // because the view may be gone by then.
            CoroutineScope(Dispatchers.Main).launch {
                val answers = question.answers
                // Empty or null answers are only logged; the adapter is still built, with an empty
                // list.
                if (answers.isNullOrEmpty())
                    ExceptionManager.logException(IllegalArgumentException("Question answers are null or empty!"))
                if (list == null) return@launch

                delay(100)
                if (list == null || frameLayout2 == null) return@launch

                list.adapter = GameAnswerAdapter(
                    question.answers?.shuffled() ?: listOf(),
                    { data, binding ->
                        if (currentAnswer == NOT_ANSWERED && userCanClick) {
                            // Storing the answer first makes every later tap fail the NOT_ANSWERED
                            // check, so only one answer is sent per question.
                            currentAnswer = data.answer
                            binding.containerGame.setBackgroundResource(R.drawable.first_answer)
                            binding.questionScreenOptiontv.setButtonTint(ColorStateList.valueOf(Color.WHITE))
                            binding.answerTv.setTextColor(Color.WHITE)
                            mGameViewModel?.sendAnswer(
                                question.order ?: 0,
                                data.answer
                            )
                            // The row height passed below is frameLayout2.height / 5.2, e.g. 1040
                            // px gives rows of 200 px.
                            progressAnim?.cancel()
                        }
                    },
                    (frameLayout2.height / 5.2f).toInt()
                )
            }

            setQuestionText(question)
        })

        observeAnswers()
        binding?.executePendingBindings()
    }

    private fun initAnimation(question: Question) {
        questionScreenPgBar.progress = 0
        userCanClick = false
        // Animates progress from 0 to 1000 over the answer time, so the bar fills linearly as the
        // countdown runs.
        progressAnim = ObjectAnimator.ofInt(
            questionScreenPgBar,
            "progress",
            0,
            1000
        )
        progressAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // Android calls onAnimationEnd after cancel() as well, so this check keeps a tap,
                // a pause or a confirmed quit from being reported as a timeout.
                if (currentAnswer == NOT_ANSWERED && isOnScreen && !cancelClick) {
                    onTimeOutEvent(requireActivity())
                    userCanClick = false
                    pauseMedia()
                    mGameViewModel?.sendAnswer(question.order ?: 0, null)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })
        // Seconds to milliseconds, defaulting to 10 s: an answerTimeSeconds of 15 gives 15000 ms,
        // about 67 progress units per second.
        progressAnim?.duration = (question.answerTimeSeconds ?: 10L) * 1000
        progressAnim?.interpolator = LinearInterpolator()
        progressAnim?.start()
    }

    private fun observeAnswers() {
        // The game_back background must be a TransitionDrawable or this cast throws.
        val drawable = game_back.background as TransitionDrawable

        mGameViewModel?.liveResult?.observe(viewLifecycleOwner, { result ->
            if (list.adapter == null) return@observe
            if (result == null) return@observe

            val answerAdapter = list.adapter as GameAnswerAdapter
            // One second after the result, the answer marking is shown only if the user answered,
            // with a vibration for a wrong answer when enabled. The background transition then
            // starts over 2000 ms.
            Handler().postDelayed({

                mBinding?.questionTitle?.visibility = View.INVISIBLE

                if (list == null) return@postDelayed
                if (currentAnswer != NOT_ANSWERED) {
                    if (!result.correct && GameData.ins.isVibrate && isOnScreen) context?.vibrate()
                    answerAdapter.update(result, currentAnswer)
                }

                drawable.startTransition(2000)

                mGameViewModel?.viewModelScope?.launch {
                    // After an answer, the marked list stays for another second before being
                    // cleared; after a timeout it is cleared at once.
                    if (currentAnswer != NOT_ANSWERED) delay(1000)
                    if (isOnScreen) list.adapter =
                        GameAnswerAdapter.emptyAnswer
                }
            }, 1000)

            // Picks the dialog. For a wrong result it first stores on the view model a title (time
            // expired or wrong answer) and a description (play again if the game is finished,
            // otherwise continue).
            answerFragment = if (result.correct) {
                GameCorrectAnswerFragment()
            } else {
                loadRewarded()
                if (currentAnswer == NOT_ANSWERED) {
                    mGameViewModel?.wrongAnswerTitle = getString(R.string.game_your_time_is_expired)
                } else {
                    onWrongAnswer(requireActivity())
                    mGameViewModel?.wrongAnswerTitle = getString(R.string.game_wrong_answer)
                }

                if (mGameViewModel?.isFinished?.value == true) {
                    mGameViewModel?.wrongAnswerDescription = getString(R.string.game_do_you_want_play_again)
                } else {
                    mGameViewModel?.wrongAnswerDescription = getString(R.string.game_do_want_to_continue)
                }

                GameWrongAnswerTakeOver()
            }

            answerFragment?.setListener(object :
                BaseDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    // Dismissing either dialog reverses the background transition over 1000 ms.
                    drawable.reverseTransition(1000)
                }
            })

            // A timeout shows the dialog immediately. An answer waits 1500 ms so the marking
            // posted at 1000 ms is visible. If the screen is not showing by then, the dialog is
            // kept in pendingRunnable for onResume.
            if (currentAnswer == NOT_ANSWERED) {
                showAnswerFragment(answerFragment)
            } else {
                Handler().postDelayed({
                    if (isOnScreen) showAnswerFragment(answerFragment)
                    else pendingRunnable = Runnable {
                        showAnswerFragment(
                            answerFragment
                        )
                    }
                }, 1500)
            }
        })
    }

    private fun showAnswerFragment(answerFragment: GameBaseDialogFragment?) {
        // Cleared first so onResume does not show the same dialog again.
        pendingRunnable = null
        pauseMedia()
        progressAnim?.cancel()
        if (isOnScreen && answerFragment != null)
            answerFragment.show(childFragmentManager, "c")
    }

    private fun pauseMedia() {
        progressAnim?.cancel()
        // Stops the question's video and song as well as the countdown.
        mBinding?.video?.stopPlayback()
        mBinding?.song?.stop()
    }

    private fun toggleSpeaker(v: View?) {
        if (!isOnScreen) return
        // isMediaMuted holds the current mute state; the clicked view is assumed to be the speaker
        // ImageView whose icon is swapped.
        if (isMediaMuted) {
            isMediaMuted = false
            mBinding?.song?.volumeOn()
            mBinding?.video?.volumeOn()
            (v as ImageView).setImageResource(R.drawable.audio_speaker_on)
        } else {
            isMediaMuted = true
            mBinding?.song?.mute()
            mBinding?.video?.mute()
            (v as ImageView).setImageResource(R.drawable.audio_speaker_off)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // -3 differs from NOT_ANSWERED, so any late tap or countdown end is treated as already
        // answered and does nothing.
        currentAnswer = NOT_ANSWERED - 1
        progressAnim?.cancel()
        setBackListener(null)
    }

    override fun onPause() {
        super.onPause()
        pauseMedia()
    }

    override fun onResume() {
        super.onResume()
        // Shows an answer dialog that was deferred while isOnScreen was false.
        pendingRunnable?.run()
    }

    private fun setQuestionText(question: Question) {
        // For order 0 and a question count of 10 this is "1 /10". slashIndex is 2, so "1 " is
        // drawn at twice the size in white.
        val text =
            ((question.order ?: 0) + 1).toString() + " /" + mGameViewModel?.liveQuestionCount?.value
        val slashIndex = text.indexOf("/")
        val ss = SpannableString(text)
        ss.setSpan(RelativeSizeSpan(2f), 0, slashIndex, 0)
        ss.setSpan(ForegroundColorSpan(Color.WHITE), 0, slashIndex, 0)
        questionTitle.text = ss
    }

    private val onBackPressListener = object :
        GameActivity.OnBackPressListener {
        override fun onBack() {
            // Drops any deferred answer dialog before the exit prompt is shown.
            pendingRunnable = null
            GameDialogFragment.newInstance(
                "Devam",
                "Çıkış",
                "OYUNDAN ÇIKIŞ",
                "Oyundan çıkmak istediğinize emin misiniz?",
                object :
                    GameDialogFragment.OnClick {
                    override fun onOkClick() {}

                    override fun onCancelClick() {
                        // Set before pauseMedia cancels the countdown, so the resulting
                        // onAnimationEnd does not send a timeout answer.
                        cancelClick = true
                        pauseMedia()
                        mGameViewModel?.quitGameAndStartNewGame(
                            requireActivity()
                        )
                    }
                }).show(childFragmentManager, "dd")
        }
    }

    /**
     * The host activity must be a GameActivity; onDestroyView passes null to detach this
     * fragment's handler.
     */
    private fun setBackListener(listener: GameActivity.OnBackPressListener?) {
        (requireActivity() as GameActivity).mBackPressListener = listener
    }
}
