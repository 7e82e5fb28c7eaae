package com.sysabex.audioplayermedia.android_uamp_helpers.exts

import android.net.Uri

/**
 * A null string gives Uri.EMPTY, so metadata without an art URI still yields a usable Uri.
 */
fun String?.toUri(): Uri = this?.let { Uri.parse(it) } ?: Uri.EMPTY
