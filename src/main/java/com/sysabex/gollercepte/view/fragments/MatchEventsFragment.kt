/*
 * Shows a football match's summary tab: a header, a horizontal list of match videos, a table of
 * live statistics and a timeline of match events with a half-time separator. Match data either
 * comes ready from MatchDetailActivity in onViewCreated or is fetched from FixtureService on every
 * resume, refresh or retry. Each ordinary fetch adds a progress entry under
 * fetchMatchDetailsMerger to APITaskManager, and the screen is redrawn through initViews and
 * initMatchHeader only when removing that entry leaves the count at zero. A pull-to-refresh adds
 * no entry and redraws directly once its response arrives. Events are sorted by descending minute
 * before drawing, and the separator placement depends on that order.
 */
package com.sysabex.gollercepte.view.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.TeamDetailActivity
import com.weltato.sysabexGollerCepte.adapter.AllVideosAdapter
import com.weltato.sysabexGollerCepte.adapter.AppBaseAdapter
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.component.exception.NullContextException
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.LiveStatistic
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.MatchEvent
import com.weltato.sysabexGollerCepte.network.services.fixture.matchesresponse.Team
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.network.services.video.VideoService
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.ActivityUtils
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.Validate
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.view.activities.PremiumPackagesActivity
import com.sysabex.gollercepte.view.activities.VideoDetailActivity
import com.sysabex.gollercepte.view.activities.startPlayerActivity
import com.sysabex.resourcemodule.R
import com.sysabex.gollercepte1967.R as AppR
import com.sysabex.utils.containsInstance
import com.sysabex.utils.showAlert

import kotlinx.android.synthetic.main.nd_matchdetailevent.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Collections

/**
 * Most views are reached through Kotlin synthetic properties, which are null while the fragment
 * has no view; several methods check one of them first and do nothing when it is null.
 */
class MatchEventsFragment : BaseDetailFragment(), FragmentVisibilityListener {
    /**
     * Set to true on each pull-to-refresh.
     */
    var showProgress = true
    /**
     * Created once per fragment and reused by every fetchMatchDetails call.
     */
    private val fixtureService: FixtureService = ServiceGenerator.createService(FixtureService::class.java)

    /**
     * The match being shown. It is set from MatchDetailActivity in onViewCreated and replaced by
     * each successful fetch. Most rendering code dereferences it with !!, so callers check it
     * first.
     */
    private var matchDetail: DailyMatch? = null
    /**
     * Recreated by each setVideoList call and read by the scroll listener to find the last item
     * index.
     */
    internal var videoAdapter: AllVideosAdapter? = null


    internal var matchId: String? = null
    /**
     * A horizontal layout manager is shared with video_list. onResume replaces it whenever the
     * list already has an adapter.
     */
    internal var layoutManager: LinearLayoutManager? = null
    /**
     * The first four underscore-separated parts of the round hash key. It is passed to
     * TeamDetailActivity when a team logo is tapped.
     */
    private var seasonHasKey: String? = null

    /**
     * Taken from matchDetail.liveStatistics. initViews reloads it on every call before deciding
     * what to show.
     */
    private var statistics: List<LiveStatistic>? = null
    /**
     * The match events, kept sorted by descending minute through sortList. It feeds both the
     * empty-state check and MatchEventsRvAdapter.
     */
    internal var events: List<MatchEvent>? = null
    private var matchEventsRvAdapter: MatchEventsRvAdapter? = null

    /**
     * Filled with two graph colours in onViewCreated.
     */
    private val colors = ArrayList<Int>()


    private fun fetchMatchDetails(matchId: String?) {
        // Skipped while a pull-to-refresh is running, so a refresh never adds to the progress
        // count.
        showProgresses(fetchMatchDetailsMerger)
        fixtureService.getMatchDetail(matchId).enqueue(object : Callback<DailyMatch> {
            override fun onResponse(call: Call<DailyMatch>, response: Response<DailyMatch>) {
                // The response can arrive after the view is gone. Nothing is drawn in that case,
                // but the progress entry is still removed.
                if (swipe_container == null) {
                    dismissProgresses(fetchMatchDetailsMerger)
                    return
                }
                if (response.isSuccessful && response.body() != null) {
                    matchDetail = response.body()
                    // The events list is replaced before sortList, so the sort works on the new
                    // data.
                    events = matchDetail!!.matchEvents
                    sortList()
                    if (swipe_container?.isRefreshing == true) {
                        // A refresh added no progress entry, so dismissProgresses would only stop
                        // the spinner and draw nothing. The views are redrawn here instead.
                        initViews()
                        initMatchHeader()
                        swipe_container?.isRefreshing = false
                        return
                    }
                }

                // This runs for every response except a finished refresh, which added no progress,
                // so the progress counter stays balanced.
                dismissProgresses(fetchMatchDetailsMerger)
            }

            override fun onFailure(call: Call<DailyMatch>, t: Throwable) {
                // A failed request draws no new data. It still removes its progress entry, so that
                // other pending calls under the same merger can finish the count.
                dismissProgresses(fetchMatchDetailsMerger)
            }
        })
    }


