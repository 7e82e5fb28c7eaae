// Stand-in for FragmentViewPager (com.sbrukhanda:fragmentviewpager), which the registry does not
// serve: its log helper, writing to Android's log.
package com.sbrukhanda.fragmentviewpager.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
