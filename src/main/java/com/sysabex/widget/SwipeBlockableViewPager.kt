package com.sysabex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose touch swiping can be blocked for a while, e.g. while a story's own gestures or an
 * ad must not turn the page. Swiping is allowed until isSwipeable(false) is called.
 */
class SwipeBlockableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var swipeable = true

    /**
     * Sets the state rather than reading it; it takes effect from the next touch event.
     */
    fun isSwipeable(swipeable: Boolean) {
        this.swipeable = swipeable
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return swipeable && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // False from interception leaves the drag to the page's views while swiping is blocked.
        return swipeable && super.onInterceptTouchEvent(ev)
    }
}
