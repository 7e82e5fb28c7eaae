/*
 * Shows a live comment thread for one event and lets a logged-in user post and report comments.
 * The event type, id, page size and title come from the host activity's intent. CommentService
 * loads the newest page, loads older pages on demand and fetches the comment count. A
 * server-sent-events stream pushes new comments onto the top of the list. allComments is the one
 * list given to CommentRVAdapter: a first load clears and refills it, paging appends to it, and
 * each stream message inserts at index 0. entryId holds the smallest comment id seen in the last
 * page and is the cursor for the next page. The stream opens in onViewCreated and onResume and
 * closes in onPause, onStop and onDestroyView.
 */
package com.sysabex.gollercepte.view.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.adapter.CommentRVAdapter
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.comment.CommentCountResponse
import com.weltato.sysabexGollerCepte.network.services.comment.CommentEntryResponse
import com.weltato.sysabexGollerCepte.network.services.comment.CommentService
import com.weltato.sysabexGollerCepte.network.services.comment.UserComment
import com.weltato.sysabexGollerCepte.network.sse.SseConnectionController
import com.weltato.sysabexGollerCepte.network.sse.oksse.RealServerSentEvent
import com.weltato.sysabexGollerCepte.network.sse.oksse.ServerSentEvent
import com.weltato.sysabexGollerCepte.utils.ActivityUtils
import com.weltato.sysabexGollerCepte.utils.Constants
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.TextUtils
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.CommentsActivity
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.resourcemodule.R
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.convertDpToPixel
import com.sysabex.utils.sendEventWithExtraBundle
import com.sysabex.utils.showAlert
import com.sysabex.utils.showLongToast
import com.sysabex.utils.showToast
import com.sysabex.widget.LoadMoreRecyclerView

import java.util.ArrayList

import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also acts as the adapter's click listener, so report taps and plain item taps come back to this
 * fragment.
 */
class MatchCommentsFragment : com.weltato.sysabexGollerCepte.component.BaseFragment(), CommentRVAdapter.OnCommentItemClickListener {
    /**
     * Becomes true when a stream connection is requested and false again in unregisterSse. While
     * it is true, registerSse returns early, so repeated lifecycle calls do not open a second
     * stream.
     */
    internal var isSseRegistered: Boolean = false
    internal val TAG = javaClass.name
    /**
     * Text of the last comment the server accepted. A new send that equals it, ignoring case, is
     * not posted and only clears the input field.
     */
    internal var lastSentMessage: String = ""

    /**
     * Set in onAttach only when the host implements FragmentCommunicator. It is told in onDetach
     * that the fragment has left.
     */
    internal var communicator: FragmentCommunicator? = null

    interface FragmentCommunicator {
        fun fragmentDetached()
    }

    /**
     * commentList holds the most recent page from either fetch. allComments is the accumulated
     * list shown on screen. allComments stays null until onViewCreated creates it, and the fetch
     * callbacks and stream messages dereference it.
     */
    internal var commentList: ArrayList<UserComment>? = null
    internal var allComments: ArrayList<UserComment>? = null
    internal var sse: RealServerSentEvent? = null
    internal var linearLayoutManager: LinearLayoutManager? = null
    internal lateinit var swipeLayout: SwipeRefreshLayout
    internal lateinit var mRecyclerView: LoadMoreRecyclerView
    internal lateinit var gonder: FloatingActionButton
    internal lateinit var etComment: AppCompatEditText
    private lateinit var commentBar: ConstraintLayout
    internal lateinit var skip: Button
    internal lateinit var btnLogin: Button
    internal lateinit var login: LinearLayout
    /**
     * Raw text of the input field, captured on each send tap before trimming.
     */
    internal var comment: String? = null

    private val commentService: CommentService
    private lateinit var lnrNewComments: CardView
    private var mAdapter: CommentRVAdapter? = null
    private var title: String? = ""
    private var eventType: String? = null
    private var eventId: String? = null
    /**
     * totalItemCount is the last count from the count endpoint. pageSize comes from the intent and
     * defaults to 10. entryId is the lowest id of the most recent non-empty page and is passed to
     * the paging call.
     */
    private var totalItemCount: Int = 0
    private var pageSize: Int = 0
    private var entryId: Int = 0

