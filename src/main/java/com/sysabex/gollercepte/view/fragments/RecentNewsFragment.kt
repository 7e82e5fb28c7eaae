/*
 * Shows a paged news list alongside upcoming matches, story videos and a sticky banner ad. All
 * data comes from an activity-scoped NewsViewModel through LiveData observers that are registered
 * in onViewCreated. When the isLoading observer reports false, it either asks for the next page or
 * sends the deduplicated list to the adapter. When the adapter reports a current match, a
 * server-sent-event stream is opened for live scores, and a one-minute timer advances the live
 * match minute. The stream and the timer are torn down in onPause, onStop and onDestroyView, and a
 * "YaaniNewsFlag" preference gates whether more pages are requested.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.adapter.RecentNewsRVAdapter
import com.weltato.sysabexGollerCepte.adapter.UpcomingMatchRVAdapter
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.fixture.upcomingmatchesresponse.UpcomingMatches
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNews
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow
import com.weltato.sysabexGollerCepte.network.sse.SseConnectionController
import com.weltato.sysabexGollerCepte.network.sse.oksse.ServerSentEvent
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.Constants
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.PushDataSource
import com.sysabex.gollercepte.view.adapters.StoryVideoAdapter
import com.sysabex.gollercepte.viewmodel.NewsViewModel
import com.sysabex.widget.LoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_recent_news.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import java.util.Locale

/**
 * The fragment registers itself as the swipe-refresh, load-more, live-match, team-selection and
 * login listener, so adapters and widgets call straight back into the methods below.
 */
class RecentNewsFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    LoadMoreRecyclerView.OnLoadMoreListener, UpcomingMatchRVAdapter.OnCurrentLiveMatchOpenListener,
    RecentNewsRVAdapter.OnNewsTeamSelectionListener, StoryVideoAdapter.OnLoginClickedListener {
    companion object {
        const val TAG = "RecentNewsFragment"
        const val fetchYaaniNewsList = "fetchYaaniNewsList"
        const val fetchNewsProgressMerger = "fetchNewsProgressMerger"
        const val KEY_AD_CONFIG_CHANGE = "keyAdConfigChanged"

        /**
         * This flag lives in the companion object and is therefore shared by every instance; when
         * it is true, onResume resets paging and refetches, and newsSourceSelected sets it back to
         * false.
         */
        var sourceSelectionFlag = false
        fun newInstance(): RecentNewsFragment = RecentNewsFragment()

        const val KEY_MULTIPLE_TEAM = "keyMultipleTeamSettingsChanged"
    }
    /**
     * Holds the page number sent with each news request; it starts at 1, and each onLoadMore adds
     * one, so after two load-more calls page 3 is requested, while onRefresh and
     * newsSourceSelected reset it to 1.
     */
    private var pageCount = 1
    private var mModel: NewsViewModel? = null
    private var gson: Gson? = null
    private var mRecentNewsRVAdapter: RecentNewsRVAdapter? = null
    /**
     * Holds the handle of the currently open stream; unregisterSse closes it but does not clear
     * the field.
     */
    private var sse: ServerSentEvent? = null
    private var upcomingMatches: UpcomingMatches? = null
    /**
     * Holds the last raw list delivered by yaaniNewsList; it may hold duplicates, which are
     * removed by url only when the list is rendered.
     */
    private var yaaniNewsListAdap: ArrayList<YaaniNews>? = null
    /**
     * Blocks a second stream from being opened; it is set before connecting and cleared only in
     * the onClosed callback.
     */
    private var isSseRegistered = false
    private var isTimerStarted = false
    private var bannerCount = 0
    private var storyVideos: List<StoryVideoRow?>? = null

    /**SSE Trial Count*/
    private var sseTrialCount = 0
    /**
     * Set in onRetryError and consumed in onClosed, which then refetches upcoming matches over the
     * regular request.
     */
    private var isOnRetryError = false

    override fun onFailCreate(isOK: Boolean) {}

    // Asks the main activity to re-check the login state after a short delay
    private fun checkLoginState() {
        // After a one-second delay, the coroutine checks that it is still active and that the
        // activity is a MainActivity that is not finishing before asking it to re-check login.
        GlobalScope.launch {
            delay(1000)
            if (isActive) {
                val mainActivity = activity
                if (mainActivity is MainActivity && !mainActivity.isFinishing) {
                    mainActivity.checkLoginState()
                }
            }
        }
    }

    private fun fetchYaaniNews() {
        val teamName =
            GollerCepteBaseApp.getInstance().globals.teamNameShort.lowercase(Locale.getDefault())
        // The news source comes from the "newsTeam" preference and falls back to the lowercased
        // short team name.
        val sourceList = PrefsEncrypted.getString(
            "newsTeam",
            teamName
        )
        // The non-null assertion requires that onCreate already obtained the view model from an
        // attached activity.
        mModel!!.fetchYaaniNewsList(sourceList, pageCount)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment is passed twice because the adapter takes both the live-match and the
        // team-selection listener.
        mRecentNewsRVAdapter = RecentNewsRVAdapter(this, this)
        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_recent_news?.layoutManager = layoutManager
        rv_recent_news?.adapter = mRecentNewsRVAdapter
        rv_recent_news?.setOnLoadMoreListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so every fragment of that activity that asks
        // for NewsViewModel gets the same instance.
        mModel = activity?.run {
            ViewModelProvider(this, ViewModelFactory.getInstance())
                .get(NewsViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_recent_news, container, false)
    }

    override fun onCurrentMatchOpen(currentMatch: DailyMatch) {
        registerSseUpcomingMatches(currentMatch)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterSse()
    }

    override fun onLoadMore() {
        // Paging runs only while the preference is false, so setting it to true stops further page
        // requests.
        if (!PrefsEncrypted.getBoolean("YaaniNewsFlag", false)) {
            pageCount += 1
            fetchYaaniNews()
        }
    }

    override fun onLoginClicked() {
        AccountAccessManager.startLogin(requireActivity())
        checkLoginState()
    }

    override fun onNewsTeamSelection() {
        onRefresh()
    }

    override fun onPause() {
        super.onPause()
        unregisterSse()
    }

    /**
     * Clears the paging stop flag, returns to page 1, reloads news and upcoming matches, and
     * refreshes the unread inbox count when hosted by MainActivity.
     */
    override fun onRefresh() {
        rv_recent_news?.resetPrevItem()
        PrefsEncrypted.putBoolean("YaaniNewsFlag", false)
        pageCount = 1

        fetchYaaniNews()
        mModel?.getUpcomingMatches()
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).pushViewModel.fetchInboxCount(
                PushDataSource.PushStatus.UNREAD)
        }
    }

    override fun onResume() {
        super.onResume()
        if (sourceSelectionFlag) {
            newsSourceSelected()
            fetchYaaniNews()
        }
        if (activity != null) {
            mModel?.getUpcomingMatches()
            // The ad-config-change preference is handled once here: the banner is reloaded and the
            // key is removed so the next resume skips it.
            if (PrefsEncrypted.getBoolean(KEY_AD_CONFIG_CHANGE, false)) {
                loadBanner()
                PrefsEncrypted.remove(KEY_AD_CONFIG_CHANGE)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterSse()
    }

    fun newsSourceSelected() {
        val widgetFlag = false
        PrefsEncrypted.putBoolean("YaaniNewsFlag", widgetFlag)
        pageCount = 1
        sourceSelectionFlag = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_container.setColorSchemeResources(
            com.sysabex.resourcemodule.R.color.swipe_refresh_first_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_second_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_third_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_fourth_color
        )
        // The flag is cleared on every view creation so that paging can start again for the new
        // view.
        PrefsEncrypted.putBoolean("YaaniNewsFlag", false)
        swipe_container.setOnRefreshListener(this)
        viewLifecycleOwner.let { lifecycleOwner ->
            mModel?.run {
                yaaniNewsList.observe(lifecycleOwner) { newsList ->
                    if (newsList != null) {
                        // A swipe refresh only needs its spinner stopped; any other load also has
                        // its task progress removed through APITaskManager.
                        if (swipe_container != null && swipe_container?.isRefreshing == true) {
                            swipe_container?.isRefreshing = false
                        } else {
                            dismissProgresses(fetchYaaniNewsList)
                        }
                        yaaniNewsListAdap = newsList
                        bannerCount = AdvertisementManager.getInstance().getBannerCountForList("ad.bannerNewsList", newsList.size)
                        rv_recent_news?.onLoadMoreComplete()
                    }
                }
                val storyAdapter = StoryVideoAdapter(null, this@RecentNewsFragment)
                rv_story.adapter = storyAdapter
                storyVideosLiveData.observe(lifecycleOwner) { stories ->
                    storyVideos = stories
                    storyAdapter.setMatches(stories?.filterNotNull()?.toTypedArray())
                }
                // Requests the story videos once per view creation, with no argument.
                getStoryVideos(null)
                upcomingMatchesLiveData.observe(lifecycleOwner) { matches ->
                    if (matches != null) {
                        upcomingMatches = matches
                    }
                }
                // When loading finishes, the code requests the next page instead of rendering if
                // paging is allowed and the list is missing, has fewer than 4 items, or newsLoad
                // is true. For example, a first page of 3 items leads to page 2 before anything is
                // drawn.
                isLoading.observe(lifecycleOwner) { isLoading ->
                    if (isLoading) {
                        showProgress()
                    } else {
                        if (!PrefsEncrypted.getBoolean("YaaniNewsFlag", false) && (yaaniNewsListAdap == null || yaaniNewsListAdap!!.size < 4 || newsLoad.value == true)) {
                            onLoadMore()
                        } else {

                            var yaaniNewsList: ArrayList<YaaniNews>? = null

                            if (yaaniNewsListAdap != null) {
                                // distinctBy keeps the first item for each url, and all entries
                                // with a null url collapse into one.
                                yaaniNewsList = yaaniNewsListAdap!!.let { newsList ->
                                    newsList.distinctBy {
                                        it?.url
                                    }
                                } as? ArrayList<YaaniNews>
                            }

                            mRecentNewsRVAdapter?.updateData(upcomingMatches,
                                yaaniNewsList)
                            // A missing or empty list clears both backgrounds and shows the
                            // no-data view; otherwise the list colors are restored and the view is
                            // hidden.
                            if (yaaniNewsListAdap == null || yaaniNewsListAdap!!.size == 0) {
                                swipe_container.setBackgroundColor(0)
                                rv_recent_news.setBackgroundColor(0)
                                item_nodata.visibility = View.VISIBLE
                            } else {
                                swipe_container.setBackgroundColor(resources.getColor(com.sysabex.resourcemodule.R.color.tr_white))
                                rv_recent_news.setBackgroundColor(resources.getColor(com.sysabex.resourcemodule.R.color.white))
                                item_nodata.visibility = View.GONE
                            }
                            dismissProgress()
                        }
                    }
                }
            }
        }
        // The first page is fetched after the observers are registered, so its result reaches
        // them.
        fetchYaaniNews()
        loadBanner()
    }

    private fun dismissProgresses(taskId: String) {
        if (swipe_container != null && swipe_container?.isRefreshing == true) swipe_container?.isRefreshing =
            false
        // Removes the progress entry recorded under the given task id in APITaskManager.
        APITaskManager.getInstance().removeProgress(taskId)
    }

    private fun loadBanner() {
        // The mini player offset is reset to 0 before the ad loads and is set to the banner
        // container's measured height in the completion callback.
        if (activity is TtsActivity) {
            (activity as TtsActivity).updateMiniPlayerOffset(0)
        }
        AdvertisementManager.getInstance()
            .showSingleBannerAd("ad.bannerNewsSticky",
                activity,
                flRecentNewsBannerContainer) {
                if (activity is TtsActivity) {
                    (activity as TtsActivity).updateMiniPlayerOffset(
                        flRecentNewsBannerContainer.measuredHeight
                    )
                }
            }
    }

    private fun registerSseUpcomingMatches(dailyMatch: DailyMatch) {
        // The guards run in order: an existing stream wins, a match without an id tears down any
        // stream and timer, and a non-streamable match is ignored.
        if (isSseRegistered) {
            return
        }
        if (dailyMatch.matchId == null) {
            unregisterSse()
            stopTimer()
            return
        }

        if (!dailyMatch.isStreamable){
            return
        }

        if (gson == null) gson = Gson()
        isSseRegistered = true


        // The minute timer starts only once per registration, so several matches opening do not
        // stack several timers.
        if (!isTimerStarted) {
            startUpdateTimer()
            isTimerStarted = true
        }

        // The stream URL is the stream base URL followed by the fixture-by-id path and the match
        // id.
        sse = SseConnectionController.connectSse(Constants.STREAM_BASE_URL + "fixture-stream/match-by-id/" + dailyMatch.matchId,
            object : ServerSentEvent.Listener {
                override fun onOpen(sse: ServerSentEvent, response: Response) {
                    Logger.d("onOpen: ", TAG)
                }

                override fun onMessage(
                    sse: ServerSentEvent?,
                    id: String?, event: String?,
                    message: String?
                ) {
                    sseTrialCount = 0

                    // Parsing runs on the UI thread; an id of 0 is ignored, and parse errors or a
                    // non-numeric id throw and are caught below.
                    activity?.runOnUiThread {
                        try {
                            val updatedMatch: DailyMatch = gson!!.fromJson(message, DailyMatch::class.java)
                            Logger.d("Upcomming Match Stream onMessage: $message", TAG)
                            if (updatedMatch.matchId!!.toLong() == 0L) return@runOnUiThread

                            // Scores and status are copied into the first live match, and then the
                            // whole upcoming-matches object is pushed to the adapter.
                            updateCurrentMatch(updatedMatch)

                            if (upcomingMatches != null) {
                                mRecentNewsRVAdapter?.setUpcomingMatches(upcomingMatches!!)
                            }
                            if (dailyMatch.isCompleted) {
                                unregisterSse()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onComment(sse: ServerSentEvent, comment: String) {
                    Logger.d("onComment: ", TAG)
                }

                override fun onPreRetry(sse: ServerSentEvent, originalRequest: Request): Request? {
                    Logger.d("onPreRetry: ", TAG)
                    return null
                }

                override fun onRetryTime(sse: ServerSentEvent, milliseconds: Long): Boolean {
                    Logger.d("onRetryTime: ", TAG)
                    return false

                }

                override fun onRetryError(
                    sse: ServerSentEvent,
                    throwable: Throwable,
                    response: Response?
                ): Boolean {
                    Logger.d("onRetryError: ", TAG)

                    // The counter grows while it is at most 4, so at most five errors are counted,
                    // and the log shows 4 down to 0 remaining attempts; false is returned either
                    // way.
                    if (sseTrialCount <= 4){
                        sseTrialCount++
                        Logger.d("onRetryError: " + (5 - sseTrialCount) + " kez daha dene", TAG)
                        isOnRetryError = true
                    }

                    return false
                }

                override fun onClosed(sse: ServerSentEvent) {
                    Logger.d("onClosed: ", TAG)

                    // After a retry error, upcoming matches are refetched over the regular
                    // request, and clearing isSseRegistered lets the next onCurrentMatchOpen
                    // connect again.
                    if (isOnRetryError){
                        mModel?.getUpcomingMatches()
                        isOnRetryError = false
                    }

                    isSseRegistered = false
                }
            })

    }

    private fun startUpdateTimer() {
        // The 60000 ms post fires only once; updateRemainingTime posts it again on each tick,
        // which makes it repeat.
        handler.postDelayed(updateRemainingTimeRunnable, 60000) // 1 dakika
    }

    private fun stopTimer() {
        // The flag is reset so that the next registration can start the timer again.
        isTimerStarted = false
        handler.removeCallbacks(updateRemainingTimeRunnable)
    }

    private fun unregisterSse() {
        // Closing the stream does not clear isSseRegistered here; that happens in the listener's
        // onClosed.
        if (sse != null) {
            sse!!.close()
        }
        stopTimer()
    }

    private fun updateCurrentMatch(match: DailyMatch) {
        // Only the first live match is updated, and nothing happens when there are no live
        // matches.
        if (upcomingMatches == null || upcomingMatches!!.liveMatches.isNullOrEmpty()) {
            return
        }
        upcomingMatches!!.liveMatches?.get(0).apply {
            this?.scores = match.scores
            this?.status = match.status
        }

    }

    private fun updateRemainingTime() {
        if (upcomingMatches == null || upcomingMatches!!.liveMatches.isNullOrEmpty()) {
            return
        }

        // Each tick adds one minute, for example 45 to 46; a null minute value throws because of
        // the non-null assertion.
        upcomingMatches?.liveMatches?.get(0)?.minutes = upcomingMatches?.liveMatches?.get(0)?.minutes!! + 1

        mRecentNewsRVAdapter?.setUpcomingMatches(upcomingMatches!!)
        startUpdateTimer()
    }

    /**
     * The runnable is kept in a field so that removeCallbacks in stopTimer targets the same
     * instance that was posted.
     */
    private val updateRemainingTimeRunnable = Runnable {
        updateRemainingTime()
    }
}
