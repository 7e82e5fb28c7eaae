/*
 * Shows a countdown before a game, with a four-second timer ticking each second to display the
 * remaining seconds. When a tick reports under one second, it swaps the counter for a whistle icon
 * and sound. When the timer finishes, it sends the game view model to the game screen. Pausing
 * cancels the timer, and back presses are swallowed.
 */
package com.sysabex.gollercepte.view.fragments

import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import com.weltato.sysabexGollerCepte.R
import com.sysabex.gollercepte.data.game.GameData

class GameLoadingFragment : GameBaseFragment() {

    init {
        layoutId = com.sysabex.gollercepte1967.R.layout.fragment_game_loading
    }

    val timer: CountDownTimer = object : CountDownTimer(4000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down, so 2999 ms left shows 2, and a tick below 1000 ms
            // gives 0, which takes the else branch.
            val seconds = millisUntilFinished / 1000
            if (seconds > 0) {
                // update textbox of seconds remained
                requireView().findViewById<ImageView>(R.id.whistle_icon).visibility=View.GONE

                requireView().findViewById<AppCompatTextView>(R.id.textCounterr).text = seconds.toString()

            } else {
                requireView().findViewById<AppCompatTextView>(R.id.textCounterr).visibility=View.GONE
                requireView().findViewById<ImageView>(R.id.whistle_icon).visibility=View.VISIBLE
                if (GameData.ins.isSound)
                 MediaPlayer.create(requireContext(), com.sysabex.resourcemodule.R.raw.whistle).start()
            }
        }

        override fun onFinish() {
            mGameViewModel?.goGameFragment()
        }
    }

    override fun onPause() {
        super.onPause()
        timer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first avoids overlapping runs; the countdown always restarts from four
        // seconds, not from where a pause stopped it.
        timer.cancel()
        timer.start()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are ignored while the countdown runs
                }
            })
    }


}
