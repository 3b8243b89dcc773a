/*
 * Reads ad-related remote settings from AppRemoteController and turns them into typed values, with
 * a fixed default for each unset key. Every key except the aro config is read under the "ads"
 * prefix. Nothing is cached: each call or property access reads the value again, and the unit-id
 * getters parse a fresh AdsUnitIdsConfig every time. Region and channel lookups match
 * case-insensitively, while scene lookups use the exact scene string.
 */
package com.pelvalor.ad.manager.core

import android.content.Context
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.manager.config.AdsUnitIdsConfig
import com.pelvalor.ad.manager.config.UmpTestData
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.remote.entity.RemoteObject
import java.util.Locale

object AdRemoteManager {
    /**
     * First argument of every lookup here except getAroConfig.
     */
    const val PREFIX_ADS: String = "ads"

    // 是否开启广告服务
    const val KEY_IS_AD_ENABLED: String = "IsAdEnabled"

    // 静音广告
    const val KEY_MUTE_ENABLED: String = "IsMuteEnabled"

    // 是否还有开屏
    const val KEY_IS_APP_OPEN_AD_ENABLED: String = "IsAppOpenAdEnabled"
    const val KEY_IS_APP_OPEN_AD_FOR_BACK_TO_FRONT_ENABLED: String =
        "IsAppOpenAdForBackToFrontEnabled"

    // 加载开屏超时
    const val KEY_LOAD_APP_OPEN_AD_DURATION: String = "LoadAppOpenAdDuration"

    // 禁用广告的场景
    const val KEY_DISABLED_SCENES: String = "DisabledScenes"

    // 插屏广告间隔
    const val KEY_INTERSTITIAL_AD_SHOW_INTERVAL: String = "InterstitialInterval"

    // 某场景插屏广告间隔
    const val KEY_INTERSTITIAL_AD_SHOW_INTERVAL_BY_SCENE: String = "InterstitialIntervalByScene"

    // 插屏广告间隔不包括部分场景
    const val KEY_INTERSTITIAL_AD_SHOW_INTERVAL_EXCLUDE_SCENES: String =
        "InterstitialIntervalExcludeScenes"

    // 开屏广告和插屏广告之间的间隔
    const val KEY_INTERSTITIAL_AD_SHOW_INTERVAL_BETWEEN_APP_OPEN: String =
        "InterstitialIntervalBetweenAppOpen"

    // 广告加载重试间隔
    const val KEY_RETRY_INTERVAL: String = "RetryInterval"

    // aro 配置
    const val KEY_ARO: String = "aro"

    // 统一 id 配置
    const val KEY_ADS_UNIT_IDS: String = "UnitIds"

    // 某些国家的应用 id 配置
    const val KEY_REGION_UNIT_IDS: String = "RegionUnitIds"

    // 某些市场构建时使用固定应用 id 配置
    const val KEY_BUILD_CHANNEL_UNIT_IDS: String = "BuildChannelUnitIds"

    // 是否启用追踪广告 adapter
    const val TRACK_ADAPTER_CREDENTIALS_ENABLED: String = "TrackAdapterCredentialsEnabled"

    // VPN 用户专属 id 属性
    const val KEY_VPN_USER_UNIT_IDS: String = "VpnUserUnitIds"

    // 启用 VPN 用户专属 id 属性
    const val KEY_VPN_USER_SPECIFIC_UNIT_IDS_ENABLED: String = "VpnUserSpecificUnitIdsEnabled"

    // VPN 否决广告
    const val KEY_VPN_DISABLE_ADS_ENABLED: String = "VpnDisableAds"

    // 特定区域禁用广告
    const val KEY_DISABLE_ADS_REGION: String = "DisableAdsRegion"

    // 是否处理用户地区同意数据
    const val KEY_HANDLE_UMP_ENABLED: String = "HandleUmpEnabled"

    // 是否自动使用最后一次的广告地区数据
    const val KEY_UMP_USE_LAST_CONSENT_STATUS_ENABLED: String = "UmpUseLastConsentStatusEnabled"

    // ump 测试数据
    const val KEY_UMP_TEST: String = "UmpTest"

    // 打开插屏广告前展示加载框
    const val KEY_SHOW_LOADING_BEFORE_OPEN_INTERSTITIAL_AD: String =
        "ShowLoadingBeforeOpenInterstitialAd"

