/*
 * Converts between dp and px by the platform's dimension rules. dp results are truncated toward
 * zero, so 1.5 dp at density 3 gives 4 px, not 4.5.
 */
package com.pelvalor.utils.tool;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Conversions between dp and px; the context-free form uses the system display metrics.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        // Resources.getSystem() ignores any app-level configuration, so this can differ from
        // dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static float pxToDp(Context context, float px) {
        // Float result, no rounding: 45 px at density 3 gives 15.0.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
