// Stand-in for the Obsalio push SDK, which can't be had here: asks Firebase Messaging for the
// token and hands it to PushManager, which registers it when it is new.
package com.obsalio;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

public class GmsTokenRegistrar implements NMTokenRegistrar {
    private final StateManager stateManager;
    private final PushManager pushManager;
    private final RequestSender requestSender;
    private final ObsalioLogger logger;

    public GmsTokenRegistrar(StateManager stateManager, PushManager pushManager, RequestSender requestSender, ObsalioLogger logger) {
        this.stateManager = stateManager;
        this.pushManager = pushManager;
        this.requestSender = requestSender;
        this.logger = logger;
    }

    @Override
    public void registerToken(final Context context) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    pushManager.handleNewToken(context, stateManager.getToken(), task.getResult());
                } else {
                    String reason = task.getException() == null ? "" : " Reason :: " + task.getException().getMessage();
                    requestSender.send(new ObsalioLogEvent("token", "Retrieve token failed!." + reason));
                }
            });
        } catch (IllegalStateException e) {
            // Firebase is not set up in this process.
            logger.e("Firebase token unavailable: " + e.getMessage());
        }
    }
}
