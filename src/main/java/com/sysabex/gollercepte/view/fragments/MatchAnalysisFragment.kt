/*
 * Builds the analysis screen for one football match inside MatchDetailActivity. The screen has a
 * score header, match info, a who-wins vote, a comment that toggles between summary and full text,
 * head-to-head and last-match lists, missing players, team form strips and odds. updateMatch
 * starts several Retrofit requests, and their callbacks store results in fields. Each request
 * registers a tag with APITaskManager through setShowProgresses and releases it through
 * dismissProgresses in both callbacks. When removeProgress returns 0, the fragment stops the swipe
 * spinner and redraws everything from the stored fields through initViews and initMatchHeader.
 * Inner ArrayAdapter classes render list rows, and a per-match flag in PrefsEncrypted decides
 * whether vote buttons or vote results appear.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.TeamDetailActivity
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.fonttextview.LatoBlackTextView
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.BetCommentSummary
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.WhoWinsResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.analysisresponse.AnalysisResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.analysisresponse.MissingPlayer
import com.weltato.sysabexGollerCepte.network.services.fixture.analysisresponse.OldMatchIdResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.analysisresponse.RecentMatch
import com.weltato.sysabexGollerCepte.network.services.fixture.betcommentanalysis.BetCommentAnalysis
import com.weltato.sysabexGollerCepte.network.services.fixture.betresponse.BetResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.betresponse.Odd
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.fixture.matchesresponse.Team
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.ActivityUtils
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.weltato.sysabexGollerCepte.utils.Utils
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.view.activities.startPlayerActivity
import com.sysabex.gollercepte.view.activities.PremiumPackagesActivity
import com.sysabex.utils.showAlert
import com.sysabex.widget.CustomSwipeToRefresh
import com.sysabex.widget.HorizontalListView
import com.sysabex.widget.NestedListView
import com.sysabex.widget.OddBox

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host must be a MatchDetailActivity, because onAttach casts the activity to it and
 * onActivityCreated reads its matchDetail. Data reloads enter through onResume, onRefreshFragment,
 * onFailCreate with true, and pull-to-refresh, and each of these goes through updateMatch.
 */
class MatchAnalysisFragment : BaseDetailFragment(), FragmentVisibilityListener {

    /**
     * Tag string holding the fully qualified class name.
     */
    private val TAG = MatchAnalysisFragment::class.java.name


    /**
     * Progress tags for the vote fetch and the vote post. Each is handed to setShowProgresses
     * before its request is enqueued and to dismissProgresses in both callbacks, like the
     * companion object's tags.
     */
    private val whoWinsProgressMerger = "whoWinsProgressMerger"
    private val postWhoWinsMerger = "postWhoWinsProgressMerger"
    /**
     * Read from the "matchId" argument. The who-wins calls and the voted preference key use it,
     * while updateMatch uses matchDetail.matchId for the other requests.
     */
    internal var matchId: String? = null

    /**
     * Set in onAttach. Null checks on it guard dialogs, toasts and progress registration, because
     * callbacks can arrive when no host is known.
     */
    internal var activity: MatchDetailActivity? = null
    /**
     * Root returned from onCreateView. Some methods look views up through it and others through
     * the fragment's view property; both point at the same layout once onCreateView has returned.
     */
    private var globalView: View? = null
    /**
     * Created once when the fragment object is constructed. Every request in this class is made
     * through it.
     */
    private val fixtureService: FixtureService = ServiceGenerator.createService(FixtureService::class.java)


    /**
     * Maps odds names from the bet rates response to view ids. putAll fills it in onCreate, and
     * setOdds dereferences it without a null check, so putAll must run first.
     */
    private var oddsMap: MutableMap<String, Int>? = null
    /**
     * Full comment from the comment analysis call. Once its text is non-empty, the toggle button
     * shows it without fetching again.
     */
    private var iddaaCommentDetail: BetCommentAnalysis? = null
    /**
     * Short comment. initIddaaComment shows the comment section at all only when its desc is
     * non-empty.
     */
    private var iddaaCommentSummary: BetCommentSummary? = null
    /**
     * Odds from the last successful bet rates call. A failed or empty later call leaves the
     * previous array in place.
     */
    private var rates: Array<Odd>? = null
    /**
     * Time of the last accepted list click, in SystemClock.elapsedRealtime milliseconds;
     * isClickDisabled compares against it.
     */
    private var lastTimeClicked: Long = 0
    /**
     * Created in onActivityCreated. It scrolls the analysis scroll view to the top on the next
     * layout pass and then unregisters itself, so initViews registers it again after filling
     * sections.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Tag of the last vote button pressed, written by whoWinsButtonOnClickListener.
     */
    private var iddaaChoice: String? = null
    /**
     * Latest vote counts and percentages, from either fetchWhoWinsData or the response to
     * postWhoWins.
     */
    private var whoWinsInfo: WhoWinsResponse? = null
    /**
     * Built in onActivityCreated from the first four underscore-separated parts of the
     * "roundHasKey" argument. It stays null when that argument is empty and is passed on to the
     * team detail screen.
     */
    private var seasonHasKey: String? = null


    /**
     * Comes from the "isRefreshing" argument. When true, initViews skips the comment,
     * head-to-head, last matches, injuries and form sections and only draws the vote and odds.
     */
    internal var isRefreshing: Boolean = false
    /**
     * Seeded from the host activity in onActivityCreated and replaced by each successful match
     * detail response. updateMatch and most render methods return early while it is null.
     */
    internal var matchDetail: DailyMatch? = null
    /**
     * Last successful analysis response, already trimmed by fetchAnalysis. It is read by the
     * injuries, last matches, head-to-head and form sections.
     */
    private var matchAnalysis: AnalysisResponse? = null
    /**
     * Head-to-head list copied out of matchAnalysis after trimming. initMutualMatches reads this
     * field rather than the response.
     */
    internal var recentMatches: List<RecentMatch>? = null
    /**
     * True while the full comment is shown or being requested. dismissProgresses uses it to choose
     * which comment form to redraw, and updateMatch uses it to choose which comment to fetch
     * again.
     */
    private var isFullCommentOpened: Boolean = false

    /**
     * Shared by the head-to-head list and both last-matches lists. A row click asks the server for
     * the old match id from the row's two team ids and date, then opens another
     * MatchDetailActivity for it.
     */
    private val lastMatchesClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        if (isClickDisabled) {
            return@OnItemClickListener
        }

        // Every list using this listener must hold RecentMatch items; any other item type makes
        // this cast throw.
        val match = parent.getItemAtPosition(position) as RecentMatch
        val homeTeamId = match.homeTeamId
        val awayTeamId = match.awayTeamId
        val date = match.date


