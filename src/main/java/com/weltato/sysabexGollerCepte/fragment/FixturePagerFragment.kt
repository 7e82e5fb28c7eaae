/*
 * Shows one fixture round in a RecyclerView, with regular and derby matches each grouped by day.
 * Matches arrive either as a ready list through newInstance or from getMatches using roundHashKey.
 * A successful fetch stores the response in fixtureMatches and moves derbies into derbyMatches.
 * initViews then groups both lists by date and hands them to MatchesAdapter. Resume,
 * pull-to-refresh, save and a returning notification request all trigger the fetch again, and two
 * progress task ids are shown and dismissed around the request and the drawing step.
 */
package com.weltato.sysabexGollerCepte.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.data.PushDataSource
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.view.adapters.MatchesAdapter
import com.sysabex.gollercepte.view.fragments.BaseNotificationDialogFragment
import com.sysabex.gollercepte.view.fragments.NotificationRegisterFragment
import com.sysabex.utils.checkLastClickTime
import java.util.LinkedHashMap
import java.util.TreeMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FixturePagerFragment : BaseNotificationDialogFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * After a successful fetch with matches this holds only the non-derby ones, because the
     * derbies are removed from it.
     */
    var fixtureMatches: ArrayList<DailyMatch>? = null
    val matchDetailProgressMerger = "fetch_match_detail_progress_merger_tag"
    val mainProgressMerger = "mainFixtureMerger"
    /**
     * Key passed to getMatches; onRefresh refetches only when Validate.isNullOrEmpty does not
     * report it as empty.
     */
    var roundHashKey: String? = null
    var isPastWeekFixture = false
    /**
     * Cleared and refilled only when a response holds matches, so an empty response leaves the
     * earlier derbies in place.
     */
    var derbyMatches: ArrayList<DailyMatch> = ArrayList()

    /**
     * Stops the swipe spinner if it is running, then removes the progress registered under taskId;
     * both network callbacks call it.
     */
    private fun dismissProgresses(taskId: String) {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing == true) {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing= false
        }
        APITaskManager.getInstance().removeProgress(taskId)
    }

    private fun fetchWeeklyMatches() {
        // No progress is added while the swipe spinner is already active; see setShowProgresses.
        setShowProgresses(matchDetailProgressMerger)
        val service: FixtureService =
            ServiceGenerator.createService(FixtureService::class.java)
        service.getMatches(roundHashKey)
            .enqueue(object : Callback<ArrayList<DailyMatch>?> {
                override fun onFailure(call: Call<ArrayList<DailyMatch>?>, t: Throwable) {
                    // initViews, which normally dismisses the main progress, is not reached on
                    // failure, so both ids are cleared here.
                    dismissProgresses(matchDetailProgressMerger)
                    dismissProgresses(mainProgressMerger)
                }

                override fun onResponse(
                    call: Call<ArrayList<DailyMatch>?>,
                    response: Response<ArrayList<DailyMatch>?>
                ) {
                    // An unsuccessful or bodiless response leaves fixtureMatches unchanged and
                    // only dismisses the detail progress.
                    if (response.isSuccessful && response.body() != null) {
                        fixtureMatches = response.body()
                        if (!fixtureMatches?.isEmpty()!!) {
                            derbyMatches.clear()
                            // Example: a response of five matches with two flagged isDerbyMatch
                            // leaves three in fixtureMatches and two in derbyMatches.
                            for (match: DailyMatch in fixtureMatches!!) if (match.isDerbyMatch == true) derbyMatches.add(
                                match
                            )
                            if (!derbyMatches.isEmpty()) fixtureMatches!!.removeAll(derbyMatches)
                        }
                        // initViews runs here only when registeredMatchTags is already set;
                        // otherwise fetchRegisteredPushTagsOnRemote is called instead.
                        if (registeredMatchTags != null) initViews() else fetchRegisteredPushTagsOnRemote()
                    }
                    dismissProgresses(matchDetailProgressMerger)
                }
            })
    }

    // Groups matches by the date part of their start date, sorted by date key
    private fun matchesByDate(matches: List<DailyMatch>): LinkedHashMap<String, ArrayList<DailyMatch>> {
        val result: LinkedHashMap<String, ArrayList<DailyMatch>> = LinkedHashMap()
        for (dailyMatch: DailyMatch in matches) {
            val startDate: String? = dailyMatch.startDate
            // A null startDate throws here; the text before the first space becomes the key, so
            // matches whose start dates share that prefix land in one list.
            val split: List<String> = startDate?.split(" ")!!
            val dateOnly: String = split[0]
            if (!result.containsKey(dateOnly)) result[dateOnly] = ArrayList<DailyMatch>()
            // Every key is compared ignoring case, so a key that differs from dateOnly only in
            // letter case also receives the match.
            for ((key, value) in result) if (key.equals(dateOnly, ignoreCase = true)) value.add(dailyMatch)
        }
        // TreeMap orders the keys by natural String order, and copying them back into the cleared
        // LinkedHashMap keeps that order, so days come out chronologically only if the date text
        // sorts that way.
        val sorted = TreeMap(result)
        result.clear()
        result.putAll(sorted)
        return result
    }

    private fun setShowProgresses(taskId: String) {
        // Skipped when there is no activity, when it is finishing, or when the swipe spinner
        // already shows progress, so a pull-to-refresh does not also add the APITaskManager
        // progress.
        if (activity != null && !requireActivity().isFinishing
            && view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing != true
        ) APITaskManager.getInstance().addProgress(activity, taskId)
    }

    /**
     * The match request is enqueued and fetchRegisteredPushTagsOnRemote is called right away,
     * without waiting for the match response.
     */
    private fun updateMatches() {
        fetchWeeklyMatches()
        fetchRegisteredPushTagsOnRemote()
    }

    fun initViews() {
        // While fixtureMatches is null or empty, or the view is gone, nothing is drawn, but the
        // main progress is still dismissed below.
        if (!Validate.isNullOrEmpty(fixtureMatches) && view != null) {
            if (context == null) return
            val datasource: LinkedHashMap<String, ArrayList<DailyMatch>> = matchesByDate(fixtureMatches!!)
            val derbyData: LinkedHashMap<String, ArrayList<DailyMatch>> = matchesByDate(derbyMatches)
            // The decorator is added only when there are derbies and the list has no decoration
            // yet, so repeated calls do not stack decorations.
            if (!derbyData.isEmpty() && view!!.findViewById<RecyclerView>(
                    R.id.rv_matches
                ).itemDecorationCount == 0
            ) {
                val manager = AdvertisementManager.getInstance()
                val isEnabled = manager.isEnabled("ad.bannerNewsList")
                val bannerOffset = manager.getBannerListOffset("ad.bannerNewsList")
                // Uses the derby bottom padding negated; the second argument is 1 only when the
                // news-list banner is enabled at offset 0, and 0 otherwise.
                view!!.findViewById<RecyclerView>(R.id.rv_matches)!!.addItemDecoration(
                    VerticalSpaceSingleItemDecorator(
                        -1 * resources.getDimensionPixelSize(R.dimen.derby_bottom_padding),
                        if (isEnabled && bannerOffset == 0) 1 else 0
                    )
                )
            }
            (view!!.findViewById<RecyclerView>(R.id.rv_matches)!!.adapter!! as MatchesAdapter).updateData(
                datasource,
                derbyData,
                isPastWeekFixture
            )
        }
        dismissProgresses(mainProgressMerger)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the notification request code reloads both the matches and the push tags.
        if (requestCode == REQUEST_NOTIFICATION) {
            fetchWeeklyMatches()
            fetchRegisteredPushTagsOnRemote()
        }
    }

    /**
     * Reloads the matches only, not the push tags.
     */
    override fun onBottomSheetCancel() {
        fetchWeeklyMatches()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_fixture_pager, container, false)
        inflater.inflate(R.layout.tv_footer_shadow, container, false).layoutParams =
            AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return view
    }

    override fun onFailCreate(isOK: Boolean) {
        dismissProgresses(mainProgressMerger)
    }

    override fun onPushSuccess() {
        super.onPushSuccess()
        // Redraws only when a match list exists, since initViews needs one.
        if (fixtureMatches != null) initViews()
    }

    override fun onRefresh() {
        if (!Validate.isNullOrEmpty(roundHashKey)) {
            updateMatches()
            // The unread inbox count is fetched only when the host activity is MainActivity.
            if (activity != null && activity is MainActivity) (activity as MainActivity?)!!.pushViewModel.fetchInboxCount(
                PushDataSource.PushStatus.UNREAD
            )
        }
    }

    override fun onRefreshFragment() {
        fetchWeeklyMatches()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new fetch of matches and tags.
        updateMatches()
    }

    override fun onSaveClick() {
        updateMatches()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_container).setColorSchemeResources(
            R.color.swipe_refresh_first_color,
            R.color.swipe_refresh_second_color,
            R.color.swipe_refresh_third_color,
            R.color.swipe_refresh_fourth_color
        )
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_container).setOnRefreshListener(this)
        // The list uses a vertical, non-reversed layout, and its adapter is created here, so
        // initViews can cast it to MatchesAdapter.
        val rv: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_matches)
        rv.layoutManager = LinearLayoutManager(
            rv.context, LinearLayoutManager.VERTICAL, false
        )
        val adapter = MatchesAdapter(
            "ad.bannerFixture",
            object : MatchesAdapter.MatchesAdapterClickListener {
                override fun onMatchClicked(item: DailyMatch) {
                    checkLastClickTime(500)
                    MatchDetailActivity.startNewIntent(
                        rv.context,
                        item,
                        "Fikst\u00fcr Puan/Fikst\u00fcr"
                    )
                }

                override fun onNotificationClicked(item: DailyMatch) {
                    // The tag key is "2_" + matchId + "_", so matchId 42 gives "2_42_". A
                    // registered tag is removed and onNotificationCancel is called; otherwise the
                    // registration sheet is shown.
                    if (PushNotificationManager.checkIfTagRegistered("2_${item.matchId}_")) {

                        PushNotificationManager.removeTag(view?.findViewById<RecyclerView>(R.id.rv_matches)!!.context, "2_${item.matchId}_")
                        onNotificationCancel()
                    } else NotificationRegisterFragment.getInstance(item)
                        .show(
                            childFragmentManager,
                            "no"
                        )
                }
            })
        rv.adapter = adapter
    }

    companion object {
        /**
         * Request code checked in onActivityResult.
         */
        const val REQUEST_NOTIFICATION = 9

        /**
         * Copies the given list into a new ArrayList, and a null list gives an empty one; derbies
         * are not split out here, and roundHashKey stays null.
         */
        fun newInstance(matchs: List<DailyMatch>?): FixturePagerFragment {
            val args = FixturePagerFragment()
            val tempMatches = ArrayList<DailyMatch>()
            if (matchs != null) tempMatches.addAll(matchs)
            args.fixtureMatches = tempMatches
            return args
        }

        /**
         * Builds a fragment that loads its matches by round key; fixtureMatches stays null until
         * the first successful response.
         */
        fun newInstance(roundHashKey: String?, isPastWeekFixture: Boolean): FixturePagerFragment {
            val args = FixturePagerFragment()
            args.roundHashKey = roundHashKey
            args.isPastWeekFixture = isPastWeekFixture
            return args
        }
    }
}
