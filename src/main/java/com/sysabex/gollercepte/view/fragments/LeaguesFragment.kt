/*
 * Shows a list of tournaments for the user to pick one. In onCreate, it reads the list and a stage
 * flag from the hosting activity's intent. It then builds a vertical, divided list in
 * onViewCreated. The adapter receives handleSeasonCallback; when it is invoked, the callback
 * returns the chosen stage key, title and short name as activity result extras and finishes the
 * activity.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.network.services.fixture.tournamentsreponse.Tournament
import com.sysabex.gollercepte.view.adapters.LeaguesRVAdapter
import com.sysabex.gollercepte1967.R

class LeaguesFragment: Fragment() {
    /**
     * Stays null when the intent lacks the leagues extra, and is passed to the adapter as null.
     */
    private var data: ArrayList<Tournament>? = null
    /**
     * Defaults to false when the extra is absent.
     */
    private var includeStages = false

    private fun handleIntent() {
        if (activity?.intent == null) return

        activity?.let {
            val intent: Intent? = it.intent
            if (intent != null) {
                intent.getParcelableArrayListExtra<Tournament>(
                    ARG_LEAGUES
                )?.let { leagues -> data = leagues }
                includeStages = intent.getBooleanExtra(
                    ARG_SEASONS_INCLUDED, false)
            }
        }
    }

    /**
     * Held as a function value so it can be handed to the adapter; the three arguments map to the
     * season, league name and short name extras.
     */
    val handleSeasonCallback: (String, String, String) -> Unit = { stageHashKey: String, title: String, shortName: String ->
        val intent = Intent()
        intent.putExtra(ARG_SEASON, stageHashKey)
        intent.putExtra(ARG_LEAGUE_NAME, title)
        intent.putExtra(ARG_SHORT_NAME, shortName)
        activity?.let {
            // The result must be set before finish, so the caller receives RESULT_OK with these
            // extras.
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before view creation, so data and includeStages are filled in by the time initList
        // builds the adapter.
        handleIntent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_leagues, container, false)

    private fun initList() {
        // Does nothing if there is no view or no rvLeagues in it.
        view?.findViewById<RecyclerView>(com.weltato.sysabexGollerCepte.R.id.rvLeagues)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = LeaguesRVAdapter(
                data,
                includeStages,
                handleSeasonCallback
            )

            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
    }
}
