// Stand-in for the Google Mobile Ads SDK (AdMob): interstitial ad; a load answers on the main looper with a loaded ad for the unit id.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        StandInAds.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(StandInAds.invalidRequest("The ad unit ID is empty."));
                return;
            }
            StandInAds.log("interstitial ad loaded " + adUnitId);
            loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
        });
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
