/*
 * Process-wide singleton that forwards exceptions to a single CrashlyticsHandler set through init.
 * Only the first non-null handler is kept, and later init calls are logged and ignored.
 * logException drops exceptions until a handler exists.
 */
package com.pelvalor.utils.tool;

import com.pelvalor.logger.Logger;

public class EasyCrashlytics {
    public interface CrashlyticsHandler {
        void logException(Throwable throwable);
    }

    public static final Logger gDebug = Logger.createLogger("EasyCrashlytics");
    public static EasyCrashlytics gInstance;

    public CrashlyticsHandler mCrashlyticsHandler;

    public void init(CrashlyticsHandler crashlyticsHandler) {
        if (mCrashlyticsHandler == null) {
            mCrashlyticsHandler = crashlyticsHandler;
        } else {
            gDebug.e("Avoid to call init() method multi times");
        }
    }

    public static EasyCrashlytics getInstance() {
        if (gInstance == null) {
            synchronized (EasyCrashlytics.class) {
                if (gInstance == null)
                    gInstance = new EasyCrashlytics();
            }
        }

        return gInstance;
    }

    public void logException(Throwable throwable) {
        // Read once into a local so the null check and the call use the same reference.
        CrashlyticsHandler crashlyticsHandler = mCrashlyticsHandler;
        if (crashlyticsHandler != null) {
            crashlyticsHandler.logException(throwable);
        }
    }
}