    /**
     * Used when there are no events, statistics or videos. It reveals the empty-data layout and
     * hides the score header.
     */
    private fun showNoDataPlaceHolder() {
        clEmptyData.visibility = View.VISIBLE
        match_detail_highlights_header.visibility = View.GONE

        val string = getString(R.string.no_data_match_events)
        // The localized template gets the match name through String.format and is then parsed as
        // HTML, so markup in the template is rendered in tv_no_data.
        val htmlAsString = String.format(string, matchDetail!!.name)
        val htmlAsSpanned = Html.fromHtml(htmlAsString)
        tv_no_data.text = htmlAsSpanned
    }


    /**
     * Resolves a playable URL for the tapped video. It either opens the video screen or, on HTTP
     * 403, offers the premium packages screen.
     */
    private fun fetchVideoPlayURL(videoID: String) {
        // Balanced by dismissProgress in both callbacks, before the response is examined.
        showProgress()
        val videoService = ServiceGenerator.createService(
            VideoService::class.java
        )

        val call = videoService.getVideoPlayURL(videoID)
        call.enqueue(object : Callback<MatchVideo> {
            override fun onResponse(
                call: Call<MatchVideo>,
                response: Response<MatchVideo>
            ) {
                dismissProgress()
                // A 403 is handled before the success check and leads to a membership prompt
                // instead of playback.
                if (response.code() == 403) {
                    val activity = activity
                    if (activity != null) {
                        val title = activity.resources.getString(R.string.membership)
                        val message = activity.resources.getString(R.string.no_sub_string2)

                        val videoList: String? = null

                        val btnPositiveText = activity.resources.getString(R.string.yes)
                        val btnNegativeText = activity.resources.getString(R.string.no)


                        // The positive button opens PremiumPackagesActivity for a result with its
                        // REQUEST_CODE_FOR_PACKAGES. The negative button is given no handler here.
                        activity.showAlert(
                            title,
                            message,
                            btnPositiveText,
                            btnNegativeText,
                            videoList,
                            { dialog, which ->
                                startActivityForResult(
                                    Intent(
                                        this@MatchEventsFragment.activity,
                                        PremiumPackagesActivity::class.java
                                    ), PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES
                                )
                            },
                            null,
                            null,
                            false
                        )
                    }
                } else if (response.isSuccessful && response.body() != null && isAdded) {
                    // The screen is opened only while the fragment is still added, because
                    // startActivity needs an attached host. Any other non-403 failure code just
                    // ends the progress.
                    startActivity(
                        VideoDetailActivity.newIntent(
                            context,
                            response.body()!!.videoFullUrl,
                            response.body()!!.videoId,
                            response.body()!!.matchId,
                            response.body()!!.videoTitle,
                            null,
                            "Özet"
                        )
                    )
                }
            }

            override fun onFailure(call: Call<MatchVideo>, t: Throwable) {
                dismissProgress()
            }
        })
    }


    /**
     * Runs when a video in the list is tapped. A logged-in session goes straight to
     * fetchVideoPlayURL. Otherwise a login prompt is shown and no request is made.
     */
    private val videoClickListener = AllVideosAdapter.OnVideoClickListener { videoId ->
        if (AuthenticationManager.getInstance().session.isLoggedIn) {
            fetchVideoPlayURL(videoId)
        } else {
            val activity = activity
            if (activity != null) {
                val title = resources.getString(R.string.info)
                val message = resources.getString(R.string.login_required)
                val btnText = "Giriş Yap"
                val btnText2 = "Hayır"

                activity.showAlert(
                    title,
                    message,
                    btnText,
                    btnText2,
                    null,
                    { dialog, which ->
                        dialog.dismiss()
                        // The dialog is dismissed first. The login flow then starts from the host
                        // activity.
                        AccountAccessManager.startLogin(requireActivity())
                    },
                    null,
                    null,
                    true

                )
            }
        }
    }


