// Stand-in for the Obsalio push SDK, which can't be had here: where the SDK's REST calls go:
// the app's backend named by the system property "app.server" (default http://127.0.0.1:8089).
package com.obsalio;

import android.content.Context;

public class ObsalioConfig {
    public static final String SERVER_PROPERTY = "app.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8089";

    public ObsalioConfig(Context context, Storage storage, StateManager stateManager, ObsalioLogger logger) {
    }

    String getServerUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        return server;
    }
}
