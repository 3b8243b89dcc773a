// Stand-in for the AppLovin MAX SDK: app open ad (load answers loaded; show reports displayed, revenue zero, hidden).
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends StandInMaxFullScreenAd {
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, Context context) {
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
