/*
 * Loads and shows rewarded interstitial ads in a host Activity for a placement; loading can be
 * paused or resumed, and the listener must not be null.
 */
package com.pelvalor.ad.core.provider;

import android.app.Activity;

import com.pelvalor.ad.core.listener.RewardedInterstitialAdShowListener;

import org.jetbrains.annotations.NotNull;

public interface RewardedInterstitialAdProvider {

    void loadAd();

    boolean isAdReady();

    void showAd(@NotNull Activity host, @NotNull String placement, @NotNull RewardedInterstitialAdShowListener listener);

    void pauseLoadAd();

    void resumeLoadAd();
}
