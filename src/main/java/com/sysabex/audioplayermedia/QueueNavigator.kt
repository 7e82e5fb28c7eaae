/*
 * Adapts an ExoPlayer timeline to a media session queue, building each queue entry from the
 * description stored as that timeline window's tag.
 */
package com.sysabex.audioplayermedia

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class QueueNavigator(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {
  /**
   * One Window is reused for every lookup, so each getWindow call overwrites it instead of
   * allocating a new one.
   */
  @JvmField
  val window = Timeline.Window()

  // Each timeline window carries its MediaDescriptionCompat as the tag.
  override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
    // Passing true asks getWindow to fill in the tag; the cast throws if the tag is null or not a
    // MediaDescriptionCompat.
    return player.currentTimeline.getWindow(windowIndex, window, true).tag as MediaDescriptionCompat
  }
}
