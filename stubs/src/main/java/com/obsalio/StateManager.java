// Stand-in for the Obsalio push SDK, which can't be had here: the SDK's state (keys, push
// token, advertising id, user id and profile), kept in Storage so that it outlives the process.
package com.obsalio;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

public class StateManager {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AD_ID = "advertisingId";
    private static final String KEY_SDK_KEY = "sdkKey";
    private static final String KEY_SENDER_ID = "senderId";
    private static final String KEY_HUAWEI_APP_ID = "huaweiAppId";
    private static final String KEY_USER_ID = "extId";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_NOTIFICATION_ID = "lastNotificationId";

    private final Storage storage;
    private final ObsalioLogger logger;
    /** Messaging services of secondary Firebase apps, by class. The app configures none. */
    private final Map<Class<?>, FirebaseMessaging> services = new HashMap<>();

    public StateManager(Context context, Storage storage, ObsalioLogger logger) {
        this.storage = storage;
        this.logger = logger;
    }

    public String getToken() {
        return storage.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        storage.putString(KEY_TOKEN, token);
    }

    public String getAdvertisingId() {
        return storage.getString(KEY_AD_ID, null);
    }

    public void setAdvertisingId(String advertisingId) {
        storage.putString(KEY_AD_ID, advertisingId);
    }

    public Map<Class<?>, FirebaseMessaging> getServices() {
        return services;
    }

    void setKeys(String sdkKey, String senderId, String huaweiAppId) {
        storage.putString(KEY_SDK_KEY, sdkKey);
        storage.putString(KEY_SENDER_ID, senderId);
        storage.putString(KEY_HUAWEI_APP_ID, huaweiAppId);
        logger.d("Keys set for sender " + senderId);
    }

    String getSdkKey() {
        return storage.getString(KEY_SDK_KEY, null);
    }

    String getSenderId() {
        return storage.getString(KEY_SENDER_ID, null);
    }

    String getHuaweiAppId() {
        return storage.getString(KEY_HUAWEI_APP_ID, null);
    }

    String getUserId() {
        return storage.getString(KEY_USER_ID, null);
    }

    void setUserId(String userId) {
        storage.putString(KEY_USER_ID, userId);
    }

    /** The merged profile attributes as JSON object text, or null before the first update. */
    String getProfile() {
        return storage.getString(KEY_PROFILE, null);
    }

    void setProfile(String profileJson) {
        storage.putString(KEY_PROFILE, profileJson);
    }

    synchronized int nextNotificationId() {
        int id = storage.getInt(KEY_NOTIFICATION_ID, 0) + 1;
        if (id == Integer.MAX_VALUE) id = 1;
        storage.putInt(KEY_NOTIFICATION_ID, id);
        return id;
    }
}
