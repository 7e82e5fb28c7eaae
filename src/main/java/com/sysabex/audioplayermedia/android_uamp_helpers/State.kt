/*
 * Marks Int values that should hold only the MusicSource state constants.
 */
package com.sysabex.audioplayermedia.android_uamp_helpers

import androidx.annotation.IntDef

@IntDef(STATE_CREATED, STATE_INITIALIZING, STATE_INITIALIZED, STATE_ERROR)
@Retention(AnnotationRetention.SOURCE)
annotation class State
