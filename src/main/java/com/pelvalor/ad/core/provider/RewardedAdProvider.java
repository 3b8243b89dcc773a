/*
 * Loads and shows rewarded ads in a host Activity for a placement; unlike interstitials, the show
 * listener must not be null.
 */
package com.pelvalor.ad.core.provider;

import android.app.Activity;

import com.pelvalor.ad.core.listener.RewardedAdShowListener;

import org.jetbrains.annotations.NotNull;

public interface RewardedAdProvider {

    void loadAd();

    boolean isAdReady();

    void showAd(@NotNull Activity host, @NotNull String placement, @NotNull RewardedAdShowListener listener);

    void pauseLoadAd();

    void resumeLoadAd();
}
