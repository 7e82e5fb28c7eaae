package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;

/**
 * Network state checks.
 */
public final class Helper {

    private Helper() {
    }

    /**
     * True when the device has a connected network. A null context falls back to the
     * application context; without any context the answer is false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        // A null context falls back to the application context, so callers without one still get
        // an answer.
        Context ctx = context != null ? context : GollerCepteBaseApp.getContext();
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A connected network shows only that a link is up, not that the server can be reached.
        return info != null && info.isConnected();
    }
}
