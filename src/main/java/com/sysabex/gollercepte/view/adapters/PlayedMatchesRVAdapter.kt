/*
 * Shows one RecyclerView list that mixes played matches, upcoming playable matches grouped by
 * tournament, section headers, banner ads and a no-data placeholder. updateData flattens its
 * inputs into recyclerViewItemData. The class of each element sets the view type in
 * getItemViewType. onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * hands the item to that holder's bindTo. Banner placement uses an offset and a period read from
 * AdvertisementManager when the adapter is built. Taps go to the two constructor listeners: a row
 * tap reports onMatchClicked, and the play button reports the played or playable callback.
 */
package com.sysabex.gollercepte.view.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertaintmentTournament
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayedMatch
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayedMatchesResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.sysabex.gollercepte.PlaceHolder
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.utils.OneShotClickListener
import com.sysabex.gollercepte1967.R

/**
 * The two listeners are kept for the adapter's lifetime and passed into every bind of the matching
 * holder type.
 */
class PlayedMatchesRVAdapter(
    val playedMatchClickListener: PlayedMatchClickListener,
    val playableMatchClickListener: PlayableMatchClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes. getItemViewType returns them and onCreateViewHolder switches on them, so
     * the two must stay in step.
     */
    companion object {

        const val PLAYED_MATCH_ITEM = 0
        const val PLAYABLE_MATCH_ITEM = 1
        const val HEADER_ITEM = 2
        const val BANNER_ITEM = 3
        const val NO_DATA = 4
    }

    /**
     * A private copy of the tournaments from the last updateData call; checkNoData reads it to
     * decide on the placeholder.
     */
    private var playableMatches = arrayListOf<EntertaintmentTournament>()
    var playedMatchesResponse: PlayedMatchesResponse? = null

    /**
     * The flat list behind getItemCount, getItemViewType and onBindViewHolder; updateData rebuilds
     * it in full.
     */
    private var recyclerViewItemData: ArrayList<RecyclerViewItemData> = arrayListOf()

    /**
     * Read once at construction. An offset of 0 puts a banner at the very top of the list, before
     * the played section.
     */
    private var bannerFirstIndex = AdvertisementManager.getInstance().getBannerListOffset("ad.bannerGoalMB")
    private val bannerPeriod = AdvertisementManager.getInstance().getBannerListPeriod("ad.bannerGoalMB")

    /**
     * Both listener types extend MatchClickListener, so one object handles a row tap
     * (onMatchClicked) and a button tap.
     */
    interface PlayedMatchClickListener : MatchClickListener {
        fun onPlayedMatchClicked(playedMatch: PlayedMatch?)
    }

    interface PlayableMatchClickListener : MatchClickListener {
        fun onPlayableMatchClicked(playableMatch: DailyMatch?)
    }

    interface MatchClickListener {
        fun onMatchClicked(match: DailyMatch)
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The title view is looked up by an id from the admost SDK's R class, not this app's R.
         */
        val title = itemView.findViewById<TextView>(admost.sdk.R.id.title)

        internal fun bindTo(recyclerViewItemData: RecyclerViewItemData) {
            val data = recyclerViewItemData as HeaderData
            title.text = data.title
        }
    }

    @SuppressLint("SetTextI18n")
    inner class PlayedMatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        /**
         * Set on each bind; onClick reads it at tap time, so the play button reports the match of
         * the latest bind.
         */
        private var mPlayedMatch: PlayedMatch? = null
        private var playedMatchClickListener: PlayedMatchClickListener? = null

        val home = itemView.findViewById<TextView>(R.id.mb_home_team)
        val away = itemView.findViewById<TextView>(R.id.mb_away_team)
        val minute = itemView.findViewById<TextView>(R.id.mb_minute)
        val date = itemView.findViewById<TextView>(R.id.mb_date)
        val play = itemView.findViewById<TextView>(R.id.mb_play)
        val imgHome = itemView.findViewById<ImageView>(R.id.mb_home_team_icon)
        val imgAway = itemView.findViewById<ImageView>(R.id.mb_away_team_icon)

        internal fun bindTo(
            playedMatch: RecyclerViewItemData,
            playedMatchClickListener: PlayedMatchClickListener
        ) {
            // Throws ClassCastException if the item at this position is not PlayedData;
            // onBindViewHolder only calls this for holders built for PLAYED_MATCH_ITEM.
            val data = playedMatch as PlayedData
            mPlayedMatch = data.playedMatch

            if (mPlayedMatch == null) return

            val match = mPlayedMatch?.match
            this.playedMatchClickListener = playedMatchClickListener

            if (match != null) {
                home.text = match.homeTeam?.name
                away.text = match.awayTeam?.name
                // A null buttonIsActive or startDate, or a start date with no space, throws inside
                // the try; the catch then leaves the minute empty.
                try {
                    // Completed claimable matches show the score, others the time part of the start date
                    minute.text =
                            if (mPlayedMatch!!.buttonIsActive!! && mPlayedMatch!!.match?.isCompleted == true)
                                match.score(DailyMatch.SCORE.ORDINARY)
                            else {
                                // Splits on single spaces and takes the second part. A start date
                                // of the form "date time" yields "time"; with no space, index 1 is
                                // out of range and the catch runs.
                                match.startDate!!.split(Regex(" ")).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[1]
                            }
                } catch (e: Exception) {
                    e.printStackTrace()
                    minute.text = ""
                }

                // Converts the start date from the "yyyy-MM-dd hh:mm" pattern to
                // day.month.two-digit-year for the date label.
                date.text = reformatDateString(
                    match.startDate, "yyyy-MM-dd hh:mm", "dd.MM.yy"
                )

                // The default uniform drawable shows while the team's uniform image loads.
                GollerCepteBaseApp.getInstance().picasso
                    .load(match.homeTeam?.uniformUrl)
                    .placeholder(com.sysabex.resourcemodule.R.drawable.default_uniform)
                    .into(imgHome)

                GollerCepteBaseApp.getInstance().picasso
                    .load(match.awayTeam?.uniformUrl)
                    .placeholder(com.sysabex.resourcemodule.R.drawable.default_uniform)
                    .into(imgAway)
                // Only an explicit true enables the button; null or false disables it.
                play.isEnabled = mPlayedMatch!!.buttonIsActive == true
                // The watch prefix is added only when the button is enabled and the rewarded ad
                // key is enabled in AdvertisementManager; otherwise the server's buttonName shows
                // as is.
                play.text =
                    if (play.isEnabled && AdvertisementManager.getInstance().isEnabled("ad.RewardedGoleMB")) "İZLE VE " + mPlayedMatch!!.buttonName else mPlayedMatch!!.buttonName
                play.background = ContextCompat.getDrawable(
                    play.context, com.sysabex.resourcemodule.R.drawable.selector_goal_claim
                )
                // The colour follows the enabled state set above, so the enable line must run
                // first.
                play.setTextColor(
                    ContextCompat.getColor(
                        play.context,
                        if (play.isEnabled) com.sysabex.resourcemodule.R.color.main_top_menu_background else com.sysabex.resourcemodule.R.color.goal_mb_claim_disabled
                    )
                )
                // The button uses this holder's onClick, which reports onPlayedMatchClicked; the
                // row tap below reports onMatchClicked instead.
                play.setOnClickListener(this)
                itemView.setOnClickListener(object : OneShotClickListener() {
                    override fun performClick(v: View) {
                        if (this@PlayedMatchViewHolder.playedMatchClickListener != null) {
                            // Inside this closure, the name refers to bindTo's non-null parameter;
                            // only the null check reads the holder field.
                            playedMatchClickListener.onMatchClicked(match)
                        }
                    }
                })
            }
        }

        /**
         * Passes mPlayedMatch even when it is null, since the listener method takes a nullable
         * value.
         */
        override fun onClick(v: View) {
            if (playedMatchClickListener != null) {
                playedMatchClickListener!!.onPlayedMatchClicked(mPlayedMatch)
            }
        }
    }

    inner class PlayableMatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val home = itemView.findViewById<TextView>(R.id.mb_home_team)
        private val away = itemView.findViewById<TextView>(R.id.mb_away_team)
        private val minute = itemView.findViewById<TextView>(R.id.mb_minute)
        private val date = itemView.findViewById<TextView>(R.id.mb_date)
        private val imgHome = itemView.findViewById<ImageView>(R.id.mb_home_team_icon)
        private val imgAway = itemView.findViewById<ImageView>(R.id.mb_away_team_icon)
        val play = itemView.findViewById<TextView>(R.id.mb_play)
        private var match: DailyMatch? = null
        private var playableMatchClickListener: PlayableMatchClickListener? = null

        internal fun bindTo(
            recyclerViewItemData: RecyclerViewItemData,
            playableMatchClickListener: PlayableMatchClickListener?
        ) {
            this.playableMatchClickListener = playableMatchClickListener

            // The cast fails if the item is not PlayableData; the holder type set in
            // onCreateViewHolder ensures it is.
            match = (recyclerViewItemData as PlayableData).dailyMatch

            if (match == null) return
            home.text = match!!.homeTeam?.name
            away.text = match!!.awayTeam?.name
            try {
                // Time part of the start date
                minute.text =
                    match!!.startDate!!.split(Regex(" ")).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1]
            } catch (e: Exception) {
                e.printStackTrace()
                minute.text = ""
            }

            date.text = reformatDateString(
                match!!.startDate, "yyyy-MM-dd hh:mm", "dd.MM.yy"
            )

            GollerCepteBaseApp.getInstance().picasso
                .load(match!!.homeTeam?.uniformUrl)
                .placeholder(com.sysabex.resourcemodule.R.drawable.default_uniform)
                .into(imgHome)

            GollerCepteBaseApp.getInstance().picasso
                .load(match!!.awayTeam?.uniformUrl)
                .placeholder(com.sysabex.resourcemodule.R.drawable.default_uniform)
                .into(imgAway)

            // A single OneShotClickListener instance is reused for every bind, and it reads the
            // match and listener fields when tapped.
            play.setOnClickListener(clickListener)

            itemView.setOnClickListener(object : OneShotClickListener() {
                override fun performClick(v: View) {
                    if (this@PlayableMatchViewHolder.playableMatchClickListener != null) {
                        // Here the name refers to bindTo's nullable parameter, so the safe call is
                        // applied to it.
                        playableMatchClickListener?.onMatchClicked(match!!)
                    }
                }
            })

        }

        /**
         * A property initializer, so it is created when the holder is built, before any bindTo
         * call, even though it sits below bindTo in the source.
         */
        private val clickListener = object : OneShotClickListener() {
            override fun performClick(v: View) {
                if (playableMatchClickListener != null) {
                    playableMatchClickListener?.onPlayableMatchClicked(match)
                }
            }
        }

    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adContainer = itemView.findViewById<FrameLayout>(R.id.fl_banner_container)

        /**
         * Asks AdvertisementManager to show the banner for the fixed key in this holder's
         * container, passing the current adapter position on every bind.
         */
        internal fun bindTo() {
            AdvertisementManager.getInstance().showBannerAd(
                "ad.bannerGoalMB",
                adContainer.context, adContainer, adapterPosition
            )
        }
    }


    /**
     * The type comes from the item's class. An unknown class throws, so every RecyclerViewItemData
     * added in updateData must appear here.
     */
    override fun getItemViewType(position: Int) = when (recyclerViewItemData[position]) {
        is HeaderData -> HEADER_ITEM
        is PlayedData -> PLAYED_MATCH_ITEM
        is PlayableData -> PLAYABLE_MATCH_ITEM
        is BannerData -> BANNER_ITEM
        is PlaceHolder.NoData -> NO_DATA
        else -> throw RuntimeException(
            "No view holder associated with the position: " + position +
                    " make sure you defined view holders correctly"
        )
    }

    override fun getItemCount() = recyclerViewItemData.size

    /**
     * Placeholder holders fall through to the empty branch; their text is fixed when they are
     * created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return when (holder) {
            is HeaderViewHolder -> {
                holder.bindTo(recyclerViewItemData[position])
            }
            is PlayedMatchViewHolder -> {
                holder.bindTo(recyclerViewItemData[position], playedMatchClickListener)
            }
            is PlayableMatchViewHolder -> {
                holder.bindTo(recyclerViewItemData[position], playableMatchClickListener)
            }
            is BannerViewHolder -> {
                holder.bindTo()
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This layout is inflated for every view type. Only the played and playable holders use
        // it; the placeholder takes only its context for the strings.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.golmb_list_item,
            viewGroup,
            false
        )

        return when (viewType) {
            PLAYED_MATCH_ITEM -> {
                PlayedMatchViewHolder(itemView)
            }
            PLAYABLE_MATCH_ITEM -> {
                PlayableMatchViewHolder(itemView)
            }
            HEADER_ITEM -> {
                val headerView =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.header, viewGroup, false)
                HeaderViewHolder(headerView)
            }
            BANNER_ITEM -> {
                val bannerView =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_banner, viewGroup, false)
                BannerViewHolder(bannerView)
            }
            NO_DATA -> {
                // Builds the placeholder holder from two string resources, a message and an
                // apology line.
                PlaceHolder.createWithText(
                    viewGroup, itemView.context.getString(com.sysabex.resourcemodule.R.string.no_match_for_her_goal),
                    itemView.context.getString(com.sysabex.resourcemodule.R.string.no_data_sorry)
                )
            }
            else -> {
                throw RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly")
            }

        }
    }

    /**
     * Rebuilds the whole list in this order: an optional leading banner, the played header and
     * rows, the no-data check, then each tournament's header and playable rows with banners
     * between them.
     */
    fun updateData(
        playableMatches: List<EntertaintmentTournament>, playedMatchesResponse: PlayedMatchesResponse?
    ) {
        this.playableMatches.clear()
        this.playableMatches.addAll(playableMatches)
        this.playedMatchesResponse = playedMatchesResponse
        recyclerViewItemData.clear()

        // Counts the banners placed so far; the interleaving formula below uses it to find the
        // next banner slot.
        var adCount = 0
        if (bannerFirstIndex == 0) {
            adCount++
            this.recyclerViewItemData.add(BannerData())
        }

        playedMatchesResponse?.playedEachGoal100MbList?.let { list ->
            if (list.isNotEmpty()) {
                // The header goes in only when the played list is non-empty and the response has a
                // non-null title; the rows go in even without a title.
                playedMatchesResponse.title?.let { title -> recyclerViewItemData.add(HeaderData(title)) }
                for (match in playedMatchesResponse.playedEachGoal100MbList!!) {
                    recyclerViewItemData.add(PlayedData(match))
                }
            }
        }

        // If both sources are empty, this clears the list (including any leading banner) and
        // leaves only the placeholder. The loop below then adds nothing, because playableMatches
        // is empty.
        checkNoData()

        var i = 0
        for (playableMatch in playableMatches) {
            // A banner goes before the tournament at the offset, then after every bannerPeriod tournaments
            if (i++ == bannerFirstIndex + bannerPeriod * adCount - 1) {
                recyclerViewItemData.add(BannerData())
                adCount++
            }
            // Every tournament gets a header, even one with no matches.
            recyclerViewItemData.add(HeaderData(playableMatch.tournamentName))
            playableMatch.matches.forEach { recyclerViewItemData.add(PlayableData(it)) }
        }
        notifyDataSetChanged()
    }

    /**
     * Public; it checks the stored copies, not the arguments, so updateData must store them first.
     * When neither source is empty it does nothing.
     */
    fun checkNoData() {
        if (playableMatches.isEmpty() && playedMatchesResponse?.playedEachGoal100MbList.orEmpty()
                .isEmpty()
        ) {
            recyclerViewItemData.clear()
            recyclerViewItemData.add(PlaceHolder.NoData())
            notifyDataSetChanged()
        }
    }

    /**
     * Inner item wrappers. Each carries one item, and its class alone picks the view type in
     * getItemViewType.
     */
    inner class HeaderData(val title: String) : RecyclerViewItemData
    inner class PlayedData(val playedMatch: PlayedMatch) : RecyclerViewItemData
    inner class PlayableData(val dailyMatch: DailyMatch) : RecyclerViewItemData
    inner class BannerData : RecyclerViewItemData
}
