// Stand-in for the Obsalio push SDK, which can't be had here: the SDK's facade. It starts the
// SDK's own container (ObsalioKoin) and hands each call to ObsalioExecutor. Calls made before
// initForBothProviders are logged and dropped (fetchInbox answers with an ObsalioError).
package com.obsalio;

import android.app.Application;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class Obsalio {
    private static volatile boolean initialized = false;
    /** The application the SDK's container was started with: one per process, as on a phone. */
    private static Application started;

    private Obsalio() {
    }

    public static void logging(boolean enabled) {
        ObsalioLogger.enabled = enabled;
    }

    public static synchronized void initForBothProviders(Application application, String senderId, String huaweiAppId, String sdkKey) {
        if (started != application) {
            // a new application is a new process: the last one's container goes with it
            if (started != null) ObsalioKoinJavaComponent.getKoin().close();
            ObsalioKoin.startKoin(application);
            started = application;
            initialized = true;
        }
        executor().start(senderId, huaweiAppId, sdkKey);
    }

    static boolean isInitialized() {
        return initialized;
    }

    /** True when the message's data carries an Obsalio payload: "_nm" JSON with a push id. */
    public static boolean isObsalioRemoteMessage(RemoteMessage message) {
        if (message == null) return false;
        Map<String, String> data = message.getData();
        return data != null && ObsalioPushObjectParser.parse(data.get(ObsalioPushObjectParser.KEY_PAYLOAD)) != null;
    }

    public static void onObsalioPushMessageReceived(RemoteMessage message) {
        if (ready("onObsalioPushMessageReceived")) executor().onPushMessageReceived(message);
    }

    public static void onObsalioNewToken(String token) {
        if (TextUtils.isEmpty(token)) return;
        if (ready("onObsalioNewToken")) executor().onNewToken(token);
    }

    public static void updateUser(ObsalioUser user) {
        if (user != null && ready("updateUser")) executor().updateUser(user);
    }

    public static void sendEvent(ObsalioEvent event) {
        if (event != null && ready("sendEvent")) executor().sendEvent(event);
    }

    public static void fetchInbox(ObsalioInboxFilter filter, ObsalioInbox.ObsalioInboxFetchCallback callback) {
        if (callback == null) return;
        if (!initialized) {
            callback.onFetchInbox(null, new ObsalioError("Obsalio is not initialized."));
            return;
        }
        executor().fetchInbox(filter, callback);
    }

    private static boolean ready(String call) {
        if (!initialized) {
            new ObsalioLogger().e(call + " called before Obsalio.initForBothProviders.");
        }
        return initialized;
    }

    private static ObsalioExecutor executor() {
        return ObsalioKoinJavaComponent.get(ObsalioExecutor.class);
    }
}