    /**
     * Fills the minute and half-score labels from matchDetail.status. Branches are tried in order,
     * so a completed match is caught by isCompleted before the HALF_TIME check. Labels are only
     * ever made visible here, never hidden again.
     */
    private fun initMatchTimeHeader() {
        // With no status at all, both labels keep whatever visibility they already had.
        if (Validate.isNullOrEmpty(matchDetail!!.status)) {
            return
        } else if (matchDetail!!.status!!.equals("NOT_STARTED", ignoreCase = true)) {
            txt_half_score!!.visibility = View.VISIBLE
            // For a match that has not started, the half-score label shows the start date
            // reformatted to day.month.year. An empty start date gives an empty label.
            val timeStr =
                if (Validate.isNullOrEmpty(matchDetail!!.startDate)) ""
                else reformatDateString(
                    matchDetail!!.startDate,
                    "yyyy-MM-dd hh:mm",
                    "dd.MM.yyyy"
                )
            txt_half_score!!.text = timeStr

        } else if (matchDetail!!.status!!.equals("FIRST_HALF", ignoreCase = true)) {
            txt_minute!!.visibility = View.VISIBLE
            txt_minute!!.text = matchDetail!!.matchTime

        } else if (matchDetail!!.status!!.equals("STOPPED", ignoreCase = true)) {
            txt_minute!!.visibility = View.VISIBLE
            txt_minute!!.text = matchDetail!!.matchTime

            // An empty half-time score becomes null, so "İLK YARI" is shown only when a score
            // exists. For example, "1-0" gives "İLK YARI: 1-0".
            val scoreMinute = matchDetail!!.score(DailyMatch.SCORE.HALFTIME).let { it.ifEmpty { null } }
            if (scoreMinute != null) {
                txt_half_score!!.visibility = View.VISIBLE
                txt_half_score!!.text = "İLK YARI: $scoreMinute"
            }

        } else if (matchDetail!!.isCompleted) {
            val scoreMinute = matchDetail!!.score(DailyMatch.SCORE.HALFTIME).let { it.ifEmpty { null } }
            if (scoreMinute != null) {
                txt_half_score!!.visibility = View.VISIBLE
                txt_half_score!!.text = "İLK YARI: $scoreMinute"
            }

        } else if (matchDetail!!.status!!.equals("HALF_TIME", ignoreCase = true)) {
            txt_minute!!.visibility = View.VISIBLE
            txt_minute!!.text =  "İY"
        } else {
            // Any other status shows the raw matchTime. The minute label is hidden when matchTime
            // is empty.
            txt_minute!!.visibility = if (matchDetail!!.matchTime.isEmpty()) View.GONE else View.VISIBLE
            txt_minute!!.text = matchDetail!!.matchTime

            val scoreMinute = matchDetail!!.score(DailyMatch.SCORE.HALFTIME).let { it.ifEmpty { null } }
            if (scoreMinute != null) {
                txt_half_score!!.visibility = View.VISIBLE
                txt_half_score!!.text = "İLK YARI: $scoreMinute"
            }
        }
    }

