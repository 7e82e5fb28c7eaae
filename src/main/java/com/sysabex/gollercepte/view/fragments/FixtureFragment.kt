/*
 * Shows a football fixture: it loads the tournament list, picks a stage, loads that stage's
 * rounds, and shows one pager page per round, with a horizontal week picker kept in step with the
 * pager. Data flows from fetchLeagues to initViews("first") to setLigButton to fetchRounds, then
 * to resetPicker and initViews("league") to setFixture. The league can also come from
 * LeagueListActivity or from fields stored on MainActivity. weekList, maxRound and currentFixture
 * are shared state read by the pager adapter. The adapter is created in onActivityCreated, so
 * pages are rebuilt only after that. Progress indicators are tracked by string keys through
 * APITaskManager and cleared on each path that ends a load.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.fragment.FixturePagerFragment
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.horizontalpicker.DatePickerListener
import com.weltato.sysabexGollerCepte.horizontalpicker.HorizontalPicker
import com.weltato.sysabexGollerCepte.horizontalpicker.Week
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.roundsresponse.Round
import com.weltato.sysabexGollerCepte.network.services.fixture.roundsresponse.RoundResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.tournamentsreponse.Tournament
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.LeagueListActivity

import java.util.StringTokenizer

import org.joda.time.DateTime

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A simple [Fragment] subclass.
 */
class FixtureFragment : BaseFragment(), DatePickerListener, FragmentVisibilityListener {

    /**
     * Built once per fragment instance and shared by both network calls, fetchLeagues and
     * fetchRounds.
     */
    private val fixtureService = ServiceGenerator.createService(FixtureService::class.java)

