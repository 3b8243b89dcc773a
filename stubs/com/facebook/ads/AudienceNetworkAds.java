// Stand-in for Facebook's Audience Network SDK: initialisation is recorded and logged, nothing else.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
        Log.d("AudienceNetworkStandIn", "initialized");
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
