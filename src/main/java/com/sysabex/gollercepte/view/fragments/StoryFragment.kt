/*
 * Plays one match's story videos in a paged story screen, with one segmented progress bar per
 * video at the top. When the host calls onVisibleUser, the fragment builds the bars, asks
 * StoryViewModel for the first video's details and starts a 3-second waiting countdown. Each
 * detail response comes through the LiveData observer. A 403 shows the premium lock layout and
 * keeps the countdown running. A playable URL is prepared in ExoPlayer, started, and followed by a
 * pre-roll ad request. Taps, playback end or countdown end move videoCounter, the index shared by
 * videoList, barList and the pager hand-off. Ad events set mIsAdCompleted and mIsAdShowing, which
 * gate playback, the indicators and page swiping.
 */
package com.sysabex.gollercepte.view.fragments

import android.animation.Animator
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.gms.analytics.HitBuilders
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.OnSwipeTouchListener
import com.weltato.sysabexGollerCepte.utils.StoryManager
import com.weltato.sysabexGollerCepte.utils.Utils
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.activities.PremiumPackagesActivity
import com.sysabex.gollercepte.view.activities.StoryDetailActivity
import com.sysabex.gollercepte.viewmodel.StoryViewModel
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.animateAcceleratedFadeIn
import com.sysabex.utils.animateAcceleratedFadeOut
import com.sysabex.utils.sendEventWithExtraBundle
import com.sysabex.utils.showToast
import com.sysabex.widget.SwipeBlockableViewPager

@Suppress("DEPRECATION")
class StoryFragment : BaseFragment(), AdEvent.AdEventListener {

    /**
     * Body of the latest successful detail response; its title and id feed the watch analytics and
     * the watched-match check.
     */
    private var video: MatchVideo? = null
    private var videoProgress = 0
    /**
     * IMA ads manager, set once a pre-roll has loaded; cancelAds and destroyAdManager tear it
     * down.
     */
    private var mAdsManager: AdsManager? = null
    /**
     * Copy of the match's video list made in onViewCreated; while it is empty, onVisibleUser does
     * nothing.
     */
    private var videoList: ArrayList<MatchVideo> = arrayListOf()
    private var uri: Uri? = null
    /**
     * Created in initializePlayer and released and nulled in onDestroy.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    private var match: StoryVideoRow? = null
    /**
     * Position of the current video in videoList and barList; the next and previous methods step
     * it back when it runs past either end.
     */
    private var videoCounter: Int = 0
    /**
     * True while the waiting countdown runs, so startWaitingTimer cannot start a second countdown
     * on top of it.
     */
    private var isProgressLoading = false
    /**
     * One horizontal bar per video, at the same index as the video, which is also stored as the
     * bar's tag.
     */
    private var barList: Array<ProgressBar?>? = null
    private var viewModel: StoryViewModel? = null
    private var isVideoPrepared = false
    /**
     * The running waiting countdown, or null when none is active.
     */
    private var timerPremium: CountDownTimer? = null
    /**
     * Last moveBar repost, kept so the same Runnable object is the one posted.
     */
    private var runnable: Runnable? = null
    /**
     * Title of the current video, used as the content name and label of the analytics events.
     */
    private var videoTitle: String? = null
    /**
     * Whole seconds counted while a video plays; null means no count is running and no completion
     * event is pending.
     */
    private var readTime : Int? = null
    /**
     * Stops updateRemainingTimeRunnable from rescheduling itself after stopTimer(true) runs.
     */
    private var isTimerCanceled : Boolean = false


    /**
     * True from CONTENT_PAUSE_REQUESTED until the ad resumes content, completes or is skipped;
     * after every ad event it decides whether page swiping is blocked.
     */
    private var mIsAdShowing = false
    /**
     * Starts true and turns false while an ad holds the content; startPlayer and
     * showStoryIndicators return early until it is true again.
     */
    private var mIsAdCompleted = true

    companion object {
        /**
         * Length of the waiting countdown in milliseconds; it is also the bar's max while the
         * countdown runs, so bar progress is in milliseconds.
         */
        const val WAITING_TIME_FOR_PREMIUM: Long = 3000

        /**
         * Stores the row under the "StoryMatch" key, which handleExtras reads back in onCreate.
         */
        fun newInstance(match: StoryVideoRow): StoryFragment {
            val fragment = StoryFragment()
            val args = Bundle()
            args.putSerializable("StoryMatch", match)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so match is already set when onViewCreated copies its
        // videos.
        handleExtras()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.story_fragment, container, false)
    }

