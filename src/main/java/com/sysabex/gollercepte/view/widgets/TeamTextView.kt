package com.sysabex.gollercepte.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sysabex.resourcemodule.R

/**
 * Text view drawn in the team's theme colour, so team-coloured headers follow the app's team
 * without each layout naming the colour.
 */
class TeamTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Runs after the superclass has read the XML attributes, so a textColor set in the layout
        // is always replaced.
        setTextColor(ContextCompat.getColor(context, R.color.team_theme_main_color))
    }
}
