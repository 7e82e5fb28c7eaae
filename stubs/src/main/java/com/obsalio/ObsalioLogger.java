// Stand-in for the Obsalio push SDK, which can't be had here: the SDK's log, written to
// logcat under the tag "Obsalio". Debug and info lines follow Obsalio.logging(); errors always show.
package com.obsalio;

import android.util.Log;

public class ObsalioLogger {
    private static final String TAG = "Obsalio";

    static volatile boolean enabled = true;

    public void d(String message) {
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public void i(String message) {
        if (enabled) Log.i(TAG, String.valueOf(message));
    }

    public void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
