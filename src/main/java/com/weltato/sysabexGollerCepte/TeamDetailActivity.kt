/*
 * Shows a team's detail screen with two tabs. Their fragments come from TeamPagerAdapter, which
 * reads the team id and season key from this activity. Callers build the launch intent with
 * createIntent. onCreate reads the extras before attaching the adapter, so the fragments see the
 * values, and it shows the team name in upper case as the title.
 */
package com.weltato.sysabexGollerCepte

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView

import java.util.Locale

class TeamDetailActivity : BaseActivity() {

    var teamId: String? = null
    private var teamName: String? = null
    var seasonHashKey: String? = null

    /**
     * Index i labels adapter position i, and the size of two must match
     * TeamPagerAdapter.getItemCount.
     */
    private val tabTitles = listOf(
        "KADRO",
        "MAÇ"
    )

    private val pagerAdapter: TeamPagerAdapter by lazy {
        TeamPagerAdapter(this)
    }

    companion object {

        /**
         * These extra keys must match the ones handleExtras reads. Null values are allowed here
         * but may fail later.
         */
        fun createIntent(
            context: Context?,
            teamId: String?,
            teamName: String?,
            seasonHashKey: String?
        ): Intent {
            return Intent(context, TeamDetailActivity::class.java).apply {
                putExtra("team_id", teamId)
                putExtra("team_name", teamName)
                putExtra("seasonHashKey", seasonHashKey)
            }
        }
    }

    private fun handleExtras() {
        val extras = intent
        teamId = extras.getStringExtra("team_id")
        teamName = extras.getStringExtra("team_name")
        seasonHashKey = extras.getStringExtra("seasonHashKey")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_detail)

        // This must come before the adapter is attached, because createFragment reads teamId and
        // seasonHashKey from this activity.
        handleExtras()

        val pager = findViewById<ViewPager2>(R.id.pagerTabs)
        pager?.let {
            it.adapter = pagerAdapter
            val tabLayout = findViewById<TabLayout>(R.id.pager_tab_strip)
            TabLayoutMediator(tabLayout, it) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
        }

        val tvTitle = findViewById<LatoBoldTextView>(R.id.topMenuCenterText)
        val name = teamName
        // This throws if the intent had no team_name. Upper-casing uses the device locale, so
        // under a Turkish locale "i" becomes "İ".
        tvTitle?.text = name!!.uppercase(Locale.getDefault())

        findViewById<ImageView?>(R.id.back_icon)?.apply {
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
    }


}
