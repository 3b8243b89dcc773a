/*
 * Chooses and caches a single ROM-specific helper for the device and defines the contract those
 * helpers share. getRomUtils probes each vendor class's static detector in a fixed order and
 * stores the first match, falling back to BaseRomUtils. Vendor helpers extend those permissive
 * defaults and override only what differs. BaseRomUtils also carries checkOp, the reflective
 * app-op lookup behind the vendor float-window and camera checks. EnableLockGuideItem bundles a
 * title and description with an EnableLockGuideItemHandler.
 */
package com.pelvalor.utils.tool.roms;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import com.pelvalor.logger.Logger;

import java.lang.reflect.Method;

public class RomUtilsController {

    public interface EnableLockGuideItemHandler {
        boolean isDone();
        void handleClick();
    }

    public static class EnableLockGuideItem {
        public String title;
        public String description;
        public EnableLockGuideItemHandler itemHandler;
    }

    public interface RomUtils {
        String getRomName();

        String getRomVersionName();

        boolean isFloatWindowAllowed(Context context);

        void openFloatWindowPermissionActivity(Context context);

        boolean isAutoStartAllowed(Context context);

        boolean isBackgroundRunningAllowed(Context context);

        boolean isHeadsUpNotificationAllowed(Context context);

        boolean isCameraAllowed(Context context);

        void openCameraPermissionActivity(Context context);

        boolean hasNotchInScreen(Context context);

        int getNotchHeight(Context context);
    }

    /**
     * Fallback for unrecognized devices: names are null, every permission check reports allowed,
     * the open methods do nothing, and no notch with height 0 is reported.
     */
    public static class BaseRomUtils implements RomUtils {

        @Override
        public String getRomName() {
            return null;
        }

        @Override
        public String getRomVersionName() {
            return null;
        }

        @Override
        public boolean isFloatWindowAllowed(Context context) {
            return true;
        }

        @Override
        public void openFloatWindowPermissionActivity(Context context) {}

        @Override
        public boolean isBackgroundRunningAllowed(Context context) {
            return true;
        }

        @Override
        public boolean isAutoStartAllowed(Context context) {
            return true;
        }

        @Override
        public boolean isHeadsUpNotificationAllowed(Context context) {
            return true;
        }

        @Override
        public boolean isCameraAllowed(Context context) {
            return true;
        }

        @Override
        public void openCameraPermissionActivity(Context context) {}

        @Override
        public boolean hasNotchInScreen(Context context) {
            return false;
        }

        @Override
        public int getNotchHeight(Context context) {
            return 0;
        }

        @TargetApi(19)
        public static boolean checkOp(Context context, int op) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = AppOpsManager.class;
                Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
                method.setAccessible(true);
                // Outside an incoming binder call getCallingUid returns this process's own uid, so
                // the check applies to this app.
                int result = (int) method.invoke(manager, op, Binder.getCallingUid(),
                        context.getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                gDebug.e(e.getMessage());
            }
            return false;
        }

    }

    public static RomUtils gRomUtils;
    public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("3F1A01211D0409172A0E03011E1B05010016"));

    /**
     * Synchronized so concurrent first callers share a single detection pass and the same cached
     * helper.
     */
    public static synchronized RomUtils getRomUtils() {
        if (gRomUtils == null) {
            // Order matters: the first detector that matches wins, so a device passing more than
            // one check gets the earlier vendor's helper.
            if (MiuiUtils.isMiui()) {
                gRomUtils = MiuiUtils.getInstance();
            } else if (HuaweiUtils.isEmui()) {
                gRomUtils = HuaweiUtils.getInstance();
            } else if (ZteUtils.isZte()) {
                gRomUtils = ZteUtils.getInstance();
            } else if (ChuiziUtils.isSmartisan()) {
                gRomUtils = ChuiziUtils.getInstance();
            } else if (OppoUtils.isOppo()) {
                gRomUtils = OppoUtils.getInstance();
            } else if (VivoUtils.isVivo()) {
                gRomUtils = VivoUtils.getInstance();
            } else if (MeizuUtils.isFlyme()) {
                gRomUtils = MeizuUtils.getInstance();
            }
            else {
                // A fresh base instance, cached in gRomUtils like the vendor singletons so later
                // calls skip detection.
                gRomUtils = new BaseRomUtils();
            }
        }
        return gRomUtils;
    }
}
