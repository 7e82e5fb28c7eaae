/*
 * Shows one football match in a four-page pager (events summary, analysis, commentary, squads)
 * beneath a header with team names, a notification bell and a comment counter. Control starts in
 * onCreate: handleIntent reads the match id from extras or from a view-intent URI and starts the
 * match-detail and comment-count requests. Only when the detail response arrives are the bell,
 * title and pager adapter set up. The pager's pages read matchDetail and roundHashKey from the
 * activity, so both must be set first. A separate push-tag request decides whether the bell is
 * shown as activated.
 */
package com.sysabex.gollercepte.view.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.fragment.MatchStaffFragment
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.interfaces.FragmentCommunicator
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.comment.CommentCountResponse
import com.weltato.sysabexGollerCepte.network.services.comment.CommentService
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.fragments.CommentaryFragment
import com.sysabex.gollercepte.view.fragments.MatchAnalysisFragment
import com.sysabex.gollercepte.view.fragments.MatchCommentsFragment
import com.sysabex.gollercepte.view.fragments.MatchEventsFragment
import com.sysabex.gollercepte.view.fragments.NotificationRegisterFragment
import com.sysabex.gollercepte.viewmodel.CommentaryViewModel
import com.sysabex.utils.isOnView
import com.sysabex.utils.sendScreenViewEvent
import com.sysabex.widget.NonSwipeableViewPager
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchDetailActivity : TtsActivity(), FragmentCommunicator {
    companion object {
        const val COMES_FROM_KEY = "comesFrom"
        /**
         * Builds the extras that handleIntent reads back. For example, a status of "COMPLETED"
         * lowercases to contain "completed", so no "active" extra is added. A status of
         * "NOT_STARTED" adds active = "0", which opens the pager on page 0 unless the status rule
         * in setPagerAdapter overrides it.
         */
        fun startNewIntent(context: Context, match: DailyMatch, comesFrom: String? = "", pushType: String = "") {
            val intent = Intent(context, MatchDetailActivity::class.java).apply {
                putExtra("MatchId", match.matchId)
                putExtra("RoundHashKey", match.roundHashKey)
                // The key written here is the same literal as COMES_FROM_KEY, which
                // navigateToMatchComments reads for its analytics path.
                putExtra("comesFrom", comesFrom)
                putExtra("pushType",pushType)
                if (!match.status!!.toLowerCase().contains("completed")) {
                    putExtra("active", "0")
                }
            }
            context.startActivity(intent)
        }
    }

    private val TAG = MatchDetailActivity::class.java.name

    /**
     * Taken from the "MatchId" extra, or from the last path segment of a view intent; the fetches
     * and the comment screen use it.
     */
    private var matchId: String? = null
    private var from: String? = null
    private var roundHashKey: String? = null
    private var homeTeam: String? = null
    private var pushType =""
    private var awayTeam: String? = null
    /**
     * Index of the pager page to open first. It comes from the "active" extra; a value of -1 is
     * mapped to page 0 in setPagerAdapter.
     */
    private var activeFragId: Int = 0

    var matchDetail: DailyMatch? = null
    private var commentCount = 0

    private val fixtureService: FixtureService = ServiceGenerator.createService(FixtureService::class.java)

    internal var adapter: MyPagerAdapter? = null
    private var toolbar: Toolbar? = null
    private var isFirstRun = true
    /**
     * Keys are match ids; the bell is activated when this map contains matchId.
     */
    var registeredMatchTags: HashMap<String, ArrayList<String>>? = HashMap()

    /**
     * The order matches the positions handled in MyPagerAdapter.getItem, and the size sets the
     * page count.
     */
    val pageTitles = arrayOf("ÖZET", "ANALİZ", "ANLATIM", "KADRO")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_match_detail)
        // Set to 2 before data arrives; setPagerAdapter raises it to 4 once the adapter exists.
        findViewById<NonSwipeableViewPager>(R.id.pager)?.setOffscreenPageLimit(2)
        // Must run before anything that reads matchId or from, because it fills both and starts
        // the first network requests.
        handleIntent()
        setSupportActionBar(toolbar)
        fetchRegisteredPushTagsOnRemote()

        findViewById<ImageView>(R.id.back_icon)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<ConstraintLayout>(R.id.detail_chat)?.visibility= View.VISIBLE


        findViewById<AppCompatTextView>(R.id.txt_chat_count).apply {
            setOnClickListener {
                navigateToMatchComments()
            }
        }

        // An interstitial is considered only for push-opened screens. The ad config's keywords are
        // lowercased, split on commas and trimmed. For example, keywords "Goal, RedCard" give
        // ["goal", "redcard"], so pushType "GOAL" matches and the ad is requested with that
        // position's capping settings.
        if (from == "push"){
            var shouldBeShown = false
            AdvertisementManager.getInstance().apply {
                if ( isEnabled("ad.interstitialMatchDetail")){
                    val keywords = get("ad.interstitialMatchDetail"+".keywords")?.toLowerCase()?.split(",")?.map { it.trim() }
                    if (keywords?.contains(pushType.toLowerCase()) == true) shouldBeShown = true
                    if (shouldBeShown){
                        showInterstitialAd(
                            adPosition = "ad.interstitialMatchDetail",
                            adUnitId = getId("ad.interstitialMatchDetail"),
                            certainActivity =this@MatchDetailActivity,
                            certainLifeCycle =lifecycle,
                            cappingPeriod = getCappingPeriod("ad.interstitialMatchDetail"),
                            cappingLimit = getCappingLimit("ad.interstitialMatchDetail"),
                            cappingInterval =getCappingInterval("ad.interstitialMatchDetail")
                        )
                    }
                }
            }

        }
    }


    @SuppressLint("HardwareIds")
    private fun handleIntent() {
        intent.extras?.let { bundle ->
            matchId = bundle.getString("MatchId")
            pushType = bundle.getString("pushType","")
            roundHashKey = bundle.getString("RoundHashKey")
            // A non-numeric "active" value is logged and falls back to page 0 instead of throwing.
            if (bundle.containsKey("active")) {
                bundle.getString("active")?.let {
                    activeFragId = try {
                        it.toInt()
                    } catch (e: Exception) {
                        Logger.e(e)
                        0
                    }
                }
            }
            // from is set only when a "from" extra is present; startNewIntent does not write that
            // key.
            if (bundle.containsKey("from")) {
                from = bundle.getString("from")
            }
        }
        // For a view intent, the id is whatever follows the last "/" of the URI. For example,
        // ".../match/12345" yields "12345", and this overrides any "MatchId" extra.
        if (intent.action ==Intent.ACTION_VIEW) {
            intent?.data.toString().takeIf { it.isNotEmpty() }?.let {
                matchId = it.substringAfterLast("/")
            }
        }
        fetchMatchDetails(matchId)
        fetchCommentCount()
    }

    /**
     * Clears the bell's activated look, for example after the user removes this match's
     * notifications.
     */
    fun onOnNotificationCleared() {
        findViewById<AppCompatImageView>(R.id.notification_bell)?.isActivated = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Skipped on the first resume because handleIntent has already requested the count from
        // onCreate. Later resumes refresh it, for example after returning from the comments
        // screen.
        if (!isFirstRun) {
            fetchCommentCount()
        }
        isFirstRun = false
        super.onResume()
    }

    override fun onBackPressed() {
        onTtsBackPressed {
            // Push-opened and deep-linked screens may have no screen of this app beneath them. In
            // that case this screen finishes and either rebuilds the parent stack (when the task
            // must be recreated or this is the task root) or navigates up. Without a parent
            // intent, it falls back to the normal back behaviour.
            if (Validate.stringsEqualOrEmpty(from, "push") or (intent.action ==Intent.ACTION_VIEW)) {

                NavUtils.getParentActivityIntent(this)?.let { upIntent ->

                    finish()
                    if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {

                        TaskStackBuilder.create(this)
                                .addNextIntentWithParentStack(upIntent)
                                .startActivities()
                    } else {
                        NavUtils.navigateUpTo(this, upIntent)
                    }
                    // Returning here keeps super.onBackPressed from running after the manual
                    // navigation.
                    return@onTtsBackPressed
                }
            }
            super.onBackPressed()
        }
    }

    /**
     * Rebinds the bell whenever a fragment detaches, but not while the activity is finishing, to
     * avoid touching views during teardown.
     */
    override fun fragmentDetached(fragment: Fragment) {
        if (isFinishing) return
        setNotificationClick()
    }

    override fun onFindViews() {
        toolbar = findViewById(com.sysabex.gollercepte1967.R.id.tool_bar)
    }

    override fun onFailCreate(isOK: Boolean) {}

    /**
     * Nothing is requested for a null or empty id. A failure only hides the progress indicator,
     * leaving the pager without an adapter.
     */
    private fun fetchMatchDetails(matchId: String?) {
        if (matchId.isNullOrEmpty()) return
        showProgress()
        fixtureService.getMatchDetail(matchId).enqueue(object : Callback<DailyMatch> {
            override fun onFailure(call: Call<DailyMatch>, t: Throwable) {
                dismissProgress()
            }

            override fun onResponse(call: Call<DailyMatch>, response: Response<DailyMatch>) {
                dismissProgress()
                if (response.isSuccessful && response.body() != null) {
                    matchDetail = response.body()
                    // The server's roundHashKey replaces the one from the intent only when it is
                    // non-empty. The pages are created after this, so they receive the newer key.
                    matchDetail?.roundHashKey.takeIf { !it.isNullOrEmpty() }?.let {
                        roundHashKey = it
                    }
                    try {
                        if (Validate.isNullOrEmpty(matchDetail!!.roundHashKey)){}
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    PrefsEncrypted.putJson("detail", matchDetail)
                    // Team names are replaced only by non-empty values, so names from an earlier
                    // response are kept if a later one lacks them.
                    if (matchDetail?.homeTeam != null) {
                        if (!Validate.isNullOrEmpty(matchDetail?.homeTeam?.name)) homeTeam = matchDetail?.homeTeam?.name
                    }
                    if (matchDetail?.awayTeam != null) {
                        if (!Validate.isNullOrEmpty(matchDetail?.awayTeam?.name)) awayTeam = matchDetail?.awayTeam?.name
                    }
                    // Bell and pager are set up only after matchDetail is filled, since both
                    // return early or do nothing while it is null.
                    setNotificationClick()
                    setPagerAdapter()
                }
            }
        })
    }

    private fun setNotificationClick() {
        val detail = matchDetail ?: return

        // The bell is shown only for matches flagged isNotifiable. Its click opens the
        // registration dialog for the detail captured here.
        findViewById<AppCompatImageView>(R.id.notification_bell)?.visibility = if(detail.isNotifiable
        )
        View.VISIBLE else View.GONE
        findViewById<AppCompatImageView>(R.id.notification_bell)?.setOnClickListener {
            NotificationRegisterFragment.getInstance(detail).show(supportFragmentManager, "no")
        }
    }

    private fun setPagerAdapter() {
        // Runs once: a second successful response finds the adapter already set and leaves the
        // pages and listeners as they are.
        if (findViewById<NonSwipeableViewPager>(R.id.pager)?.adapter == null) {
            // CommentaryFragment.newInstance() takes no arguments, so the match id is placed on
            // the activity-scoped CommentaryViewModel before the pages are created.
            ViewModelProvider(this, ViewModelFactory.getInstance()).get(CommentaryViewModel::class.java).apply {
                matchId = this@MatchDetailActivity.matchDetail?.matchId ?: ""
            }
            matchDetail?.let { match ->
                adapter = MyPagerAdapter(supportFragmentManager, match)
                findViewById<NonSwipeableViewPager>(R.id.pager)?.apply {
                    adapter = this@MatchDetailActivity.adapter
                    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {}
                        override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                        ) {
                            // Whenever the scrolled page is not the first one, the mini-player
                            // offset is reset to 0.
                            if (position != 0) updateMiniPlayerOffset(0)
                        }

                        override fun onPageSelected(position: Int) {}
                    })


                }
                changeTitle()
                findViewById<NonSwipeableViewPager>(R.id.pager)?.setOffscreenPageLimit(4)
                // Matches that have not started or were postponed open on page 1 (ANALİZ). Other
                // matches open on activeFragId, with -1 mapped to 0; for example, a live match
                // opened via startNewIntent gets "0" and starts on ÖZET.
                findViewById<NonSwipeableViewPager>(R.id.pager)?.currentItem = if (matchDetail?.status == "NOT_STARTED" || matchDetail?.status == "POSTPONED") {
                    1
                } else {
                    if (activeFragId == -1) 0 else activeFragId
                }
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed. Being an inner
     * class, it reads the activity's current roundHashKey each time a page is created.
     */
    inner class MyPagerAdapter(fm: FragmentManager, private val matchDetail: DailyMatch) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = pageTitles.size

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    MatchEventsFragment.getInstance(
                            matchDetail.matchId,
                            matchDetail.homeTeam?.name,
                            matchDetail.awayTeam?.name, roundHashKey



                    )
                }
                1 -> {
                    MatchAnalysisFragment.getInstance(
                            matchDetail.matchId,
                            false,
                            matchDetail.homeTeam?.name,
                            matchDetail.awayTeam?.name,
                            matchDetail.homeTeam?.teamId,
                            roundHashKey



                    )
                }
                2 -> {
                    CommentaryFragment.newInstance()
                }
                3 -> {
                    MatchStaffFragment.getInstance(
                            matchDetail.matchId,
                            matchDetail.homeTeam?.name,
                            matchDetail.awayTeam?.name,
                            matchDetail.homeTeam?.teamId,
                            matchDetail.awayTeam?.teamId
                    )
                }

                else -> {
                    MatchEventsFragment.getInstance(
                            matchDetail.matchId,
                            matchDetail.homeTeam?.name,
                            matchDetail.awayTeam?.name, roundHashKey


                    )
                }
            }
        }

        /**
         * Indexes pageTitles directly, so positions are valid only from 0 to size minus one.
         */
        override fun getPageTitle(position: Int): CharSequence? = pageTitles[position]
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Pager swiping is disabled while the touch is on the sport radar web view
        findViewById<NonSwipeableViewPager>(R.id.pager)?.pagingEnabled =
                !(ev?.isOnView(findViewById<WebView>(R.id.wv_sport_radar)) == true)
        // A null event counts as not on the web view, so paging stays enabled.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The header is changed only when both team names are present and non-empty. The Turkish
     * locale turns "i" into "İ" when uppercasing, so "istanbul - izmir" becomes "İSTANBUL -
     * İZMİR".
     */
    private fun changeTitle() {
        if (matchDetail?.homeTeam != null) {
            if (!Validate.isNullOrEmpty(matchDetail?.homeTeam?.name)) {
                if (matchDetail?.awayTeam != null) {
                    if (!Validate.isNullOrEmpty(matchDetail?.awayTeam?.name)) {
                        findViewById<TextView>(R.id.team_name_tv)?.text = "${matchDetail?.homeTeam?.name} - ${matchDetail?.awayTeam?.name}".uppercase(Locale("tr"))
                    }
                }
            }
        }
    }

    /**
     * The comment group is the app's short team name in lowercase, except that "gc" in any case
     * maps to "general". For example, "GS" gives "gs" and "GC" gives "general". Failures are
     * ignored, and the previously shown count stays.
     */
    private fun fetchCommentCount() {
        if (matchId.isNullOrEmpty()) return
        val service = ServiceGenerator.createService(CommentService::class.java)
        GollerCepteBaseApp.getInstance().globals.run {
            service.getCommentCount("MATCH", matchId, teamNameShort.toLowerCase().takeIf { !it.equals("gc", true) }
                    ?: "general")
        }.enqueue(object : Callback<CommentCountResponse> {
            override fun onFailure(call: Call<CommentCountResponse>, t: Throwable) {}
            override fun onResponse(call: Call<CommentCountResponse>, response: Response<CommentCountResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    commentCount = response.body()!!.count
                    setChatCount(response.body()!!.count)
                }
            }
        })
    }

    private fun navigateToMatchComments() {
        // The screen-view event is sent only when a comesFrom extra exists, using it as the path
        // prefix.
        intent?.extras?.getString(COMES_FROM_KEY)?.let {
            val path = "/Maç Detay/Yorumlar"
            sendScreenViewEvent("$it$path")
        }
        // The comments title is built from the team names set by fetchMatchDetails.
        startActivity(CommentsActivity.newIntent(this, matchId!!, "$homeTeam - $awayTeam", MatchCommentsFragment.CommentSource.MATCH))
    }

    /**
     * A count of 0 leaves the current text unchanged, positive counts are shown as digits, and
     * negative counts clear the text.
     */
    fun setChatCount(count: Int) {
        if (count == 0) return

        findViewById<AppCompatTextView>(R.id.txt_chat_count).apply {
            text = if (count > 0) {
                String.format("%d", count)
            } else {
                ""
            }
        }
    }

    fun fetchRegisteredPushTagsOnRemote() {
       PushNotificationManager.fetchAndSaveObsalioPushTags(this, object : PushNotificationManager.OnRemotePushTagsReceiveListener {
            override fun onSuccess(pushTagResponse: ObsalioPushTagResponse) {}

            // A non-empty existing map is cleared and refilled so the same instance is kept. An
            // empty or null map is instead replaced by the received matches map. The bell is then
            // activated only if matchId is one of the keys.
            override fun onSuccess(teams: HashMap<String, ArrayList<String>>, matches: HashMap<String, ArrayList<String>>, tvs: HashMap<String, ArrayList<String>>) {
                if (!Validate.isNullOrEmpty(registeredMatchTags)) {
                    registeredMatchTags?.clear()
                    registeredMatchTags?.putAll(matches)
                } else {
                    registeredMatchTags = matches
                }
                findViewById<AppCompatImageView>(R.id.notification_bell)?.isActivated = registeredMatchTags?.containsKey(matchId) ?: false
            }

            override fun onFailure(t: Throwable?) {}
        })
    }
}
