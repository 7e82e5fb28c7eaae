package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;
import android.os.Build;

/**
 * Facts about the device, for analytics and support mails.
 */
public final class DeviceUtils {

    private static DeviceUtils instance;

    private DeviceUtils() {
    }

    /** The device is the same for every context, so one instance serves all callers. */
    public static synchronized DeviceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    /** Maker and model, e.g. "Samsung SM-G991B"; the maker is not repeated when the model has it. */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // Compared ignoring case. Example: maker "Google" and model "google Pixel" give "Google
        // Pixel". An empty maker prefixes every model, so the model alone is returned.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s.isEmpty()) {
            return s;
        }
        // Only the first character is raised; the rest keeps its case.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
