/*
 * Shows one day's football matches grouped by tournament. The day comes from a horizontal date
 * strip or a calendar dialog, and two switches narrow the list to live matches or to matches with
 * notifications on. Choosing a day, swiping to refresh or resuming calls initTasks, which fetches
 * the day's tournaments and the registered push tags; once both are known, initViews filters and
 * groups the matches into the adapter and registerSse opens a server-sent event stream. Stream
 * messages patch status and score into the stored matches, and a one-minute timer advances live
 * match minutes between messages. Pause, stop and view destruction close the stream.
 */
package com.weltato.sysabexGollerCepte.fragment

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.horizontalpicker.DatePickerListener
import com.weltato.sysabexGollerCepte.horizontalpicker.HorizontalPicker
import com.weltato.sysabexGollerCepte.horizontalpicker.Week
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.dailymatchesresponse.DailyLiveMatches
import com.weltato.sysabexGollerCepte.network.services.fixture.dailymatchesresponse.DailyMatchTournament
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.sse.SseConnectionController
import com.weltato.sysabexGollerCepte.network.sse.oksse.RealServerSentEvent
import com.weltato.sysabexGollerCepte.network.sse.oksse.ServerSentEvent
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.Constants
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.TimeUtils
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.PushDataSource
import com.sysabex.gollercepte.view.adapters.MatchesAdapter
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.view.fragments.BaseNotificationDialogFragment
import com.sysabex.gollercepte.view.fragments.NotificationRegisterFragment
import com.sysabex.gollercepte.viewmodel.PushViewModel
import com.sysabex.utils.checkLastClickTime
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.showAlert
import com.sysabex.utils.tint

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

import okhttp3.Request

import org.joda.time.DateTime

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Implements DatePickerListener so taps on the horizontal strip reach onDateSelected and
 * onWeekSelected; the FragmentVisibilityListener hooks are left empty.
 */