    // 根据场景配置加载框 key
    const val KEY_SHOW_LOADING_BEFORE_OPEN_INTERSTITIAL_AD_BY_SCENE: String =
        "ShowLoadingBeforeOpenInterstitialAdByScene"

    // 开屏广告前后台策略
    const val KEY_APP_OPEN_AD_WHITELIST: String = "AppOpenAdWhitelist"

    /**
     * Read only by getAppOpenAdBlacklist, which returns the raw array; this object applies no
     * whitelist or blacklist rule itself.
     */
    const val KEY_APP_OPEN_AD_BLACKLIST: String = "AppOpenAdBlacklist"

    // 每次会话最多展示插屏广告的次数
    const val KEY_MAX_INTERSTITIAL_SHOW_COUNT_PER_SESSION: String =
        "MaxInterstitialShowCountPerSession"

    // 超过最大展示次数后使用的插屏广告 id
    const val KEY_INTERSTITIAL_UNIT_ID_AFTER_EXCEED_MAX_SHOW_COUNT: String =
        "InterstitialUnitIdAfterExceedMaxShow"

    /**
     * 是否启用广告服务
     */
    fun isAdEnabled(): Boolean {
        // Defaults to true, so ads stay enabled when the remote config lacks this key.
        return AppRemoteController.getBoolean(PREFIX_ADS, KEY_IS_AD_ENABLED, true)
    }

    /**
     * 获取基本全部的广告应用 id 配置项
     */
    val adsUnitIdsConfig: AdsUnitIdsConfig?
        get() {
            // Returns null when the UnitIds object is absent, and otherwise a newly parsed
            // instance on every access.
            val jsonObject: RemoteObject? =
                AppRemoteController.getJsonObject(PREFIX_ADS, KEY_ADS_UNIT_IDS, null)
            return if (jsonObject == null) null else AdsUnitIdsConfig.parse(jsonObject)
        }

    /**
     * Same JSON shape and parsing as adsUnitIdsConfig, read from the VpnUserUnitIds key instead.
     */
    val vpnUserUnitIds: AdsUnitIdsConfig?
        get() {
            val jsonObject: RemoteObject? =
                AppRemoteController.getJsonObject(PREFIX_ADS, KEY_VPN_USER_UNIT_IDS, null)
            return if (jsonObject == null) null else AdsUnitIdsConfig.parse(jsonObject)
        }

    /**
     * 区域码属性
     */
    fun getRegionUnitIds(networkCountryIso: String?): AdsUnitIdsConfig? {
        // getUnitIdsByMap matches networkCountryIso against the map's keys as a substring; it is
        // not an exact lookup.
        return getUnitIdsByMap(KEY_REGION_UNIT_IDS, networkCountryIso)
    }

    /**
     * 获取特定渠道的 unit id 属性
     */
    fun getBuildChannelUnitIds(channel: String?): AdsUnitIdsConfig? {
        return getUnitIdsByMap(KEY_BUILD_CHANNEL_UNIT_IDS, channel)
    }

    /**
     * 通过地区码或者其他内容获取广告 id 属性
     *
     * @param key    地址或者其他
     * @param prefix {
     * "US": {}
     * }
     * @return 对应 key 包含地址码则返回地址码部分的广告 id 属性
     */
    fun getUnitIdsByMap(prefix: String, key: String?): AdsUnitIdsConfig? {
        val jsonObject: RemoteObject? = AppRemoteController.getJsonObject(
            PREFIX_ADS,
            prefix,
            null
        )
        // The empty check matters because every string contains "", so an empty key would match
        // whichever map key came first.
        if (key != null && !key.isEmpty() && jsonObject != null) {
            // Returns the first key, in the order keys() yields them, that contains the search
            // text when case is ignored. For a search text of "us", both "US" and "RUS" match, so
            // whichever comes first wins.
            for (k in jsonObject.keys()) {
                if (k.lowercase(Locale.getDefault())
                        .contains(key.lowercase(Locale.getDefault()))
                ) {
                    val unitIdsObject: RemoteObject? = jsonObject.getJSONObject(k)
                    return AdsUnitIdsConfig.parse(unitIdsObject!!)
                }
            }
        }
        // Null when the key is null or empty, the map is absent, or no map key contains the search
        // text.
        return null
    }

    /**
     * 重试间隔
     */
    fun getRetryInterval(): Long {
        // Default 500 when RetryInterval is unset.
        return AppRemoteController.getInterval(PREFIX_ADS, KEY_RETRY_INTERVAL, 500L)
    }

