/*
 * Identifies Flyme devices and parses their major version from the "ro.build.display.id" property.
 * Detection accepts either "flyme" anywhere in that property, in any case, or an installed
 * security-center package. The rest of the shared contract keeps the base defaults.
 */
package com.pelvalor.utils.tool.roms;

import com.pelvalor.utils.tool.AndroidUtils;
import com.pelvalor.utils.tool.AppContext;

public class MeizuUtils extends RomUtilsController.BaseRomUtils {

    public static MeizuUtils gInstance;

    public static final String PACKAGE_NAME_MEIZU_SECURITY_CENTER = "com.meizu.safe";

    public static MeizuUtils getInstance() {
        if (gInstance == null) {
            synchronized (MeizuUtils.class) {
                if (gInstance == null) {
                    gInstance = new MeizuUtils();
                }
            }
        }
        return gInstance;
    }

    public static boolean isFlyme() {
        String versionName = getVersionName();
        // The null check guards the lowercase call; the package fallback still runs when the
        // property is missing.
        return (versionName != null && versionName.toLowerCase().contains("flyme"))
                || AndroidUtils.isAppInstalled(AppContext.get(),
                PACKAGE_NAME_MEIZU_SECURITY_CENTER);
    }

    public static String getVersionName() {
        return AndroidUtils.getSystemProperty("ro.build.display.id");
    }

    public static float getMainVersionNumber() {
        String versionName = getVersionName();
        try {
            String afterFlymeWord = versionName.substring(versionName.lastIndexOf(" "), versionName.length());
            // Cuts before the first dot, giving " 6"; parseFloat ignores the leading space and
            // returns 6.0.
            String strVersionNumber = afterFlymeWord.substring(0, afterFlymeWord.indexOf("."));
            return Float.parseFloat(strVersionNumber);
        } catch (Exception e) {
        }
        // Reached when the property is null, has no space or no dot, or the cut text isn't
        // numeric, since each of those throws inside the try.
        return -1;
    }

    @Override
    public String getRomName() {
        return "flyme";
    }

    @Override
    public String getRomVersionName() {
        return getVersionName();
    }

}
