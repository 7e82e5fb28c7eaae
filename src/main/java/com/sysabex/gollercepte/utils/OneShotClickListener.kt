/*
 * Drops clicks that arrive within defaultInterval milliseconds of the last accepted click and
 * passes the rest to the subclass's performClick.
 */
package com.sysabex.gollercepte.utils

import android.os.SystemClock
import android.view.View

abstract class OneShotClickListener constructor(defaultInterval: Int? = 300)
    : View.OnClickListener {
    private var defaultInterval: Int? = null
    private var lastTimeClicked: Long = 0

    init {
        this.defaultInterval = defaultInterval
    }

    abstract fun performClick(v: View)

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval!!) {
            return
        }
        // Only accepted clicks reset the window, so rejected clicks don't extend it.
        lastTimeClicked = SystemClock.elapsedRealtime()
        performClick(v)

    }
}