    /**
     * 配置中控开屏广告是否启用
     */
    fun isAppOpenAdEnabled(): Boolean {
        return AppRemoteController.getBoolean(PREFIX_ADS, KEY_IS_APP_OPEN_AD_ENABLED, true)
    }

    /**
     * 开屏广告从后台到前台时是否启用
     */
    fun isAppOpenAdForBackToFrontEnabled(): Boolean {
        return AppRemoteController.getBoolean(
            PREFIX_ADS,
            KEY_IS_APP_OPEN_AD_FOR_BACK_TO_FRONT_ENABLED, true
        )
    }

    /**
     * 获取禁用广告的场景
     */
    fun getDisabledScenes(): Array<String>? {
        return AppRemoteController.getStringArray(PREFIX_ADS, KEY_DISABLED_SCENES, null)
    }

    fun getInterstitialAdShowIntervalExcludeScenes(): Array<String>? {
        return AppRemoteController.getStringArray(
            PREFIX_ADS,
            KEY_INTERSTITIAL_AD_SHOW_INTERVAL_EXCLUDE_SCENES,
            null
        )
    }

    /**
     * 开屏超时时间
     *
     * @return ms
     */
    fun getLoadAppOpenAdDuration(): Long {
        // Default 8000 ms when unset.
        return AppRemoteController.getInterval(PREFIX_ADS, KEY_LOAD_APP_OPEN_AD_DURATION, 8000L)
    }

    /**
     * 插屏广告间隔
     *
     * @return ms
     */
    fun getInterstitialAdShowInterval(): Long {
        return AppRemoteController.getInterval(PREFIX_ADS, KEY_INTERSTITIAL_AD_SHOW_INTERVAL, 0L)
    }

    /**
     * 打开场景的全屏广告间隔
     *
     * @return ms
     */
    fun getInterstitialAdShowIntervalByScene(adScene: String?): Long {
        // A missing map gives 0 at once. Otherwise the scene's entry is read with 0 as its
        // default, so a scene that is not listed also gives 0.
        val jsonObject = AppRemoteController.getJsonObject(
            PREFIX_ADS,
            KEY_INTERSTITIAL_AD_SHOW_INTERVAL_BY_SCENE, null
        )
            ?: return 0L
        return jsonObject.getInterval(adScene, 0L)
    }

    /**
     * 插屏广告和开屏广告展示之间的间隔
     */
    fun getInterstitialAdShowIntervalBetweenAppOpen(): Long {
        // Default 0 when unset.
        return AppRemoteController.getInterval(
            PREFIX_ADS,
            KEY_INTERSTITIAL_AD_SHOW_INTERVAL_BETWEEN_APP_OPEN, 0
        )
    }

    fun getAppOpenAdWhitelist(): Array<String>? {
        return AppRemoteController.getStringArray(PREFIX_ADS, KEY_APP_OPEN_AD_WHITELIST, null)
    }

    fun getAppOpenAdBlacklist(): Array<String>? {
        return AppRemoteController.getStringArray(PREFIX_ADS, KEY_APP_OPEN_AD_BLACKLIST, null)
    }

    /**
     * 是否追踪广告 adapter 凭据
     */
    fun isTrackAdapterCredentialsEnabled(): Boolean {
        return AppRemoteController.getBoolean(
            PREFIX_ADS,
            TRACK_ADAPTER_CREDENTIALS_ENABLED, false
        )
    }

    /**
     * Default false; this object does not itself choose between vpnUserUnitIds and the other unit
     * ids.
     */
    fun isVpnUserSpecificUnitIdsEnabled(): Boolean {
        return AppRemoteController.getBoolean(PREFIX_ADS, KEY_VPN_USER_SPECIFIC_UNIT_IDS_ENABLED, false)
    }

    fun isVpnDisableAdsEnabled(): Boolean {
        return AppRemoteController.getBoolean(PREFIX_ADS, KEY_VPN_DISABLE_ADS_ENABLED, false)
    }

    /**
     * 地区控制是否禁用广告
     */
    fun isAdsDisabledByRegion(networkCountryIso: String?): Boolean {
        // An unset list means no region is disabled.
        val array = AppRemoteController.getStringArray(PREFIX_ADS, KEY_DISABLE_ADS_REGION, null)
            ?: return false
        for (s in array) {
            // Case-insensitive exact match, so "cn" in the list matches a country code of "CN". A
            // null networkCountryIso equals no entry, so it gives false.
            if (s.equals(networkCountryIso, true)) {
                return true
            }
        }
        return false
    }

