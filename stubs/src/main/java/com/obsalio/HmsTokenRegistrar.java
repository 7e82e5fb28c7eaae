// Stand-in for the Obsalio push SDK, which can't be had here: on HMS devices the token comes
// only through NMHMService.onNewToken (no HMS instance-id service is on this device), so registering
// re-sends the token already held, if any.
package com.obsalio;

import android.content.Context;
import android.text.TextUtils;

public class HmsTokenRegistrar implements NMTokenRegistrar {
    private final StateManager stateManager;
    private final RequestSender requestSender;
    private final ObsalioLogger logger;

    public HmsTokenRegistrar(StateManager stateManager, PushManager pushManager, RequestSender requestSender, ObsalioLogger logger) {
        this.stateManager = stateManager;
        this.requestSender = requestSender;
        this.logger = logger;
    }

    @Override
    public void registerToken(Context context) {
        String token = stateManager.getToken();
        if (TextUtils.isEmpty(token)) {
            logger.i("No HMS token yet; it is registered when NMHMService receives one.");
            return;
        }
        requestSender.registerToken(token, PushManager.PROVIDER_HMS);
    }
}
