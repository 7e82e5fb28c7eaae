/*
 * Builds the main screen from a shared ViewModel, which drives the inbox badge, and a pager whose
 * seven fragments are created once in onCreate. tabOf maps the "to" extra to a tab index at launch
 * and again in onNewIntent. A "bestVideoId" extra opens the video screen on top each time. Each
 * page change restores the plain top bar on every tab but live score, and tells tabs implementing
 * FragmentVisibilityListener they are shown. onResume refreshes the profile icon's signed-in look
 * and the unread count, so both follow changes made on other screens.
 */
package com.weltato.sysabexGollerCepte

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.PushDataSource
import com.sysabex.gollercepte.view.activities.InboxActivity
import com.sysabex.gollercepte.view.activities.VideoActivity
import com.sysabex.gollercepte.view.fragments.FixtureFragment
import com.sysabex.gollercepte.view.fragments.FunFragment
import com.sysabex.gollercepte.view.fragments.RecentNewsFragment
import com.sysabex.gollercepte.view.fragments.StandingFragment
import com.sysabex.gollercepte.view.fragments.TodayOnTvFragment
import com.sysabex.gollercepte.viewmodel.PushViewModel
import com.weltato.sysabexGollerCepte.adapter.PagerStripAdapter
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.fragment.LiveScoreFragment
import com.weltato.sysabexGollerCepte.fragment.PanoramaFragment
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.network.AuthenticationManager

/**
 * The main screen: toolbar with the top-bar ad image, the inbox and the profile, and tabs for news,
 * live scores, fixtures, standings, panorama, today on TV and fun. A push or link may name the tab
 * in the "to" extra (NotificationUtils).
 */
class MainActivity : TtsActivity() {

    /**
     * The pager is nullable because it is assigned only after setContentView, and every use goes
     * through a safe call.
     */
    var pager: ViewPager? = null
    /**
     * pushViewModel is set in onCreate before onResume reads it.
     */
    lateinit var pushViewModel: PushViewModel

    var currentLeagueStageHashKey: String? = null
    var currentLeagueTitle: String? = null
    var currentLeagueShortName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbarMain))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The title is the app name from this build's globals.
        setWindowTitle(GollerCepteBaseApp.getInstance().globals.appName)

        pushViewModel = ViewModelProvider(this, ViewModelFactory.getInstance()).get(PushViewModel::class.java)
        // For example, a count of 3 shows "3", while a count of 0 hides the badge instead of
        // showing "0".
        pushViewModel.inboxCount.observe(this) { count ->
            findViewById<TextView>(R.id.inbox_count).apply {
                text = count.toString()
                visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
        findViewById<View>(R.id.inbox_button).setOnClickListener {
            startActivity(InboxActivity.newIntent(this))
        }
        findViewById<View>(R.id.profile_icon).setOnClickListener {
            // The login state is read on each tap, not cached, so a sign-in finished elsewhere
            // takes effect on the next tap.
            if (AuthenticationManager.getInstance().session.isLoggedIn) {
                startActivity(Intent(this, ProfileDetail::class.java))
            } else {
                AccountAccessManager.startLogin(this)
            }
        }

        // The order must match the main_tabs titles and the indices in tabOf. Index 1 is live
        // score, 2 fixtures, 3 standings, 5 today on TV and 6 fun.
        val fragments = arrayOf<Fragment>(
            RecentNewsFragment.newInstance(), LiveScoreFragment.newInstance(), FixtureFragment.newInstance(),
            StandingFragment.newInstance(), PanoramaFragment.newInstance(), TodayOnTvFragment.newInstance(),
            FunFragment()
        )
        pager = findViewById(R.id.pager)
        pager?.adapter = PagerStripAdapter(this, supportFragmentManager, this,
            resources.getStringArray(R.array.main_tabs), fragments)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Every tab but live score gets the plain top bar back on selection; the live
                // score tab's bar is left as it is.
                if (position != TAB_LIVE_SCORE) resetTopBarAd()
                // A tab that loads when shown is told so once the pager has settled on it.
                (fragments[position] as? FragmentVisibilityListener)?.let { tab ->
                    pager?.postDelayed({ tab.onFragmentVisible() }, 200)
                }
            }
        })
        // The listener is already attached, so a non-zero start tab also gets the page-change
        // handling. For example, "4" selects index 2 (fixtures), and a missing or unknown value
        // gives 0 (news).
        pager?.currentItem = tabOf(intent.getStringExtra("to"))
        // a "bestvideo" push names the video to play (NotificationUtils)
        intent.getStringExtra("bestVideoId")?.let { startActivity(VideoActivity.createIntentWithVideoId(this, it)) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, a missing "to" keeps the current tab instead of going back to news.
        intent?.getStringExtra("to")?.let { pager?.currentItem = tabOf(it) }
        intent?.getStringExtra("bestVideoId")?.let { startActivity(VideoActivity.createIntentWithVideoId(this, it)) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the login or profile screen updates the
        // icon and the unread count.
        checkLoginState()
        pushViewModel.fetchInboxCount(PushDataSource.PushStatus.UNREAD)
    }

    /** The tab that a push's "to" value names (NotificationUtils); news otherwise. */
    private fun tabOf(to: String?): Int = when (to) {
        "2" -> TAB_LIVE_SCORE
        "4" -> 2
        "3" -> 3
        "10" -> 5
        "invitation" -> 6
        else -> 0
    }

    /** Puts back the plain top bar after a tab showed its sponsored one. */
    fun resetTopBarAd() {
        // The top-bar image and the toolbar background are restored together.
        findViewById<ImageView>(R.id.img_top_bar).setImageResource(R.drawable.ic_launcher)
        findViewById<Toolbar>(R.id.toolbarMain).background =
            ColorDrawable(ContextCompat.getColor(this, R.color.main_top_menu_background))
    }

    /**
     * The background is optional: null keeps the toolbar's current background and changes only the
     * title text.
     */
    fun setWindowTitle(title: String, background: ColorDrawable? = null) {
        findViewById<TextView>(R.id.tvTopBarMainTitle).text = title
        background?.let { findViewById<Toolbar>(R.id.toolbarMain).background = it }
    }

    /** Shows the profile entry as signed in or not. */
    fun checkLoginState() {
        val loggedIn = AuthenticationManager.getInstance().session.isLoggedIn
        // Signed out, the icon shows at 60% opacity; signed in, at full opacity. The icon stays
        // tappable either way and opens login when signed out.
        findViewById<ImageView>(R.id.profile_icon).alpha = if (loggedIn) 1f else 0.6f
    }

    companion object {
        /**
         * This is the pager index of the live score tab and must stay in step with the fragment
         * order in onCreate.
         */
        private const val TAB_LIVE_SCORE = 1
    }
}
