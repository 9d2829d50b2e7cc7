/*
 * Converts dp to whole pixels with the given context's display metrics, fetching them again on
 * every call.
 */
package com.aead.wsf;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtils {
    /**
     * Shared and overwritten by each init. It is null until the first conversion or init.
     */
    public static DisplayMetrics metrics;

    private DisplayUtils() {
    }

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static float applyDimension(Context context, int unit, float value) {
        init(context);
        return TypedValue.applyDimension(unit, value, metrics);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 is 4.5 px, which becomes 5.0 and casts to 5.
        return (int) (applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp) + 0.5f);
    }
}
