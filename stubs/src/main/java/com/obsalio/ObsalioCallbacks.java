// Stand-in for the Obsalio push SDK, which can't be had here: the app's foreground and
// background moves, as ObsalioLifeCycleObserver reports them. Coming to the foreground without a
// registered token asks for one again.
package com.obsalio;

import android.content.Context;
import android.text.TextUtils;

public class ObsalioCallbacks {
    private final Context context;
    private final StateManager stateManager;
    private final NMTokenRegistrar tokenRegistrar;
    private final ObsalioLogger logger;

    public ObsalioCallbacks(Context context, StateManager stateManager, NMTokenRegistrar tokenRegistrar, EventTracker eventTracker, RequestSender requestSender, ObsalioLogger logger) {
        this.context = context;
        this.stateManager = stateManager;
        this.tokenRegistrar = tokenRegistrar;
        this.logger = logger;
    }

    public void onForeground() {
        logger.d("App in foreground.");
        if (TextUtils.isEmpty(stateManager.getToken())) {
            tokenRegistrar.registerToken(context);
        }
    }

    public void onBackground() {
        logger.d("App in background.");
    }

    public void somethingStarted() {
        logger.d("Lifecycle start.");
    }

    public void somethingStopped() {
        logger.d("Lifecycle stop.");
    }
}
