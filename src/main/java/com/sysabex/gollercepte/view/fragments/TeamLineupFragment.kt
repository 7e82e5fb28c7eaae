/*
 * Shows a team's squad list for one season. newInstance stores the team id and season key as
 * arguments. On view creation, handleArguments copies them into fields, and fetchTeamLineUp sends
 * them to FixtureService. On a successful, non-null response, initViews either fills the
 * RecyclerView or shows the empty placeholder. A progress indicator is shown for the duration of
 * the request.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.adapter.TeamLineupAdapter
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.squadresponse.SquadPlayer
import com.weltato.sysabexGollerCepte.utils.Validate

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamLineupFragment : BaseFragment() {

    /**
     * Both fields are null until handleArguments runs. They may stay null if the arguments lack
     * those keys, and they are passed to the request as they are.
     */
    var teamId: String? = null
    var seasonHashKey: String? = null

    /**
     * Replaced on each successful response. It is the data source both for creating the adapter
     * and for reloading it.
     */
    var players: Array<SquadPlayer>? = null
    var mAdapter: TeamLineupAdapter? = null


    override fun onFailCreate(isOK: Boolean) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(com.sysabex.gollercepte1967.R.layout.nd_team_lineup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order is required because fetchTeamLineUp reads teamId and seasonHashKey, which
        // handleArguments sets.
        handleArguments()
        fetchTeamLineUp()
    }


    private fun fetchTeamLineUp() {
        showProgress()
        ServiceGenerator.createService(FixtureService::class.java).getTeamLineUp(seasonHashKey, teamId).enqueue(object : Callback<List<SquadPlayer>> {
            override fun onResponse(call: Call<List<SquadPlayer>>, response: Response<List<SquadPlayer>>) {
                dismissProgress()
                // If the response is unsuccessful or has a null body, only the progress is
                // dismissed. initViews is not called, so neither the list nor the placeholder
                // changes visibility.
                if (response.isSuccessful && response.body() != null) {
                    players = (response.body() as List<SquadPlayer>).toTypedArray()
                    initViews()
                }
            }

            // A network failure also just dismisses the progress, with no placeholder or message.
            override fun onFailure(call: Call<List<SquadPlayer>>, t: Throwable) {
                dismissProgress()
            }
        })
    }

    private fun handleArguments() {
        // Throws if the fragment was created without arguments. newInstance always supplies them.
        arguments!!.apply {
            teamId = this.getString("TeamId")
            seasonHashKey = this.getString("seasonHashKey")
        }
    }

    private fun initViews() {
        // An empty list (size 0) takes the else branch, which shows null_list_placeholder and
        // hides the list and shadow.
        if (!Validate.isNullOrEmpty(players)) {
            val lineup = view?.findViewById<RecyclerView>(R.id.lv_lineup)
            // The first load creates and attaches the adapter. Later loads find an adapter already
            // set and reload it with the new array instead.
            if (lineup?.adapter == null) {
                mAdapter = TeamLineupAdapter(players!!)
                lineup?.apply {
                    this.adapter = mAdapter
                    this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    this.isNestedScrollingEnabled = false
                }
            } else {
                // mAdapter is only set in the branch above, so it is non-null whenever the
                // RecyclerView already has an adapter.
                mAdapter!!.reload(players!!)
            }

            view?.apply {
                findViewById<RelativeLayout>(R.id.null_list_placeholder)?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.lv_lineup)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.footer_shadow)?.visibility = View.VISIBLE
            }
        } else {
            view?.apply {
                findViewById<RelativeLayout>(R.id.null_list_placeholder)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.lv_lineup)?.visibility = View.GONE
                findViewById<ImageView>(R.id.footer_shadow)?.visibility = View.GONE
            }
        }

    }

    companion object {

        /**
         * The bundle keys must match those read in handleArguments. Null ids are stored as null.
         */
        fun newInstance(teamId: String?, seasonHashKey: String?): TeamLineupFragment {
            val help: Bundle = Bundle().apply {
                putString("TeamId", teamId)
                putString("seasonHashKey", seasonHashKey)
            }
            return TeamLineupFragment().apply {
                arguments = help
            }
        }

    }
}
