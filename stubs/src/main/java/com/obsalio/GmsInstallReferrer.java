// Stand-in for the Obsalio push SDK, which can't be had here: the install-referrer reporter
// on Gms devices. No store referrer service is on this device, so nothing is reported.
package com.obsalio;

import android.content.Context;

public class GmsInstallReferrer implements NMInstallReferrer {
    public GmsInstallReferrer(Context context, StateManager stateManager, RequestSender requestSender, ObsalioLogger logger) {
    }
}
