// Stand-in for the Google Mobile Ads SDK (AdMob): listener of banner and native ad events.
package com.google.android.gms.ads;

/**
 * Unlike the Google Mobile Ads SDK, this stub has no onAdClicked, onAdOpened or onAdClosed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }
}
