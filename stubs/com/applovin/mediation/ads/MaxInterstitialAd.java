// Stand-in for the AppLovin MAX SDK: interstitial ad (load answers loaded; show reports displayed, revenue zero, hidden).
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInMaxFullScreenAd {
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected MaxAdListener listener() {
        return listener;
    }
}
