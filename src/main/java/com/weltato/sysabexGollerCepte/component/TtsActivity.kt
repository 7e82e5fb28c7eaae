/*
 * Abstract base activity that puts a floating audio player overlay over its subclasses' screens
 * and connects it to a media session. After views are found, initPlayer connects to the audio
 * service, gets a view model bound to that connection, and observes its metadata and position to
 * update the overlay. It then adds the overlay over the content view and sends the overlay's
 * button clicks to the session's transport controls. The metadata observer keeps a playing flag
 * that the play button reads to choose between play and pause. Offset updates and back presses
 * also go through the overlay.
 */
package com.weltato.sysabexGollerCepte.component

import android.app.Application
import android.content.ComponentName
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.R
import com.sysabex.audioplayermedia.AudioService
import com.sysabex.audioplayermedia.MediaSessionConnection
import com.sysabex.audioplayerview.AudioOverlayView
import com.sysabex.gollercepte.view.activities.NewsDetailActivity
import com.sysabex.gollercepte.view.adapters.NewsDetailRVAdapter
import com.sysabex.gollercepte.viewmodel.NowPlayingFragmentViewModel
import kotlin.math.roundToInt

abstract class TtsActivity  : BaseActivity() {

    var audioOverlayView: AudioOverlayView? = null
    var mediaSessionConnection: MediaSessionConnection? = null
    var bottomOffset = 0
    var nowPlayingFragmentViewModel: NowPlayingFragmentViewModel? = null
    /**
     * Written only by the metadata observer. The play button reads it to decide whether to send
     * play or pause.
     */
    private var isPlaying = false
    override fun onFindViews() {
        super.onFindViews()

        initPlayer()
    }

    private fun initPlayer() {
        mediaSessionConnection = MediaSessionConnection
            .getInstance(
                applicationContext,
                ComponentName(applicationContext, AudioService::class.java)
            )

        // The factory is given the connection created just above, so the connection must be set
        // before this point; the !! throws if it is null.
        nowPlayingFragmentViewModel =
            ViewModelProvider(
                this,
                NowPlayingFragmentViewModel.Factory(
                    applicationContext as Application,
                    mediaSessionConnection!!
                )
            ).get(
                NowPlayingFragmentViewModel::class.java
            )
        nowPlayingFragmentViewModel!!.run {
            // Observers are registered before the overlay exists and use safe calls, so any update
            // delivered while audioOverlayView is null is skipped.
            this.mediaMetadata.observe(this@TtsActivity, Observer {
                isPlaying = it.isPLaying
                audioOverlayView?.apply {
                    audioPlaying(it.isPLaying)
                    setCoverUri(it.albumArtUri)
                    setDuration(it.durationInMs)
                    setCurrentTitle(it.title)
                }
            })

            nowPlayingFragmentViewModel!!.mediaPosition.observe(
                this@TtsActivity,
                Observer {
                    audioOverlayView?.setCurrentTimeStamp(it)
                })
        }

        // Uses the bottomOffset stored at this moment. The last argument is true when the view
        // model has no playing media id.
        audioOverlayView = AudioOverlayView(
            this,
            bottomOffset,
            nowPlayingFragmentViewModel?.nowPlayingMediaId == null
        )

        // Added to the activity's root content view, so it is drawn above the subclass layout.
        findViewById<ViewGroup>(android.R.id.content).addView(audioOverlayView)
        audioOverlayView!!.setAudioOverlayClickListener(object : AudioOverlayView.AudioOverlayViewClickListener {
            override fun onPlayClicked() {
                if (!isPlaying)
                    mediaSessionConnection?.transportControls?.play()
                else
                    mediaSessionConnection?.transportControls?.pause()
            }

            override fun onRewindClicked() {
                mediaSessionConnection?.transportControls?.rewind()
            }

            override fun onFastForwardClicked() {
                mediaSessionConnection?.transportControls?.fastForward()
            }

            override fun onSeekToPosition(posMs: Long) {
                mediaSessionConnection?.transportControls?.seekTo(posMs)
            }

            override fun onStopClicked() {
                mediaSessionConnection?.transportControls?.stop()
            }

            // On a news detail screen that lists the playing item, it scrolls that item to the top
            // and returns. In every other case it opens a new detail screen for the playing id.
            override fun onGotoSourceClicked() {
                audioOverlayView?.showPlayer(false)

                if (this@TtsActivity is NewsDetailActivity &&
                    nowPlayingFragmentViewModel?.nowPlayingMediaId != null
                ) {
                    val newsDetailRV =
                        findViewById<RecyclerView>(R.id.rvNewsDetail).adapter as NewsDetailRVAdapter

                    val adapterPosition =
                        newsDetailRV.findItemPosition(
                            nowPlayingFragmentViewModel?.nowPlayingMediaId!!,
                        )

                    // findItemPosition returns -1 when the item is not found, which falls through
                    // to starting a new activity.
                    if (adapterPosition != -1) {
                        (findViewById<RecyclerView>(
                                R.id.rvNewsDetail
                        ).layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(
                                adapterPosition,
                                0
                        )
                        return
                    }
                }

                // Requires a playing media id; the !! throws when nowPlayingMediaId is null.
                val intent =
                        NewsDetailActivity.newIntent(
                            this@TtsActivity, nowPlayingFragmentViewModel?.nowPlayingMediaId!!,
                            "TtsPlayer", "TtsPlayer", NewsDetailActivity.IntentType.Internal
                        )
                    startActivity(intent)
            }
        })
    }

    /**
     * Only MainActivity adds the bottom navigation height. For example, an offset of 20 with a
     * height of 56.4 px becomes 20 + 56 = 76. The value is stored so that an overlay created later
     * by initPlayer starts with it.
     */
    fun updateMiniPlayerOffset(offset: Int) {
        var finalOffset = offset
        if (this is MainActivity) {
            val resources = resources
            val bottomNavigationHeight = resources.getDimension(R.dimen.bottom_navigation_height)

            finalOffset = offset + bottomNavigationHeight.roundToInt()

        }
        bottomOffset = finalOffset
        audioOverlayView?.setBottomOffset(bottomOffset)
    }

    override fun onResume() {
        super.onResume()
        // When the overlay's shared global state equals 3, resume leaves the overlay alone.
        if (AudioOverlayView.globalViewState == 3)
            return

        // Builds the overlay if none exists yet; otherwise the existing overlay readjusts itself.
        if (audioOverlayView == null)
            initPlayer()
        else
            audioOverlayView?.adjustViewIfNeeded()
    }

    override fun onBackPressed() {
        // Back navigates only when there is no overlay or it is collapsed. Otherwise it calls
        // showPlayer(false) and stays on the screen.
        if (audioOverlayView == null || audioOverlayView?.isCollapsed!!){
            super.onBackPressed()
        } else
            audioOverlayView?.showPlayer(false)
    }

    /**
     * Follows the same rule as onBackPressed for screens with custom back handling; the callback
     * runs in place of super.onBackPressed.
     */
    open fun onTtsBackPressed(callback:() -> Unit) {
        if (audioOverlayView == null || audioOverlayView?.isCollapsed!!)
            callback()
        else
            audioOverlayView?.showPlayer(false)
    }
}
