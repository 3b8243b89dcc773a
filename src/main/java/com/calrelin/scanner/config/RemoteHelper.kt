/*
 * Reads remotely configured values through AppRemoteController. Each lookup pairs the shared
 * PREFIX with one key constant and passes a local default. Boolean switches, a Long count, a JSON
 * string and JSON objects are fetched on every call rather than stored here. The object also holds
 * two nullable host-set fields, and clearCache resets both to null.
 */
package com.calrelin.scanner.config

import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.remote.entity.RemoteObject
import java.util.HashMap
import java.util.HashSet

object RemoteHelper {

    /**
     * PREFIX is passed with every key, so all lookups here share the "app" scope. Changing it
     * moves every key at once.
     */
    const val PREFIX = "app"

    const val KEY_CRASH_REPORT = "CrashReport"
    const val KEY_FIRST_OPEN_SHOW_APP_OPEN = "FirstOpenShowAppOpen"
    const val KEY_FREE_TRIAL_COUNT = "FreeTrialCount"
    const val KEY_ADJUST_EVENTS = "AdjustEvents"
    const val KEY_AUTO_SHOW_PURCHASE_WHEN_FIRST_OPEN = "AutoShowPurchaseWhenFirstOpen"
    const val KEY_SHOW_TOOLBAR_ON_LOCK_SCREEN = "ShowToolbarOnLockScreen"
    const val KEY_PLAY_IAB_PRODUCT_ITEMS = "PlayIabProductItems"
    const val KEY_SHOW_INTERSTITIAL_IF_NO_REWARDED_AD_ENABLED = "ShowInterstitialIfNoRewardedAdEnabled"

    @JvmField
    var sHostSetCacheToShowWebBrowserBottomBannerAd: HashSet<String>? = null

    @JvmField
    var sRemindOpenUrlInNewTabHostSetCache: HashSet<String>? = null

    /**
     * This is the local default for getIabProductInfoJson. It has three "subs" items with periods
     * 1m, 3m and 1y, each with discount_percent, support_trial false and trial_days.
     * recommended_id names the 1y item. It must stay valid JSON, because it is returned as is.
     */
    private const val LOCAL_PRODUCT_INFO_JSON = "{\n" +
            "  \"iab_items\": [\n" +
            "    {\n" +
            "      \"iab_type\": \"subs\",\n" +
            "      \"product_id\": \"qrscanner.subscription_1m_01\",\n" +
            "      \"discount_percent\": 0.85,\n" +
            "      \"subs_period\": \"1m\",\n" +
            "      \"support_trial\": false,\n" +
            "      \"trial_days\": 3\n" +
            "    },\n" +
            "    {\n" +
            "      \"iab_type\": \"subs\",\n" +
            "      \"product_id\": \"qrscanner.subscription_3m_01\",\n" +
            "      \"discount_percent\": 0.5,\n" +
            "      \"subs_period\": \"3m\",\n" +
            "      \"support_trial\": false,\n" +
            "      \"trial_days\": 7\n" +
            "    },\n" +
            "    {\n" +
            "      \"iab_type\": \"subs\",\n" +
            "      \"product_id\": \"qrscanner.subscription_1y_01\",\n" +
            "      \"discount_percent\": 0.35,\n" +
            "      \"subs_period\": \"1y\",\n" +
            "      \"support_trial\": false,\n" +
            "      \"trial_days\": 14\n" +
            "    }\n" +
            "  ],\n" +
            "  \"recommended_id\": \"qrscanner.subscription_1y_01\"\n" +
            "}"


    /**
     * The default is true, so the upgrade page is shown unless the remote value turns it off. The
     * two switches below default to false.
     */
    fun shouldAutoShowUpgradePageWhenFirstOpenMainUI(): Boolean {
        return AppRemoteController.getBoolean(PREFIX, KEY_AUTO_SHOW_PURCHASE_WHEN_FIRST_OPEN, true)
    }

    fun shouldToolbarShowOnLockScreen(): Boolean {
        return AppRemoteController.getBoolean(PREFIX, KEY_SHOW_TOOLBAR_ON_LOCK_SCREEN, false)
    }

    fun shouldShowAppOpenAdWhenFirstOpen(): Boolean {
        return AppRemoteController.getBoolean(PREFIX, KEY_FIRST_OPEN_SHOW_APP_OPEN, false)
    }

    fun getCrashExceptionToReport(): RemoteObject? {
        return AppRemoteController.getJsonObject(PREFIX, KEY_CRASH_REPORT, null)
    }

    fun isShowInterstitialIfNoRewardedAdEnabled(): Boolean {
        return AppRemoteController.getBoolean(PREFIX, KEY_SHOW_INTERSTITIAL_IF_NO_REWARDED_AD_ENABLED, true)
    }

    /**
     * 免费试用的可使用次数
     */
    fun getFreeTrialCount(): Long {
        return AppRemoteController.getLong(PREFIX, KEY_FREE_TRIAL_COUNT, 0L)
    }

    fun getIabProductInfoJson(): String {
        // The string is returned without parsing, whether it is remote or LOCAL_PRODUCT_INFO_JSON,
        // so the caller handles any malformed JSON.
        return AppRemoteController.getString(PREFIX, KEY_PLAY_IAB_PRODUCT_ITEMS, LOCAL_PRODUCT_INFO_JSON)
    }

    /**
     * This builds a new map on each call. A missing object gives an empty HashMap. For example,
     * {"open":"abc","buy":"def"} gives open→abc and buy→def, and any key whose getString returns
     * null is skipped.
     */
    fun getAdjustEventToTokenMap(): Map<String, String> {
        val jsonObject = AppRemoteController.getJsonObject(PREFIX, KEY_ADJUST_EVENTS, null)
        if (jsonObject == null) {
            return HashMap()
        }

        val dstMap = mutableMapOf<String, String>()
        for (key in jsonObject.keys()) {
            val value = jsonObject.getString(key, null)
            if (value != null) {
                dstMap[key] = value
            }
        }

        return dstMap
    }

    /**
     * Only the two host-set fields are reset. Remote lookups are not cached here, so this does not
     * affect them.
     */
    fun clearCache() {
        sRemindOpenUrlInNewTabHostSetCache = null
        sHostSetCacheToShowWebBrowserBottomBannerAd = null
    }

}