class LiveScoreFragment : BaseNotificationDialogFragment(), DatePickerListener,
    FragmentVisibilityListener {

    /**
     * Handle to the open match stream, replaced by each registerSse call that gets past its guards
     * and closed by unregisterSse.
     */
    private var sse: RealServerSentEvent? = null
    /**
     * Maps each tournament name to its remaining matches and is rebuilt on every initViews; the
     * linked map keeps server order, and if two tournaments share a name the later one's matches
     * overwrite the earlier ones'.
     */
    private var data: LinkedHashMap<String, ArrayList<DailyMatch>>? = null
    /**
     * The raw, unfiltered tournament list from the last successful fetch.
     */
    private var allTournaments: List<DailyMatchTournament>? = null
    /**
     * Copy of the fetched list that the filters work on; null while a fetch is in flight, which
     * stops the registered-tags observer from drawing stale data.
     */
    private var currentTournaments: List<DailyMatchTournament>? = null
    /**
     * Wraps the fetched tournaments with their date; registerSse asks it whether the day is today
     * and has a live match, and findAndReplaceMatch patches stream updates into it.
     */
    private var dailyLiveMatches: DailyLiveMatches? = null
    /**
     * After onDateSelected, mMonth holds Joda's 1-based month, and the dialog callback also stores
     * month + 1; showDateDialog subtracts 1 when seeding the dialog.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0

    /**
     * The switch toggled most recently; switchListener turns it off when the no-match alert is
     * dismissed.
     */
    private var recentlySelectedSwitch: SwitchCompat? = null
    /**
     * Day in yyyy-MM-dd form, used both for the fixture request and at the end of the stream URL;
     * when it is null or empty, initTasks falls back to today.
     */
    private var selectedDate: String? = null
    private var isLiveFiltered: Boolean = false
    private var isFilteredNotification: Boolean = false
    /**
     * Retry errors since the stream last opened; onOpen resets it to zero.
     */
    private var sseCount: Int = 0
    /**
     * Set by onRetryError so that the following onClosed runs a full refetch.
     */
    private var isOnRetryError: Boolean = false
    /**
     * Keeps registerSse from opening a second stream; onClosed clears it.
     */
    private var isSseRegistered: Boolean = false
    private var isTimerStarted: Boolean = false
    private var mPushViewModel: PushViewModel? = null

    /**
     * Unchecking the switch fires that switch's own change listener, which refetches without its
     * filter. If the other switch is still on, it becomes the recent one, so a further empty
     * result turns that one off next.
     */
    private val switchListener: DialogInterface.OnClickListener by lazy {
        DialogInterface.OnClickListener { _, _ ->
            if (recentlySelectedSwitch != null) {
                recentlySelectedSwitch!!.isChecked = false

                if (view?.findViewById<SwitchCompat>(R.id.switch_live)?.isChecked == true) {
                    recentlySelectedSwitch = view?.findViewById<SwitchCompat>(R.id.switch_live)
                }

                if (view?.findViewById<SwitchCompat>(R.id.switch_notification)?.isChecked == true) {
                    recentlySelectedSwitch = view?.findViewById<SwitchCompat>(R.id.switch_notification)
                }
            }
        }
    }

    private val gson: Gson by lazy { Gson() }

    /**
     * Built on first use; the string passed in is the banner key handed to the adapter.
     */
    private val adapter: MatchesAdapter by lazy {
        MatchesAdapter("ad.bannerLiveScore", object :
            MatchesAdapter.MatchesAdapterClickListener {
            override fun onMatchClicked(match: DailyMatch) {
                checkLastClickTime(500)

                MatchDetailActivity.startNewIntent(requireContext(), match, "Fikstür Puan/Fikstür")
            }

            override fun onNotificationClicked(match: DailyMatch) {
                // Tags have the form 2_<matchId>_. An existing tag is removed and the list is
                // refreshed five seconds later. Otherwise the registration sheet opens, and its
                // cancel and save callbacks also refresh after the same delay.
                if (PushNotificationManager.checkIfTagRegistered("2_${match.matchId}_")) {
                    PushNotificationManager.removeTag(view?.findViewById<RecyclerView>(R.id.rv_matches)!!.context, "2_${match.matchId}_")
                    delayedInitTasks()
                    onNotificationCancel()
                } else {
                    NotificationRegisterFragment.getInstance(match).show(childFragmentManager, "no")
                }
            }
        })
    }

    /**
     * Applies the active filters to currentTournaments, then regroups what is left by tournament
     * name and either shows the empty state or the list.
     */
    fun initViews() {
        filterMatchesIfNeeded()

        data = linkedMapOf()
        currentTournaments?.let {
            for (item in it) {
                // Tournaments left with no matches after filtering are skipped, so no empty header
                // is shown.
                if (item.matches?.size!! > 0) {
                    data!![item.tournamentName!!] = ArrayList(item.matches!!)
                }
            }
        }

        // An empty result shows the no-match alert, only while this page is the one shown; its OK
        // button runs switchListener, which turns off the switch that was last toggled so the user
        // is not stuck on an empty filter.
        if (data!!.size == 0) {
            if (userVisibleHint) requireActivity().showAlert(
                GollerCepteBaseApp.getInstance().globals.appName,
                getString(R.string.static_no_match_found),
                "Tamam",
                null,
                null,
                switchListener,
                null,
                null,
                false
            )

            // The adapter is still given the empty map, so rows from the previous day or filter
            // disappear behind the empty-state view.
            adapter.updateData(data!!)

            view?.findViewById<ConstraintLayout>(R.id.clEmptyData)?.visibility = View.VISIBLE
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.visibility =
                View.GONE

            return
        } else {
            // An interstitial is requested only when the live filter produced a non-empty list.
            if (isLiveFiltered) {
                AdvertisementManager.getInstance().showInterstitialAd(
                    "ad.interstitialRSS",
                    activity,
                    null
                )
            }
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.visibility =
                View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.clEmptyData)?.visibility = View.GONE
        }

        // The adapter is attached only once; later calls just replace its data.
        if (view?.findViewById<RecyclerView>(R.id.rv_matches)?.adapter == null) {
            view?.findViewById<RecyclerView>(R.id.rv_matches)?.adapter =
                adapter
        }
        adapter.updateData(data!!)
    }

    /**
     * Waits five seconds before refetching the day and the push tags.
     */
    private fun delayedInitTasks() {
        mHandler.postDelayed({
            initTasks()
        }, 5000)
    }

    /**
     * A null date makes this a no-op. Otherwise the progress indicator is shown under the merger
     * id and the current list is cleared before the request starts.
     */
    private fun fetchLiveMatches(selectedDate: String?) {
        if (selectedDate == null) {
            return
        }

        showProgresses(fetchLiveMatchesMerger)

        currentTournaments = null

        ServiceGenerator.createService(FixtureService::class.java)
            .getDailyMatches(selectedDate)
            .enqueue(object : Callback<List<DailyMatchTournament>> {
                // On failure only the progress is dismissed; the screen keeps whatever it showed
                // before.
                override fun onFailure(call: Call<List<DailyMatchTournament>>, t: Throwable) {
                    dismissProgresses(fetchLiveMatchesMerger)
                }

                override fun onResponse(
                    call: Call<List<DailyMatchTournament>>,
                    response: Response<List<DailyMatchTournament>>
                ) {
                    dismissProgresses(fetchLiveMatchesMerger)
                    // An error or an empty body reaches initViews with currentTournaments still
                    // null, so the no-match state appears.
                    if (response.isSuccessful && !Validate.isNullOrEmpty(response.body())) {
                        allTournaments = response.body()
                        dailyLiveMatches = DailyLiveMatches(allTournaments!!, selectedDate)
                        currentTournaments = ArrayList(allTournaments!!)

                        // Without known tags, drawing waits for the registeredMatches observer in
                        // onViewCreated, which runs initViews and registerSse once the tags
                        // arrive.
                        if (registeredMatchTags == null || registeredMatchTags!!.isEmpty()) {
                            fetchRegisteredPushTagsOnRemoteSource()
                        } else {
                            initViews()
                            registerSse()
                        }
                    } else {
                        initViews()
                    }
                }
            })
    }

    private fun fetchRegisteredPushTagsOnRemoteSource() {
        // Does nothing when the fragment has no activity; the result arrives through the
        // registeredMatches LiveData.
        activity?.let { mPushViewModel!!.getRegisteredMatches(it) }
    }

    /**
     * retainAll removes non-matching entries from each tournament's own match list, so a filter
     * can only be undone by a fresh fetch, which every switch change triggers.
     */
    private fun filterMatchesBy(
        tournaments: List<DailyMatchTournament>,
        predicate: (DailyMatch) -> Boolean
    ) {
        for (match in tournaments) {
            match.matches.retainAll { predicate(it) }
        }
    }

    /**
     * A null or empty list returns early, before the live label's colour is touched. With both
     * switches on, the filters stack: only live matches whose notification is open and that are
     * not completed remain.
     */
    private fun filterMatchesIfNeeded() {
        currentTournaments?.let { tournamentList ->
            if (tournamentList.isEmpty()) {
                return
            }
        } ?: return

        // The live label is coloured with the theme colour while the live filter is on and grey
        // otherwise.
        val liveColor = if (isLiveFiltered) {
            currentTournaments?.let { allTournaments ->
                filterMatchesBy(allTournaments) { match ->
                    match.isLive
                }
            }

            R.color.team_theme_main_color
        } else {
            R.color.general_grey
        }

        view?.findViewById<TextView>(R.id.filter_live)?.context?.let { context ->
            view?.findViewById<TextView>(R.id.filter_live)?.setTextColor(
                ContextCompat.getColor(
                    context,
                    liveColor
                )
            )
        }

        if (isFilteredNotification) {
            currentTournaments?.let { allTournaments ->
                filterMatchesBy(allTournaments) { match ->
                    PushNotificationManager.isMatchNotificationOpen(match.matchId) && !match.isCompleted
                }
            }
        }
    }

    /**
     * Compares ids after trimming whitespace. The first stored match with the same id takes the
     * incoming status and scores, its other fields stay as they were, and the method returns true
     * at once. It returns false when there is no data or no match.
     */
    private fun findAndReplaceMatch(match: DailyMatch): Boolean {
        if (dailyLiveMatches != null && dailyLiveMatches!!.allTournaments?.isNotEmpty() == true) {
            dailyLiveMatches!!.allTournaments
                .forEach {
                    val oldMatch = it.matches
                        .find { matchItem ->
                            matchItem.matchId!!.trim() == match.matchId!!.trim()
                        }

                    if (oldMatch != null) {
                        oldMatch.status = match.status
                        oldMatch.scores = match.scores

                        return true
                    }
                }
        }

        return false
    }

    /**
     * The calendar dialog can reach ten years back and, through the next method, ten years ahead
     * of the current moment.
     */
    private fun getMinimumDateLimit(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -10)
        return calendar.time
    }

    private fun getMaximumDateLimit(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 10)
        return calendar.time
    }

    /**
     * Styles the strip, registers this fragment as its listener and calls init. The final setDate
     * call points the strip at the current date.
     */
    private fun initPicker() {
        val dateMaxTextColor = view?.findViewById<HorizontalPicker>(R.id.datePicker)?.context?.let {
            ContextCompat.getColor(
                it,
                R.color.general_grey
            )
        }

        view?.findViewById<HorizontalPicker>(R.id.datePicker)?.apply {
            days = PICKER_DAYS
            setOffset(PICKER_OFFSET)
            setDateSelectedColor(Color.BLACK)
            setDateSelectedTextColor(Color.WHITE)
            setMonthAndYearTextColor(Color.DKGRAY)
            todayButtonTextColor = Color.GREEN
            // The unselected-day colour is read from the strip's own context, which is present
            // once the view exists.
            unselectedDayTextColor = dateMaxTextColor!!
            dayOfWeekTextColor = Color.DKGRAY
            showTodayButton(false)
            todayDateBackgroundColor = Color.TRANSPARENT
            setListener(this@LiveScoreFragment)
            todayDateTextColor = view?.findViewById<HorizontalPicker>(R.id.datePicker)?.context?.let {
                ContextCompat.getColor(
                    it,
                    R.color.team_theme_main_color
                )
            }!!
            init()
            setBackgroundColor(Color.WHITE)
            setDate(DateTime().plusDays(4))
            setDate(DateTime.now())
        }
    }

    /**
     * Loads the day's matches and refreshes the registered push tags; both requests run
     * asynchronously and meet in fetchLiveMatches or the tags observer.
     */
    private fun initTasks() {
        if (selectedDate.isNullOrEmpty()) {
            selectedDate = TimeUtils.dateToString(Calendar.getInstance(), "yyyy-MM-dd")
        }
        fetchLiveMatches(selectedDate)
        fetchRegisteredPushTagsOnRemoteSource()
    }

    override fun onBottomSheetCancel() {
        delayedInitTasks()
    }

    override fun onSaveClick() {
        delayedInitTasks()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_score, container, false)
    }

    /**
     * LLLL gives the standalone month name for the header. selectedDate is set before the switches
     * are cleared, so any switch listener this fires already fetches the new day.
     */
    override fun onDateSelected(dateSelected: DateTime) {
        val calendar = Calendar.getInstance().apply { timeInMillis = dateSelected.millis }
        val month = TimeUtils.formatDate(calendar.time, "LLLL")
        view?.findViewById<TextView>(R.id.tv_picker_month)?.text = month

        mDay = dateSelected.dayOfMonth
        mMonth = dateSelected.monthOfYear
        mYear = dateSelected.year

        selectedDate = TimeUtils.dateToString(dateSelected.toCalendar(Locale.getDefault()), "yyyy-MM-dd")

        view?.findViewById<SwitchCompat>(R.id.switch_live)?.isChecked = false
        view?.findViewById<SwitchCompat>(R.id.switch_notification)?.isChecked = false

        initTasks()
    }

    /**
     * Locale.setDefault switches the whole process's default locale to Turkish before the dialog
     * is built.
     */
    private fun showDateDialog() {
        val datePicker =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                mYear = year
                // The dialog reports months from zero, so one is added. For example, month index 2
                // and day 5 become the strings 03 and 05 in selectedDate.
                mMonth = monthOfYear + 1
                mDay = dayOfMonth

                val monthString = if (mMonth < 10) "0$mMonth" else mMonth.toString()
                val dayString = if (mDay < 10) "0$mDay" else mDay.toString()

                selectedDate =
                    "$mYear-$monthString-$dayString"
                // The chosen day is not fetched here; resetPicker moves the strip, and its
                // selection callback loads the day.
                resetPicker()
            }

        val localeTR = Locale("tr", "TR")
        val configuration = requireActivity().resources.configuration
        configuration.setLocale(localeTR)
        requireActivity().createConfigurationContext(configuration)
        Locale.setDefault(localeTR)

        val datePickerDialog = DatePickerDialog(
            requireActivity(), datePicker, mYear, mMonth - 1, mDay
        )
        datePickerDialog.datePicker.minDate = getMinimumDateLimit().time
        datePickerDialog.datePicker.maxDate = getMaximumDateLimit().time
        datePickerDialog.show()
    }

    override fun onWeekSelected(weekSelected: Week) {
        //No operations
    }

    /**
     * Rebuilds the strip so it starts 13 days before selectedDate and spans PICKER_DAYS days. Half
     * a second later it selects position PICKER_OFFSET, the chosen day in the middle. Parse
     * failures are logged and swallowed.
     */
    private fun resetPicker() {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd")
            if (mMonth < 12) {
                mMonth++
            }
            Validate.isNullOrEmpty(null as String?)
            val date = format.parse(selectedDate!!)
            val dateTime = DateTime(date).minusDays(13)
            view?.findViewById<HorizontalPicker>(R.id.datePicker)?.resetToCurrentDate(
                PICKER_DAYS,
                dateTime.millis,
                true
            )

            mHandler.postDelayed({
                view?.findViewById<HorizontalPicker>(R.id.datePicker)?.selectItem(
                    true,
                    PICKER_OFFSET
                )
            }, 500)
        } catch (ex: Exception) {
            Logger.d(ex.toString(), TAG)
        }
    }

    /**
     * Closing the stream and removing the timer here keeps neither of them updating the adapter
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterSse()
        stopTimer()
    }

    override fun onDetach() {
        super.onDetach()
        (requireActivity() as? MainActivity)?.resetTopBarAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view?.findViewById<ImageView>(R.id.picker_calendar)?.apply {
            setOnClickListener {
                showDateDialog()
            }
            tint(R.color.team_theme_main_color)
        }

        view?.findViewById<AppCompatImageView>(R.id.picker_pointer)?.apply {
            tint(R.color.team_theme_main_color)
        }

        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.apply {
            setColorSchemeResources(
                R.color.swipe_refresh_first_color,
                R.color.swipe_refresh_second_color,
                R.color.swipe_refresh_third_color,
                R.color.swipe_refresh_fourth_color
            )
            // showProgresses skips the blocking indicator while the swipe spinner is showing. The
            // refresh also updates the unread inbox count when hosted by MainActivity.
            setOnRefreshListener {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing = true

                if (activity != null && activity is MainActivity) {
                    (activity as MainActivity).pushViewModel.fetchInboxCount(PushDataSource.PushStatus.UNREAD)
                }

                initTasks()
            }
        }


        // Each switch records itself as the most recent one and refetches, so a filter always
        // starts from the full day's data.
        view?.findViewById<SwitchCompat>(R.id.switch_live)?.setOnCheckedChangeListener { _, checkedChange ->
            recentlySelectedSwitch = view?.findViewById<SwitchCompat>(R.id.switch_live)
            isLiveFiltered = checkedChange
            fetchLiveMatches(selectedDate)
        }

        view?.findViewById<SwitchCompat>(R.id.switch_notification)?.setOnCheckedChangeListener { _, checkedChange ->
            recentlySelectedSwitch = view?.findViewById<SwitchCompat>(R.id.switch_notification)
            isFilteredNotification = checkedChange
            fetchLiveMatches(selectedDate)
        }

        initPicker()
        // The ViewModel is scoped to this fragment, and its observer is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        mPushViewModel = ViewModelProvider(this, ViewModelFactory.getInstance())[PushViewModel::class.java]
        mPushViewModel!!.registeredMatches.observe(viewLifecycleOwner) {
            registeredMatchTags = it
            // Tags can arrive before or after the fixtures; drawing happens here only when the
            // fetch has already produced a list.
            if (currentTournaments != null) {
                initViews()
                registerSse()
            }
        }

        AdvertisementManager.getInstance()
            .showInterstitialAd("ad.interstitialTab2", activity, lifecycle)

        AdvertisementManager.getInstance().showSingleBannerAd(
            "ad.bannerLiveScoreSticky",
            context,
            view?.findViewById<ViewGroup>(R.id.flBannerContainerLiveScore)
        ) {
            // Once the banner is in place, the mini player is offset by the banner's height while
            // this fragment is visible.
            if (isVisible && activity is TtsActivity) {
                (activity as TtsActivity).updateMiniPlayerOffset(
                    view?.findViewById<FrameLayout>(R.id.flBannerContainerLiveScore)!!.measuredHeight
                )
            }
        }

        showTopBarAd()
    }

    /**
     * Applies the navigation ad only when the app has no team id (zero) and the ad is enabled: the
     * image is loaded into the top bar and an optional colour, stored under the same key plus
     * .color, paints the toolbar.
     */
    private fun showTopBarAd() {
        val advertisementManager = AdvertisementManager.getInstance()
        val topBar = (requireActivity() as MainActivity).findViewById<View>(com.sysabex.gollercepte1967.R.id.img_top_bar) as ImageView
        val toolBar = (requireActivity() as MainActivity).findViewById<View>(com.sysabex.gollercepte1967.R.id.toolbarMain) as Toolbar

        if (GollerCepteBaseApp.getInstance().globals.teamId == 0L && advertisementManager.isEnabled(
                "ad.navigationLiveScore"
            )
        ) {
            val url = advertisementManager.getImageUrl("ad.navigationLiveScore")
            if (url != null && url.isNotEmpty()) {
                topBar.loadWithGlide(url, null, null)
            }

            val color = advertisementManager.get("ad.navigationLiveScore" + ".color")
            if (color != null && color.isNotEmpty()) {
                toolBar.background = ColorDrawable(Color.parseColor(color))
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // initTasks is asynchronous, so the registerSse call that follows checks the day data left
        // from the previous fetch; a newly fetched day is registered again from fetchLiveMatches
        // or the observer.
        initTasks()
        registerSse()
    }

    /**
     * Every minute each live match's minute counter goes up by one so the clock advances between
     * stream updates (which carry status and score only); the runnable reschedules itself at the end.
     */
    private val updateRemainingTimeRunnable = Runnable {
        // Returning here skips the reschedule at the end of the runnable.
        if (currentTournaments == null) return@Runnable

        for (tournament in currentTournaments!!) {
            val liveMatches = tournament.matches.filter { it.isLive }
            if (liveMatches.isEmpty()) {
                stopTimer()
            } else {
                liveMatches.forEach { match ->
                    match.minutes = match.minutes + 1
                }
            }
        }
        // A full redraw shows the new minute values.
        adapter.notifyDataSetChanged()

        dismissProgress()
        startUpdateTimer()
    }

    private fun startUpdateTimer() {
        // Schedules the next minute tick.
        mHandler?.postDelayed(updateRemainingTimeRunnable, 60000)
    }

    private fun stopTimer() {
        mHandler?.let {
            // Clearing the flag lets registerSse start the timer again.
            isTimerStarted = false
            it.removeCallbacks(updateRemainingTimeRunnable)
        }
    }

    private fun unregisterSse() {
        sse?.close()
    }

    /**
     * Streams only when the loaded day is today and has a live match; any other case closes the
     * stream and stops the timer.
     */
    private fun registerSse() {
        if (dailyLiveMatches == null || dailyLiveMatches!!.isToday().not() || !dailyLiveMatches!!.hasLiveMatch) {
            unregisterSse()
            stopTimer()
            return
        }

        if (isSseRegistered) {
            return
        } else {
            isSseRegistered = true
        }

        if (!isTimerStarted) {
            startUpdateTimer()
            isTimerStarted = true
        }

        // The stream URL is the base URL plus fixture-stream/matches-by-date/ plus the selected
        // day.
        sse = SseConnectionController.connectSse(Constants.STREAM_BASE_URL + "fixture-stream/matches-by-date/" + selectedDate,
            object : ServerSentEvent.Listener {
                override fun onClosed(sse: ServerSentEvent) {
                    Timber.d("onClosed: ")
                    // After a retry error, closing triggers a full refetch. Clearing the flag lets
                    // the next registerSse open a new stream.
                    mHandler.post {
                        if (isOnRetryError) {
                            initTasks()
                            isOnRetryError = false
                        }
                        isSseRegistered = false
                    }
                }

                override fun onComment(sse: ServerSentEvent, comment: String) {
                    Timber.d("onComment: ")
                }

                override fun onMessage(
                    sse: ServerSentEvent?,
                    id: String?,
                    event: String?,
                    message: String?
                ) {
                    // Each message is parsed on the UI thread. Parse errors and non-numeric ids
                    // throw and are caught and printed, an id of 0 is ignored, and only a match
                    // already in the day's data causes a redraw.
                    activity?.runOnUiThread {
                        try {
                            val match = gson.fromJson(message, DailyMatch::class.java)
                            if (match.matchId!!.toInt() == 0) {
                                return@runOnUiThread
                            }

                            Timber.d("LiveScore Stream onMessage: $message")

                            val hasMatch = findAndReplaceMatch(match)
                            if (hasMatch) {
                                initViews()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onOpen(sse: ServerSentEvent, response: okhttp3.Response) {
                    Timber.d("onOpen: ")
                    // A successful open resets the retry error count.
                    sseCount = 0
                }

                override fun onPreRetry(sse: ServerSentEvent, originalRequest: Request): Request? {
                    Timber.d("onPreRetry: ")
                    return null
                }

                override fun onRetryError(
                    sse: ServerSentEvent,
                    throwable: Throwable,
                    response: okhttp3.Response?
                ): Boolean {
                    Timber.d("onRetryError: ")
                    // Counts up to five retry errors, logging the tries left (4, 3, 2, 1, 0);
                    // after that the refetch flag is no longer set.
                    if (sseCount <= 4) {
                        sseCount++
                        Timber.d("onRetryError: " + (5 - sseCount) + " kez daha dene")

                        isOnRetryError = true
                    }
                    return false
                }

                override fun onRetryTime(sse: ServerSentEvent, milliseconds: Long): Boolean {
                    Timber.d("onRetryTime: ")
                    return false
                }
            })
    }

    /**
     * The blocking progress is shown only when the swipe spinner is not already visible.
     */
    private fun showProgresses(taskId: String) {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing == true) return

        APITaskManager.getInstance().addProgress(activity, taskId)
    }

    /**
     * Removes every pending progress entry for this task id, so overlapping fetches, such as from
     * quick switch toggles, are all cleared in one call.
     */
    private fun dismissProgresses(taskId: String) {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing == true) {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing = false
        }
        while (!APITaskManager.getInstance().isTasksEmpty(taskId)) {
            APITaskManager.getInstance().removeProgress(taskId)
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterSse()
    }

    override fun onPause() {
        super.onPause()
        // Clearing progress and the swipe spinner here keeps them from staying on screen while the
        // fragment is paused.
        dismissProgresses(fetchLiveMatchesMerger)
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        unregisterSse()
    }

    override fun onFragmentVisible() {

    }

    override fun onRefreshFragment() {

    }

    override fun onFailCreate(isOK: Boolean) {

    }

    companion object {
        const val TAG = "LiveScore"
        const val fetchLiveMatchesMerger = "fetchLiveMatchesProgressMerger"
        /**
         * 27 days is 13 before the middle day, the middle day at offset 13, and 13 after it,
         * matching the 13-day shift in resetPicker.
         */
        const val PICKER_DAYS = 27
        const val PICKER_OFFSET = 13
        fun newInstance() = LiveScoreFragment()
    }
}
