package com.sysabex.audioplayermedia

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

/**
 * Connects to the [AudioService] through a [MediaBrowserCompat] and mirrors its media session:
 * [playbackStateCompat] and [nowPlaying] follow the session, and [transportControls] drives it.
 * [transportControls] is set once the browser has connected; reading it before that throws.
 */
class MediaSessionConnection(context: Context, serviceComponent: ComponentName) {

    // Set at once (not posted), so a read right after getInstance already sees the empty values.
    val playbackStateCompat = MutableLiveData<PlaybackStateCompat>(EMPTY_PLAYBACK_STATE)
    val nowPlaying = MutableLiveData<MediaMetadataCompat>(NOTHING_PLAYING)

    /**
     * Assigned only in onConnected. A failed or pending connection leaves it unset.
     */
    lateinit var transportControls: MediaControllerCompat.TransportControls

    private lateinit var mediaController: MediaControllerCompat

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    /**
     * Built after the callback it is given, and it connects as soon as this object is created.
     */
    private val mediaBrowser = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback, null
    ).apply { connect() }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                // The callback is registered before the current values are read, so a change
                // between the two is still delivered.
                registerCallback(MediaControllerCallback())
            }
            transportControls = mediaController.transportControls

            // The session may already be playing (e.g. after a reconnect), so take its current values.
            mediaController.playbackState?.let { playbackStateCompat.postValue(it) }
            mediaController.metadata?.let { nowPlaying.postValue(it) }
        }

        override fun onConnectionSuspended() {
            playbackStateCompat.postValue(EMPTY_PLAYBACK_STATE)
            nowPlaying.postValue(NOTHING_PLAYING)
        }

        override fun onConnectionFailed() {
            playbackStateCompat.postValue(EMPTY_PLAYBACK_STATE)
            nowPlaying.postValue(NOTHING_PLAYING)
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state falls back to the placeholder, so observers never receive null.
            playbackStateCompat.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Metadata without a media id means nothing is loaded.
            nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) NOTHING_PLAYING
                else metadata
            )
        }

        override fun onSessionDestroyed() {
            // A destroyed session is handled like a suspended connection, and both values return
            // to the placeholders.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        // One connection for the whole app, so every screen sees the same session.
        @Volatile
        private var instance: MediaSessionConnection? = null

        /**
         * Only the first call's context and component are used. Later calls get the existing
         * instance whatever they pass.
         */
        fun getInstance(context: Context, serviceComponent: ComponentName) =
            instance ?: synchronized(this) {
                instance ?: MediaSessionConnection(context, serviceComponent)
                    .also { instance = it }
            }
    }
}

/**
 * STATE_NONE with no actions. Observers see this before connecting and after the session is lost.
 */
@Suppress("PropertyName")
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

@Suppress("PropertyName")
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