    /**
     * Draws the top of the tab. With no sportRadarId it fills the native score header. Otherwise
     * it loads the preview.html asset into wv_sport_radar with that id filled in.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initMatchHeader() {
        if (matchDetail == null) return
        if (wv_sport_radar == null) return
        // If there are no events, no statistics and no videos, initViews shows the empty
        // placeholder and the header is left alone.
        if (Validate.isNullOrEmpty(events) && Validate.isNullOrEmpty(statistics) && Validate.isNullOrEmpty(matchDetail!!.matchVideos))
            return

        // A web view that already has a height has been laid out with the widget, so it is not
        // reloaded on later redraws. In the native branch the web view is GONE with height 0, so
        // the native header is rebuilt every time.
        if (wv_sport_radar.height > 0) return

        if (matchDetail!!.sportRadarId.isNullOrEmpty()) {
            wv_sport_radar.visibility = View.GONE
            match_detail_highlights_header.visibility = View.VISIBLE

            // The last "Current" score entry wins
            var homeStr = "-"
            var awayStr = "-"
            // A null status counts as not started, as in MatchAnalysisFragment's header, so the
            // score stays "-".
            if (matchDetail!!.status?.equals("NOT_STARTED", ignoreCase = true) == false && !Validate.isNullOrEmpty(matchDetail!!.scores)) {
                // With scores of "Current" 0-0 and then "Current" 1-0, the labels end as 1 and 0.
                for (score in matchDetail!!.scores ?: emptyList()) {
                    if (score.type.equals("Current", ignoreCase = true)) {
                        homeStr = score.homeTeam
                        awayStr = score.awayTeam
                    }
                }
            }

            home_txt_score.text = homeStr
            away_txt_score.text = awayStr
            // Both teams are dereferenced with !!, so this branch needs matchDetail to carry
            // homeTeam and awayTeam.
            txt_home_name.text = matchDetail!!.homeTeam!!.name
            txt_away_name.text = matchDetail!!.awayTeam!!.name

            // Runs after the team names are set. It only changes the minute and half-score labels.
            initMatchTimeHeader()

            // The team uniforms load through the app's shared Picasso instance, with a default
            // uniform drawable shown while loading.
            GollerCepteBaseApp.getInstance().picasso
                .load(matchDetail!!.homeTeam!!.uniformUrl)
                .placeholder(R.drawable.default_uniform)
                .into(img_home)
            GollerCepteBaseApp.getInstance().picasso
                .load(matchDetail!!.awayTeam!!.uniformUrl)
                .placeholder(R.drawable.default_uniform)
                .into(img_away)

            // The listener reads matchDetail when it is clicked, so it uses the latest fetched
            // teams, not the ones bound at setup.
            img_home.setOnClickListener { startTeamDetailActivity(matchDetail!!.homeTeam!!) }

            img_away.setOnClickListener { startTeamDetailActivity(matchDetail!!.awayTeam!!) }
        } else {
            wv_sport_radar.visibility = View.VISIBLE
            match_detail_highlights_header.visibility = View.GONE
            // The asset is read into a byte buffer sized by available(). Its text is decoded with
            // the platform default charset.
            val inputStream = resources.assets.open("preview.html")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val preview = String(buffer)
            // Every literal MATCH_ID in the template becomes the HTML-encoded id. Characters such
            // as < or & are escaped before they reach the page.
            val formatted = preview.replace("MATCH_ID", TextUtils.htmlEncode(matchDetail!!.sportRadarId!!))

            wv_sport_radar?.settings?.allowContentAccess = true
            wv_sport_radar?.isClickable = true
            wv_sport_radar?.isLongClickable = false
            wv_sport_radar?.settings?.loadsImagesAutomatically = true
            wv_sport_radar?.settings?.javaScriptEnabled = true
            wv_sport_radar?.settings?.builtInZoomControls = false
            wv_sport_radar?.settings?.displayZoomControls = false
            wv_sport_radar?.settings?.setSupportZoom(false)
            wv_sport_radar?.settings?.allowUniversalAccessFromFileURLs = false

            // The base URL is the asset folder, so relative paths inside preview.html resolve
            // against the app's assets.
            wv_sport_radar?.loadDataWithBaseURL("file:///android_asset", formatted, "text/html", "UTF-8", "")
        }
    }

    /**
     * Shows the video section, then installs a new AllVideosAdapter on video_list together with a
     * scroll listener for the edge shadows. Each call adds another scroll listener to the same
     * RecyclerView.
     */
    private fun setVideoList(matchVideos: List<MatchVideo>?) {
        // The container is looked up on the host activity, not inside this fragment's view, so the
        // activity layout must contain video_glob_layout.
        requireActivity().findViewById<View>(AppR.id.video_glob_layout).visibility = View.VISIBLE
        video_list.setHasFixedSize(true)
        // This must be the horizontal manager created in onViewCreated or onResume. The scroll
        // listener reads the same field.
        video_list.layoutManager = layoutManager
        videoAdapter = AllVideosAdapter(context, activity, matchVideos, video_list, videoClickListener)

        video_list.adapter = videoAdapter

        video_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (layoutManager == null) return
                // if last video item is visible on screen, hide right shadow
                val firstVisibleIndex = layoutManager!!.findFirstVisibleItemPosition()
                val lastVisibleIndex = layoutManager!!.findLastVisibleItemPosition()

                // The left shadow shows once the first item has scrolled away, meaning the first
                // visible index is 1 or more.
                if (firstVisibleIndex > 0) allvideos_leftshadow.visibility = View.VISIBLE
                else allvideos_leftshadow.visibility = View.GONE

                // With 5 videos, a last visible index of 4 hides the right shadow and an index of
                // 3 shows it.
                if ((videoAdapter == null) || (lastVisibleIndex >= videoAdapter!!.itemCount - 1)) allvideos_rightshadow.visibility = View.GONE
                else allvideos_rightshadow.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Builds the body of the tab from matchDetail and events. It is called after the last pending
     * progress entry is removed, after a refresh response and from onViewCreated. Repeat calls
     * reuse the events adapter and only push new data into it.
     */
    fun initViews() {
        if (matchDetail == null) return
        // tvHomeTeamNameStatistics is null when the view is gone, so nothing is touched then.
        if (tvHomeTeamNameStatistics == null) return

        // Statistics are reread here, so a fetched match replaces those set in onViewCreated.
        statistics = matchDetail!!.liveStatistics
        if (Validate.isNullOrEmpty(events) && Validate.isNullOrEmpty(statistics) && Validate.isNullOrEmpty(matchDetail!!.matchVideos)) {
            showNoDataPlaceHolder()
            return
        }
        val bannerId = "ad.bannerMatchDetailSummarySticky"
        // When the banner is ready, a TtsActivity host moves its mini player by the banner's
        // measured height.
        AdvertisementManager.getInstance().showSingleBannerAd(bannerId, activity, fl_match_summary_banner_container) {
            if (activity is TtsActivity)
                (activity as TtsActivity).updateMiniPlayerOffset(fl_match_summary_banner_container.measuredHeight)
        }

        if (!Validate.isNullOrEmpty(matchDetail!!.matchVideos)) setVideoList(matchDetail!!.matchVideos)

        if (!Validate.isNullOrEmpty(statistics)) {
            // homeTeam and awayTeam are set from the fragment arguments in onViewCreated.
            tvHomeTeamNameStatistics.text = homeTeam
            tvAwayTeamNameStatistics.text = awayTeam
            lnrStatistics.visibility = View.VISIBLE
            statistics_shadow.visibility = View.VISIBLE
            lvStatistics.adapter = StatisticsAdapter(lvStatistics.context, statistics!!)
        } else {
            statistics_shadow.visibility = View.GONE
            lnrStatistics.visibility = View.GONE
        }

        if (!Validate.isNullOrEmpty(events)) {
            requireActivity().findViewById<View>(AppR.id.lin_events).visibility = View.VISIBLE
            // The adapter and headers are set up only the first time. Later calls go to the else
            // branch and just replace the rows.
            if (rvEvents.adapter == null) {
                try {
                    tvEventsHomeTeamName.text = homeTeam
                    tvEventsAwayTeamName.text = awayTeam
                    // Shows the current score as returned by matchDetail.score for CURRENT.
                    tvEventScore.text = matchDetail!!.score(DailyMatch.SCORE.CURRENT)

                    // If the activity is gone, matchEventsRvAdapter stays as before, and may still
                    // be null. The updateData call below then does nothing.
                    if (activity != null && events != null) {
                        matchEventsRvAdapter = MatchEventsRvAdapter()
                    }

                    rvEvents.adapter = matchEventsRvAdapter
                    rvEvents.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    // Nested scrolling is turned off so the events list scrolls with the outer
                    // layout and not on its own.
                    ViewCompat.setNestedScrollingEnabled(rvEvents, false)
                    matchEventsRvAdapter?.updateData(events!!)
                } catch (e: NullContextException) {
                    Logger.e(e)
                    ActivityUtils.showShortToast(resources.getString(R.string.error))
                }
            } else {
                events?.let { matchEventsRvAdapter?.updateData(it) }
            }
        }
    }

    /**
     * Renders one row per LiveStatistic, showing the type in the middle and the home and away
     * values on each side. Recycled rows keep their ViewHolder in the view tag, so findViewById
     * runs once per inflated row.
     */
    inner class StatisticsAdapter(context: Context, listData: List<LiveStatistic>) : AppBaseAdapter<LiveStatistic>(context, listData) {
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            var convertView = view
            val holder: ViewHolder
            if (convertView == null) {
                // Inflated with attachToRoot false, because the ListView adds the row itself.
                convertView = inflater.inflate(AppR.layout.item_statisctics, parent, false)
                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {
                // A recycled view always carries the holder set when it was inflated above.
                holder = convertView.tag as ViewHolder
            }

            val liveStatistic = listData[position]
            holder.tvKey.text = liveStatistic.type
            holder.tvHomeValue.text = liveStatistic.homeTeam
            holder.tvAwayValue.text = liveStatistic.awayTeam

            return convertView!!
        }

        /**
         * Caches the three text views of a statistics row.
         */
        private inner class ViewHolder(view: View) {

            internal var tvHomeValue: TextView = view.findViewById(AppR.id.tvHomeValue)

            internal var tvAwayValue: TextView = view.findViewById(AppR.id.tvAwayValue)

            internal var tvKey: TextView = view.findViewById(AppR.id.tvKey)
        }
    }

    /**
     * Turns the sorted event list into RecyclerView rows. There are two kinds: EventData for
     * events and FirstHalfData for the whistle separator. The view type is chosen from the item
     * class, and only event rows need binding.
     */
    private class MatchEventsRvAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Rebuilt from scratch by each updateData call.
         */
        private val recyclerViewItems = ArrayList<RecyclerViewItemData>()

        /**
         * The view type follows the item class: EventData is 0 and FirstHalfData is 1. Any other
         * RecyclerViewItemData throws.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position)) {
                is EventData -> ITEM_EVENT
                is FirstHalfData -> ITEM_HALF_TIME
                else -> throw RuntimeException(
                    "No view holder associated with the position: $position make sure you defined view holders correctly"
                )
            }
        }

        override fun getItemCount(): Int {
            return recyclerViewItems.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                ITEM_EVENT -> EventViewHolder(inflater.inflate(AppR.layout.nd_match_events_item, parent, false))
                ITEM_HALF_TIME -> WhistleViewHolder(inflater.inflate(
                    AppR.layout.separator_events, parent, false))

                else -> throw RuntimeException("Invalid view holder type!")
            }
        }

        /**
         * WhistleViewHolder has nothing to bind, so only event rows are filled.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is EventViewHolder -> holder.bindTo(getItem(position))
            }
        }

        private fun getItem(position: Int): RecyclerViewItemData {
            return recyclerViewItems[position]
        }

        /**
         * Holds one event row. The home side is on the left and the away side on the right, with
         * the event icon in the middle.
         */
        inner class EventViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            private var leftText: TextView = view.findViewById(AppR.id.tvEventsHomePlayer)
            private var rightText: TextView = view.findViewById(AppR.id.tvEventsAwayPlayer)

            private var leftTextOut: TextView = view.findViewById(AppR.id.tvEventsHomeSecondPlayer)
            private var rightTextOut: TextView = view.findViewById(AppR.id.tvEventsAwaySecondPlayer)

            private var txtAwayTime: TextView = view.findViewById(AppR.id.tvEventsAwayMinute)
            private var txtHomeTime: TextView = view.findViewById(AppR.id.tvEventsHomeMinute)

            private var imgEvent: AppCompatImageView = view.findViewById(AppR.id.imgEvent)

            /**
             * Holders are reused, so every text is cleared and both name colours are reset to grey
             * before the new event is drawn. Team "1" (case-insensitive) is drawn on the home
             * side. Any other team value is drawn on the away side.
             */
            fun bindTo(item: RecyclerViewItemData) {
                if (item !is EventData) return

                val event: MatchEvent = item.event

                // A blank or null playerId clears any click listener left from an earlier binding
                // of this reused row.
                val playerId = event.playerId
                if (!playerId.isNullOrBlank())
                    view.startPlayerActivity(playerId, PLAYER_EVENT)
                else
                    view.setOnClickListener(null)

                listOf(txtHomeTime, leftText, txtAwayTime, rightText, leftTextOut, rightTextOut).forEach {
                    it.text = ""
                }

                listOf(leftText, rightText).forEach {
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.grey_event_item))
                }

