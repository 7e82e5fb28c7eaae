// Stand-in for the Obsalio push SDK, which can't be had here: the device facts sent with a
// token registration.
package com.obsalio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.JsonObject;

import java.util.Locale;

public class DeviceInfoProvider {
    private final Context context;
    private final ObsalioLogger logger;

    public DeviceInfoProvider(Context context, StateManager stateManager, ObsalioLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    JsonObject deviceInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("os", "android");
        info.addProperty("osVersion", Build.VERSION.RELEASE);
        info.addProperty("model", Build.MODEL);
        info.addProperty("language", Locale.getDefault().getLanguage());
        info.addProperty("packageName", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.addProperty("appVersion", packageInfo.versionName);
        } catch (Exception e) {
            logger.d("No package info: " + e.getMessage());
        }
        return info;
    }
}
