/*
 * Optional callbacks for a rewarded ad's show lifecycle and reward grant; each default forwards to
 * an empty DefaultImpls method.
 */
package com.pelvalor.ad.core.listener;

import org.jetbrains.annotations.NotNull;

public interface RewardedAdShowListener {
    default void onAdShowed() { DefaultImpls.onAdShowed(this); }

    default void onAdFailedToShow() { DefaultImpls.onAdFailedToShow(this); }

    default void onAdClosed() { DefaultImpls.onAdClosed(this); }

    /**
     * The two onAdClosed overloads are independent: neither default calls the other, so a listener
     * overriding only one will not hear the other.
     */
    default void onAdClosed(boolean isUserEarnedReward) { DefaultImpls.onAdClosed(this, isUserEarnedReward); }

    default void onUserEarnedReward() { DefaultImpls.onUserEarnedReward(this); }

    final class DefaultImpls {
        public static void onAdShowed(@NotNull RewardedAdShowListener listener) {
        }

        public static void onAdFailedToShow(@NotNull RewardedAdShowListener listener) {
        }

        public static void onAdClosed(@NotNull RewardedAdShowListener listener) {
        }

        public static void onAdClosed(@NotNull RewardedAdShowListener listener, boolean isUserEarnedReward) {
        }

        public static void onUserEarnedReward(@NotNull RewardedAdShowListener listener) {
        }
    }
}