                when (event.type) {
                    // For goals, cards and missed penalties, a null playerName leaves that side's
                    // minute and name empty. Only the icon is set.
                    MatchEvent.EventType.PENALTY, MatchEvent.EventType.OWN_GOAL, MatchEvent.EventType.GOAL -> {
                        if (event.team.equals("1", ignoreCase = true)) {
                            if (event.playerName != null) {
                                txtHomeTime.text = "${event.minute}'"
                                leftText.text = event.playerName
                            }
                        } else {
                            if (event.playerName != null) {
                                txtAwayTime.text = "${event.minute}'"
                                rightText.text = event.playerName
                            }
                        }
                        imgEvent.setImageResource(R.drawable.ic_gol)

                    }

                    MatchEvent.EventType.RED -> {
                        if (event.team.equals("1", ignoreCase = true)) {
                            if (event.playerName != null) {
                                txtHomeTime.text = "${event.minute}'"
                                leftText.text = event.playerName
                            }
                        } else {
                            if (event.playerName != null) {
                                txtAwayTime.text = "${event.minute}'"
                                rightText.text = event.playerName
                            }
                        }
                        imgEvent.setImageResource(R.drawable.ic_red_card)

                    }

                    MatchEvent.EventType.MISSED_PENALTY -> {
                        if (event.team.equals("1", ignoreCase = true)) {
                            if (event.playerName != null) {
                                txtHomeTime.text = "${event.minute}'"
                                leftText.text = event.playerName
                            }
                        } else {
                            if (event.playerName != null) {
                                txtAwayTime.text = "${event.minute}'"
                                rightText.text = event.playerName
                            }
                        }
                        imgEvent.setImageResource(R.drawable.ic_missed_penalty)

                    }

                    // A substitution colours the incoming player green and shows the outgoing
                    // player below. Each name is wired to its own player through
                    // startPlayerActivity.
                    MatchEvent.EventType.SUBSTITUTION -> {
                        if (event.team.equals("1", ignoreCase = true)) {
                            leftText.setTextColor(ContextCompat.getColor(leftText.context, R.color.tr_green))
                            leftText.text = event.playerInName
                            leftText.startPlayerActivity(event.playerInId, PLAYER_EVENT)
                            leftTextOut.startPlayerActivity(event.playerOutId, PLAYER_EVENT)
                            leftTextOut.visibility = View.VISIBLE
                            leftTextOut.text = event.playerOutName
                        } else {
                            rightText.setTextColor(ContextCompat.getColor(rightText.context, R.color.tr_green))
                            rightText.text = event.playerInName
                            rightText.startPlayerActivity(event.playerInId, PLAYER_EVENT)
                            rightTextOut.startPlayerActivity(event.playerOutId, PLAYER_EVENT)
                            rightTextOut.visibility = View.VISIBLE
                            rightTextOut.text = event.playerOutName
                        }
                        // Unlike the other event types, the minute is shown here even when the
                        // names are null.
                        if (event.team.equals("1", ignoreCase = true)) {
                            txtHomeTime.text = "${event.minute}'"
                        } else {
                            txtAwayTime.text = "${event.minute}'"
                        }
                        imgEvent.setImageResource(R.drawable.ic_change)

                    }

                    MatchEvent.EventType.YELLOW -> {
                        if (event.team.equals("1", ignoreCase = true)) {
                            if (event.playerName != null) {
                                txtHomeTime.text = "${event.minute}'"
                                leftText.text = event.playerName
                            }
                        } else {
                            if (event.playerName != null) {
                                txtAwayTime.text = "${event.minute}'"
                                rightText.text = event.playerName
                            }
                        }
                        imgEvent.setImageResource(R.drawable.ic_yellow_card)

                    }

                    MatchEvent.EventType.SECOND_YELLOW -> {
                        if (event.team.equals("1", ignoreCase = true)) {
                            if (event.playerName != null) {
                                txtHomeTime.text = "${event.minute}'"
                                leftText.text = event.playerName
                            }
                        } else {
                            if (event.playerName != null) {
                                txtAwayTime.text = "${event.minute}'"
                                rightText.text = event.playerName
                            }
                        }
                        imgEvent.setImageResource(R.drawable.ic_double_yellow_red)

                    }
                    // An event with no type keeps the cleared texts and whatever icon the reused
                    // row had before.
                    null -> {}
                }
            }
        }

        inner class WhistleViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Wraps one MatchEvent as a row.
         */
        inner class EventData(val event: MatchEvent) : RecyclerViewItemData
        /**
         * Marks the separator row that is placed before the first-half events.
         */
        inner class FirstHalfData : RecyclerViewItemData

        /**
         * Expects events already sorted by descending minute. The separator goes before the first
         * event whose minute, truncated to a whole number, is 45 or less. The containsInstance
         * check on FirstHalfData then stops further separators. For minutes 90, 60, 30, 10 the
         * rows are 90, 60, separator, 30, 10. Events with a null minute get no separator check.
         */
        fun updateData(events: List<MatchEvent>) {
            recyclerViewItems.clear()
            events.forEach { event ->
                if (event.minute != null && event.minute!!.toFloat().toInt() <= 45 && !recyclerViewItems.containsInstance(FirstHalfData::class.java)){
                    recyclerViewItems.add(FirstHalfData())
                }
                recyclerViewItems.add(EventData(event))
            }
            // The whole list is replaced, so every row is redrawn, not just the changed ones.
            notifyDataSetChanged()
        }

        companion object {
            private const val ITEM_EVENT = 0 // the actual item
            private const val ITEM_HALF_TIME = 1 // whistle
        }
    }


    // Tıklanan takımın detayını göster
    private fun startTeamDetailActivity(team: Team) {
        // A null seasonHasKey is passed through when the fragment had no round hash key.
        startActivity(
            TeamDetailActivity.createIntent(
                activity,
                team!!.teamId,
                team!!.name,
                seasonHasKey
            )
        )
    }

    private fun sortList() {
        if (Validate.isNullOrEmpty(events)) return
        // Sorts events by descending whole minute: the comparator is rhs minus lhs, so minute 90
        // comes before minute 12. Every event needs a non-null minute that parses as a number,
        // truncated to a whole minute; "45+2" throws here. This ordering is what the half-time separator
        // logic in updateData relies on.
        Collections.sort(events) { lhs, rhs ->
            val mintue1 = rhs.minute!!.toFloat().toInt()
            // Each comparison reparses both minutes. For example "45.5" parses to 45.
            val mintue2 = lhs.minute!!.toFloat().toInt()
            val returnVal: Int
            returnVal = mintue1 - mintue2
            returnVal
        }
    }

    /**
     * Adds one progress entry under the merger name, except during a pull-to-refresh, which shows
     * its own spinner instead.
     */
    private fun showProgresses(mergerName: String?) {
        if (swipe_container?.isRefreshing == true)
            return
        APITaskManager.getInstance().addProgress(activity, mergerName)
    }

    /**
     * During a refresh it only stops the spinner and removes nothing, which mirrors
     * showProgresses. Otherwise it removes one entry, and when none remain under this merger it
     * redraws the body and header.
     */
    private fun dismissProgresses(mergerName: String?) {
        if (swipe_container?.isRefreshing == true) {
            swipe_container?.isRefreshing = false
            return
        }
        if (APITaskManager.getInstance().removeProgress(mergerName) == 0) {
            initViews()
            initMatchHeader()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class result is ignored. The layout below is the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(AppR.layout.nd_matchdetailevent, container, false)
    }

    /**
     * Fetches the match again on every resume, even when onViewCreated already drew preloaded
     * data.
     */
    override fun onResume() {
        super.onResume()
        // The list keeps its adapter across a pause, so a fresh horizontal layout manager is put
        // in place and the scroll listener sees the same instance.
        if (video_list.adapter != null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            video_list.layoutManager = layoutManager
        }

        updateData(matchId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ui definition
        next_video_icon_imageview.setColorFilter(ContextCompat.getColor(view.context, R.color.team_theme_main_color), PorterDuff.Mode.SRC_ATOP)
        previous_video_icon_imageview.setColorFilter(ContextCompat.getColor(view.context, R.color.team_theme_main_color), PorterDuff.Mode.SRC_ATOP)
        swipe_container.setColorSchemeResources(R.color.swipe_refresh_first_color, R.color.swipe_refresh_second_color, R.color.swipe_refresh_third_color, R.color.swipe_refresh_fourth_color)

        // Must exist before setVideoList runs, which can happen a few lines below through
        // initViews.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        colors.add(ContextCompat.getColor(requireContext(), R.color.graph_first))
        colors.add(ContextCompat.getColor(requireContext(), R.color.graph_second))

        // Without arguments, matchId stays null and no preloaded data is drawn. The refresh
        // listener is still installed.
        if (arguments != null) {
            matchId = requireArguments().getString(ARG_MATCH_ID)
            homeTeam = requireArguments().getString(ARG_HOME_NAME)
            awayTeam = requireArguments().getString(ARG_AWAY_NAME)
            val key: String? = requireArguments().getString(ARG_ROUND_HASH_KEY)
            if (!Validate.isNullOrEmpty(key)) {
                // Trailing empty parts are dropped. The key needs at least four parts. For example
                // "a_b_c_d_e" gives "a_b_c_d".
                val keyParts = key!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                seasonHasKey = keyParts[0] + "_" + keyParts[1] + "_" + keyParts[2] + "_" + keyParts[3]
            }

            // A MatchDetailActivity host may already have the match, so the tab can draw before
            // its own fetch in onResume returns.
            if (activity is MatchDetailActivity)
                matchDetail = (activity as MatchDetailActivity).matchDetail

            if (matchDetail != null) {
                if (matchDetail!!.liveStatistics != null)
                    statistics = matchDetail!!.liveStatistics

                if (!Validate.isNullOrEmpty(matchDetail!!.matchEvents)) {
                    events = matchDetail!!.matchEvents
                    // Sorted before drawing, because updateData's separator placement assumes
                    // descending order.
                    sortList()
                }
                // Runs before initViews, while statistics still holds only the value set above.
                // initViews then reloads statistics itself.
                initMatchHeader()
                initViews()
            }
        }

        swipe_container.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is set on before updateData, so showProgresses adds no entry and the
                // response takes the refresh path.
                if (isAdded) {
                    swipe_container?.isRefreshing = true
                    Logger.status(javaClass.simpleName + " reloaded")
                    showProgress = true
                    updateData(matchId)
                }
            }
        })
    }

    /**
     * Every reload path, whether resume, refresh, retry or fragment refresh, goes through this
     * single fetch.
     */
    private fun updateData(matchId: String?) {
        fetchMatchDetails(matchId)
    }

    /**
     * When the tab becomes visible in a TtsActivity, the mini player is moved by the banner
     * height. The view check keeps the synthetic banner container from being read before the view
     * exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && (activity is TtsActivity) && view != null) {
            (activity as TtsActivity).updateMiniPlayerOffset(fl_match_summary_banner_container.measuredHeight)
        }
    }

    override fun onFragmentVisible() {

    }

    /**
     * Retries the fetch only when isOK is true.
     */
    override fun onFailCreate(isOK: Boolean) {
        if (isOK) updateData(matchId)
    }

    override fun onRefreshFragment() {
        updateData(matchId)
    }

    companion object {

        /**
         * The progress key shared by every fetchMatchDetails call, so APITaskManager counts them
         * together.
         */
        const val fetchMatchDetailsMerger = "fetchMatchDetailsProgressMerger"
        /**
         * Passed to startPlayerActivity from each event row.
         */
        const val PLAYER_EVENT = "Maç Detay/Özet/Önemli Anlar/ Futbolcu Detay"

        var param: String? = null

        /**
         * Argument keys written by getInstance and read back in onViewCreated.
         */
        private const val ARG_MATCH_ID = "matchId"
        private const val ARG_HOME_NAME = "homeName"
        private const val ARG_AWAY_NAME = "awayName"
        private const val ARG_ROUND_HASH_KEY = "roundHashKey"

        /**
         * Every argument may be null. A null match id flows into every fetch, and a null round
         * hash key leaves seasonHasKey null.
         */
        fun getInstance(matchId: String?, homeName: String?, awayName: String?, roundHashKey: String?): MatchEventsFragment {
            val fragment = MatchEventsFragment()
            val args = Bundle()
            args.putString(ARG_MATCH_ID, matchId)
            args.putString(ARG_HOME_NAME, homeName)
            args.putString(ARG_AWAY_NAME, awayName)
            args.putString(ARG_ROUND_HASH_KEY, roundHashKey)
            fragment.arguments = args
            return fragment
        }
    }
}
