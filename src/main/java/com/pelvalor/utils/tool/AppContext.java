package com.pelvalor.utils.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context, set once by the application at start, and runs work on the main
 * thread.
 */
public final class AppContext {

    /**
     * Null until set is called. get returns whatever was set last.
     */
    private static Context sContext;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private AppContext() {
    }

    public static void set(Context context) {
        sContext = context;
    }

    public static Context get() {
        return sContext;
    }

    /**
     * Runs the runnable at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnMainUiThread(Runnable runnable) {
        // Main-thread callers run inline, in order. Callers on other threads return at once, and
        // the runnable runs later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
