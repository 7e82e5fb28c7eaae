package com.sysabex.utils.spannable

import android.content.Context

/**
 * Runs options on a fresh ResSpans for this context and returns it with the spans added.
 */
fun Context.resSpans(options: ResSpans.() -> Unit): ResSpans = ResSpans(this).also(options)
