// Stand-in for the Obsalio push SDK, which can't be had here: a container single that the
// app never reaches: push actions are the app's own (PushNotificationReceiver).
package com.obsalio;

import android.content.Context;

public class ActionManager {
    public ActionManager(Context context, StateManager stateManager, RequestSender requestSender, ObsalioLogger logger) {
    }
}
