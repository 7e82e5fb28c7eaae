/*
 * Plays one match video in ExoPlayer, with interstitial and pre-roll ads around it and watch-time
 * reporting. handleExtras reads the launch extras that newIntent writes, and a logged-in user then
 * gets either the direct URL played or a URL fetched through VideoViewModel, which calls back
 * onVideoDataLoaded or onFail. Each playback start runs startPlayer and then requestAds, whose IMA
 * AdsManager events set mIsAdCompleted and go through pauseFlow and resumeFlow to hold or release
 * the player. Every start and pause also starts or stops a one-second Handler counter, and its
 * total is sent as an analytics event and to the view model. Playback end, back presses and
 * refused dialogs finish the activity, sometimes after opening another screen.
 */
package com.sysabex.gollercepte.view.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler

import androidx.lifecycle.ViewModelProvider

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.sbrukhanda.fragmentviewpager.utils.Logger
import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.audioplayermedia.android_uamp_helpers.AudioHelper
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.VideoDataSource
import com.sysabex.gollercepte.view.fragments.StoryFragment
import com.sysabex.gollercepte.viewmodel.VideoViewModel
import com.sysabex.resourcemodule.R
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.sendEventWithExtraBundle
import com.sysabex.utils.showAlert
import com.sysabex.utils.showToast

/**
 * Acts as its own IMA ad event listener and as the VideoDataSource callback that receives the
 * fetched video or a failure.
 */
class VideoDetailActivity : BaseActivity(), AdEvent.AdEventListener, VideoDataSource.VideoCallback {

    private val TAG = "VideoDetailActivity"

    /**
     * These launch extras are filled in handleExtras and read later by processVideoData,
     * buildMediaSource, onBackPressed and the analytics events.
     */
    private var videoID: String? = null
    private var videoURL: String? = null
    private var videoTitle: String? = null
    private var matchId: String? = null
    private var videoType: VideoType? = null

    /**
     * Set only in onVideoDataLoaded, so onResume resumes playback only for videos whose URL came
     * from the view model.
     */
    private var video: MatchVideo? = null

    internal var from: String? = null
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Seconds counted by the timer since the current play segment started; null means no segment
     * is being timed.
     */
    private var readTime: Int? = null
    /**
     * Stops a runnable that is already queued from counting after stopTimer has run.
     */
    private var isTimerCanceled: Boolean = false
    private var mAdsManager: AdsManager? = null
    /**
     * Starts true so content may play when no pre-roll ever pauses it; CONTENT_PAUSE_REQUESTED
     * clears it and COMPLETED, SKIPPED or ALL_ADS_COMPLETED set it again.
     */
    private var mIsAdCompleted: Boolean = true
    private var mIsAdShowing: Boolean = false
    lateinit var mFocusRequest: AudioFocusRequest
    lateinit var mOnAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener


    /**
     * Created with the activity, so the timer runnable runs on the looper of the thread that
     * constructs the activity.
     */
    private val mLocalHandler: Handler = Handler()

    private lateinit var viewModel: VideoViewModel

    /**
     * The player and the view model are set up before handleExtras, because processVideoData may
     * prepare the player or ask the view model right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.videos_detail)
        AdvertisementManager.getInstance()
                .showInterstitialAd("ad.interstitialVideo", this, lifecycle, object : AdvertisementManager.InterstitialAdListener {
                    override fun onAdClosed() {
                        resumeFlow()
                    }

                    // When another ad is already on screen, content is held paused instead of
                    // starting.
                    override fun onAdFailed(otherAdOnScreen: Boolean) {
                        if (otherAdOnScreen) {
                            pausePlayer()
                        }
                    }
                })
        initializePlayer()
        viewModel = ViewModelProvider(this, ViewModelFactory.getInstance()).get(VideoViewModel::class.java)
        handleExtras()
    }

    /**
     * resumeFlow resumes any paused ad and restarts content only when no pre-roll is still
     * pending.
     */
    override fun onResume() {
        if (video != null) {
            resumeFlow()
        }
        super.onResume()
    }

    override fun onPause() {
        pausePlayer()
        super.onPause()
    }

    /**
     * Releasing the player also abandons audio focus, and the ad manager is destroyed so no
     * further ad events arrive.
     */
    override fun onDestroy() {
        releasePlayer()
        destroyAdManager()
        super.onDestroy()
    }

