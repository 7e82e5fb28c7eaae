/*
 * Shows a league table as one flat list: a header row, one row per NStanding, a footer shadow row,
 * then one description row per ColorMap. getItemViewType maps each position to one of these four
 * types, onCreateViewHolder inflates the matching binding, and MyHolder.bind fills the team and
 * color rows from the two lists. Every position is worked out from standingList.size. updateList
 * swaps the teams and notifies the adapter, while colorList and hashKey stay fixed for the
 * adapter's life.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.TeamDetailActivity
import com.weltato.sysabexGollerCepte.databinding.FooterShadowBinding
import com.weltato.sysabexGollerCepte.databinding.NdStandingHeaderBinding
import com.weltato.sysabexGollerCepte.databinding.NdStandingItemBinding
import com.weltato.sysabexGollerCepte.databinding.StandingDescItemBinding
import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.ColorMap
import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.NStanding
import com.sysabex.resourcemodule.R
import com.sysabex.utils.getColorWithAlpha

class StandingAdapter(var standingList: List<NStanding>,
                      val colorList: List<ColorMap>,
                      val hashKey: String
) : RecyclerView.Adapter<StandingAdapter.MyHolder>() {

    override fun getItemCount(): Int {
        // The two extra rows are the header and the footer shadow, so 20 teams and 3 colors give
        // 25 rows.
        return standingList.size + colorList.size + 2
    }

    // 0 = header, 1 = team row, 4 = footer shadow, 3 = color description rows
    override fun getItemViewType(position: Int): Int {
        val type: Int
        when {
            position == 0 -> type = 0
            // This branch covers positions past the last team. With 20 teams, position 21 is the
            // footer (20 + 1), and 22 and later are color rows.
            standingList.size < position -> type = (if (standingList.size + 1 == position) 4 else 3)
            else -> type = 1
        }

        return type
    }

    fun updateList(list: List<NStanding>? = null) {
        // A null list is ignored and the current rows stay on screen.
        if (list != null) {
            standingList = list
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Header and footer rows carry no data, so only team and color rows are bound.
        when (getItemViewType(position)) {
            0 -> {
            }
            1 -> holder.bind(standingList[position - 1], position)
            3 -> holder.bind(null, position)
            4 -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StandingAdapter.MyHolder {
        val binding: ViewDataBinding

        when (viewType) {
            0 -> {
                binding = NdStandingHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            1 -> {
                binding = NdStandingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            4 -> {
                binding = FooterShadowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            else -> binding = StandingDescItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return MyHolder(binding)
    }

    inner class MyHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(team: NStanding?, position: Int) {
            val context = itemView.context
            when (binding) {
                is NdStandingItemBinding -> {
                    binding.context = context
                    if (team == null) return
                    binding.team = team

                    // The part of hashKey after its last underscore is dropped before the key goes
                    // to the team detail screen. A key with no underscore is passed whole.
                    val uhash = hashKey.substringBeforeLast("_")
                    itemView.setOnClickListener { itemView.context.startActivity(TeamDetailActivity.createIntent(itemView.context, team.teamId, team.name, uhash)) }
                }
                is StandingDescItemBinding -> {
                    // Color rows start two past the last team, so with 20 teams position 22 reads
                    // colorList[0].
                    binding.color = colorList[position - standingList.size - 2]
                }
            }

            binding.executePendingBindings()

            // The app's own team gets the theme color at alpha 34 as its background. Other rows
            // keep whatever background they already have.
            if (team != null) {
                if (team.isTeamApp()) {
                    val teamColor = ContextCompat.getColor(itemView.context, R.color.team_theme_main_color)
                    val backgroundTeamColor = getColorWithAlpha(teamColor, 34)
                    itemView.setBackgroundColor(backgroundTeamColor)
                }
            }
        }
    }
}
