package com.weltato.sysabexGollerCepte.fonttextview

import android.content.Context
import android.util.AttributeSet
import com.weltato.sysabexGollerCepte.R

/**
 * Text view in Lato Regular (font resource lato_regular).
 */
class LatoRegularTextView : LatoView {

    /**
     * The (Context, AttributeSet) constructor is needed when the view is inflated from a layout
     * file.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Runs from LatoView's constructors, so the font is chosen before it is applied. */
    override fun initSettings(context: Context) {
        fontId = R.font.lato_regular
        super.initSettings(context)
    }
}
