/*
 * Loads native ads, reports readiness, pauses or resumes loading, and accepts a NativeAdPresenter
 * through consumeAd.
 */
package com.pelvalor.ad.core.provider;

import com.pelvalor.ad.core.presenter.NativeAdPresenter;

import org.jetbrains.annotations.NotNull;

public interface NativeAdProvider {

    void loadAd();

    void consumeAd(@NotNull NativeAdPresenter adPresenter);

    boolean isAdReady();

    void pauseLoadAd();

    void resumeLoadAd();
}
