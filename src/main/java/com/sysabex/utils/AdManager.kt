/*
 * Registers itself as an observer of the given owner's lifecycle on construction, so that its
 * annotated handler, which has an empty body, runs on each stop event.
 */
package com.sysabex.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class AdManager(lifecycle: LifecycleOwner): LifecycleObserver {

    init {
        lifecycle.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onResume() {
    }

}
