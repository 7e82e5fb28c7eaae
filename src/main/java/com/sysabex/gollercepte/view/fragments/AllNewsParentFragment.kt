/*
 * Builds a three-page news pager whose tab and toolbar titles come from titles, opening on the
 * page given by the pageIndex argument. While the user swipes, the page listener sends the current
 * page's title to the hosting AllNewsActivity, and onResume does the same for the first page using
 * a string resource. The inner PageAdapter creates the child pages lazily and reads the same
 * titles array, so its count, its titles and its when branches must stay in step.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.weltato.sysabexGollerCepte.fragment.New_NewDesignNews
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.YaaniNewsFragment
import com.sysabex.gollercepte.view.activities.AllNewsActivity
import com.sysabex.gollercepte1967.R

class AllNewsParentFragment : Fragment() {

    companion object {
        const val KEY_PAGE_INDEX = "pageIndex"
    }

    var titles = arrayOf("Videolar", "Gündem", "Basından")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_all_news_parent, container, false)
        if (v != null) {
            // getInt yields 0 for a missing key, and the elvis operator covers absent arguments,
            // so both cases open the first page.
            val pageIndex = arguments?.getInt(KEY_PAGE_INDEX) ?: 0
            val pager = v.findViewById<ViewPager>(R.id.pager)
            val adapter = PageAdapter(childFragmentManager)
            pager.adapter = adapter
            // With only three pages, a limit of 3 keeps every page alive once it has been created.
            pager.offscreenPageLimit = 3
            // Starting at -1 makes the first scroll callback always set the title, even for page
            // 0.
            var oldPos = -1
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // onPageScrolled fires many times per swipe; comparing with oldPos updates the
                    // title once for each change of position.
                    if (position != oldPos) {
                        (activity as AllNewsActivity).updateTitle(titles[position])
                        oldPos = position
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

            // An index past the last page is ignored, so for example a pageIndex of 5 with three
            // titles leaves the pager on page 0.
            if (pageIndex < titles.size) {
                (pager).currentItem = pageIndex
            }
            // Tabs are built from the adapter's getPageTitle, so they show the same strings as
            // titles.
            v.findViewById<TabLayout>(R.id.tab_pager).setupWithViewPager(pager)
        }
        return v
    }

    override fun onResume() {
        super.onResume()
        // Only the first page gets its title refreshed here, and it uses the videos resource
        // string rather than titles[0].
        if (view?.findViewById<ViewPager>(R.id.pager)?.currentItem == 0) {
            if (activity != null && activity is AllNewsActivity) {
                (activity as AllNewsActivity).updateTitle(resources.getString(com.sysabex.resourcemodule.R.string.videos))
            }
        }
    }

    /**
     * With this behavior only the visible page is resumed; the other pages stay in the started
     * state.
     */
    inner class PageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            // Position 2, and any other index, falls through to the press page.
            val fragment = when(position) {
                0 -> AllVideosFragment()
                1 -> New_NewDesignNews.newInstance()
                else -> YaaniNewsFragment.newInstance()
            }
            return fragment
        }

        override fun getPageTitle(position: Int): String {
            return titles[position]
        }
    }


}
