/*
 * Optional callbacks for an app-open ad's show lifecycle; each default forwards to an empty
 * DefaultImpls method, so implementers override only the events they need.
 */
package com.pelvalor.ad.core.listener;

import org.jetbrains.annotations.NotNull;

public interface AppOpenAdShowListener {
    default void onAdShowed() { DefaultImpls.onAdShowed(this); }
    default void onAdFailedToShow() { DefaultImpls.onAdFailedToShow(this); }
    default void onAdClosed() { DefaultImpls.onAdClosed(this); }

    final class DefaultImpls {
        public static void onAdShowed(@NotNull AppOpenAdShowListener listener) {
        }

        public static void onAdFailedToShow(@NotNull AppOpenAdShowListener listener) {
        }

        public static void onAdClosed(@NotNull AppOpenAdShowListener listener) {
        }
    }
}
