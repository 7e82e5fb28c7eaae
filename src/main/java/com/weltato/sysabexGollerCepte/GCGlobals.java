package com.weltato.sysabexGollerCepte;

import com.weltato.sysabexGollerCepte.utils.GCGlobalsBase;

/**
 * The values of this build: the general app, tied to no club (team id 0). The keys name this build at
 * the app's own backend and push service; no key of an outside service is given.
 */
public class GCGlobals extends GCGlobalsBase {

    @Override
    public String getAppId() {
        return "gollercepte-android";
    }

    @Override
    public String getAppSecret() {
        return System.getProperty("app.secret", "gollercepte-local");
    }

    @Override
    public String getAppName() {
        return "GollerCepte";
    }

    @Override
    public String getTeamNameShort() {
        return "GC";
    }

    @Override
    public long getTeamId() {
        return 0;
    }

    @Override
    public String getEmailToSupport() {
        return "destek@gollercepte.example";
    }

    @Override
    public String getPreferencesName() {
        return "GollerCepte";
    }

    @Override
    public String getPushSenderId() {
        return "";
    }

    @Override
    public String getHuaweiAppId() {
        return "";
    }

    @Override
    public String getObsalioSdkKey() {
        return "";
    }

    @Override
    public String getAdjustKey() {
        return "";
    }
}
