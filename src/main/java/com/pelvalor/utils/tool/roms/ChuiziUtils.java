/*
 * Adapts the shared ROM helper contract to devices whose "ro.smartisan.version" system property is
 * set. Detection reads that property, and the float-window and camera checks defer to the
 * inherited app-op lookup. The two open methods launch the same security-center component, each
 * with a different "index" extra. Auto-start is reported as not allowed, overriding the permissive
 * base default.
 */
package com.pelvalor.utils.tool.roms;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvalor.logger.Logger;
import com.pelvalor.utils.tool.AndroidUtils;

public class ChuiziUtils extends RomUtilsController.BaseRomUtils {

    public static ChuiziUtils gInstance;
    public static Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("2E1D191D13043010000D1E"));

    public static final String PACKAGE_NAME_SMARTISAN_SECURITY_CENTER = "com.smartisanos.security";

    /**
     * Lazily creates the one shared instance; the second null check inside the class lock stops
     * two racing threads from each constructing one.
     */
    public static ChuiziUtils getInstance() {
        if (gInstance == null) {
            synchronized (ChuiziUtils.class) {
                if (gInstance == null) {
                    gInstance = new ChuiziUtils();
                }
            }
        }
        return gInstance;
    }

    public static boolean isSmartisan() {
        // Any non-empty version property counts as a match, so a null or "" value reports false.
        return TextUtils.isEmpty(getVersionName()) == false;
    }

    public static String getVersionName() {
        return AndroidUtils.getSystemProperty("ro.smartisan.version");
    }

    @Override
    public String getRomName() {
        return "smartisan";
    }

    @Override
    public String getRomVersionName() {
        return getVersionName();
    }

    @TargetApi(19)
    @Override
    public boolean isFloatWindowAllowed(Context context) {
        return checkOp(context, 24);  // 24表示悬浮窗
    }

    @Override
    public void openFloatWindowPermissionActivity(Context context) {
        // Passed as the "index" extra that selects which entry the security center opens; the
        // camera method sends 14 instead.
        int permissionId = 16;
        Intent intent = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS_NEW");
        intent.setClassName(PACKAGE_NAME_SMARTISAN_SECURITY_CENTER,
                "com.smartisanos.security.SwitchedPermissions");
        intent.putExtra("index", permissionId);
        // Starting an explicit component that is absent on the device throws, so failures are only
        // logged and the call returns normally.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            gDebug.e("Start intent failed", e);
        }
    }

    @TargetApi(19)
    @Override
    public boolean isCameraAllowed(Context context) {
        return checkOp(context, 26);  // 26表示camera
    }

    @Override
    public void openCameraPermissionActivity(Context context) {
        int permissionIndex = 14;
        Intent intent = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS_NEW");
        intent.setClassName(PACKAGE_NAME_SMARTISAN_SECURITY_CENTER,
                "com.smartisanos.security.SwitchedPermissions");
        intent.putExtra("index", permissionIndex);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            gDebug.e("Start intent failed", e);
        }
    }

    @Override
    public boolean isAutoStartAllowed(Context context) {
        // Unconditionally false, unlike the base default of true; no real setting is read.
        return false;
    }

}
