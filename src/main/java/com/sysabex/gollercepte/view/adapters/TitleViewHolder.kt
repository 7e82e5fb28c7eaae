/*
 * Holds a row's title text view. bindTo shows the title only for TitleData items and ignores any
 * other item, leaving the text unchanged.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte1967.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    fun bindTo(data: RecyclerViewItemData){
        if (data !is TitleData) return
        tvTitle.text = data.title

    }

    /**
     * Wraps a plain title string so it can sit in lists of RecyclerViewItemData.
     */
    class TitleData(val title: String): RecyclerViewItemData
}
