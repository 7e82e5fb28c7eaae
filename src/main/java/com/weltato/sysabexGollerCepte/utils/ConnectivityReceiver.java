package com.weltato.sysabexGollerCepte.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Follows the network state while the app runs (registered by GollerCepteBaseApp for
 * CONNECTIVITY_ACTION). Each change is logged; losing the connection is also told to the user.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /** Last state seen; null until the first broadcast. */
    private Boolean online;

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean nowOnline = Helper.isOnline(context);
        // The same state reported again is ignored, so each change is handled once.
        if (online != null && online == nowOnline) {
            return;
        }
        // The first broadcast only sets the baseline. It is logged but shows no toast, even when
        // offline.
        boolean firstReport = online == null;
        online = nowOnline;
        Logger.INSTANCE.status("Connectivity: " + (nowOnline ? "online" : "offline"));
        // The user is told only on a change to offline, never on coming back online.
        if (!nowOnline && !firstReport) {
            ActivityUtils.showShortToast(context.getString(com.sysabex.resourcemodule.R.string.connection_not_found));
        }
    }
}
