/*
 * Supplies the layout and the fixed title that FragmentContainerActivity asks its subclasses for;
 * newIntent builds a plain explicit intent that carries no extras.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent

import com.sysabex.gollercepte1967.R

/**
 * Hosts UpcomingTeamSettingsFragment, the teams followed for upcoming matches.
 */
class UpcomingTeamSettingsActivity : FragmentContainerActivity() {

    override val layoutId get() = R.layout.activity_upcoming_team_settings

    override val myTitle get() = "TAKIM AYARLARI"

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, UpcomingTeamSettingsActivity::class.java)
        }
    }
}
