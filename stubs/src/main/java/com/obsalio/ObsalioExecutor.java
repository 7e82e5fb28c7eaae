// Stand-in for the Obsalio push SDK, which can't be had here: carries out what the Obsalio
// facade is asked: start-up, pushes and tokens from the app's own Firebase service, the user profile
// (merged and kept in Storage, then sent to the backend), events and the inbox.
package com.obsalio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class ObsalioExecutor {
    private final Context context;
    private final StateManager stateManager;
    private final RequestSender requestSender;
    private final EventTracker eventTracker;
    private final PushManager pushManager;
    private final NMTokenRegistrar tokenRegistrar;
    private final MessageProcessor messageProcessor;
    private final ObsalioLifeCycleObserver lifeCycleObserver;
    private final ObsalioLogger logger;

    public ObsalioExecutor(Context context, Storage storage, StateManager stateManager, RequestSender requestSender, EventTracker eventTracker, PushManager pushManager, NMTokenRegistrar tokenRegistrar, MessageProcessor messageProcessor, ObsalioLifeCycleObserver lifeCycleObserver, ObsalioConfig config, ObsalioLogger logger) {
        this.context = context;
        this.stateManager = stateManager;
        this.requestSender = requestSender;
        this.eventTracker = eventTracker;
        this.pushManager = pushManager;
        this.tokenRegistrar = tokenRegistrar;
        this.messageProcessor = messageProcessor;
        this.lifeCycleObserver = lifeCycleObserver;
        this.logger = logger;
    }

    void start(String senderId, String huaweiAppId, String sdkKey) {
        stateManager.setKeys(sdkKey, senderId, huaweiAppId);
        try {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifeCycleObserver);
        } catch (RuntimeException e) {
            logger.e("Lifecycle observer not added: " + e.getMessage());
        }
        try {
            NMTokenWorker.createAndStart(context);
            if (ServiceAvailability.isGmsAvailable(context)) {
                NMGMSAdInfoWorker.Companion.createAndStart(context);
            } else {
                NMHMSAdInfoWorker.Companion.createAndStart(context);
            }
        } catch (IllegalStateException e) {
            // WorkManager is not set up in this process: register on a plain thread instead.
            logger.d("WorkManager unavailable (" + e.getMessage() + "), registering the token directly.");
            Thread thread = new Thread(() -> tokenRegistrar.registerToken(context), "obsalio-token");
            thread.setDaemon(true);
            thread.start();
        }
    }

    void onPushMessageReceived(RemoteMessage message) {
        Bundle bundle = ObsalioPushObjectParser.toBundle(message);
        pushManager.handlePushMessage(context, message.getFrom(), bundle);
    }

    void onNewToken(String token) {
        pushManager.handleNewToken(context, stateManager.getToken(), token);
    }

    void updateUser(ObsalioUser user) {
        JsonObject changes = GsonUtil.getGson().toJsonTree(user).getAsJsonObject();
        JsonObject profile = new JsonObject();
        String stored = stateManager.getProfile();
        if (stored != null) {
            try {
                profile = JsonParser.parseString(stored).getAsJsonObject();
            } catch (RuntimeException e) {
                logger.e("Stored profile could not be read: " + e.getMessage());
            }
        }
        String extId = null;
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            if ("extId".equals(entry.getKey())) {
                extId = entry.getValue().isJsonNull() ? null : entry.getValue().getAsString();
            } else if (entry.getValue().isJsonNull()) {
                profile.remove(entry.getKey());
            } else {
                profile.add(entry.getKey(), entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(extId) && !TextUtils.equals(extId, stateManager.getUserId())) {
            stateManager.setUserId(extId);
        }
        stateManager.setProfile(profile.toString());
        requestSender.sendProfile(stateManager.getUserId(), profile);
    }

    void sendEvent(ObsalioEvent event) {
        eventTracker.track(event);
    }

    void fetchInbox(ObsalioInboxFilter filter, ObsalioInbox.ObsalioInboxFetchCallback callback) {
        if (filter == null) filter = new ObsalioInboxFilter.Builder().build();
        callback.onFetchInbox(new ObsalioInbox(messageProcessor.fetch(filter)), null);
    }
}
