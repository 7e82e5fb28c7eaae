/*
 * Pages through an array of StoryVideoRow with one StoryFragment per page, each built on demand
 * from the row at that page's index.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.sbrukhanda.fragmentviewpager.adapters.FragmentStatePagerAdapter
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow
import com.sysabex.gollercepte.view.fragments.StoryFragment

class StoryFragmentAdapter(fm: FragmentManager,
                           private val matches: Array<StoryVideoRow>
                           ) : FragmentStatePagerAdapter(fm)
{
    override fun getCount(): Int { return matches.size }

    override fun instantiateFragment(position: Int): Fragment {
        val matchModel = matches[position]
        return StoryFragment.newInstance(matchModel)
    }

    /**
     * The superclass's item is cast to Fragment, so a result that is not a Fragment throws
     * ClassCastException here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position) as Fragment
    }
}
