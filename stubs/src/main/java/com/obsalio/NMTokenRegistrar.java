// Stand-in for the Obsalio push SDK, which can't be had here: fetches the device's push token
// and registers it.
package com.obsalio;

import android.content.Context;

public interface NMTokenRegistrar {
    void registerToken(Context context);
}
