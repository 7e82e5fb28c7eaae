/*
 * Shows a bottom sheet where the user picks which push event types to follow for a team or a
 * match, then saves the picks as push tags. Once the view exists, initValues reads the arguments,
 * builds the starting selection from them and from the hosting MatchDetailActivity, wires the save
 * button and starts fetchEventTypes. The fetched event types feed a grid adapter that shares the
 * selection list with the fragment, so taps change the same list registerObsalio later reads.
 * Saving either removes the tag for this event or splits the server types into active and passive
 * lists. After a short delay the sheet tells its parent, refreshes the activity and dismisses
 * itself.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.adapter.AppBaseAdapter
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.pushnotification.PushEventType
import com.weltato.sysabexGollerCepte.network.services.pushnotification.PushNotificationService
import com.weltato.sysabexGollerCepte.utils.ActivityUtils
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.viewmodel.PushViewModel
import com.sysabex.widget.NestedGridView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationRegisterFragment : BottomSheetDialogFragment() {

    /**
     * Set only when the arguments carry "match"; its matchId also seeds eventId.
     */
    private var match: DailyMatch? = null
    /**
     * Stays null until a fetch returns non-empty data; until then, saving only re-enables the
     * grid.
     */
    private var pushEventsFromServer: List<PushEventType>? = null
    private var title: String? = null
    private var eventType: String? = null
    var notificationTypeAdapter: NotificationTypeAdapter? = null
    /**
     * Codes of the chosen event types. The adapter gets this same list instance, so taps in the
     * grid change it in place.
     */
    private var selectedEventsToRegister: ArrayList<Int>? = null
    /**
     * A code is added here when its card is tapped off and removed again when it is tapped back
     * on.
     */
    internal val willBeRemoved = arrayListOf<Int>()
    /**
     * When this is "push" (any case), eventId becomes the global team id.
     */
    private var from = ""
    private var events: ArrayList<String>? = null
    /**
     * Stays 1 when no "eventtype" is given; it becomes 1 for "team" in any case and 2 for any
     * other non-empty value. It starts every tag, as in "2_<id>_".
     */
    private var eventTypeInt = 1
    private var isWelcome = false
    /**
     * Later sources override earlier ones. The match id is replaced by an "eventId" argument,
     * which the team id replaces when from is "push". For example, match 42 with eventId 7 gives
     * "7".
     */
    private var eventId: String = ""
    private var mPushViewModel: PushViewModel? = null


    // This method fetches the list of event types from the server
    // It makes an API call to the PushNotificationService
    private fun fetchEventTypes() {
        ServiceGenerator.createService(PushNotificationService::class.java).pushEventTypes.enqueue(object : Callback<BaseResponse<List<PushEventType>>> {
            override fun onResponse(call: Call<BaseResponse<List<PushEventType>>>, response: Response<BaseResponse<List<PushEventType>>>) {
                // The fragment may be detached before the response arrives; without this guard the
                // view lookups below would fail.
                if (context == null) return
                if (response.isSuccessful && response.body() != null) {
                    // With an empty list there is no adapter and pushEventsFromServer stays null,
                    // so saving changes no tags.
                    if (!Validate.isNullOrEmpty(response.body()!!.data)) {
                        pushEventsFromServer = response.body()!!.data
                        // Server defaults apply only when the arguments and registered tags
                        // selected nothing. For example, if the types with codes 3 and 5 are
                        // defaultOpen, the list becomes [3, 5].
                        if (selectedEventsToRegister.isNullOrEmpty()) {
                            selectedEventsToRegister = arrayListOf()
                            for (eventType: PushEventType in pushEventsFromServer!!) {
                                if (eventType.defaultOpen) {
                                    selectedEventsToRegister!!.add(eventType.code)
                                }
                            }
                        }
                        activity?.let {
                            // The adapter receives this same list instance, so taps in the grid
                            // change selectedEventsToRegister directly, and registerObsalio later
                            // reads those changes.
                            notificationTypeAdapter = NotificationTypeAdapter(it, pushEventsFromServer!!.toTypedArray(), selectedEventsToRegister!!)
                            requireView().findViewById<NestedGridView>(R.id.ns_list).adapter = notificationTypeAdapter
                        }
                    }
                }
            }

            // Failures are ignored: the grid stays empty and saving has no effect.
            override fun onFailure(call: Call<BaseResponse<List<PushEventType>>>, t: Throwable) {
            }
        })
    }

    // This method initializes the values needed for displaying the notification registration UI
    private fun initValues(args: Bundle?) {
        super.onCreate(args)
        // Missing arguments act as an empty bundle, so every key check below fails and the
        // defaults stay.
        val params = arguments ?: Bundle()

        // Retrieve the values from the arguments
        if (params.containsKey("match")) {
            match = params.getSerializable("match") as DailyMatch
            eventId = "${match?.matchId}"
        }
        if (params.containsKey("title")) {
            title = params.getString("title")
        }
        if (params.containsKey("eventtype")) {
            eventType = params.getString("eventtype")
        }
        if (params.containsKey("from")) {
            // The template turns a null string into the text "null".
            from = "${params.getString("from")}"
        }
        if (params.containsKey("eventId")) {
            eventId = "${params.getLong("eventId")}"
        }
        if (params.containsKey("isWelcome")) {
            isWelcome = params.getBoolean("isWelcome")
        }

        // Built fresh on every call, before the argument and tag preselections are added.
        selectedEventsToRegister = arrayListOf()

        // Preselect the events passed in the arguments
        if (params.containsKey("events") && params.getSerializable("events") != null) {
            // Each entry is parsed with toInt, so a non-numeric string throws
            // NumberFormatException.
            events = params.getStringArrayList("events")
            events!!.forEach { selectedEventsToRegister!!.add(it.toInt()) }
        }

        // If the activity is a MatchDetailActivity, retrieve registered push tags
        requireActivity().let {
            if (it is MatchDetailActivity) {
                // The activity's map of registered tags is keyed by match id; the tags found for
                // this match are added to the selection as ints.
                val mRegisteredPushTags = (it).registeredMatchTags
                val tags = mRegisteredPushTags?.get(match?.matchId)
                if (tags != null) {
                    tags.forEach { s -> selectedEventsToRegister?.add(s.toInt()) }
                }
            }
        }

        // Determine the event type based on the retrieved value
        if (!Validate.isNullOrEmpty(eventType)) {
            eventTypeInt = if (eventType.equals("team", ignoreCase = true)) {
                "1".toInt()
            } else "2".toInt()
        }

        // Update the eventId if the notification registration is from a push notification
        if ("push".equals(from, ignoreCase = true)) {
            eventId = "${GollerCepteBaseApp.getInstance().globals.teamId}"
        }

        // Set the notification title
        val nsTitle = "${title?.toUpperCase()} BİLDİRİM AYARLARI"
        requireView().findViewById<LatoBoldTextView>(R.id.notification_title).text = nsTitle

        // Set the click listener for the save button
        requireView().findViewById<AppCompatButton>(R.id.save_notification).setOnClickListener {
            registerObsalio()
        }

        // Initialize the ViewModel
        this@NotificationRegisterFragment.mPushViewModel = ViewModelFactory.getInstance().create(PushViewModel::class.java)

        // Fetch event types
        fetchEventTypes()

    }

    /**
     * Waits 600 ms on the calling thread's looper, which is the main thread since this runs from
     * the save click. It then lets a BaseNotificationDialogFragment parent react, asks the
     * activity to reload its tags and dismisses. dismissAllowingStateLoss still works if the state
     * has already been saved by then.
     */
    private fun invalidateResults() {
        Handler().postDelayed({
            val parentFragment = parentFragment
            if (parentFragment is BaseNotificationDialogFragment) {
                parentFragment.onSaveClick()
            }
            updateActivity()
            dismissAllowingStateLoss()
        }, 600)
    }

    /**
     * With no selection it removes every tag under the "<type>_<id>_" prefix. It shows a toast
     * unless this is the welcome flow or the event is the user's own team. Otherwise each server
     * type goes to activeTags or passiveTags by membership. For example, server codes [1, 2, 3]
     * with [2] selected give active [2] and passive [1, 3].
     */
    private fun registerObsalio() {
        if (!Validate.isNullOrEmpty(pushEventsFromServer)) {
            if (selectedEventsToRegister == null || selectedEventsToRegister!!.size == 0) {
                // User wants to remove notification. Remove tag
                PushNotificationManager.removeTag(activity, "${eventTypeInt}_${eventId}_")
                if (!isWelcome && "${GollerCepteBaseApp.getInstance().globals.teamId}" != eventId) ActivityUtils.showShortToast("Bildirim silindi!")
                invalidateResults()
            } else {
                val activeTags = ArrayList<PushEventType>()
                val passiveTags = ArrayList<PushEventType>()

                for (eventType: PushEventType in pushEventsFromServer!!) {
                    if (selectedEventsToRegister!!.contains(eventType.code)) activeTags.add(eventType)
                    else passiveTags.add(eventType)
                }
                // The passive list holds every server event type that is not selected, so it is
                // passed in the same call as the active list.
                PushNotificationManager.updateTags(activity, PushNotificationManager.convertEventsToPushTags(eventTypeInt.toString(), eventId, activeTags)
                        , PushNotificationManager.convertEventsToPushTags(eventTypeInt.toString(), eventId, passiveTags))
                val tempActivity = requireActivity()
                // activeTags can be empty while the selection is not, when no selected code
                // matches a server type. In that case the activity is told the notifications were
                // cleared instead of showing the "added" toast.
                if (activeTags.isEmpty() && tempActivity is MatchDetailActivity) {
                    tempActivity.onOnNotificationCleared()
                } else {
                    ActivityUtils.showToast("Bildirim Eklendi.")
                }
                invalidateResults()
            }
        }
        // Each grid tap disables the grid, and this re-enables it whether or not anything was
        // saved.
        requireView().findViewById<NestedGridView>(R.id.ns_list).isEnabled = true
    }

    private fun updateActivity() {
        if (activity != null && activity is MatchDetailActivity) (activity as MatchDetailActivity).fetchRegisteredPushTagsOnRemote()
    }

    /**
     * Cancelling changes no tags; it only notifies the parent and refreshes the activity's
     * registered tags.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val parentFragment = parentFragment
        if (parentFragment is BaseNotificationDialogFragment) parentFragment.onBottomSheetCancel()
        updateActivity()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the style from getTheme.
        val b = BottomSheetDialog(requireContext(), theme)
        b.setOnShowListener { dialog: DialogInterface? ->
            if (dialog == null) return@setOnShowListener
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // Opens the sheet fully so the whole grid shows without dragging.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return b
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initValues looks up views with requireView, so it must run here and not before the view
        // is inflated.
        initValues(arguments)
    }

    /**
     * Grid adapter for the event types. It draws each card as selected or not by checking whether
     * its code is in eventsToRegister, the fragment's shared selection list.
     */
    inner class NotificationTypeAdapter(val mContext: Context, private val data: Array<PushEventType>, internal var eventsToRegister: ArrayList<Int>) : AppBaseAdapter<PushEventType>(mContext, data) {

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): PushEventType {
            return data[position]
        }

        override fun getItemId(position: Int): Long {
            // The event code doubles as the stable item id.
            return getItem(position).code.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val unselectedColor = Color.parseColor("#696969")
            val selectedColor = ContextCompat.getColor(mContext, android.R.color.white)
            var view = convertView
            val holder: ViewHolder
            if (view == null) {
                // The view holder is stored in the view's tag, so recycled views skip the
                // findViewById calls.
                view = LayoutInflater.from(mContext).inflate(R.layout.nd_notification_settings_item, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            val item = getItem(position)
            if (!Validate.isNullOrEmpty(item.iconURL)) {
                GollerCepteBaseApp.getInstance().picasso.load(item.iconURL)
                    .into(holder.icon)
            }
            holder.text.setText(item.description)
            // State comes from list membership on every bind, so recycled cards never keep a
            // previous item's colors.
            if (eventsToRegister.contains(item.code)) {
                holder.card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.team_theme_main_color))
                holder.text.setTextColor(Color.WHITE)
                holder.icon.setColorFilter(ContextCompat.getColor(mContext, android.R.color.white))

            } else {
                holder.card.setCardBackgroundColor(Color.WHITE)
                holder.text.setTextColor(Color.parseColor("#696969"))
                holder.icon.setColorFilter(null)
            }

            holder.card.setOnClickListener {
                val color = holder.text.currentTextColor

                // A toggle needs the text color and the list membership to agree. A gray card
                // whose code is absent gets added, and a white card whose code is present gets
                // removed. Any other combination leaves the list unchanged.
                if (color == unselectedColor && !eventsToRegister.contains(item.code)) {
                    eventsToRegister.add(item.code)
                    willBeRemoved.remove(item.code)
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.team_theme_main_color))
                    holder.text.setTextColor(selectedColor)
                } else if (color == selectedColor && eventsToRegister.contains(item.code)) {
                    eventsToRegister.remove(item.code)
                    willBeRemoved.add(item.code)
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white))
                    holder.text.setTextColor(unselectedColor)
                }

                // Rebinds every card so colors follow the updated list.
                notificationTypeAdapter?.notifyDataSetChanged()
                requireView().findViewById<NestedGridView>(R.id.ns_list).isEnabled = false
            }
            return view!!
        }

        inner class ViewHolder(view: View) {
            internal var text: LatoRegularTextView = view.findViewById(R.id.ns_name)
            internal var icon: ImageView = view.findViewById(R.id.ns_icon)
            internal var card: CardView = view.findViewById(R.id.settings_card)
        }
    }

    companion object {


        private fun checkIfTagRegistered(matchId: String?): Boolean {
            // Match tags always use type 2, the same prefix registerObsalio builds for a non-team
            // eventtype.
            return PushNotificationManager.checkIfTagRegistered("2_${matchId}_")
        }

        /**
         * Builds a match sheet with eventtype "match", so eventTypeInt becomes 2. The title is
         * "home-away".
         */
        fun getInstance(mMatchDetail: DailyMatch): NotificationRegisterFragment {
            val nr = NotificationRegisterFragment()
            val args = Bundle()
            args.putString("eventtype", "match")
            args.putString("title", "${mMatchDetail.homeTeam?.name}-${mMatchDetail.awayTeam?.name}")
            args.putSerializable("match", mMatchDetail)
            nr.arguments = args
            // Back press and outside taps do not dismiss the sheet.
            nr.isCancelable = false
            return nr
        }

        fun checkNotification(match: DailyMatch, fragment: BaseNotificationDialogFragment) {
            // Acts as a toggle. An existing match subscription is removed at once and the parent
            // is told, without opening the sheet; otherwise the sheet opens.
            if (checkIfTagRegistered(match.matchId)) {
                // Mac zaten kayitli bildirim silinecek
                PushNotificationManager.removeTag(fragment.activity, "2_${match.matchId}_")
                fragment.onSaveClick()
            } else {
                // Show Notification Dialog
                getInstance(match).show(fragment.childFragmentManager, "no")
            }
        }
    }

}
