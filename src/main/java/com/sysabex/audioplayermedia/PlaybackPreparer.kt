/*
 * Packs a media item's id, title, artist and art URI as strings into a new Bundle under the
 * constant keys declared below.
 */
package com.sysabex.audioplayermedia

import android.os.Bundle

fun createMediaBundle(
        mediaId: String, mediaTitle: String,
        mediaArtist: String, mediaArtUri: String
): Bundle {
    val bundle = Bundle()
    bundle.putString(MEDIA_ID, mediaId)
    bundle.putString(MEDIA_TITLE, mediaTitle)
    bundle.putString(MEDIA_ARTIST, mediaArtist)
    bundle.putString(MEDIA_ART_URI, mediaArtUri)
    return bundle
}

/**
 * Writers and readers of these bundles must use these same keys, since each key is its own name as
 * a string.
 */
const val MEDIA_ID = "MEDIA_ID"
const val MEDIA_TITLE = "MEDIA_TITLE"
const val MEDIA_ARTIST = "MEDIA_ARTIST"
const val MEDIA_ART_URI = "MEDIA_ART_URI"
