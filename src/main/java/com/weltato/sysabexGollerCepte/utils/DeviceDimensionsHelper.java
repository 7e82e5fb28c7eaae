package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen unit conversions.
 */
public final class DeviceDimensionsHelper {

    private DeviceDimensionsHelper() {
    }

    /** dp to whole pixels for the context's screen. */
    public static int convertDpToPixel(float dp, Context context) {
        // Rounded to the nearest pixel. Example: 1.5 dp at density 1.0 is 1.5 px, giving 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