    /**
     * The service is built once, when the fragment object is constructed, before any lifecycle
     * callback runs.
     */
    init {
        commentService = ServiceGenerator.createService(CommentService::class.java)
    }

    /**
     * Does nothing while allComments is empty. Otherwise it hands the list to the adapter, redraws
     * every row and reports totalItemCount to a MatchDetailActivity host. The count and entries
     * requests run side by side, so this may be the count from an earlier response.
     */
    fun initViews() {
        if (!Validate.isNullOrEmpty(allComments)) {
            refreshAdapter()
            mAdapter?.notifyDataSetChanged()
            if (activity != null && activity is MatchDetailActivity) {
                (activity as MatchDetailActivity).setChatCount(totalItemCount)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement the interface leave communicator null, and onDetach then
        // skips the callback.
        if (context is FragmentCommunicator) {
            communicator = context
        }
    }

    override fun onCommentComplainClicked(comment: UserComment?) {
        // A report is sent only for a comment with a nonzero id. A stream message whose id is "0"
        // leaves the comment's id unset, so that comment never reaches this call.
        if (comment != null && comment.id != 0) {
            complainComment(comment.id, comment.userNickName)
        }
    }

    override fun onCommentItemClicked() {
        ActivityUtils.dismissKeyBoard(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (activity != null && activity!!.intent != null) {
            // Without extras every field keeps its default: empty title, null eventId and
            // eventType, and pageSize 0. With null ids, registerSse does not connect.
            val extras = activity!!.intent.extras ?: return
            title = extras.getString(TITLE)
            eventId = extras.getString(EVENT_ID)
            pageSize = extras.getInt(PAGE_SIZE, 10)
            eventType = extras.getString(EVENT_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only view references are gathered here. Listeners and the adapter are wired in
        // onViewCreated, once the view exists.
        val view = inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_match_comments, null, false)
        mRecyclerView = view.findViewById(com.sysabex.gollercepte1967.R.id.tribun_list)
        etComment = view.findViewById(com.sysabex.gollercepte1967.R.id.tribun_edt_comment)
        gonder = view.findViewById(com.sysabex.gollercepte1967.R.id.tribun_btn_send)
        swipeLayout = view.findViewById(com.sysabex.gollercepte1967.R.id.swipe_container)
        swipeLayout.setColorSchemeResources(R.color.swipe_refresh_first_color, R.color.swipe_refresh_second_color,
                R.color.swipe_refresh_third_color, R.color.swipe_refresh_fourth_color)
        login = view.findViewById(com.sysabex.gollercepte1967.R.id.login_check)
        commentBar = view.findViewById(com.sysabex.gollercepte1967.R.id.tribun_comment_bar)
        skip = view.findViewById(com.sysabex.gollercepte1967.R.id.l_skip)
        // The skip button is always hidden in this screen.
        skip.visibility = View.GONE
        lnrNewComments = view.findViewById(com.sysabex.gollercepte1967.R.id.lnrNewComments)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the stream in this method, in onPause and in onStop also resets the flag, so the
        // next onResume can reconnect.
        unregisterSse()
    }

    override fun onDetach() {
        super.onDetach()
        if (communicator != null) {
            communicator!!.fragmentDetached()
        }
    }

    /**
     * The base class calls this hook. Only an OK result triggers a fresh load of the first page.
     */
    override fun onFailCreate(isOK: Boolean) {
        if (isOK) {
            updateData(RELOAD_DATA)
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterSse()
    }

    /**
     * On first display this runs after onViewCreated, so the first page is requested a second
     * time. registerSse then returns early because the flag is already set.
     */
    override fun onResume() {
        super.onResume()
        showLogin()
        updateData(RELOAD_DATA)
        smoothScrollTo(0)
        registerSse()
    }

    override fun onStop() {
        super.onStop()
        unregisterSse()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdvertisementManager.getInstance().showSingleBannerAd("ad.bannerComment", activity, this.view?.findViewById<ViewGroup>(com.weltato.sysabexGollerCepte.R.id.fl_banner_container))

        // The layout manager's smooth scroll uses a scroller tuned to 10 / densityDpi milliseconds
        // per pixel, quicker than LinearSmoothScroller's default of 25. For example, at 480 dpi
        // that is about 0.021 ms per pixel, so 1000 px takes roughly 21 ms.
        linearLayoutManager = object : LinearLayoutManager(activity, VERTICAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                val mSmoothScroller = object : LinearSmoothScroller(mRecyclerView.context) {

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        return 10f / displayMetrics.densityDpi
                    }
                }

                mSmoothScroller.targetPosition = position
                startSmoothScroll(mSmoothScroller)

            }
        }

        mRecyclerView.layoutManager = linearLayoutManager

        // The adapter is attached before the first load finishes, so refreshAdapter takes its
        // setContentList branch.
        mAdapter = CommentRVAdapter(this.activity, this)
        mRecyclerView.adapter = mAdapter

        // The load starts before allComments is created two lines below. Retrofit delivers its
        // callbacks later on the main thread, after this method has returned, so the list exists
        // by then.
        updateData(RELOAD_DATA)
        showLogin()
        allComments = ArrayList()


        // A logged-in tap trims the text, then checks in order: empty, too short, too long, same
        // as the last sent text. Only the first failing check shows its toast. A tap while logged
        // out hides the keyboard and shows the login panel.
        gonder.setOnClickListener {
            if (AuthenticationManager.getInstance().session.isLoggedIn) {
                comment = etComment.text!!.toString()
                val userComment = UserComment(comment!!)
                // Trimming and empty-line removal happen before validation, so the checks and the
                // post both use the cleaned text.
                processUserComment(userComment)

                if (Validate.isNullOrEmpty(userComment.text)) {
                    showLongToast("Yorum yazmayı unuttun...")
                } else if (!TextUtils.isValidComment(userComment.text)) {
                    showLongToast("Girmiş olduğunuz yorum çok kısa...")
                } else if (!TextUtils.isLimitComment(userComment.text!!)) {
                    showLongToast("Girmiş olduğunuz yorum çok uzun...")
                } else {
                    // The comparison ignores case, so "Goal" after "goal" is treated as a repeat
                    // and only clears the field.
                    if (!userComment.text.equals(lastSentMessage, true)) {
                        postComment(userComment)
                    } else {
                        etComment.setText("")
                    }
                }
            } else {
                ActivityUtils.dismissKeyBoard(requireActivity())
                showLogin()
            }
        }
        // The spinner stays on until dismissProgresses runs in either the success or the failure
        // callback of the first-page fetch.
        swipeLayout.setOnRefreshListener {
            swipeLayout.isRefreshing = true
            updateData(RELOAD_DATA)
        }

        // Loads the next page of comments older than entryId and appends it below the current
        // list.
        mRecyclerView.setOnLoadMoreListener {
            swipeLayout.isRefreshing = true
            updateData(GET_DATA)
        }

        lnrNewComments.setOnClickListener {
            hideNewCommentsButton()
            smoothScrollTo(0)
        }

        // Whenever the first row becomes fully visible, the user has reached the newest comments,
        // so the new-comments card is hidden.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager!!.findFirstCompletelyVisibleItemPosition() == 0) {
                    hideNewCommentsButton()
                }
            }
        })

