/*
 * Shows and edits the teams a user follows for upcoming matches. The team ids are saved in
 * encrypted preferences as a JSON list. getAndShowSavedTeams reads that list and sends it to the
 * profile service. The reply, sorted by name, fills a RecyclerView through
 * NotificationSettingsRVAdapter. Removing a team from a row's popup menu rewrites the saved list
 * and repeats the same read, fetch and display cycle, as does returning with RESULT_OK from the
 * country selection screen.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.google.gson.reflect.TypeToken
import com.weltato.sysabexGollerCepte.CountrySelection
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileNotificationResponse
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileNotificationResquest
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileService
import com.weltato.sysabexGollerCepte.network.services.profile.TeamNotfication
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.sysabex.utils.getInflater
import com.sysabex.utils.loadWithGlide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpcomingTeamSettingsFragment : Fragment() {

    /**
     * The same value is passed to setShowProgresses and to both dismissProgresses calls, so each
     * progress show is paired with its dismiss.
     */
    private val fetchRegisteredTagDetailsMerger = ""

    /**
     * Asks the profile service for display details of the given team ids and hands them to
     * initViews; the progress indicator is dismissed on both failure and response.
     */
    private fun fetchRegisteredTagDetails(teamIds: ArrayList<String>) {
        (activity as BaseActivity).setShowProgresses(fetchRegisteredTagDetailsMerger)
        val resquest = ProfileNotificationResquest.Builder().setTeamIdList(teamIds).build()
        ServiceGenerator.createService(ProfileService::class.java).getPushRegisteredElementsInfo(resquest)
            .enqueue(object : Callback<ProfileNotificationResponse?>{
                override fun onFailure(
                    call: Call<ProfileNotificationResponse?>,
                    t: Throwable
                ) {
                    // activity may be null if the fragment was detached before the call finished,
                    // so the dismiss is skipped in that case.
                    activity?.let { (it as BaseActivity).dismissProgresses(fetchRegisteredTagDetailsMerger) }
                }

                override fun onResponse(
                    call: Call<ProfileNotificationResponse?>,
                    response: Response<ProfileNotificationResponse?>
                ) {
                    response.body()?.followedTeamNotifications?.apply {
                        if (this.isEmpty()) null else this
                    }?.apply {
                        // sortBy sorts the response list in place, so the list later passed to
                        // initViews is already ordered by name; lists of one item or fewer are
                        // left as they are.
                        if (this.size > 1) {
                            sortBy { it.name }
                        }
                    }

                    // A failed or bodiless response leaves whatever adapter is already on the list
                    // untouched.
                    if (response.isSuccessful && response.body() != null) {
                        initViews(response.body()!!.followedTeamNotifications)
                    }
                    activity?.let { (it as BaseActivity).dismissProgresses(fetchRegisteredTagDetailsMerger) }
                }
            })
    }

    /**
     * When nothing has been saved yet, getJson yields null, the info text is shown, and no request
     * is made.
     */
    private fun getAndShowSavedTeams() {
        val teamIds =
            PrefsEncrypted.getJson("keyUpcomingTeams", null, object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>?
        view?.findViewById<TextView>(R.id.tvInfo)?.visibility = if (teamIds.isNullOrEmpty()) View.VISIBLE else View.GONE
        // An empty list is fetched too, so the list refreshes after the last team is removed
        teamIds?.let {
            fetchRegisteredTagDetails(it)
        }
    }

    /**
     * A new adapter replaces the old one on every load instead of notifying changes, so the rows
     * always match the latest server reply.
     */
    private fun initViews(teams: List<TeamNotfication>) {
        view?.findViewById<RecyclerView>(R.id.rvTeamNotification)?.adapter = NotificationSettingsRVAdapter(teams, object : NotificationSettingsRVAdapter.Callbacks {
            override fun onTeamRemoveClick(id: String) {
                val teamIds =
                    PrefsEncrypted.getJson("keyUpcomingTeams", null, object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>
                // remove deletes only the first matching id, and the edited list is written back
                // before the reload reads it again.
                teamIds.remove(id)
                PrefsEncrypted.putJson("keyUpcomingTeams", teamIds)
                getAndShowSavedTeams()
            }
        })
    }

    /**
     * Only displays the given list; deletions are reported through Callbacks and the fragment
     * reloads the data itself.
     */
    class NotificationSettingsRVAdapter(
        val teams: List<TeamNotfication>,
        val callbacks: Callbacks
    ) : RecyclerView.Adapter<NotificationSettingsRVAdapter.TeamViewHolder>() {

        interface Callbacks {
            fun onTeamRemoveClick(id: String)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
            val view = parent.getInflater().inflate(R.layout.item_team_notification, parent, false)
            return TeamViewHolder(view)
        }

        override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
            holder.bindTo(teams[position])
        }

        override fun getItemCount(): Int {
            return teams.size
        }

        /**
         * Declared inner so each row can reach the adapter's callbacks.
         */
        inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imgTeamLogo: ImageView = itemView.findViewById(R.id.imgTeamLogo)
            private val tvTeamName: TextView = itemView.findViewById(R.id.tvTeamName)
            private val imgSettings: ImageView = itemView.findViewById(R.id.imgSettings)

            fun bindTo(team: TeamNotfication) {
                tvTeamName.text = team.name
                val options = RequestOptions().error(R.drawable.default_uniform)
                imgTeamLogo.loadWithGlide(team.formationImageUrl, options)
                imgSettings.setOnClickListener {
                    val menu = PopupMenu(itemView.context, it)
                    // Returning true marks every menu click as handled, including items with no
                    // branch in the when.
                    menu.setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.delete -> callbacks.onTeamRemoveClick(team.teamId.toString())
                        }
                        true
                    }
                    menu.gravity = Gravity.END
                    menu.menuInflater.inflate(R.menu.notification_edit, menu.menu)
                    //CHECK FAV
                    if (
                        team.teamId == GollerCepteBaseApp.getInstance().globals.teamId.toString()
                        || "0" == GollerCepteBaseApp.getInstance().globals.teamId.toString() && "142" == team.teamId
                    ) {
                        // Delete is hidden when the team matches the global teamId, or when that
                        // teamId is "0" and the team id is "142", so these teams cannot be removed
                        // from this screen.
                        menu.menu.findItem(R.id.delete).isVisible = false
                    }
                    // REMOVE ACTIONS
                    menu.menu.findItem(R.id.edit).isVisible = false
                    menu.show()
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the country selection screen triggers a reload of the
        // saved teams.
        if (requestCode == REQUEST_CODE_COUNTRY_SELECTION && resultCode == RESULT_OK) {
            getAndShowSavedTeams()
        }
    }

    companion object {

        /**
         * Stored as true just before the country selection screen is opened.
         */
        const val FLAG_SELECT_UPCOMING_TEAM = "flagUpcomingTeam"
        /**
         * Holds the same literal that the reads and writes in this class use directly.
         */
        const val KEY_UPCOMING_TEAMS = "keyUpcomingTeams"

        const val REQUEST_CODE_COUNTRY_SELECTION = 12

        fun newInstance(): UpcomingTeamSettingsFragment {
            return UpcomingTeamSettingsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The card layout supplies the list, add button, title and info text looked up in
        // onViewCreated.
        return inflater.inflate(R.layout.item_team_notification_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.findViewById<RecyclerView>(R.id.rvTeamNotification)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        view?.findViewById<MaterialButton>(R.id.btnAddNotification)?.apply {
            text = "Gelecek maç için takım ekle"
            setOnClickListener {
                // The button is disabled at once and re-enabled 500 ms later, so a quick second
                // tap cannot start the selection screen twice.
                isEnabled = false
                PrefsEncrypted.putBoolean(FLAG_SELECT_UPCOMING_TEAM, true)
                val intent = Intent(context, CountrySelection::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult with REQUEST_CODE_COUNTRY_SELECTION.
                this@UpcomingTeamSettingsFragment.startActivityForResult(intent, REQUEST_CODE_COUNTRY_SELECTION)
                Handler().postDelayed({ it.isEnabled = true }, 500)
            }
        }
        view?.findViewById<LatoBoldTextView>(R.id.tvCardTitle)?.apply { text = "TAKIM AYARLARI" }
        view?.findViewById<TextView>(R.id.tvInfo)?.apply { text = "Maçlarını takip etmek istediğiniz takımları ekleyebilirsiniz." }

        // Runs after the layout manager and texts are set, so the first load fills a ready list.
        getAndShowSavedTeams()

    }

}