    override fun onFindViews() {}
    /**
     * Offers the premium packages screen; a RESULT_OK from it recreates the activity in
     * onActivityResult, and declining leaves through onBackPressed.
     */
    override fun onPermissionDenied() {
        showAlert(
                resources.getString(R.string.membership),
                resources.getString(R.string.no_sub_string2),
                resources.getString(R.string.yes),
                resources.getString(R.string.no), null,
                DialogInterface.OnClickListener { _, _ ->
                    startActivityForResult(Intent(this@VideoDetailActivity, PremiumPackagesActivity::class.java), PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES)
                },
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    onBackPressed()
                },
                null, false
        )
    }

    private fun handleExtras() {
        // onBackPressed does not stop execution, so with missing extras the method returns
        // before the later non-null assertion.
        if (intent == null){
            onBackPressed()
            return
        }
        if (intent?.extras == null) {
            onBackPressed()
            return
        }
        val extras = intent.extras!!
        videoID = extras.getString(VIDEO_ID)
        videoURL = extras.getString(VIDEO_URL)
        videoTitle = extras.getString(VIDEO_TITLE)
        videoType = extras.getSerializable(VIDEO_TYPE) as VideoType?
        from = extras.getString(FROM)
        matchId = extras.getString(MATCH_ID, null)
        // A logged-out user gets a login prompt; the login result (request 88) runs handleExtras
        // again whatever the result, so a user who is still logged out sees the prompt again.
        if(!AuthenticationManager.getInstance().session.isLoggedIn){

            showAlert(
                    resources.getString(R.string.info),
                    resources.getString(R.string.login_required),
                    "Giriş Yap",
                    "Hayır", null,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        (AccountAccessManager.startLoginForResult(this@VideoDetailActivity,88))
                    },
                    DialogInterface.OnClickListener{ dialog, _ ->
                        dialog.dismiss()
                        onBackPressed()
                    },
                    null, false
            )
        }
        else{
            processVideoData()
        }

    }

    /**
     * Reuses an existing player and keeps playWhenReady false, so nothing plays until startPlayer,
     * whose check needs playWhenReady to be false.
     */
    private fun initializePlayer() {
        if (exoPlayer == null) {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this)
        }
        exoPlayer?.playWhenReady = false
        exoPlayer?.addListener(eventListener)
        findViewById<PlayerView>(com.weltato.sysabexGollerCepte.R.id.playerView).player = exoPlayer
        findViewById<PlayerView>(com.weltato.sysabexGollerCepte.R.id.playerView).useController = true
        findViewById<PlayerView>(com.weltato.sysabexGollerCepte.R.id.playerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    }
    val afChangeListener = AudioManager.OnAudioFocusChangeListener { }

    /**
     * From API 26 the focus request is abandoned only if it was set, because reading an unset
     * lateinit property throws; older versions abandon with the listener.
     */
    @SuppressLint("NewApi")
    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this::mFocusRequest.isInitialized) {
                AudioHelper.abandonAudioFocus(this, mFocusRequest)
            }
        } else {
            AudioHelper.abandonAudioFocus(this, afChangeListener)
        }
    }

    private fun releasePlayer() {
        abandonAudioFocus()
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * A non-empty direct URL wins over the ID; with neither, the screen is left.
     */
    private fun processVideoData() {
        if (!Validate.isNullOrEmpty(videoURL))
            playVideoURL(videoURL)
        else if (!Validate.isNullOrEmpty(videoID))
            viewModel.getVideoPlayUrl(videoID!!, this)
        else
            onBackPressed()
    }

    /**
     * The source is prepared with position reset and state kept, content is started, and then any
     * earlier ad request is cancelled before a new pre-roll is asked for, which may pause the
     * content again.
     */
    private fun playVideoURL(url: String?) {
        if (url == null) {
            showToast(this@VideoDetailActivity, resources.getString(R.string.error))
            return
        }
        val uri = Uri.parse(url)
        uri?.let {
            val mediaSource = buildMediaSource(it)
            exoPlayer?.prepare(mediaSource, true, false)
            startPlayer()

            cancelAds()
            requestAds()
        }
    }

    /**
     * Records the video so onResume can resume it, then shows an interstitial and plays the full
     * URL once it is closed or fails to show.
     */
    override fun onVideoDataLoaded(matchVideo: MatchVideo) {
        this.video = matchVideo
        if (matchVideo == null) {
            showToast(this@VideoDetailActivity, resources.getString(R.string.error))
            return
        }
        videoTitle = matchVideo.videoTitle
        AdvertisementManager.getInstance()
                .showInterstitialAd("ad.interstitialVideo", this, lifecycle, object : AdvertisementManager.InterstitialAdListener {
                    override fun onAdClosed() {
                        playVideoURL(matchVideo.videoFullUrl)
                    }

                    override fun onAdFailed(otherAdOnScreen: Boolean) {
                        // Playback is prepared even when another ad is on screen, and then paused
                        // straight away so the other ad stays in front.
                        playVideoURL(matchVideo.videoFullUrl)
                        if (otherAdOnScreen) {
                            pausePlayer()
                        }
                    }
                })
    }

    override fun onFail() {
        showToast(this@VideoDetailActivity, resources.getString(R.string.error))
    }

    /**
     * Only the playback end is acted on: it finishes the activity. Errors are just logged.
     */
    private val eventListener = object : Player.DefaultEventListener() {
        override fun onPlayerError(error: ExoPlaybackException?) {
            super.onPlayerError(error)
            Logger.e(TAG, error?.message ?: "")
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Logger.d(StoryFragment::class.java.name, "onPlayerStateChanged: $playbackState")

            if (playbackState == Player.STATE_ENDED) {
                finish()
            }
        }
    }

    /**
     * VideoType.AVC uses a progressive extractor with the non-IDR keyframe and ignore-edit-lists
     * flags; every other value, null included, is treated as an HLS stream.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        when(videoType){
            VideoType.AVC -> {
                val dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory(Util.getUserAgent(this, "exoplayer-codelab"))
                return ExtractorMediaSource.Factory(dataSourceFactory)
                        .setExtractorsFactory(
                                DefaultExtractorsFactory()
                                        .setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES)
                                        .setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
                        )
                        .createMediaSource(uri)
            }
            else -> {
                return HlsMediaSource.Factory(DefaultHttpDataSourceFactory("exoplayer-codelab"))
                        .createMediaSource(uri)
            }
        }

    }

    /**
     * For a launch that Validate.stringsEqualOrEmpty matches to "push", a known matchId opens that
     * match's detail screen, and otherwise MainActivity is brought up when GollerCepteBaseApp
     * reports no live activity; every path finishes this screen first.
     */
    override fun onBackPressed() {
        if (Validate.stringsEqualOrEmpty(from, "push") && matchId != null) {
            finish()
            val intent = Intent(this, MatchDetailActivity::class.java)
            intent.putExtra("MatchId", matchId)
            intent.putExtra("from", from)
            intent.putExtra("active", "1")
            startActivity(intent)
        }else if(Validate.stringsEqualOrEmpty(from, "push") && !GollerCepteBaseApp.getInstance().isActivityAlive()){
            finish()
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            startActivity(intent)
        }else{
            finish()
        }
    }


    /**
     * The pre-roll goes in the player view; on failure resumeFlow starts content, and on load the
     * manager is kept, registered to this listener and initialised, and its LOADED event then
     * starts it.
     */
    private fun requestAds() {
        AdvertisementManager.getInstance()
                .showPreRollAd("ad.interactiveMediaAdVideos", this,
                        findViewById<PlayerView>(com.weltato.sysabexGollerCepte.R.id.playerView),
                        object : AdvertisementManager.PreRollAdListener {
                    override fun onAdFailed(adErrorEvent: AdErrorEvent) {
                        Logger.d(VideoDetailActivity::class.java.name, "onAdError: ${adErrorEvent.error?.message}")
                        resumeFlow()
                    }

                    override fun onAdLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent?) {
                        mAdsManager = adsManagerLoadedEvent?.adsManager?.also { adsManager ->
                            adsManager.addAdEventListener(this@VideoDetailActivity)
                            adsManager.init()
                        }
                    }
                })
    }

    /**
     * Content pause and resume requests map to pauseFlow and resumeFlow, and completion or skip
     * marks the ad done so startPlayer is no longer blocked.
     */
    override fun onAdEvent(adEvent: AdEvent?) {
        Logger.d(StoryFragment::class.java.name, "onAdEvent: ${adEvent?.type}")

        when (adEvent?.type) {
            AdEvent.AdEventType.LOADED -> {
                mAdsManager?.start()
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                mIsAdShowing = true
                mIsAdCompleted = false
                pauseFlow()
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                mIsAdShowing = false
                resumeFlow()
            }
            // After the last ad the manager is destroyed and cleared, so later resumeFlow calls
            // have no ad to resume.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                mIsAdCompleted = true
                destroyAdManager()
            }
            AdEvent.AdEventType.COMPLETED -> {
                mIsAdCompleted = true
                mIsAdShowing = false
            }
            AdEvent.AdEventType.SKIPPED -> {
                mIsAdCompleted = true
                mIsAdShowing = false
                resumeFlow()
            }
            else -> {
            }
        }
    }

    /**
     * The ad is resumed first, and content starts only once the pre-roll is done.
     */
    private fun resumeFlow() {
        mAdsManager?.resume()
        if (mIsAdCompleted) {
            startPlayer()
        }
    }

    private fun pauseFlow() {
        pausePlayer()
    }

    /**
     * Returns early when the player is missing or already playing, so repeated calls send only one
     * start event and queue only one timer runnable.
     */
    private fun startPlayer() {
        if (!mIsAdCompleted)
            return
        if ((exoPlayer?.playWhenReady != false)) {
            return
        }
        if (exoPlayer?.playWhenReady == false) exoPlayer?.playWhenReady = true

        sendVideoWatchEvent(false)
    }

    /**
     * The end event is sent before pausing and does nothing when no segment is being timed, so a
     * second pause reports nothing.
     */
    private fun pausePlayer() {
        sendVideoWatchEvent(true)
        if (exoPlayer?.playWhenReady == true) exoPlayer?.playWhenReady = false
    }

    /**
     * Drops the preload listener and destroys the current manager before a new pre-roll request.
     */
    private fun cancelAds() {
        AdvertisementManager.getInstance().removePreLoadListener()
        mAdsManager?.destroy()
    }

    private fun destroyAdManager() {
        mAdsManager?.destroy()
        mAdsManager = null
    }

    /**
     * A start event begins the seconds counter; an end event reports the counted seconds, for
     * example a 5-second segment sends duration 5 and sendVideoWatchDataRETA(videoID, 5), then
     * stops the counter so the next start begins again from 0.
     */
    private fun sendVideoWatchEvent(isReadEnd: Boolean) {
        val params = Bundle()
        params.putString("contentName", videoTitle)
        params.putString("sourceType", from)
        val firebaseType: FirebaseEventHelper.EventType
        if (isReadEnd) {
            if (readTime == null) {
                return
            } else {
                params.putInt("duration", readTime!!)
            }
            firebaseType = FirebaseEventHelper.EventType.VIDEO_COMPLETED
            if (isReadEnd) {
                viewModel.sendVideoWatchDataRETA(videoID, readTime)
            }
            stopTimer()
        } else {
            firebaseType = FirebaseEventHelper.EventType.VIDEO_START
            startUpdateTimer()
        }
        firebaseType.label = videoTitle
        sendEventWithExtraBundle(firebaseType, params, "GAEvent")
    }

    /**
     * Sets the counter to 0 only when no segment is being timed, so repeat calls from the runnable
     * keep the running count; each call queues one tick a second later.
     */
    private fun startUpdateTimer() {
        if (readTime == null) {
            isTimerCanceled = false
            readTime = 0
        }
        mLocalHandler.postDelayed(updateRemainingTimeRunnable, 1000)
    }

    /**
     * Clearing readTime and setting the cancel flag together stop a tick that is already running
     * from counting or queueing another one.
     */
    private fun stopTimer() {
        if (readTime == null) return
        isTimerCanceled = true
        readTime = null
        mLocalHandler.removeCallbacks(updateRemainingTimeRunnable)
    }

    val handler = Handler()
    /**
     * Each tick adds one second and queues the next through startUpdateTimer, so the count keeps
     * going until stopTimer.
     */
    val updateRemainingTimeRunnable = Runnable {
        if (readTime != null && !isTimerCanceled) {
            readTime = readTime!! + 1
            startUpdateTimer()
        }
    }

    override fun onFailCreate(isOK: Boolean) {}
    /**
     * The login result goes back to handleExtras, which checks the session again and then either
     * shows the prompt or loads the video.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 13: premium packages screen, 88: login screen
        when (requestCode) {
            PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES -> {
                if (resultCode == Activity.RESULT_OK) {
                    recreate()
                }
            }
            88 -> {
                handleExtras()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Extra keys shared by newIntent, which writes them, and handleExtras, which reads them.
     */
    companion object {
        const val FROM = "from"
        const val VIDEO_ID = "videoID"
        const val VIDEO_URL = "videoURL"
        const val VIDEO_TITLE = "videoTitle"
        const val MATCH_ID = "matchID"
        const val VIDEO_TYPE = "videoType"

        /**
         * Only the source is required; unset values are stored as null extras, and the VideoType
         * enum travels as a Serializable read back with getSerializable.
         */
        fun newIntent(
                context: Context?,
                videoURL: String? = null,
                videoID: String? = null,
                matchId: String? = null,
                videoTitle: String? = null,
                videoType: VideoType? = null,
                from: String?
        ): Intent {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra(VIDEO_URL, videoURL)
            intent.putExtra(VIDEO_ID, videoID)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra(VIDEO_TITLE, videoTitle)
            intent.putExtra(VIDEO_TYPE, videoType)
            intent.putExtra(FROM, from)
            return intent
        }
    }

    enum class VideoType{
        AVC,
        HLS
    }

}
