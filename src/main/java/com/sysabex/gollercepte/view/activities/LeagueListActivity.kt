/*
 * Shows the leagues screen with a back icon and a title. createIntent packs a list of Tournament
 * objects and the includeStages flag into the launching intent.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.network.services.fixture.tournamentsreponse.Tournament
import com.sysabex.gollercepte1967.R

import java.util.ArrayList

class LeagueListActivity : TtsActivity() {

    companion object {
        fun createIntent(context: Context, includeStages: Boolean, leagues: List<Tournament>?): Intent {
            // When leagues is null, no extras are added at all, not even seasonsIncluded.
            // Otherwise the list is copied into an ArrayList, as putParcelableArrayListExtra
            // requires.
            return Intent(context, LeagueListActivity::class.java).also { intent ->
                leagues?.let {
                    intent.putParcelableArrayListExtra("leagues", ArrayList(it))
                    intent.putExtra("seasonsIncluded",includeStages)
                }

            }
        }
        const val REQUEST_CODE = 12
    }

    override fun onFindViews() {
    }

    override fun onFailCreate(isOK: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_list)
        // The back icon goes through the same onBackPressed path as the system back button.
        findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.back_icon)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.team_name_tv).text =
            resources.getString(com.sysabex.resourcemodule.R.string.title_leagues)

    }
}
