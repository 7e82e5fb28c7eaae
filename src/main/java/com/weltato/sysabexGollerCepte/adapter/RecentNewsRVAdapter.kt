/*
 * Builds a scrolling news feed: a header with an optional upcoming-matches carousel, a settings
 * row and, for teams other than "GC", a team-or-all news toggle, followed by RSS news rows with
 * RSS-card and banner-ad rows placed at fixed intervals. updateData rebuilds the whole items list
 * from scratch and refreshes everything. Each row's data class then drives its type:
 * getItemViewType maps it to an index in viewTypeClasses, onCreateViewHolder turns that index back
 * into a layout and holder, and onBindViewHolder hands the data to the holder's bindTo.
 * setUpcomingMatches swaps the carousel data in place without a rebuild. The toggle row writes the
 * chosen news team to PrefsEncrypted and then calls the listener so the host screen can reload.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taboola.android.TaboolaWidget
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.services.fixture.upcomingmatchesresponse.UpcomingMatches
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.SportNews
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNews
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.weltato.sysabexGollerCepte.utils.Utils
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.view.activities.AllNewsActivity
import com.sysabex.gollercepte.view.activities.NewsDetailActivity
import com.sysabex.gollercepte.view.activities.NewsSettingsActivity
import com.sysabex.gollercepte.view.activities.YaaniNewsDetailActivity
import com.sysabex.gollercepte.view.adapters.BaseRVAdapter
import com.sysabex.utils.getInflater
import com.sysabex.utils.loadWithGlide

import java.util.ArrayList
import java.util.HashMap

/**
 * The listener hears about news team changes, and onCurrentMatchOpenListener is handed to the
 * UpcomingMatchRVAdapter that each carousel holder creates.
 */
class RecentNewsRVAdapter(var listener: OnNewsTeamSelectionListener, val onCurrentMatchOpenListener: UpcomingMatchRVAdapter.OnCurrentLiveMatchOpenListener) : BaseRVAdapter() {

    /**
     * Both flags are read from AdvertisementManager in init. updateData checks them before
     * inserting RSS-card and banner rows.
     */
    private var isYaaniEnabled = false
    private var isBannerEnabled = false

    var matchVideos: Array<StoryVideoRow>? = null;

    /**
     * Offsets and periods are counted in indexes of the RSS news list passed to updateData, not in
     * adapter rows.
     */
    var bannerFirstIndex: Int = 0
    var bannerPeriod: Int = 0

    var yaaniFirstIndex: Int = 0
    var yaaniPeriod: Int = 0

    /**
     * The position of a class in this list is its view type number, so getItemViewType and
     * onCreateViewHolder both depend on this exact list.
     */
    private val viewTypeClasses = listOf(
            UpComingItemData::class.java, SettingsItemData::class.java, TeamSettingsItemData::class.java,
            NewsItemData::class.java, YaaniNewsItemData::class.java, BannerItemData::class.java,
            TaboolaItemData::class.java, YaaniItemData::class.java)
    
    /**
     * A var, so setUpcomingMatches can replace the matches without creating a new row.
     */
    inner class UpComingItemData(var upcomingMatches: UpcomingMatches) : RecyclerViewItemData

    inner class SettingsItemData : RecyclerViewItemData

    inner class TeamSettingsItemData: RecyclerViewItemData

    inner class NewsItemData(val news: SportNews) : RecyclerViewItemData

    inner class YaaniNewsItemData(val news: YaaniNews) : RecyclerViewItemData

    inner class BannerItemData : RecyclerViewItemData

    inner class TaboolaItemData : RecyclerViewItemData

    inner class YaaniItemData : RecyclerViewItemData

