/*
 * Captures the device identity and build facts sent with authentication requests. The id comes
 * from UserDataHelper first; only when that returns null does the constructor fall back to
 * Settings.Secure.ANDROID_ID. The other fields come from android.os.Build or constants.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import android.os.Build;
import android.provider.Settings;

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;
import com.weltato.sysabexGollerCepte.utils.Validate;
import com.sysabex.utils.UserDataHelper;

import java.io.Serializable;

public class Device implements Serializable {
    public String device_id;
    public String category;
    public String brand;
    public String model_name;
    public String os_type;
    public String os_version;
    public String app_version;

    public Device() {
        String deviceId = UserDataHelper.Companion.getDeviceId();
        // Only null triggers the fallback; an empty string from the helper is kept as the id.
        if(deviceId != null){
            device_id = deviceId;
        }else {
            // The lookup is tried at most four times and stops at the first non-empty id; after
            // four null or empty reads, device_id keeps the last value read.
            for (int i = 0; i < 4; i++) {
                device_id = getDeviceIdOldWay();
                if (!Validate.isNullOrEmpty(device_id))
                    break;

            }
        }
        brand = Build.MANUFACTURER;
        model_name = Build.MODEL;
        os_version = Build.VERSION.RELEASE;
        app_version = "8.40.2";
        os_type = "android";
        category = "mobile";
    }

    /**
     * GollerCepteBaseApp.getContext() must return a live context, or this lookup cannot reach the
     * content resolver.
     */
    private String getDeviceIdOldWay() {
        return Settings.Secure.getString(GollerCepteBaseApp.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public String toString() {
        return "Device{" +
                "device_id='" + device_id + '\'' +
                ", category='" + category + '\'' +
                ", brand='" + brand + '\'' +
                ", model_name='" + model_name + '\'' +
                ", os_type='" + os_type + '\'' +
                ", os_version='" + os_version + '\'' +
                ", app_version='" + app_version + '\'' +
                '}';
    }
}
