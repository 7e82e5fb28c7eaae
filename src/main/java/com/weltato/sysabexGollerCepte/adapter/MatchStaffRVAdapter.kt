/*
 * Feeds a RecyclerView with one team's match lineup at a time, home or away, chosen by
 * pagerCurrentItem. setLineupList builds two parallel item lists from a FirstEleven: a field item,
 * a squad header, the starters, a bench header, the bench and a footer. getItemCount, getItem and
 * getItemViewType all read the list that pagerCurrentItem selects, so switching teams needs only
 * that flag and a notifyDataSetChanged. The field row's two team buttons flip the flag, and its
 * bind places the selected eleven into the pitch's rows by each player's positionScore.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.network.services.fixture.firstelevenresponse.FirstEleven
import com.weltato.sysabexGollerCepte.network.services.fixture.firstelevenresponse.FirstElevenPlayer
import com.weltato.sysabexGollerCepte.utils.Constants
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.view.activities.startPlayerActivity
import com.sysabex.utils.emptyIfNull
import com.sysabex.widget.PicassoTargetableTextView
import java.util.StringTokenizer

/**
 * mContext must be an Activity, because FieldViewHolder casts it to one to read the window
 * manager.
 */
class MatchStaffRVAdapter(
    private val mContext: Context,
    private val homeTeamName: String,
    private val awayTeamName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 0 selects the home lists and any other value selects the away lists; the field buttons only
     * ever set it to 0 or 1.
     */
    private var pagerCurrentItem = 0
    /**
     * Rebuilt by setLineupList; index 0 is always the field item, so list positions line up with
     * the rows described there.
     */
    private var homeRecyclerViewItemData = ArrayList<RecyclerViewItemData>()
    private var awayRecyclerViewItemData = ArrayList<RecyclerViewItemData>()
    private var homeLineUp = ArrayList<FirstElevenPlayer>()
    private var awayLineUp = ArrayList<FirstElevenPlayer>()
    private var homeTeamBench = ArrayList<FirstElevenPlayer>()
    private var awayTeamBench = ArrayList<FirstElevenPlayer>()

    private fun getItem(position: Int): RecyclerViewItemData {
        return if (pagerCurrentItem == 0) homeRecyclerViewItemData[position] else awayRecyclerViewItemData[position]
    }

    // Shortens every word except the last two to its initial
    private fun getNameToDisplay(playerName: String): StringBuilder {
        val nameToDisplay = StringBuilder()
        try {
            // Splits on single spaces and drops trailing empty tokens, so "Ali Veli Can Yilmaz"
            // gives four tokens and becomes "A.V.Can Yilmaz" with no space after the initials.
            val temp = playerName.split((" ").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()


            // An empty name splits to one empty token that dropLastWhile removes, giving an empty
            // array, so the empty name is returned unchanged.
            if (temp.size == 1 || temp.size == 2 || temp.isEmpty())
                nameToDisplay.append(playerName)
            else {
                if (temp.size - 2 > 0) {
                    for (i in 0 until temp.size - 2)
                        nameToDisplay.append(temp[i].substring(0, 1)).append(".")
                }
                nameToDisplay.append(temp[temp.size - 2]).append(" ")
                        .append(temp[temp.size - 1])
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return StringBuilder(playerName)
        }

        return nameToDisplay
    }

    /**
     * Stays 0 until setLineupList has run, since both lists start empty.
     */
    override fun getItemCount(): Int {
        return if (pagerCurrentItem == 0) homeRecyclerViewItemData.size else awayRecyclerViewItemData.size
    }

    /**
     * Maps the item's class to a view type; an item of any other class throws.
     */
    override fun getItemViewType(position: Int): Int {
        val `object` = getItem(position)
        return when {
            `object` is HeaderData -> TYPE_HEADER
            `object` is StaffData -> TYPE_LIST_ITEM
            `object` is FieldData -> TYPE_FIELD
            `object` is FooterData -> TYPE_FOOTER
            else -> throw RuntimeException("No view holder associated with the position: " + position
                    + " make sure you defined view holders correctly")
        }
    }

    /**
     * The footer has nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bindTo(getItem(position))
            is StaffListViewHolder -> holder.bindTo(getItem(position))
            is FieldViewHolder -> holder.bindTo(getItem(position))
            is FooterViewHolder -> {
            }
        }

    }

    /**
     * The field layout must hold LinearLayout rows that FieldViewHolder addresses by
     * positionScore.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        when (viewType) {
            TYPE_FIELD -> {
                val v = inflater.inflate(R.layout.item_staff_field2, viewGroup, false)
                return FieldViewHolder(v)
            }
            TYPE_HEADER -> {
                val v2 = inflater.inflate(R.layout.item_staff_list_header, viewGroup, false)
                return HeaderViewHolder(v2)
            }
            TYPE_LIST_ITEM -> {
                val v3 = inflater.inflate(R.layout.item_staff_list, viewGroup, false)
                return StaffListViewHolder(v3)
            }
            TYPE_FOOTER -> {
                val v4 = inflater.inflate(R.layout.footer_shadow, viewGroup, false)
                return FooterViewHolder(v4)
            }
            else -> throw RuntimeException("There is no type that matches the type "
                    + viewType + " + make sure your using types correctly")
        }
    }

    /**
     * With 11 starters and 7 substitutes, a team's list has 1 + 1 + 11 + 1 + 7 + 1 = 22 items.
     */
    fun setLineupList(lineupList: FirstEleven) {
        val listTemp = ArrayList<Array<FirstElevenPlayer>>()
        homeLineUp.clear()
        awayLineUp.clear()
        homeRecyclerViewItemData.clear()
        awayRecyclerViewItemData.clear()
        // The array list gets home at index 0 and away at index 1 only when both are present; with
        // one team missing it holds one entry, and the lookup at index 1 in FieldViewHolder.bindTo
        // throws and is caught there.
        if (lineupList.homeTeam != null) {
            listTemp.add(lineupList.homeTeam!!.toTypedArray())
            homeLineUp.addAll(lineupList.homeTeam!!.toTypedArray())
        }
        if (lineupList.awayTeam != null) {
            listTemp.add(lineupList.awayTeam!!.toTypedArray())
            awayLineUp.addAll(lineupList.awayTeam!!.toTypedArray())
        }
        if (lineupList.homeTeamBench != null)
            homeTeamBench.addAll(lineupList.homeTeamBench!!)
        if (lineupList.awayTeamBench != null)
            awayTeamBench.addAll(lineupList.awayTeamBench!!)
        // Both lists share the same array list instance; the field holder picks the eleven to draw
        // by pagerCurrentItem.
        homeRecyclerViewItemData.add(FieldData(listTemp))
        awayRecyclerViewItemData.add(FieldData(listTemp))
        homeRecyclerViewItemData.add(HeaderData("KADRO LİSTESİ"))
        awayRecyclerViewItemData.add(HeaderData("KADRO LİSTESİ"))
        if (lineupList.homeTeam != null) {
            for (i in lineupList.homeTeam!!.indices) {
                homeRecyclerViewItemData.add(StaffData(lineupList.homeTeam!![i]))
            }
        }
        if (lineupList.awayTeam != null) {
            for (i in lineupList.awayTeam!!.indices) {
                awayRecyclerViewItemData.add(StaffData(lineupList.awayTeam!![i]))
            }
        }
        homeRecyclerViewItemData.add(HeaderData("YEDEK LİSTESİ"))
        awayRecyclerViewItemData.add(HeaderData("YEDEK LİSTESİ"))
        if (lineupList.homeTeamBench != null) {
            for (i in lineupList.homeTeamBench!!.indices) {
                homeRecyclerViewItemData.add(StaffData(lineupList.homeTeamBench!![i]))
            }
        }
        if (lineupList.awayTeamBench != null) {
            for (i in lineupList.awayTeamBench!!.indices) {
                awayRecyclerViewItemData.add(StaffData(lineupList.awayTeamBench!![i]))
            }
        }
        homeRecyclerViewItemData.add(FooterData())
        awayRecyclerViewItemData.add(FooterData())
        // A full refresh, since positions, counts and view types may all change.
        notifyDataSetChanged()
    }

    inner class StaffListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvPlayerNumber: TextView
        internal var tvPlayerName: TextView
        internal var tvPlayerPosition: TextView

        init {
            tvPlayerNumber = itemView.findViewById(R.id.tv_player_number)
            tvPlayerName = itemView.findViewById(R.id.tv_player_name)
            tvPlayerPosition = itemView.findViewById(R.id.tv_player_positon)

        }

        fun bindTo(itemData: RecyclerViewItemData) {
            val staffData = itemData as StaffData
            val name = staffData.player.name
            val position = staffData.player.formation
            tvPlayerNumber.text = emptyIfNull(staffData.player.no)
            tvPlayerName.text = getNameToDisplay(emptyIfNull(name))
            tvPlayerPosition.text = Constants.getPositionToDisplay(emptyIfNull(position))
            // Rows alternate colours by adapter position; with the field at 0 and the header at 1,
            // the first starter, at position 2, gets tv_dark_item.
            if (adapterPosition % 2 == 1)
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tr_white))
            else
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tv_dark_item))
            // A missing player id is passed on as an empty string.
            itemView.startPlayerActivity(staffData.player.id?: "", "Maç Detay/Kadro/Futbolcu Detay")

        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var title: TextView

        init {
            title = itemView.findViewById(R.id.tvStaffTitle)
        }

        internal fun bindTo(recyclerViewItemData: RecyclerViewItemData) {
            // The cast holds because getItemViewType only gives this holder's type to HeaderData
            // items.
            title.text = (recyclerViewItemData as HeaderData).title
        }


    }

    inner class FieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var btnHome: TextView
        internal var btnAway: TextView
        internal var field: ViewGroup

        init {
            field = itemView.findViewById(R.id.field)
            btnHome = itemView.findViewById(R.id.btn_staff_home)
            btnAway = itemView.findViewById(R.id.btn_staff_away)

            val metrics = DisplayMetrics()
            (mContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)

            // Acts only when the tapped button belongs to the team not being shown, so tapping the
            // current team does nothing.
            val listener = View.OnClickListener { view ->
                if (pagerCurrentItem == 1 && view.id == R.id.btn_staff_home || pagerCurrentItem == 0 && view.id == R.id.btn_staff_away) {

                    // Swaps the active and inactive colours between the buttons, flips the flag,
                    // and refreshes the whole list, which also rebinds this field row for the
                    // other team.
                    val colorActive = ContextCompat.getColor(view.context, R.color.team_theme_main_color)
                    if (pagerCurrentItem == 0) {
                        pagerCurrentItem = 1
                        btnAway.setBackgroundColor(colorActive)
                        btnAway.setTextColor(Color.WHITE)
                        btnHome.setTextColor(colorActive)
                        btnHome.setBackgroundColor(Color.WHITE)
                        notifyDataSetChanged()
                    } else {
                        pagerCurrentItem = 0
                        btnHome.setBackgroundColor(colorActive)
                        btnHome.setTextColor(Color.WHITE)
                        btnAway.setTextColor(colorActive)
                        btnAway.setBackgroundColor(Color.WHITE)
                        notifyDataSetChanged()
                    }

                }
            }

            btnHome.setOnClickListener(listener)
            btnAway.setOnClickListener(listener)

            // Team names are fixed at construction and are set once per holder.
            btnHome.text = homeTeamName
            btnAway.text = awayTeamName
        }

        @SuppressLint("SetTextI18n")
        private fun instantiateItem(container: ViewGroup, temp1: Array<FirstElevenPlayer>) {
            val inflater = LayoutInflater.from(container.context)
            // Empties every row before filling it, because the holder is rebound on each team
            // switch; each child of the container must be a LinearLayout or the cast throws.
            val childCount = container.childCount
            if (childCount>0){
                for (i in 0 until childCount){
                    val list = container.getChildAt(i)as LinearLayout
                    list.removeAllViews()
                }
            }
            // Sorts a copy, so the array shared through FieldData keeps its order.
            val temp = temp1.clone()
            val listTemp = temp.toMutableList()

            // Ascending calculateScore order decides the left-to-right order of players that land
            // in the same row.
            listTemp.sortWith(Comparator { firstElevenPlayer1, firstElevenPlayer2 ->
                firstElevenPlayer1.calculateScore() - firstElevenPlayer2.calculateScore()
            })

            for (t in listTemp) {
                val v = inflater.inflate(R.layout.match_staff_item, container, false)

                val titleHeader = v.findViewById<PicassoTargetableTextView>(R.id.ms_teamName)
                // When the name is null, no text is set on the item.
                val nameToDisplay = t.name?.let { getNameToDisplay(it).toString() }
                if (nameToDisplay != null) {
                    // Keeps the first character of the first token and the whole second token:
                    // "A.V.Can Yilmaz" becomes "A. Yilmaz". A one-word name gets a trailing
                    // newline instead.
                    if (nameToDisplay.contains(" ")) {
                        val tk = StringTokenizer(nameToDisplay, " ")
                        titleHeader.text = tk.nextToken()[0].toString() + ". " + tk.nextToken()
                    } else
                        titleHeader.text = nameToDisplay + "\n"
                }

                v.startPlayerActivity(t.id, "Maç Detay/Kadro/Saha/Futbolcu Detay")
                titleHeader.load(null, t.uniformUrl, null, null)

                // positionScore selects the row; an index with no child yields null, the cast
                // throws, and the players after it are not placed.
                val itemLayout = container.getChildAt(t.positionScore) as LinearLayout
                itemLayout.addView(v)

            }
        }

        /**
         * Any exception while filling the field is printed and swallowed, so the pitch may be
         * shown partly filled.
         */
        internal fun bindTo(itemData: RecyclerViewItemData) {
            val lineupList = (itemData as FieldData).lineupList
            try {
                instantiateItem(field, lineupList[pagerCurrentItem])
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * A static footer row, inflated from footer_shadow and never bound.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderData(val title: String) : RecyclerViewItemData
    /**
     * Holds the starting elevens as arrays, indexed the same way pagerCurrentItem is.
     */
    inner class FieldData : RecyclerViewItemData {

        val lineupList: ArrayList<Array<FirstElevenPlayer>>

        constructor(lineupList: ArrayList<Array<FirstElevenPlayer>>) {
            this.lineupList = lineupList
        }
    }

    /**
     * Wraps one player and is used for starters and substitutes alike.
     */
    inner class StaffData(val player: FirstElevenPlayer) : RecyclerViewItemData

    inner class FooterData : RecyclerViewItemData


    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder; the two must stay in
     * step.
     */
    companion object {
        const val TYPE_FIELD = 1
        const val TYPE_HEADER = 2
        const val TYPE_LIST_ITEM = 3
        const val TYPE_FOOTER = 4
    }
}
