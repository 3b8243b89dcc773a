/*
 * Detects Samsung devices from the build brand and tells two device-management package variants
 * apart by which one is installed. It overrides none of the shared contract defaults.
 */
package com.pelvalor.utils.tool.roms;

import android.os.Build;

import com.pelvalor.utils.tool.AndroidUtils;
import com.pelvalor.utils.tool.AppContext;

public class SamsungUtils extends RomUtilsController.BaseRomUtils {

    public static SamsungUtils gInstance;

    public static final String PACKAGE_NAME_SAMSUNG_S8 = "com.samsung.android.lool";
    public static final String PACKAGE_NAME_SAMSUNG_OLD_VERSION = "com.samsung.android.sm";

    /**
     * Lazily creates the one shared instance under the class lock.
     */
    public static SamsungUtils getInstance() {
        if (gInstance == null) {
            synchronized (SamsungUtils.class) {
                if (gInstance == null) {
                    gInstance = new SamsungUtils();
                }
            }
        }
        return gInstance;
    }

    public static boolean isSamsung() {
        // Substring match ignoring case, so any brand containing "samsung" counts.
        return Build.BRAND.toLowerCase().contains("samsung");
    }

    public static boolean isSamsungS8() {
        // True when "com.samsung.android.lool" is installed for the application context;
        // isSamsungOldVersion checks the other package the same way.
        return AndroidUtils.isAppInstalled(AppContext.get(), PACKAGE_NAME_SAMSUNG_S8);
    }

    public static boolean isSamsungOldVersion() {
        return AndroidUtils.isAppInstalled(AppContext.get(), PACKAGE_NAME_SAMSUNG_OLD_VERSION);
    }
}
