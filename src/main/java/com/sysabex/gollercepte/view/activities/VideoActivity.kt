/*
 * Lists videos in a TTS-capable activity and turns a chosen video id into a playback screen. The
 * id goes through VideoViewModel.getVideoPlayUrl, with this activity as the VideoDataSource
 * callback. That callback then opens VideoDetailActivity, shows a failure toast or shows a
 * subscription dialog. The view model is created in onStart, so every lookup, including the one
 * started from the launching intent, needs onStart to have run. Fragments report detachment
 * through FragmentCommunicator, which restores the toolbar title.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.interfaces.FragmentCommunicator
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.VideoDataSource
import com.sysabex.gollercepte.viewmodel.VideoViewModel
import com.sysabex.utils.showSubscriptionDialog
import com.sysabex.utils.showToast

open class VideoActivity : TtsActivity(), VideoDataSource.VideoCallback, FragmentCommunicator {

    /**
     * Assigned in onStart rather than onCreate; calling getVideoStory before the first onStart
     * throws, because this lateinit is still unset.
     */
    lateinit var mModel: VideoViewModel
    /**
     * Keeps the last subscription dialog so that repeated denials reuse a visible one instead of
     * stacking copies.
     */
    var subsDialog: AlertDialog? = null

    companion object {
        /**
         * Stores the id under VIDEO_ID, the same key that onStart reads and then removes.
         */
        fun createIntentWithVideoId(context: Context, videoId: String): Intent {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(VIDEO_ID, videoId)
            return intent
        }
    }

    /**
     * Puts the generic videos title back when a fragment that may have changed it goes away.
     */
    override fun fragmentDetached(fragment: Fragment) {
        findViewById<TextView>(R.id.tvVideoTitle)?.text =
            this.resources.getString(com.sysabex.resourcemodule.R.string.videos)
    }

    fun getVideoStory(videoId: String) {
        mModel.getVideoPlayUrl(videoId, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_video)
        findViewById<TextView>(R.id.tvVideoTitle)?.text =
            this.resources.getString(com.sysabex.resourcemodule.R.string.videos)
    }

    override fun onFail() {
        showToast("Bir şeyler ters gitti. Lütfen daha sonra tekrar deneyin.")
    }

    override fun onPermissionDenied() {
        // If the stored dialog is showing, takeIf yields it and nothing else happens; if it is
        // null or dismissed, a new dialog is shown and remembered.
        subsDialog?.takeIf { it.isShowing }
            ?: showSubscriptionDialog().also { subsDialog = it }
    }

    override fun onStart() {
        super.onStart()
        mModel = ViewModelProvider(this, ViewModelFactory.getInstance()).get(VideoViewModel::class.java)

        // consume the id so the video is not opened again on the next start
        intent?.extras?.getString("videoId")?.also { videoId ->
            intent.removeExtra("videoId")
            // Runs only after mModel is assigned a few lines above, which getVideoStory needs.
            getVideoStory(videoId)
        }
        findViewById<ImageView>(R.id.back_icon)
            .setOnClickListener { onBackPressed() }
    }

    override fun onVideoDataLoaded(matchVideo: MatchVideo) {
        // Reached through the data source callback once a play URL is found; the detail screen is
        // tagged as opened from Videolar.
        startActivity(
            VideoDetailActivity.newIntent(
                this,
                matchVideo.videoFullUrl,
                matchVideo.videoId,
                matchVideo.matchId,
                matchVideo.videoTitle,
                from = "Videolar"
            )
        )
    }

    override fun onFailCreate(isOK: Boolean) {}

    override fun onFindViews() {}
}
