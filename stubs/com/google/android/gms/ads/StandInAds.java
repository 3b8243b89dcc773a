// Stand-in for the Google Mobile Ads SDK (AdMob): shared helpers of the stand-in classes, not part of the SDK's API.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Helpers shared by the AdMob stand-ins: answers go to the main looper, paid events carry zero. */
public final class StandInAds {
    static final String TAG = "AdMobStandIn";
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private StandInAds() {
    }

    /** Runs the answer on the main looper, as the SDK does with its callbacks. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The value of a paid event: nothing is earned from a stand-in ad. */
    public static AdValue zeroValue() {
        return new AdValue(AdValue.PrecisionType.UNKNOWN, "USD", 0L);
    }

    /** The error a load without an ad unit id gets. */
    public static LoadAdError invalidRequest(String message) {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, message, ERROR_DOMAIN);
    }

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
