/*
 * Runs one MediaPlayer behind a single MediaSessionCompat: the session callback routes each
 * transport command to prepare, start, pause, stop or seekTo, and those helpers drive the player.
 * Every state change goes through publish, which keeps lastState equal to what the session shows,
 * so skips can count from it. prepare releases the previous player before building the next one.
 * isPrepared keeps start, pause and seek inert until the prepared listener fires. Audio focus is
 * requested on each start and given up on stop, completion, error and destroy.
 */
package com.sysabex.audioplayermedia

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.sysabex.audioplayermedia.android_uamp_helpers.AudioHelper
import com.sysabex.audioplayermedia.android_uamp_helpers.exts.currentPlayBackPosition

/**
 * Plays the spoken version of a news item. The app sends the item's speech audio URL with
 * playFromUri and the MEDIA_* bundle from createMediaBundle; the session then publishes the
 * metadata (id, title, artist, art URI, and the duration once the audio is prepared) and the
 * playback state that MediaSessionConnection mirrors.
 */
class AudioService : MediaBrowserServiceCompat() {

    private lateinit var mediaSession: MediaSessionCompat
    private var player: MediaPlayer? = null

    /**
     * The item last sent with playFromUri; it is kept after stop or an error so that play can
     * prepare it again.
     */
    private var currentUri: Uri? = null
    private var currentExtras: Bundle? = null
    /**
     * True only between the prepared callback and the next releasePlayer.
     */
    private var isPrepared = false
    // Set while preparing when playback should start as soon as the audio is ready.
    private var playWhenReady = false
    // The state last given to the session; rewind and fast forward count from its position, which
    // also covers a seek that the player has not finished yet.
    private var lastState: PlaybackStateCompat = stateOf(PlaybackStateCompat.STATE_NONE, 0)