    /**
     * 每次会话最多展示插屏广告的次数
     */
    fun getMaxInterstitialShowCountPerSession(): Int {
        // Read as a Long with a default of 0, then narrowed to Int by toInt.
        return AppRemoteController.getLong(PREFIX_ADS, KEY_MAX_INTERSTITIAL_SHOW_COUNT_PER_SESSION, 0L).toInt()
    }

    /**
     * 达到最大展示插屏广告之后替补的的广告 id
     *
     * @return unit id
     */
    fun getInterstitialUnitIdAfterExceedMaxShowCount(): String? {
        // The default is an empty string rather than null, so an unset key gives an empty id.
        return AppRemoteController.getString(PREFIX_ADS, KEY_INTERSTITIAL_UNIT_ID_AFTER_EXCEED_MAX_SHOW_COUNT, "")
    }

    fun isMuteEnabled(): Boolean {
        return AppRemoteController.getBoolean(PREFIX_ADS, KEY_MUTE_ENABLED, false)
    }

    /**
     * 是否启用 ump 地区传递
     */
    fun isUmpEnabled(context: Context): Boolean {
        // The default argument is evaluated on every call, so the SIM-based EEA check runs even
        // when the remote key is set. Its result is used only when the key is missing.
        return AppRemoteController.getBoolean(
            PREFIX_ADS, KEY_HANDLE_UMP_ENABLED,
            AdsUmpManager.isEEAUserBySim(context)
        )
    }

    fun isUmpUseLastConsentStatusEnabled(): Boolean {
        // Defaults to true when unset.
        return AppRemoteController.getBoolean(PREFIX_ADS, KEY_UMP_USE_LAST_CONSENT_STATUS_ENABLED, true)
    }

    /**
     * 启用 ump 测试名单
     */
    fun getUmpTestData(myGaid: String): UmpTestData? {
        val jsonArray = AppRemoteController.getJsonArray(PREFIX_ADS, KEY_UMP_TEST, null)
        // An empty myGaid returns null without scanning the list.
        if (!myGaid.isEmpty() && jsonArray != null) {
            for (i in 0..<jsonArray.length()) {
                val jsonObject: RemoteObject? = jsonArray.getJSONObject(i)
                // The first entry whose "gaid" equals myGaid exactly wins; null entries and any
                // later duplicates are skipped.
                if (jsonObject != null && myGaid == jsonObject.getString("gaid", null)) {
                    val umpTestData = UmpTestData()
                    umpTestData.debugEeaEnabled = jsonObject.getBoolean("debug_eea_enabled", false)
                    // Missing flags default to debug EEA off and UMP on.
                    umpTestData.umpEnabled = jsonObject.getBoolean("ump_enabled", true)
                    return umpTestData
                }
            }
        }
        return null
    }

    /**
     * 在打开插屏广告前显示加载框
     * 场景配置优先，没有该场景配置时使用默认配置
     *
     * @see KEY_SHOW_LOADING_BEFORE_OPEN_INTERSTITIAL_AD_BY_SCENE
     */
    fun shouldShowLoadingBeforeOpenInterstitialAd(adScene: String): Boolean {
        val map: Map<String, Boolean> =
            AppRemoteController.getBooleanMap(
                PREFIX_ADS,
                KEY_SHOW_LOADING_BEFORE_OPEN_INTERSTITIAL_AD_BY_SCENE, HashMap()
            )
        // A scene entry overrides the global flag in both directions. With a map of {"home":
        // false}, scene "home" gives false even when the global flag is true. A scene that is not
        // listed falls back to the global value, which defaults to false.
        val booleanValue = map[adScene]
        return if (map.containsKey(adScene) && booleanValue != null) booleanValue
        else AppRemoteController
            .getBoolean(PREFIX_ADS, KEY_SHOW_LOADING_BEFORE_OPEN_INTERSTITIAL_AD, false)
    }

    fun getAroConfig(): RemoteObject? {
        // Unlike the other reads, this uses the two-argument getJsonObject with KEY_ARO and no
        // PREFIX_ADS.
        return AppRemoteController.getJsonObject(KEY_ARO, null)
    }
}