        // Resizing the window for the keyboard keeps the comment bar visible above it.
        if (activity != null && activity!!.window != null) {
            activity!!.window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        registerSse()
    }

    /***
     * @param tag may be reload or get
     */
    private fun updateData(tag: String) {
        // Every update also refreshes the count. A tag that matches neither constant refreshes
        // only the count.
        fetchCommentCount()
        when {
            tag.equals(RELOAD_DATA, true) -> fetchFirstCommentEntries()
            tag.equals(GET_DATA, true) -> fetchCommentEntriesByPaging()
        }
    }

    /**
     * Disables input until the response arrives. A successful non-empty page replaces allComments
     * and sets entryId to the page's smallest id: ids 105, 103 and 110 give 103. An empty page, an
     * HTTP error or a failure leaves the shown list unchanged.
     */
    private fun fetchFirstCommentEntries() {
        setEnable(false)
        commentService.getCommentEntriesFirst(eventType, eventId, pageSize).enqueue(object : Callback<CommentEntryResponse> {
            override fun onResponse(call: Call<CommentEntryResponse>, response: Response<CommentEntryResponse>) {
                setEnable(true)
                dismissProgresses()

                if (response.isSuccessful) {
                    val entryResponse = response.body()
                    if (entryResponse != null) {
                        commentList = entryResponse.userComment
                        if (!Validate.isNullOrEmpty(commentList)) {
                            entryId = commentList!![0].getId()
                            for (i in 0 until commentList!!.size) {
                                if (commentList!![i].getId() < entryId) {
                                    entryId = commentList!![i].getId()
                                }
                            }
                            // Tells the list widget that loading has finished. This only happens
                            // for a non-empty page.
                            mRecyclerView.onLoadMoreComplete()
                            allComments!!.clear()
                            allComments!!.addAll(commentList!!)
                            initViews()
                        }
                    }

                }
            }

            override fun onFailure(call: Call<CommentEntryResponse>, t: Throwable) {
                setEnable(true)
                dismissProgresses()
            }
        })
    }

