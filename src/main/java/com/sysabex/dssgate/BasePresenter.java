package com.sysabex.dssgate;

/**
 * Common type of the flow presenters. Each presenter stops its in-flight calls under the one
 * name its screen calls, so every name here does nothing unless the presenter overrides it.
 */
public interface BasePresenter {

    /**
     * All four names are no-ops here. Calling a name the presenter does not override stops
     * nothing.
     */
    default void cancelRequests() {
    }

    default void cancelCalls() {
    }

    default void cancel() {
    }

    default void onDestroy() {
    }
}
