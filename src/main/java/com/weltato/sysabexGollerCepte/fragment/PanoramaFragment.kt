/*
 * Shows the goal-scoring and assist leaderboards for one league season and lets the user switch
 * league. Visibility, the league chooser's result and pull-to-refresh all set seasonHashKey and
 * then start two parallel Retrofit calls, one for goals and one for assists. Each callback marks
 * its call finished and calls prepareListData, which builds the list and the views only once both
 * flags are set. A separate call loads the tournaments for the chooser and, if asked, picks the
 * first league's first season and stage as the default. Each call shows a progress under its own
 * task ID unless the swipe indicator is already spinning.
 */
package com.weltato.sysabexGollerCepte.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.adapter.PanoramaAdapter
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fonttextview.LatoView
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.panoramaresponse.LeadershipPlayerResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.panoramaresponse.PanoramaData
import com.weltato.sysabexGollerCepte.network.services.fixture.tournamentsreponse.Tournament
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.LeagueListActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PanoramaFragment : BaseFragment(), FragmentVisibilityListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in init when the fragment is constructed, so every fetch method can use it at once.
     */
    @JvmField
    val fixtureService: FixtureService

    /**
     * Rebuilt by prepareListData; holds at most two entries, goals first and then assists.
     */
    @JvmField
    val panoramaData: ArrayList<PanoramaData> = ArrayList()

    /**
     * The tournaments from the last successful fetchLeagues call; they are passed to the chooser
     * screen and read by setLeagueSpinner.
     */
    @JvmField
    var leagues: List<Tournament>? = null
    /**
     * Holds the season part of a stage key, for example "X_Y_Z" becomes "X_Y" after
     * substringBeforeLast("_").
     */
    @JvmField
    var seasonHashKey: String? = null

    @JvmField
    var assistKings: ArrayList<LeadershipPlayerResponse>? = null
    /**
     * Set by either callback of the assist call, whether it succeeded or failed, so a failed call
     * still lets the other list be shown.
     */
    @JvmField
    var assistKingsServiceCallFinished = false
    @JvmField
    var goalKings: ArrayList<LeadershipPlayerResponse>? = null
    @JvmField
    var goalKingsServiceCallFinished = false
    /**
     * Set after the first fetchLeagues started from onFragmentVisible, so later visits reuse the
     * cached leagues instead of fetching them again.
     */
    @JvmField
    var firstTimeLoadCompleted = false

    init {
        fixtureService = ServiceGenerator.createService(FixtureService::class.java)
    }

    /**
     * Refetches only the two leaderboards for the current season; the league list is not reloaded.
     */
    override fun onRefresh() {
        try {
            fetchGoalLeadership(seasonHashKey)
            fetchAssistLeadership(seasonHashKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A league already chosen in MainActivity wins over the default first league. Its stage key is
     * cut to the season key, and a title such as "Lig - Etap" is cut to "Lig" for the button.
     */
    override fun onFragmentVisible() {
        val activity = activity
        if (activity is MainActivity) {
            if (!activity.currentLeagueShortName.isNullOrEmpty()
                    && !activity.currentLeagueTitle.isNullOrEmpty()) {
                seasonHashKey = activity.currentLeagueStageHashKey!!.substringBeforeLast("_")
                setLeagueName(activity.currentLeagueTitle!!.substringBeforeLast(" - "))
                fetchGoalLeadership(seasonHashKey)
                fetchAssistLeadership(seasonHashKey)
                // Passing false loads the chooser's list without letting setLeagueSpinner replace
                // the league taken from the activity.
                fetchLeagues(false)
                return
            }
        }
        // Without a league from the activity, the cached leagues are reused if present; otherwise
        // they are fetched and the default is picked when they arrive.
        if (firstTimeLoadCompleted && !leagues.isNullOrEmpty()) {
            setLeagueSpinner()
        } else {
            fetchLeagues()
            firstTimeLoadCompleted = true
        }
    }

    override fun onFailCreate(isOK: Boolean) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.panorama, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeRefreshLayout = getView()?.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout?
        swipeRefreshLayout?.setColorSchemeResources(R.color.swipe_refresh_first_color, R.color.swipe_refresh_second_color, R.color.swipe_refresh_third_color, R.color.swipe_refresh_fourth_color)
        val leagueChooser = getView()?.findViewById<View>(R.id.spinner_sort) as Button?
        leagueChooser?.setOnClickListener { v -> startActivityForResult(LeagueListActivity.createIntent(v.context, false, leagues), 12) }
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    /**
     * Reads the "season", "leagueName" and "shortName" extras, reloads both leaderboards and
     * writes the full stage key back to MainActivity. onFragmentVisible then restores the same
     * league on the next visit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12) {
            if (data != null && data.extras != null) {
                val newSeasonKey = data.extras!!.getString("season")
                seasonHashKey = newSeasonKey?.substringBeforeLast("_")
                val newLeagueName = data.extras!!.getString("leagueName")
                val newShortName = data.extras!!.getString("shortName")
                fetchGoalLeadership(seasonHashKey)
                fetchAssistLeadership(seasonHashKey)
                setLeagueName(newLeagueName)
                val activity = activity
                if (activity is MainActivity) {
                    activity.currentLeagueStageHashKey = newSeasonKey
                    activity.currentLeagueTitle = newLeagueName
                    activity.currentLeagueShortName = newShortName
                }
            }
        }
    }

    /**
     * Goals and assists use separate task IDs, so each call's progress is removed on its own.
     */
    private fun fetchGoalLeadership(seasonHashKey: String?) {
        setShowProgresses(fetchGoalLeadershipMerger)
        val call = fixtureService.getGoalLeadership(seasonHashKey)
        call.enqueue(object : Callback<ArrayList<LeadershipPlayerResponse>> {
            override fun onFailure(call: Call<ArrayList<LeadershipPlayerResponse>>, t: Throwable) {
                goalKingsServiceCallFinished = true
                prepareListData()
                dismissProgresses(fetchGoalLeadershipMerger)
            }

            override fun onResponse(call: Call<ArrayList<LeadershipPlayerResponse>>, response: Response<ArrayList<LeadershipPlayerResponse>>) {
                goalKingsServiceCallFinished = true
                // On an error or empty body goalKings keeps its earlier value, which
                // prepareListData then uses.
                if (response.isSuccessful && response.body() != null) {
                    goalKings = response.body()
                }
                prepareListData()
                dismissProgresses(fetchGoalLeadershipMerger)
            }
        })
    }

    private fun fetchAssistLeadership(seasonHashKey: String?) {
        setShowProgresses(fetchAssistLeadershipMerger)
        val call = fixtureService.getAssistLeadership(seasonHashKey)
        call.enqueue(object : Callback<ArrayList<LeadershipPlayerResponse>> {
            override fun onFailure(call: Call<ArrayList<LeadershipPlayerResponse>>, t: Throwable) {
                assistKingsServiceCallFinished = true
                prepareListData()
                dismissProgresses(fetchAssistLeadershipMerger)
            }

            override fun onResponse(call: Call<ArrayList<LeadershipPlayerResponse>>, response: Response<ArrayList<LeadershipPlayerResponse>>) {
                assistKingsServiceCallFinished = true
                if (response.isSuccessful && response.body() != null) {
                    assistKings = response.body()
                }
                prepareListData()
                dismissProgresses(fetchAssistLeadershipMerger)
            }
        })
    }

    /**
     * If setSpinner is true and leagues arrive, setLeagueSpinner chooses a default league and
     * fetches its leaderboards.
     */
    private fun fetchLeagues(setSpinner: Boolean = true) {
        setShowProgresses(fetchLeaguesMerger)
        val call = fixtureService.getAllTournaments()
        call.enqueue(object : Callback<ArrayList<Tournament>> {
            // On failure leagues stays as it was and the chooser button is not made visible here.
            override fun onFailure(call: Call<ArrayList<Tournament>>, throwable: Throwable) {
                dismissProgresses(fetchLeaguesMerger)
            }

            override fun onResponse(call: Call<ArrayList<Tournament>>, response: Response<ArrayList<Tournament>>) {
                if (response.body() != null) {
                    leagues = response.body()
                    (view?.findViewById<View>(R.id.spinner_sort) as Button?)?.visibility = View.VISIBLE
                    if (setSpinner && !leagues.isNullOrEmpty()) setLeagueSpinner()
                }
                dismissProgresses(fetchLeaguesMerger)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Each PanoramaData becomes one inflated block. The container is emptied first so that
        // repeated rebuilds do not stack duplicate blocks.
        if (panoramaData.isNotEmpty()) {
            (getView()?.findViewById<View>(R.id.null_list_placeholder) as RelativeLayout?)?.visibility = LinearLayout.GONE
            (getView()?.findViewById<View>(R.id.panorama_cont) as LinearLayout?)?.visibility = LinearLayout.VISIBLE
            getView()?.findViewById<View>(R.id.shadow)?.visibility = View.VISIBLE
            (getView()?.findViewById<View>(R.id.panorama_cont) as LinearLayout?)?.removeAllViews()
            for (data in panoramaData) {
                val view = context?.let { LayoutInflater.from(it) }
                        ?.inflate(R.layout.panorama_container, null)
                val headTitle = view?.findViewById<View>(R.id.panorama_head_title) as LatoView?
                headTitle?.text = data.titleName
                val playerProperty = view?.findViewById<View>(R.id.panorama_item_goal_asist) as LatoView?
                playerProperty?.text = data.columnName + " Sayısı"
                val listView = view?.findViewById<View>(R.id.panoama_listview) as RecyclerView?
                listView?.adapter = PanoramaAdapter(data.leadershipData)
                listView?.setHasFixedSize(false)
                listView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // Nested scrolling is off so the outer layout scrolls the whole page rather than
                // each list on its own.
                listView?.isNestedScrollingEnabled = false
                if (view != null) {
                    (getView()?.findViewById<View>(R.id.panorama_cont) as LinearLayout?)?.addView(view)
                }
            }
        } else {
            (getView()?.findViewById<View>(R.id.panorama_cont) as LinearLayout?)?.visibility = LinearLayout.GONE
            getView()?.findViewById<View>(R.id.shadow)?.visibility = View.GONE
            (getView()?.findViewById<View>(R.id.null_list_placeholder) as RelativeLayout?)?.visibility = LinearLayout.VISIBLE
        }
    }

    /**
     * Clearing first means a rebuild never keeps entries from an earlier season.
     */
    private fun prepareListData() {
        panoramaData.clear()

        // The views are left as they are until both calls have finished; when both lists are
        // null or empty, initViews shows the placeholder.
        if (!assistKingsServiceCallFinished || !goalKingsServiceCallFinished) {
            return
        }
        if (!Validate.isNullOrEmpty(goalKings)) {
            panoramaData.add(PanoramaData("Gol Kralığı", "Gol", "", goalKings))
        }
        if (!Validate.isNullOrEmpty(assistKings)) {
            panoramaData.add(PanoramaData("Asist Kralığı", "Asist", "", assistKings))
        }

        initViews()
    }

    private fun setLeagueName(title: String?) {
        (getView()?.findViewById<View>(R.id.spinner_sort) as Button?)?.text = title
    }

    /**
     * Picks the first league, its first season and that season's first stage, but only if that
     * stage has a non-empty name.
     */
    private fun setLeagueSpinner() {
        if (!Validate.isNullOrEmpty(leagues)) {
            if (leagues!![0].seasons != null && leagues!![0].seasons!!.isNotEmpty()
                    && leagues!![0].seasons!![0].stages != null
                    && leagues!![0].seasons!![0].stages!!.isNotEmpty()
                    && !Validate.isNullOrEmpty(leagues!![0].seasons!![0].stages!![0].name)) {
                val leagueShortName = leagues!![0].shortName
                val leagueStageName = leagues!![0].seasons!![0].stages!![0].name!!
                var leagueName = leagues!![0].seasons!![0].name!!
                // A season name without "/" gets the stage appended. With short name "L", season
                // "Sezon A" and stage "Etap 1" the title is "L Sezon A - Etap 1". A season "A/B"
                // gives just "L Etap 1".
                if (!leagueName.contains("/")) {
                    leagueName = leagueName + " - " + leagueStageName
                } else {
                    leagueName = leagueStageName
                }
                val programmeLeaguesTitle = leagueShortName + " " + leagueName
                setLeagueName(programmeLeaguesTitle)
                // This key is taken as is, unlike the keys from the activity and the chooser,
                // which are cut at the last "_".
                seasonHashKey = leagues!![0].seasons!![0].seasonHashKey
                fetchGoalLeadership(seasonHashKey)
                fetchAssistLeadership(seasonHashKey)
            }
        } else {
            // An empty league list triggers a new fetch, which calls this method again only if
            // it returns leagues.
            fetchLeagues()
        }
    }

    /**
     * Adds nothing while the swipe indicator is spinning or the activity is missing or finishing,
     * so a pull-to-refresh shows only the swipe indicator.
     */
    private fun setShowProgresses(taskID: String) {
        if (activity != null) {
            if (!activity!!.isFinishing) {
                if ((getView()?.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout?)?.isRefreshing != true) {
                    APITaskManager.getInstance().addProgress(activity!!, taskID)
                }
            }
        }
    }

    /**
     * Mirrors setShowProgresses: if the swipe indicator is spinning it is stopped; otherwise the
     * progress for taskID is removed.
     */
    private fun dismissProgresses(taskID: String) {
        if ((getView()?.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout?)?.isRefreshing == true) {
            (getView()?.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout?)?.isRefreshing = false
        } else {
            APITaskManager.getInstance().removeProgress(taskID)
        }
    }

    /**
     * The three strings are the task IDs that APITaskManager uses to track each call type's
     * progress.
     */
    companion object {
        const val fetchGoalLeadershipMerger = "fetchGoalLeadershipProgressMerger"
        const val fetchAssistLeadershipMerger = "fetchAssistLeadershipProgressMerger"
        const val fetchLeaguesMerger = "fetchLeaguesProgressMerger"

        fun newInstance(): PanoramaFragment {
            return PanoramaFragment()
        }
    }
}
