package com.sysabex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * SwipeRefreshLayout that leaves sideways drags to its content: once a gesture has moved further
 * sideways than the touch slop, it is no longer taken as a pull to refresh, so horizontal lists
 * and scroll views inside keep scrolling.
 */
class CustomSwipeToRefresh @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var declined = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                // Each new gesture starts undeclined.
                declined = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Only the sideways distance is checked, so a diagonal drag that passes the slop
                // sideways is declined. Once declined, it stays declined until the next
                // ACTION_DOWN.
                if (declined || abs(ev.x - downX) > touchSlop) {
                    declined = true
                    return false
                }
            }
        }
        // ACTION_DOWN is passed on too, so the layout tracks the gesture from its start.
        return super.onInterceptTouchEvent(ev)
    }
}
