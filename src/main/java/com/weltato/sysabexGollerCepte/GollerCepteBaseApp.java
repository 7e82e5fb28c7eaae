/*
 * Sets up process-wide state once when the app process starts. It publishes itself and its
 * application context through static getters and initialises encrypted preferences before anything
 * reads them. It then wires up logging, Firebase, Taboola, Tag Manager, Picasso, a connectivity
 * receiver, Obsalio push and Adjust, in that order. Subclasses supply the app-specific keys
 * through getGlobals(), which onCreate reads for the Obsalio and Adjust setup. Premium and push
 * flags are read from PrefsEncrypted, and a launch counter is bumped one second after startup.
 */
package com.weltato.sysabexGollerCepte;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.FirebaseApp;
import com.obsalio.Obsalio;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.taboola.android.PublisherInfo;
import com.taboola.android.Taboola;
import com.weltato.sysabexGollerCepte.network.AuthenticationManager;
import com.weltato.sysabexGollerCepte.utils.CacheManager;
import com.weltato.sysabexGollerCepte.utils.ConnectivityReceiver;
import com.weltato.sysabexGollerCepte.utils.GCGlobalsBase;
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted;
import com.weltato.sysabexGollerCepte.utils.SharedPrefHandler;
import com.weltato.sysabexGollerCepte.utils.UserAgent;
import com.weltato.sysabexGollerCepte.utils.Validate;
import com.sysabex.gollercepte.logging.WxbCsvFormatStrategy;
import com.sysabex.utils.UserDataHelperKt;

public abstract class GollerCepteBaseApp extends Application {

    /**
     * Static application context set in onCreate; getContext() returns null if called before
     * onCreate has run.
     */
    public static Context context;
    /**
     * Static singleton assigned at the start of onCreate; getDefaultTracker and the Obsalio and
     * Adjust setup below read it.
     */
    public static GollerCepteBaseApp instance;
    /**
     * Analytics tracker built lazily by getDefaultTracker; it stays null until the first call.
     */
    public Tracker mTracker;
    /**
     * The getters below pass these same strings as literals, so changing a constant alone does not
     * change which key they read.
     */
    public static final String ISPREMIUM = "isPremium";
    public static final String PUSH_IS_MUTED = "pushIsMuted";
    public static final String PUSH_FAN_SOUND = "pushFanSound";
    public static final String PREF_PUSH_DEFAULT_REGISTER = "isDefaultPushTagsRegistered";

    /**
     * Default user agent string, filled in onCreate and logged there.
     */
    public String userAgent;
    /**
     * Connectivity receiver registered in onCreate and unregistered in onTerminate; null while
     * none has been created.
     */
    public BroadcastReceiver receiver;

