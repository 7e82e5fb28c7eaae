/*
 * Extensions that let any view trigger its host activity's back press by unwrapping ContextWrapper
 * layers until an Activity appears; setAsBackButton binds this to clicks.
 */
package com.sysabex.utils

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

fun View.onBackPress() {
    var context = context
    var activity: Activity? = null

    while (context is ContextWrapper) {
        if (context is Activity) {
            activity = context
            break
        }
        context = context.baseContext
    }

    // If no Activity is in the chain, nothing happens.
    activity?.onBackPressed()
}

fun View.setAsBackButton() {
    setOnClickListener {
        onBackPress()
    }
}
