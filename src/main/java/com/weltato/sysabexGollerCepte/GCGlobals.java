package com.weltato.sysabexGollerCepte;

import com.weltato.sysabexGollerCepte.utils.GCGlobalsBase;

/**
 * The values of this build: the club app of the club founded in 1967 (R package com.sysabex.gollercepte1967),
 * team 6 at the backend.
 * The keys name this build at the app's own backend; no key of an outside service is given.
 */
public class GCGlobals extends GCGlobalsBase {

    @Override
    public String getAppId() {
        return "gollercepte-android";
    }

    @Override
    public String getAppSecret() {
        // Reads the JVM system property app.secret when it is set; otherwise this fixed value is
        // returned.
        return System.getProperty("app.secret", "gollercepte-local");
    }

    @Override
    public String getAppName() {
        return "GollerCepte 1967";
    }

    @Override
    public String getTeamNameShort() {
        return "TS";
    }

    @Override
    public long getTeamId() {
        return 6;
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
