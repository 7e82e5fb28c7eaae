/*
 * Text view for a single odd. Setting value stores it and updates the shown text at once.
 */
package com.sysabex.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Box showing one betting odd. A missing odd shows [EMPTY_VALUE].
 */
class OddBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var value: String? = null
        set(value) {
            field = value
            // Null and empty both show EMPTY_VALUE, while value keeps exactly what was set.
            text = if (value.isNullOrEmpty()) EMPTY_VALUE else value
        }

    companion object {
        const val EMPTY_VALUE = "-"
    }
}
