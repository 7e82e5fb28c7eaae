package com.sysabex.audioplayerview

import kotlin.annotation.AnnotationRetention

/**
 * Kept only in source, so it marks allowed values for readers and tools without runtime cost.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AudioOverlayViewPlayingState