        getOldMatchId(homeTeamId, awayTeamId, date)


    }
    /**
     * Each vote button carries its choice in its tag, and that tag string is sent as the vote. The
     * voted flag is stored at once, before any response, under "voted_<matchId>_"; for match id 42
     * the key is "voted_42_". initViews checks that key to show results instead of buttons.
     */
    private val whoWinsButtonOnClickListener = View.OnClickListener { v ->
        iddaaChoice = v.tag.toString()
        postWhoWins(v.tag.toString())
        PrefsEncrypted.putBoolean("${VOTED}_${matchId}_", true)
    }
    /**
     * Appends the form entries to list in reverse order, keeping at most five. Seven entries
     * [W,D,L,W,W,L,D] reverse to [D,L,W,W,L,D,W], and takeLast(5) gives [W,W,L,D,W], which are the
     * first five original entries reversed. Three entries [W,D,L] become [L,D,W].
     */
    private fun addList(array: Array<String>, list: ArrayList<String>) {

        if (array.size > 5) {
            var listOfStatuses = array.reversedArray().toList()

            listOfStatuses = listOfStatuses.takeLast(5)

            list.addAll(listOfStatuses)
        } else
            list.addAll(array.reversedArray().toList())
    }

    /**
     * Shared tail of every request callback. Only when APITaskManager.removeProgress returns 0 for
     * this tag does the screen stop refreshing and redraw, so drawing happens once per batch
     * instead of once per response.
     */
    private fun dismissProgresses(mergerTag: String) {
        if (APITaskManager.getInstance().removeProgress(mergerTag) == 0) {
            // Pull-to-refresh turns the spinner on in onRefresh, and this is the only place that
            // turns it off.
            if (view?.findViewById<CustomSwipeToRefresh>(R.id.swipe_container)?.isRefreshing == true) {
                view?.findViewById<CustomSwipeToRefresh>(R.id.swipe_container)?.isRefreshing = false
            }
            // Redraws the comment in the form the flag asks for before rebuilding the rest. After
            // a 403 the flag is false, so the summary comes back.
            if (isFullCommentOpened)
                showFullIddaaComment()
            else
                showShortIddaaComment()
            // initViews redraws every section from the stored fields, so results from earlier
            // callbacks in the batch are rendered together. The header is drawn last from
            // matchDetail.
            initViews()
            initMatchHeader()

        }
    }

    /**
     * Loads the analysis for matchId. On success it stores the trimmed response in matchAnalysis
     * and recentMatches; the lists are drawn later by initViews through dismissProgresses.
     */
    private fun fetchAnalysis(matchId: String?) {
        setShowProgresses(analysisProgressMerger)
        fixtureService.getMatchAnalysis(matchId).enqueue(object : Callback<AnalysisResponse> {
            override fun onResponse(call: Call<AnalysisResponse>, response: Response<AnalysisResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    matchAnalysis = response.body()

                    // Caps home and away last matches at five and head-to-head at ten. Eight home
                    // matches keep the first five. subList returns a view backed by the response
                    // list.
                    val homeTeamLastMatches = matchAnalysis!!.homeTeamLastMatches
                    if (homeTeamLastMatches.size > 5) {
                        matchAnalysis!!.homeTeamLastMatches = homeTeamLastMatches.subList(0, 5)
                    }

                    val awayTeamLastMatches = matchAnalysis!!.awayTeamLastMatches
                    if (awayTeamLastMatches.size > 5) {
                        matchAnalysis!!.awayTeamLastMatches = awayTeamLastMatches.subList(0, 5)
                    }

                    val recentMatches = matchAnalysis!!.recentMatches
                    if (recentMatches.size > 10) {
                        matchAnalysis!!.recentMatches = recentMatches.subList(0, 10)
                    }

                    // Copies the trimmed head-to-head list into the fragment field that
                    // initMutualMatches reads.
                    this@MatchAnalysisFragment.recentMatches = matchAnalysis!!.recentMatches
                }
                // Reached for every response, including error codes and empty bodies, so the tag
                // is released either way.
                dismissProgresses(analysisProgressMerger)
            }

            override fun onFailure(call: Call<AnalysisResponse>, throwable: Throwable) {
                dismissProgresses(analysisProgressMerger)
            }
        })
    }

    /**
     * date is the part of startDate before the first space, and iddaaCode is the match code. A 403
     * offers the membership screen; success stores the full comment and shows it.
     */
    private fun fetchBetCommentAnalysis(date: String, iddaaCode: String?) {
        setShowProgresses(commentAnalysisProgressMerger)
        fixtureService.getBetAnalysisComments(date, iddaaCode).enqueue(object : Callback<BetCommentAnalysis> {
            override fun onResponse(call: Call<BetCommentAnalysis>, response: Response<BetCommentAnalysis>) {
                // 403 is treated as lacking a subscription. A non-cancelable dialog offers
                // PremiumPackagesActivity, and its second button action is null.
                if (response.code() == 403) {
                    if (activity != null) {
                        activity!!.showAlert(
                            resources.getString(R.string.membership),
                            resources.getString(R.string.no_sub_string2),
                            resources.getString(R.string.yes),
                            resources.getString(R.string.no),
                            null,
                            { _, _ ->
                                val intent = Intent(GollerCepteBaseApp.getContext(), PremiumPackagesActivity::class.java)
                                // Started for a result with
                                // PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES, so the
                                // fragment itself receives the reply.
                                startActivityForResult(intent, PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES)
                            },
                            null,
                            null,
                            false
                        )
                    }
                    // Resets the flag so dismissProgresses draws the summary again and the next
                    // button press retries the full comment. The explicit dismiss here is needed
                    // because the return skips the shared dismiss below.
                    isFullCommentOpened = false
                    dismissProgresses(commentAnalysisProgressMerger)
                    return

                } else if (response.isSuccessful && response.body() != null) {
                    iddaaCommentDetail = response.body()
                    // Empty text leaves the view untouched. dismissProgresses later calls
                    // showFullIddaaComment, which also returns early for empty text.
                    if (!Validate.isNullOrEmpty(iddaaCommentDetail!!.text)) {
                        showFullIddaaComment()
                    }
                }
                dismissProgresses(commentAnalysisProgressMerger)
            }

            override fun onFailure(call: Call<BetCommentAnalysis>, t: Throwable) {
                dismissProgresses(commentAnalysisProgressMerger)
            }
        })
    }

    /**
     * Same date and code inputs as the full comment. On success the summary is drawn immediately,
     * and dismissProgresses draws it again if isFullCommentOpened is false.
     */
    private fun fetchBetCommentSummary(date: String, iddaaCode: String?) {
        setShowProgresses(commentSummaryProgressMerger)
        fixtureService.getBetAnalysisSummary(date, iddaaCode).enqueue(object : Callback<BetCommentSummary> {
            override fun onResponse(call: Call<BetCommentSummary>, response: Response<BetCommentSummary>) {
                if (response.isSuccessful && response.body() != null) {
                    iddaaCommentSummary = response.body()
                    showShortIddaaComment()
                }
                dismissProgresses(commentSummaryProgressMerger)
            }

            override fun onFailure(call: Call<BetCommentSummary>, t: Throwable) {
                dismissProgresses(commentSummaryProgressMerger)
            }
        })
    }

    /**
     * betHashKey is built by updateMatch from roundHashKey. The odds list is stored as an array,
     * and setOdds applies it at the end of initViews once the batch finishes.
     */
    private fun fetchBetRates(betHashKey: String, matchCode: String?, iddaaCode: String?) {
        setShowProgresses(betRatesProgressMerger)
        fixtureService.getBetRates(betHashKey, matchCode, iddaaCode).enqueue(object : Callback<BetResponse> {
            override fun onResponse(call: Call<BetResponse>, response: Response<BetResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    val betList = response.body()!!.odds
                    rates = betList.toTypedArray()
                }
                dismissProgresses(betRatesProgressMerger)
            }

            override fun onFailure(call: Call<BetResponse>, t: Throwable) {
                dismissProgresses(betRatesProgressMerger)
                "onFailure: " + t.message
            }
        })
    }

    /**
     * On success the info block and header are drawn right away without waiting for the batch. The
     * header is drawn again when the tag count reaches zero.
     */
    private fun fetchMatchDetails(matchCode: String?) {
        setShowProgresses(matchDetailProgressMerger)
        fixtureService.getMatchDetail(matchCode).enqueue(object : Callback<DailyMatch> {
            override fun onResponse(call: Call<DailyMatch>, response: Response<DailyMatch>) {
                if (response.isSuccessful && response.body() != null) {
                    matchDetail = response.body()
                    initMatchInfo()
                    initMatchHeader()
                }
                dismissProgresses(matchDetailProgressMerger)
            }

            override fun onFailure(call: Call<DailyMatch>, t: Throwable) {
                dismissProgresses(matchDetailProgressMerger)
            }
        })

    }

    /**
     * Loads current vote counts for matchId. initWhoWins draws them during the next initViews, but
     * only for a started match or a user whose voted flag is set.
     */
    private fun fetchWhoWinsData() {
        setShowProgresses(whoWinsProgressMerger)

        fixtureService.getWhoWinsInfo(matchId).enqueue(object : Callback<WhoWinsResponse> {
            override fun onResponse(call: Call<WhoWinsResponse>, response: Response<WhoWinsResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    whoWinsInfo = response.body()
                }
                dismissProgresses(whoWinsProgressMerger)
            }

            override fun onFailure(call: Call<WhoWinsResponse>, t: Throwable) {
                dismissProgresses(whoWinsProgressMerger)
            }
        })

    }

    /**
     * Made without setShowProgresses, so no overlay appears while the lookup runs. matchDate is
     * the RecentMatch date string as the row holds it.
     */
    private fun getOldMatchId(homeTeamId: String, awayTeamId: String, matchDate: String) {
        fixtureService.getOldMatchId(homeTeamId, awayTeamId, matchDate).enqueue(object : Callback<OldMatchIdResponse> {
            // Failure goes through dismissProgresses with oldMatchIdProgressMerger, which can also
            // trigger the shared redraw when removeProgress returns 0.
            override fun onFailure(call: Call<OldMatchIdResponse>, t: Throwable) {
                dismissProgresses(oldMatchIdProgressMerger)
            }

            override fun onResponse(call: Call<OldMatchIdResponse>, response: Response<OldMatchIdResponse>) {
                if (response.isSuccessful && response.body() != null) {

                    val oldMatchId = response.body()!!.matchId
                    // An empty id means the server has no detail for that past match. A toast
                    // reports this and no screen opens.
                    if (Validate.isNullOrEmpty(oldMatchId)) {
                        if (activity != null) {
                            ActivityUtils.showShortToast(
                                activity!!.resources.getString(R.string.no_old_match_detail)
                            )
                        }
                        return
                    }
                    // The response can arrive after the fragment is detached, and startActivity on
                    // a detached fragment throws. The new screen receives the id under the
                    // "MatchId" extra.
                    if (activity != null && isAdded) {
                        val intent = Intent(activity, MatchDetailActivity::class.java)
                        intent.putExtra("MatchId", oldMatchId)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * Shows the comment block only when the summary has a non-empty desc. It then fills it with
     * the summary and wires the read-more button that toggles between summary and full text.
     */
    private fun initIddaaComment() {
        if (iddaaCommentSummary != null) {
            if (!Validate.isNullOrEmpty(iddaaCommentSummary!!.desc)) {
                globalView!!.findViewById<View>(R.id.lin_iddaa_comment).visibility = View.VISIBLE
                globalView!!.findViewById<View>(R.id.lin_iddaa_comment_shadow).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.txt_iddaa_comment).text = iddaaCommentSummary!!.desc
                // A fresh listener is set on each initViews pass, replacing the previous one on
                // the same button.
                view!!.findViewById<AppCompatButton>(R.id.btn_read_iddaa_comment).setOnClickListener {
                    // Logged-out users get a login prompt, and neither comment form changes. The
                    // positive action closes the dialog and calls AccountAccessManager.startLogin.
                    if (!AuthenticationManager.getInstance().session.isLoggedIn) {
                        if (activity != null) {
                            activity!!.showAlert(
                                requireActivity().resources.getString(
                                    R.string.warning
                                ),
                                requireActivity().resources.getString(
                                    R.string.login_required
                                ),
                                requireActivity().resources.getString(
                                    R.string.login
                                ),
                                requireActivity().resources.getString(
                                    R.string.cancel
                                ),
                                null,
                                { dialog, _ ->
                                    dialog.dismiss()
                                    AccountAccessManager.startLogin(requireActivity())
                                },
                                null,
                                null,
                                null
                            )
                        }
                        return@setOnClickListener

                    }
                    // The button toggles. From full it returns to the summary, using the cached
                    // summary when it has text. From summary it shows the cached full text, or
                    // fetches it when none is cached.
                    if (isFullCommentOpened) {
                        if (iddaaCommentSummary != null) {
                            if (!Validate.isNullOrEmpty(iddaaCommentSummary!!.desc)) {
                                showShortIddaaComment()
                                return@setOnClickListener
                            }
                        }

                        // Runs only when the cached summary is missing or empty.
                        // showShortIddaaComment is then called from the callback on success.
                        fetchBetCommentSummary(
                            matchDetail!!.startDate!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0], matchDetail!!.code
                        )
                    } else {
                        if (iddaaCommentDetail != null) {
                            if (!Validate.isNullOrEmpty(iddaaCommentDetail!!.text)) {
                                showFullIddaaComment()
                                return@setOnClickListener
                            }
                        }
                        // Set before the request so dismissProgresses shows the full text when it
                        // arrives; a 403 response sets it back to false.
                        isFullCommentOpened = true
                        fetchBetCommentAnalysis(
                            matchDetail!!.startDate!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0], matchDetail!!.code
                        )
                    }
                }
            }
        }


    }

    /**
     * Draws the missing players list when the analysis has one. The first call attaches a
     * NewInjuryAdapter, and later calls go through reloadData.
     */
    private fun initInjuries() {

        if (matchAnalysis == null) return
        // Skips the whole block when the list is null or empty per Validate, so the container
        // keeps whatever visibility it had.
        if (!Validate.isNullOrEmpty(matchAnalysis!!.missingPlayerList)) {
            val injuries = ArrayList<MissingPlayer>(matchAnalysis!!.missingPlayerList)
            if (injuries.size > 0) {
                view!!.findViewById<LinearLayout>(R.id.lin_injuries_container).visibility = View.VISIBLE
                // The adapter also gets the analysis so each row can resolve its team name from
                // the team ids.
                val injuryAdapter = NewInjuryAdapter(R.layout.nd_injury_item, injuries, matchAnalysis!!)
                if (view?.findViewById<NestedListView>(R.id.lv_injury)?.adapter == null) {
                    view!!.findViewById<NestedListView>(R.id.lv_injury).adapter = injuryAdapter
                } else {
                    injuryAdapter.reloadData(injuries)
                }
            } else {
                view!!.findViewById<LinearLayout>(R.id.lin_injuries_container).visibility = View.GONE
            }
        }
    }

    /**
     * Fills the home and away last-matches lists, or hides the section when both are empty. Each
     * list holds at most five items after fetchAnalysis trims them.
     */
    private fun initLastMatches() {

        if (matchAnalysis == null) return
        // The section is hidden only when both teams lack matches; one empty list still shows the
        // section with one list blank.
        if (Validate.isNullOrEmpty(matchAnalysis!!.homeTeamLastMatches) && Validate.isNullOrEmpty(matchAnalysis!!.awayTeamLastMatches)) {
            view!!.findViewById<LinearLayout>(R.id.lin_last_matches).visibility = View.GONE
            return
        }

        // Both lists share the click listener, which opens the old match's detail screen.
        view?.findViewById<NestedListView>(R.id.lv_last_matches_home)?.onItemClickListener = lastMatchesClickListener
        view?.findViewById<NestedListView>(R.id.lv_last_matches_away)?.onItemClickListener = lastMatchesClickListener

        val adapterHome =
            LastMatchesAdapter(R.layout.nd_match_analysis_item, matchAnalysis!!.homeTeamLastMatches, true)
        if (view?.findViewById<NestedListView>(R.id.lv_last_matches_home)?.adapter == null) {
            view?.findViewById<NestedListView>(R.id.lv_last_matches_home)?.adapter = adapterHome
        } else {
            adapterHome.reloadData(matchAnalysis!!.homeTeamLastMatches!!)
        }

        val adapterAway =
            LastMatchesAdapter(R.layout.nd_match_analysis_item, matchAnalysis!!.awayTeamLastMatches, false)
        if (view?.findViewById<NestedListView>(R.id.lv_last_matches_away)?.adapter == null) {
            view?.findViewById<NestedListView>(R.id.lv_last_matches_away)?.adapter = adapterAway
        } else {
            adapterAway.reloadData(matchAnalysis!!.awayTeamLastMatches!!)
        }
    }

    /**
     * Draws names, score, status text, uniforms and team links from matchDetail. The score stays
     * "-" for both sides until the status is something other than NOT_STARTED.
     */
    private fun initMatchHeader() {
        matchDetail ?: return
        var homeTeamScore = "-"
        var awayTeamScore = "-"
        // A null status counts as not started.
        val isStarted = matchDetail!!.status?.let { !it.equals("NOT_STARTED", ignoreCase = true) } ?: false
        if (isStarted) {
            if (!Validate.isNullOrEmpty(matchDetail!!.scores)) {
                val scores = matchDetail!!.scores!!
                // Uses the score entry typed "Current", compared ignoring case. When several
                // match, the last one wins.
                for (score in scores) {
                    if (score.type.equals("Current", ignoreCase = true)) {
                        homeTeamScore = score.homeTeam
                        awayTeamScore = score.awayTeam
                    }
                }
            }
        }
        view?.findViewById<TextView>(R.id.home_txt_score)?.text = homeTeamScore
        view?.findViewById<TextView>(R.id.away_txt_score)?.text = awayTeamScore
        // homeTeam and awayTeam are dereferenced with !!, so matchDetail must carry both teams by
        // this point.
        view?.findViewById<TextView>(R.id.txt_home_name)?.text = matchDetail!!.homeTeam!!.name
        view?.findViewById<TextView>(R.id.txt_away_name)?.text = matchDetail!!.awayTeam!!.name
        // Fills the minute or date line and the half-time line from the status.
        initMatchTimeHeader()
        view?.findViewById<ImageView>(R.id.img_home)?.let {
            GollerCepteBaseApp.getInstance().picasso.load(matchDetail!!.homeTeam!!.uniformUrl).placeholder(R.drawable.default_uniform)
                .into(it)
        }
        view?.findViewById<ImageView>(R.id.img_away)?.let {
            GollerCepteBaseApp.getInstance().picasso.load(matchDetail!!.awayTeam!!.uniformUrl).placeholder(R.drawable.default_uniform)
                .into(it)
        }


        // Tapping a uniform opens that team's detail screen with seasonHasKey.
        view?.findViewById<ImageView>(R.id.img_home)?.setOnClickListener { startTeamDetailActivity(matchDetail!!.homeTeam!!) }
        view?.findViewById<ImageView>(R.id.img_away)?.setOnClickListener { startTeamDetailActivity(matchDetail!!.awayTeam!!) }

    }

    /**
     * Fills the code, stadium, referee, TV, last-match team names and weather. Each empty text
     * field falls back to "-", and the weather views are hidden when their data is empty.
     */
    private fun initMatchInfo() {

        matchDetail ?: return

        view?.findViewById<TextView>(R.id.iddaa_code)?.text = if (!matchDetail!!.code.isNullOrEmpty()) matchDetail!!.code else "-"
        view?.findViewById<TextView>(R.id.txt_stadium)?.text = if (!Validate.isNullOrEmpty(matchDetail!!.stadium?.name)) matchDetail!!.stadium!!.name else "-"
        view?.findViewById<TextView>(R.id.txt_refree)?.text = if (!matchDetail!!.referee.isNullOrEmpty()) matchDetail!!.referee else "-"
        view?.findViewById<TextView>(R.id.txt_tv)?.text = if (!matchDetail!!.tvChannel.isNullOrEmpty()) matchDetail!!.tvChannel else "-"
        view?.findViewById<TextView>(R.id.txt_last_matches_home_name)?.text = if (!Validate.isNullOrEmpty(matchDetail!!.homeTeam?.name)) matchDetail!!.homeTeam!!.name else "-"
        view?.findViewById<TextView>(R.id.txt_last_matches_away_name)?.text = if (!Validate.isNullOrEmpty(matchDetail!!.awayTeam?.name)) matchDetail!!.awayTeam!!.name else "-"

        if (!Validate.isNullOrEmpty(matchDetail!!.weatherCode)) {


            // The code string selects a weather drawable. A code outside the listed ones leaves
            // weatherImage at 0, and that is passed to setImageResource.
            val weatherCodeIndex = matchDetail!!.weatherCode
            var weatherImage = 0
            when (weatherCodeIndex) {
                "1" -> weatherImage = R.drawable.sunny

                "2" -> weatherImage = R.drawable.az_bulutlu

                "3" -> weatherImage = R.drawable.buzlu_

                "4" -> weatherImage = R.drawable.firtina_

                "5" -> weatherImage = R.drawable.sunny

                "6" -> weatherImage = R.drawable.kapali_

                "7" -> weatherImage = R.drawable.karla_karisik_yagmurlu_

                "8" -> weatherImage = R.drawable.karli_

                "9" -> weatherImage = R.drawable.parcali_bulutlu_

                "10" -> weatherImage = R.drawable.sisli_

                "11" -> weatherImage = R.drawable.yagmurlu_
            }
            // The icon is tinted with the theme color using SRC_ATOP, so the drawable's shape is
            // kept and its colors are replaced.
            view?.findViewById<ImageView>(R.id.wheather_icon)?.setImageResource(weatherImage)
            view?.findViewById<ImageView>(R.id.wheather_icon)?.setColorFilter(
                ContextCompat.getColor(
                    view!!.findViewById<ImageView>(R.id.wheather_icon).context,
                    R.color.team_theme_main_color
                ), PorterDuff.Mode.SRC_ATOP
            )
        } else {
            view?.findViewById<ImageView>(R.id.wheather_icon)?.visibility = View.GONE
        }

        if (!Validate.isNullOrEmpty(matchDetail!!.weather)) {
            try {
                // Keeps the first space-separated token and appends " C". A weather value whose
                // first token is "18" shows "18 C". Any exception hides the temperature text.
                val temperature = matchDetail!!.weather!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
                view?.findViewById<TextView>(R.id.txt_weather)?.text = "$temperature C"
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                view?.findViewById<TextView>(R.id.txt_weather)?.visibility = View.GONE
            }

        } else {
            view?.findViewById<TextView>(R.id.txt_weather)?.visibility = View.GONE
        }
    }

    /**
     * Picks what the minute and half-time lines show from the status; the checks run in this
     * order. NOT_STARTED shows the start date, FIRST_HALF shows the minute, and STOPPED shows the
     * minute plus the half-time score. A completed match shows only the half-time score, HALF_TIME
     * shows "İY", and anything else falls through to minute plus half-time score.
     */
    private fun initMatchTimeHeader() {
        matchDetail ?: return

        if (Validate.isNullOrEmpty(matchDetail!!.status)) return

        // The start date is reformatted from "yyyy-MM-dd hh:mm" to "dd.MM.yyyy" and shown in the
        // half-score line.
        if (matchDetail!!.status!!.equals("NOT_STARTED", ignoreCase = true)) {
            view?.findViewById<TextView>(R.id.txt_half_score)?.apply {
                visibility = View.VISIBLE
                text = if (!Validate.isNullOrEmpty(matchDetail?.startDate)) reformatDateString(
                    matchDetail?.startDate,
                    "yyyy-MM-dd hh:mm",
                    "dd.MM.yyyy"
                ) else ""
            }
        } else if (matchDetail!!.status!!.equals("FIRST_HALF", ignoreCase = true)) {
            view?.findViewById<TextView>(R.id.txt_minute)?.apply {
                visibility = View.VISIBLE
                text = matchDetail!!.matchTime
            }
        } else if (matchDetail!!.status!!.equals("STOPPED", ignoreCase = true)) {
            view?.findViewById<TextView>(R.id.txt_minute)?.apply {
                visibility = View.VISIBLE
                text = matchDetail!!.matchTime
            }
            // The half-time line appears only when DailyMatch.score returns a non-empty string for
            // HALFTIME.
            if (matchDetail!!.score(DailyMatch.SCORE.HALFTIME).isNotEmpty()) {
                view?.findViewById<TextView>(R.id.txt_half_score)?.apply {
                    visibility = View.VISIBLE
                    text = "İLK YARI: ${matchDetail!!.score(DailyMatch.SCORE.HALFTIME)}"
                }
            }
        } else if (matchDetail!!.isCompleted) {
            // isCompleted is consulted only after NOT_STARTED, FIRST_HALF and STOPPED fail to
            // match, and before HALF_TIME.
            if (matchDetail!!.score(DailyMatch.SCORE.HALFTIME).isNotEmpty()) {
                view?.findViewById<TextView>(R.id.txt_half_score)?.apply {
                    visibility = View.VISIBLE
                    text = "İLK YARI: ${matchDetail!!.score(DailyMatch.SCORE.HALFTIME)}"
                }
            }
        } else if (matchDetail!!.status!!.equals("HALF_TIME", ignoreCase = true)) {
            view?.findViewById<TextView>(R.id.txt_minute)?.apply {
                visibility = View.VISIBLE
                text = "İY"
            }
        } else {
            // Fallback for any other status: the live minute plus the half-time score when
            // present.
            view?.findViewById<TextView>(R.id.txt_minute)?.apply {
                visibility = View.VISIBLE
                text = matchDetail!!.matchTime
            }
            if (matchDetail!!.score(DailyMatch.SCORE.HALFTIME).isNotEmpty()) {
                view?.findViewById<TextView>(R.id.txt_half_score)?.apply {
                    visibility = View.VISIBLE
                    text = "İLK YARI: ${matchDetail!!.score(DailyMatch.SCORE.HALFTIME)}"
                }
            }
        }
    }

    /**
     * Shows the head-to-head list, hiding its container when there is no analysis or the trimmed
     * list is empty. The first call attaches the adapter, and later calls go through reloadData.
     */
    private fun initMutualMatches() {
        if (matchAnalysis == null) {
            view!!.findViewById<LinearLayout>(R.id.lin_mutual_matches_container).visibility = View.GONE
            return
        }
        if (Validate.isNullOrEmpty(recentMatches)) {
            view!!.findViewById<LinearLayout>(R.id.lin_mutual_matches_container).visibility = View.GONE
            return
        }

        view?.findViewById<NestedListView>(R.id.lv_mutual_last_matches)?.onItemClickListener = lastMatchesClickListener
        val adapter = MutualMatchesAdapter(R.layout.nd_match_analysis_item, recentMatches)
        if (view?.findViewById<NestedListView>(R.id.lv_mutual_last_matches)?.adapter == null) {
            view?.findViewById<NestedListView>(R.id.lv_mutual_last_matches)?.adapter = adapter
        } else {
            adapter.reloadData(recentMatches!!)
        }

    }

    /**
     * Builds the W/D/L form strips for both teams from teamFormList, keeping at most five entries
     * per team through addList.
     */
    private fun initRecentMatches() {

        val homeList = ArrayList<String>()
        val awayList = ArrayList<String>()
        if (matchAnalysis == null || matchAnalysis!!.teamFormList == null) return
        for (teamForm in matchAnalysis!!.teamFormList!!) {
            if (Validate.isNullOrEmpty(teamForm.teamForm)) continue
            try {
                // The form string is dash-separated, and trailing empty parts are dropped, so
                // "W-D-" gives [W, D].
                val array = teamForm.teamForm.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The form entry is matched to a side by team name, ignoring case. A name equal to
                // both team names feeds both strips.
                if (teamForm.name.equals(matchAnalysis!!.homeTeamName, ignoreCase = true)) {
                    addList(array, homeList)
                    view?.findViewById<HorizontalListView>(R.id.list_analysis_home_last)!!.visibility =
                        View.VISIBLE
                }
                if (teamForm.name.equals(matchAnalysis!!.awayTeamName, ignoreCase = true)) {
                    addList(array, awayList)
                    view?.findViewById<HorizontalListView>(R.id.list_analysis_away_last)!!.visibility =
                        View.VISIBLE
                }
            } catch (e: Exception) {
                // A failing entry is logged and skipped, and the remaining entries are still
                // processed.
                e.printStackTrace()

            }

        }
        // A strip without an adapter gets a new one. Otherwise setItem replaces the adapter's list
        // contents in place.
        view?.findViewById<HorizontalListView>(R.id.list_analysis_home_last)?.apply {
            if (adapter == null)
                adapter = RecentMatchesAdapter(homeList)
            else
                (adapter as RecentMatchesAdapter).setItem(homeList)
        }
        view?.findViewById<HorizontalListView>(R.id.list_analysis_away_last)?.apply {
            if (adapter == null)
                adapter = RecentMatchesAdapter(awayList)
            else
                (adapter as RecentMatchesAdapter).setItem(awayList)

        }
    }

    /**
     * Draws the vote result bars and labels. Nothing is drawn when there is no data or all three
     * counts are zero.
     */
    private fun initWhoWins() {
        whoWinsInfo ?: return

        if (whoWinsInfo!!.homeVoteCount == 0 && whoWinsInfo!!.drawVoteCount == 0 && whoWinsInfo!!.awayVoteCount == 0) {
            return
        }

        val firstBar = globalView!!.findViewById<LinearLayout>(R.id.ww_win_bar)
        val secondBar = globalView!!.findViewById<LinearLayout>(R.id.ww_draw_bar)
        val thirdBar = globalView!!.findViewById<LinearLayout>(R.id.ww_away_bar)

        val firstPercentText = globalView!!.findViewById<LatoBlackTextView>(R.id.txt_win_rate_1)
        val secondPercentText = globalView!!.findViewById<LatoBlackTextView>(R.id.txt_win_rate_0)
        val thirdPercentText = globalView!!.findViewById<LatoBlackTextView>(R.id.txt_win_rate_2)

        // Percentages are rounded to whole numbers before both the label and the bar height use
        // them, so 45.6 becomes 46.
        val homePercent = whoWinsInfo!!.homeVotePercentage.roundToInt()
        val drawPercent = whoWinsInfo!!.drawVotePercentage.roundToInt()
        val awayPercent = whoWinsInfo!!.awayVotePercentage.roundToInt()

        // The percent sign is written before the number, giving "%46".
        firstPercentText.text = "%$homePercent"
        secondPercentText.text = "%$drawPercent"
        thirdPercentText.text = "%$awayPercent"

        // Bars scale to a full height of 110 dp using integer division: 46 percent gives
        // 110*46/100 = 50, and that 50 is passed to Utils.dpToPixel.
        firstBar.layoutParams.height = Utils.dpToPixel(activity, 110 * homePercent / 100)
        secondBar.layoutParams.height = Utils.dpToPixel(activity, 110 * drawPercent / 100)
        thirdBar.layoutParams.height = Utils.dpToPixel(activity, 110 * awayPercent / 100)

        // Reveals the result block. The vote buttons stay as they are unless showFirstTimePopup or
        // postWhoWins hid them.
        view?.findViewById<View>(R.id.layoutWhoWinsResult)?.visibility = View.VISIBLE
        view?.findViewById<LatoRegularTextView>(R.id.txt_win_number_1)?.text =
            String.format("%d OY", whoWinsInfo!!.homeVoteCount)
        view?.findViewById<LatoRegularTextView>(R.id.txt_win_number_0)?.text =
            String.format("%d OY", whoWinsInfo!!.drawVoteCount)
        view?.findViewById<LatoRegularTextView>(R.id.txt_win_number_2)?.text =
            String.format("%d OY", whoWinsInfo!!.awayVoteCount)

        view?.findViewById<LatoRegularTextView>(R.id.txt_win_team_1)?.text = homeTeam
        view?.findViewById<LatoRegularTextView>(R.id.txt_win_team_2)?.text = awayTeam
    }

    private // 650ms allowed between each action.
    /**
     * Not a pure getter. A read that returns false stamps lastTimeClicked, and a rejected read
     * does not, so the window counts from the last accepted tap. With taps at 0, 400 and 700 ms,
     * the second is rejected and the third is accepted because 700 - 0 ≥ 650.
     */
    val isClickDisabled: Boolean
        get() {
            if (SystemClock.elapsedRealtime() - lastTimeClicked < 650) {
                return true
            }
            lastTimeClicked = SystemClock.elapsedRealtime()
            return false
        }

    /**
     * Sends the user's choice and replaces whoWinsInfo with the returned counts.
     */
    private fun postWhoWins(choice: String) {
        // Hides the vote buttons immediately. Results appear through initWhoWins on success, and
        // dismissProgresses then runs initViews, which sees the voted flag.
        view!!.findViewById<View>(R.id.layout_who_wins).visibility = View.GONE

        setShowProgresses(postWhoWinsMerger)

        fixtureService.postWhoWinsVote(matchId, choice).enqueue(object : Callback<WhoWinsResponse> {
            override fun onResponse(call: Call<WhoWinsResponse>, response: Response<WhoWinsResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    whoWinsInfo = response.body()
                    initWhoWins()
                }
                dismissProgresses(postWhoWinsMerger)
            }

            override fun onFailure(call: Call<WhoWinsResponse>, t: Throwable) {
                dismissProgresses(postWhoWinsMerger)
            }
        })

    }

    /**
     * Makes the higher-scoring side's name bold: 2 against 1 bolds home, 1 against 3 bolds away,
     * and a tie sets both to normal.
     */
    private fun setBoldWinnerTeamText(homeTeamName: TextView, awayTeamName: TextView, homeTeamScore: Int, awayTeamScore: Int) {
        if (homeTeamScore > awayTeamScore) {
            homeTeamName.setTypeface(null, Typeface.BOLD)
        } else if (homeTeamScore < awayTeamScore) {
            awayTeamName.setTypeface(null, Typeface.BOLD)
        } else {
            homeTeamName.setTypeface(null, Typeface.NORMAL)
            awayTeamName.setTypeface(null, Typeface.NORMAL)
        }

    }

    /**
     * Applies the fetched odds to the views named in oddsMap. It then fills the match code and MBS
     * line unless Validate.stringsEqualOrEmpty(status, "MS") holds.
     */
    private fun setOdds() {
        if (!Validate.isNullOrEmpty(rates)) {
            // The rating layout is made visible before the isAdded check, so it can appear even
            // when the rest of this method is skipped.
            globalView!!.findViewById<View>(R.id.bet_rating_layout).visibility = View.VISIBLE
            if (!isAdded) return
            globalView!!.findViewById<View>(R.id.txt_empty).visibility = View.GONE
            globalView!!.findViewById<View>(R.id.scroll_odds).visibility = View.VISIBLE
            for (rate in rates!!) {
                // Names missing from oddsMap are skipped. Each known name targets exactly one view
                // id.
                val viewId = oddsMap!![rate.name] ?: continue
                val view = globalView!!.findViewById<View>(viewId)
                // OddBox is checked before TextView, so a view of that type is filled through its
                // value property.
                if (view is OddBox) {
                    view.value = rate.value
                } else if (view is TextView) {
                    view.text = rate.value
                    // The correct-score grid is shown when at least one "Correct" odd,
                    // case-sensitive, has a non-empty value.
                    if (rate.name.contains("Correct", ignoreCase = false) &&
                        !Validate.isNullOrEmpty(rate.value)
                    ) {
                        globalView!!.findViewById<View>(R.id.lnr_match_score).visibility = View.VISIBLE
                    }
                }
            }
            // The code and MBS lines need a known status; without one the method stops after the
            // odds are filled.
            if (matchDetail == null || matchDetail!!.status == null) return
            if (!Validate.stringsEqualOrEmpty(matchDetail!!.status!!, "MS")) {
                globalView!!.findViewById<TextView>(R.id.txt_odds_match_code).text = matchDetail!!.code
                for (rate in rates!!) {
                    // MBS comes from the min field of the first odd whose name equals "Final 1"
                    // per Validate.stringsEqualOrEmpty.
                    if (Validate.stringsEqualOrEmpty(rate.name, "Final 1")) {
                        globalView!!.findViewById<TextView>(R.id.txt_odds_mbs).text = "MBS: " + rate.min
                        break
                    }
                }
            }
        }
    }

    /**
     * Registers a progress tag with APITaskManager. It skips registration with no host, a
     * finishing host, or an active swipe spinner, so pull-to-refresh shows the swipe spinner
     * instead of the manager's progress.
     */
    private fun setShowProgresses(mergerTag: String) {
        if (activity == null) return
        if (activity!!.isFinishing) return
        // The comparison with false also returns when the view or the swipe container cannot be
        // found, because the safe call then yields null.
        if (view?.findViewById<CustomSwipeToRefresh>(R.id.swipe_container)?.isRefreshing != false)
            return

        APITaskManager.getInstance().addProgress(activity, mergerTag)
    }

    /**
     * Adds a second line "SEÇ" under the given text and shrinks only the original text to 0.8 of
     * its size. For "Berabere" the span covers characters 0 to 8, and "SEÇ" keeps full size.
     */
    private fun setWhoWinsTextStyle(textView: LatoBoldTextView, text: String) {
        val fullText = text + "\nSEÇ"
        val spannableString = SpannableString(fullText)
        spannableString.setSpan(RelativeSizeSpan(0.8f), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
    }

    /**
     * Shows the vote buttons instead of the results for a user who has not voted. Each button gets
     * its label, the shared click listener and a team uniform loaded through Picasso with a
     * default placeholder.
     */
    private fun showFirstTimePopup() {
        matchDetail ?: return
        view!!.findViewById<View>(R.id.layoutWhoWinsResult).visibility = View.GONE
        view!!.findViewById<View>(R.id.layout_who_wins).visibility = View.VISIBLE

        // Both team names are dereferenced with !!, so matchDetail must carry both teams and
        // names.
        setWhoWinsTextStyle(view?.findViewById<LatoBoldTextView>(R.id.md_ww_home)!!, matchDetail!!.homeTeam!!.name!!)
        setWhoWinsTextStyle(view?.findViewById<LatoBoldTextView>(R.id.md_ww_away)!!, matchDetail!!.awayTeam!!.name!!)
        setWhoWinsTextStyle(view?.findViewById<LatoBoldTextView>(R.id.md_ww_draw)!!, "Berabere")

        view!!.findViewById<LatoBoldTextView>(R.id.md_ww_home).setOnClickListener(whoWinsButtonOnClickListener)
        view!!.findViewById<LatoBoldTextView>(R.id.md_ww_away).setOnClickListener(whoWinsButtonOnClickListener)
        view!!.findViewById<LatoBoldTextView>(R.id.md_ww_draw).setOnClickListener(whoWinsButtonOnClickListener)


        GollerCepteBaseApp.getInstance().picasso.load(matchDetail!!.homeTeam!!.uniformUrl).placeholder(R.drawable.default_uniform)
            .into(view?.findViewById<ImageView>(R.id.img_who_wins_home))
        GollerCepteBaseApp.getInstance().picasso.load(matchDetail!!.awayTeam!!.uniformUrl).placeholder(R.drawable.default_uniform)
            .into(view?.findViewById<ImageView>(R.id.img_who_wins_away))

    }

    /**
     * Expands the comment to the full text rendered from HTML, with no line limit and no ellipsis.
     * It switches the button to its show-less text and does nothing when the full text is missing
     * or empty.
     */
    private fun showFullIddaaComment() {
        iddaaCommentDetail ?: return
        if (Validate.isNullOrEmpty(iddaaCommentDetail!!.text)) return
        // The text is set after a 100 ms delay, while the line limit and flag change at once;
        // view!! inside the delayed block requires the view to still exist then.
        Handler().postDelayed({
            view!!.findViewById<TextView>(R.id.txt_iddaa_comment).text =
                Html.fromHtml(iddaaCommentDetail!!.text)
        }, 100)
        view?.findViewById<TextView>(R.id.txt_iddaa_comment)?.apply {
            maxLines = Integer.MAX_VALUE
            ellipsize = null
        }
        // Set here as well as by the caller, so every path that shows the full text leaves the
        // flag true.
        isFullCommentOpened = true
        view?.findViewById<AppCompatButton>(R.id.btn_read_iddaa_comment)?.text =
            view!!.findViewById<AppCompatButton>(R.id.btn_read_iddaa_comment).context.resources.getString(
                R.string.iddaa_comment_show_less
            )
    }

    /**
     * Collapses the comment to the summary in two lines with an end ellipsis and switches the
     * button to read-more. It clears the full-comment flag, but only when a non-empty summary
     * exists.
     */
    private fun showShortIddaaComment() {
        iddaaCommentSummary ?: return
        if (Validate.isNullOrEmpty(iddaaCommentSummary!!.desc)) return
        isFullCommentOpened = false
        view?.findViewById<TextView>(R.id.txt_iddaa_comment)?.apply {
            text = iddaaCommentSummary!!.desc
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        view?.findViewById<AppCompatButton>(R.id.btn_read_iddaa_comment)?.text =
            view!!.findViewById<AppCompatButton>(R.id.btn_read_iddaa_comment).context.resources.getString(
                R.string.iddaa_comment_read_more
            )
    }

    /**
     * Opens the team screen with the team id, name and seasonHasKey, which is null when no
     * "roundHasKey" argument was given.
     */
    private fun startTeamDetailActivity(team: Team) {
        startActivity(TeamDetailActivity.createIntent(activity, team.teamId, team.name, seasonHasKey))
    }

    /**
     * Starts a reload batch: match detail, analysis, one of the two comment calls, bet rates when
     * roundHashKey is set, and the vote counts. That is five requests at most and four without a
     * round key. It needs matchDetail with a non-empty matchId.
     */
    private fun updateMatch() {
        matchDetail ?: return
        if (Validate.isNullOrEmpty(matchDetail!!.matchId)) return

        fetchMatchDetails(matchDetail!!.matchId)
        fetchAnalysis(matchDetail!!.matchId)

        // Fetches whichever comment form is currently open. Both use the part of startDate before
        // the first space, and startDate must be non-null.
        if (isFullCommentOpened) {
            val date = matchDetail!!.startDate!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
            fetchBetCommentAnalysis(date, matchDetail!!.code)
        } else {
            val date = matchDetail!!.startDate!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
            fetchBetCommentSummary(date, matchDetail!!.code)
        }

        // roundHashKey must have at least four underscore-separated parts, or the index access
        // throws.
        if (!Validate.isNullOrEmpty(matchDetail!!.roundHashKey)) {
            val roundData =
                matchDetail!!.roundHashKey!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Keeps parts 0, 2 and 3: "a_b_c_d" becomes "a_c_d". This local only shadows the
            // seasonHasKey field and does not change it.
            val seasonHasKey = roundData[0] + "_" + roundData[2] + "_" + roundData[3]
            fetchBetRates(
                seasonHasKey,
                matchDetail!!.matchId,
                matchDetail!!.code
            )
        }
        fetchWhoWinsData()
    }

    /**
     * Sets up fonts and the swipe colors, reads the arguments, draws whatever matchDetail the host
     * already has, and wires the scroll-to-top listener and pull-to-refresh. Data requests start
     * later from onResume.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<CustomSwipeToRefresh>(R.id.swipe_container).setColorSchemeResources(
            R.color.swipe_refresh_first_color,
            R.color.swipe_refresh_second_color,
            R.color.swipe_refresh_third_color,
            R.color.swipe_refresh_fourth_color
        )

        // Fonts are loaded from the app's assets; a missing asset file makes createFromAsset
        // throw.
        var typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/Lato-Black.ttf")
        view!!.findViewById<TextView>(R.id.iddaa_code).typeface = typeface

        typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/Lato-Regular.ttf")
        view!!.findViewById<TextView>(R.id.txt_stadium).typeface = typeface

        view!!.findViewById<TextView>(R.id.txt_refree).typeface = typeface

        view!!.findViewById<TextView>(R.id.txt_tv).typeface = typeface

        if (arguments != null) {
            matchId = arguments!!.getString("matchId")
            homeTeam = arguments!!.getString("hometeam")
            awayTeam = arguments!!.getString("awayteam")
            isRefreshing = arguments!!.getBoolean("isRefreshing")
            val mSeasonHasKey = arguments!!.getString("roundHasKey")
            if (!Validate.isNullOrEmpty(mSeasonHasKey)) {
                // Keeps the first four parts: "a_b_c_d_e" becomes "a_b_c_d". At least four parts
                // are required.
                val data = mSeasonHasKey!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                seasonHasKey = data[0] + "_" + data[1] + "_" + data[2] + "_" + data[3]
            }
            // Reads the match already held by the host activity, so the header can render before
            // any request finishes.
            matchDetail = (getActivity() as MatchDetailActivity).matchDetail
            if (matchDetail != null) {
                initMatchInfo()
                initMatchHeader()
            }
        }

        // Fires once: it scrolls to the top on the first global layout and then removes itself.
        // initViews registers it again after each section it fills.
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                view!!.findViewById<NestedScrollView>(R.id.scroll_analysis).fullScroll(View.FOCUS_UP)
                view!!.findViewById<NestedScrollView>(R.id.scroll_analysis).viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }

        }
        view!!.findViewById<NestedScrollView>(R.id.scroll_analysis).viewTreeObserver.addOnGlobalLayoutListener(
            layoutListener as ViewTreeObserver.OnGlobalLayoutListener
        )
        // A pull sets the spinner on, which also makes setShowProgresses skip the manager overlay.
        // It then reloads; dismissProgresses turns the spinner off when the batch ends.
        view!!.findViewById<CustomSwipeToRefresh>(R.id.swipe_container).setOnRefreshListener(object :
                SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    if (isAdded) {
                        view?.findViewById<CustomSwipeToRefresh>(R.id.swipe_container)?.isRefreshing = true
                        Logger.status(this::class.java.simpleName + " reloaded")
                        updateMatch()
                    }
                }

            })

    }

    /**
     * A non-null host of any other type makes this cast throw.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity as MatchDetailActivity?
    }

    /**
     * Builds oddsMap before any view exists, so setOdds can rely on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        putAll()
    }

    /**
     * Keeps the inflated root in globalView for methods that look views up through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        globalView = inflater.inflate(R.layout.nd_match_analysis, container, false)
        return globalView
    }

    /**
     * Reloads only when the base class reports true.
     */
    override fun onFailCreate(isOpenOk: Boolean) {
        if (isOpenOk) {
            updateMatch()
        }
    }

    override fun onFragmentVisible() {
    }

    /**
     * External refresh requests reuse the same reload batch.
     */
    override fun onRefreshFragment() {
        updateMatch()
    }

    /**
     * Each resume starts a reload after 300 ms, including the first one after creation, once
     * matchDetail has been seeded.
     */
    override fun onResume() {
        super.onResume()
        Handler().postDelayed({ updateMatch() }, 300)
    }

    /**
     * Keys must match the odds names in the bet rates response exactly, including case, spaces and
     * the comma in "1,5". A name with no key here is skipped by setOdds. Calling this again builds
     * a new map.
     */
    fun putAll() {

        oddsMap = HashMap()
        oddsMap!!["Final Over 1,5"] = R.id.over_15
        oddsMap!!["Final Under 1,5"] = R.id.under_15

        oddsMap!!["Final Over 3,5"] = R.id.over_35
        oddsMap!!["Final Under 3,5"] = R.id.under_35

        oddsMap!!["Final 12"] = R.id.cs_12
        oddsMap!!["Final 1X"] = R.id.cs_1x
        oddsMap!!["Final X2"] = R.id.cs_x2

        oddsMap!!["Final 1"] = R.id.ms_1
        oddsMap!!["Final 2"] = R.id.ms_2
        oddsMap!!["Final X"] = R.id.ms_0

        oddsMap!!["Goal"] = R.id.kg_var
        oddsMap!!["Odd"] = R.id.tek
        oddsMap!!["Even"] = R.id.cift

        oddsMap!!["Sum of Goals 0-1"] = R.id.tg_01
        oddsMap!!["Sum of Goals 2-3"] = R.id.tg_23
        oddsMap!!["Sum of Goals 4-6"] = R.id.tg_46
        oddsMap!!["Sum of Goals 7+"] = R.id.tg_7

        oddsMap!!["Final With Handicap 1"] = R.id.han_1
        oddsMap!!["Final With Handicap 2"] = R.id.han_2
        oddsMap!!["Final With Handicap X"] = R.id.han_0

        oddsMap!!["No Goal"] = R.id.kg_yok
        oddsMap!!["Under/Over Over"] = R.id.over_25
        oddsMap!!["Under/Over Under"] = R.id.under_25

        oddsMap!!["Half 1"] = R.id.hf_1
        oddsMap!!["Half 2"] = R.id.hf_2
        oddsMap!!["Half X"] = R.id.hf_0

        oddsMap!!["Half Time Over 1,5"] = R.id.over_hf_15
        oddsMap!!["Half Time Under 1,5"] = R.id.under_hf_15

        oddsMap!!["Half/Final 1-1"] = R.id.hf_11
        oddsMap!!["Half/Final 1-2"] = R.id.hf_12
        oddsMap!!["Half/Final 1-X"] = R.id.hf_1x

        oddsMap!!["Half/Final 2-1"] = R.id.hf_21
        oddsMap!!["Half/Final 2-2"] = R.id.hf_22
        oddsMap!!["Half/Final 2-X"] = R.id.hf_2x

        oddsMap!!["Half/Final X-1"] = R.id.hf_x1
        oddsMap!!["Half/Final X-2"] = R.id.hf_x2
        oddsMap!!["Half/Final X-X"] = R.id.hf_xx

        // These keys contain "Correct", which setOdds uses to decide whether to reveal the
        // correct-score grid.
        oddsMap!!["Correct Score 0-0"] = R.id.ms_00
        oddsMap!!["Correct Score 0-1"] = R.id.ms_01
        oddsMap!!["Correct Score 0-2"] = R.id.ms_02
        oddsMap!!["Correct Score 0-3"] = R.id.ms_03
        oddsMap!!["Correct Score 0-4"] = R.id.ms_04
        oddsMap!!["Correct Score 0-5+"] = R.id.ms_05

        oddsMap!!["Correct Score 1-0"] = R.id.ms_10
        oddsMap!!["Correct Score 1-1"] = R.id.ms_11
        oddsMap!!["Correct Score 1-2"] = R.id.ms_12
        oddsMap!!["Correct Score 1-3"] = R.id.ms_13
        oddsMap!!["Correct Score 1-4"] = R.id.ms_14
        oddsMap!!["Correct Score 1-5+"] = R.id.ms_15

        oddsMap!!["Correct Score 2-0"] = R.id.ms_20
        oddsMap!!["Correct Score 2-1"] = R.id.ms_21
        oddsMap!!["Correct Score 2-2"] = R.id.ms_22
        oddsMap!!["Correct Score 2-3"] = R.id.ms_23
        oddsMap!!["Correct Score 2-4"] = R.id.ms_24
        oddsMap!!["Correct Score 2-5+"] = R.id.ms_25

        oddsMap!!["Correct Score 3-0"] = R.id.ms_30
        oddsMap!!["Correct Score 3-1"] = R.id.ms_31
        oddsMap!!["Correct Score 3-2"] = R.id.ms_32
        oddsMap!!["Correct Score 3-3"] = R.id.ms_33
        oddsMap!!["Correct Score 3-4"] = R.id.ms_34
        oddsMap!!["Correct Score 3-5+"] = R.id.ms_35

        oddsMap!!["Correct Score 4-0"] = R.id.ms_40
        oddsMap!!["Correct Score 4-1"] = R.id.ms_41
        oddsMap!!["Correct Score 4-2"] = R.id.ms_42
        oddsMap!!["Correct Score 4-3"] = R.id.ms_43
        oddsMap!!["Correct Score 4-4"] = R.id.ms_44
        oddsMap!!["Correct Score 4-5+"] = R.id.ms_45

        oddsMap!!["Correct Score 5+-0"] = R.id.ms_50
        oddsMap!!["Correct Score 5+-1"] = R.id.ms_51
        oddsMap!!["Correct Score 5+-2"] = R.id.ms_52
        oddsMap!!["Correct Score 5+-3"] = R.id.ms_53
        oddsMap!!["Correct Score 5+-4"] = R.id.ms_54
        oddsMap!!["Correct Score 5+-5+"] = R.id.ms_55
    }

    /**
     * Redraws every section from the stored fields after each batch. It returns early when the
     * scroll view is gone, and only re-arms the scroll listener when matchDetail is null. The vote
     * block and odds are always drawn, and the list sections are drawn only when isRefreshing is
     * false.
     */
    fun initViews() {
        view?.findViewById<View>(R.id.scroll_analysis) ?: return
        layoutListener?.let {

            view?.findViewById<NestedScrollView>(R.id.scroll_analysis)?.viewTreeObserver?.addOnGlobalLayoutListener(
                it
            )
        }

        // Everything below needs matchDetail, including the banner ad.
        matchDetail ?: return

        // The trailing lambda passes the banner container's measured height to
        // updateMiniPlayerOffset when the host is a TtsActivity.
        AdvertisementManager.getInstance().showSingleBannerAd("ad.bannerInviteFriendSticky", activity,view?.findViewById(
            R.id.fl_match_analysis_banner_container)){
            (activity as? TtsActivity)?.updateMiniPlayerOffset(view!!.findViewById<FrameLayout>(R.id.fl_match_analysis_banner_container).measuredHeight)
        }

        layoutListener?.let {

            view?.findViewById<NestedScrollView>(R.id.scroll_analysis)?.viewTreeObserver?.addOnGlobalLayoutListener(
                it
            )
        }

        // A null status is treated as not started. Before kickoff, users who already voted see
        // results and others see the buttons.
        if (matchDetail!!.status?.equals("Not_Started", ignoreCase = true) ?: true) {
            if (PrefsEncrypted.getBoolean("${VOTED}_${matchId}_", false)) {
                initWhoWins()
            } else {
                showFirstTimePopup()
            }
            layoutListener?.let {

                view?.findViewById<NestedScrollView>(R.id.scroll_analysis)?.viewTreeObserver?.addOnGlobalLayoutListener(
                    it
                )
            }
        } else {
            // Once the match has started the voted flag is dropped and results are shown
            // regardless of whether the user voted.
            PrefsEncrypted.remove("${VOTED}_${matchId}_")
            initWhoWins()
        }
        // The list sections are skipped when the fragment was created with isRefreshing true.
        if (!isRefreshing) {
            initIddaaComment()
            layoutListener?.let {

                view?.findViewById<NestedScrollView>(R.id.scroll_analysis)?.viewTreeObserver?.addOnGlobalLayoutListener(
                    it
                )
            }
            initMutualMatches()
            layoutListener?.let {

                view?.findViewById<NestedScrollView>(R.id.scroll_analysis)?.viewTreeObserver?.addOnGlobalLayoutListener(
                    it
                )
            }
            initLastMatches()
            layoutListener?.let {

                view?.findViewById<NestedScrollView>(R.id.scroll_analysis)?.viewTreeObserver?.addOnGlobalLayoutListener(
                    it
                )
            }
            initInjuries()
            layoutListener?.let {

                view?.findViewById<NestedScrollView>(R.id.scroll_analysis)?.viewTreeObserver?.addOnGlobalLayoutListener(
                    it
                )
            }
            initRecentMatches()
        }
        layoutListener?.let {

            view?.findViewById<NestedScrollView>(R.id.scroll_analysis)?.viewTreeObserver?.addOnGlobalLayoutListener(
                it
            )
        }
        // Odds are applied last, after all other sections.
        setOdds()
    }

    /**
     * Caches the row views shared by the last-matches and head-to-head layouts. headerTitle is
     * looked up inside the header, so the row layout must nest header_title in
     * mutual_matches_header.
     */
    inner class ItemHolder(v: View) {
        internal var score: TextView
        internal var home: TextView
        internal var away: TextView
        internal var date: TextView
        internal var halftime: TextView
        internal var header: LinearLayout
        internal var bottom_shdow: ImageView
        internal var headerTitle: TextView
        internal var last_match_layout: RelativeLayout

        init {
            score = v.findViewById(R.id.analysis_score)
            home = v.findViewById(R.id.analysis_team_home)
            away = v.findViewById(R.id.analysis_team_away)
            date = v.findViewById(R.id.analysis_date)
            halftime = v.findViewById(R.id.analysis_half_time)
            header = v.findViewById(R.id.mutual_matches_header)
            bottom_shdow = v.findViewById(R.id.footer_shadow)
            headerTitle = header.findViewById(R.id.header_title)
            last_match_layout = v.findViewById(R.id.last_item_lay)
        }


    }

    /**
     * Renders one team's last matches. The first row carries the header with the team's name in
     * upper case, and the last row gets the shadow and rounded bottom corners. getCount and
     * getItem read the recentMatches field rather than the list given to ArrayAdapter.
     */
    inner class LastMatchesAdapter(val resourceId: Int, var recentMatches: List<RecentMatch>?, val isHome: Boolean) :
        ArrayAdapter<RecentMatch>(requireContext(), resourceId, recentMatches ?: emptyList()) {
        /**
         * Because the count comes from the field, reloadData only needs to swap the field and
         * notify.
         */
        override fun getCount(): Int {
            return recentMatches!!.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses recycled rows. A new row stores its ItemHolder in the view tag.
            val convertView = convertView ?: LayoutInflater.from(context).inflate(resourceId, parent, false).also {
                it.tag = ItemHolder(it)
            }
            val holder = convertView.tag as ItemHolder
            // Home or away decides which team name the header shows; matchDetail and its team must
            // be non-null when a row is drawn.
            if (position == 0) {
                holder.header.visibility = View.VISIBLE
                if (isHome) {
                    holder.headerTitle.text =
                        "SON 5 MAÇ: " + matchDetail!!.homeTeam!!.name.toUpperCase()
                } else {
                    holder.headerTitle.text =
                        "SON 5 MAÇ: " + matchDetail!!.awayTeam!!.name.toUpperCase()
                }
            } else {
                holder.header.visibility = View.GONE
            }

            if (position==count-1){
                holder.bottom_shdow.visibility=View.VISIBLE
            }else{
                holder.bottom_shdow.visibility=View.GONE
            }

            getItem(position)?.let {
                holder.score.text = it.homeTeamScore + "-" + it.awayTeamScore
                holder.home.text = it.homeTeamName
                holder.away.text = it.awayTeamName
                holder.halftime.text = String.format("%s:%s", it.homeTeamHtScore, it.awayTeamHtScore)

                try {
                    // Takes the date part before the first space and reformats it from
                    // "dd.MM.yyyy" to "dd.MM.yy". On any exception the raw date string is shown.
                    val date = it.date.split(" ".toRegex()).dropLastWhile { none -> none.isEmpty() }.toTypedArray()
                    holder.date.text = reformatDateString(date[0], "dd.MM.yyyy", "dd.MM.yy")
                } catch (e: Exception) {
                    e.printStackTrace()
                    holder.date.text = it.date
                }


            }

            var backgroundColor: String? = null

            // Even rows get the dark drawable and a stripe color, and odd rows get the plain
            // rectangle with a null color.
            val drawableResId =
                if (position % 2 == 0) {
                    backgroundColor = "#19d8d8d8"
                    R.drawable.nd_standing_item_bg_dark
                } else {
                    R.drawable.bg_rectangle
                }

            holder.last_match_layout.background = context.resources.getDrawable(drawableResId)

            // The last row's background is replaced by the drawable from
            // Utils.updateBottomCorners, with radius 7.2 and the stripe color of its parity.
            if (position == count - 1) {
                holder.last_match_layout.background = Utils.updateBottomCorners(context, 7.2, backgroundColor)
            }
            return convertView
        }

        /**
         * Swaps the list and asks the list view to redraw.
         */
        fun reloadData(recentMatches: List<RecentMatch>) {
            this.recentMatches = recentMatches
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): RecentMatch? {
            return recentMatches!![position]
        }

    }

    /**
     * Renders missing players with a header on the first row and a shadow on the last. Each row's
     * team name is resolved from the player's teamId against the analysis's home and away ids.
     */
    inner class NewInjuryAdapter(val resourceId: Int, var injuries: List<MissingPlayer>?, val match: AnalysisResponse) :
        ArrayAdapter<MissingPlayer>(requireContext(), resourceId, injuries ?: emptyList()) {
        override fun getCount(): Int {
            return injuries!!.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertView = convertView ?: LayoutInflater.from(context).inflate(resourceId, parent, false).also {
                it.tag = ItemHolder(it)
            }
            val holder = convertView.tag as ItemHolder

            val injury = injuries!![position]
            if (position == 0) {
                holder.lnrHeader.visibility = View.VISIBLE
            } else {
                holder.lnrHeader.visibility = View.GONE
            }

            if (position == this.count - 1) {
                holder.bottomShadow.visibility = View.VISIBLE
            } else {
                holder.bottomShadow.visibility = View.GONE
            }

            holder.txtPlayerName.text = injury.name
            holder.txtPlayerDesc.text = injury.desc

            // Hands the row view, player id and a label string to startPlayerActivity.
            holder.v.startPlayerActivity(injury.id, "Maç Detay/Analiz/Futbolcu Detay")

            // An empty home id is never matched, so a player whose teamId is also empty does not
            // pick up that team's name.
            if (!Validate.isNullOrEmpty(match.homeTeamId) && injury.teamId == match.homeTeamId) {
                holder.txtTeamName.text = match.homeTeamName
            } else if (!Validate.isNullOrEmpty(match.awayTeamId) && injury.teamId == match.awayTeamId) {
                holder.txtTeamName.text = match.awayTeamName
            }

            return convertView
        }

        fun reloadData(injuries: List<MissingPlayer>) {
            this.injuries = injuries
            notifyDataSetChanged()
        }

        /**
         * This holder shadows the fragment's ItemHolder inside this adapter and reads the injury
         * row layout.
         */
        inner class ItemHolder(val v: View) {
            var txtPlayerName: TextView
            var txtPlayerDesc: TextView
            var txtTeamName: TextView
            var lnrHeader: LinearLayout
            var bottomShadow: ImageView

            init {
                txtPlayerName = v.findViewById(R.id.injury_home_player)
                txtPlayerDesc = v.findViewById(R.id.injury_home_desc)
                txtTeamName = v.findViewById(R.id.injury_team_name)
                lnrHeader = v.findViewById(R.id.mutual_matches_header)
                bottomShadow = v.findViewById(R.id.footer_shadow)
            }
        }
    }

    /**
     * Renders a team's form strip. Each "W" shows as "G", each "L" shows as "M", and anything else
     * shows as "B", each on a rounded colored badge. The list passed in is also the list given to
     * ArrayAdapter, so setItem changes both.
     */
    inner class RecentMatchesAdapter(val recentMatches: java.util.ArrayList<String>) :
        ArrayAdapter<String>(requireContext(), R.layout.recentmatches_list_item, recentMatches) {

        override fun getCount(): Int {
            return recentMatches.size
        }

        override fun getItem(position: Int): String? {
            return recentMatches[position]
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder

            if (view != null) {
                holder = view.tag as ViewHolder
            } else {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.recent_matches_item, parent, false)
                holder = ViewHolder(view!!)
                view.tag = holder
            }
            getItem(position)?.let {
                val recentMatches: String
                // Only exact "W" and "L" are recognised; "D" or any other value falls into the "B"
                // case.
                if (it == "W") {
                    recentMatches = "G"
                } else if (it == "L") {
                    recentMatches = "M"
                } else {
                    recentMatches = "B"
                }
                holder.layout.background = winDrawLost(recentMatches)
                holder.txt.text = recentMatches
            }
            return view
        }

        /**
         * Builds a rounded badge tinted by the shown letter. Null becomes an empty string and
         * takes the last color.
         */
        private fun winDrawLost(code: String?): GradientDrawable {
            var code = code
            if (code == null) code = ""
            val drawable = GradientDrawable()
            // Eight values give an x and y radius for each of the four corners, all 7.2 pixels.
            drawable.cornerRadii = floatArrayOf(7.2f, 7.2f, 7.2f, 7.2f, 7.2f, 7.2f, 7.2f, 7.2f)
            if (code == "G") {
                drawable.colorFilter = LightingColorFilter(Color.parseColor("#1b9619"), Color.parseColor("#1b9619"))
            } else if (code == "M") {
                drawable.colorFilter = LightingColorFilter(Color.parseColor("#990000"), Color.parseColor("#990000"))
            } else {
                drawable.colorFilter = LightingColorFilter(Color.parseColor("#ff5719"), Color.parseColor("#ff5719"))
            }
            return drawable
        }

        inner class ViewHolder(v: View) {
            var txt: TextView
            var layout: RelativeLayout

            init {
                txt = v.findViewById(R.id.match_status_txt)
                layout = v.findViewById(R.id.match_status_layout)
            }
        }

        /**
         * Clears and refills the adapter's own list in place, then notifies; passing that same
         * list in would empty it before copying.
         */
        fun setItem(recentMatches: List<String>) {
            this.recentMatches.clear()
            this.recentMatches.addAll(recentMatches)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Renders the head-to-head list. It uses the same row layout and holder as the last-matches
     * list, with a header on the first row, the rounded shadowed bottom on the last row and the
     * winner's name in bold.
     */
    inner class MutualMatchesAdapter(val resourceId: Int, var recentMatches: List<RecentMatch>?) :
        ArrayAdapter<RecentMatch>(requireContext(), resourceId, recentMatches ?: emptyList()) {
        override fun getCount(): Int {
            return recentMatches!!.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertView = convertView ?: LayoutInflater.from(context).inflate(resourceId, parent, false).also {
                it.tag = ItemHolder(it)
            }

            // A null item returns the row unfilled.
            val item = getItem(position) ?: return convertView
            val holder = convertView.tag as ItemHolder
            holder.score.text = String.format("%s - %s", item.homeTeamScore, item.awayTeamScore)
            holder.home.text = item.homeTeamName
            holder.away.text = item.awayTeamName
            holder.halftime.text = String.format("%s - %s", item.homeTeamHtScore, item.awayTeamHtScore)
            // Item dates are reformatted from "dd.MM.yyyy hh:mm:ss" to "dd.MM.yy".
            holder.date.text = reformatDateString(item.date, "dd.MM.yyyy hh:mm:ss", "dd.MM.yy")

            // Both scores must parse as integers; a non-numeric score makes toInt throw.
            setBoldWinnerTeamText(
                holder.home,
                holder.away,
                item.homeTeamScore.toInt(),
                item.awayTeamScore.toInt()
            )
            if (position == 0)
            {
                holder.header.visibility = View.VISIBLE
            }
            else
            {
                holder.header.visibility = View.GONE
            }

            var backgroundColor: String? = null

            val drawableResId =
                if (position % 2 == 0) {
                    backgroundColor = "#19d8d8d8"
                    R.drawable.nd_standing_item_bg_dark
                } else {
                    R.drawable.bg_rectangle
                }

            holder.last_match_layout.background = context.resources.getDrawable(drawableResId)

            // The last row's background is swapped for the rounded-bottom drawable, as in
            // LastMatchesAdapter.
            if (position == count-1)
            {
                holder.last_match_layout.background =Utils.updateBottomCorners(context,7.2,backgroundColor)
            }

            if (position == count-1) {
                holder.bottom_shdow.visibility = View.VISIBLE
            } else {
                holder.bottom_shdow.visibility = View.GONE
            }


            return convertView
        }

        fun reloadData(recentMatches: List<RecentMatch>) {
            this.recentMatches = recentMatches
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): RecentMatch? {
            return recentMatches!![position]
        }

    }


    /**
     * Progress tags and the vote key prefix are shared with the instance code above.
     */
    companion object {
        const val analysisProgressMerger = "fetch_analysis_progress_merger_tag"
        const val commentAnalysisProgressMerger = "fetch_comment_analysis_progress_merger_tag"
        const val commentSummaryProgressMerger = "commentSummaryProgressProgressMerger"
        const val betRatesProgressMerger = "fetch_bet_rates_progress_merger_tag"
        const val matchDetailProgressMerger = "fetch_match_detail_progress_merger_tag"
        const val oldMatchIdProgressMerger = "oldMatchIdProgressMerger"

        /**
         * Prefix of the per-match preference key "voted_<matchId>_".
         */
        const val VOTED = "voted"

        /**
         * Creates the fragment with all inputs in its arguments bundle, under the keys
         * onActivityCreated reads.
         */
        fun getInstance(
            matchId: String?,
            isRefreshing: Boolean?,
            hometeam: String?,
            awayteam: String?,
            hometeamId: String?,
            roundHasKey: String?
        ): MatchAnalysisFragment {
            return MatchAnalysisFragment().apply {
                arguments = Bundle().apply {
                    putString("matchId", matchId)
                    // A null isRefreshing is stored as false.
                    putBoolean("isRefreshing", isRefreshing ?: false)
                    putString("hometeam", hometeam)
                    putString("awayteam", awayteam)
                    putString("hometeamId", hometeamId)
                    putString("roundHasKey", roundHasKey)
                }
            }
        }
    }
}
