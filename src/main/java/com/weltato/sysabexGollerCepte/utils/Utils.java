package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * Size and drawable helpers.
 */
public final class Utils {

    private Utils() {
    }

    /** dp to whole pixels for the context's screen (the system's when context is null). */
    public static int dpToPixel(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, which gives 8.
        return Math.round(dpToPixelF(context, dp));
    }

    private static float dpToPixelF(Context context, double dp) {
        // Without a context the system's display metrics apply, not an activity's configuration.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, res.getDisplayMetrics());
    }

    /**
     * A rectangle filled with color (a "#RRGGBB" or "#AARRGGBB" string; null or unreadable gives
     * a transparent fill) whose two bottom corners are rounded by radiusDp.
     */
    public static Drawable updateBottomCorners(Context context, double radiusDp, String color) {
        float r = dpToPixelF(context, radiusDp);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // top-left, top-right, bottom-right, bottom-left; x and y radius each
        drawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f, r, r, r, r});
        int fill = Color.TRANSPARENT;
        if (color != null) {
            try {
                // Color.parseColor also reads names such as "red"; anything it cannot read leaves
                // the fill transparent.
                fill = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                fill = Color.TRANSPARENT;
            }
        }
        drawable.setColor(fill);
        return drawable;
    }
}