    // Losing focus pauses; a transient loss only pauses too, and the user resumes with play.
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // pause also clears playWhenReady, so a loss while buffering keeps the item from
            // starting once it is prepared.
            pause()
        }
    }

    override fun onCreate() {
        super.onCreate()

        mediaSession = MediaSessionCompat(this, TAG).apply {
            setCallback(SessionCallback())
            setPlaybackState(lastState)
            isActive = true
        }
        sessionToken = mediaSession.sessionToken
    }

    override fun onDestroy() {
        releasePlayer()
        AudioHelper.abandonAudioFocus(this, focusChangeListener)
        mediaSession.run {
            isActive = false
            release()
        }
        super.onDestroy()
    }

    // Any client of this app may browse; there is no catalog, items are played from their URI.
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(BROWSABLE_ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {

        override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
            // A null URI is ignored and the current item stays loaded.
            uri ?: return
            currentUri = uri
            currentExtras = extras
            prepare(uri, startWhenReady = true)
        }

        override fun onPlay() {
            val uri = currentUri ?: return
            // After stop or an error the player is gone, so the item is prepared again from
            // currentUri and starts once ready.
            if (isPrepared) start() else prepare(uri, startWhenReady = true)
        }

        override fun onPause() {
            pause()
        }

        override fun onStop() {
            stop()
        }

        override fun onSeekTo(pos: Long) {
            seekTo(pos)
        }

        override fun onRewind() {
            // If the published position is 4 000 ms, the target is -6 000, which seekTo clamps to
            // 0.
            seekTo(currentPosition() - SKIP_MS)
        }

        override fun onFastForward() {
            // With 25 000 ms published and a 30 000 ms item, the target of 35 000 is clamped to 30
            // 000.
            seekTo(currentPosition() + SKIP_MS)
        }
    }

    private fun prepare(uri: Uri, startWhenReady: Boolean) {
        // Releasing first clears the old player's listeners, so its callbacks cannot touch the new
        // item's state.
        releasePlayer()
        playWhenReady = startWhenReady
        // The new item's metadata goes out at once, so clients can show it while it buffers.
        mediaSession.setMetadata(metadataOf(0))
        publish(stateOf(PlaybackStateCompat.STATE_BUFFERING, 0))

        val mp = MediaPlayer()
        // Stored before setup so that the catch block's releasePlayer frees this player too.
        player = mp
        try {
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            mp.setOnPreparedListener {
                isPrepared = true
                mediaSession.setMetadata(metadataOf(it.duration.toLong()))
                // playWhenReady is read only when preparing ends, so a pause during buffering
                // leaves the item paused at 0.
                if (playWhenReady) start()
                else publish(stateOf(PlaybackStateCompat.STATE_PAUSED, 0))
            }
            mp.setOnCompletionListener {
                // The item ends: back to the start, and a later play starts it again.
                it.seekTo(0)
                // The player is kept and isPrepared stays true, so a later play calls start
                // directly.
                publish(stateOf(PlaybackStateCompat.STATE_STOPPED, 0))
                AudioHelper.abandonAudioFocus(this, focusChangeListener)
            }
            mp.setOnErrorListener { _, what, extra ->
                onPlaybackError("MediaPlayer error $what/$extra")
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            mp.setDataSource(this, uri)
            // prepareAsync returns at once; the outcome arrives through the listeners above.
            mp.prepareAsync()
        } catch (e: Exception) {
            // setDataSource can throw; an exception without a message falls back to its toString.
            onPlaybackError(e.message ?: e.toString())
        }
    }

    private fun start() {
        val mp = player ?: return
        if (!isPrepared) return
        // If focus is refused nothing is published, so the session keeps whatever state it last
        // showed.
        if (AudioHelper.requestAudioFocus(this, focusChangeListener) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return
        }
        mediaSession.isActive = true
        mp.start()
        publish(stateOf(PlaybackStateCompat.STATE_PLAYING, mp.currentPosition.toLong()))
    }

    private fun pause() {
        // Cleared before the early returns, so pausing during buffering also cancels the pending
        // start.
        playWhenReady = false
        val mp = player ?: return
        if (!isPrepared) return
        if (mp.isPlaying) mp.pause()
        publish(stateOf(PlaybackStateCompat.STATE_PAUSED, mp.currentPosition.toLong()))
    }

    private fun stop() {
        // Unlike completion, stop drops the player, so the next play prepares the item again.
        releasePlayer()
        AudioHelper.abandonAudioFocus(this, focusChangeListener)
        publish(stateOf(PlaybackStateCompat.STATE_STOPPED, 0))
    }

    private fun seekTo(position: Long) {
        val mp = player ?: return
        if (!isPrepared) return
        // getDuration can be -1 when the length is unknown; coerceAtLeast then makes the range
        // 0..0, so the target is 0.
        val target = position.coerceIn(0L, mp.duration.toLong().coerceAtLeast(0L))
        mp.seekTo(target.toInt())
        val state = if (mp.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        publish(stateOf(state, target))
    }

    private fun currentPosition(): Long = lastState.currentPlayBackPosition

    private fun publish(state: PlaybackStateCompat) {
        lastState = state
        mediaSession.setPlaybackState(state)
    }

    private fun onPlaybackError(message: String) {
        // The player is released, so isPrepared is false and a later play prepares the item
        // afresh.
        releasePlayer()
        AudioHelper.abandonAudioFocus(this, focusChangeListener)
        publish(
            PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(PlaybackStateCompat.STATE_ERROR, 0, 0f)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, message)
                .build()
        )
    }

    private fun releasePlayer() {
        isPrepared = false
        player?.run {
            setOnPreparedListener(null)
            setOnCompletionListener(null)
            setOnErrorListener(null)
            release()
        }
        player = null
    }

    private fun stateOf(state: Int, position: Long): PlaybackStateCompat =
        PlaybackStateCompat.Builder()
            .setActions(ACTIONS)
            .setState(state, position, if (state == PlaybackStateCompat.STATE_PLAYING) 1f else 0f)
            .build()

    // The MEDIA_* fields of the current item; the duration is 0 until the audio is prepared.
    private fun metadataOf(duration: Long): MediaMetadataCompat {
        val extras = currentExtras
        // Without a MEDIA_ID in the bundle, the URI string serves as the id.
        val id = extras?.getString(MEDIA_ID) ?: currentUri.toString()
        val title = extras?.getString(MEDIA_TITLE)
        val artist = extras?.getString(MEDIA_ARTIST)
        val artUri = extras?.getString(MEDIA_ART_URI)
        // Title, artist and art URI each fill both their plain and their display keys; missing
        // ones stay null.
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, currentUri.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, artUri)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, artUri)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .build()
    }

    companion object {
        private const val TAG = "AudioService"
        private const val BROWSABLE_ROOT = "/"
        private const val SKIP_MS = 10_000L
        private const val ACTIONS = PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_REWIND or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI
    }
}
