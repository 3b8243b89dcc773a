package com.pelvalor.ad.core.listener;

import org.jetbrains.annotations.NotNull;

/**
 * Native ads report only showed or failed. There is no close event.
 */
public interface NativeAdShowListener {
    void onAdShowed();

    void onAdFailedToShow();

    final class DefaultImpls {
        public static void onAdShowed(@NotNull NativeAdShowListener listener) {
        }

        public static void onAdFailedToShow(@NotNull NativeAdShowListener listener) {
        }
    }
}
