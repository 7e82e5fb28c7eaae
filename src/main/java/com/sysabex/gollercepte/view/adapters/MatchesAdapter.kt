/*
 * Turns a map of league name to matches, plus an optional derby map, into one flat list of title,
 * match, derby and banner rows. The rows are stored in BaseRvAdapter's items and read back with
 * getItem. getItemViewType maps each item class to a view type, onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder dispatches by holder class. Banner placement uses
 * AdvertisementManager settings read once at construction. The derby row holds a nested
 * RecyclerView whose adapter reuses the match and title holders, and all clicks go to
 * MatchesAdapterClickListener.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.adapter.BannerViewHolder
import com.weltato.sysabexGollerCepte.adapter.BaseRvAdapter
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.databinding.ItemMatchBinding
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.getInflater

class MatchesAdapter(private val bannerId: String? = null, private val clickListeners: MatchesAdapterClickListener) : BaseRvAdapter() {

    private var isBannerEnabled: Boolean
    private var bannerFirstIndex: Int
    private val bannerPeriod: Int

    /**
     * All three banner settings are read under the key "ad.bannerNewsList" when the adapter is
     * constructed. A later change to those settings only takes effect in a new adapter.
     */
    init {
        AdvertisementManager.getInstance().apply {
            isBannerEnabled = isEnabled("ad.bannerNewsList")
            bannerFirstIndex = getBannerListOffset("ad.bannerNewsList")
            bannerPeriod = getBannerListPeriod("ad.bannerNewsList")
        }
    }

    /**
     * onMatchClicked fires from a tap on the whole match row. onNotificationClicked fires from a
     * tap on its switchLay view.
     */
    interface MatchesAdapterClickListener {
        fun onMatchClicked(match: DailyMatch)
        fun onNotificationClicked(match: DailyMatch)
    }

    companion object {
        const val ITEM_MATCH = 1
        const val ITEM_DERBY = 2
        const val ITEM_BANNER = 3
        const val ITEM_TITLE = 4
    }

    /**
     * items may hold only these four classes. Any other item throws here during layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is TitleData -> ITEM_TITLE
            is MatchData -> ITEM_MATCH
            is DerbyMatchData -> ITEM_DERBY
            is BannerViewHolder.BannerData -> ITEM_BANNER
            else -> {
                throw RuntimeException("Invalid view type!")
            }
        }
    }

    /**
     * A holder of any other class is left unbound without an error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.onBind(getItem(position))
            is MatchViewHolder -> holder.onBind(getItem(position))
            is DerbyMatchViewHolder -> holder.onBind(getItem(position))
            is BannerViewHolder -> holder.bindTo(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            ITEM_TITLE -> {
                val view = parent.getInflater().inflate(R.layout.live_score_league_container, parent, false)
                TitleViewHolder(view)
            }
            ITEM_MATCH -> {
                val binding: ItemMatchBinding = ItemMatchBinding.inflate(parent.getInflater(), parent, false)
                MatchViewHolder(binding, clickListeners)
            }
            ITEM_DERBY -> {
                val view = parent.getInflater().inflate(R.layout.item_derby, parent, false)
                DerbyMatchViewHolder(view, clickListeners)
            }
            ITEM_BANNER -> {
                val view = parent.getInflater().inflate(R.layout.item_banner, parent, false)
                BannerViewHolder(view)
            }
            else -> {
                throw RuntimeException("Invalid view holder!")
            }
        }
    }

    /**
     * Rebuilds the list from scratch on each call. An empty derby map is treated like null, so no
     * derby row is added. A banner goes before the derby row only when the first banner index is
     * 0.
     */
    fun updateData(leagues: LinkedHashMap<String, ArrayList<DailyMatch>>, derbyMatches: LinkedHashMap<String, ArrayList<DailyMatch>>? = null, isMatchesFromPastWeeks: Boolean = false) {
        items.clear()
        var mDerbyMatches = derbyMatches
        if (derbyMatches?.isEmpty() == true) {
            mDerbyMatches = null
        }

        if (mDerbyMatches != null) {
            if (isBannerEnabled && bannerFirstIndex == 0 && bannerId.isNullOrEmpty().not())
                items.add(BannerViewHolder.BannerData(bannerId!!))
            items.add(DerbyMatchData(mDerbyMatches, isMatchesFromPastWeeks))
        }
        // counter starts at 1 when a derby row was added and at 0 otherwise, and it increases by
        // one per league. A banner goes before a league title when (counter - bannerFirstIndex) is
        // a multiple of bannerPeriod. Example: first index 2, period 3, no derby row gives
        // counters 0 to 5, so banners go before the third and sixth leagues. Counters below the
        // first index give a non-zero remainder and get no banner.
        var counter = items.filterNot { it is BannerViewHolder.BannerData }.size
        leagues.forEach { entry ->
            // Floating-point modulo: a zero period never matches instead of throwing
            val isPeriodic = (counter - bannerFirstIndex).toDouble() % bannerPeriod == 0.0
            // A banner is only added when bannerId is non-null and non-empty, even when the
            // position matches.
            if (isBannerEnabled && isPeriodic && bannerId.isNullOrEmpty().not())
                items.add(BannerViewHolder.BannerData(bannerId!!))
            items.add(TitleData(entry.key))
            entry.value.forEach {
                items.add(MatchData(it, isMatchesFromPastWeeks))
            }
            counter++
        }
        // Redraws everything, because the old and new lists share no positions.
        notifyDataSetChanged()
    }

    /**
     * Binds a MatchData item through data binding. It ignores any other item type.
     */
    class MatchViewHolder(private val binding: ItemMatchBinding, private val clickListener: MatchesAdapterClickListener) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(data: RecyclerViewItemData){
            if (data is MatchData) {
                val item = data.match
                val isLive = item.isLive

                binding.item = item

                // The push-notification state is read only at bind time. After
                // onNotificationClicked, the row shows the new state only once it is bound again.
                binding.isPushRegistered = PushNotificationManager.checkIfTagRegistered("2_${item.matchId}_")

                binding.isMatchFromPastWeeks = data.isMatchFromPastWeeks
                binding.executePendingBindings()

                // The listeners are set again on every bind so they capture the match currently in
                // this recycled holder.
                binding.root.setOnClickListener {
                    clickListener.onMatchClicked(data.match)
                }

                binding.switchLay.setOnClickListener {
                    clickListener.onNotificationClicked(data.match)
                }
            }
        }
    }

    class DerbyMatchViewHolder(itemView: View, private val clickListener: MatchesAdapterClickListener) : RecyclerView.ViewHolder(itemView) {
        private val rvDerby = itemView.findViewById<RecyclerView>(R.id.rvDerby)

        fun onBind(data: RecyclerViewItemData) {
            if (data is DerbyMatchData)
                // A new nested adapter is built on every bind, so the derby list is rebuilt each
                // time this row is recycled.
                rvDerby.adapter = DerbyRvAdapter(data.derbyMatches, data.isMatchFromPastWeeks, clickListener)
        }

        /**
         * Builds its items once, in init, as one title row followed by that title's match rows for
         * each map entry, in the map's insertion order.
         */
        inner class DerbyRvAdapter(derbyMatches: LinkedHashMap<String, ArrayList<DailyMatch>>, private val isMatchFromPastWeeks: Boolean, private val clickListener: MatchesAdapterClickListener): BaseRvAdapter() {
            init {
                derbyMatches.forEach { entry ->
                    items.add(TitleData(entry.key))
                    entry.value.forEach {
                        items.add(MatchData(it, isMatchFromPastWeeks))
                    }
                }
            }

            // Each position is its own view type so onCreateViewHolder can look up the item
            override fun getItemViewType(position: Int): Int {
                // Each view type is used by only one position, so nested rows never share a holder
                // with another position.
                return position
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is TitleViewHolder -> holder.onBind(getItem(position))
                    is MatchViewHolder -> holder.onBind(getItem(position))
                    else -> {
                        throw RuntimeException("Invalid view holder!")
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // viewType equals the position, so getItem returns the item this holder will show.
                val itemData = getItem(viewType)

                return when(itemData) {
                    is MatchData -> {
                        val binding: ItemMatchBinding = ItemMatchBinding.inflate(parent.getInflater(), parent, false)
                        MatchViewHolder(binding, clickListener)
                    }
                    is TitleData -> {
                        // This layout differs from the league title layout but uses the same
                        // TitleViewHolder, so it must also contain a view with id header_date.
                        val view = parent.getInflater().inflate(R.layout.item_derby_match_title, parent, false)
                        TitleViewHolder(view)
                    }
                    else -> {
                        throw RuntimeException("Invalid view type!")
                    }
                }
            }
        }
    }

    /**
     * Used by both the outer list and the derby list. It ignores any item that is not TitleData.
     */
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDate = itemView.findViewById<TextView>(R.id.header_date)

        fun onBind(data: RecyclerViewItemData) {
            if (data !is TitleData)
                return
            tvDate.text = data.date
        }
    }
    /**
     * isMatchFromPastWeeks is carried per item and passed to the match row's binding.
     */
    class MatchData(val match: DailyMatch, val isMatchFromPastWeeks: Boolean = false) : RecyclerViewItemData
    class DerbyMatchData(val derbyMatches: LinkedHashMap<String, ArrayList<DailyMatch>>, val isMatchFromPastWeeks: Boolean = false) : RecyclerViewItemData
    class TitleData(val date: String) : RecyclerViewItemData
}
