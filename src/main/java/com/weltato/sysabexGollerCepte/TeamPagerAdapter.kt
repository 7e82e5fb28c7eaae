/*
 * Supplies the two pages of TeamDetailActivity. Each fragment is built on demand from the
 * activity's teamId and seasonHashKey as they are when the page is created, not when the adapter
 * is constructed.
 */
package com.weltato.sysabexGollerCepte

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fragment.TeamMatchesFragment
import com.sysabex.gollercepte.view.fragments.TeamLineupFragment

class TeamPagerAdapter(private val activity: TeamDetailActivity) : FragmentStateAdapter(activity) {

    /**
     * This must equal the number of position branches in createFragment; any position from 2 up
     * throws.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val fragment: BaseFragment = when(position) {
            0 -> {
                TeamLineupFragment.newInstance(activity.teamId,activity.seasonHashKey)
            }
            1 -> {
                TeamMatchesFragment.newInstance(activity.teamId)
            }


            else -> throw RuntimeException("Invalid position!")
        }

        return fragment
    }
}
