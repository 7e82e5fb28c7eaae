// Stand-in for the Obsalio push SDK, which can't be had here: the location reporter on
// Hms devices. The app asks for no location, so it reports none.
package com.obsalio;

import android.content.Context;

public class HmsLocationManager implements NMLocationManager {
    public HmsLocationManager(Context context, StateManager stateManager, RequestSender requestSender, ObsalioLogger logger) {
    }
}
