/*
 * Holds the host app's hooks into the ad layer: calls before and after initialization, global
 * gates on loading and showing per AdType and placement, and the B2F check for app-open ads.
 */
package com.pelvalor.ad.core.base;

import android.app.Activity;

import com.pelvalor.ad.core.config.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdsCallback {

    void onPreInitialize();

    void onPostInitialize();

    /**
     * 全局开关-是否允许加载
     *
     * @param type {@link AdType}
     */
    boolean shouldLoadAdGlobal(@NotNull AdType type);

    /**
     * 全局开关-是否允许展示
     *
     * @param type {@link AdType}
     */
    boolean shouldShowAdGlobal(@NotNull AdType type, @NotNull String placement);

    /**
     * 判断 B2F 展示时机 是否允许展示开屏广告
     */
    boolean shouldShowAppOpenAdB2FActivity(@Nullable Activity activity);

    /**
     * Static fallbacks an implementer can delegate to: both initialize hooks do nothing, and the
     * B2F check returns false, which denies the app-open ad at that moment.
     */
    final class DefaultImpls {
        public static void onPreInitialize(@NotNull AdsCallback callback) {
        }

        public static void onPostInitialize(@NotNull AdsCallback callback) {
        }

        public static boolean shouldShowAppOpenAdB2FActivity(
            @NotNull AdsCallback callback,
            @Nullable Activity activity
        ) {
            return false;
        }
    }
}
