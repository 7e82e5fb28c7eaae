// Stand-in for the Obsalio push SDK, which can't be had here: loads a push's picture from its
// URL. Call it off the main thread.
package com.obsalio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageFetcher {
    private final ObsalioLogger logger;

    public ImageFetcher(ObsalioLogger logger) {
        this.logger = logger;
    }

    Bitmap fetch(String url) {
        if (TextUtils.isEmpty(url)) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            logger.e("Image " + url + " could not be loaded: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
