package com.sysabex.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.squareup.picasso.Transformation
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp

/**
 * Text view that is itself a Picasso target: the image loaded with [load] is shown above the text
 * (as its top compound drawable), e.g. a player's shirt above the player's name. The view holds
 * the target, so the load is not lost to garbage collection while the view lives.
 */
class PicassoTargetableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Target {

    /**
     * Loads [url] with the app's Picasso. [placeholder] shows while loading and [error] if the load
     * fails or there is no url; [transformation] is applied to the image. Null means none.
     */
    fun load(placeholder: Drawable?, url: String?, error: Drawable?, transformation: Transformation?) {
        val picasso = GollerCepteBaseApp.getInstance().picasso
        if (url.isNullOrEmpty()) {
            // Cancelling stops an earlier load for this view from replacing the drawable set below
            // when it arrives.
            picasso.cancelRequest(this)
            // The error drawable wins over the placeholder; with both null, the top drawable is
            // removed.
            setTopDrawable(error ?: placeholder)
            return
        }
        val request = picasso.load(url)
        placeholder?.let { request.placeholder(it) }
        error?.let { request.error(it) }
        transformation?.let { request.transform(it) }
        request.into(this)
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // The view's resources give the bitmap the screen's density.
        setTopDrawable(BitmapDrawable(resources, bitmap))
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        setTopDrawable(errorDrawable)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        setTopDrawable(placeHolderDrawable)
    }

    private fun setTopDrawable(drawable: Drawable?) {
        // The relative order is start, top, end, bottom; only index 1 is replaced and the other
        // three are kept.
        val drawables = compoundDrawablesRelative
        // Each drawable gets its own intrinsic size as bounds; null clears that side.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3])
    }
}
