// Stand-in for the Google Mobile Ads SDK (AdMob): rewarded ad; a load answers on the main looper with a loaded ad, showing it grants the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedAd extends StandInFullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        StandInAds.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(StandInAds.invalidRequest("The ad unit ID is empty."));
                return;
            }
            StandInAds.log("rewarded ad loaded " + adUnitId);
            loadCallback.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        present(activity, rewardListener);
    }
}
