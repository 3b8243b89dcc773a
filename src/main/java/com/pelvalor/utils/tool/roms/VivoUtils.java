/*
 * Supplies device-specific ROM behaviour to the shared BaseRomUtils hierarchy through a lazily
 * created singleton. Detection checks the device model or whether the security-center package is
 * installed. The floating-window permission is read through the inherited checkOp, and the user is
 * sent to grant it by launching the security-center main activity. Notch support is queried by
 * reflection on a system feature class, with a fixed 32dp height, and heads-up notifications are
 * reported as not allowed.
 */
package com.pelvalor.utils.tool.roms;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelvalor.logger.Logger;
import com.pelvalor.utils.tool.AndroidUtils;
import com.pelvalor.utils.tool.AppContext;
import com.pelvalor.utils.tool.DensityUtils;

/**
 * Vivo rom 操作相关类
 **/
public class VivoUtils extends RomUtilsController.BaseRomUtils {

    public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("3B1C1A1B3C190C081A"));

    public static VivoUtils gInstance;

    public static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;//是否有凹槽

    public static final String PACKAGE_NAME_VIVO_SECURITY_CENTER = "com.iqoo.secure";

    public static VivoUtils getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (gInstance == null) {
            synchronized (VivoUtils.class) {
                if (gInstance == null) {
                    gInstance = new VivoUtils();
                }
            }
        }
        return gInstance;
    }

    public static boolean isVivo() {
        // The contains check is case-sensitive, so only a lowercase vendor string in the model
        // matches. Otherwise the check falls back to looking for the security-center package via
        // the application context.
        return Build.MODEL.contains("vivo") ||
                AndroidUtils.isAppInstalled(AppContext.get(), PACKAGE_NAME_VIVO_SECURITY_CENTER);
    }

    @TargetApi(19)
    @Override
    public boolean isFloatWindowAllowed(Context context) {
        // Passes operation code 24 to the inherited checkOp and returns its answer unchanged.
        return checkOp(context, 24);
    }

    @Override
    public void openFloatWindowPermissionActivity(Context context) {
        openSecurityCenterApp(context);
    }

    public final void openSecurityCenterApp(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName(PACKAGE_NAME_VIVO_SECURITY_CENTER,
                "com.iqoo.secure.MainGuideActivity");
        i.setComponent(componentName);
        // NEW_TASK is needed because the caller may pass a non-Activity context, and starting an
        // activity from one without this flag throws.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (Exception e) {
            // Failures such as the security-center activity not being found are only logged, so
            // the call returns silently without opening anything.
            gDebug.e(e);
        }
    }

    @Override
    public String getRomVersionName() {
        // Reads the ROM version from a system property through AndroidUtils.
        return AndroidUtils.getSystemProperty("ro.vivo.os.version");
    }

    @Override
    public String getRomName() {
        // Returns a fixed ROM name whatever the device reports.
        return "funtouch";
    }

    @Override
    public boolean hasNotchInScreen(Context ctx) {
        //通过反射方式获取设备的原生功能类FtFeature
        boolean ret = false;
        try {
            // Loads the feature class through the app's class loader, because it exists only on
            // this ROM's system image.
            ClassLoader classLoader = ctx.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            // The method is static, so the receiver passed to invoke is ignored. A missing class
            // or method, or a null result failing to unbox, lands in the catch block, leaving ret
            // false.
            ret = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class)
                    .invoke(ftFeature, NOTCH_IN_SCREEN_VIVO);
        } catch (Exception e) {
            gDebug.e(e);
        }
        return ret;
    }

    @Override
    public int getNotchHeight(Context ctx) {
        //刘海区域的高度固定按 32dp 计算
        return DensityUtils.dpToPx(ctx, 32.0F);
    }

    @Override
    public boolean isHeadsUpNotificationAllowed(Context context) {
        // Always false, whatever the context.
        return false;
    }

}