    /**
     * The offsets and periods returned by the manager are overwritten by the team-based constants
     * below. For placement, only the enabled flags read here take effect.
     */
    init {
       val advertisementManager = AdvertisementManager.getInstance()
        isBannerEnabled = advertisementManager.isEnabled("ad.bannerNewsList")
        bannerFirstIndex = advertisementManager.getBannerListOffset("ad.bannerNewsList")

        // A team short name of "GC" puts the first banner at news index 3; any other team puts it
        // at 6.
        bannerFirstIndex = if (GollerCepteBaseApp.getInstance().globals.teamNameShort == "GC")
            3
        else 6

        bannerPeriod = advertisementManager.getBannerListPeriod("ad.bannerNewsList")

        bannerPeriod = 3

        isYaaniEnabled = advertisementManager.isEnabled("feature.bannerRSSCard")
        yaaniFirstIndex = advertisementManager.getBannerListOffset("feature.bannerRSSCard")

        yaaniFirstIndex = if (GollerCepteBaseApp.getInstance().globals.teamNameShort == "GC")
            2
        else 3

        yaaniPeriod = advertisementManager.getBannerListPeriod("feature.bannerRSSCard")

        yaaniPeriod = 4
    }

    /**
     * Holders that take data check its class and return if it doesn't match. Holders without data
     * don't use the position.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UpcomingViewHolder -> holder.bindTo(getItemData(position))
            is SettingsViewHolder -> holder.bindTo()
            is TeamSettingsViewHolder -> holder.bindTo()
            is NewsViewHolder -> holder.bindTo(getItemData(position))
            is YaaniNewsViewHolder -> holder.bindTo(getItemData(position))
            is BannerViewHolder -> holder.bindTo()
            is TaboolaViewHolder -> holder.bindTo()
            is YaaniViewHolder -> holder.bindTo()
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType indexes viewTypeClasses (see getItemViewType), so this switches on the row's data class.
        // Any new RecyclerViewItemData subclass needs a branch here, or it reaches the
        // RuntimeException.
        return when (items.firstOrNull { it.javaClass == viewTypeClasses.getOrNull(viewType) }) {
            is UpComingItemData -> {
                val view = parent.getInflater().inflate(R.layout.item_inner_match_rv, parent, false)
                UpcomingViewHolder(view)
            }
            is SettingsItemData -> {
                val view = parent.getInflater().inflate(R.layout.item_settings, parent, false)
                SettingsViewHolder(view)
            }
            is TeamSettingsItemData -> {
                val view = parent.getInflater().inflate(R.layout.item_team_settings, parent, false)
                TeamSettingsViewHolder(view)
            }
            is NewsItemData -> {
                val view = parent.getInflater().inflate(R.layout.item_main_news, parent, false)
                NewsViewHolder(view)
            }
            is YaaniNewsItemData -> {
                val view = parent.getInflater().inflate(R.layout.item_main_rss_news, parent, false)
                YaaniNewsViewHolder(view)
            }
            is BannerItemData -> {
                val view = parent.getInflater().inflate(R.layout.item_banner, parent, false)
                BannerViewHolder(view)
            }
            is TaboolaItemData -> {
                val view = parent.getInflater().inflate(R.layout.item_taboola, parent, false)
                TaboolaViewHolder(view)
            }
            is YaaniItemData -> {
                val view = parent.getInflater().inflate(R.layout.item_rss_card, parent, false)
                YaaniViewHolder(view)
            }
            else -> throw RuntimeException("Invalid data type")
        }
    }

    /**
     * Updates only the first carousel row and refreshes just that row. If no carousel row exists,
     * nothing happens.
     */
    fun setUpcomingMatches(matches: UpcomingMatches) {
        for (item in items) {
            if (item is UpComingItemData) {
                item.upcomingMatches = matches
                notifyItemChanged(items.indexOf(item))
                break;
            }
        }
    }

