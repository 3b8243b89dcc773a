/*
 * Holds the ad unit ids and loading options for several ad formats as one read-only value, built
 * only through its Builder. The Builder starts from empty ids, false flags and a retry interval of
 * 500. Each setter stores its values and returns the builder for chaining, and build copies them
 * into a new AdsConfig. getAdUnitId maps an AdType to the id to use, choosing between the primary
 * AppOpen id and its fallback. equals and hashCode cover all twelve fields, so two configs built
 * from the same values are equal.
 */
package com.pelvalor.ad.core.config

import android.app.Activity
import kotlin.jvm.JvmField

/**
 * The constructor is private, so Builder.build is the only way to get an instance. Every field is
 * read-only and exposed to Java as a plain field through JvmField.
 */
class AdsConfig private constructor(
    /**
     * Interstitial 广告ID
     */
    @JvmField val interstitialAdUnitId: String,

    /**
     * RewardedVideo 广告ID
     */
    @JvmField val rewardedAdUnitId: String,

    /**
     * Native 广告ID
     */
    @JvmField val nativeAdUnitId: String,

    /**
     * Banner 广告ID
     */
    @JvmField val bannerAdUnitId: String,

    /**
     * AppOpen 广告 ID
     */
    @JvmField val appOpenAdUnitId: String,

    /**
     * [appOpenAdUnitId] 的后备广告ID
     */
    @JvmField val appOpenAdUnitIdAdmobFallback: String,

    /**
     * 是否始终使用 appOpenAdUnitIdAdmobFallback
     */
    @JvmField val appOpenAdmobAlwaysFallback: Boolean,

    /**
     * AppOpen 切换至后台后, 要返回到的 Activity
     */
    @JvmField val backToFrontActivityClass: Class<out Activity>?,

    /**
     * RewardedInterstitial 广告ID
     */
    @JvmField val rewardedInterstitialAdUnitId: String,

    /**
     * 是否启用后台加载
     */
    @JvmField val backgroundLoading: Boolean,

    /**
     * 重试间隔
     */
    @JvmField val retryInterval: Long,

    /**
     * 是否静音
     */
    @JvmField val mute: Boolean
) {

    /**
     * Every unset id stays an empty string; the Activity class stays null unless appOpenAdUnitId
     * is called with a non-null Activity class.
     */
    class Builder {
        private var interstitialAdUnitId: String = ""
        private var rewardedAdUnitId: String = ""
        private var nativeAdUnitId: String = ""
        private var bannerAdUnitId: String = ""
        private var appOpenAdUnitId: String = ""
        private var appOpenAdUnitId_AdmobFallback: String = ""
        private var appOpenAdmobAlwaysFallback: Boolean = false
        private var backToFrontActivityClass: Class<out Activity>? = null
        private var rewardedInterstitialAdUnitId: String = ""
        private var backgroundLoading: Boolean = false
        /**
         * The default of 500 stays unless retryInterval is given a positive value.
         */
        private var retryInterval: Long = 500
        private var mute: Boolean = false

        /**
         * Interstitial 广告ID
         */
        fun interstitialAdUnitId(interstitialAdUnitId: String) = apply {
            this.interstitialAdUnitId = interstitialAdUnitId
        }

        /**
         * RewardedVideo 广告ID
         */
        fun rewardedAdUnitId(rewardedAdUnitId: String) = apply {
            this.rewardedAdUnitId = rewardedAdUnitId
        }

        /**
         * Native 广告ID
         */
        fun nativeAdUnitId(nativeAdUnitId: String) = apply {
            this.nativeAdUnitId = nativeAdUnitId
        }

        /**
         * Banner 广告ID
         */
        fun bannerAdUnitId(bannerAdUnitId: String) = apply {
            this.bannerAdUnitId = bannerAdUnitId
        }

        /**
         * AppOpen 广告 ID
         * @param backToFrontActivityClass AppOpen 切换至后台后, 要返回到的 Activity
         * @param appOpenAdUnitId AppOpen 广告ID
         */
        fun appOpenAdUnitId(
            backToFrontActivityClass: Class<out Activity>?,
            appOpenAdUnitId: String
        ) = apply {
            // A null class is accepted here and leaves no Activity to return to.
            this.backToFrontActivityClass = backToFrontActivityClass
            // The class and the id are replaced together on every call, so a second call
            // overwrites both.
            this.appOpenAdUnitId = appOpenAdUnitId
        }

        /**
         * AppOpen 广告 ID
         * @param backToFrontActivityClass AppOpen 切换至后台后, 要返回到的 Activity
         */
        fun appOpenAdUnitId(backToFrontActivityClass: Class<out Activity>) = apply {
            // Sets the AppOpen id to an empty string, which drops any id set earlier and makes
            // getAdUnitId return appOpenAdUnitIdAdmobFallback for AppOpen.
            appOpenAdUnitId(backToFrontActivityClass, "")
        }

        /**
         * 设置 AppOpen - admobFallback 广告ID
         * @param appOpenAdUnitId_AdmobFallback 广告ID
         * @param appOpenAdmobAlwaysFallback 是否始终使用
         */
        fun appOpenAdmobFallbackAdUnitId(
            appOpenAdUnitId_AdmobFallback: String,
            appOpenAdmobAlwaysFallback: Boolean
        ) = apply {
            // The fallback id and the always-fallback flag are stored together. getAdUnitId checks
            // the flag before it looks at the primary id.
            this.appOpenAdUnitId_AdmobFallback = appOpenAdUnitId_AdmobFallback
            this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback
        }

        /**
         * RewardedInterstitial 广告ID
         */
        fun rewardedInterstitialAdUnitId(rewardedInterstitialAdUnitId: String) = apply {
            this.rewardedInterstitialAdUnitId = rewardedInterstitialAdUnitId
        }

        /**
         * 是否启用后台加载
         */
        fun backgroundLoading(backgroundLoading: Boolean) = apply {
            this.backgroundLoading = backgroundLoading
        }

        /**
         * 重试间隔, 仅接受大于 0 的值
         */
        fun retryInterval(retryInterval: Long) = apply {
            // Zero and negative values are ignored without error. For example, retryInterval(1000)
            // followed by retryInterval(0) keeps 1000.
            if (retryInterval > 0) this.retryInterval = retryInterval
        }

        /**
         * 启用静音
         */
        fun mute(mute: Boolean) = apply {
            this.mute = mute
        }

        /**
         * Build
         */
        fun build() = AdsConfig(
            interstitialAdUnitId,
            rewardedAdUnitId,
            nativeAdUnitId,
            bannerAdUnitId,
            appOpenAdUnitId,
            appOpenAdUnitId_AdmobFallback,
            appOpenAdmobAlwaysFallback,
            backToFrontActivityClass,
            rewardedInterstitialAdUnitId,
            backgroundLoading,
            retryInterval,
            mute
        )
    }

    /**
     * Returns the id stored for the given type. RewardedInterstitial and Unknown give null, and
     * any other type whose id was never set gives an empty string, not null.
     */
    fun getAdUnitId(adType: AdType): String? {
        // This when is used as an expression and has no else branch. Adding a value to AdType
        // therefore needs a branch here before the code compiles.
        return when (adType) {
            AdType.Interstitial -> interstitialAdUnitId
            AdType.RewardedVideo -> rewardedAdUnitId
            AdType.Native -> nativeAdUnitId
            AdType.Banner -> bannerAdUnitId
            // Example: with the flag false, a primary id "a" and a fallback "b", the result is
            // "a". Setting the flag to true, or leaving the primary id empty, gives "b", which may
            // itself be empty.
            AdType.AppOpen -> if (appOpenAdmobAlwaysFallback || appOpenAdUnitId.isEmpty()) {
                appOpenAdUnitIdAdmobFallback
            } else {
                appOpenAdUnitId
            }
            AdType.RewardedInterstitial -> null
            AdType.Unknown -> null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of any other class is never equal.
        // After that check every field is compared, and backToFrontActivityClass is compared by
        // Class equality.
        if (javaClass != other?.javaClass) return false

        other as AdsConfig

        if (interstitialAdUnitId != other.interstitialAdUnitId) return false
        if (rewardedAdUnitId != other.rewardedAdUnitId) return false
        if (nativeAdUnitId != other.nativeAdUnitId) return false
        if (bannerAdUnitId != other.bannerAdUnitId) return false
        if (appOpenAdUnitId != other.appOpenAdUnitId) return false
        if (appOpenAdUnitIdAdmobFallback != other.appOpenAdUnitIdAdmobFallback) return false
        if (appOpenAdmobAlwaysFallback != other.appOpenAdmobAlwaysFallback) return false
        if (backToFrontActivityClass != other.backToFrontActivityClass) return false
        if (rewardedInterstitialAdUnitId != other.rewardedInterstitialAdUnitId) return false
        if (backgroundLoading != other.backgroundLoading) return false
        if (retryInterval != other.retryInterval) return false
        if (mute != other.mute) return false

        return true
    }

    /**
     * Folds the same twelve fields as equals, in the same order, by multiplying by 31 at each
     * step, so equal configs get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = interstitialAdUnitId.hashCode()
        result = 31 * result + rewardedAdUnitId.hashCode()
        result = 31 * result + nativeAdUnitId.hashCode()
        result = 31 * result + bannerAdUnitId.hashCode()
        result = 31 * result + appOpenAdUnitId.hashCode()
        result = 31 * result + appOpenAdUnitIdAdmobFallback.hashCode()
        result = 31 * result + appOpenAdmobAlwaysFallback.hashCode()
        // A null Activity class contributes 0.
        result = 31 * result + (backToFrontActivityClass?.hashCode() ?: 0)
        result = 31 * result + rewardedInterstitialAdUnitId.hashCode()
        result = 31 * result + backgroundLoading.hashCode()
        result = 31 * result + retryInterval.hashCode()
        result = 31 * result + mute.hashCode()
        return result
    }

    /**
     * Lists every field. The fallback id is labelled appOpenAdUnitId_AdmobFallback, after the
     * Builder's field, not the property name. The ids are quoted, while the flags, the class and
     * the interval are not.
     */
    override fun toString(): String {
        return "AdsConfig(" +
                "interstitialAdUnitId='$interstitialAdUnitId', " +
                "rewardedAdUnitId='$rewardedAdUnitId', " +
                "nativeAdUnitId='$nativeAdUnitId', " +
                "bannerAdUnitId='$bannerAdUnitId', " +
                "appOpenAdUnitId='$appOpenAdUnitId', " +
                "appOpenAdUnitId_AdmobFallback='$appOpenAdUnitIdAdmobFallback', " +
                "appOpenAdmobAlwaysFallback=$appOpenAdmobAlwaysFallback, " +
                "backToFrontActivityClass=$backToFrontActivityClass, " +
                "rewardedInterstitialAdUnitId='$rewardedInterstitialAdUnitId', " +
                "backgroundLoading=$backgroundLoading, " +
                "retryInterval=$retryInterval, " +
                "mute=$mute" +
                ")"
    }

}
