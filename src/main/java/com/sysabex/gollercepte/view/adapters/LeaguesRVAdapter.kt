/*
 * Shows tournaments as expandable rows, each with a nested list of seasons or stages that reports
 * a picked entry through handleSeasonCallback. The constructor wraps each Tournament in a
 * LeagueItemDataData carrying the includeStages flag; onCreateViewHolder inflates item_league for
 * it, and bindTo fills the row. bindTo builds a label list for the nested ListView alongside a
 * list of stage hash keys, and a tap on a label passes on the key at the same index.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.network.services.fixture.tournamentsreponse.Tournament
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.setDrawable

class LeaguesRVAdapter(
    data: ArrayList<Tournament>?,
    includeStages: Boolean,
    val handleSeasonCallback: (stageId: String, name: String, tournamentName: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemsData = ArrayList<RecyclerViewItemData>()

    /**
     * A null data list yields an adapter with no rows.
     */
    init {
        data?.forEach {
            itemsData.add(LeagueItemDataData(it, includeStages))
        }
    }

    override fun getItemCount(): Int {
        return itemsData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LeagueViewHolder -> {
                holder.bindTo(itemsData[position], handleSeasonCallback)
            }
            else -> throw RuntimeException("Invalid ViewHolder class")
        }
    }

    /**
     * The second parameter receives the view type, which getItemViewType makes equal to the
     * position, so indexing itemsData with it picks that row's own item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (itemsData[position]) {
            is LeagueItemDataData -> LeagueViewHolder(
                inflater.inflate(
                    R.layout.item_league,
                    parent,
                    false
                )
            )
            else -> throw RuntimeException("There is no type that matches the type $position + make sure your using types correctly")
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder created for one position is never reused for
     * a different one.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class LeagueItemDataData(
        val tournament: Tournament,
        val includeStages: Boolean
    ) : RecyclerViewItemData

    inner class LeagueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.name)
        private val lvSeasons: ListView = view.findViewById(R.id.lvSeasons)

        internal fun bindTo(
            itemData: RecyclerViewItemData,
            handleSeasonCallback: (stageId: String, name: String, tournamentName: String) -> Unit
        ) {

            // Only LeagueItemDataData items are expected here; any other type makes this cast
            // throw.
            val data = itemData as LeagueItemDataData
            name.text = data.tournament.name
            // Each tap toggles the nested list: if it is shown, it hides and the arrow points
            // down; otherwise it shows and the arrow points up.
            name.setOnClickListener {
                lvSeasons.visibility = if (lvSeasons.isVisible) {
                    name.setDrawable(com.sysabex.resourcemodule.R.drawable.ic_down_arrow_season)
                    View.GONE
                } else {
                    name.setDrawable(com.sysabex.resourcemodule.R.drawable.ic_up_arrow_season)
                    View.VISIBLE
                }
            }
            val ids = ArrayList<String>()
            val seasonNames = ArrayList<String>()
            // In stage mode each stage is one row. A stage name containing a slash stands alone;
            // otherwise it is prefixed with its season's name, so season A with stage Final reads
            // A - Final.
            if (data.includeStages) {
                data.tournament.seasons?.let { seasons ->
                    seasons.forEach { season ->
                        season.stages?.let { stages ->
                            stages.forEach { stage ->
                                stage.name?.let { stageName ->
                                    if (stageName.contains("/")) {
                                        seasonNames.add(stageName)
                                    } else {
                                        seasonNames.add("${season.name} - $stageName")
                                    }
                                }
                                stage.stageHashKey?.let { stageId ->
                                    ids.add(stageId)
                                }
                            }
                        }
                    }
                }
            } else {
                // In season mode each season is one row, and a name containing a slash gets the
                // Sezonu suffix. The id comes only from the season's first stage.
                data.tournament.seasons?.let { seasons ->
                    seasons.forEach { season ->
                        season.name?.let { seasonName ->
                            if (seasonName.contains("/")) {
                                seasonNames.add("$seasonName Sezonu")
                            } else {
                                seasonNames.add(seasonName)
                            }
                        }
                        season.stages?.let { stages ->
                            stages.firstOrNull()?.let {
                                it.stageHashKey?.let { stageId ->
                                    ids.add(stageId)
                                }
                            }
                        }
                    }
                }
            }
            val adapter = ArrayAdapter(
                lvSeasons.context,
                R.layout.item_leaguge_season,
                android.R.id.text1,
                seasonNames
            )
            lvSeasons.adapter = adapter
            // The size check ignores taps on rows that have no id at that index. The name passed
            // on is the tournament shortName followed by the row label, and a null tournament name
            // becomes an empty string.
            lvSeasons.setOnItemClickListener { _, _, position, _ ->
                if (ids.size > position) {
                    val id = ids[position]
                    val name = "${data.tournament.shortName} ${seasonNames[position]}"
                    val tournamentName = data.tournament.name ?: ""
                    handleSeasonCallback(id, name, tournamentName)
                }
            }
        }
    }
}
