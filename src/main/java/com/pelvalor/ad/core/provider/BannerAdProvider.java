/*
 * Shows a banner ad inside a caller's ViewGroup on an Activity for a placement, with an optional
 * listener and optional AdsCore.BannerOptions.
 */
package com.pelvalor.ad.core.provider;

import android.app.Activity;
import android.view.ViewGroup;

import com.pelvalor.ad.core.AdsCore;
import com.pelvalor.ad.core.listener.BannerAdShowListener;
import com.pelvalor.ad.core.presenter.BannerAdPresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerAdProvider {

    /**
     * The result may be null, so callers must check it before calling resume, pause or destroy.
     */
    @Nullable
    BannerAdPresenter showBannerAd(@NotNull Activity host, @NotNull ViewGroup vgRootAd,
                                   @NotNull String placement, @Nullable BannerAdShowListener listener,
                                   @Nullable AdsCore.BannerOptions options);
}
