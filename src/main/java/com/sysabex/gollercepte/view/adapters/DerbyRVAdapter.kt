/*
 * Turns a map of match dates to derby matches into a flat list of date titles and match rows for a
 * RecyclerView. The constructor fills the inherited items list once, and each position is then
 * mapped to a holder by looking up its entry. DerbyMatchViewHolder fills a fixture row and wires
 * two taps: the bell sends the match to notificationCallback, and the rest of the row opens
 * MatchDetailActivity.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.checkLastClickTime
import com.sysabex.utils.inflater
import java.util.LinkedHashMap

class DerbyRVAdapter constructor(
    derbyMatches: LinkedHashMap<String, List<DailyMatch>>,
    val notificationCallback: (data: DailyMatch) -> Unit
) : BaseRVAdapter() {

    init {
        // Map order is kept: each key, read as yyyy-MM-dd, becomes a title with day, full month
        // name and year, and that date's matches follow it directly, so two dates with three
        // matches each give eight items.
        derbyMatches.forEach { (key, value) ->
            items.add(
                TitleViewHolder.TitleData(
                    reformatDateString(
                        key,
                        "yyyy-MM-dd",
                        "dd LLLL yyyy"
                    )
                )
            )
            value.forEach { items.add(DerbyMatchData(it)) }
        }
    }

    /**
     * The last row of the whole list is flagged so bindTo can drop its background, and an unknown
     * holder type is treated as an error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DerbyMatchViewHolder -> holder.bindTo(
                getItemData(position),
                position == items.size - 1,
                notificationCallback
            )
            is TitleViewHolder -> holder.bindTo(getItemData(position))
            else -> throw RuntimeException("Invalid view holder!")
        }
    }

    /**
     * Because getItemViewType returns the position, viewType here is a position, and the entry at
     * that index picks the layout: match rows use nd_fixture_item and titles use
     * item_derby_match_title.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (getItemData(viewType)) {
            is DerbyMatchData -> DerbyMatchViewHolder(parent.inflater.inflate(R.layout.nd_fixture_item, parent, false))
            is TitleViewHolder.TitleData -> TitleViewHolder(parent.inflater.inflate(R.layout.item_derby_match_title, parent, false))
            else -> throw RuntimeException("Invalid view type!")
        }

    /**
     * Every position gets its own view type, which lets onCreateViewHolder look its entry up, but
     * RecyclerView then never reuses a holder between different positions.
     */
    override fun getItemViewType(position: Int) = position

    inner class DerbyMatchData(val match : DailyMatch) : RecyclerViewItemData

    class DerbyMatchViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        private val tvBetCode = itemView.findViewById<TextView>(R.id.fixture_betcode)
        private val tvHomeTeamName = itemView.findViewById<TextView>(R.id.fixture_hometeam)
        private val tvScore = itemView.findViewById<TextView>(R.id.fixture_score)
        private val tvAwayTeamName =  itemView.findViewById<TextView>(R.id.fixture_awayteam)
        private val parent = itemView.findViewById<LinearLayout>(R.id.parent_layout)
        private val bellLayout = itemView.findViewById<FrameLayout>(R.id.ls_notification_lay)


        private fun initBellLayout(
            match: DailyMatch,
            view: View,
            callback: (data: DailyMatch) -> Unit
        ) {
            // Checks run in order: a completed match hides the bell first. Outside the main app,
            // the bell is also hidden when either team's teamId equals the configured teamId as a
            // string, ignoring case, so teamId 12 matches "12". A missing team never matches.
            match.run {
                // In a team app the bell is hidden for the app's own team matches
                if (isCompleted)
                    view.findViewById<FrameLayout>(R.id.ls_notification_lay).visibility = View.INVISIBLE
                else if (!GollerCepteBaseApp.instance.globals.isMainApp && homeTeam?.teamId.equals("" + GollerCepteBaseApp.instance.globals.teamId, true)) {
                    view.findViewById<FrameLayout>(R.id.ls_notification_lay).visibility = View.INVISIBLE
                } else if (!GollerCepteBaseApp.instance.globals.isMainApp && awayTeam?.teamId.equals("" + GollerCepteBaseApp.instance.globals.teamId, true)) {
                    view.findViewById<FrameLayout>(R.id.ls_notification_lay).visibility = View.INVISIBLE
                } else {
                    view.findViewById<FrameLayout>(R.id.ls_notification_lay).visibility = View.VISIBLE
                    // The bell shows as activated when a push tag of the form 2_<matchId>_ is
                    // already registered, and the match id is kept as the bell's tag.
                    val isRegistered =
                        PushNotificationManager.checkIfTagRegistered("2_${matchId}_")
                    view.findViewById<AppCompatImageView>(R.id.notification_bell).isActivated =
                        isRegistered
                    view.findViewById<AppCompatImageView>(R.id.notification_bell).tag =
                        matchId
                }
                // The listener is attached in every branch, so the visibility check inside it is
                // what stops a hidden bell from firing the callback.
                view.findViewById<AppCompatImageView>(R.id.notification_bell).parent.apply {
                    (this as View).setOnClickListener {
                        if (view.findViewById<FrameLayout>(R.id.ls_notification_lay).visibility == View.VISIBLE) {
                            callback(match)
                        }
                    }
                }

                view.setOnClickListener {
                    checkLastClickTime(500)
                    MatchDetailActivity.startNewIntent(
                        it.context,
                        match,
                        "Fikstür Puan/Fikstür"
                    )
                }
            }
        }

        fun bindTo(
            data : RecyclerViewItemData,
            isLastItem: Boolean,
            callback: (data: DailyMatch) -> Unit
        ) {
            if (data is DerbyMatchData) {
                tvBetCode.text = data.match.code
                // Names are written only when present, so a null name leaves the text the view
                // already had.
                data.match.awayTeam?.name?.let { tvAwayTeamName.text = data.match.awayTeam?.name }
                data.match.homeTeam?.name?.let { tvHomeTeamName.text = data.match.homeTeam?.name }
                // Matches that are neither live nor completed show their kick-off time at 60%
                // opacity, and the others show the current score at full opacity.
                if (!data.match.isLive && !data.match.isCompleted) {
                    tvScore.text = "" + data.match.matchTime
                    tvScore.alpha = 0.6f
                }
                else {
                    tvScore.text = data.match.score(DailyMatch.SCORE.CURRENT)
                    tvScore.alpha = 1.0f
                }
                // A resource id of 0 clears the background, so the final row has no separator
                // background.
                parent.setBackgroundResource(if (isLastItem) 0 else com.sysabex.resourcemodule.R.drawable.bg_fixture_item)
                initBellLayout(data.match,
                    itemView,
                    callback
                )
            }
        }
    }
}
