/*
 * Callbacks for a banner's show outcome plus a hook for extra local parameters. Each default
 * forwards to DefaultImpls, where the events do nothing.
 */
package com.pelvalor.ad.core.listener;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerAdShowListener {

    default void onAdShowed() { DefaultImpls.onAdShowed(this); }

    default void onAdFailedToShow() { DefaultImpls.onAdFailedToShow(this); }

    /**
     * The default returns null, meaning no extra parameters are supplied; an override can return a
     * map of key–value pairs for the banner.
     */
    @Nullable
    default Map<String, Object> getLocalExtraParameters() { return DefaultImpls.getLocalExtraParameters(this); }

    final class DefaultImpls {
        public static void onAdShowed(@NotNull BannerAdShowListener listener) {
        }

        public static void onAdFailedToShow(@NotNull BannerAdShowListener listener) {
        }

        public static @Nullable Map<String,Object> getLocalExtraParameters(@NotNull BannerAdShowListener listener) {
            return null;
        }
    }
}
