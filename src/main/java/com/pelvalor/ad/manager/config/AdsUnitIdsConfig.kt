/*
 * Holds one group of ad unit ids, built from a remote JSON object by parse, which copies each key
 * into a field and leaves missing keys null or false. equals and hashCode cover the same nine
 * fields and compare the fallback array by its content. As a result, two groups parsed from
 * identical JSON compare equal and hash alike.
 */
package com.pelvalor.ad.manager.config

import com.pelvalor.remote.entity.RemoteObject
import java.util.Arrays

/**
 * Unit ID 组
 *
 */
class AdsUnitIdsConfig {
    /**
     * mediation id
     */
    @JvmField
    var mediation: String? = null

    /**
     * 插屏广告 id
     */
    @JvmField
    var interstitial: String? = null

    /**
     * 原生广告
     */
    @JvmField
    var nativeAd: String? = null


    /**
     * Banner 广告
     */
    @JvmField
    var banner: String? = null

    /**
     * 激励广告 id
     */
    @JvmField
    var rewarded: String? = null

    @JvmField
    var rewardedInterstitial: String? = null


    /**
     * 开屏广告 id
     */
    @JvmField
    var appOpen: String? = null

    /**
     * 开屏广告的 admob 替补 id
     */
    @JvmField
    var appOpenAdmobFallback: Array<String>? = null

    /**
     * 是否始终使用 [appOpenAdmobFallback]
     */
    @JvmField
    var appOpenAdmobAlwaysFallback = false
    /**
     * The fallback array is printed element by element through Arrays.toString, or as null when
     * unset. The string fields are printed inside quotes, so a missing id shows as 'null'.
     */
    override fun toString(): String {
        return "AdsUnitIdsConfig{" +
                "mediation='" + mediation + '\'' +
                ", interstitial='" + interstitial + '\'' +
                ", nativeAd='" + nativeAd + '\'' +
                ", banner='" + banner + '\'' +
                ", rewarded='" + rewarded + '\'' +
                ", rewardedInterstitial='" + rewardedInterstitial + '\'' +
                ", appOpen='" + appOpen + '\'' +
                ", appOpenAdmobFallback=" + (if (appOpenAdmobFallback != null) Arrays.toString(
            appOpenAdmobFallback
        ) else null) +
                ", appOpenAdmobAlwaysFallback=" + appOpenAdmobAlwaysFallback +
                '}'
    }

    /**
     * The javaClass check makes an instance of a subclass unequal to this class, even when every
     * field value matches.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as AdsUnitIdsConfig
        if (if (appOpen != null) appOpen != that.appOpen else that.appOpen != null) return false
        if (appOpenAdmobAlwaysFallback != that.appOpenAdmobAlwaysFallback) return false
        // contentEquals on the nullable arrays treats two null arrays as equal and compares
        // non-null ones element by element, in order.
        if (!appOpenAdmobFallback.contentEquals(that.appOpenAdmobFallback)) return false
        if (if (banner != null) banner != that.banner else that.banner != null) return false
        if (if (interstitial != null) interstitial != that.interstitial else that.interstitial != null) return false
        if (if (mediation != null) mediation != that.mediation else that.mediation != null) return false
        if (if (nativeAd != null) nativeAd != that.nativeAd else that.nativeAd != null) return false
        if (if (rewarded != null) rewarded != that.rewarded else that.rewarded != null) return false
        return if (rewardedInterstitial != null) rewardedInterstitial == that.rewardedInterstitial else that.rewardedInterstitial == null
    }

    override fun hashCode(): Int {
        // Built in the same field order as equals, with the usual multiplier of 31. With every
        // field null and the flag false, the running value goes 0, then 1237 from
        // Boolean.hashCode(false), then 31 × 1237 = 38347 after the null array adds a content hash
        // of 0.
        var result = if (appOpen != null) appOpen.hashCode() else 0
        result = 31 * result + appOpenAdmobAlwaysFallback.hashCode()
        result = 31 * result + appOpenAdmobFallback.contentHashCode()
        result = 31 * result + (if (banner != null) banner.hashCode() else 0)
        result = 31 * result + (if (interstitial != null) interstitial.hashCode() else 0)
        result = 31 * result + (if (mediation != null) mediation.hashCode() else 0)
        result = 31 * result + (if (nativeAd != null) nativeAd.hashCode() else 0)
        result = 31 * result + (if (rewarded != null) rewarded.hashCode() else 0)
        // Without parentheses the if-expression is still the whole right operand of +, so this
        // line adds the same kind of term as the lines above.
        result = 31 * result + if (rewardedInterstitial != null) rewardedInterstitial.hashCode() else 0
        return result
    }

    companion object {
        @JvmStatic
        fun parse(jsonObject: RemoteObject): AdsUnitIdsConfig {
            val adsUnitIdsConfig = AdsUnitIdsConfig()
            adsUnitIdsConfig.mediation = jsonObject.getString("mediation", null)
            adsUnitIdsConfig.interstitial = jsonObject.getString("interstitial", null)
            // The JSON key is "native", not the field name.
            adsUnitIdsConfig.nativeAd = jsonObject.getString("native", null)
            adsUnitIdsConfig.banner = jsonObject.getString("banner", null)
            adsUnitIdsConfig.rewarded = jsonObject.getString("rewarded", null)
            adsUnitIdsConfig.rewardedInterstitial =
                jsonObject.getString("rewardedInterstitial", null)
            adsUnitIdsConfig.appOpen = jsonObject.getString("appOpen", null)
            adsUnitIdsConfig.appOpenAdmobFallback =
                jsonObject.getStringArray("appOpenAdmobFallback", null)
            // A missing key leaves this flag false.
            adsUnitIdsConfig.appOpenAdmobAlwaysFallback =
                jsonObject.getBoolean("appOpenAdmobAlwaysFallback", false)
            return adsUnitIdsConfig
        }
    }
}
