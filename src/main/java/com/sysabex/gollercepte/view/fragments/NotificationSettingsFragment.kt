/*
 * Shows the user's push-notification subscriptions for teams, matches and TV programs, and lets
 * them remove, edit or add them. getRegisteredTags fetches the subscribed tag maps from
 * PushNotificationManager and stores them in the three tag fields. fetchRegisteredTagDetails then
 * sends the maps' keys to ProfileService, and initViews hands the reply to
 * NotificationSettingsRVAdapter. That adapter shows up to three cards, and each card holds its own
 * NotificationRVAdapter list. Row taps come back through Callbacks: a removal calls
 * PushNotificationManager.removeTag and schedules a reload. APITaskManager shows a progress
 * indicator under a string key for each request, unless the swipe spinner is already showing.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.request.RequestOptions
import com.weltato.sysabexGollerCepte.CountrySelection
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.New_NotificationRegisterActivity
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse
import com.weltato.sysabexGollerCepte.network.services.profile.MatchNotfication
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileNotificationResponse
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileNotificationResquest
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileService
import com.weltato.sysabexGollerCepte.network.services.profile.TeamNotfication
import com.weltato.sysabexGollerCepte.network.services.profile.TodayOnTvNotification
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.Validate
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.utils.getInflater
import com.sysabex.utils.loadWithGlide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationSettingsFragment : BaseNotificationDialogFragment(), SwipeRefreshLayout.OnRefreshListener {

    // Members
    var teamTags: HashMap<String, ArrayList<String>>? = null
    /**
     * The three tag maps are keyed by id string and hold that entry's tag list. Only the map-based
     * success callback in getRegisteredTags sets them. fetchRegisteredTagDetails and the team edit
     * action dereference them with !!, so they must not run before that callback has filled the
     * maps.
     */
    var matchTags: HashMap<String, ArrayList<String>>? = null
    var tvTags: HashMap<String, ArrayList<String>>? = null
    /**
     * Key under which the tag-fetch progress is added to and removed from APITaskManager.
     * fetchRegisteredTagDetails uses a separate key, so each of the two requests has its own
     * progress entry.
     */
    private val obsalioSettingsRegisteredEventIDsProgressMerger: String = "ObsalioSettingsRegisteredEventIDsProgressMerger"

    // Overrides
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout comes from the com.sysabex.gollercepte1967 resources. The child views are
        // looked up by ids from the imported R.
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_notification_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the RecyclerView is not found, no adapter is attached, and initViews later finds
        // nothing to update.
        view.findViewById<RecyclerView>(R.id.rvNotificationSettings)?.apply {

            // setup layout manager
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

            // setup adapter
            adapter = NotificationSettingsRVAdapter(object : NotificationSettingsRVAdapter.NotificationRVAdapter.Callbacks {
                // Removes the match's tag, then posts onRefresh one second later, which reloads
                // the list with one retry. The removal is not awaited; the reload only happens
                // after a fixed delay.
                override fun onMatchNotificationRemoveClick(id: String) {
                    PushNotificationManager.removeTag(this@apply.context, id)
                    Handler().postDelayed({
                        onRefresh()
                    }, 1000)
                }

                // Same removal path as for matches: remove the tag, then reload after 1000 ms.
                override fun onTvNotificationRemoveClick(id: String) {
                    PushNotificationManager.removeTag(this@apply.context, id)
                    Handler().postDelayed({
                        onRefresh()
                    }, 1000)
                }

                // Same removal path, but the reload is posted after 800 ms instead of 1000 ms.
                override fun onTeamNotificationRemoveClick(id: String) {
                    PushNotificationManager.removeTag(this@apply.context, id)
                    Handler().postDelayed({
                        onRefresh()
                    }, 800)
                }

                // Opens the register screen for this team, passing its current tag list from
                // teamTags. The result comes back to onActivityResult under
                // REQUEST_NOTIFICATION_REGISTER.
                override fun onTeamNotificationEditClick(team: TeamNotfication) {
                    // navigate to notification register screen
                    this@NotificationSettingsFragment.startActivityForResult(Intent(this@apply.context, New_NotificationRegisterActivity::class.java).apply {
                        putExtras(Bundle().apply {
                            putString("eventtype", "team")
                            putString("comesFrom", "Profil/Bildirim")

                            // teamId is a String in TeamNotfication. toLong throws
                            // NumberFormatException if it is not numeric.
                            putLong("eventId", team.teamId.toLong())
                            putString("title", team.name)
                            putString("from", "Notification")

                            // we need team tags which is used by us
                            putStringArrayList("events", teamTags!![team.teamId])
                        })
                    }, New_NotificationRegisterActivity.REQUEST_NOTIFICATION_REGISTER)
                }

                // Request code 200 is matched in onActivityResult, and a RESULT_OK there triggers
                // a reload.
                override fun onAddNotificationClick() {
                    // navigate to country selection screen
                    this@NotificationSettingsFragment.startActivityForResult(Intent(this@apply.context, CountrySelection::class.java), 200)
                }
            })
        }

        view.findViewById<SwipeRefreshLayout>(R.id.swipeNotificationSettings)?.apply {
            // The swipe spinner cycles through these four colours in order.
            this.setColorSchemeResources(
                    com.sysabex.resourcemodule.R.color.swipe_refresh_first_color,
                    com.sysabex.resourcemodule.R.color.swipe_refresh_second_color,
                    com.sysabex.resourcemodule.R.color.swipe_refresh_third_color,
                    com.sysabex.resourcemodule.R.color.swipe_refresh_fourth_color)

            // The fragment itself handles the gesture through onRefresh.
            this.setOnRefreshListener(this@NotificationSettingsFragment)
        }

        // load registered tags
        getRegisteredTags(3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // do we need to refresh?
        val requestCodeShort = requestCode and 0xFFFF
        // Only the low 16 bits of the request code are compared, so a code with upper bits set
        // still matches. For example, 0x100C8 (65736) masks to 200. After a country selection the
        // reload starts at once, with three retries.
        if (requestCodeShort == 200 && resultCode == Activity.RESULT_OK) {
            getRegisteredTags(3)
        } else if (requestCodeShort == New_NotificationRegisterActivity.REQUEST_NOTIFICATION_REGISTER
                && resultCode == Activity.RESULT_OK) {
            // After the register screen returns RESULT_OK, the reload waits 700 ms before
            // starting, also with three retries.
            Handler().postDelayed({
                getRegisteredTags(3)
            }, 700)
        }
    }

    /**
     * No-op. Reloading here is driven only by onRefresh, onSaveClick and onActivityResult.
     */
    override fun onRefreshFragment() {

    }

    override fun onBottomSheetCancel() {

    }

    /**
     * Reloads 500 ms after a save, with one retry.
     */
    override fun onSaveClick() {
        Handler().postDelayed({
            getRegisteredTags(1)
        }, 500)
    }

    /**
     * Swipe-to-refresh handler, also called from the removal callbacks. It reloads with one retry.
     */
    override fun onRefresh() {
        getRegisteredTags(1)
    }

    // retry limit prevents looping if something happen
    private fun getRegisteredTags(retryLimit: Int) {
        // retryLimit is the number of extra attempts left. A call with 3 can make up to four
        // fetches: each failure calls again with one less, and the retries stop once the limit
        // reaches 0.
        showProgresses(obsalioSettingsRegisteredEventIDsProgressMerger)

        PushNotificationManager.getInstance()
        PushNotificationManager.fetchAndSaveObsalioPushTags(activity, object : PushNotificationManager.OnRemotePushTagsReceiveListener {
            override fun onSuccess(pushTagResponse: ObsalioPushTagResponse) {

            }

            // The fields must be assigned before fetchRegisteredTagDetails, because it reads them
            // with !!. This progress is dismissed right after the detail request is started. The
            // detail request keeps its own progress entry until its reply arrives.
            override fun onSuccess(teams: HashMap<String, ArrayList<String>>, matches: HashMap<String, ArrayList<String>>, tvs: HashMap<String, ArrayList<String>>) {
                matchTags = matches
                teamTags = teams
                tvTags = tvs

                fetchRegisteredTagDetails()
                dismissProgresses(obsalioSettingsRegisteredEventIDsProgressMerger)
            }

            // On failure the three tag fields keep their previous values, and no detail request is
            // made.
            override fun onFailure(t: Throwable?) {
                // retry again
                if (retryLimit > 0)
                    // The retry shows the progress under the same key before this attempt's
                    // dismissProgresses runs.
                    getRegisteredTags(retryLimit - 1)

                dismissProgresses(obsalioSettingsRegisteredEventIDsProgressMerger)
            }
        })
    }

    private fun fetchRegisteredTagDetails() {
        // The request is built from the keys of the three maps, and an empty key set is sent as
        // null rather than as an empty set. For example, no followed matches leaves the match ids
        // null, while the team and TV ids are still sent.
        showProgresses(fetchRegisteredTagDetailsMerger)

        // build request
        val pushNotificationRequest = ProfileNotificationResquest.Builder()
                .setMatchIds(if (Validate.isNullOrEmpty(matchTags!!.keys)) null else matchTags!!.keys)
                .setTodayInTvIds(if (Validate.isNullOrEmpty(tvTags!!.keys)) null else tvTags!!.keys)
                .setTeamIds(if (Validate.isNullOrEmpty(teamTags!!.keys)) null else teamTags!!.keys)
                .build()

        ServiceGenerator.createService(ProfileService::class.java)
                .getPushRegisteredElementsInfo(pushNotificationRequest).enqueue(object : Callback<ProfileNotificationResponse> {
                    // On network failure only the progress is dismissed, and the list keeps its
                    // previous content.
                    override fun onFailure(call: Call<ProfileNotificationResponse>, t: Throwable) {
                        dismissProgresses(fetchRegisteredTagDetailsMerger)
                    }

                    override fun onResponse(call: Call<ProfileNotificationResponse>, response: Response<ProfileNotificationResponse>) {
                        // Sorts the list inside the body in place, before the success check.
                        // Because matchDate is compared as text, the order is chronological only
                        // while every value shares the same fixed-width date-first layout that
                        // bindTo expects before its "T".
                        response.body()?.followedMatchNotifications
                                ?.takeIf { it.isNotEmpty() }
                                ?.sortBy { it.matchDate }

                        // TV entries are sorted the same way, by their rawDate text.
                        response.body()?.followedTodayInTvNotifications
                                ?.takeIf { it.isNotEmpty() }
                                ?.sortBy {
                                    it.rawDate
                                }

                        // Non-successful responses and responses with no body leave the list
                        // unchanged.
                        if (response.isSuccessful && response.body() != null) {
                            initViews(response.body()!!)
                        }

                        dismissProgresses(fetchRegisteredTagDetailsMerger)
                    }
                })
    }

    /**
     * Does nothing if the fragment has no view or the list has no adapter. Otherwise the adapter
     * is cast to NotificationSettingsRVAdapter, the adapter set up in onViewCreated.
     */
    private fun initViews(response: ProfileNotificationResponse) {
        view?.findViewById<RecyclerView>(R.id.rvNotificationSettings)
                ?.let {
                    it.adapter?.let { adapter ->
                        (adapter as NotificationSettingsRVAdapter).updateDate(response)
                    }
                }
    }

    // UI
    private fun showProgresses(tag: String) {

        // Nothing is added while the activity is finishing.
        activity?.takeIf { it.isFinishing }?.let {
            return
        }

        // is refreshing ?
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeNotificationSettings)?.takeIf { it.isRefreshing }?.let {
            return
        }

        // This point is reached only when the activity is not finishing and the swipe spinner is
        // not showing, so a pull-to-refresh never adds a second progress indicator on top of its
        // own.
        APITaskManager.getInstance().addProgress(activity, tag)
    }

    private fun dismissProgresses(tag: String) {
        // Stops the swipe spinner whatever tag is passed. removeProgress is called even when
        // showProgresses skipped the matching addProgress.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeNotificationSettings)?.takeIf { it.isRefreshing }?.let {
            it.isRefreshing = false
        }

        APITaskManager.getInstance().removeProgress(tag)
    }

    /**
     * Outer list of cards, one per notification kind. Each card's view holder builds a nested list
     * driven by NotificationRVAdapter, and all of them share the callbacks passed in here.
     */
    class NotificationSettingsRVAdapter(val callbacks: NotificationRVAdapter.Callbacks) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object {
            /**
             * View types returned by getItemViewType and switched on in onCreateViewHolder.
             */
            const val ITEM_TEAM = 1
            const val ITEM_MATCH = 2
            const val ITEM_TV = 3
        }

        // Inner classes
        inner class TeamNotificationData(val teams: List<TeamNotfication>) : RecyclerViewItemData

        /**
         * Wrapper types let one list hold the three kinds. Each card's holder and the inner
         * adapter pick their behaviour by checking which wrapper they get.
         */
        inner class MatchNotificationData(val matches: List<MatchNotfication>) : RecyclerViewItemData

        inner class TvNotificationData(val programs: List<TodayOnTvNotification>) : RecyclerViewItemData

        /**
         * Card holding the followed teams and the add-notification button.
         */
        inner class TeamNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val rvTeamNotification: RecyclerView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.rvTeamNotification)
            private val tvInfo: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvInfo)
            private val btnAddNotification: Button = itemView.findViewById(com.sysabex.gollercepte1967.R.id.btnAddNotification)

            /**
             * A wrong data type is ignored silently, and the holder stays unbound.
             */
            fun bindTo(data: RecyclerViewItemData) {
                if (data !is TeamNotificationData)
                    return

                // add notification
                btnAddNotification.setOnClickListener {
                    // The button is disabled for 500 ms, so a second tap within that time does not
                    // start another country-selection screen.
                    it.isEnabled = false
                    callbacks.onAddNotificationClick()
                    Handler().postDelayed({ it.isEnabled = true }, 500)
                }

                // change visibility
                tvInfo.visibility = if (data.teams.isEmpty()) View.VISIBLE else View.GONE

                // setup recyclerview for teams
                rvTeamNotification.apply {
                    // setup layout manager
                    layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

                    // setup adapter
                    adapter = NotificationRVAdapter(data, callbacks)
                }
            }
        }

        /**
         * Card for followed matches. It uses the shared "other" card layout and sets its title in
         * code.
         */
        inner class MatchNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val rvOtherNotification: RecyclerView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.rvOtherNotification)
            private val tvNotificationCardTitle: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvNotificationCardTitle)

            /**
             * Each bind creates a new layout manager and a new inner adapter for the card's nested
             * list.
             */
            fun bindTo(data: RecyclerViewItemData) {
                if (data !is MatchNotificationData)
                    return

                // card title
                tvNotificationCardTitle.text = "MAÇ BİLDİRİMLERİ"

                // setup recyclerview for matches
                rvOtherNotification.apply {
                    // setup layout manager
                    layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

                    // setup adapter
                    adapter = NotificationRVAdapter(data, callbacks)
                }
            }
        }

        /**
         * Card for followed TV programs. It uses the same card layout as matches, with a different
         * title.
         */
        inner class TvNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val rvOtherNotification: RecyclerView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.rvOtherNotification)
            private val tvNotificationCardTitle: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvNotificationCardTitle)

            fun bindTo(data: RecyclerViewItemData) {
                if (data !is TvNotificationData)
                    return

                // card title
                tvNotificationCardTitle.text = "PROGRAM BİLDİRİMLERİ"

                // setup recyclerview for programs
                rvOtherNotification.apply {
                    // setup layout manager
                    layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

                    // setup adapter
                    adapter = NotificationRVAdapter(data, callbacks)
                }
            }
        }

        /**
         * Nested list adapter that serves all three kinds. The wrapper type of data decides both
         * the item list and the row holder. Because it is a nested class rather than an inner one,
         * it gets the callbacks through its constructor.
         */
        class NotificationRVAdapter(val data: RecyclerViewItemData, val callbacks: Callbacks) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            // Members
            private lateinit var items: List<Any>

            /**
             * The when has no else branch, so any other RecyclerViewItemData leaves items unset.
             * The first getItemCount call then throws UninitializedPropertyAccessException.
             */
            init {
                // populate items according to given recyclerview item
                when (data) {
                    is TeamNotificationData -> items = data.teams
                    is MatchNotificationData -> items = data.matches
                    is TvNotificationData -> items = data.programs
                }
            }

            override fun getItemCount(): Int {
                return items.size
            }

            /**
             * viewType is ignored. Every row in one list uses the same holder, chosen by the type
             * of data.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

                return when (data) {
                    is TeamNotificationData -> TeamViewHolder(parent.getInflater().inflate(com.sysabex.gollercepte1967.R.layout.item_team_notification, parent, false))
                    is MatchNotificationData -> MatchViewHolder(parent.getInflater().inflate(com.sysabex.gollercepte1967.R.layout.item_other_notification, parent, false))
                    is TvNotificationData -> TvViewHolder(parent.getInflater().inflate(com.sysabex.gollercepte1967.R.layout.item_other_notification, parent, false))
                    else -> throw RuntimeException("Unknown view holder type!")
                }
            }

            /**
             * position indexes the same list that items was set to in init, so it stays within
             * getItemCount.
             */
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is TeamViewHolder -> holder.bindTo((data as TeamNotificationData).teams[position])
                    is MatchViewHolder -> holder.bindTo((data as MatchNotificationData).matches[position])
                    is TvViewHolder -> holder.bindTo((data as TvNotificationData).programs[position])
                    else -> throw RuntimeException("Unknown view holder!")
                }
            }

            // Inner classes
            inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

                private val imgTeamLogo: ImageView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.imgTeamLogo)
                private val tvTeamName: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvTeamName)
                private val imgSettings: ImageView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.imgSettings)

                /**
                 * Shows the team's name and logo. If the logo fails to load, the default uniform
                 * drawable is shown.
                 */
                fun bindTo(team: TeamNotfication) {

                    // team name
                    tvTeamName.text = team.name

                    // team logo image
                    imgTeamLogo.loadWithGlide(team.formationImageUrl, RequestOptions()
                            .error(com.sysabex.resourcemodule.R.drawable.default_uniform))

                    // settings
                    imgSettings.setOnClickListener {
                        // Popup menu anchored to the settings icon, offering edit and delete.
                        PopupMenu(itemView.context, it).apply {
                            this.setOnMenuItemClickListener { menuItem ->
                                when (menuItem.itemId) {
                                    com.sysabex.resourcemodule.R.id.edit -> callbacks.onTeamNotificationEditClick(team)
                                    // The tag removed for a team is "1_<teamId>_". Matches use
                                    // "2_<matchId>_" and TV entries use "3_<todayInTvId>". These
                                    // strings go straight to PushNotificationManager.removeTag.
                                    com.sysabex.resourcemodule.R.id.delete -> callbacks.onTeamNotificationRemoveClick("1_${team.teamId}_")
                                }

                                // Returning true marks every menu click as handled.
                                true
                            }

                            // Aligns the popup to the end edge of the settings icon.
                            this.gravity = Gravity.END
                            this.menuInflater.inflate(com.sysabex.resourcemodule.R.menu.notification_edit, menu)

                            // hide delete button for favorite team
                            if (team.teamId == GollerCepteBaseApp.getInstance().globals.teamId.toString())
                                // teamId is text here, so the global favourite id is converted to
                                // text before comparing; for example, 42 becomes "42". The
                                // matching team's popup keeps only the edit entry.
                                menu.findItem(com.sysabex.resourcemodule.R.id.delete).isVisible = false

                            this.show()
                        }
                    }
                }
            }

            inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

                private val tvNotificationDate: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvNotificationDate)
                private val tvNotificationName: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvNotificationName)
                private val imgBell: ImageView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.imgBell)

                /**
                 * Only the text before the first "T" is reformatted from yyyy-MM-dd into day plus
                 * abbreviated month followed by a dot. If there is no "T", the whole string is
                 * passed to reformatDateString.
                 */
                fun bindTo(match: MatchNotfication) {
                    // notification date
                    tvNotificationDate.text = match.matchDate.split("T".toRegex()).toTypedArray()[0].reformatDateString("yyyy-MM-dd", "dd MMM.")

                    // notification name
                    tvNotificationName.text = match.name

                    // bell
                    imgBell.apply {
                        // The bell is always shown activated, since every row here is a followed
                        // item. Its view tag holds the match id, and a tap asks the fragment to
                        // remove that match's tag.
                        isActivated = true
                        tag = match.matchId

                        setOnClickListener {
                            callbacks.onMatchNotificationRemoveClick("2_${match.matchId}_")
                        }
                    }
                }
            }

            inner class TvViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

                private val tvNotificationDate: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvNotificationDate)
                private val tvNotificationName: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvNotificationName)
                private val tvNotificationDetail: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvNotificationDetail)
                private val imgBell: ImageView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.imgBell)

                /**
                 * Same date handling as matches, applied to rawDate. The channel is shown in the
                 * detail line.
                 */
                fun bindTo(program: TodayOnTvNotification) {
                    // notification date
                    tvNotificationDate.text = program.rawDate.split("T".toRegex()).toTypedArray()[0].reformatDateString("yyyy-MM-dd", "dd MMM.")

                    // notification name
                    tvNotificationName.text = program.name

                    // tv channel
                    tvNotificationDetail.apply {
                        // Set to visible on every bind, since match rows share this layout and
                        // never touch this view.
                        visibility = View.VISIBLE
                        text = program.channel
                    }

                    // bell
                    imgBell.apply {
                        // Same bell handling as matches, keyed by todayInTvId.
                        isActivated = true
                        tag = program.todayInTvId

                        setOnClickListener {
                            callbacks.onTvNotificationRemoveClick("3_${program.todayInTvId}")
                        }
                    }
                }
            }

            /**
             * Implemented in onViewCreated. The remove methods receive the full tag string built
             * by each row, not a bare id.
             */
            interface Callbacks {
                fun onMatchNotificationRemoveClick(id: String)

                fun onTvNotificationRemoveClick(id: String)

                fun onTeamNotificationRemoveClick(id: String)

                fun onTeamNotificationEditClick(team: TeamNotfication)

                fun onAddNotificationClick()
            }
        }

        // Members
        private val items = ArrayList<RecyclerViewItemData>()

        /**
         * Holds at most three cards, in the order team, match, TV, and only updateDate fills it.
         */
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The card type comes from the wrapper class at that position. Any other type throws.
         */
        override fun getItemViewType(position: Int): Int {
            val data = items[position]
            return when (data) {
                is TeamNotificationData -> ITEM_TEAM
                is TvNotificationData -> ITEM_TV
                is MatchNotificationData -> ITEM_MATCH
                else -> throw RuntimeException("Unknown view type")
            }
        }

        /**
         * Match and TV cards inflate the same card layout and differ only in the title their
         * holder sets.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_TEAM -> TeamNotificationViewHolder(parent.getInflater().inflate(com.sysabex.gollercepte1967.R.layout.item_team_notification_card, parent, false))
                ITEM_MATCH -> MatchNotificationViewHolder(parent.getInflater().inflate(com.sysabex.gollercepte1967.R.layout.item_other_notification_card, parent, false))
                ITEM_TV -> TvNotificationViewHolder(parent.getInflater().inflate(com.sysabex.gollercepte1967.R.layout.item_other_notification_card, parent, false))
                else -> throw RuntimeException("Unknown view type!")
            }
        }

        /**
         * Each holder checks the data type itself inside bindTo, and unknown holders are skipped
         * without error.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is TeamNotificationViewHolder -> holder.bindTo(items[position])
                is MatchNotificationViewHolder -> holder.bindTo(items[position])
                is TvNotificationViewHolder -> holder.bindTo(items[position])
            }
        }

        // function to update recyclerview adapter's data
        fun updateDate(response: ProfileNotificationResponse) {
            // Rebuilds the cards from scratch. A team card is added whenever the team list is
            // non-null, even if it is empty, while match and TV cards are added only when they
            // have entries. For example, 2 teams, 0 matches and 3 programs give two cards: the
            // team card, then the TV card.
            items.clear()

            // add team notifications
            response.followedTeamNotifications?.let {
                items.add(TeamNotificationData(it))
            }

            // add match notifications
            response.followedMatchNotifications?.takeIf { it.isNotEmpty() }?.let {
                items.add(MatchNotificationData(it))
            }

            // add tv notifications
            response.followedTodayInTvNotifications?.takeIf { it.isNotEmpty() }?.let {
                items.add(TvNotificationData(it))
            }

            // notify dataset changed
            notifyDataSetChanged()
        }
    }

    /**
     * fetchRegisteredTagDetailsMerger is the progress key for the detail request, and newInstance
     * builds the fragment with no arguments.
     */
    companion object {
        // Constants
        const val fetchRegisteredTagDetailsMerger = "fetchRegisteredTagDetailsProgressMerger"

        // Functions
        fun newInstance(): NotificationSettingsFragment {
            return NotificationSettingsFragment()
        }
    }
}
