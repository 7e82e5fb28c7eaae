// Stand-in for the Obsalio push SDK, which can't be had here: runs the SDK's REST calls one
// at a time off the caller's thread; a failed call is logged and dropped.
package com.obsalio;

import com.google.gson.JsonObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkDispatcher {
    private final NMApiInterface api;
    private final StateManager stateManager;
    private final ObsalioLogger logger;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "obsalio-network");
        thread.setDaemon(true);
        return thread;
    });

    public NetworkDispatcher(NMApiInterface api, StateManager stateManager, DeviceInfoProvider deviceInfoProvider, ObsalioConfig config, ObsalioLogger logger) {
        this.api = api;
        this.stateManager = stateManager;
        this.logger = logger;
    }

    void dispatch(final String path, final JsonObject body) {
        final String sdkKey = stateManager.getSdkKey();
        executor.execute(() -> {
            try {
                int code = api.post(path, sdkKey, body);
                if (code >= 400) logger.e("POST " + path + " failed with HTTP " + code);
            } catch (Exception e) {
                logger.e("POST " + path + " failed: " + e);
            }
        });
    }
}
