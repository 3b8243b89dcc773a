// Stand-in for the Google Mobile Ads SDK (AdMob): common part of the full-screen ad stand-ins, not part of the SDK's API.
package com.google.android.gms.ads;

import android.app.Activity;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * A loaded full-screen ad (app open, interstitial, rewarded, rewarded interstitial). Showing it
 * reports shown, impression and a zero paid event, the reward for rewarded formats, then dismissed.
 * An ad is shown once; showing it again reports a failure to show.
 */
public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** Shows the ad over the activity; rewardListener is given for rewarded formats only. */
    protected final void present(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        // The activity is ignored: nothing is drawn over it, unlike the SDK, which opens its own
        // full-screen screen.
        StandInAds.post(() -> {
            if (shown) {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(
                            AdError.ERROR_CODE_AD_REUSED, "The ad has already been shown.", StandInAds.ERROR_DOMAIN));
                }
                return;
            }
            shown = true;
            StandInAds.log("show full-screen ad " + adUnitId);
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            OnPaidEventListener paid = onPaidEventListener;
            if (paid != null) {
                paid.onPaidEvent(StandInAds.zeroValue());
            }
            if (rewardListener != null) {
                // A fixed reward here; the SDK gives the amount and type set for the ad unit.
                rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
            }
            // The user closes the ad in a later message.
            StandInAds.post(() -> {
                FullScreenContentCallback closing = fullScreenContentCallback;
                if (closing != null) {
                    closing.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