    /**
     * Frees the player and any ad manager when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        destroyAdManager()
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    /**
     * Resumes only the page the user sees; a locked page restarts the countdown instead of
     * playback.
     */
    override fun onStart() {
        super.onStart()
        if (userVisibleHint) {
            if (isUnauthorizedLayoutVisible()) {
                startWaitingTimer()
            } else {
                startPlayer()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The player must exist before the listener is attached; initializePlayer also binds it to
        // the PlayerView.
        initializePlayer()
        exoPlayer?.addListener(eventListener)

        setWindowFocusChangeListener()
        setOnTouchListener()

        // The close icon finishes the whole story activity, not just this page.
        requireView().findViewById<ImageView>(R.id.story_close).setOnClickListener {
            activity?.finish()
        }

        match?.let {
            videoList = ArrayList(it.matchVideoList)
        }

        // Every detail request from fetchVideoPlayURL answers through this observer, so every
        // video change passes through it.
        viewModel = ViewModelProvider(this, ViewModelFactory.getInstance())[StoryViewModel::class.java]
        viewModel?.storyDetailLiveData?.observe(viewLifecycleOwner) { response ->

            if (response == null) {
                return@observe
            }

            // A 403 is the premium lock. showUnauthorizedView stops the player and starts the
            // countdown, so a locked video still moves on after 3 s.
            if (response.code() == 403) {
                showUnauthorizedView()
                return@observe
            } else {
                hideUnauthorizedView()
            }

            // prepare resets the position to the start without resetting player state. cancelAds
            // runs before requestAds, so a pre-roll from the previous video cannot linger.
            video = response.body()
            video?.videoFullUrl?.let {
                isVideoPrepared = false
                uri = Uri.parse(it)
                uri?.let { uri ->
                    val mediaSource = buildMediaSource(uri)
                    exoPlayer?.prepare(mediaSource, true, false)
                    videoTitle = response.body()?.videoTitle
                    startPlayer()

                    cancelAds()
                    requestAds()
                }
            } ?: run {
                // A missing body or missing URL only shows an error toast; the story stays on the
                // current video.
                activity?.let {
                    showToast(it, it.resources.getString(com.sysabex.resourcemodule.R.string.error))
                }
            }
        }
    }

    /**
     * Entry point the host calls when this page becomes visible; it restarts the story from the
     * first video. Example: 4 videos give 4 bars, videoCounter 0, a fetch for video 0 and a fresh
     * countdown.
     */
    fun onVisibleUser() {
        if (videoList.size == 0) {
            return
        }
        videoList[0].videoId?.let { fetchVideoPlayURL(it) }
        setStoryProgressBars(videoList.size)
        showProfileIcon(videoList[0])
        videoCounter = 0
        startWaitingTimer()
    }

    private fun fetchVideoPlayURL(videoId: String) {
        viewModel?.getStoryDetail(videoId)
    }

    /**
     * Mirrors onStart for pager visibility changes; hiding the page pauses the player and cancels
     * the countdown so the bars stop moving.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            if (isUnauthorizedLayoutVisible()) {
                startWaitingTimer()
            } else {
                startPlayer()
            }
        } else {
            pausePlayer()
            stopWaitingTimer()
        }
    }

    // Fills the current bar during the waiting time, then moves on to the next video
    private fun startWaitingTimer() {
        // Holds playback first, so only the countdown drives the bar.
        exoPlayer?.playWhenReady = false

        // A countdown is started only for the visible page, and never while one is already
        // running.
        if (!userVisibleHint) {
            return
        }
        if (isProgressLoading) {
            return
        }
        // The bar is reset to a 0..3000 range. Example: a tick with 1200 ms left sets progress to
        // 1800 of 3000.
        var bar = barList?.get(videoCounter)
        bar?.let {
            it.max = WAITING_TIME_FOR_PREMIUM.toInt()
            it.progress = 0
        }

        // Called before the flag is set, because stopWaitingTimer clears isProgressLoading.
        stopWaitingTimer()
        isProgressLoading = true
        timerPremium = object :
            CountDownTimer(WAITING_TIME_FOR_PREMIUM, 30L) {
            override fun onTick(millisUntilFinished: Long) {
                bar?.let { it.progress = (WAITING_TIME_FOR_PREMIUM - millisUntilFinished).toInt() }
            }

            override fun onFinish() {
                isProgressLoading = false
                // A countdown that finishes after the fragment is detached does not advance the
                // story.
                activity ?: return
                playNextVideo()
            }
        }.start()
    }

    /**
     * Starts playback only when no ad is pending, the page is visible and the fragment is
     * attached.
     */
    fun startPlayer() {
        if (!mIsAdCompleted) return

        if (!userVisibleHint) {
            return
        }

        activity ?: return
        // Only acts when the player is not already set to play, so repeated calls do not send
        // duplicate start events or duplicate bar loops.
        if (exoPlayer == null || exoPlayer?.playWhenReady == false) {
            stopWaitingTimer()
            exoPlayer?.let {
                it.playWhenReady = true
                // Bars are redrawn for the current index before the current bar starts following
                // the playback position.
                updateProgressBars(videoCounter)
                syncStoryBar(it)
                video?.let { videoItem ->
                    sendVideoWatchEvent(false)
                    videoWatchTrack(video)
                    videoItem.videoId?.let { videoId ->
                        onVideoWatched(videoId)
                    }
                }
            }
            // Indicators are shown first; in landscape they are then faded out again.
            showStoryIndicators()
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideStoryIndicators()
            }
        }
    }

    /**
     * Handler bound to the looper of the thread that builds the fragment; it runs the per-second
     * watch count.
     */
    private val mLocalHandler: Handler = Handler()
    /**
     * Adds one second to readTime and then posts itself again through startUpdateTimer. The chain
     * stops once readTime is null or the count has been cancelled.
     */
    private val updateRemainingTimeRunnable =
        object : Runnable {
            override fun run() {
                readTime?.let {
                    if (!isTimerCanceled) {
                        readTime = it + 1
                        startUpdateTimer()
                    }
                }
            }
        }

    /**
     * The first call starts the count at 0 and clears the cancel flag; later calls only post the
     * next one-second tick.
     */
    private fun startUpdateTimer() {
        if (readTime == null) {
            isTimerCanceled = false
            readTime = 0
        }
        mLocalHandler.postDelayed(updateRemainingTimeRunnable, 1000L)
    }

    /**
     * With isCancel true, the count is dropped so the next start begins at 0; with false, only the
     * pending tick is removed and the count is kept.
     */
    private fun stopTimer(isCancel : Boolean) {
        if (readTime == null) {
            return
        }
        if (isCancel) {
            isTimerCanceled = true
            readTime = null
        }
        mLocalHandler.removeCallbacks(updateRemainingTimeRunnable)
    }

    /**
     * Reports completion before pausing, with the seconds counted so far. Example: seven ticks,
     * then a pause, sends duration 7. Nothing is sent if no count was running.
     */
    fun pausePlayer() {
        sendVideoWatchEvent(true)
        exoPlayer?.let {
            if (it.playWhenReady) {
                it.playWhenReady = false
            }
        }
        stopWaitingTimer()
    }

    /**
     * Cancels the countdown and redraws the bars: earlier bars are filled, later ones are emptied,
     * and the current bar keeps its progress.
     */
    private fun stopWaitingTimer() {
        isProgressLoading = false
        timerPremium?.cancel()
        timerPremium = null
        updateProgressBars(videoCounter)
    }

    /**
     * Steps back one video. From the first video it moves the pager back one page, if there is
     * one. Example: videoCounter 0 becomes -1 and then 0 again, and pager item 3 becomes 2. On the
     * first page, video 0 is reloaded instead.
     */
    private fun playPreviousVideo() {
        pausePlayer()
        videoProgress = 0
        videoCounter--
        if (videoCounter < 0) {
            videoCounter++
            if (!isStoryPagerAtBeginning()) {
                (activity as StoryDetailActivity).findViewById<SwipeBlockableViewPager>(R.id.pagerStory).currentItem =
                    (activity as StoryDetailActivity).findViewById<SwipeBlockableViewPager>(R.id.pagerStory).currentItem - 1
                return
            }
        }
        if (videoCounter <= (videoList.size - 1)) {
            showProfileIcon(videoList[videoCounter])
            updateProgressBars(videoCounter)
            // Assumes every listed video has an id.
            fetchVideoPlayURL(videoList[videoCounter].videoId!!)
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Drops any running ad before switching. The counter is capped at videoList.size. Example:
     * with 3 videos, counter 2 becomes 3, which is out of range. If more pages exist, the counter
     * goes back to 2 and the activity's playNext moves on; on the last page, onBackPressed leaves
     * the story.
     */
    fun playNextVideo() {
        cancelAds()
        pausePlayer()
        videoCounter++
        if (videoCounter > videoList.size) {
            videoCounter--
        }
        if (videoCounter <= (videoList.size - 1)) {
            showProfileIcon(videoList[videoCounter])
            updateProgressBars(videoCounter)
            fetchVideoPlayURL(videoList[videoCounter].videoId!!)
        } else {
            if (!isStoryPagerAtEnd()) {
                if (activity == null) {
                    return
                }
                videoCounter--
                if (activity is StoryDetailActivity && this.isVisible) {
                    (activity as StoryDetailActivity).playNext()
                }
            } else {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Left and right taps step between videos; a long press holds playback and releasing it
     * resumes playback.
     */
    private fun setOnTouchListener() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        requireView().findViewById<PlayerView>(R.id.playerView).setOnTouchListener(object :
            OnSwipeTouchListener(activity, displayMetrics) {
            override fun onClickLeftPage() {
                super.onClickLeftPage()
                playPreviousVideo()
            }

            override fun onClickRightPage() {
                super.onClickRightPage()
                playNextVideo()
            }

            override fun onLongClick() {
                super.onLongClick()
                pausePlayer()
            }

            override fun onLongClickEnds() {
                super.onLongClickEnds()
                startPlayer()
            }
        })
    }

    /**
     * When the window regains focus during an unfinished ad, the ad is resumed.
     */
    private fun setWindowFocusChangeListener() {
        val vto = view?.viewTreeObserver
        vto?.addOnWindowFocusChangeListener { hasFocus ->
            if (hasFocus && !mIsAdCompleted) {
                mAdsManager?.resume()
            }
        }
    }

    /**
     * Moves on automatically when a video ends while it was meant to be playing.
     */
    private val eventListener = object : Player.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_ENDED && playWhenReady) {
                playNextVideo()
            }
        }
    }

    /**
     * Rebuilds the bars from scratch; removeAllViews prevents duplicate bars when the story
     * restarts. Each bar is 2 dp high with equal weight, has an 8 dp right gap, and the last bar
     * has 14 dp instead.
     */
    private fun setStoryProgressBars(videoCount: Int) {
        barList = arrayOfNulls(videoCount)
        requireView().findViewById<LinearLayout>(R.id.story_container).removeAllViews()
        for (i in 0 until videoCount) {
            val progressBar =
                ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                    progressDrawable = context ?.let { ContextCompat.getDrawable(it, com.sysabex.resourcemodule.R.drawable.storybar_drawable) }
                }
            val params = LinearLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                Utils.dpToPixel(context, 2)
            )
            params.weight = 1.0F
            if (i < videoCount - 1) {
                params.rightMargin = Utils.dpToPixel(context, 8)
            } else {
                params.rightMargin = Utils.dpToPixel(context, 14)
            }
            progressBar.layoutParams = params
            progressBar.tag = i
            barList!![i] = progressBar

            requireView().findViewById<LinearLayout>(R.id.story_container).addView(progressBar)
        }
    }

