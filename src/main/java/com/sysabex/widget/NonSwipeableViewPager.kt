package com.sysabex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose touch swiping can be switched off with [pagingEnabled]; while it is off, drags
 * go to the page's own views and pages change only through code (e.g. currentItem or tabs).
 */
class NonSwipeableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    var pagingEnabled = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // While paging is off, super never sees the event, so the pager cannot start a drag.
        return pagingEnabled && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Interception is blocked too, or the pager would take drags away from the page's own
        // views.
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }
}
