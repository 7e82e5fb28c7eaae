// Stand-in for the Obsalio push SDK, which can't be had here: the install-referrer reporter
// on HMS devices. No store referrer service is on this device, so nothing is reported.
package com.obsalio;

import android.content.Context;

public class HMSInstallReferrer implements NMInstallReferrer {
    public HMSInstallReferrer(Context context, StateManager stateManager, RequestSender requestSender, ObsalioLogger logger) {
    }
}
