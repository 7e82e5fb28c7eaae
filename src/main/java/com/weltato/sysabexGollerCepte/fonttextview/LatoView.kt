/*
 * Shows text in the font resource held by fontId, loaded through ResourcesCompat by initSettings,
 * which each constructor calls after the superclass constructor; the two constructors that take
 * attributes also replace the background with a drawable resource read from the styled attributes.
 */
package com.weltato.sysabexGollerCepte.fonttextview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.weltato.sysabexGollerCepte.R

 open class LatoView : AppCompatTextView {

    /**
     * Read only inside getFont, so changing it after construction has no effect until initSettings
     * runs again.
     */
    var fontId: Int = R.font.lato_regular

    private fun getFont(): Typeface? = ResourcesCompat.getFont(context, fontId)


    constructor(context: Context) : super(context) {
        initSettings(context)
    }

   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSettings(context)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.View, 0, 0)
        // -1 is the fallback when the attribute holds no resource, so the background is replaced
        // only when a resource id was given.
        val backgroundId: Int = typedArray.getResourceId(
            2, -1
        )
        if (backgroundId !=
            -1
        ) this.background = AppCompatResources.getDrawable(context, backgroundId)
    }


   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSettings(context)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.View, 0, 0)
        val backgroundId: Int = typedArray.getResourceId(
            2, -1
        )
        if (backgroundId !=
            -1
        ) this.background = AppCompatResources.getDrawable(context, backgroundId)
    }

    /**
     * Open so a subclass can apply its own typeface; it runs during construction, before any
     * subclass constructor body.
     */
    open fun initSettings(context: Context) {
        this.typeface = getFont()
    }

}
