package com.weltato.sysabexGollerCepte.utils;

/**
 * The values that differ between the builds of the app (the general app and each club's app):
 * identities, keys and names. The Application returns one subclass instance from
 * GollerCepteBaseApp.getGlobals(); the subclass supplies the values.
 * <p>
 * It also holds a few process-wide UI values shared by all builds.
 */
public abstract class GCGlobalsBase {

    /** Simple class name of the screen (activity or fragment) created last. */
    public static String from;

    /** True while the fun tab shows a screen nested in it (set by FunFragment). */
    public static boolean isDepthInFun;

    /** Tab titles of the profile screen, in the order of its pages. */
    public static final String[] tab_profile_array = {"ÜYELİK", "BİLDİRİM", "YARDIM"};

    /** Tab title of the fun tab while it shows the "every goal 100 MB" page. */
    public static final String[] tab_fun_array = {"HER GOL 100 MB"};

    /** Application id at the API (sent when asking for tokens and versions). */
    public abstract String getAppId();

    /** Secret of the application at the API, hashed into the app-token request. */
    public abstract String getAppSecret();

    /** Name of the app shown to the user. */
    public abstract String getAppName();

    /** Short name of the club ("GC" in the general app). */
    public abstract String getTeamNameShort();

    /** Id of the club; 0 in the general app. */
    public abstract long getTeamId();

    /** Address support mails go to. */
    public abstract String getEmailToSupport();

    /** Name of the app's preferences, also the prefix of support mail subjects. */
    public abstract String getPreferencesName();

    /** Sender id of the push service. */
    public abstract String getPushSenderId();

    /** App id at the Huawei push service. */
    public abstract String getHuaweiAppId();

    /** SDK key of the Obsalio push service. */
    public abstract String getObsalioSdkKey();

    /** App token of the Adjust attribution service. */
    public abstract String getAdjustKey();

    /** True for the general app, the one that is not tied to a club (team id 0). */
    public boolean isMainApp() {
        // Decided by the team id alone. A build returning 0 counts as the general app, whatever
        // its other values.
        return getTeamId() == 0;
    }
}
