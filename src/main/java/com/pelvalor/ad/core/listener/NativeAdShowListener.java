/*
 * Optional show callbacks for a native ad; both defaults forward to empty DefaultImpls methods, so
 * none is required.
 */
package com.pelvalor.ad.core.listener;

import org.jetbrains.annotations.NotNull;

public interface NativeAdShowListener {
    default void onAdShowed() { DefaultImpls.onAdShowed(this); }

    default void onAdFailedToShow() { DefaultImpls.onAdFailedToShow(this); }

    final class DefaultImpls {
        public static void onAdShowed(@NotNull NativeAdShowListener listener) {
        }

        public static void onAdFailedToShow(@NotNull NativeAdShowListener listener) {
        }
    }
}
