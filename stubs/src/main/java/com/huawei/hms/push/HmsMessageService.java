// Stand-in for Huawei Push Kit (com.huawei.hms:push), which the registry does not serve, and
// whose push service (HMS Core) is not on this device: the base Service a push receiver extends.
// Nothing calls it here, so its callbacks only run when a test or the system starts the service.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