    /**
     * Row order: the optional carousel, settings, the optional team toggle, then the news rows.
     * Both arguments default to null, so a call with no arguments leaves only the settings row,
     * plus the toggle for teams other than "GC".
     */
    fun updateData(upcomingMatches: UpcomingMatches? = null,
                   yaaniNewsList: ArrayList<YaaniNews>? = null
    ) {
        items.clear()
        if (upcomingMatches != null) {
            items.add(UpComingItemData(upcomingMatches))
        }
        items.add(SettingsItemData())

        val teamNameShort: String = GollerCepteBaseApp.getInstance().globals.teamNameShort

        if (teamNameShort != "GC") {
            items.add(TeamSettingsItemData())
        }

        // RSS cards and banners are inserted periodically between the news items
        yaaniNewsList?.forEachIndexed{ index, item ->

            val showBanner: Boolean = (itemCount - bannerFirstIndex) >= 0
                    && ((index - bannerFirstIndex).toDouble() % bannerPeriod == 0.0)

            // Worked example for a team other than "GC" (first index 3, period 4): news indexes 3,
            // 7 and 11 give remainders of 0.0, so an RSS card goes before them. Index 1 gives -2.0
            // and is skipped.
            val showYaani = (itemCount - yaaniFirstIndex) >= 0
                    && ((index - yaaniFirstIndex).toDouble() % yaaniPeriod == 0.0)

            // When both checks pass on the same index, the RSS card comes first, then the banner,
            // then the news row.
            if (isYaaniEnabled && showYaani){
                items.add(YaaniItemData())
            }

            if (isBannerEnabled && showBanner){
                items.add(BannerItemData())
            }
            items.add(YaaniNewsItemData(item))
        }

        // A full refresh is needed because positions double as ids.
        notifyDataSetChanged()
    }

    /**
     * Ids equal positions, so the row in fourth place always has id 3, whatever it shows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each row data class has its own view type, its index in viewTypeClasses, so onCreateViewHolder
     * can pick the layout and holders are only reused between rows of the same kind.
     */
    override fun getItemViewType(position: Int): Int {
        // A class missing from viewTypeClasses gives -1. onCreateViewHolder then finds no matching
        // class and throws.
        return viewTypeClasses.indexOf(items[position].javaClass)
    }

    /**
     * Each holder owns its own horizontal UpcomingMatchRVAdapter. The carousel keeps its adapter
     * and layout manager across rebinds and only receives new data.
     */
    inner class UpcomingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rvMatchList = itemView.findViewById<RecyclerView>(R.id.rv_match_list)
        var mUpcomingMatchRVAdapter: UpcomingMatchRVAdapter? = UpcomingMatchRVAdapter(onCurrentMatchOpenListener)
        var mLayoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

        init {
            rvMatchList.setHasFixedSize(true);
            rvMatchList.adapter = mUpcomingMatchRVAdapter
            rvMatchList.layoutManager = mLayoutManager
            val snapHelper = PagerSnapHelper()
            // PagerSnapHelper makes each fling stop with one match card aligned, so the carousel
            // pages card by card.
            snapHelper.attachToRecyclerView(rvMatchList)
        }

