/*
 * Adapts the shared ROM helper contract to MIUI, detected by a non-empty "ro.miui.ui.version.name"
 * property whose value also picks the permission screen to open. Float-window and camera checks go
 * through the inherited app-op lookup. Both matching open methods route into
 * openPermissionManagerActivity, which builds a version-specific intent, confirms through
 * isIntentAvailable that some activity resolves it, and only then starts it. Auto-start and
 * heads-up checks return false.
 */
package com.pelvalor.utils.tool.roms;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.pelvalor.logger.Logger;
import com.pelvalor.utils.tool.AndroidUtils;

import java.util.List;

public class MiuiUtils extends RomUtilsController.BaseRomUtils {

    public static MiuiUtils gInstance;
    public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("201C191D3C190C081A"));

    /**
     * Lazily creates the one shared instance under the class lock, rechecking null inside so
     * racing threads build only one.
     */
    public static MiuiUtils getInstance() {
        if (gInstance == null) {
            synchronized (MiuiUtils.class) {
                if (gInstance == null) {
                    gInstance = new MiuiUtils();
                }
            }
        }
        return gInstance;
    }

    public static boolean isMiui() {
        return TextUtils.isEmpty(getVersionName()) == false;
    }

    public static boolean isV5() {
        // Matches only the exact value "v5" ignoring case; a longer value such as "V5.1" does not
        // match.
        return "v5".equalsIgnoreCase(getVersionName());
    }

    public static boolean isV6() {
        return "v6".equalsIgnoreCase(getVersionName());
    }

    public static boolean isV7() {
        return "v7".equalsIgnoreCase(getVersionName());
    }

    public static boolean isGlobal() {
        // True whenever the locale property is anything other than "zh-CN", including when it is
        // missing or empty.
        return !"zh-CN".equalsIgnoreCase(AndroidUtils.getSystemProperty("ro.product.locale"));
    }

    @Override
    public String getRomName() {
        return "miui";
    }

    public static String getVersionName() {
        return AndroidUtils.getSystemProperty("ro.miui.ui.version.name");
    }

    @Override
    public String getRomVersionName() {
        return getVersionName();
    }

    @Override
    public boolean isAutoStartAllowed(Context context) {
        /* How to check the auto start permission for MIUI? */
        return false;
    }

    @Override
    public boolean isHeadsUpNotificationAllowed(Context context) {
        /* How to check the heads up permission for MIUI? */
        return false;
    }

    public void openPermissionManagerActivity(Context context) {
        // Read on each call rather than cached, so the branch below follows the current property
        // value.
        String romVersionName = getRomVersionName();
        if (romVersionName != null) {
            Intent intent;
            // For V5 the standard system app-details settings screen for this package is opened
            // instead of a vendor editor.
            if (romVersionName.equalsIgnoreCase("V5")) {
                intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (romVersionName.equalsIgnoreCase("V6") || romVersionName.equalsIgnoreCase("V7")) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                // Tells the editor which package's permissions to show.
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
            }
            // Resolving the intent first means a build lacking the chosen component only logs an
            // error instead of attempting the start.
            if (isIntentAvailable(context, intent) == true) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    gDebug.e(e);
                }
            } else {
                gDebug.e("Intent is not available!");
            }
        } else {
            gDebug.e("failed to get the MIUI version Name!");
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean isIntentAvailable(Context context, Intent intent) {
        boolean isAvailable = false;
        PackageManager packageManager = null;
        try {
            if (intent != null) {
                // Uses the application context's package manager; a null intent skips the query
                // and leaves the result false.
                packageManager = context.getApplicationContext().getPackageManager();
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
                // Any resolved activity makes the intent usable; an empty list or an exception
                // during the query leaves the result false.
                if (list.size() > 0) {
                    isAvailable = true;
                }
            }
        } catch (Exception e) {
            gDebug.e("Exception", e);
        }
        return isAvailable;
    }

    @Override
    @TargetApi(19)
    public boolean isFloatWindowAllowed(Context context) {
        return checkOp(context, 24);
    }

    @Override
    public void openFloatWindowPermissionActivity(Context context) {
        // Float-window and camera permissions share the same version-specific editor screen.
        openPermissionManagerActivity(context);
    }

    @Override
    @TargetApi(19)
    public boolean isCameraAllowed(Context context) {
        return checkOp(context, 26);  // 26表示camera
    }

    @Override
    public void openCameraPermissionActivity(Context context) {
        openPermissionManagerActivity(context);
    }

}
