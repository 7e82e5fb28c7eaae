package com.sysabex.utils

import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.BindingAdapter

import com.sysabex.gollercepte.data.player.PlayerData
import com.sysabex.gollercepte1967.R
import kotlin.jvm.JvmStatic
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager

object ViewExtensions {
    @JvmStatic
    @BindingAdapter("listOfSpinner")
    fun AppCompatSpinner.setListOfItem(data: PlayerData?) {
        // A null binding value leaves the previous adapter in place.
        if (data == null) return
        val itemSpinner = ArrayList<String>()
        for (item in data.playerInfoWithTournaments) {
            // Each label is tournament and season joined by a space, e.g. "Cup 2019"; entry order
            // is kept, duplicates included.
            itemSpinner.add(item.tournamentName + " " + item.seasonName)
        }
        adapter = object :
            ArrayAdapter<String>(context, R.layout.nd_spinner_main_item, itemSpinner) {

        }

    }
}


@Suppress("DEPRECATION")
fun Uri.buildMediaSource(context: Context): MediaSource {
    val dataSourceFactory = DefaultHttpDataSourceFactory(Util.getUserAgent(context, "exoplayer-codelab"))
    return ExtractorMediaSource.Factory(dataSourceFactory)
        .setExtractorsFactory(DefaultExtractorsFactory().setTsExtractorFlags(1).setMp4ExtractorFlags(1))
        .createMediaSource(this)
}

/**
 * @param key is for check whether view is activated or not*/
fun View.checkVisibilityOnConfig(key: String) {
    // Views for disabled keys become GONE, so they take no layout space instead of leaving a blank
    // gap.
    visibility = if (AdvertisementManager.getInstance().isEnabled(key)) View.VISIBLE else View.GONE
}


/**
 * Make view ui enable/disable according to boolean variable.
 * @param enabled View will be enabled if value is true*/
fun View.enable(enabled: Boolean) {
    isEnabled = enabled
    // Besides blocking input, a disabled view is drawn at half opacity as a visual cue.
    alpha = if (enabled) 1f else 0.5f
}

/**
 * Get Color regarding to given alpha value
 * @param alpha Alpha value of color you need that you seek between 0 to 255 */
@ColorInt
fun getColorWithAlpha(yourColor: Int, alpha: Int): Int {
    // Any alpha already in yourColor is dropped; only its RGB channels are kept. Example:
    // 0xFF336699 with alpha 128 gives 0x80336699.
    val red = Color.red(yourColor)
    val blue = Color.blue(yourColor)
    val green = Color.green(yourColor)
    return Color.argb(alpha, red, green, blue)
}


/**
 * Get [Drawable] form its' resource id on bounds view.
 */
fun View.getNewApiDrawable(@DrawableRes resId: Int) = AppCompatResources.getDrawable(context, resId)

/**
 * Get [Drawable] form its' resource id on bounds [Context].
 */
fun Context.getNewApiDrawable(@DrawableRes resId: Int) = AppCompatResources.getDrawable(this, resId)

/**
 * Set drawable to TextView's right related to given drawable id
 */
fun TextView.setDrawable(@DrawableRes drawableId: Int) {
    // Only the end (right) slot gets a drawable; left, top and bottom are cleared because 0 means
    // no drawable.
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
}

/**
 * Set view holder for "visible".
 * [isVertical] true: collapse/expand the height, otherwise the width
 */
fun RecyclerView.ViewHolder.setVisible(visible: Boolean, isVertical: Boolean? = true) {
    // GONE alone can leave a recycled item holding space, so the size along the scroll axis is
    // also set to 0.
    itemView.visibility = if (visible) View.VISIBLE else View.GONE
    val params = itemView.layoutParams
    // A null isVertical counts as horizontal, so only an explicit true collapses the height.
    if (isVertical == true) params.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
    else params.width = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
    // Reassigning the params makes the view request a new layout with the changed size.
    itemView.layoutParams = params
}

fun ImageView.tint(@ColorRes colorId: Int) {
    // SRC_ATOP keeps the image's alpha shape and paints the resolved color over its opaque pixels.
    this.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_ATOP)
}
