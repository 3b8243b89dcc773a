/*
 * Show-lifecycle callbacks for a rewarded interstitial; the shown, failed and closed events
 * default to empty DefaultImpls methods.
 */
package com.pelvalor.ad.core.listener;

import org.jetbrains.annotations.NotNull;

public interface RewardedInterstitialAdShowListener {
    default void onAdShowed() { DefaultImpls.onAdShowed(this); }

    default void onAdFailedToShow() { DefaultImpls.onAdFailedToShow(this); }

    default void onAdClosed() { DefaultImpls.onAdClosed(this); }

    /**
     * Unlike the rest, this has no default, so every implementer must handle the reward, and it is
     * the only abstract method, which lets a lambda serve.
     */
    void onUserEarnedReward();

    final class DefaultImpls {
        public static void onAdShowed(@NotNull RewardedInterstitialAdShowListener listener) {
        }

        public static void onAdFailedToShow(@NotNull RewardedInterstitialAdShowListener listener) {
        }

        public static void onAdClosed(@NotNull RewardedInterstitialAdShowListener listener) {
        }
    }
}
