// Stand-in for the AppLovin MAX SDK: shared helpers of the stand-in classes, not part of the SDK's API.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class StandInMax {
    private StandInMax() {
    }

    /** Runs the answer on the main looper, as the SDK does with its callbacks. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void log(String message) {
        Log.d("MaxStandIn", message);
    }
}
