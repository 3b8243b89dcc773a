/*
 * Adapts the shared ROM helper contract to ColorOS, detected by a non-empty
 * "ro.build.version.opporom" property. That same property supplies the version name and feeds
 * oppoRomBiggerThanV3, which compares its dotted numbers against 3.0.0. The float-window check
 * uses the inherited app-op lookup. The notch methods read a system feature flag and a screen
 * property.
 */
package com.pelvalor.utils.tool.roms;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvalor.logger.Logger;
import com.pelvalor.utils.tool.AndroidUtils;

public class OppoUtils extends RomUtilsController.BaseRomUtils {

    public static OppoUtils gInstance;

    public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("22051C1B3C190C081A"));

    public static final String OPPO_ROM = "ro.build.version.opporom";
    public static final String PACKAGE_NAME_OPPO_SECURITY_CENTER = "com.coloros.safecenter";
    public static final String OPPO_SCREEN = "ro.oppo.screen.heteromorphism";

    public static OppoUtils getInstance() {
        if (gInstance == null) {
            synchronized (OppoUtils.class) {
                if (gInstance == null) {
                    gInstance = new OppoUtils();
                }
            }
        }
        return gInstance;
    }

    public static boolean isOppo() {
        String scheme = AndroidUtils.getSystemProperty(OPPO_ROM);
        return TextUtils.isEmpty(scheme) == false;
    }

    /**
     * Returns true when the version is above 3.0.0, and also when it can't be parsed, since any
     * exception ends in the final return true.
     */
    public static boolean oppoRomBiggerThanV3() {
        final String prefix = "v";
        try {
            String version = AndroidUtils.getSystemProperty(OPPO_ROM);
            version = version.toLowerCase();
            // Strips every "v", so "V3.2.1" becomes "3.2.1" before splitting on dots.
            version = version.replace(prefix, "");
            String[] arrays = version.split("\\.");
            int i = 0;
            for (String v : arrays) {
                i++;
                Integer n = Integer.valueOf(v);
                if (i == 1) {
                    // The first number decides on its own unless it equals 3: "V5.1" returns true
                    // at once, "V2.1" returns false.
                    if (n != 3) {
                        if (n.compareTo(3) > 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    continue;
                }
                if (i == 2) {
                    // With a major of 3, a minor above 0 returns true, as for "V3.2"; a minor of 0
                    // moves on to the third number.
                    if (n == 0) {
                        continue;
                    }
                    if (n.compareTo(0) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            // For "V3.0.0" the third number is 0, so the result is false; for "V3.0.1" it is true.
            if (arrays.length > 2) {
                Integer n = Integer.valueOf(arrays[2]);
                if (n.compareTo(0) > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            // Reached with exactly "3" or "3.0", which count as bigger than V3.
            return true;
        } catch (Exception e) {
            gDebug.e(e);
        }
        return true;
    }

    @TargetApi(19)
    @Override
    public boolean isFloatWindowAllowed(Context context) {
        return checkOp(context, 24);  // 24表示悬浮窗
    }

    @Override
    public void openFloatWindowPermissionActivity(Context context) {
        // An implicit action with no explicit component; if no activity handles it the start
        // throws and is only logged.
        Intent intent = new Intent("action.coloros.safecenter.FloatWindowListActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            gDebug.e(e);
        }
    }

    @Override
    public String getRomVersionName() {
        return AndroidUtils.getSystemProperty(OPPO_ROM);
    }

    @Override
    public String getRomName() {
        return "coloros";
    }

    @Override
    public boolean hasNotchInScreen(Context context) {
        // Answers from a declared system feature rather than reflection, so no vendor class is
        // loaded.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public int getNotchHeight(Context context) {
        String result = AndroidUtils.getSystemProperty(OPPO_SCREEN);
        // Takes the second colon-separated field, then its second comma-separated number; a value
        // shaped like "a:10,80" yields 80.
        return Integer.parseInt(result.split(":")[1].split(",")[1]);
    }
}
