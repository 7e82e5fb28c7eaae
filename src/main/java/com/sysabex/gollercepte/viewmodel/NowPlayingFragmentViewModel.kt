/*
 * Turns media-session callbacks into LiveData for a now-playing screen, and times how long each
 * news item is listened to. Both session observers feed updateState, which starts or stops a
 * one-second read timer and posts a NowPlayingMetadata snapshot. A main-looper loop polls
 * playbackState every 500 ms to post the current position. The observers, the position loop and
 * the timer all run until onCleared.
 */
package com.sysabex.gollercepte.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.audioplayermedia.EMPTY_PLAYBACK_STATE
import com.sysabex.audioplayermedia.MediaSessionConnection
import com.sysabex.audioplayermedia.NOTHING_PLAYING
import com.sysabex.audioplayermedia.android_uamp_helpers.exts.toUri
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.sendEventWithExtraBundle

class NowPlayingFragmentViewModel(
    app: Application,
    private val mediaSessionConnection: MediaSessionConnection
) : AndroidViewModel(app) {

    /**
     * Derived in updateState and carried into each posted metadata snapshot.
     */
    private var isPlaying = false
    var nowPlayingMediaId: String? = null

    // Seconds the current news item has been listened to; null while no timer is running
    private var readTime: Int? = null

    /**
     * The latest session state, kept so that a metadata-only change can be combined with it.
     */
    private var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE
    val mediaMetadata = MutableLiveData<NowPlayingMetadata>()
    val mediaPosition = MutableLiveData<Long>().apply {
        postValue(0L)
    }

    private var updatePosition = true
    private val handler = Handler(Looper.getMainLooper())

    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        // A null state is treated as EMPTY_PLAYBACK_STATE, so updateState never receives null.
        playbackState = it ?: EMPTY_PLAYBACK_STATE
        val metadata = mediaSessionConnection.nowPlaying.value ?: NOTHING_PLAYING
        updateState(playbackState, metadata)

        "$it"
    }

    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        updateState(playbackState, it)
    }

    init {
        // observeForever has no lifecycle owner, so these observers stay registered until
        // onCleared removes them.
        mediaSessionConnection.playbackStateCompat.observeForever(playbackStateObserver)
        mediaSessionConnection.nowPlaying.observeForever(mediaMetadataObserver)

        checkPlaybackPosition()
    }

    /**
     * Each run reposts itself, forming a loop that ticks every POSITION_UPDATE_INTERVAL_MILLIS.
     */
    private fun checkPlaybackPosition(): Boolean = handler.postDelayed({
        // While playing, the position is extrapolated from the last reported one: position 10000,
        // 1500 ms since lastPositionUpdateTime and speed 1.0 give 11500.
        val currPosition = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            (playbackState.position + (SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime)
                    * playbackState.playbackSpeed).toLong()
        } else {
            playbackState.position
        }

        // Posts only on change, so a paused item does not re-emit the same position every tick.
        if (mediaPosition.value != currPosition)
            mediaPosition.postValue(currPosition)

        // Run this function again if the user hasn't cancelled
        if (updatePosition)
            checkPlaybackPosition()
    }, POSITION_UPDATE_INTERVAL_MILLIS)

    /**
     * Handler() with no looper binds to the looper of the thread that constructs this ViewModel.
     */
    private var mLocalHandler: Handler? = Handler()
    private var isTimerCanceled = true
    /**
     * Each tick adds one second and schedules the next; after stopTimer, readTime is null and
     * isTimerCanceled is true, so the chain ends.
     */
    private val updateRemainingTimeRunnable: () -> Unit = {
        if (readTime != null && !isTimerCanceled) {
            readTime = readTime!! + 1
            startUpdateTimer()
        }
    }

    // One instance, so the pending tick can be removed again
    private val updateRemainingTimeCallback = Runnable { updateRemainingTimeRunnable() }

    /**
     * On start, the timer begins at 0 and a NEWS_LISTEN_START event is sent. On end, the elapsed
     * seconds go into "duration", the timer stops, and NEWS_LISTEN_COMPLETED is sent. An end with
     * no running timer sends nothing.
     */
    private fun sendNewsReadEvent(isReadEnd: Boolean, newsTitle: String) {
        val bundle = Bundle()
        bundle.putString("contentName", newsTitle)
        if (isReadEnd) {
            readTime?.let {
                bundle.putInt("duration", readTime!!)

            } ?: return
            stopTimer()
        } else {
            startUpdateTimer()
        }

        // The event type is chosen from the timer state the branch above left behind: still set
        // after a start, null after an end.
        val eventType = if (readTime != null) {
            FirebaseEventHelper.EventType.NEWS_LISTEN_START.apply { label = newsTitle }
        } else {
            FirebaseEventHelper.EventType.NEWS_LISTEN_COMPLETED.apply { label = newsTitle }
        }

        getApplication<Application>().sendEventWithExtraBundle(eventType, bundle)
    }

    /**
     * Only the first call resets the count to 0; later calls from the tick only schedule the next
     * second.
     */
    private fun startUpdateTimer() {
        if (readTime == null) {
            isTimerCanceled = false
            readTime = 0
        }
        mLocalHandler?.postDelayed(updateRemainingTimeCallback, 1000)
    }

    private fun stopTimer() {
        readTime?.let {
        } ?: return
        isTimerCanceled = true
        readTime = null

        mLocalHandler?.removeCallbacks(updateRemainingTimeCallback)
    }

    private fun updateState(
        playbackState: PlaybackStateCompat,
        mediaMetadata: MediaMetadataCompat
    ) {
        // Requiring isTimerCanceled keeps repeated STATE_PLAYING updates from restarting the timer
        // or sending a second start event.
        if (playbackState.state == PlaybackStateCompat.STATE_PLAYING && isTimerCanceled) {
            mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)?.let { title ->
                sendNewsReadEvent(false, title)
            }

        } else if (playbackState.state == PlaybackStateCompat.STATE_PAUSED
            || (playbackState.state == PlaybackStateCompat.STATE_STOPPED
                    || playbackState.state == PlaybackStateCompat.STATE_NONE)
            && !isTimerCanceled
        ) {
            mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)?.let { title ->
                sendNewsReadEvent(true, title)
            }

        }

        // Metadata with a zero duration is never posted to the UI.
        if (mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L) {
            " : ${playbackState.state},  $isPlaying"
            // Stays true when already playing and not paused, or becomes true on STATE_PLAYING;
            // STOPPED always forces false.
            val newPlayingState = (isPlaying &&
                playbackState.state != PlaybackStateCompat.STATE_PAUSED ||
                playbackState.state == PlaybackStateCompat.STATE_PLAYING
            ) && playbackState.state != PlaybackStateCompat.STATE_STOPPED

            if (isPlaying != newPlayingState) {
                isPlaying = newPlayingState
            }

            // Assumes the metadata carries a media id; a missing one throws here.
            nowPlayingMediaId = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
            val id: String = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            val albumArtUri = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri()
            val title = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim()
            val subtitle = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.trim()
            val duration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            val metadata = NowPlayingMetadata(id, albumArtUri, title, subtitle, duration, isPlaying)
            this.mediaMetadata.postValue(metadata)
        }

    }

    /**
     * [onCleared] is called when this [ViewModel] is no longer used and will be destroyed.
     *
     * In this case it removes all the listeners registered to the [MediaSessionConnection].
     */
    override fun onCleared() {
        super.onCleared()

        // Remove the listeners registered on the MediaSessionConnection.
        mediaSessionConnection.playbackStateCompat.removeObserver(playbackStateObserver)
        mediaSessionConnection.nowPlaying.removeObserver(mediaMetadataObserver)

        // Stop the position updates.
        updatePosition = false

        // Stop the read timer.
        stopTimer()
    }

    data class NowPlayingMetadata(
        val id: String,
        val albumArtUri: Uri,
        val title: String?,
        val subtitle: String?,
        val durationInMs: Long,
        val isPLaying: Boolean
    )

    /**
     * Helper class for creating a [NowPlayingFragmentViewModel].
     */
    class Factory(
        private val app: Application,
        private val mediaSessionConnection: MediaSessionConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored; every request gets a new NowPlayingFragmentViewModel.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>) =
            NowPlayingFragmentViewModel(app, mediaSessionConnection) as T
    }
}