    /**
     * The stage whose rounds are shown. It can come from the default tournament, a league list
     * result, MainActivity, or the current round of the last rounds response.
     */
    private var stageHashKey: String? = null
    private var tournament: Array<Tournament>? = null
    /**
     * Stays at MIN_VALUE until the picker first reports a week, so the "> 0" test in
     * showWeekPicker fails until then.
     */
    private var selectedRound = Integer.MIN_VALUE
    /**
     * A 1-based round number. It is set from the current round's id, then updated by
     * onPageSelected as position + 1.
     */
    var currentWeek: Int = 0
    /**
     * Set by the first onWeekSelected call. Until then, page changes are not pushed back to the
     * picker.
     */
    private var isPikerInitialized: Boolean = false
    /**
     * Rounds of the current stage in page order: index i is pager page i.
     */
    private var weekList: Array<Round>? = null
    /**
     * Equals weekList's size and is the adapter's item count. While it is 0, there are no pages
     * and showWeekPicker does nothing.
     */
    private var maxRound: Int = 0
    private var pagerAdapter: FixturePagerAdapter? = null
    /**
     * Set after the first full load started from onFragmentVisible, so later visits reuse the
     * cached tournaments.
     */
    private var firstTimeLoadCompleted: Boolean = false
    /**
     * The current round from the last accepted rounds response. Pages with a lower roundId are
     * flagged by the adapter.
     */
    private var currentFixture: Round? = null
    /**
     * True until the first onPageScrolled callback, which does the one-time picker sync.
     */
    private var isFirstPickerSet: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.nd_fixture, container, false)
    }

    /**
     * Calls removeProgress for the key until isTasksEmpty reports true, so it clears however many
     * entries were added under that key, not just one.
     */
    private fun dismissProgresses(proccesId: String) {
        while (!APITaskManager.getInstance().isTasksEmpty(proccesId)) {
            APITaskManager.getInstance().removeProgress(proccesId)
        }
    }

    /**
     * With setSpinner false, only the cached tournament array is refreshed; the selected stage and
     * the views are left alone.
     */
    private fun fetchLeagues(setSpinner: Boolean = true) {
        // Each callback path below removes this progress entry again.
        APITaskManager.getInstance().addProgress(activity, fetchingLeaguesMerger)
        fixtureService.getAllTournaments().enqueue(object : Callback<ArrayList<Tournament>> {
            override fun onFailure(call: Call<ArrayList<Tournament>>, t: Throwable) {
                APITaskManager.getInstance().removeProgress(fetchingLeaguesMerger)
                dismissProgresses("mainProgressMerger")
            }

            override fun onResponse(
                call: Call<ArrayList<Tournament>>,
                response: Response<ArrayList<Tournament>>
            ) {
                APITaskManager.getInstance().removeProgress(fetchingLeaguesMerger)
                // A null body, for example from an error status, skips this block and reaches the
                // cleanup below.
                response.body()?.let {
                    tournament = it.toTypedArray()
                    // The pager is enabled once tournaments are known.
                    view?.findViewById<View>(R.id.f_pager)?.let {
                        (view?.findViewById<View>(R.id.f_pager) as ViewPager2).isEnabled = true
                    }
                    if (setSpinner) {
                        // Defaults to the first stage of the first season of the first tournament;
                        // any empty or null level along that path leaves the key null.
                        stageHashKey = tournament!!.getOrNull(0)?.seasons?.getOrNull(0)?.stages?.getOrNull(0)?.stageHashKey
                        initViews("first")
                    }
                    // Returning skips the dismissal below; on this path the main progress is
                    // cleared later by setLigButton.
                    return
                }
                // Reached only when the response carried no body.
                APITaskManager.getInstance().removeProgress(fetchingLeaguesMerger)
                dismissProgresses("mainProgressMerger")
            }
        })
    }

    /**
     * The key may be null, for example when no default stage was found.
     */
    private fun fetchRounds(stageHashKey: String?) {
        APITaskManager.getInstance().addProgress(activity, fetchingRoundsMerger)
        fixtureService.getAllRounds(stageHashKey).enqueue(object : Callback<RoundResponse> {

            override fun onFailure(call: Call<RoundResponse>, t: Throwable) {
                APITaskManager.getInstance().removeProgress(fetchingRoundsMerger)
                dismissProgresses("mainProgressMerger")
            }

            override fun onResponse(
                call: Call<RoundResponse>,
                response: Response<RoundResponse>
            ) {
                APITaskManager.getInstance().removeProgress(fetchingRoundsMerger)
                // Only a successful response with at least one round and a current round replaces
                // the week state; anything else keeps the previous league's rounds.
                if (response.isSuccessful && response.body() != null && response.body()!!.roundList.isNotEmpty() && response.body()!!.currentRound != null) {
                    currentFixture = response.body()!!.currentRound
                    weekList = response.body()!!.roundList.toTypedArray()
                    // Pages are addressed by list position, while setFixture uses roundId - 1 and
                    // onPageSelected uses position + 1. So round ids are treated as running
                    // 1..maxRound in list order.
                    maxRound  = weekList!!.size
                    // currentRound was checked above, so it is present here.
                    currentWeek = currentFixture!!.roundId
                    // The key is taken from the current round and replaces the one that was
                    // requested.
                    this@FixtureFragment.stageHashKey = currentFixture!!.stageHashKey
                    // The picker's range is reset to 1..maxRound and it is positioned on the
                    // current round before the pages are rebuilt.
                    resetPicker(maxRound, currentFixture!!.roundId)
                    // Any string other than "first" reaches setFixture through initViews.
                    initViews("league")
                } else {
                    APITaskManager.getInstance().removeProgress(fetchingRoundsMerger)
                    dismissProgresses("mainProgressMerger")
                }
            }
        })
    }


    /**
     * Builds the NumberPicker labels, with the label for value v stored at index v - 1. For
     * example, 3 gives "1. Hafta", "2. Hafta", "3. Hafta"; 0 gives an empty array.
     */
    private fun getDisplayValueArray(maxValue: Int): Array<String> {
        val dis = Array(maxValue) { "" }
        for (i in 1..maxValue) {
            dis[i - 1] = "$i. Hafta"
        }
        return dis
    }

    /**
     * Returns the round hash key for a 0-based page. The adapter asks only for positions below
     * maxRound, which is set right after weekList.
     */
    private fun getWeekData(week: Int): String {
        return weekList!![week].roundHashKey
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The league button stays hidden until setLeagueName gives it a title.
        view?.findViewById<Button>(R.id.spinner_sort)?.visibility = View.INVISIBLE

        // Tints the calendar icon and the picker pointer with the theme colour.
        view?.findViewById<ImageView>(R.id.picker_calendar)!!.setColorFilter(
            ContextCompat.getColor(
                view.context,
                com.sysabex.resourcemodule.R.color.team_theme_main_color
            ), android.graphics.PorterDuff.Mode.SRC_ATOP
        )
        view?.findViewById<AppCompatImageView>(R.id.picker_pointer)?.apply {
            this.setColorFilter(
                ContextCompat.getColor(
                    this.context,
                    com.sysabex.resourcemodule.R.color.team_theme_main_color
                ), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
        }


        initPicker(view)


        // Opens the league list with the cached tournaments; the choice comes back to
        // onActivityResult under request code 12.
        view?.findViewById<Button>(R.id.spinner_sort)?.setOnClickListener {
            startActivityForResult(
                LeagueListActivity.createIntent(
                    it.context,
                    true,
                    tournament?.asList()
                ), 12
            )
        }

        AdvertisementManager.getInstance()
            .showInterstitialAd("ad.interstitialTab3", activity, lifecycle)
        // The callback runs with the banner container. When the fragment is visible inside a
        // TtsActivity, it passes the container's measured height to updateMiniPlayerOffset.
        AdvertisementManager.getInstance()
            .showSingleBannerAd("ad.bannerFixtureSticky", activity, view.findViewById<ViewGroup>(R.id.flBannerContainerFixture)) {
                if (isVisible && activity is TtsActivity) {
                    (activity as TtsActivity).updateMiniPlayerOffset(
                        this@FixtureFragment.view?.findViewById<FrameLayout>(R.id.flBannerContainerFixture)!!.measuredHeight
                    )
                }
            }

    }

    /**
     * Only a failure reported from MainActivity starts a league fetch; the main progress is
     * cleared at once.
     */
    override fun onFailCreate(fromMainActivity: Boolean) {
        if (fromMainActivity) {
            fetchLeagues()
            dismissProgresses("mainProgressMerger")
        }
    }

    /**
     * Reads the "season" extra as the stage key and shows the name before rounds arrive. It copies
     * the values into MainActivity so onFragmentVisible can restore this league later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12 && data != null && data.extras != null) {
            stageHashKey = data.extras!!.getString("season")
            val leagueTitle: String? = data.extras!!.getString("leagueName")
            val leagueShortName: String? = data.extras!!.getString("shortName")
            setLeagueName(leagueTitle)
            fetchRounds(stageHashKey)

            if (activity != null && activity is MainActivity) {
                (activity as MainActivity).currentLeagueStageHashKey = stageHashKey
                (activity as MainActivity).currentLeagueTitle = leagueTitle
                (activity as MainActivity).currentLeagueShortName = leagueShortName
            }

        }

    }

    /**
     * Shows the selected date's month name in upper case.
     */
    override fun onDateSelected(dateSelected: DateTime) {
        view?.findViewById<TextView>(R.id.tv_picker_month)!!.text =
            dateSelected.monthOfYear().asText.toUpperCase()
    }

    /**
     * Opens a dialog NumberPicker over 1..maxRound. The start value prefers the last round
     * reported by the picker, then currentWeek; otherwise the NumberPicker keeps its default.
     */
    private fun showWeekPicker() {
        if (maxRound < 1) return

        val d = Dialog(requireContext())
        d.setTitle("NumberPicker")
        d.setContentView(com.sysabex.gollercepte1967.R.layout.fixture_week_picker)
        val selectWeek: Button = d.findViewById(com.sysabex.gollercepte1967.R.id.pick_week) as Button
        val cancel: Button = d.findViewById(com.sysabex.gollercepte1967.R.id.cancel_week) as Button
        val np: NumberPicker = d.findViewById(com.sysabex.gollercepte1967.R.id.number_picker) as NumberPicker
        np.apply {
            minValue = 1
            setNumberPickerTextColor(
                np,
                ContextCompat.getColor(
                    np.context,
                    com.sysabex.resourcemodule.R.color.team_theme_main_color
                )
            )
            // The labels array has exactly maxRound entries, one for each value from 1 to
            // maxRound.
            displayedValues = getDisplayValueArray(maxRound)
            maxValue = maxRound
        }
        if (selectedRound > 0) {
            np.value = selectedRound
        } else if (currentWeek > 0) {
            np.value = currentWeek
        }
        selectWeek.setOnClickListener {
            // The chosen value is 1-based and is passed without a month reset.
            setPicker(np.value, false)
            d.dismiss()
        }
        cancel.setOnClickListener {
            d.dismiss()
        }
        d.show()
    }

    /**
     * Finds the first EditText child. On success it recolours the private wheel paint and that
     * text, redraws and returns. If reflection throws, the error is printed and the scan goes on
     * to the next child.
     */
    private fun setNumberPickerTextColor(numberPicker: NumberPicker, color: Int) {
        val count = numberPicker.childCount
        var i = 0
        if (count > 0) do {
            val child = numberPicker.getChildAt(i)
            if (child is EditText)
                try {
                    // The wheel paint is private in NumberPicker, so it is reached by reflection
                    val selectorWheelPaintField = numberPicker.javaClass
                        .getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    (selectorWheelPaintField.get(numberPicker) as Paint).color = color
                    child.setTextColor(color)
                    numberPicker.invalidate()
                    return
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            i++
        } while (i < count)
    }


    /**
     * The adapter is created here, so setFixture is skipped by initViews while pagerAdapter is
     * still null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        pagerAdapter = FixturePagerAdapter(requireActivity())
        view?.findViewById<ViewPager2>(R.id.f_pager)!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPx: Int
            ) {
                // The first scroll callback syncs the picker to currentWeek with a month reset,
                // and does so only once.
                if (isFirstPickerSet) {
                    setPicker(currentWeek,true)
                    isFirstPickerSet= false
                }
            }

            override fun onPageSelected(position: Int) {
                // Pages are 0-based and weeks 1-based: position 4 becomes week 5.
                currentWeek = position + 1
                // After the first sync, page changes drive the picker only once the picker itself
                // has reported a week.
                if (!isFirstPickerSet && isPikerInitialized) {
                    setPicker(currentWeek, false)
                }

            }
        })
        view?.findViewById<ImageView>(R.id.picker_calendar)?.setOnClickListener {
            showWeekPicker()
        }
    }


    /**
     * The item count reads maxRound live, so notifyDataSetChanged after new rounds rebuilds the
     * pages for the new stage.
     */
    inner class FixturePagerAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            // The flag is true when the page's round id is below the current round's. With current
            // round 10, rounds 1 to 9 get true; a missing id counts as 0.
            return FixturePagerFragment.newInstance(
                getWeekData(position), (weekList?.get(position)?.roundId ?: 0) < (currentFixture?.roundId ?: 0)
            )
        }

        override fun getItemCount(): Int {
            return maxRound
        }

        /**
         * Refreshes the pages and dismisses the fragment's own progress in one call.
         */
        fun refreshData() {
            notifyDataSetChanged()
            dismissProgress()
        }

    }


    private fun initPicker(view: View) {
        (view?.findViewById(R.id.datePicker) as HorizontalPicker?)?.apply {
            setDays(13)
            setOffset(3)
            setDateSelectedColor(Color.BLACK)
            setDateSelectedTextColor(Color.WHITE)
            setMonthAndYearTextColor(Color.DKGRAY)
            setTodayButtonTextColor(Color.GREEN)
            setTodayDateTextColor(
                ContextCompat.getColor(
                    this.context,
                    com.sysabex.resourcemodule.R.color.team_theme_main_color
                )
            )
            setTodayDateBackgroundColor(Color.GRAY)
            setUnselectedDayTextColor(
                ContextCompat.getColor(
                    this.context,
                    com.sysabex.resourcemodule.R.color.general_grey
                )
            )
            setDayOfWeekTextColor(Color.DKGRAY)
            showTodayButton(false)
            setTodayDateBackgroundColor(0x00000000)
            setListener(this@FixtureFragment)
            init(1, 50, 1)
            // Posted so the white background is applied after the picker view has been laid out.
            post {
                val p = this@FixtureFragment.view?.findViewById(R.id.datePicker) as LinearLayout?
                p?.setBackgroundColor(Color.WHITE)
            }
        }
    }


    private fun resetPicker(endWeek: Int, currentWeek: Int) {
        (view?.findViewById(R.id.datePicker) as HorizontalPicker?)?.apply {
            // Called from fetchRounds with range end maxRound and the current round id.
            reset(1, endWeek, currentWeek, true)
        }
    }

    private fun setPicker(week: Int, resetMonth: Boolean) {
        (view?.findViewById(R.id.datePicker) as HorizontalPicker?)?.apply {
            // The flag is passed straight through as setWeek's month-reset argument.
            when (resetMonth) {
                true -> setWeek(week, true)
                else -> setWeek(week, false)
            }

        }
    }

    override fun onWeekSelected(selectedWeek: Week) {

        // Marks the picker as having reported a week, which lets onPageSelected push page changes
        // back to it.
        isPikerInitialized = true

        // Keeps the text before the first "." as an integer: "7.x" becomes 7. A non-numeric
        // leading part throws.
        selectedRound = StringTokenizer("" + selectedWeek.week, ".").nextToken().toInt()
        // Converts the 1-based round to a 0-based page: round 7 opens page 6.
        view?.findViewById<ViewPager2>(R.id.f_pager)!!.currentItem = selectedRound -1

    }

    private fun setShowProgresses(processId: String) {
        // Posted through the handler so the progress is added later, and only if the activity
        // still exists and is not finishing.
        handler.post {
            if (activity != null && !requireActivity().isFinishing) {
                APITaskManager.getInstance().addProgress(activity, processId)
            }
        }
    }

    /**
     * Attaches the adapter and jumps to the current round's page: roundId 5 opens page 4. If that
     * throws, it still notifies the adapter and clears both progress indicators.
     */
    private fun setFixture() {
        if (currentFixture != null) {
            try {
                val pager = view?.findViewById<ViewPager2>(R.id.f_pager)!!
                pager.adapter = pagerAdapter
                pager.setCurrentItem(currentFixture!!.roundId - 1)
                pagerAdapter?.refreshData()
            } catch (e: Exception) {

                pagerAdapter!!.notifyDataSetChanged()
                dismissProgresses("mainProgressMerger")
                dismissProgress()
            }
        } else {
            dismissProgresses("mainProgressMerger")
        }
    }

    /**
     * Setting a title also makes the button visible.
     */
    private fun setLeagueName(title: String?) {
        (view?.findViewById<Button>(R.id.spinner_sort))?.apply {
            this.text = title
            this.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the label from the first tournament, season and stage, then loads that stage's rounds
     * and stores the choice in MainActivity. With season "A" and stage "B" the label is "X A - B";
     * with season "A/C" it is "X B".
     */
    private fun setLigButton() {
        if (Validate.isNullOrEmpty(tournament)) {
            return
        }
        val t = tournament!![0]
        if (t.seasons != null && t.seasons!!.isNotEmpty()) {
            val s = t.seasons!![0]
            if (s.stages != null && s.stages!!.isNotEmpty()) {
                val st = s.stages!![0]
                if (st.name != null) {
                    val shortName = t.shortName
                    val stageName = st.name
                    // Throws if the first season has no name.
                    val seasonName = s.name!!
                    // A season name holding "/" is shown as the stage name alone
                    val competitionName = if (!seasonName.contains("/")) "$seasonName - $stageName" else stageName
                    val leagueName = "$shortName $competitionName"
                    setLeagueName(leagueName)
                    stageHashKey = st.stageHashKey
                    fetchRounds(stageHashKey)

                    if (activity != null && activity is MainActivity) {
                        (activity as MainActivity).currentLeagueStageHashKey = stageHashKey
                        (activity as MainActivity).currentLeagueTitle = leagueName
                        (activity as MainActivity).currentLeagueShortName = shortName
                    }

                }
            }
        }
        // Runs whether or not a label was built, so the main progress is cleared even with no
        // usable stage.
        dismissProgresses("mainProgressMerger")
    }

    /**
     * "first" shows the league button and selects the default stage. Any other value rebuilds the
     * pages, but only once the adapter exists.
     */
    fun initViews(str: String) {
        when (str) {
            "first" -> if (view?.findViewById<View>(R.id.spinner_sort) != null) {
                view?.findViewById<Button>(R.id.spinner_sort)?.visibility = View.VISIBLE
                setLigButton()
            }
            else -> if (pagerAdapter != null) {
                setFixture()
            }
        }
    }


    companion object {

        /**
         * Progress keys used with APITaskManager so each request's indicator can be removed on its
         * own.
         */
        const val fetchingLeaguesMerger = "fetchingLeaguesProgressMerger"
        const val fetchingRoundsMerger = "fetchingRoundsProgressMerger"

        fun newInstance(): FixtureFragment {
            return FixtureFragment()
        }

    }

    /**
     * There are three cases. A league stored on MainActivity is restored: its rounds are fetched
     * and the tournaments are refreshed without resetting the selection. If tournaments are
     * already loaded, the default stage is rebuilt from the cache. Otherwise a first load starts
     * with the main progress shown.
     */
    override fun onFragmentVisible() {
        if (getActivity() != null && getActivity() is MainActivity && !(getActivity() as MainActivity).currentLeagueStageHashKey.isNullOrEmpty() && !(getActivity() as MainActivity).currentLeagueTitle.isNullOrEmpty()) {
            stageHashKey = (getActivity() as MainActivity).currentLeagueStageHashKey
            setLeagueName((getActivity() as MainActivity).currentLeagueTitle)
            fetchRounds(stageHashKey)
            fetchLeagues(false)
        } else if (firstTimeLoadCompleted && (!Validate.isNullOrEmpty(tournament))) {
            initViews("first")
        } else {
            setShowProgresses("mainProgressMerger")
            fetchLeagues()
            firstTimeLoadCompleted = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears every main progress entry so none stays on screen once the fragment leaves the
        // foreground.
        dismissProgresses("mainProgressMerger")
    }
}
