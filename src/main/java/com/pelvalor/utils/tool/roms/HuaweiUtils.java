/*
 * Adapts the shared ROM helper contract to EMUI, identified by the "ro.build.version.emui"
 * property or an installed system-manager package. Background running, auto-start and heads-up
 * checks always return false. The notch queries call a vendor utility class through reflection and
 * fall back to no notch and a height of 0 when that class or method can't be reached.
 * openBackgroundRunningManagerActivity is an extra entry point outside the shared interface that
 * opens the vendor ProtectActivity screen.
 */
package com.pelvalor.utils.tool.roms;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvalor.logger.Logger;
import com.pelvalor.utils.tool.AndroidUtils;
import com.pelvalor.utils.tool.AppContext;

import java.lang.reflect.Method;

public class HuaweiUtils extends RomUtilsController.BaseRomUtils {

    public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("25000D030C043010000D1E"));

    public static HuaweiUtils gInstance;

    /**
     * Lazily creates the one shared instance under the class lock, with a second null check so
     * racing threads build only one.
     */
    public static HuaweiUtils getInstance() {
        if (gInstance == null) {
            synchronized (HuaweiUtils.class) {
                if (gInstance == null) {
                    gInstance = new HuaweiUtils();
                }
            }
        }
        return gInstance;
    }

    public static boolean isEmui() {
        // Either signal is enough: a non-empty EMUI version property, or the system-manager
        // package installed for the application context.
        return TextUtils.isEmpty(getVersionName()) == false
                || AndroidUtils.isAppInstalled(AppContext.get(), "com.huawei.systemmanager");
    }

    public static String getVersionName() {
        return AndroidUtils.getSystemProperty("ro.build.version.emui");
    }

    @Override
    public String getRomName() {
        return "emui";
    }

    @Override
    public String getRomVersionName() {
        return getVersionName();
    }

    @Override
    public boolean isBackgroundRunningAllowed(Context context) {
        return false;
    }

    @Override
    public boolean isAutoStartAllowed(Context context) {
        return false;
    }

    @Override
    public boolean isHeadsUpNotificationAllowed(Context context) {
        return false;
    }

    public void openBackgroundRunningManagerActivity(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process"
                + ".ProtectActivity"));
        // Added so the activity can be started from a non-activity context such as a service or
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            gDebug.e("Exception", e);
        }
    }

    @Override
    public boolean hasNotchInScreen(Context context) {
        boolean hasNotchInScreen = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loaded by name through the caller's class loader, so no compile-time dependency on
            // the vendor class exists; where it is absent this throws and is caught below.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is invoked as static, so the receiver passed to invoke is ignored; the
            // boxed Boolean result is unboxed.
            hasNotchInScreen = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            gDebug.e("Exception", e);
        }
        return hasNotchInScreen;
    }

    @Override
    public int getNotchHeight(Context context) {
        // Preset to two zeros so a failed reflective call still returns 0 from index 1.
        int[] size = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            size = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            gDebug.e("Exception", e);
        }
        // Index 1 of the returned array is taken as the height; for example a result of {100, 80}
        // gives 80.
        return size[1];
    }

}
