// Stand-in for the Obsalio push SDK, which can't be had here: tells whether Google Play
// services (and so Firebase push) are usable; where they are not, the HMS side is used.
package com.obsalio;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class ServiceAvailability {
    private ServiceAvailability() {
    }

    public static boolean isGmsAvailable(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Throwable t) {
            return false;
        }
    }

    /** True when pushes come through Firebase, false when through HMS. */
    public static boolean isAvailable(Context context) {
        return isGmsAvailable(context);
    }
}
