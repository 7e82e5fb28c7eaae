// Stand-in for Huawei Push Kit (com.huawei.hms:push), which the registry does not serve: a push
// message, kept as the Bundle it arrives in.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data payload as JSON object text, or null when the message has none. */
    public String getData() {
        return bundle.getString("data");
    }
}
