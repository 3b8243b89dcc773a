// Stand-in for the AppLovin MAX SDK: loads native ads into a MaxNativeAdView; a load answers on the main looper with placeholder assets.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.StandInMaxFullScreenAd;
import com.applovin.sdk.StandInMax;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads only into a view passed to loadAd; there is no loadAd without a view and no render(view,
 * ad), both of which the SDK's loader has.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private final Set<MaxAd> impressed = new HashSet<>();
    private final Set<MaxAd> destroyed = new HashSet<>();
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        StandInMax.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoadFailed(adUnitId,
                            new MaxError(StandInMaxFullScreenAd.ERROR_CODE_INVALID_AD_UNIT_ID, "The ad unit ID is empty."));
                }
                return;
            }
            MaxAd ad = new MaxAd(adUnitId);
            StandInMax.log("native ad loaded " + adUnitId);
            if (nativeAdView != null) {
                nativeAdView.render(ad, this);
            }
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(nativeAdView, ad);
            }
        });
    }

    /** Called by the ad's view once it is on screen; reported once per ad. */
    void reportImpression(MaxAd ad) {
        if (destroyed.contains(ad) || !impressed.add(ad)) {
            return;
        }
        StandInMax.log("native ad shown " + adUnitId + " " + localExtraParameters);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    public void destroy(MaxAd ad) {
        if (ad != null) {
            destroyed.add(ad);
        }
    }

    /** Releases the loader: its listeners hear nothing more. */
    public void destroy() {
        nativeAdListener = null;
        revenueListener = null;
    }
}
