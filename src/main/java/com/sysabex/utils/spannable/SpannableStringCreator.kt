package com.sysabex.utils.spannable

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Runs options on a fresh ResSpans for this context and returns it with the spans added.
 */
fun Context.resSpans(options: ResSpans.() -> Unit): ResSpans = ResSpans(this).also(options)

/**
 * Builds a text piece by piece; each piece may carry its own spans, which cover that piece only.
 * A ResSpans is meant for one piece: a span object can be set on a text only once.
 */
class SpannableStringCreator {

    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence, spans: ResSpans? = null): SpannableStringCreator {
        val start = builder.length
        builder.append(text)
        spans?.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    fun toSpannableString(): SpannableString = SpannableString(builder)
}