    /**
     * Asks for pageSize comments relative to the current entryId. For example, after a page whose
     * lowest id was 103, the call passes 103. If it returns ids 102, 98 and 100, those are
     * appended and entryId becomes 98 for the following page.
     */
    private fun fetchCommentEntriesByPaging() {
        setEnable(false)
        commentService.getCommentEntriesByPaging(eventType, eventId, pageSize, entryId).enqueue(object : Callback<CommentEntryResponse> {
            override fun onResponse(call: Call<CommentEntryResponse>, response: Response<CommentEntryResponse>) {
                setEnable(true)
                dismissProgresses()

                if (response.isSuccessful) {
                    val entryResponse = response.body()
                    if (entryResponse != null) {
                        commentList = entryResponse.userComment
                        if (!Validate.isNullOrEmpty(commentList)) {
                            entryId = commentList!![0].getId()
                            for (i in 0 until commentList!!.size) {
                                if (commentList!![i].getId() < entryId) {
                                    entryId = commentList!![i].getId()
                                }
                            }
                            mRecyclerView.onLoadMoreComplete()
                            allComments!!.addAll(commentList!!)
                            initViews()
                        }
                    }

                }
            }

            override fun onFailure(call: Call<CommentEntryResponse>, t: Throwable) {
                setEnable(true)
                dismissProgresses()
            }
        })
    }

    /**
     * Turns the list, the send button and the input field on or off together. The loads, the post
     * and showLogin all call it.
     */
    fun setEnable(value: Boolean) {
        mRecyclerView.isEnabled = value
        gonder.isEnabled = value
        etComment.isEnabled = value
    }


