/*
 * Holds a title row and writes TitleData's string into its tvTitle view. bindTo ignores any other
 * RecyclerViewItemData, which leaves the text from an earlier bind in place.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte1967.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvTitle: TextView

    init {
        tvTitle = itemView.findViewById(R.id.tvTitle)
    }

    fun bindTo(data: RecyclerViewItemData) {
        if (data !is TitleData) {
            return
        }

        tvTitle.text = data.title
    }

    class TitleData(val title: String) : RecyclerViewItemData
}
