/*
 * Shows a fixed list of LeadershipPlayerResponse items as panorama_row rows in a RecyclerView.
 * Each bind fills in a rank, the name, the match count and a goal-or-assist figure from the item
 * at that position. It then passes the row view, the item id and a screen label to
 * startPlayerActivity. The list is taken once in the constructor and never replaced.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView
import com.weltato.sysabexGollerCepte.network.services.fixture.panoramaresponse.LeadershipPlayerResponse
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.startPlayerActivity

class PanoramaAdapter(private val items: List<LeadershipPlayerResponse>) :
    RecyclerView.Adapter<PanoramaAdapter.ItemHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.panorama_row, parent, false)
        return ItemHolder(view)
    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: LeadershipPlayerResponse, position: Int) {
            with(itemView) {
                // Rank comes from the 1-based adapter position, so position 0 shows "1" and
                // position 9 shows "10". It follows list order, not any value in the item.
                findViewById<LatoBoldTextView>(R.id.panorama_item_rate).text = "${position.plus(1)}"
                findViewById<LatoBoldTextView>(R.id.panorama_item_player).text = item.name
                findViewById<LatoRegularTextView>(R.id.panorama_item_match).text = item.matchCount.toString()
                // When Validate.isNullOrEmpty reports goalCount as null or empty, assistCount is
                // shown instead, and either value goes through toString.
                findViewById<LatoRegularTextView>(R.id.panorama_item_goal_asist).text =
                    (if (Validate.isNullOrEmpty(item.goalCount)) item.assistCount else item.goalCount).toString()
            }
            itemView.startPlayerActivity(item.id, "Panorama/Futbolcu Detay")
        }
    }
}