    /**
     * The team short name is lowercased, and "gc" is sent as "live_score" here, while registerSse
     * maps the same name to "general". A count of 0 is stored but not passed to the host. Any
     * other count goes to the host as a CommentsActivity. A failure is only logged.
     */
    private fun fetchCommentCount() {
        val teamShortName = GollerCepteBaseApp.getInstance().globals.teamNameShort.toLowerCase()
        var teamName = teamShortName
        if (teamShortName.equals("gc", true)) {
            teamName = "live_score"
        }
        commentService.getCommentCount(eventType, eventId, teamName).enqueue(object : Callback<CommentCountResponse> {
            override fun onResponse(call: Call<CommentCountResponse>, response: Response<CommentCountResponse>) {
                if (response.isSuccessful) {
                    val commentCountResponse = response.body()
                    if (commentCountResponse != null) {
                        totalItemCount = commentCountResponse.count

                        if (totalItemCount == 0) {
                            return
                        }
                        if (activity != null) {
                            (activity as CommentsActivity).setChatCount(commentCountResponse.count)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommentCountResponse>, t: Throwable) {
                Log.e(TAG, "getCommentCount onFailure")
            }
        })
    }

    /**
     * @param usercomment must not be null
     */
    private fun postComment(usercomment: UserComment) {
        setEnable(false)
        commentService.postComment(eventType, eventId, usercomment).enqueue(object : Callback<BaseResponse<String>> {
            override fun onResponse(call: Call<BaseResponse<String>>, response: Response<BaseResponse<String>>) {
                setEnable(true)
                val bAnalytics = Bundle()
                bAnalytics.putString("contentName", title)
                val commentsEvent = FirebaseEventHelper.EventType.COMMENT
                commentsEvent.label = title
                activity?.sendEventWithExtraBundle(commentsEvent, bAnalytics, "GAEvent")

                if (response.isSuccessful) {
                    val responseBase = response.body()

                    if (responseBase == null || responseBase.meta == null || responseBase.meta!!.return_code == "0" || responseBase.data.isNullOrEmpty()) {
                        etComment.setText("")
                        lastSentMessage = usercomment.text!!

                        // Handler() binds to the current looper, here the main thread. The 200 ms
                        // delay runs the hide and the scroll to the top after the current frame.
                        val handler = Handler()
                        handler.postDelayed({
                            hideNewCommentsButton()
                            mRecyclerView.smoothScrollToPosition(0)
                        }, 200)


                    } else {
                        activity?.showAlert(resources.getString(R.string.warning), responseBase.data, resources.getString(R.string.ok), positiveButtonListener = { _, _ ->
                            etComment.setText("")
                        }, isCancelable = false)
                    }
                }
            }

            // A network failure re-enables input and shows a generic error toast only while the
            // fragment is attached.
            override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                setEnable(true)
                val message = activity?.resources?.getString(R.string.error2)
                if (message != null) {
                    showToast(message)
                }
            }
        })

    }

    /**
     * Reports a comment by id and ignores failures. On a successful response with a body, it sends
     * an analytics event and shows the server message when that message is non-empty. It shows a
     * separate alert for return code "ERR-42". On return code "0" it records the id locally and
     * redraws the list. Both alerts can appear for the same response.
     */
    private fun complainComment(id: Int, complainedUser: String?) {
        commentService.complainComment(id).enqueue(object : Callback<BaseResponse<String>> {
            override fun onResponse(call: Call<BaseResponse<String>>, response: Response<BaseResponse<String>>) {
                if (response.isSuccessful && response.body() != null) {
                    sendComplainEvent(complainedUser)
                    val respBase = response.body()

                    respBase?.message?.let { message ->
                        if (context != null && message.isNotEmpty()) {
                            activity?.showAlert(resources.getString(R.string.warning), message, resources.getString(R.string.ok), positiveButtonListener = { _, _ ->
                                etComment.setText("")
                            }, isCancelable = false)
                        }
                    }
                    if (respBase?.meta?.return_code == "ERR-42") {
                        activity?.showAlert(resources.getString(R.string.warning), "Anlık işlem limitini aştınız.", resources.getString(R.string.ok), isCancelable = true)
                    }
                    if (respBase?.meta?.return_code == "0") {
                        // When nothing has been stored yet, the list starts empty, so the first
                        // report saves a list holding a single id.
                        val list: ArrayList<String>? = PrefsEncrypted.getJson("complainList", null, object : TypeToken<ArrayList<String>>() {}.type)
                                ?: arrayListOf()
                        // Ids are stored as strings under "complainList" in the encrypted
                        // preferences. A repeated report of the same id adds it again.
                        list?.add(id.toString())
                        PrefsEncrypted.putJson("complainList", list)
                        mAdapter!!.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {

            }
        })
    }

    /**
     * The event label is the reported user's nickname, while contentName carries the screen title.
     */
    private fun sendComplainEvent(complainedUser: String?) {
        val bAnalytics = Bundle()
        bAnalytics.putString("contentName", title)
        val event = FirebaseEventHelper.EventType.REPORT_COMMENT
        event.label = complainedUser
        activity?.sendEventWithExtraBundle(event, bAnalytics, "GAEvent")
    }

    /**
     * Builds the stream URL as STREAM_BASE_URL + "comment-stream/entry/" + eventType + "/" +
     * eventId + "/" + teamName. For example, MATCH, 42 and team "abc" end in
     * "comment-stream/entry/MATCH/42/abc". A missing eventType or eventId resets the state and
     * opens nothing.
     */
    internal fun registerSse() {
        val teamShortName = GollerCepteBaseApp.getInstance().globals.teamNameShort.toLowerCase()
        var teamName = teamShortName
        if (teamShortName.equals("gc", true)) {
            teamName = "general"
        }
        if (isSseRegistered) {
            return
        }
        if (eventType.isNullOrEmpty() || eventId.isNullOrEmpty()) {
            unregisterSse()
            return
        }
        // The flag is set before connecting, so any call that arrives meanwhile returns early.
        isSseRegistered = true
        sse = SseConnectionController.connectSse(Constants.STREAM_BASE_URL + "comment-stream/entry/" + eventType + "/" + eventId + "/" + teamName, object : ServerSentEvent.Listener {
            override fun onMessage(sse: ServerSentEvent?, id: String?, event: String?, message: String?) {
                // Messages are handled on the UI thread because they change the adapter and the
                // views. When the fragment has no activity, the message is dropped.
                activity?.runOnUiThread {
                    val parser = JsonParser()
                    // Each message must be a JSON object. Fields other than text are read from
                    // their printed JSON form with double quotes stripped.
                    val json = parser.parse(message!!).asJsonObject
                    val comment = UserComment()

                    if (json.has("text")) {
                        // A primitive text is read as its unescaped string value. Other element
                        // kinds keep the printed form with quotes stripped and newlines restored.
                        val textTmp = json.get("text")
                        comment.text = if (textTmp.isJsonPrimitive) textTmp.asString else textTmp.toString().replace("\"", "").replace("\\n", "\n")
                    }
                    // A JSON null prints as "null", so a missing nickname leaves the field unset
                    // instead of storing that word.
                    if (json.has("userNickName") && !json.get("userNickName").toString().equals("null", true)) {
                        val nickNameTmp = json.get("userNickName").toString()
                        comment.userNickName = nickNameTmp.replace("\"", "")
                    }
                    if (json.has("timestamp")) {
                        val timeStampTmp = json.get("timestamp").toString()
                        comment.timestamp = timeStampTmp.replace("\"", "")
                    }
                    if (json.has("userBadgeImageUrl")) {
                        val badgeImageTmp = json.get("userBadgeImageUrl").toString()
                        comment.userBadgeImageUrl = badgeImageTmp.replace("\"", "")
                    }
                    // A quoted or bare number both parse: "57" and 57 give 57. An id printed as
                    // "0" is skipped and the comment keeps its default id.
                    if (json.has("id") && json.get("id").toString() != "0") {
                        val pkIdTmp = json.get("id").toString()
                        comment.id = pkIdTmp.replace("\"", "").toInt()
                    }
                    Log.d(TAG, "Comment Stream onMessage: $message$comment")

                    // Comments that fail isValid are dropped before the count or the list is
                    // touched.
                    if (!comment.isValid()) {
                        return@runOnUiThread
                    }

                    // Each accepted comment triggers a fresh count request, so the host's counter
                    // follows the stream.
                    fetchCommentCount()
                    allComments!!.add(0, comment)
                    refreshAdapter()

                    // If the newest row is fully visible, the insert stays pinned to the top and
                    // the card hides. Otherwise the user is reading older comments: the card
                    // appears and the insert does not move their position.
                    if (linearLayoutManager != null && linearLayoutManager!!.findFirstCompletelyVisibleItemPosition() == 0)  {
                        mAdapter!!.notifyItemInserted(0)
                        linearLayoutManager!!.scrollToPositionWithOffset(0,0)
                        hideNewCommentsButton()
                    }
                    else {
                        showNewCommentsButton()
                        mAdapter!!.notifyItemInserted(0)
                    }
                }
            }

            // The remaining listener hooks do nothing. The retry hooks return the fixed values
            // null and false.
            override fun onComment(sse: ServerSentEvent, comment: String) {
            }

            override fun onOpen(sse: ServerSentEvent, response: okhttp3.Response) {
            }

            override fun onPreRetry(sse: ServerSentEvent, originalRequest: Request): Request? {
                return null
            }

            override fun onRetryTime(sse: ServerSentEvent, milliseconds: Long): Boolean {
                return false
            }

            override fun onRetryError(sse: ServerSentEvent, throwable: Throwable, response: okhttp3.Response?): Boolean {
                return false
            }

            override fun onClosed(sse: ServerSentEvent) {
            }
        })
    }

    /**
     * Normally an adapter already exists, and it receives the shared allComments list. Callers do
     * the notify step themselves.
     */
    private fun refreshAdapter() {
        if (mRecyclerView.adapter == null) {
            mAdapter = CommentRVAdapter(activity, this@MatchCommentsFragment)
            mRecyclerView.adapter = mAdapter
        } else {
            mAdapter!!.setContentList(allComments)
        }
    }

    private fun unregisterSse() {
        // With no open stream, sse is null and only the flag is reset.
        sse?.close()
        isSseRegistered = false
    }

    /**
     * Logged out: hides the comment bar, shows the login panel with its button wired to the login
     * flow, disables input, and uses a 140 dp offset converted to pixels. Logged in: reverses this
     * and uses the bottom navigation height. A TtsActivity host moves its mini player by that
     * offset.
     */
    private fun showLogin() {
        val UINAV_HEIGHT: Float

        if (!AuthenticationManager.getInstance().session.isLoggedIn) {
            commentBar.visibility = View.GONE
            login.visibility = View.VISIBLE
            btnLogin = login.findViewById(com.sysabex.gollercepte1967.R.id.login_button)
            btnLogin.setOnClickListener {
                AccountAccessManager.startLogin(requireActivity())
            }
            setEnable(false)
            UINAV_HEIGHT = convertDpToPixel(140f, this@MatchCommentsFragment.requireView().findViewById<LinearLayout>(com.weltato.sysabexGollerCepte.R.id.login_check).context)
        } else {
            commentBar.visibility = View.VISIBLE
            login.visibility = View.GONE
            setEnable(true)
            UINAV_HEIGHT = this@MatchCommentsFragment.resources.getDimension(R.dimen.bottom_navigation_height)
        }
        if (activity is TtsActivity) {
            (activity as TtsActivity).updateMiniPlayerOffset(UINAV_HEIGHT.toInt())
        }
    }

    /**
     * Trims characters up to and including space from both ends, then removes empty lines. For "
     * hi \n", val1 stops at 2 and val2 at 3, giving "hi". For "   ", val1 passes val2 and the
     * result is the empty string. The text must not be null.
     */
    private fun processUserComment(userComment: UserComment) {
        val text = userComment.text!!
        var val1 = 0
        var val2 = text.length - 1
        var chkZero = 0
        // trims characters up to and including space from both ends
        while (val1 <= val2) {
            // chkZero 0 scans forward from val1. After the first non-blank character, chkZero 1
            // scans backward from val2.
            val isWhitespace = text[if (chkZero == 0) val1 else val2].toInt() <= ' '.toInt()
            if (chkZero == 0) {
                if (isWhitespace) {
                    val1++
                } else {
                    chkZero = 1
                }
            } else if (!isWhitespace) {
                break
            } else {
                val2--
            }
        }
        userComment.text = text.subSequence(val1, val2 + 1).toString()
        userComment.text = TextUtils.removeEmptyLines(userComment.text)
    }

    private fun dismissProgresses() {
        // Only turns the spinner off if it is on. Loads started from onResume or onViewCreated
        // never turned it on.
        if (swipeLayout != null && swipeLayout.isRefreshing) {
            swipeLayout.isRefreshing = false
        }
    }

    /**
     * Fades the card to transparent over 250 ms and makes it GONE when the fade ends.
     */
    private fun hideNewCommentsButton() {
        lnrNewComments.animate().alpha(0f).setDuration(250).setInterpolator(DecelerateInterpolator()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                lnrNewComments.clearAnimation()
                lnrNewComments.visibility = View.GONE
            }
        }).start()
    }

    private fun showNewCommentsButton() {
        lnrNewComments.visibility = View.VISIBLE
        // Clearing the listener drops a hide's end action that is still pending, so a card shown
        // again is not set to GONE.
        lnrNewComments.animate().alpha(1f).setDuration(250).setInterpolator(AccelerateInterpolator()).setListener(null).start()
    }

    /**
     * The scroll is posted to the UI thread and needs the layout manager set in onViewCreated.
     * Without an activity it is skipped.
     */
    private fun smoothScrollTo(position: Int) {
        if (activity != null) {
            activity!!.runOnUiThread {
                linearLayoutManager!!.smoothScrollToPosition(mRecyclerView, null, position)
            }
        }
    }

    /**
     * Each constant's type string is the same as its name.
     */
    enum class CommentSource private constructor(val type: String) {
        NEWS("NEWS"),
        MATCH("MATCH")
    }

    /**
     * Extra keys read from the host's intent, and the two tags updateData accepts, which it
     * compares ignoring case.
     */
    companion object {
        const val PAGE_SIZE = "pageSize"
        const val EVENT_ID = "eventId"
        const val TITLE = "title"
        const val EVENT_TYPE = "eventType"
        const val GET_DATA = "get"
        const val RELOAD_DATA = "reload"
    }
}
