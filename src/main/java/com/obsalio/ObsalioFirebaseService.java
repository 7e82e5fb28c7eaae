/*
 * Receives Firebase push messages and token refreshes and hands them to PushManager, acting only
 * while ServiceAvailability.isAvailable returns true. NMHMService uses the opposite test, so for
 * any given result only one of the two services forwards. When the state's services map holds a
 * FirebaseMessaging instance, a token refresh fetches that instance's token asynchronously and
 * forwards it in place of the one passed to onNewToken. A failed fetch is reported as a log event
 * through RequestSender.
 */
package com.obsalio;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.Lazy;

public class ObsalioFirebaseService extends FirebaseMessagingService {
    public final Lazy<ObsalioLogger> logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);
    public final Lazy<PushManager> pushManager = ObsalioKoinJavaComponent.inject(PushManager.class);
    public final Lazy<RequestSender> requestSender = ObsalioKoinJavaComponent.inject(RequestSender.class);
    public final Lazy<StateManager> stateManager = ObsalioKoinJavaComponent.inject(StateManager.class);

    @Override
    public void onCreate() {
        super.onCreate();
        // When the check fails, the service stops itself, and the callbacks below also test the
        // same condition before forwarding anything.
        if (!ServiceAvailability.isAvailable(this)) {
            stopSelf();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage data) {
        super.onMessageReceived(data);
        if (data.getData() == null) {
            this.logger.getValue().d("Received push data is null!");
        } else if (ServiceAvailability.isAvailable(this)) {
            this.pushManager.getValue().handlePushMessage(getApplicationContext(), data.getFrom(), ObsalioPushObjectParser.toBundle(data));
        }
    }

    @Override
    public void onNewToken(@NonNull String newToken) {
        super.onNewToken(newToken);
        if (ServiceAvailability.isAvailable(this)) {
            this.logger.getValue().i("ObsalioFirebaseService - onNewToken");
            // The stored token is read once, before any branch, and captured as final. The
            // listener therefore passes the value held when onNewToken ran, not the value held
            // when the fetch completes.
            final String token = this.stateManager.getValue().getToken();
            if (this.stateManager.getValue().getServices() == null || this.stateManager.getValue().getServices().get(FirebaseMessaging.class) == null) {
                // When there is no services map or no FirebaseMessaging entry, the token given to
                // this callback is forwarded unchanged.
                this.pushManager.getValue().handleNewToken(getBaseContext(), token, newToken);
            } else {
                // A secondary Firebase app is configured, so its token is fetched instead.
                this.stateManager.getValue().getServices().get(FirebaseMessaging.class).getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        String logMsg;
                        // On success the fetched token is forwarded, and newToken is not used.
                        if (task.isSuccessful()) {
                            ((PushManager) ObsalioFirebaseService.this.pushManager.getValue()).handleNewToken(ObsalioFirebaseService.this.getBaseContext(), token, task.getResult());
                            return;
                        }
                        // The reason is appended only when an exception exists and has a non-empty
                        // message.
                        if (task.getException() == null || TextUtils.isEmpty(task.getException().getMessage())) {
                            logMsg = "ObsalioFirebaseService - Retrieve token from secondary firebase app failed!.";
                        } else {
                            logMsg = "ObsalioFirebaseService - Retrieve token from secondary firebase app failed!. Reason :: " + task.getException().getMessage();
                        }
                        ((RequestSender) ObsalioFirebaseService.this.requestSender.getValue()).send(new ObsalioLogEvent("token", logMsg));
                    }
                });
            }
        }
    }
}
