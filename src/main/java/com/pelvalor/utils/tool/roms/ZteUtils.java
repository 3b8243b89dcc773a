/*
 * Supplies ROM behaviour for one manufacturer through a lazily created singleton in the
 * BaseRomUtils hierarchy. Detection compares the manufacturer system property without regard to
 * case. The version name is always empty, and auto-start is always reported as not allowed.
 */
package com.pelvalor.utils.tool.roms;

import android.content.Context;

import com.pelvalor.logger.Logger;
import com.pelvalor.utils.tool.AndroidUtils;

/**
 * zte rom 操作相关类
 */
public class ZteUtils extends RomUtilsController.BaseRomUtils {

    public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("370109211D040917"));

    public static ZteUtils gInstance;

    public static ZteUtils getInstance() {
        if (gInstance == null) {
            synchronized (ZteUtils.class) {
                // The second null check inside the lock keeps racing threads from creating two
                // instances.
                if (gInstance == null) {
                    gInstance = new ZteUtils();
                }
            }
        }
        return gInstance;
    }

    @Override
    public String getRomVersionName() {
        return "";
    }

    public static boolean isZte() {
        String manufacturer = AndroidUtils.getSystemProperty("ro.product.manufacturer");
        // A missing property yields false instead of a NullPointerException.
        if (null != manufacturer) {
            return manufacturer.equalsIgnoreCase("ZTE");
        }
        return false;
    }

    @Override
    public boolean isAutoStartAllowed(Context context) {
        // Always false, whatever the context.
        return false;
    }

}
