/*
 * Runs one shared countdown for answering and reports the seconds left when it ends. All state
 * lives in the companion, so every caller shares a single CountDownTimer, and only the most
 * recently passed callback is invoked.
 */
package com.sysabex.gaming.library.common.util

import android.os.CountDownTimer

class ResponseTimer {

    companion object {
        private var secondsUntilFinished = 0L
        private var timer: CountDownTimer? = null
        private var callback: ((secondsLeft: Long) -> Unit)? = null

        fun startTimer(seconds: Long, callback: (secondsLeft: Long) -> Unit): CountDownTimer {
            secondsUntilFinished = seconds
            ResponseTimer.callback = callback

            // Only the first call sets the duration; later calls restart the same timer, which
            // reports to the latest caller's callback.
            if (timer == null) {
                timer = object : CountDownTimer(seconds * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Stores whole seconds, e.g. 4500 ms left gives 4.
                        secondsUntilFinished = (millisUntilFinished / 1000)
                    }

                    override fun onFinish() {
                        ResponseTimer.callback?.invoke(secondsUntilFinished)
                    }
                }.start()
            } else timer!!.start()

            return timer!!
        }

        /**
         * Cancelling alone would skip the callback, so onFinish is called by hand and reports the
         * seconds stored at the last tick.
         */
        fun stopTimer() {
            timer?.apply {
                cancel()
                onFinish()
            }
        }
    }

}
