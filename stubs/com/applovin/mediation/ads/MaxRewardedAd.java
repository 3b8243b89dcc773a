// Stand-in for the AppLovin MAX SDK: rewarded ad, one per unit id (show reports displayed, video started, revenue zero, video completed, the reward, hidden).
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StandInMaxFullScreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private static Context instancesApp;

    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /** One instance per unit id of the running application. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        Context app = context.getApplicationContext();
        if (instancesApp != app) {
            INSTANCES.clear();
            instancesApp = app;
        }
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected MaxAdListener listener() {
        return listener;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onShowing(MaxAd ad) {
        MaxRewardedAdListener l = listener;
        if (l != null) {
            l.onRewardedVideoStarted(ad);
            l.onRewardedVideoCompleted(ad);
            // The label and amount are fixed here; the SDK reports the reward configured for the
            // unit.
            l.onUserRewarded(ad, new MaxReward("reward", 1));
        }
    }
}
