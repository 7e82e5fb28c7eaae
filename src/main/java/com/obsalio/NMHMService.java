/*
 * Receives push messages and token updates from the HMS push service and forwards them to
 * PushManager, but only while ServiceAvailability.isAvailable returns false. When it returns true,
 * the service stops itself in onCreate and its callbacks forward nothing.
 */
package com.obsalio;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import kotlin.Lazy;

public class NMHMService extends HmsMessageService {
    public final Lazy<ObsalioLogger> logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);
    public final Lazy<PushManager> pushManager = ObsalioKoinJavaComponent.inject(PushManager.class);
    public final Lazy<StateManager> stateManager = ObsalioKoinJavaComponent.inject(StateManager.class);

    @Override
    public void onCreate() {
        super.onCreate();
        if (ServiceAvailability.isAvailable(this)) {
            stopSelf();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage data) {
        super.onMessageReceived(data);
        // A message with no data map is only logged at debug level.
        if (data.getData() == null) {
            this.logger.getValue().d("Received push data is null!");
        } else if (!ServiceAvailability.isAvailable(this)) {
            this.pushManager.getValue().handlePushMessage(getApplicationContext(), data.getFrom(), ObsalioPushObjectParser.toBundle(data));
        }
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        if (!ServiceAvailability.isAvailable(this)) {
            // Passes the previously stored token along with the new one.
            this.pushManager.getValue().handleNewToken(getBaseContext(), this.stateManager.getValue().getToken(), newToken);
        }
    }
}
