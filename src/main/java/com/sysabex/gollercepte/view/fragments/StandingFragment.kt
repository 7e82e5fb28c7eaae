/*
 * Shows a league standings table for one tournament stage, loaded through FixtureService with
 * Retrofit callbacks. When the fragment becomes visible it either reuses the stage key and title
 * held by MainActivity, or fetches the tournament list and takes the first tournament's first
 * season's first stage. Each path ends in fetchStanding, which colours the rows and calls
 * initViews to fill or hide the RecyclerView. The general/home/away filter spinner, whose index is
 * persisted under "standingType", and the league button, which opens LeagueListActivity with
 * request code 12, both start a new fetchStanding. A GestureFrameLayout allows zooming up to 2x,
 * pans only while zoomed and snaps back when the touch ends.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.ColorMap
import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.NStanding
import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.StandingResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.tournamentsreponse.Tournament
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.LeagueListActivity
import com.sysabex.gollercepte.view.adapters.StandingAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class StandingFragment : BaseFragment(), FragmentVisibilityListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created once per fragment instance and shared by the tournament and standing requests.
     */
    private val fixtureService: FixtureService =
        ServiceGenerator.createService(FixtureService::class.java)
    /**
     * selectedStandingType indexes this array, so any stored or selected index must stay between 0
     * and 2 or the lookup throws; the chosen string is sent as the standing type.
     */
    private val standingFilterType = arrayOf("general", "home", "away")
    /**
     * While true, the next onItemSelected is ignored. The spinner reports its initial selection
     * after initFilters sets it, and skipping that call avoids a duplicate standing request. It is
     * reset in onDestroyView because each new view has a new spinner.
     */
    private var disableFilter = true
    var colors: List<ColorMap>? = null
    var standings: List<NStanding>? = null
    /**
     * Set from the first tournament, from MainActivity or from the league picker result; onRefresh
     * does nothing while it is null or empty.
     */
    private var currentStageHashKey: String? = null
    private var selectedStandingType = 0
    private var leagues: List<Tournament>? = null
    /**
     * Decides whether a later visibility reuses the cached leagues or requests them.
     */
    private var firstTimeLoadCompleted = false
    /**
     * Assigned in onViewCreated; setShowProgresses and dismissProgresses dereference it with !!,
     * so no request may start before the view exists.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.nd_standing, container, false)
    }

    /**
     * With setSpinner false the stage already chosen elsewhere is kept: the list only feeds the
     * picker and the filter spinner, and initTournaments does not replace the stage with the first
     * tournament.
     */
    private fun fetchLeagues(setSpinner: Boolean = true) {
        setShowProgresses(fetchLeaguesMerger)
        fixtureService.allTournaments.enqueue(object : Callback<ArrayList<Tournament>?> {
            override fun onResponse(
                call: Call<ArrayList<Tournament>?>,
                response: Response<ArrayList<Tournament>?>
            ) {
                // A null body leaves leagues and the hidden button as they were; progress is
                // dismissed in every outcome.
                if (response.body() != null) {
                    leagues = response.body()

                    val sender = view
                    val spinner_sort =
                        sender?.findViewById<Button>(R.id.spinner_sort)
                    spinner_sort?.visibility = View.VISIBLE

                    initFilters()
                    if (setSpinner) initTournaments()
                }
                dismissProgresses(fetchLeaguesMerger)
            }

            override fun onFailure(call: Call<ArrayList<Tournament>?>, throwable: Throwable) {
                dismissProgresses(fetchLeaguesMerger)
            }
        })
    }

    /**
     * Non-empty standings show the container, shadow and list and hide the placeholder; null or
     * empty standings do the reverse.
     */
    fun initViews() {
        val isEmpty = Validate.isNullOrEmpty(standings)
        if (!isEmpty) {
            val sender = view
            val rlStandingContainer =
                sender?.findViewById<RelativeLayout>(R.id.rlStandingContainer)
            rlStandingContainer?.visibility = View.VISIBLE
            val null_list_placeholder =
                view?.findViewById<View>(R.id.null_list_placeholder) as RelativeLayout?
            null_list_placeholder?.visibility = View.GONE
            val standing_bottom_shadow =
                view?.findViewById<View>(R.id.standing_bottom_shadow) as ImageView?
            standing_bottom_shadow?.visibility = View.VISIBLE
            val standing_list_lv_standing =
                view?.findViewById<View>(R.id.standing_list) as RecyclerView?
            standing_list_lv_standing?.visibility =
                View.VISIBLE
            val headerListMap = LinkedHashMap<String, List<NStanding>>()
            headerListMap["Standing"] = standings!!
            // The first fill creates the adapter with the colours (or an empty list) and the stage
            // key (or ""). Later fills pass only the new standings to updateList, so colours and
            // stage key are not handed over again.
            if (standing_list_lv_standing?.adapter == null) {
                val standing_list =
                    view?.findViewById<View>(R.id.standing_list) as RecyclerView?
                if (standing_list != null) standing_list.adapter = StandingAdapter(
                    standings!!,
                    colors ?: listOf(),
                    currentStageHashKey ?: ""
                )
            } else {
                val standing_list =
                    view?.findViewById<View>(R.id.standing_list) as RecyclerView?
                (standing_list?.adapter as StandingAdapter).updateList(standings)
            }
        } else {
            val sender = view
            val rlStandingContainer =
                sender?.findViewById<RelativeLayout>(R.id.rlStandingContainer)
            rlStandingContainer?.visibility = View.GONE
            view?.findViewById<View>(R.id.null_list_placeholder)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.standing_bottom_shadow)?.visibility = View.GONE
            view?.findViewById<View>(R.id.standing_list)?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept invisible until fetchLeagues receives a tournament list and shows it.
        view.findViewById<View>(R.id.spinner_sort)?.visibility = View.INVISIBLE
        val gestureView = view.findViewById<GestureFrameLayout>(R.id.gesture_view)
        val controller = gestureView!!.controller
        controller.settings
            .setMaxZoom(2f)
            .setPanEnabled(false)
            .setOverzoomFactor(1f)
            .setZoomEnabled(true)
            .setDoubleTapEnabled(true)
            .setFillViewport(true)
        // At zoom above 1 swipe refresh is disabled and panning enabled, so a downward drag moves
        // the zoomed table instead of refreshing. For example, zoom 1.5 disables refresh, and zoom
        // 1.0 re-enables it and turns panning off.
        controller.addOnStateChangeListener(object : GestureController.OnStateChangeListener {
            override fun onStateChanged(state: State) {
                swipeRefreshLayout!!.isEnabled = state.zoom <= 1f
                controller.settings.setPanEnabled(state.zoom > 1f)
            }

            override fun onStateReset(oldState: State, newState: State) {}
        })
        // Snap back to the unzoomed state when the touch ends
        gestureView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> controller.animateStateTo(State())
            }
            // Returning false leaves the event unconsumed, so the gesture layout still receives it
            // and can zoom.
            false
        }
        swipeRefreshLayout = view.findViewById(com.sysabex.gollercepte1967.R.id.swipe_container)
        swipeRefreshLayout!!.setColorSchemeResources(
            com.sysabex.resourcemodule.R.color.swipe_refresh_first_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_second_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_third_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_fourth_color
        )
        swipeRefreshLayout!!.setOnRefreshListener(this)
        val spinner_sort = view.findViewById<View>(R.id.spinner_sort) as Button?
        if (spinner_sort != null) {
            spinner_sort.setOnClickListener {
                val context = it.context
                // Request code 12 is the one onActivityResult checks; the current leagues list is
                // passed to the picker.
                startActivityForResult(LeagueListActivity.createIntent(context, true, leagues), 12)
            }
        }
    }

    /**
     * Proceeds only when the first tournament has seasons, its first season has stages, and that
     * stage has a name; otherwise no standing request is made. The season name is read with !!, so
     * a null name in that position throws.
     */
    private fun initTournaments() {
        val isEmpty = Validate.isNullOrEmpty(leagues)
        if (!isEmpty && leagues!![0].seasons != null && !leagues!![0].seasons!!.isEmpty() && leagues!![0].seasons!![0].stages != null && !leagues!![0].seasons!![0].stages!!.isEmpty() && !Validate.isNullOrEmpty(
                leagues!![0].seasons!![0].stages!![0].name
            )
        ) {
            val stageName = leagues!![0].seasons!![0].stages!![0].name
            val seasonName = leagues!![0].seasons!![0].name!!
            // For example, season "S1" and stage "Group" give "S1 - Group", while season "S1/S2"
            // gives just "Group".
            val seasonTitle = if (!seasonName.contains("/")) {
                seasonName + " - " + stageName
            } else {
                stageName
            }
            // The button label is the tournament's shortName, a space, then the season title.
            setLeagueName(leagues!![0].shortName + " " + seasonTitle)
            currentStageHashKey = leagues!![0].seasons!![0].stages!![0].stageHashKey
            fetchStanding(currentStageHashKey, standingFilterType[selectedStandingType])
        }
    }

    private fun setLeagueName(leagueNameAndSeason: String?) {
        val spinner_sort =
            view?.findViewById<View>(R.id.spinner_sort) as Button?
        if (spinner_sort != null) spinner_sort.text = leagueNameAndSeason
    }

    /**
     * Zoom is reset first. A stage key and title stored in MainActivity, both non-empty, take
     * priority and return early. Otherwise the first visit fetches leagues and later visits reuse
     * the cached list.
     */
    override fun onFragmentVisible() {
        val sender = view
        val gestureView = sender?.findViewById<View>(R.id.gesture_view) as GestureFrameLayout?
        if (gestureView != null) {
            val controller = gestureView.controller
            controller?.animateStateTo(State())
        }
        val currentActivity = activity
        if (currentActivity != null && currentActivity is MainActivity) {
            val mainActivity = currentActivity
            val currentLeagueStageHashKey =
                mainActivity.currentLeagueStageHashKey
            val currentLeagueTitle = mainActivity.currentLeagueTitle
            if (!currentLeagueStageHashKey.isNullOrEmpty() && !currentLeagueTitle.isNullOrEmpty()) {
                currentStageHashKey = mainActivity.currentLeagueStageHashKey
                setLeagueName(mainActivity.currentLeagueTitle)
                // The stored filter index is read before fetching, so the request uses the type
                // the spinner will show once initFilters runs.
                selectedStandingType = PrefsEncrypted.getInt("standingType", 0)
                fetchStanding(currentStageHashKey, standingFilterType[selectedStandingType])
                fetchLeagues(false)
                return
            }
        }
        if (!firstTimeLoadCompleted) {
            fetchLeagues()
            // Set as soon as the request is enqueued, not on success. After a failure, later
            // visits do not request again: initTournaments sees null leagues and does nothing.
            firstTimeLoadCompleted = true
        } else {
            val spinner_sort =
                view?.findViewById<View>(R.id.spinner_sort) as Button?
            spinner_sort?.visibility = View.VISIBLE
            initTournaments()
        }
    }

    override fun onFailCreate(isOK: Boolean) {
        // Leagues are fetched again only when the result is positive.
        if (isOK) {
            fetchLeagues()
        }
    }

    private fun fetchStanding(stageHashKey: String?, standingType: String) {
        setShowProgresses(fetchStandingMerger)
        // The short team name is lowercased and "gc" in any case becomes "general". For example,
        // "GC" is sent as "general", while "ABC" is sent as "abc".
        var teamName = GollerCepteBaseApp.getInstance().globals.teamNameShort
        teamName = teamName.lowercase(Locale.getDefault())
        if (teamName.equals("gc", ignoreCase = true)) {
            teamName = "general"
        }
        fixtureService.getStageStanding(stageHashKey, teamName, standingType)
            .enqueue(object : Callback<StandingResponse?> {
                override fun onResponse(
                    call: Call<StandingResponse?>,
                    response: Response<StandingResponse?>
                ) {
                    // An unsuccessful or empty response keeps the previous standings and view
                    // unchanged.
                    if (response.isSuccessful && response.body() != null) {
                        standings = response.body()!!.standingList
                        colors = response.body()!!.colorMapList
                        // Each colour entry maps a colour key to a description. Every row whose
                        // desc and name are non-empty, and whose desc matches the value ignoring
                        // case, takes that key as descColor. If two entries match the same desc
                        // the later one wins, and rows without a match keep their descColor.
                        if (!Validate.isNullOrEmpty(colors)) {
                            for ((key, value) in colors!!) {
                                for (s in standings!!) {
                                    if (!Validate.isNullOrEmpty(s.desc) && !Validate.isNullOrEmpty(s.name) && s.desc!!.equals(
                                            value!!,
                                            ignoreCase = true
                                        )
                                    ) s.descColor =
                                        key
                                }
                            }
                        }
                        initViews()
                    }
                    dismissProgresses(fetchStandingMerger)
                }

                override fun onFailure(call: Call<StandingResponse?>, t: Throwable) {
                    dismissProgresses(fetchStandingMerger)
                }
            })
    }

    /**
     * Without an attached activity there is no context for the adapter, so the filter is left
     * unset.
     */
    private fun initFilters() {
        if (activity == null) return
        val adapter = ArrayAdapter.createFromResource(
            requireActivity(), com.sysabex.resourcemodule.R.array.standing_filter,
            com.sysabex.gollercepte1967.R.layout.nd_spinner_main_item
        )

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(com.sysabex.gollercepte1967.R.layout.nd_spinner_main_item)

        // Apply the adapter to the spinner
        val spinnerFilter =
            view?.findViewById<View>(R.id.spinner_filter) as AppCompatSpinner?
        spinnerFilter?.adapter = adapter
        val spinner_filter2 =
            view?.findViewById<View>(R.id.spinner_filter) as AppCompatSpinner?
        spinner_filter2?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Only the first callback after setup is swallowed; every later choice is stored
                // and triggers a new request.
                if (disableFilter) disableFilter = false else {
                    selectedStandingType = position
                    PrefsEncrypted.putInt("standingType", position)
                    fetchStanding(
                        currentStageHashKey,
                        standingFilterType[selectedStandingType]
                    )
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {}
        }
        // The listener is attached before setSelection, so restoring the stored index reaches the
        // disableFilter check instead of being lost.
        selectedStandingType = PrefsEncrypted.getInt("standingType", 0)
        val spinnerFilter2 =
            view?.findViewById<View>(R.id.spinner_filter) as AppCompatSpinner?
        spinnerFilter2?.setSelection(selectedStandingType)
    }

    /**
     * When a swipe refresh is active its own indicator is used, so no task-manager progress is
     * added. A finishing or detached activity also gets none.
     */
    private fun setShowProgresses(taskId: String) {
        if (activity != null && activity?.isFinishing == false && !swipeRefreshLayout!!.isRefreshing) {
            APITaskManager.getInstance().addProgress(activity, taskId)
        }
    }

    /**
     * Mirrors setShowProgresses. If a refresh is running only its indicator stops; otherwise the
     * progress registered under taskId is removed.
     */
    private fun dismissProgresses(taskId: String) {
        if (swipeRefreshLayout!!.isRefreshing) {
            swipeRefreshLayout!!.isRefreshing = false
        } else {
            APITaskManager.getInstance().removeProgress(taskId)
        }
    }

    /**
     * With no stage key yet there is nothing to refresh.
     */
    override fun onRefresh() {
        if (!Validate.isNullOrEmpty(currentStageHashKey) && !Validate.isNullOrEmpty(standingFilterType[selectedStandingType])) {
            fetchStanding(currentStageHashKey, standingFilterType[selectedStandingType])
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker returns the stage key under "season" and the display title under
        // "leagueName". Storing them in MainActivity lets onFragmentVisible restore this choice
        // later.
        if (requestCode == 12 && data != null && data.extras != null) {
            currentStageHashKey = data.extras!!.getString("season")
            val tournamentName = data.extras!!.getString("leagueName")
            val shortName = data.extras!!.getString("shortName")
            setLeagueName(tournamentName)
            fetchStanding(currentStageHashKey, standingFilterType[selectedStandingType])
            val currentActivity = activity
            if (currentActivity != null && currentActivity is MainActivity) {
                val mainActivity = currentActivity
                mainActivity.currentLeagueStageHashKey = currentStageHashKey
                mainActivity.currentLeagueTitle = tournamentName
                mainActivity.currentLeagueShortName = shortName
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The recreated spinner will fire its initial selection again, so that call must be
        // skipped once more.
        disableFilter = true
    }

    companion object {
        /**
         * Separate task ids let the league and standing progress indicators be added and removed
         * independently.
         */
        const val fetchLeaguesMerger = "fetchLeaguesProgressMerger"
        const val fetchStandingMerger = "fetchStandingProgressMerger"
        fun newInstance(): StandingFragment {
            return StandingFragment()
        }
    }
}