    /**
     * Callers pass videoCounter, so clearing and filling both work around the current video.
     */
    private fun updateProgressBars(index: Int) {
        barList?.let {
            if (it.isEmpty()) {
                return
            }
            clearUnWatchedBars(videoCounter)
            fillPreviousBars(index)
        }
    }

    /**
     * Each earlier bar is filled to its own max: 3000 if it was a countdown, or the video duration
     * if it was played.
     */
    private fun fillPreviousBars(currentVideoIndex: Int) {
        if (currentVideoIndex <= 0) return
        for (i in 0 until currentVideoIndex) {
            barList?.let {
                it[i]?.progress = it[i]?.max!!
            }
        }
    }

    /**
     * Zeroes every bar from startIndex on except the current one. It returns when startIndex is
     * the last bar, since no bar follows it. Example: with 5 bars and startIndex 1, bars 2, 3 and
     * 4 are reset.
     */
    private fun clearUnWatchedBars(startIndex: Int) {
        barList?.let {
            if (startIndex < 0 || startIndex >= (it.size - 1)) {
                return
            }
            for (i in startIndex until it.size) {
                if (videoCounter != i) {
                    it[i]?.progress = 0
                }
            }
        }
    }

    private fun emptyAllBars() {
        barList?.forEach {
            it?.progress = 0
        }
    }

