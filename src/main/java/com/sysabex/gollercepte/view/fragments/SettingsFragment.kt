/*
 * Inflates a settings screen with three cards. Each card opens a different settings activity. The
 * listeners are attached in onViewCreated, after the layout exists, and each one builds its intent
 * through the target activity's newIntent.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.card.MaterialCardView
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.sysabex.gollercepte.view.activities.NewsSettingsActivity
import com.sysabex.gollercepte.view.activities.NotificationSettingsActivity
import com.sysabex.gollercepte.view.activities.UpcomingTeamSettingsActivity
import com.sysabex.gollercepte1967.R

class SettingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.nd_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this@SettingsFragment.view?.findViewById<MaterialCardView>(com.weltato.sysabexGollerCepte.R.id.cardNotificationSettings)?.setOnClickListener {
            // requireContext() would throw if the fragment were detached when the tap arrives. The
            // null check turns that case into a no-op.
            if (context != null) {
                startActivity(NotificationSettingsActivity.newIntent(requireContext()))
            }
        }

        this@SettingsFragment.view?.findViewById<MaterialCardView>(com.weltato.sysabexGollerCepte.R.id.cardNewsSettings)?.setOnClickListener {
            if (context != null) {
                startActivity(NewsSettingsActivity.newIntent(requireContext()))
            }
        }

        this@SettingsFragment.view?.findViewById<MaterialCardView>(com.weltato.sysabexGollerCepte.R.id.cardUpcomingTeamSettings)?.setOnClickListener {
            if (context != null) {
                startActivity(UpcomingTeamSettingsActivity.newIntent(requireContext()))
            }
        }

    }

}
