/*
 * Shows a native ad inside a caller's ViewGroup through a NativeAdHolder for a placement, reports
 * back through a listener, and exposes readiness and teardown.
 */
package com.pelvalor.ad.core.presenter;

import android.view.ViewGroup;

import com.pelvalor.ad.core.base.NativeAdHolder;
import com.pelvalor.ad.core.listener.NativeAdShowListener;

import org.jetbrains.annotations.NotNull;

public interface NativeAdPresenter {

    void showAd(@NotNull ViewGroup vgRootAd, @NotNull NativeAdHolder nativeAdHolder,
                @NotNull String placement, @NotNull NativeAdShowListener listener);

    boolean isAdReady();

    void destroy();
}
