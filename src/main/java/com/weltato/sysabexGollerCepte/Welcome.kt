/*
 * Shows an onboarding pager whose pages come from OnBoardViewModel, with a page indicator and
 * skip, next and start controls. onCreate builds the views, requests the onboarding data and
 * attaches a WelcomeAdapter to the pager while the page list is still empty. The LiveData observer
 * later swaps in the received items. Selecting a page toggles between the skip/next controls and
 * the start control. Skip and start both record that the welcome screen was shown and then close
 * the activity.
 */
package com.weltato.sysabexGollerCepte

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import com.weltato.sysabexGollerCepte.adapter.WelcomeAdapter
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.onboarding.Item
import com.sysabex.gollercepte.viewmodel.OnBoardViewModel

class Welcome : BaseActivity() {
    /**
     * Starts empty and is replaced by the observer; the page-change and next handlers read it each
     * time they run, so they see the latest list.
     */
    var imagesList: List<Item> = ArrayList()
    lateinit var mOnBoardModel: OnBoardViewModel

     /**
      * Sets the "welcomeScreenShown" flag to true in PrefsEncrypted and then closes the activity;
      * the skip and start controls both end up here.
      */
     private fun startApp() {

        PrefsEncrypted.putBoolean("welcomeScreenShown", true)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.nd_welcome)
        findViewById<PageIndicatorView>(R.id.pageIndicatorView)?.apply {
            animationType = AnimationType.WORM
            // This runs before any data is loaded, so imagesList is still the empty initial list
            // at this point.
            count = imagesList.size
        }

        mOnBoardModel = ViewModelProvider(
            this.viewModelStore,
            ViewModelFactory.getInstance()
        ).get(OnBoardViewModel::class.java)

        // Starts the load whose result arrives through onBoardLiveData below.
        mOnBoardModel.getOnBoard()

        // The adapter gets a copy of the current, empty list; content reaches it only through
        // refresh() in the observer.
        val adapter = WelcomeAdapter(this@Welcome, imagesList.toMutableList())
        mOnBoardModel.onBoardLiveData.observe(this, Observer { response ->
            response ?: return@Observer
            imagesList = response.data.onboardings
            adapter.refresh(imagesList)
        })

        findViewById<ViewPager>(R.id.w_pager)?.adapter = adapter
        // Sentinel below any real page index, so the first onPageSelected call always passes the
        // inequality check.
        var lastPosition = -8
        findViewById<ViewPager>(R.id.w_pager)?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // No op
                }

                override fun onPageSelected(position: Int) {
                    // A repeated selection of the same page skips the indicator and visibility
                    // updates.
                    if (lastPosition != position) {
                        lastPosition = position
                        findViewById<PageIndicatorView>(R.id.pageIndicatorView)?.setSelection(
                            position
                        )

                        // On the last page skip and next hide and the start button shows.
                        if (position == imagesList.size - 1) {
                            findViewById<TextView>(R.id.w_skip)?.visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.w_next)?.visibility = View.INVISIBLE
                            findViewById<LinearLayout>(R.id.underline_lay)?.visibility =
                                View.INVISIBLE
                            findViewById<LinearLayout>(R.id.start_underline).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.w_startext).visibility = View.VISIBLE
                        } else {
                            // On every other page the normal controls return, and the start
                            // controls are set to GONE rather than INVISIBLE.
                            findViewById<TextView>(R.id.w_skip)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.w_next)?.visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.underline_lay)?.visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.w_startext).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.start_underline).visibility =
                                View.GONE
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // No op
                }
            }
        )

        findViewById<PageIndicatorView>(R.id.pageIndicatorView)?.setViewPager(findViewById<ViewPager>(R.id.w_pager))

        findViewById<TextView>(R.id.w_skip)?.setOnClickListener {
            startApp()
        }

        findViewById<TextView>(R.id.w_next)?.setOnClickListener {
            // If the pager view is missing, x falls back to Int.MAX_VALUE, which fails the size
            // check, so nothing moves. Example: with 3 pages and index 1 showing, x becomes 2 and
            // the pager moves to the last page.
            var x = findViewById<ViewPager>(R.id.w_pager)?.currentItem ?: Int.MAX_VALUE

            // Steps only while imagesList is longer than the current index.
            if (x < imagesList.size) {
                findViewById<ViewPager>(R.id.w_pager)?.currentItem = ++x
            }
        }
        // This control is visible only on the last page, and it ends onboarding the same way as
        // skip.
        findViewById<TextView>(R.id.w_startext).setOnClickListener { startApp() }
    }
}
