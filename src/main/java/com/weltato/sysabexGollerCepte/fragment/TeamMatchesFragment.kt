/*
 * Shows one team's matches grouped by tournament and lets the user open a match or toggle a
 * notification for it. The team id comes in through the arguments bundle from newInstance and is
 * read back in onViewCreated. fetchTeamMatches then uses it on every resume, and again after a
 * save click or a bottom-sheet cancel. The response becomes an ordered map of tournaments to
 * matches, which is handed to the lazily built adapter. The adapter's listener either starts the
 * match detail screen or registers or removes the match's push tag.
 */
package com.weltato.sysabexGollerCepte.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.dailymatchesresponse.DailyMatchTournament
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.view.adapters.MatchesAdapter
import com.sysabex.gollercepte.view.fragments.BaseNotificationDialogFragment
import com.sysabex.gollercepte.view.fragments.NotificationRegisterFragment
import com.sysabex.utils.checkLastClickTime

import kotlinx.android.synthetic.main.fragment_team_matches.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamMatchesFragment : BaseNotificationDialogFragment() {

    /**
     * Stays null until handleArguments runs, and a null id is still passed to getTeamMatches.
     */
    var teamId: String? = null

    /**
     * Built on first access, which is when onViewCreated attaches it to rv_matches.
     */
    private val adapter: MatchesAdapter by lazy {

        MatchesAdapter(clickListeners = object : MatchesAdapter.MatchesAdapterClickListener {
            override fun onMatchClicked(match: DailyMatch) {
                checkLastClickTime(500)
                context?.let {
                    MatchDetailActivity.startNewIntent(
                        it,
                        match,
                        ""
                    )
                }
            }

            override fun onNotificationClicked(match: DailyMatch) {

                // The check and the removal build the tag the same way from the match id. A
                // registered match toggles off; an unregistered one opens the register sheet
                // instead.
                if(PushNotificationManager.checkIfTagRegistered("2_${match.matchId}_")) {
                    PushNotificationManager.removeTag(rv_matches.context, "2_${match.matchId}_")
                    onNotificationCancel()
                } else {
                    NotificationRegisterFragment.getInstance(match!!).show(
                        childFragmentManager,
                        "no"
                    )
                }

            }
        })
    }

    override fun onFailCreate(isOK: Boolean) {

    }

    override fun onRefreshFragment() {

    }

    companion object {
        @JvmStatic
        fun newInstance(teamId: String?): TeamMatchesFragment {
            val teamMatchesFragment = TeamMatchesFragment()
            val args = Bundle()
            // This key must match the one read in handleArguments.
            args.putString("TeamId", teamId)
            teamMatchesFragment.arguments = args
            return teamMatchesFragment
        }
    }


    private fun fetchTeamMatches() {

        // Both callbacks dismiss the progress, so it is hidden whatever the outcome of the
        // request.
        showProgress()

        fetchRegisteredPushTagsOnRemote()

        ServiceGenerator.createService(FixtureService::class.java)
            .getTeamMatches(teamId).enqueue(object : Callback<List<DailyMatchTournament>> {
                override fun onFailure(call: Call<List<DailyMatchTournament>>, t: Throwable) {
                    dismissProgress()
                }

                override fun onResponse(
                    call: Call<List<DailyMatchTournament>>,
                    response: Response<List<DailyMatchTournament>>
                ) {
                    dismissProgress()

                    // Failures, unsuccessful responses and null bodies only hide the progress and
                    // leave the list as it was.
                    if (response.isSuccessful && response.body() != null) {
                        initViews(response.body()!!)
                    }
                }

            })
    }


    private fun handleArguments() {
        teamId = arguments?.getString("TeamId")
    }

    override fun onPushSuccess() {

        super.onPushSuccess()
        // Redraws every row after the superclass has handled the push result.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_team_matches, container, false)
    }

    override fun onResume() {
        super.onResume()
        fetchTeamMatches()
    }

    override fun onSaveClick() {
        fetchTeamMatches()
    }

    private fun initViews(data : List<DailyMatchTournament>){
        // An empty response leaves the adapter's current data untouched.
        if (data.isNotEmpty()) {
            // Insertion order keeps tournaments in response order. A repeated name overwrites the
            // earlier list but keeps its first position, so tournaments A, B, A give keys A then
            // B, with A holding the third entry's matches.
            val matches = LinkedHashMap<String, ArrayList<DailyMatch>>()
            val expandedMap = LinkedHashMap<String, Boolean>()

            data.forEach {
                // Throws if a tournament has no name or no match list; an empty match list adds
                // no expanded entry.
                matches[it.tournamentName!!] = ArrayList(it.matches!!)
                if (it.matches.isNotEmpty()) {
                    expandedMap[it.matches[it.matches.size - 1]!!.matchId!!] = true
                }
            }
            adapter.updateData(matches)
        }
    }

    override fun onBottomSheetCancel() {
        fetchTeamMatches()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_matches.adapter = adapter
        // onViewCreated runs before onResume, so teamId is set before the first fetch.
        handleArguments()
    }
}
