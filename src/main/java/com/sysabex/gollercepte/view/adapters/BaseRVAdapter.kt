/*
 * Base adapter that keeps a shared items list of RecyclerViewItemData. It answers the item count
 * and item lookups from that list, while subclasses create and bind view holders.
 */
package com.sysabex.gollercepte.view.adapters

import androidx.recyclerview.widget.RecyclerView

import com.sysabex.gollercepte.interfaces.RecyclerViewItemData

abstract class BaseRVAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<RecyclerViewItemData>()

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItemData(position: Int): RecyclerViewItemData {
        return items[position]
    }
}
