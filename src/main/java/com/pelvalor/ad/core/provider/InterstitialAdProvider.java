/*
 * Loads and shows interstitial ads in a host Activity for a placement; loading can be paused and
 * resumed, and the show listener may be null.
 */
package com.pelvalor.ad.core.provider;

import android.app.Activity;

import com.pelvalor.ad.core.listener.InterstitialAdShowListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InterstitialAdProvider {

    void loadAd();

    boolean isAdReady();

    void showAd(@NotNull Activity host, @NotNull String placement, @Nullable InterstitialAdShowListener listener);

    void pauseLoadAd();

    void resumeLoadAd();
}