        fun bindTo(recyclerViewItemData: RecyclerViewItemData) {
            if (recyclerViewItemData !is UpComingItemData) {
                return
            }

            mUpcomingMatchRVAdapter!!.setUpcomingMatches(recyclerViewItemData.upcomingMatches)
            // Scrolls to the match that UpcomingMatches reports as open, so that card is shown
            // first after each bind.
            mLayoutManager.scrollToPosition(recyclerViewItemData.upcomingMatches.openItemPosition)
        }
    }

    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var newsItemImage = itemView.findViewById<AppCompatImageView>(R.id.news_item_image)!!
        var newsItemTitle = itemView.findViewById<AppCompatTextView>(R.id.news_item_title)!!
        var cvNewsItem = itemView.findViewById<CardView>(R.id.cv_news_item)

        fun bindTo(recyclerViewItemData: RecyclerViewItemData) {
            if (recyclerViewItemData !is NewsItemData) {
                return
            }
            // Center crop is set as the default request option. A 10% size thumbnail shows first,
            // and the full image crossfades in over 300 ms.
            val requestOption = RequestOptions().centerCrop()
            Glide.with(newsItemImage.context)
                    .setDefaultRequestOptions(requestOption)
                    .load(recyclerViewItemData.news.image)
                    .transition(DrawableTransitionOptions().crossFade(300))
                    .thumbnail(0.1f)
                    .into(newsItemImage)

            // Trims spaces and control characters (anything at or below ' ') from both ends of the
            // title.
            newsItemTitle.text = recyclerViewItemData.news.title.trim { it <= ' ' }

            // Below API 21 the card is drawn with square corners and no overlap padding. From API
            // 21 it gets an 8 dp radius converted to pixels.
            if (Build.VERSION.SDK_INT < 21) {
                cvNewsItem.setPreventCornerOverlap(false)
                cvNewsItem.setRadius(0f)
            } else {
                cvNewsItem.setPreventCornerOverlap(true)
                cvNewsItem.setRadius(Utils.dpToPixel(cvNewsItem.context, 8).toFloat())
            }

            itemView.setOnClickListener {
                val tag = "News"
                val detailType = "Güncel"
                // Opens the internal news detail screen for this item's newsId, with the fixed
                // "News" tag and "Güncel" detail type.
                val startIntent = NewsDetailActivity.newIntent(it.context, (recyclerViewItemData as NewsItemData).news.newsId, tag, detailType, NewsDetailActivity.IntentType.Internal)
                itemView.context.startActivity(startIntent)
            }
        }
    }

    inner class YaaniNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var newsItemImage = itemView.findViewById<AppCompatImageView>(R.id.news_item_image)!!
        var newsItemDate = itemView.findViewById<AppCompatTextView>(R.id.news_item_date)!!
        var newsItemSource = itemView.findViewById<AppCompatTextView>(R.id.news_item_source)!!
        var newsItemTitle = itemView.findViewById<AppCompatTextView>(R.id.news_item_title)!!

        fun bindTo(recyclerViewItemData: RecyclerViewItemData) {
            if (recyclerViewItemData !is YaaniNewsItemData) {
                return
            }
            // RoundedCorners takes pixels, so the 25 radius is not scaled by screen density. The
            // corners are applied after the center crop.
            val requestOption = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(25))

            newsItemImage.loadWithGlide( recyclerViewItemData.news.thumbnail, requestOption )


            // Title, source and date are written only when present in the YaaniNews object.
            recyclerViewItemData.news.title?.let {
                newsItemTitle.text = it.trim { c -> c <= ' ' }
            }

            recyclerViewItemData.news.displayURL?.let {
                newsItemSource.text = it
            }

            recyclerViewItemData.news.pubDate?.let {
                newsItemDate.text = reformatDateString(it, "dd.MM.yyyy", "dd.MM.yy")
            }


            itemView.setOnClickListener {
                // A tap does nothing when the item has no url. Otherwise it opens the detail
                // screen, falling back to "BASINDAN" as the title when none is present.
                recyclerViewItemData.news.url?.let{ url ->
                    it.context.startActivity(YaaniNewsDetailActivity.newIntent(it.context, url, recyclerViewItemData.news.title ?: "BASINDAN", recyclerViewItemData.news.displayURL))
                }
            }
        }
    }

    inner class TaboolaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var taboolaWidget = itemView.findViewById<TaboolaWidget>(R.id.taboolaWidget)

        fun bindTo() {

            // The publisher id comes from a string resource. The placement name includes the
            // adapter position, so each Taboola slot asks for its own placement.
            taboolaWidget.setPublisher(taboolaWidget.context.resources.getString(R.string.id_taboola))
                    .setPageType("home")
                    .setPageUrl("public-web-url-which-reflects-the-current-content")
                    .setPlacement("homepage thumbnails $adapterPosition")
                    .setMode("thumbnails-a")
                    .setTargetType("mix")

            val extras = HashMap<String, String>()
            extras["useOnlineTemplate"] = "true"
            taboolaWidget.setExtraProperties(extras)

            // Content is fetched again on every bind, including when a holder is recycled onto
            // another row.
            taboolaWidget.fetchContent()
        }
    }


    /**
     * The RSS card is a static layout; a tap anywhere on the row opens AllNewsActivity.
     */
    inner class YaaniViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTo() {
            itemView.setOnClickListener {
                it.context.startActivity(AllNewsActivity.newIntent(it.context, 2))
            }
        }
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var flBannerContainer = itemView.findViewById<FrameLayout>(com.sysabex.gollercepte1967.R.id.fl_banner_container)

        fun bindTo() {
            // Uses the same "ad.bannerNewsList" key that init checks. The container and the
            // current adapter position go to AdvertisementManager, which fills the banner slot.
            AdvertisementManager.getInstance().showBannerAd("ad.bannerNewsList", itemView.context, flBannerContainer, adapterPosition)
        }
    }

    inner class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The settings row only wires up a click that opens NewsSettingsActivity.
         */
        var lnrbSettings = itemView.findViewById<LinearLayout>(R.id.lnrbSettings)

        fun bindTo() {
            lnrbSettings.setOnClickListener {
                it.context.startActivity(NewsSettingsActivity.newIntent(it.context))
            }

        }
    }


    inner class TeamSettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var teamNewsSettings = itemView.findViewById<TextView>(R.id.team_news_settings)!!
        var allNewsSettings = itemView.findViewById<TextView>(R.id.all_news_settings)!!

        fun bindTo() {

            // The stored choice defaults to the team's lowercase short name. Until the user picks,
            // the team option therefore shows as selected, unless that name is "gc".
            val teamNameShortPref: String = GollerCepteBaseApp.getInstance().globals.teamNameShort.toLowerCase()
            val newsTeam = PrefsEncrypted.getString("newsTeam", teamNameShortPref)

            // The selected option is drawn white and the other gets the team tint. A stored "gc"
            // means all news is selected.
            if(newsTeam == "gc")
            {
                allNewsSettings.setBackgroundColor(Color.parseColor("#FFFFFF"))
                teamNewsSettings.setBackgroundColor(teamNewsSettings.resources.getColor(R.color.team_theme_main_color_20_alpha))
            }
            else
            {
                teamNewsSettings.setBackgroundColor(Color.parseColor("#FFFFFF"))
                allNewsSettings.setBackgroundColor(allNewsSettings.resources.getColor(R.color.team_theme_main_color_20_alpha))
            }

            // Selecting team news restyles both buttons at once, stores the lowercase team short
            // name, and only then notifies the listener, so the host reads the new value when it
            // reloads.
            teamNewsSettings.setOnClickListener {
                teamNewsSettings.setBackgroundColor(Color.parseColor("#FFFFFF"))
                allNewsSettings.setBackgroundColor(allNewsSettings.resources.getColor(R.color.team_theme_main_color_20_alpha))
                val teamNameShort: String = GollerCepteBaseApp.getInstance().globals.teamNameShort.toLowerCase()
                PrefsEncrypted.putString("newsTeam", teamNameShort)
                listener.onNewsTeamSelection()
            }

            // Selecting all news stores "gc", which the check above treats as the all-news choice.
            allNewsSettings.setOnClickListener {
                allNewsSettings.setBackgroundColor(Color.parseColor("#FFFFFF"));
                teamNewsSettings.setBackgroundColor(teamNewsSettings.resources.getColor(R.color.team_theme_main_color_20_alpha))
                PrefsEncrypted.putString("newsTeam", "gc")
                listener.onNewsTeamSelection()
            }
        }
    }

    /**
     * Implemented by the host. It is called after each toggle tap, once the new "newsTeam" value
     * is saved.
     */
    interface OnNewsTeamSelectionListener{
        fun onNewsTeamSelection()
    }

}
