package com.sysabex.audioplayerview

import kotlin.annotation.AnnotationRetention

/**
 * Source-only marker; it adds nothing to compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AudioOverlayViewState
