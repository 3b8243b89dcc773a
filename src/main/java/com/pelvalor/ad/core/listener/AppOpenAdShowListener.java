package com.pelvalor.ad.core.listener;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for one app-open ad show attempt.
 */
public interface AppOpenAdShowListener {
    void onAdShowed();
    void onAdFailedToShow();
    void onAdClosed();

    /**
     * No-op defaults, so implementers only override the events they need.
     */
    final class DefaultImpls {
        public static void onAdShowed(@NotNull AppOpenAdShowListener listener) {
        }

        public static void onAdFailedToShow(@NotNull AppOpenAdShowListener listener) {
        }

        public static void onAdClosed(@NotNull AppOpenAdShowListener listener) {
        }
    }
}
