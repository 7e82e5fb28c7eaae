/*
 * Base adapter that keeps its rows in one list for subclasses to fill; getItemCount and getItem
 * both read it, and getItem throws on an out-of-range position.
 */
package com.weltato.sysabexGollerCepte.adapter

import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData

abstract class BaseRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<RecyclerViewItemData> = arrayListOf()
    fun getItem(position: Int): RecyclerViewItemData {
        return items[position]
    }

    override fun getItemCount(): Int = items.size
}
