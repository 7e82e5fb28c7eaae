/*
 * Shows a question video through a view-owned ExoPlayer that is bound to this view as long as the
 * view is attached. playVideoURL prepares a media URI paused and reports the media's order through
 * a callback once loading first stops. startPlayer, stopPlayback, mute and volumeOn then act on
 * whichever player is current. While the view is detached there is no player, and those calls do
 * nothing.
 */
package com.sysabex.gollercepte.view.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.sysabex.gaming.library.api.model.ws.response.QuestionMedia
import com.sysabex.utils.buildMediaSource

/**
 * A PlayerView that owns its own SimpleExoPlayer, created in init and again on reattach, released
 * on detach, and shows it without controls.
 */
class QVideoView(context: Context, attributeSet: AttributeSet) :
        PlayerView(context, attributeSet) {

    /**
     * Null from onDetachedFromWindow until the next onAttachedToWindow; every access is null-safe
     * for that reason.
     */
    private var ecoPlayer: SimpleExoPlayer? = null

    /**
     * Lets the playVideoURL callback fire at most once per view instance; nothing in this class
     * sets it back to false.
     */
    var isCalled: Boolean = false

    /**
     * Video kaynağını setliyoruz.
     * ve prepare işlemini başlatıyoruz.
     * @param call Video hazır olduğunda dönen çağrı.
     */
    fun playVideoURL(media: QuestionMedia, call: ((Int) -> Unit)?) {
        // The prepare arguments mean the position is reset but player state is kept.
        Uri.parse(media.media)?.let { uri ->

            ecoPlayer?.prepare(uri.buildMediaSource(context), true, false)
            ecoPlayer?.playWhenReady = false
            ecoPlayer?.addListener(object : Player.DefaultEventListener() {

                override fun onLoadingChanged(isLoading: Boolean) {
                    super.onLoadingChanged(isLoading)

                    // Fires on the first change to not-loading, meaning buffering has paused or
                    // finished; a media without an order is reported as -9.
                    if (!isLoading && call != null && !isCalled) {
                        call.invoke(media.order ?: -9)
                        isCalled = true
                    }
                }
            })
        }
    }

    /**
     * Video oynatımını başlatıyoruz.
     */
    fun startPlayer() {
        ecoPlayer?.playWhenReady = true
    }

    /**
     * Video oynatmayı tamamen bitiriyoruz.
     */
    fun stopPlayback() {

        if (ecoPlayer != null) {
            ecoPlayer?.playWhenReady = true
        }

        if (ecoPlayer != null) {
            ecoPlayer?.stop()
        }
    }


    fun mute() {
        ecoPlayer?.volume = 0f
    }

    fun volumeOn() {
        ecoPlayer?.volume = 1f
    }

    /**
     * Builds a player only if a detach released the previous one; the first attach keeps the
     * player made in init.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (ecoPlayer == null) {
            ecoPlayer = createPlayer()
            player = ecoPlayer
        }
    }

    /**
     * The view is unbound from the player before release, so it never holds a released instance.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player = null
        ecoPlayer?.release()
        ecoPlayer = null
    }

    init {
        ecoPlayer = createPlayer()
        // Width stays fixed and height follows the video's aspect ratio.
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        controllerAutoShow = false
        useController = false
        player = ecoPlayer
    }

    private fun createPlayer(): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector()
        val renderFactory = DefaultRenderersFactory(context)
        // Buffer limits: 5000 ms minimum, 8000 ms maximum, 2500 ms buffered before playback starts
        // and 5000 ms after a rebuffer.
        val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(5000,
                        8000,
                        2500,
                        5000)
                .createDefaultLoadControl()

        return ExoPlayerFactory.newSimpleInstance(context, renderFactory, trackSelector, loadControl)
                .apply {
                    playWhenReady = false
                    // Loops the single item, so playback never ends on its own.
                    repeatMode = Player.REPEAT_MODE_ONE
                }
    }
}
