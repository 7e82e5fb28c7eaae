/*
 * Hosts a tabbed profile screen. onCreate sets up the toolbar, then puts three fragments into a
 * ViewPager that is linked to a tab strip. When a page is selected, its fragment is notified after
 * a delay if it implements FragmentVisibilityListener, and the first page gets the same call
 * during setup. Activity results with request code 69 are sent to the first fragment. Loaded
 * subscription packages switch a container's visibility and the first fragment's placeholder.
 * setCurrents must run before onActivityResult or onPackagesLoaded, because both read
 * viewPagerFragments.
 */
package com.weltato.sysabexGollerCepte

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.weltato.sysabexGollerCepte.adapter.PagerStripAdapter
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.weltato.sysabexGollerCepte.utils.GCGlobalsBase
import com.sysabex.gollercepte.view.fragments.ProfileFragment
import com.sysabex.gollercepte.view.fragments.PurchaseFragment
import com.sysabex.gollercepte.view.fragments.Settings
import com.sysabex.gollercepte.view.fragments.SettingsFragment

@SuppressLint("SetJavaScriptEnabled")
class ProfileDetail : TtsActivity(), PurchaseFragment.OnPackagesLoadedListener {

    var pagerStripAdapter: PagerStripAdapter? = null
    var viewPagerFragments: Array<Fragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_detail)
        setActionBar()
        setCurrents()
    }

    /**
     * Each supportActionBar call is guarded separately, because the toolbar lookup can return
     * null, and then no action bar is installed.
     */
    private fun setActionBar() {
        val myToolbar: Toolbar? = findViewById(R.id.toolbarMain)
        setSupportActionBar(myToolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayShowTitleEnabled(false)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (supportActionBar != null) supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        val tvTopBarMainTitle = findViewById<TextView>(R.id.tvTopBarMainTitle)
        tvTopBarMainTitle?.text = "PROFİL"
    }

    private fun setCurrents() {
        // Order matters: index 0 must be a ProfileFragment. onActivityResult forwards to index 0,
        // and onPackagesLoaded casts index 0 to ProfileFragment, which throws if another type is
        // there.
        viewPagerFragments = arrayOf(
            ProfileFragment.newInstance(), SettingsFragment(),
            Settings()
        )
        pagerStripAdapter = PagerStripAdapter(
            this,
            supportFragmentManager,
            this,
            GCGlobalsBase.tab_profile_array,
            viewPagerFragments
        )

        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // position indexes viewPagerFragments directly, so the adapter's page order must match
            // this array.
            override fun onPageSelected(position: Int) {
                viewPagerFragments?.let {
                    val fragment = it[position]
                    if (fragment is FragmentVisibilityListener) {
                        val listener = fragment as FragmentVisibilityListener
                        // The callback runs 200 ms later on the UI thread. This gives the newly
                        // shown page time to settle before it hears it is visible.
                        Handler().postDelayed({ runOnUiThread { listener.onFragmentVisible() } }, 200)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }

        val pager = findViewById<ViewPager>(R.id.pagerProfile)
        pager?.apply {
            addOnPageChangeListener(listener)
            // With three pages, a limit of 3 keeps every fragment alive, so switching tabs never
            // destroys and recreates a page.
            offscreenPageLimit = 3
            adapter = pagerStripAdapter
            // ViewPager does not report the initial page as selected, so page 0 is notified by
            // hand once the adapter is attached.
            listener.onPageSelected(0)
        }

        // The tab labels come from the adapter's page titles, which are built from
        // GCGlobalsBase.tab_profile_array.
        findViewById<TabLayout>(R.id.tabProfile)?.setupWithViewPager(findViewById(R.id.pagerProfile))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 69 goes to the first fragment; every other code is handled by the
        // superclass.
        if (requestCode == 69) {
            viewPagerFragments!![0].onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After the home button triggers back, the return value still comes from super, so this
        // method never reports the event as consumed by itself.
        when (item?.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFailCreate(isOK: Boolean) {

    }

    /**
     * The container is hidden only when the list is non-null and empty, so a null list leaves it
     * visible. For example, the placeholder argument is false for null, false for an empty list,
     * and true for one package.
     */
    override fun onPackagesLoaded(premiumPackages: List<SubscriptionPackage>?) {
        findViewById<FragmentContainerView?>(R.id.ss)?.let {
            it.visibility = if (premiumPackages?.isEmpty() == true) View.GONE else View.VISIBLE
        }
        // This throws if setCurrents has not filled viewPagerFragments yet.
        val profileFragment = (viewPagerFragments?.get(0) as ProfileFragment)
        profileFragment.setNoSubsPlaceHolder(!premiumPackages.isNullOrEmpty())
    }

}
