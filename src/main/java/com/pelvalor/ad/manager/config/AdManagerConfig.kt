/*
 * Persists local ad switches through StoreProxy in the "ads_config" store, with one key constant
 * and a get/set pair for each switch. Each getter reads the stored Boolean through getValue with a
 * fixed default, and each setter writes through setValue and returns its Boolean result.
 * @JvmStatic lets Java callers use these as static methods.
 */
package com.pelvalor.ad.manager.config

import android.content.Context
import com.pelvalor.database.preferences.StoreProxy

/**
 * 强制开关
 *
 */
object AdManagerConfig : StoreProxy("ads_config") {

    /**
     * These strings are the stored key names, so changing one makes the getters read a different
     * key and no longer see values saved under the old name.
     */
    const val KEY_IS_ADS_ENABLED = "is_ads_enabled"

    const val KEY_IS_ALL_SCENE_ENABLED = "is_all_scene_enabled"

    const val KEY_IS_AD_LOG_ENABLED = "is_ad_log_enabled"

    const val KEY_IS_TEST_ADS_ENABLED = "is_test_ads_enabled"

    const val KEY_IS_ALWAYS_SHOW_ADS_ENABLED = "is_always_show_ads_enabled"

    const val KEY_IS_SHOW_TOAST_WHEN_SHOW_AD_ENABLED = "toast_when_show_ad_enabled"

    /**
     * 是否启用广告功能
     */
    @JvmStatic
    fun isAdsEnabled(context: Context): Boolean {
        // Defaults to true, unlike every other switch here, so ads count as enabled until
        // setAdsEnabled stores false.
        return getValue(context, KEY_IS_ADS_ENABLED, true)
    }

    @JvmStatic
    fun setAllScenesEnabled(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_IS_ALL_SCENE_ENABLED, enable)
    }

    @JvmStatic
    fun isAllScenesEnabled(context: Context): Boolean {
        // Reads the key that setAllScenesEnabled writes, and gives false when it has never been
        // set.
        return getValue(context, KEY_IS_ALL_SCENE_ENABLED, false)
    }

    @JvmStatic
    fun setAdsEnabled(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_IS_ADS_ENABLED, enable)
    }

    @JvmStatic
    fun isAdLogEnabled(context: Context): Boolean {
        return getValue(context, KEY_IS_AD_LOG_ENABLED, false)
    }

    @JvmStatic
    fun setAdLogEnabled(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_IS_AD_LOG_ENABLED, enable)
    }

    @JvmStatic
    fun isTestAdsEnabled(context: Context): Boolean {
        return getValue(context, KEY_IS_TEST_ADS_ENABLED, false)
    }

    @JvmStatic
    fun setTestAdsEnabled(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_IS_TEST_ADS_ENABLED, enable)
    }

    /**
     * 是否始终显示广告
     */
    @JvmStatic
    fun isAlwaysShowAdsEnabled(context: Context): Boolean {
        return getValue(context, KEY_IS_ALWAYS_SHOW_ADS_ENABLED, false)
    }

    @JvmStatic
    fun setAlwaysShowAdsEnabled(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_IS_ALWAYS_SHOW_ADS_ENABLED, enable)
    }

    @JvmStatic
    fun isShowToastWhenShowAdEnabled(context: Context): Boolean {
        return getValue(context, KEY_IS_SHOW_TOAST_WHEN_SHOW_AD_ENABLED, false)
    }

    @JvmStatic
    fun setShowToastWhenShowAdEnabled(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_IS_SHOW_TOAST_WHEN_SHOW_AD_ENABLED, enable)
    }
}