    /**
     * Every URL is treated as an HLS stream, fetched over HTTP with a fixed user agent string.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory =
            DefaultHttpDataSourceFactory("exoplayer-codelab")
        return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }

    private fun handleExtras() {
        // Null when the fragment was not built through newInstance.
        match = arguments?.getSerializable("StoryMatch") as StoryVideoRow?
    }

    /**
     * Reuses an existing player and always starts it paused; the controls are hidden and the video
     * is scaled to the view's width.
     */
    private fun initializePlayer() {
        if (exoPlayer == null) {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context)
        }
        exoPlayer?.playWhenReady = false

        requireView().findViewById<PlayerView>(R.id.playerView).player = exoPlayer
        requireView().findViewById<PlayerView>(R.id.playerView).useController = false
        requireView().findViewById<PlayerView>(R.id.playerView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    }

    /**
     * Opens the premium packages screen for a result. The player is stopped while the countdown
     * still advances the story after 3 s.
     */
    private fun showUnauthorizedView() {
        showStoryIndicators()
        requireView().findViewById<RelativeLayout>(R.id.layoutUnauthorized).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btnPremiumPackages).setOnClickListener {
            val intent = Intent(activity, PremiumPackagesActivity::class.java)
            startActivityForResult(intent, PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES)
        }
        startWaitingTimer()
        exoPlayer?.stop()
    }

    private fun hideUnauthorizedView() {
        requireView().findViewById<RelativeLayout>(R.id.layoutUnauthorized).visibility = View.GONE
    }

    /**
     * Returns false when the fragment is detached or hosted by a different activity.
     */
    private fun isStoryPagerAtBeginning(): Boolean {
        activity ?: return false
        if (activity is StoryDetailActivity) {
            (activity as StoryDetailActivity).findViewById<SwipeBlockableViewPager>(R.id.pagerStory).let {
                return it.currentItem == 0
            }
        }
        return false
    }

    private fun isStoryPagerAtEnd(): Boolean {
        activity ?: return false
        if (activity is StoryDetailActivity) {
            (activity as StoryDetailActivity).findViewById<SwipeBlockableViewPager>(R.id.pagerStory).let {
                // Returns true when the pager shows its last page or beyond.
                return it.currentItem >= it.adapter!!.count - 1
            }
        }
        return false
    }

    // Marks the match as watched once its last video is played
    private fun onVideoWatched(videoID: String) {
        // Finds the first video whose id matches, ignoring case; the result is -1 when the list is
        // null or has no match.
        val indexOfVideo = match?.matchVideoList?.let {
            val last = it.size - 1
            var videoIndex = -1
            for (i in 0..last) {
                if (it[i].videoId.equals(videoID, true)) {
                    videoIndex = i
                    break
                }
            }
            videoIndex
        } ?: -1

        if (indexOfVideo == -1) {
            return
        }

        // Only the last video counts. Example: with 4 videos, a match at index 3 saves the match
        // id.
        if (match?.matchVideoList?.size?.minus(1) == indexOfVideo) {
            match?.matchId?.let {
                StoryManager.saveWatchedMatchId(it)
            }
        }
    }

    /**
     * Sends a Google Analytics event in category "Video" with action "video_click", labelled with
     * the video title.
     */
    private fun videoWatchTrack(video: MatchVideo?) {
        if (video != null) {
            val mTracker = (activity?.application as GollerCepteBaseApp).getDefaultTracker()
            mTracker.send(
                HitBuilders.EventBuilder()
                    .setCategory("Video")
                    .setAction("video_click")
                    .setLabel(video.videoTitle)
                    .setValue(1)
                    .build()
            )
        } else {
            Logger.d("Video GaDescripton is null!")
        }
    }

    private fun showProfileIcon(matchVideo: MatchVideo) {
        if (!Validate.isNullOrEmpty(matchVideo.imageUrl)) {
            activity?.applicationContext?.let {
                // Loads the image with the application context; nothing is loaded when the URL is
                // empty.
                Glide.with(it)
                    .load(matchVideo.imageUrl)
                    .into(requireView().findViewById(R.id.story_profile_image))
            }
        }

        // The title wins when present. Otherwise the text is the home and away short names joined
        // by a hyphen, with a missing side left empty. Example: home "GS" with no away name gives
        // "GS-".
        val infoText = when {
            !Validate.isNullOrEmpty(matchVideo.videoTitle) -> matchVideo.videoTitle
            else -> {
                val home = if (!Validate.isNullOrEmpty(matchVideo.homeTeamShortName)) matchVideo.homeTeamShortName else ""
                val away = if (!Validate.isNullOrEmpty(matchVideo.awayTeamShortName)) matchVideo.awayTeamShortName else ""
                "$home-$away"
            }
        }

        view?.findViewById<TextView>(R.id.video_info_text)?.let {
            it.text = infoText
        }
    }

    /**
     * Does nothing while an ad holds the content; the fade-in ends by pinning alpha at 1.
     */
    private fun showStoryIndicators() {
        if(!mIsAdCompleted) return
        view?.findViewById<ConstraintLayout>(R.id.consStoryIndicator)?.let {
            animateAcceleratedFadeIn(it, 0, 250, object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) { view?.findViewById<ConstraintLayout>(R.id.consStoryIndicator)?.alpha = 1F }
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
        }
    }

    private fun hideStoryIndicators() {
        // Indicators stay visible while the premium lock is shown; the fade-out ends by pinning
        // alpha at 0.
        if (isUnauthorizedLayoutVisible()) return
        view?.findViewById<ConstraintLayout>(R.id.consStoryIndicator)?.let {
            animateAcceleratedFadeOut(it, 3000, 250, object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) { view?.findViewById<ConstraintLayout>(R.id.consStoryIndicator)?.alpha = 0F }
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
        }
    }

    /**
     * Returns false when the view no longer exists.
     */
    private fun isUnauthorizedLayoutVisible(): Boolean {
        return view?.findViewById<RelativeLayout>(R.id.layoutUnauthorized)?.let {
            when (it.visibility) {
                View.VISIBLE -> true
                else -> false
            }
        } ?: false
    }

    /**
     * true locks swiping between pages, false unlocks it.
     */
    private fun blockStorySwipe(status: Boolean) {
        if (activity is StoryDetailActivity) {
            (activity as StoryDetailActivity).viewPagerStory.isSwipeable(!status)
        }
    }

    private fun syncStoryBar(player: ExoPlayer?) {
        // While the page is locked, the bar belongs to the countdown, so it does not follow the
        // player.
        if (isUnauthorizedLayoutVisible()) return
        player?.let {
            barList?.let { bars ->
                if (videoCounter <= (bars.size - 1)) {
                    if (bars[videoCounter] != null) {
                        moveBar(player, bars[videoCounter]!!)
                    }
                }
            }
        }
    }

    /**
     * With false, it sends a start event and starts or continues the count. With true, it sends a
     * completion event with the counted seconds and then cancels the count; it returns without
     * sending anything if no count exists. The label is set on the event type value before
     * sending.
     */
    private fun sendVideoWatchEvent(isReadEnd : Boolean) {
        val eventBundle = Bundle()
        eventBundle.putString("contentName", videoTitle)
        eventBundle.putString("sourceType", "Güncel")
        var eventType = FirebaseEventHelper.EventType.VIDEO_START
        if (isReadEnd) {
            readTime?.let {
                eventBundle.putInt("duration", it)
            } ?: run {
                return
            }
            eventType = FirebaseEventHelper.EventType.VIDEO_COMPLETED
            stopTimer(true)
        } else {
            startUpdateTimer()
        }
        eventType.label = videoTitle
        context?.let { it.sendEventWithExtraBundle(eventType, eventBundle, "GAEvent") }
    }

    /**
     * Copies position and duration in milliseconds into the bar and reposts itself every 30 ms.
     * The loop ends on the first run after playback is paused.
     */
    private fun moveBar(player: ExoPlayer, bar: ProgressBar) {
        if (player.playWhenReady) {
            bar.progress = player.currentPosition.toInt()
            bar.max = player.duration.toInt()
            runnable = Runnable {
                moveBar(player, bar)
            }
            handler.postDelayed(runnable, 30)
        }
    }

    /**
     * On load, the fragment registers for ad events and initialises the manager; LOADED then
     * starts it. On failure, content resumes and the indicators come back.
     */
    private fun requestAds() {
        AdvertisementManager.getInstance().apply {
            showPreRollAd(
                "ad.interactiveMediaAdStory",
                activity,
                view?.findViewById<ViewGroup>(R.id.playerView),
                object : AdvertisementManager.PreRollAdListener {
                    override fun onAdLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent?) {
                        mAdsManager = adsManagerLoadedEvent?.adsManager?.also {
                            it.addAdEventListener(this@StoryFragment)
                            it.init()
                        }
                    }

                    override fun onAdFailed(adErrorEvent: AdErrorEvent) {
                        resumeFlow()
                        showStoryIndicators()
                    }
                },
            )
        }
    }

    override fun onAdEvent(adEvent: AdEvent?) {
        // The content-pause request locks the story and hides the indicators. A resume request or
        // a skip restarts content. COMPLETED only restores the flags and the indicators.
        // ALL_ADS_COMPLETED frees the manager.
        when (adEvent?.type) {
            AdEvent.AdEventType.LOADED -> {
                mAdsManager?.start()
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                mIsAdShowing = true
                mIsAdCompleted = false
                pauseFlow()
                hideStoryIndicators()
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                mIsAdShowing = false
                resumeFlow()
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                mIsAdCompleted = true
                destroyAdManager()
            }
            AdEvent.AdEventType.COMPLETED -> {
                mIsAdCompleted = true
                mIsAdShowing = false
                showStoryIndicators()
            }
            AdEvent.AdEventType.SKIPPED -> {
                mIsAdCompleted = true
                mIsAdShowing = false
                resumeFlow()
            }
            else -> {}
        }

        // After every event, swiping follows mIsAdShowing, so the user cannot leave the page
        // during an ad.
        blockStorySwipe(mIsAdShowing)
    }

    /**
     * Only the visible page reacts. Alpha is restored first, unless an ad is pending, and then
     * orientation decides: indicators fade out in landscape and are shown in portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (!userVisibleHint) return

        if(mIsAdCompleted) {
            requireView().findViewById<ConstraintLayout>(R.id.consStoryIndicator).alpha = 1F
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideStoryIndicators()
        } else {
            showStoryIndicators()
        }
    }

    /**
     * Lets the host pause and resume the current ad; both do nothing when no ad manager exists.
     */
    fun pauseAds() {
        mAdsManager?.pause()
    }

    fun resumeAds() {
        mAdsManager?.resume()
    }

    /**
     * Pauses playback and shows the indicators, which stay hidden while an ad is pending.
     */
    fun pauseFlow() {
        pausePlayer()
        showStoryIndicators()
    }

    /**
     * A locked page restarts the countdown; an unlocked page plays only after the ad is done.
     */
    fun resumeFlow() {
        mAdsManager?.resume()
        if (isUnauthorizedLayoutVisible()) {
            startWaitingTimer()
        } else {
            if (mIsAdCompleted) {
                startPlayer()
            }
        }
    }

    /**
     * Stops waiting for a preloading ad and destroys any manager. The flags are reset, so playback
     * is no longer held and swiping is unlocked.
     */
    private fun cancelAds() {
        AdvertisementManager.getInstance().removePreLoadListener()
        mAdsManager?.destroy()
        mIsAdCompleted = true
        mIsAdShowing = false
        blockStorySwipe(false)
    }

    /**
     * Destroys the manager and clears the reference, so later pause and resume calls do nothing.
     */
    private fun destroyAdManager() {
        mAdsManager?.destroy()
        mAdsManager = null
    }

    override fun onFailCreate(isOK: Boolean) {

    }
}
