/*
 * Optional callbacks for an interstitial's show lifecycle: shown, failed to show and closed. Every
 * default forwards to an empty DefaultImpls method, so an empty implementation ignores all three.
 */
package com.pelvalor.ad.core.listener;

import org.jetbrains.annotations.NotNull;

public interface InterstitialAdShowListener {
    default void onAdShowed() { DefaultImpls.onAdShowed(this); }

    default void onAdFailedToShow() { DefaultImpls.onAdFailedToShow(this); }

    default void onAdClosed() { DefaultImpls.onAdClosed(this); }

    final class DefaultImpls {
        public static void onAdShowed(@NotNull InterstitialAdShowListener listener) {
        }

        public static void onAdFailedToShow(@NotNull InterstitialAdShowListener listener) {
        }

        public static void onAdClosed(@NotNull InterstitialAdShowListener listener) {
        }
    }
}
