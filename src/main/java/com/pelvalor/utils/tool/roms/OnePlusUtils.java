/*
 * Identifies OnePlus devices by whether the "ro.build.display.id" property contains "oneplus" in
 * any case; it adds no overrides to the shared contract defaults.
 */
package com.pelvalor.utils.tool.roms;

import com.pelvalor.utils.tool.AndroidUtils;

public class OnePlusUtils extends RomUtilsController.BaseRomUtils {

    public static OnePlusUtils gInstance;

    /**
     * Lazily creates the one shared instance under the class lock, rechecking null inside so
     * racing threads build only one.
     */
    public static OnePlusUtils getInstance() {
        if (gInstance == null) {
            synchronized (OnePlusUtils.class) {
                if (gInstance == null) {
                    gInstance = new OnePlusUtils();
                }
            }
        }
        return gInstance;
    }

    public static boolean isOnePlus() {
        return getVersionName().toLowerCase().contains("oneplus");
    }

    public static String getVersionName() {
        return AndroidUtils.getSystemProperty("ro.build.display.id");
    }

}
