/*
 * Lists a squad array in a RecyclerView, one player per position. Position 0 is inflated from
 * nd_lineup_header and every other position from nd_lineup_row. Both go through the same
 * ItemHolder and the same binding, so players[0] fills the header view too. Backgrounds alternate
 * by parity, with separate drawables for the final row, and reload swaps the array and redraws
 * every row.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView
import com.weltato.sysabexGollerCepte.network.services.fixture.squadresponse.SquadPlayer
import com.sysabex.gollercepte.view.activities.startPlayerActivity
import com.sysabex.utils.getNewApiDrawable

class TeamLineupAdapter(var players: Array<SquadPlayer>) :
    RecyclerView.Adapter<TeamLineupAdapter.ItemHolder>() {
    override fun getItemCount(): Int {
        return players.size
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since no item-level change is reported.
     */
    fun reload(players: Array<SquadPlayer>) {
        this.players = players
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Binding does not check the view type, so the header at position 0 also receives
        // players[0]'s fields and the startPlayerActivity setup.
        val player = players[position]
        holder.number.text = player.playerNumber
        holder.rowLayout.findViewById<LatoBoldTextView>(R.id.nd_lineup_player).text =
            player.playerName
        holder.age.text = player.age
        holder.position.text = player.positionDesc
        holder.played.text = "${player.matchCount}"
        holder.lineup.text = "${player.lineup}"
        holder.goal.text = "${player.goalCount}"
        holder.yellowCard.text = "${player.yellowCard}"
        holder.redCard.text = "${player.redCard}"
        holder.rowLayout.startPlayerActivity(
            player.playerId,
            "Maç Detay/Analiz/Kadro/Futbolcu Detay"
        )
        val context = holder.rowLayout.context
        // Inner rows alternate: even positions get bg_rectangle and odd ones
        // nd_standing_item_bg_dark. The last row keeps the parity but uses the last_item
        // drawables. With five players, position 3 gets the dark standing drawable and position 4
        // gets last_item_bg_light.
        if (position != players.size - 1) {
            if (position % 2 == 0) {
                holder.rowLayout.background =
                    context.getNewApiDrawable(R.drawable.bg_rectangle)
            } else {
                holder.rowLayout.background =
                    context.getNewApiDrawable(
                        R.drawable.nd_standing_item_bg_dark
                    )
            }
        } else {
            if (position % 2 == 0) {
                holder.rowLayout.background =
                    context.getNewApiDrawable(
                        R.drawable.last_item_bg_light
                    )
            } else {
                holder.rowLayout.background =
                    context.getNewApiDrawable(
                        R.drawable.last_item_bg_dark
                    )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val holder: ItemHolder
        // Both layouts build an ItemHolder, whose fields look up every lineup id. The header
        // layout must therefore contain the same ids as the row layout, or construction fails
        // assigning null to a non-null field.
        if (viewType == VIEW_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.nd_lineup_row, parent, false)
            holder = ItemHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.nd_lineup_header, parent, false)
            holder = ItemHolder(view)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is VIEW_PROG, and an empty array makes no rows and no header.
        return if (position == 0) VIEW_PROG else VIEW_ITEM
    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var number: LatoRegularTextView = view.findViewById(R.id.nd_lineup_no)
        internal var position: LatoRegularTextView = view.findViewById(R.id.nd_lineup_position)
        internal var age: LatoRegularTextView = view.findViewById(R.id.nd_lineup_age)
        internal var played: LatoRegularTextView = view.findViewById(R.id.nd_lineup_played)
        internal var lineup: LatoRegularTextView = view.findViewById(R.id.nd_lineup_linedup)
        internal var goal: LatoRegularTextView = view.findViewById(R.id.nd_lineup_goal)
        internal var yellowCard: LatoRegularTextView = view.findViewById(R.id.nd_lineup_yellow_card)
        internal var redCard: LatoRegularTextView = view.findViewById(R.id.nd_lineup_red_card)
        internal var rowLayout: LinearLayout = view.findViewById(R.id.nd_lineup_rowlay)
    }
}
