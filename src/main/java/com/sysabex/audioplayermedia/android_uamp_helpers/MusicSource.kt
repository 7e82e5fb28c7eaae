/*
 * Declares a loadable, searchable, iterable source of track metadata, along with the integer
 * states used to track its loading.
 */
package com.sysabex.audioplayermedia.android_uamp_helpers

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat

interface MusicSource: Iterable<MediaMetadataCompat> {
  suspend fun load()
  fun whenReady(performAction: (Boolean) -> Unit): Boolean
  fun search(query: String, extras: Bundle): List<MediaMetadataCompat>
}
const val TAG = "MusicSource"

/**
 * These values are listed in the State annotation, so Int fields marked with it accept only these
 * four.
 */
const val STATE_CREATED = 1
const val STATE_INITIALIZING = 2
const val STATE_INITIALIZED = 3
const val STATE_ERROR = 4
