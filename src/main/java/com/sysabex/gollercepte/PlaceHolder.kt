/*
 * Holds the "no data" row of a RecyclerView: TYPE is the no_data layout id used as the view type,
 * and NoData is the marker item. createWithText inflates that layout without attaching it, because
 * the RecyclerView adds the view itself, then fills its description and title text views.
 */
package com.sysabex.gollercepte

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.getInflater

data class PlaceHolder(val view: View) : RecyclerView.ViewHolder(view) {
    class NoData: RecyclerViewItemData
    companion object {
        val TYPE = R.layout.no_data

        fun createWithText(parent: ViewGroup, str: String, title: String): PlaceHolder {
            return PlaceHolder(
                parent.getInflater().inflate(R.layout.no_data, parent, false)
            ).apply {
                view.findViewById<AppCompatTextView>(com.weltato.sysabexGollerCepte.R.id.desc).text = str
                view.findViewById<LatoBoldTextView>(com.weltato.sysabexGollerCepte.R.id.title_tv).text = title
            }
        }
    }
}
