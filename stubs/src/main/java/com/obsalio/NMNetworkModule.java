// Stand-in for the Obsalio push SDK, which can't be had here: builds the REST client, a
// plain HttpURLConnection JSON poster to ObsalioConfig's server. The SDK key goes in the
// "X-obsalio-api-key" header, as the app's own profile request sends it.
package com.obsalio;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class NMNetworkModule {
    private NMNetworkModule() {
    }

    public static NMApiInterface getApiInterface(final ObsalioConfig config, final ObsalioLogger logger) {
        return new NMApiInterface() {
            @Override
            public int post(String path, String sdkKey, JsonObject body) throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(config.getServerUrl() + path).openConnection();
                try {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (sdkKey != null) connection.setRequestProperty("X-obsalio-api-key", sdkKey);
                    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    if (in != null) in.close();
                    logger.d("POST " + path + " -> " + code);
                    return code;
                } finally {
                    connection.disconnect();
                }
            }
        };
    }
}
