package com.sysabex.audioplayermedia.android_uamp_helpers.exts

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Position extrapolated from the last reported update, so callers see a moving value without the
 * session pushing a new state every tick.
 */
val PlaybackStateCompat.currentPlayBackPosition: Long
    get() = if (this.state == PlaybackStateCompat.STATE_PLAYING) {
        // Elapsed time since the state was recorded; e.g. position 10000 at speed 1.0 and 2500 ms
        // later gives 12500.
        val timeDelta = SystemClock.elapsedRealtime() - this.lastPositionUpdateTime
        (this.position + timeDelta * this.playbackSpeed).toLong()
    } else {
        // When not playing the stored position is returned unchanged, since time passing does not
        // advance it.
        this.position
    }

/**
 * Buffering counts as playing here, so a stalled stream still reads as active.
 */
val PlaybackStateCompat.isPlaying: Boolean
    get() = (this.state == PlaybackStateCompat.STATE_BUFFERING) || (this.state == PlaybackStateCompat.STATE_PLAYING)

/**
 * Paused is included because the media is loaded and can resume without preparing again.
 */
val PlaybackStateCompat.isPrepared: Boolean
    get() = (this.state == PlaybackStateCompat.STATE_BUFFERING) || (this.state == PlaybackStateCompat.STATE_PLAYING) || (this.state == PlaybackStateCompat.STATE_PAUSED)

val PlaybackStateCompat.isSkipToPreviousEnabled: Boolean
    get() = (this.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L

val PlaybackStateCompat.isSkipToNextEnabled: Boolean
    get() = (this.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L

/**
 * A combined play/pause action only means play is offered when playback is paused.
 */
val PlaybackStateCompat.isPlayEnabled: Boolean
    get() = ((this.actions and PlaybackStateCompat.ACTION_PLAY) != 0L) || (((this.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L) && (this.state == PlaybackStateCompat.STATE_PAUSED))

/**
 * With only play/pause advertised, pause is offered while buffering or playing.
 */
val PlaybackStateCompat.isPauseEnabled: Boolean
    get() = ((this.actions and PlaybackStateCompat.ACTION_PAUSE) != 0L) || (((this.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L) && ((this.state == PlaybackStateCompat.STATE_BUFFERING) || (this.state == PlaybackStateCompat.STATE_PLAYING)))

val PlaybackStateCompat.stateName: String
    get() = when (this.state) {
        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
        else -> "UNKNOWN_STATE"
    }