    /**
     * Key of the counter that increaseAppLaunch raises by one on every process start.
     */
    public static String COUNT_APPLAUNCH_WITHOUT_ADV = "APP_LAUNCH_WITHOUT_ADV";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, so classes in secondary
        // dex files can load before onCreate runs.
        MultiDex.install(this);
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        // If the first read of the secure ANDROID_ID is null or empty, a second identical read is
        // made; the returned value can still be null or empty.
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (Validate.isNullOrEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * Subclasses return the app's globals holder; onCreate reads the push sender id, Huawei app
     * id, Obsalio SDK key and Adjust key from it.
     */
    public abstract GCGlobalsBase getGlobals();

    public boolean getIsPremium() {
        // Returns false when nothing is stored; PrefsEncrypted.init in onCreate must have run
        // before this is called.
        return PrefsEncrypted.getBoolean("isPremium", false);
    }

    public boolean getPushIsMuted() {
        return PrefsEncrypted.getBoolean("pushIsMuted", false);
    }

    public boolean getPushFanSound() {
        // Unlike the mute flag, the fan sound flag defaults to true when nothing is stored.
        return PrefsEncrypted.getBoolean("pushFanSound", true);
    }

    public boolean isActivityAlive() {
        // Always false in this base class; a subclass may override it.
        return false;
    }

    public static synchronized GollerCepteBaseApp getInstance() {
        return instance;
    }

    public static synchronized Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so getInstance() and getContext() work for the
        // initialisers below, including the Obsalio call that reads globals through getInstance().
        instance = this;
        context = getApplicationContext();
        // Encrypted prefs must be initialised before refreshTokenIfNeeded, which reads and writes
        // them on the next line.
        PrefsEncrypted.init(getApplicationContext());
        refreshTokenIfNeeded();

        Logger.addLogAdapter(new AndroidLogAdapter());
        // A second adapter writes log entries in the CSV format strategy under the app's files
        // directory, alongside the logcat adapter added above.
        DiskLogAdapter diskLogAdapter = new DiskLogAdapter(
                WxbCsvFormatStrategy.newBuilder()
                        .file(getFilesDir().getAbsolutePath())
                        .build());
        Logger.addLogAdapter(diskLogAdapter);
        FirebaseApp.initializeApp(this);
        UserDataHelperKt.isGooglePlayServicesAvailable(this);

        getGlobals();
        Taboola.init(new PublisherInfo(getResources().getString(R.string.id_taboola)));
        TagManager tagManager = TagManager.getInstance(this);

        tagManager.setVerboseLoggingEnabled(false);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        userAgent = UserAgent.getDefaultUserAgentString(getApplicationContext());
        com.weltato.sysabexGollerCepte.utils.Logger.INSTANCE.status(userAgent);

        // The old cache folder is removed and the current cache cleared, so each process start
        // begins with an empty cache.
        CacheManager.removeOldCacheFolder(getApplicationContext());
        CacheManager.clearCache(getApplicationContext());

        // One Picasso instance per process, handed out by getPicasso(); that getter returns null
        // before onCreate.
        picasso = new Picasso.Builder(this).build();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The connectivity receiver is registered at startup whether or not the device is online,
        // so connectivity changes are reported for this process.
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            try {
                // A failed registration is only logged, and receiver stays non-null, so
                // onTerminate will still try to unregister it.
                registerReceiver(receiver, filter);
            } catch (Exception e) {
                com.weltato.sysabexGollerCepte.utils.Logger.INSTANCE.e(e);
            }
        }
        // Removes the key "ad.interstitialTab1.interstitialRequestCount" on every launch, so that
        // stored count starts again from nothing each time the process starts.
        SharedPrefHandler.getInstance(this).remove(
                "ad.interstitialTab1" + "." + "interstitialRequestCount");

        Obsalio.logging(false);

        // getInstance() already returns this here, because instance was assigned at the top of
        // onCreate.
        Obsalio.initForBothProviders(
                GollerCepteBaseApp.getInstance(),
                GollerCepteBaseApp.getInstance().getGlobals().getPushSenderId(),
                GollerCepteBaseApp.getInstance().getGlobals().getHuaweiAppId(),
                GollerCepteBaseApp.getInstance().getGlobals().getObsalioSdkKey());

        Adjust.onCreate(new AdjustConfig(this, GollerCepteBaseApp.getInstance().getGlobals().getAdjustKey(), AdjustConfig.ENVIRONMENT_PRODUCTION));

        // The no-argument Handler binds to the main thread's looper here and posts the increment
        // one second after this point.
        new Handler().postDelayed(this::increaseAppLaunch, 1000);
    }

    private void increaseAppLaunch() {
        // Read, increment, write: a stored 4 becomes 5, and a missing value reads as 0 and becomes
        // 1.
        int appLaunchCount = PrefsEncrypted.getInt(COUNT_APPLAUNCH_WITHOUT_ADV, 0);
        appLaunchCount++;
        PrefsEncrypted.putInt(COUNT_APPLAUNCH_WITHOUT_ADV, appLaunchCount);
    }


    private void refreshTokenIfNeeded() {
        // refresh the api token once after an app update
        if (80000315 > PrefsEncrypted.getInt("app_version", 0)) {
            AuthenticationManager.getInstance().prepareApiToken(null);
            PrefsEncrypted.putInt("app_version", 80000315);
            PrefsEncrypted.putBoolean("extraLoginScreenIsShown", false);
        }
    }

    public Picasso picasso;

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            // Relies on the static instance set in onCreate; the method is synchronized, so two
            // threads cannot build two trackers.
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(instance);
            Tracker t = analytics.newTracker(R.xml.global_tracker);
            mTracker = t;
        }
        return mTracker;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    @Override
    public void onTerminate() {
        // receiver is null when it was never created, so there is nothing to
        // unregister.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);

                System.gc();
            } catch (Exception e) {
                com.weltato.sysabexGollerCepte.utils.Logger.INSTANCE.e(e);
            }
            // Cleared even when unregistering threw, so a repeated call does not try again.
            receiver = null;
        }
        super.onTerminate();
    }
}
