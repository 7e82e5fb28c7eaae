/*
 * Shows a news article followed by more articles in a vertically scrolling list, with comments,
 * sharing, video, gallery, text-to-speech playback and a banner ad. onCreate creates the
 * NewsDetailViewModel, observes newsDetailLiveData and appends each response to
 * NewsDetailRVAdapter; scrolling to the bottom and going idle requests loadMore. handleIntent
 * works out the IntentType, news id and sources, builds a fresh adapter wired to the activity's
 * callbacks and loads the first article, and it runs again from onNewIntent. Rows attaching to and
 * detaching from the window start and stop a one-second read timer whose count is sent with the
 * read-start and read-completed analytics events.
 */
package com.sysabex.gollercepte.view.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.NavUtils
import androidx.core.app.ShareCompat
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.interfaces.FragmentCommunicator
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.services.news.newsdetailresponse.NewsDetailResponse
import com.weltato.sysabexGollerCepte.utils.NavigationUtils
import com.sysabex.audioplayermedia.createMediaBundle
import com.sysabex.audioplayerview.AudioOverlayView
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.adapters.NewsDetailRVAdapter
import com.sysabex.gollercepte.view.fragments.GolMBFragment
import com.sysabex.gollercepte.view.fragments.MatchCommentsFragment
import com.sysabex.gollercepte.viewmodel.NewsDetailViewModel
import com.sysabex.gollercepte.viewmodel.VideoPlayerViewModel
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.sendEventWithExtraBundle
import com.sysabex.utils.sendScreenViewEvent
import com.sysabex.utils.showAlert
import com.sysabex.utils.showToast
import com.sysabex.utils.showUserLogin

/**
 * These values match the literal keys that newIntent writes and handleIntent reads.
 */
const val KEY_COMES_FROM = "comesFrom"
const val ARG_INTENT_TYPE = "intentType"
const val KEY_ID = "Id"
const val KEY_FROM = "from"

class NewsDetailActivity : TtsActivity(), FragmentCommunicator {

    /**
     * Internal and Push read the news id from the extras, while DeepLink takes it from the
     * intent's data URI; Push also changes back navigation.
     */
    enum class IntentType {
        Internal, Push, DeepLink
    }

    /**
     * Passed into the adapter by handleIntent, so it must be assigned before handleIntent runs.
     */
    var mModel: NewsDetailViewModel? = null

    private var adapterNewsRV: NewsDetailRVAdapter? = null

    private var newsId: String? = null

    private var intentType: IntentType? = null

    /**
     * Title of the most recently attached row; onPause uses it to send a read-completed event.
     */
    private var latestStartedNewsTitle: String? = null

    /**
     * Sent as sourceType in read events, while comesFrom is sent as sourceType in share events.
     */
    internal var from: String? = null

    private var comesFrom: String? = null

    private var videoPlayerViewModel: VideoPlayerViewModel? = null

    /**
     * Whole seconds counted while a news row is on screen, increased by one per 1000 ms tick; null
     * means no timer has been started. isTimerCanceled stops a tick that is already queued from
     * counting.
     */
    private var readTime: Int? = null
    private var isTimerCanceled: Boolean = false
    /**
     * Set to null in onDestroy, after which starting and stopping the timer do nothing.
     */
    private var mLocalHandler: Handler? = Handler()

    /**
     * Game and packages require a logged-in session; otherwise a login prompt is shown, and its
     * positive button starts login with request code 102. Packages is started for a result with
     * PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES.
     */
    private val placeHolderCallback = object : NewsDetailRVAdapter.PlaceHolderClickListener {
        override fun onGameClicked() {
            if (AuthenticationManager.getInstance().session.isLoggedIn)
                startActivity(Intent(this@NewsDetailActivity, GameActivity::class.java))
            else
                this@NewsDetailActivity.showUserLogin(DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    AccountAccessManager.startLoginForResult(this@NewsDetailActivity, 102)
                })
        }

