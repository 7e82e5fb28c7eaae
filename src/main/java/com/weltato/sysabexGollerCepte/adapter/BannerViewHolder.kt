/*
 * Binds banner rows of a RecyclerView. bindTo accepts only BannerData items and asks the shared
 * AdvertisementManager to place the banner for that ad id into this row's FrameLayout, passing the
 * row's adapter position.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte1967.R

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val flBannerContainer: FrameLayout = itemView.findViewById(R.id.fl_banner_container)

    fun bindTo(data: RecyclerViewItemData) {
        // Any other item type returns without touching the container.
        if (data !is BannerData) {
            return
        }
        AdvertisementManager.getInstance()
            .showBannerAd(data.adId, itemView.context, flBannerContainer, adapterPosition)
    }

    class BannerData(val adId: String) : RecyclerViewItemData
}
