/*
 * Holds two device helpers: a Samsung manufacturer check and a font-scale adjustment that rewrites
 * the context's resource configuration.
 */
package com.pelvalor.utils.tool.roms;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class RomUtils {

    public static boolean isSamsung() {
        // Compares the manufacturer field ignoring case, so "Samsung" and "SAMSUNG" both match.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 将接近默认值的字体缩放调整为0.9
     */
    public static void adjustFontScale(Context context, WindowManager windowManager) {
        Configuration configuration = context.getResources().getConfiguration();
        // Only scales strictly between 0.95 and 1.05 change; a larger or smaller setting such as
        // 1.15 is left alone.
        if (configuration.fontScale > 0.95 && configuration.fontScale < 1.05) {
            configuration.fontScale = 0.9f;
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Keeps text scaling in step with the new scale; with density 3.0 this gives 2.7.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            context.getResources().updateConfiguration(configuration, metrics);
        }
    }
}