        override fun onPackagesClicked() {
            if (AuthenticationManager.getInstance().session.isLoggedIn)
                startActivityForResult(Intent(this@NewsDetailActivity, PremiumPackagesActivity::class.java), PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES)
            else
                this@NewsDetailActivity.showUserLogin(DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    AccountAccessManager.startLoginForResult(this@NewsDetailActivity, 102)
                })
        }

        override fun onGoalMBClicked() {
            NavigationUtils.navigateTo(supportFragmentManager, GolMBFragment.newInstance(),true)
        }
    }

    /**
     * A non-empty id logs a screen view and opens comments, with the title defaulting to
     * "YORUMLAR" when null; a null or empty id only shows an error toast.
     */
    private val handleCommentClick: (id: String?, title: String?) -> Unit =
        { id, title ->
            if (!id.isNullOrEmpty()) {
                Activity@ this.sendScreenViewEvent("Güncel/Haber Detay/Yorumlar")
                val intentComments = CommentsActivity.newIntent(Activity@this, id,
                    title ?: "YORUMLAR", MatchCommentsFragment.CommentSource.NEWS)
                startActivity(intentComments)
            } else
                this@NewsDetailActivity.showToast(this@NewsDetailActivity.resources.getString(com.sysabex.resourcemodule.R.string.error2))
        }
    /**
     * While GolMBFragment is attached, the header shows the goal title; fragmentDetached restores
     * the news-detail title.
     */
    override fun fragmentAttached(fragment: Fragment) {
        when (fragment) {
            is GolMBFragment -> this@NewsDetailActivity.findViewById<TextView>(R.id.detail_title).text = resources.getString(com.sysabex.resourcemodule.R.string.title_goal_mb)
        }
    }

    override fun fragmentDetached(fragment: Fragment) {
        when (fragment) {
            is GolMBFragment -> this@NewsDetailActivity.findViewById<TextView>(R.id.detail_title).text = resources.getString(com.sysabex.resourcemodule.R.string.title_news_detail)
        }
    }

    /**
     * A null bundle shows an error toast and shares nothing. Otherwise the bundle must carry an
     * "image" Uri, which is used as the stream and to look up its MIME type; the text is title and
     * url joined by a newline. The newsData string becomes both the subject and the share event's
     * contentName.
     */
    private val handleShareClick: (bundle: Bundle?) -> Unit =
        handleShareClick@{ bundle ->
            if (bundle == null) {
                this@NewsDetailActivity.showToast(this@NewsDetailActivity.resources.getString(com.sysabex.resourcemodule.R.string.error2))
                return@handleShareClick
            }

            ShareCompat.IntentBuilder.from(Activity@ this)
                .setStream(bundle.getParcelable<Uri>("image"))
                .setType(contentResolver.getType(bundle.getParcelable<Uri>("image")!!))
                .setText(bundle.getString("title") + "\n" + bundle.getString("url"))
                .setType("text/plain")
                .setSubject(bundle.getString("newsData"))
                .setType("text/plain")
                .startChooser()
            sendShareFirebaseEvent(bundle.getString("newsData"))
        }

    /**
     * Opens VideoDetailActivity for the url with type AVC and logs a videos screen view.
     */
    private val handleVideoUrl: (videoUrl: String) -> Unit =
        {
            val intentVideo = VideoDetailActivity.newIntent(Activity@ this, it, null, null, null, VideoDetailActivity.VideoType.AVC, "Haber Detay")
            Activity@ this.sendScreenViewEvent("Güncel/Haber Detay/Videolar")
            Activity@ this.startActivity(intentVideo)
        }

    /**
     * Needs both TTS content and a media session connection; otherwise an info alert is shown. If
     * the same news id is already playing, only the player is re-shown, and only when
     * globalViewState is 1. In every other case playback starts from newsTtsDTO's url, with a
     * media bundle of id, title, an empty third field and thumbnail, and the player is shown.
     */
    private val handleReadNews: (news: NewsDetailResponse, hasTts: Boolean) -> Unit = handleReadNews@{ news, hasTts ->
        if (hasTts && mediaSessionConnection != null) {
            // Already playing this news: only reopen the player instead of restarting playback
            if (nowPlayingFragmentViewModel?.mediaMetadata?.value?.id == news.newsId
                && (mediaSessionConnection!!.playbackStateCompat.value?.playbackState as PlaybackState).state == PlaybackState.STATE_PLAYING
            ) {
                if (AudioOverlayView.globalViewState == 1)
                    this@NewsDetailActivity.audioOverlayView?.showPlayer(true)
                return@handleReadNews
            }
            mediaSessionConnection!!.transportControls.playFromUri(
                Uri.parse(news.newsTtsDTO?.url!!), createMediaBundle(
                    news.newsId.orEmpty(), news.title.orEmpty(), "",
                    news.thumbnail.orEmpty()
                )
            )
            this@NewsDetailActivity.audioOverlayView?.apply { this.showPlayer(true) }

        } else
            this@NewsDetailActivity.showAlert(
                resources.getString(com.sysabex.resourcemodule.R.string.info),
                "Bu haber için sesli dinleme özelliği henüz bulunmamaktadır.",
                resources.getString(com.sysabex.resourcemodule.R.string.ok),
                isCancelable = true
            )
    }

    private val handleGalleryClick: (ArrayList<String>) -> Unit =
        {
            Activity@ this.startActivity(GalleryActivity.newIntent(Activity@ this, it))
        }

    /**
     * Records the title for onPause and sends a read-start event, which starts the timer.
     */
    private val viewAttachedToWindowCallback: (String) -> Unit = { newsTitle ->
        latestStartedNewsTitle = newsTitle

        sendNewsReadEvent(isReadEnd = false, newsTitle = newsTitle)
    }

    /**
     * Sends a read-completed event, which stops and resets the timer.
     */
    private val viewDetachedFromWindowCallback: (String) -> Unit = { newsTitle ->
        sendNewsReadEvent(isReadEnd = true, newsTitle = newsTitle)
    }

    private fun changeTitle(title: String) {
        this.findViewById<TextView>(R.id.detail_title).text = title
    }

    private fun fetchNewsDetail(id: String) {
        this.mModel?.loadNewData(id)
        this.videoPlayerViewModel?.stopPlayer()
    }

    /**
     * ACTION_VIEW marks the intent as DeepLink, and an intentType extra overrides that; if neither
     * is present it throws. intentType is kept across calls, so a later intent with neither keeps
     * the earlier type. For a DeepLink, data of "a/b/123" gives a newsId of "123".
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.action == Intent.ACTION_VIEW) this@NewsDetailActivity.intentType = IntentType.DeepLink
        var someData = intent?.getSerializableExtra("intentType")
        if ((someData == null && this@NewsDetailActivity.intentType == null))
            throw RuntimeException("Intent type is not specified")
        if (someData != null) this@NewsDetailActivity.intentType = someData as IntentType

        when (this@NewsDetailActivity.intentType) {
            IntentType.Internal,IntentType.Push -> {
                this@NewsDetailActivity.newsId = intent?.extras?.getString("Id")
            }
            IntentType.DeepLink -> {
                intent?.data?.toString()?.takeIf { it.isNotEmpty() }?.let { this@NewsDetailActivity.newsId = it.substringAfterLast("/") }
            }
            else -> {

            }
        }
        // from is overwritten only when extras exist, so a deep link without extras keeps any
        // earlier value.
        intent?.extras?.let { this@NewsDetailActivity.from = it.getString("from") }

        val comesFrom = intent?.extras?.getString("comesFrom")
        if(comesFrom != null){
            this@NewsDetailActivity.comesFrom = comesFrom
            logEvent("$comesFrom/Haber Detay")
        }


        // Each call builds a new adapter, which replaces the rows already shown.
        adapterNewsRV = NewsDetailRVAdapter(
            this@NewsDetailActivity.handleCommentClick,
            this@NewsDetailActivity.handleShareClick,
            this@NewsDetailActivity.handleVideoUrl,
            this@NewsDetailActivity.handleGalleryClick,
            this@NewsDetailActivity.viewAttachedToWindowCallback,
            this@NewsDetailActivity.viewDetachedFromWindowCallback,
            this@NewsDetailActivity.handleReadNews,
            this@NewsDetailActivity.placeHolderCallback,
            this@NewsDetailActivity.mModel
        )
        this@NewsDetailActivity.findViewById<RecyclerView>(R.id.rvNewsDetail).adapter = this@NewsDetailActivity.adapterNewsRV
        // Nothing is loaded when no id was found; fetchNewsDetail also stops any playing video.
        this@NewsDetailActivity.newsId?.apply { this@NewsDetailActivity.fetchNewsDetail(this) }
    }

    /**
     * For a completed event with readTime null, the return inside run leaves the whole function,
     * so no event is sent and the timer is left alone. Otherwise a row visible for 12 ticks sends
     * durationRead 12 and read 1.
     */
    private fun sendNewsReadEvent(isReadEnd: Boolean, newsTitle: String) {
        val bundle = Bundle().apply {
            putString("contentName", newsTitle)
            putString("sourceType", from)
            if (isReadEnd) {
                readTime?.apply {
                    putInt("durationRead", this@NewsDetailActivity.readTime!!)
                    putInt("read", 1)
                } ?: run {
                    return
                }
            }
        }
        if (isReadEnd) {
            stopTimer()
        } else startUpdateTimer()
        this.sendEventWithExtraBundle(if (isReadEnd) FirebaseEventHelper.EventType.NEWS_READ_COMPLETED else FirebaseEventHelper.EventType.NEWS_READ_START, bundle)

    }

    private fun sendShareFirebaseEvent(data: String?) {
        val bundle = Bundle().apply {
            putString("contentName", data)
            putString("sourceType", comesFrom)
        }
        FirebaseEventHelper.EventType.SHARE.apply { label = "NA" }.let { this.sendEventWithExtraBundle(it, bundle) }
    }

    private fun setBackButton() {
        this.findViewById<ImageView>(R.id.news_detail_back).apply {
            this.visibility = View.VISIBLE
            this.setOnClickListener { onBackPressed() }
        }
    }

    /**
     * The count resets to 0 and the cancel flag clears only when no timer is running; each call
     * queues one tick 1000 ms later, and the tick calls back here, forming the loop.
     */
    private fun startUpdateTimer() {
        if (readTime == null) {
            isTimerCanceled = false
            readTime = 0
        }
        mLocalHandler?.postDelayed(updateRemainingTimeRunnable, 1000)
    }


    /**
     * @param isCancel clears readTime and marks the timer canceled, so it is not incremented anymore.
     */
    private fun stopTimer(isCancel: Boolean = true) {
        // Returns at once when readTime is null, so stopping twice does nothing the second time.
        readTime?.apply {

        } ?: run {
            return
        }
        if (isCancel) {
            isTimerCanceled = true
            readTime = null
        }
        // With isCancel false, the count is kept and only the queued tick is removed.
        mLocalHandler?.removeCallbacks(updateRemainingTimeRunnable)
    }

    /**
     * Counts only while a count exists and the timer is not canceled; otherwise the tick ends the
     * loop without queuing another.
     */
    private val updateRemainingTimeRunnable = Runnable {
        if (readTime != null && !isTimerCanceled) {
            readTime = readTime!!.inc()
            startUpdateTimer()
        }
    }

    private fun updateUI(news: NewsDetailResponse) {
        adapterNewsRV?.addData(news)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_news_detail)
        this@NewsDetailActivity.changeTitle(resources.getString(com.sysabex.resourcemodule.R.string.news_detail))
        this@NewsDetailActivity.setBackButton()

        // The view model and observer are set up before handleIntent, which passes mModel to the
        // adapter and calls loadNewData. The observer hides the progress bar and appends each
        // non-null response.
        mModel = ViewModelProvider(this@NewsDetailActivity, ViewModelFactory.getInstance()).get(NewsDetailViewModel::class.java)
        mModel?.newsDetailLiveData?.observe(this, Observer<NewsDetailResponse> { data ->
            Activity@ this.findViewById<ProgressBar>(R.id.progress)?.apply { visibility = View.GONE }
            data?.apply { updateUI(this) }
        })

        findViewById<RecyclerView>(R.id.rvNewsDetail).apply {
            this.layoutManager = LinearLayoutManager(Activity@ this@NewsDetailActivity, RecyclerView.VERTICAL, false)
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false only at the bottom; the progress bar shown
                    // here is hidden again by the observer when data arrives.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        (Activity@ this@NewsDetailActivity).findViewById<ProgressBar>(R.id.progress)?.apply { visibility = View.VISIBLE }
                        mModel?.loadMore()
                    }
                }
            })
        }
        handleIntent(intent)
        // The callback offsets the mini player by the banner container's measured height.
        AdvertisementManager.getInstance().showSingleBannerAd("ad.bannerNewsDetailSticky", this, findViewById(R.id.flNewsDetailBannerContainer)) {
            updateMiniPlayerOffset(findViewById<FrameLayout>(R.id.flNewsDetailBannerContainer).measuredHeight)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mLocalHandler = null
    }

    /**
     * setIntent is not called, so getIntent keeps returning the original launch intent, and
     * onBackPressed checks that original intent's action.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        handleIntent(intent)
    }

    override fun onBackPressed() {
        this@NewsDetailActivity.onTtsBackPressed {
            // Push launches and ACTION_VIEW launches with a declared parent finish and go to that
            // parent, rebuilding the stack when this is the task root or the task should be
            // recreated; all other cases use default back behaviour.
            if (this@NewsDetailActivity.intentType==IntentType.Push || intent.action == Intent.ACTION_VIEW ){
                val upIntent = NavUtils.getParentActivityIntent(this@NewsDetailActivity)
                if(upIntent != null){
                    this@NewsDetailActivity.finish()
                    if(NavUtils.shouldUpRecreateTask(this@NewsDetailActivity,upIntent) || this@NewsDetailActivity.isTaskRoot){
                        TaskStackBuilder.create(this@NewsDetailActivity).addNextIntentWithParentStack(upIntent).startActivities()
                    }else NavUtils.navigateUpTo(this@NewsDetailActivity,upIntent)
                }else{
                    super.onBackPressed()
                }
            }
            else{
                super.onBackPressed()
            }
        }
    }

    override fun onPause() {
        // Sends the completed event for the last started row before pausing; if the timer was
        // already stopped, readTime is null and nothing is sent.
        latestStartedNewsTitle?.apply { sendNewsReadEvent(true, this) }
        super.onPause()
    }

    override fun onFailCreate(isOK: Boolean) {
    }


    companion object {
        /**
         * Builds an intent carrying newsId, from and comesFrom in the extras together with intentType.
         * DeepLink intents carry the news URL as intent data instead; its last path segment is used as the news id.
         */
        fun newIntent(context: Context, newsId: String, from: String, comesFrom: String, intentType: IntentType): Intent {
            val intent = Intent(context, NewsDetailActivity::class.java)
            val bundle = Bundle().apply {
                putString("Id", newsId)
                putString("from", from)
                putString("comesFrom", comesFrom)
            }
            // The enum is stored as a Serializable extra and read back with getSerializableExtra
            // in handleIntent.
            intent.putExtra("intentType", intentType)
            intent.putExtras(bundle)
            return intent
        }
    }


}
