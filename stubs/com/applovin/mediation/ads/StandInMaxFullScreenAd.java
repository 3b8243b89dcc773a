// Stand-in for the AppLovin MAX SDK: common part of the full-screen ad stand-ins, not part of the SDK's API.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.StandInMax;
import java.util.HashMap;
import java.util.Map;

/**
 * A full-screen MAX ad of one unit id. A load answers on the main looper with a loaded ad; showing
 * it reports displayed and the revenue (zero), then hidden. A shown ad is used up until loaded again.
 */
public abstract class StandInMaxFullScreenAd {
    public static final int ERROR_CODE_INVALID_AD_UNIT_ID = -5603;
    public static final int ERROR_CODE_AD_NOT_READY = -24;

    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    protected StandInMaxFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected abstract MaxAdListener listener();

    /** Extra events of the format, after displayed and the revenue. */
    protected void onShowing(MaxAd ad) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * These are only written to the log when the ad is shown; nothing else reads them.
     */
    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        StandInMax.post(() -> {
            MaxAdListener listener = listener();
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(ERROR_CODE_INVALID_AD_UNIT_ID, "The ad unit ID is empty."));
                }
                return;
            }
            loadedAd = new MaxAd(adUnitId);
            StandInMax.log("loaded " + adUnitId);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public void showAd() {
        StandInMax.post(() -> {
            MaxAd ad = loadedAd;
            if (ad == null) {
                MaxAdListener listener = listener();
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(ERROR_CODE_AD_NOT_READY, "The ad is not ready."));
                }
                return;
            }
            loadedAd = null;
            StandInMax.log("show " + adUnitId + " " + localExtraParameters);
            MaxAdListener listener = listener();
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            onShowing(ad);
            // The user closes the ad in a later message.
            StandInMax.post(() -> {
                MaxAdListener closing = listener();
                if (closing != null) {
                    closing.onAdHidden(ad);
                }
            });
        });
    }
}
