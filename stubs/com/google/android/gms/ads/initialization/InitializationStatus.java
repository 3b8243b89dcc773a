// Stand-in for the Google Mobile Ads SDK (AdMob): result of initialisation (the SDK itself, ready).
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    private final Map<String, AdapterStatus> adapterStatusMap =
            Collections.singletonMap("com.google.android.gms.ads.MobileAds", new AdapterStatus("Ready", 0));

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
