/*
 * Collects Android span objects built from resources resolved against one Context, so a caller can
 * set up a group of styles and then apply them all to a piece of text by iterating over it. Each
 * builder method creates one span, appends it to the shared list and returns the list's add
 * result, which is always true for an ArrayList. Iteration walks that list in insertion order.
 */
package com.sysabex.utils.spannable

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class ResSpans(val context: Context) : Iterable<Any> {

    /**
     * Spans are kept in the order they were added, and nothing stops the same style from being
     * added twice.
     */
    val spans: ArrayList<Any> = arrayListOf()


    @SuppressLint("NewApi")
    fun appearance(@StyleRes id: Int): Boolean {
        return spans.add(
            TextAppearanceSpan(
                context,
                id
            )
        )
    }

    /**
     * hideUnderline defaults to true, but null counts as false, so passing null shows the
     * underline just as false does.
     */
    fun click(hideUnderline: Boolean? = true, action: () -> Unit): Boolean {
        return spans.add(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    action()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // This runs after the super call, so it overrides the underline that
                    // ClickableSpan's default draw state turns on for links.
                    ds.isUnderlineText = hideUnderline != true
                }
            }
        )
    }

    fun color(@ColorRes id: Int): Boolean {
        return spans.add(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    id
                )
            )
        )
    }

    fun custom(span: Any): Boolean {
        return spans.add(span)
    }

    fun font(@FontRes fontId: Int): Boolean {
        return spans.add(
            object : MetricAffectingSpan() {
                // The font is loaded once, when the span is created, and not on each draw or
                // measure pass.
                val typeface = ResourcesCompat.getFont(context, fontId)

                override fun updateDrawState(paint: TextPaint) {
                    paint.typeface = typeface
                }

                override fun updateMeasureState(paint: TextPaint) {
                    paint.typeface = typeface
                }
            }
        )
    }

    fun icon(@DrawableRes id: Int, size: Int): Boolean {
        // The non-null assertion throws if the drawable can't be resolved; the bounds make the
        // icon a square of size by size pixels.
        val d = AppCompatResources.getDrawable(context, id)!!
        d.setBounds(0, 0, size, size)
        return spans.add(ImageSpan(d))
    }

    override fun iterator(): Iterator<Any> {
        return spans.iterator()
    }

    fun size(@DimenRes id: Int): Boolean {
        // getDimension returns pixels as a float, and toInt truncates it, so 14.7 becomes 14.
        return spans.add(
            AbsoluteSizeSpan(context.resources.getDimension(id).toInt())
        )
    }

    fun style(@StyleRes style: Int): Boolean {
        return spans.add(
            StyleSpan(style)
        )
    }

    fun underline(): Boolean {
        return spans.add(
            UnderlineSpan()
        )
    }
}
