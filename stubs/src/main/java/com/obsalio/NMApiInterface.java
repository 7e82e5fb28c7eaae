// Stand-in for the Obsalio push SDK, which can't be had here: the SDK's REST API.
package com.obsalio;

import com.google.gson.JsonObject;

import java.io.IOException;

public interface NMApiInterface {
    /** Posts the body as JSON to the path under the server; returns the HTTP status. */
    int post(String path, String sdkKey, JsonObject body) throws IOException;
}
