/*
 * Plays one YouTube video with the YouTube player library. onCreate builds the layout, shows an
 * interstitial ad and initializes the player with the app's API key and the intent's video id. On
 * success the video is cued and a watch event is logged; on failure the video is handed to another
 * app through a web link and the activity closes. The event's title and source come from companion
 * fields written by createWithId, so they reflect the most recent intent built that way.
 */
package com.sysabex.gollercepte.view.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.services.video.YoutubeVideoItem
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.sendEventWithExtraBundle
import com.sysabex.utils.showToast

class YoutubeActivity : YouTubeBaseActivity() {
    /**
     * Set only once the player initializes; onBackPressed uses it to leave fullscreen.
     */
    var currentPlayer: YouTubePlayer? = null
    /**
     * Updated from the player's fullscreen listener; onBackPressed reads it to choose between
     * leaving fullscreen and closing.
     */
    var isFullScreen = false

    /**
     * Also runs when an OK result for request code 88 arrives, which sets the content view and
     * shows the ad again.
     */
    private fun initializeGameIfOk() {
        this.setContentView(R.layout.activity_youtube)
        AdvertisementManager.getInstance().showInterstitialAd("ad.interstitialYoutubeVideo", this, null)
        intent?.extras?.also {
            // Without a video id extra, the layout and ad still appear but the player is never
            // initialized.
            it.getString(VIDEO_KEY)?.also {videoId->
                findViewById<YouTubePlayerView>(com.weltato.sysabexGollerCepte.R.id.player).initialize(
                    getString(com.sysabex.resourcemodule.R.string.youtube_api_key),
                    object : YouTubePlayer.OnInitializedListener {
                        override fun onInitializationSuccess(
                            provider: YouTubePlayer.Provider?,
                            player: YouTubePlayer?,
                            restored: Boolean
                        ) {
                            currentPlayer = player
                            sendVideoWatchEvent(true)
                            player?.apply {
                                // cueVideo loads the video without starting playback, so playing
                                // is left to the user.
                                cueVideo(videoId)
                                // Changes reported after a restored initialization are ignored, so
                                // isFullScreen keeps its earlier value.
                                setOnFullscreenListener { isFullscreen ->
                                    if (!restored) this@YoutubeActivity.isFullScreen = isFullscreen
                                }
                            }
                        }

                        override fun onInitializationFailure(
                            provider: YouTubePlayer.Provider?,
                            error: YouTubeInitializationResult?
                        ) {
                            // finish runs in the finally block, so the activity closes whether the
                            // link opens or no app can handle it.
                            try {
                                this@YoutubeActivity.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://youtu.be/$videoId")
                                    )
                                )
                            } catch (e: ActivityNotFoundException) {
                                showToast("Cihazınızda video bağlantısını işleyecek uygulama bulunamadı!")
                            } finally {
                                this@YoutubeActivity.finish()
                            }
                        }
                    })
            }
        }
    }

    override fun onBackPressed() {
        if (isFullScreen)
            currentPlayer?.setFullscreen(false)
        else super.onBackPressed()

    }

    private fun sendVideoWatchEvent(isReadEnd: Boolean) {
        val event = FirebaseEventHelper.EventType.VIDEO_START
        // For example, after createWithId with a video titled Goal, both the label and contentName
        // are Youtube-Goal.
        event.label = "${videoTitle}"
        val extra = Bundle()
        extra.putString("contentName", videoTitle)
        extra.putString("sourceType", from)

        sendEventWithExtraBundle(event, extra, "GAEvent")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result for 88 goes through onBackPressed, which leaves fullscreen instead of
        // closing if the player is fullscreen.
        if (requestCode == 88) {
            if (resultCode == Activity.RESULT_OK) {
                initializeGameIfOk()
            } else {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeGameIfOk()
    }

    companion object {
        const val VIDEO_KEY = "videoID"

        /**
         * Static and shared by every instance: written when an intent is built, and read when a
         * player starts.
         */
        var videoTitle = ""
        var from = ""

        fun createWithId(context: Context, video: YoutubeVideoItem,mFrom:String): Intent =
            Intent(context, YoutubeActivity::class.java).also {
                it.putExtra(VIDEO_KEY,video.videoId)
                videoTitle="Youtube-${video.videoTitle}"
                from = mFrom
            }
    }
}
