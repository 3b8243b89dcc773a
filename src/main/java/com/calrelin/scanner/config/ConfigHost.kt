/*
 * Persists app-wide settings under the store name "app_config". ConfigHost is a singleton subclass
 * of StoreProxy. Each getter and setter pair wraps the inherited getValue or setValue with one key
 * constant and a fixed fallback value. Every call takes a Context and goes straight to StoreProxy,
 * so this object caches no values and holds no state besides its keys. Setters return the Boolean
 * from setValue unchanged. The key strings name the stored entries, so renaming one means data
 * already written under the old string is no longer read.
 */
package com.calrelin.scanner.config

import android.content.Context
import android.graphics.Color
import com.calrelin.scanner.model.LanguageType
import com.pelvalor.database.preferences.StoreProxy

object ConfigHost : StoreProxy("app_config") {

    /**
     * Constant names and stored strings differ in form. For example, KEY_IS_FRESH_INSTALL is
     * stored as "FreshInstall" in a different casing from the rest, so search by the string when
     * inspecting stored data.
     */
    const val KEY_IS_FRESH_INSTALL = "FreshInstall"
    const val KEY_INSTALL_TIME = "install_time"
    const val KEY_VERSION_CODE = "version_code"
    const val KEY_FRESH_INSTALL_VERSION_CODE = "fresh_install_version_code"
    const val KEY_USER_RANDOM_NUMBER = "user_random_number"
    const val KEY_LAST_VERSION_CODE = "last_version_code"
    const val KEY_LAUNCH_TIMES = "launch_times"
    const val KEY_PROMOTION_SOURCE = "promotion_source"
    const val KEY_CHANNEL_ID = "channel_id"
    const val KEY_DEBUG_ENABLED = "debug_enabled"
    const val KEY_COLLECT_LOG_ENABLED = "collect_log_enabled"
    const val KEY_FIRST_OPEN_TIME = "first_open_time"
    const val KEY_HAS_CRASH_HAPPENED = "has_crash_happened"
    const val KEY_WEB_VIEW_DEBUG_ENABLED = "web_view_debug_enabled"
    const val KEY_INTERSTITIAL_AD_SHOW_COUNT = "interstitial_ad_show_count"
    const val KEY_PRIVACY_POLICY_AGREE = "privacy_policy_agree"
    const val KEY_HAS_RATE_CLICK = "has_rate_click"
    const val KEY_RATE_SHOW_TIME = "rate_show_time"
    const val KEY_ENABLE_BEEP = "enable_beep"
    const val KEY_ENABLE_VIBRATE = "enable_vibrate"
    const val KEY_ENABLE_CLIPBOARD = "enable_clipboard"
    const val KEY_ENABLE_SAVE_HISTORY = "enable_save_history"
    const val KEY_SELECT_IMAGE_COLOR = "select_image_color"
    const val KEY_MY_QR_CREATED = "my_qr_created"
    const val KEY_MY_QR_PATH = "my_qr_path"
    const val KEY_MY_QR_CONTENT = "my_qr_content"
    const val KEY_SELECT_LANGUAGE_TYPE = "select_language_type"
    const val KEY_SHOW_BARCODE_CONTENT = "show_barcode_content"
    const val KEY_FAKE_REGION = "fake_region"

    /**
     * The fallback of 0L means a time that was never set reads the same as a stored 0.
     */
    fun getInstallTime(context: Context): Long {
        return getValue(context, KEY_INSTALL_TIME, 0L)
    }

    fun setInstallTime(context: Context, time: Long): Boolean {
        return setValue(context, KEY_INSTALL_TIME, time)
    }

    fun getVersionCode(context: Context): Int {
        return getValue(context, KEY_VERSION_CODE, 0)
    }

    fun setVersionCode(context: Context, versionCode: Int): Boolean {
        return setValue(context, KEY_VERSION_CODE, versionCode)
    }

    /**
     * The fallback is true, so the app reads as a fresh install until setIsFreshInstall(context,
     * false) is written explicitly.
     */
    fun isFreshInstall(context: Context): Boolean {
        return getValue(context, KEY_IS_FRESH_INSTALL, true)
    }

    fun setIsFreshInstall(context: Context, freshInstall: Boolean): Boolean {
        return setValue(context, KEY_IS_FRESH_INSTALL, freshInstall)
    }

    fun setFreshInstallVersionCode(context: Context, versionCode: Int): Boolean {
        return setValue(context, KEY_FRESH_INSTALL_VERSION_CODE, versionCode)
    }

    fun getFreshInstallVersionCode(context: Context): Int {
        return getValue(context, KEY_FRESH_INSTALL_VERSION_CODE, 0)
    }

    /**
     * The fallback is -1 rather than 0, so callers can tell an unset number apart from a stored 0.
     */
    fun getUserRandomNumber(context: Context): Int {
        return getValue(context, KEY_USER_RANDOM_NUMBER, -1)
    }

    fun setUserRandomNumber(context: Context, number: Int): Boolean {
        return setValue(context, KEY_USER_RANDOM_NUMBER, number)
    }

    /**
     * The fallback of -1 marks "no previous version recorded". getVersionCode and
     * getFreshInstallVersionCode fall back to 0 instead.
     */
    fun getLastVersionCode(context: Context): Int {
        return getValue(context, KEY_LAST_VERSION_CODE, -1)
    }

    fun setLastVersionCode(context: Context, versionCode: Int): Boolean {
        return setValue(context, KEY_LAST_VERSION_CODE, versionCode)
    }

    /**
     * Only get and set exist, so the caller does a counter update as read, add, write. For
     * example, read 4, then call setLaunchTimes(context, 5).
     */
    fun getLaunchTimes(context: Context): Int {
        return getValue(context, KEY_LAUNCH_TIMES, 0)
    }

    fun setLaunchTimes(context: Context, times: Int): Boolean {
        return setValue(context, KEY_LAUNCH_TIMES, times)
    }

    fun isDebugEnabled(context: Context): Boolean {
        return getValue(context, KEY_DEBUG_ENABLED, false)
    }

    fun setDebugEnabled(context: Context, enabled: Boolean): Boolean {
        return setValue(context, KEY_DEBUG_ENABLED, enabled)
    }

    fun isCollectLogEnabled(context: Context): Boolean {
        return getValue(context, KEY_COLLECT_LOG_ENABLED, false)
    }

    fun setCollectLogEnabled(context: Context, enabled: Boolean): Boolean {
        return setValue(context, KEY_COLLECT_LOG_ENABLED, enabled)
    }

    /**
     * Each String getter here, and for the promotion source and both QR fields, falls back to null
     * and returns String?. The matching setter takes a non-null String, so these methods can
     * replace a stored value but cannot clear it back to null.
     */
    fun getFakeRegion(context: Context): String? {
        return getValue(context, KEY_FAKE_REGION, null)
    }

    fun setFakeRegion(context: Context, fakeRegion: String): Boolean {
        return setValue(context, KEY_FAKE_REGION, fakeRegion)
    }

    /**
     * The channel id is an Int with a fallback of 0, while the promotion source next to it is a
     * nullable String.
     */
    fun getChannelId(context: Context): Int {
        return getValue(context, KEY_CHANNEL_ID, 0)
    }

    fun setChannelId(context: Context, channelId: Int): Boolean {
        return setValue(context, KEY_CHANNEL_ID, channelId)
    }

    fun getPromotionSource(context: Context): String? {
        return getValue(context, KEY_PROMOTION_SOURCE, null)
    }

    fun setPromotionSource(context: Context, source: String): Boolean {
        return setValue(context, KEY_PROMOTION_SOURCE, source)
    }

    fun getFirstOpenTime(context: Context): Long {
        return getValue(context, KEY_FIRST_OPEN_TIME, 0L)
    }

    fun setFirstOpenTime(context: Context, time: Long): Boolean {
        return setValue(context, KEY_FIRST_OPEN_TIME, time)
    }

    fun setHasCrashHappened(context: Context, happened: Boolean): Boolean {
        return setValue(context, KEY_HAS_CRASH_HAPPENED, happened)
    }

    fun getHasCrashHappened(context: Context): Boolean {
        return getValue(context, KEY_HAS_CRASH_HAPPENED, false)
    }

    /**
     * This count is kept as a Long with a fallback of 0L, unlike the Int launch counter. Callers
     * use Long values for both the read and the write.
     */
    fun getInterstitialShowCount(context: Context): Long {
        return getValue(context, KEY_INTERSTITIAL_AD_SHOW_COUNT, 0L)
    }

    fun setInterstitialShowCount(context: Context, count: Long): Boolean {
        return setValue(context, KEY_INTERSTITIAL_AD_SHOW_COUNT, count)
    }

    fun isWebViewDebugEnabled(context: Context): Boolean {
        return getValue(context, KEY_WEB_VIEW_DEBUG_ENABLED, false)
    }

    fun setWebViewDebugEnabled(context: Context, enabled: Boolean): Boolean {
        return setValue(context, KEY_WEB_VIEW_DEBUG_ENABLED, enabled)
    }

    /**
     * The fallback is false, so agreement reads as not given until setPrivacyPolicyAgree(context,
     * true) is written.
     */
    fun isPrivacyPolicyAgree(context: Context): Boolean {
        return getValue(context, KEY_PRIVACY_POLICY_AGREE, false)
    }

    fun setPrivacyPolicyAgree(context: Context, agree: Boolean): Boolean {
        return setValue(context, KEY_PRIVACY_POLICY_AGREE, agree)
    }

    fun hasRateClick(context: Context): Boolean {
        return getValue(context, KEY_HAS_RATE_CLICK, false)
    }

    fun setHasRateClick(context: Context, clicked: Boolean): Boolean {
        return setValue(context, KEY_HAS_RATE_CLICK, clicked)
    }

    /**
     * The time pairs with hasRateClick as separate keys. No method here writes both together.
     */
    fun getRateShowTime(context: Context): Long {
        return getValue(context, KEY_RATE_SHOW_TIME, 0L)
    }

    fun setRateShowTime(context: Context, time: Long): Boolean {
        return setValue(context, KEY_RATE_SHOW_TIME, time)
    }

    /**
     * Beep, vibrate, clipboard and save-history all fall back to true, so each stays on until
     * false is written. isShowBarcodeContent falls back to false instead.
     */
    fun isBeepEnable(context: Context): Boolean {
        return getValue(context, KEY_ENABLE_BEEP, true)
    }

    fun setBeepEnable(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_ENABLE_BEEP, enable)
    }

    fun isVibrateEnable(context: Context): Boolean {
        return getValue(context, KEY_ENABLE_VIBRATE, true)
    }

    fun setVibrateEnable(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_ENABLE_VIBRATE, enable)
    }

    fun isClipboardEnable(context: Context): Boolean {
        return getValue(context, KEY_ENABLE_CLIPBOARD, true)
    }

    fun setClipboardEnable(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_ENABLE_CLIPBOARD, enable)
    }

    fun isSaveHistoryEnable(context: Context): Boolean {
        return getValue(context, KEY_ENABLE_SAVE_HISTORY, true)
    }

    fun setSaveHistoryEnable(context: Context, enable: Boolean): Boolean {
        return setValue(context, KEY_ENABLE_SAVE_HISTORY, enable)
    }

    fun isShowBarcodeContent(context: Context): Boolean {
        return getValue(context, KEY_SHOW_BARCODE_CONTENT, false)
    }

    fun setShowBarcodeContent(context: Context, show: Boolean): Boolean {
        return setValue(context, KEY_SHOW_BARCODE_CONTENT, show)
    }

    /**
     * The color is stored as an ARGB Int and falls back to Color.BLACK when nothing is stored.
     */
    fun getImageColor(context: Context): Int {
        return getValue(context, KEY_SELECT_IMAGE_COLOR, Color.BLACK)
    }

    fun setImageColor(context: Context, color: Int): Boolean {
        return setValue(context, KEY_SELECT_IMAGE_COLOR, color)
    }

    /**
     * The created flag, the path and the content use three separate keys. No method here writes
     * them together, so each one must be set on its own to stay in step.
     */
    fun isMyQrCreated(context: Context): Boolean {
        return getValue(context, KEY_MY_QR_CREATED, false)
    }

    fun setMyQrCreated(context: Context, created: Boolean): Boolean {
        return setValue(context, KEY_MY_QR_CREATED, created)
    }

    fun getMyQrPath(context: Context): String? {
        return getValue(context, KEY_MY_QR_PATH, null)
    }

    fun setMyQrPath(context: Context, path: String): Boolean {
        return setValue(context, KEY_MY_QR_PATH, path)
    }

    fun getMyQrContent(context: Context): String? {
        return getValue(context, KEY_MY_QR_CONTENT, null)
    }

    fun setMyQrContent(context: Context, content: String): Boolean {
        return setValue(context, KEY_MY_QR_CONTENT, content)
    }

    /**
     * The language is stored as its Int type code, with LanguageType.LANGUAGE_SYSTEM.type as the
     * fallback. LanguageType.parse then turns that code back into a LanguageType.
     */
    fun getLanguageType(context: Context): LanguageType {
        val languageType: Int = getValue(context, KEY_SELECT_LANGUAGE_TYPE, LanguageType.LANGUAGE_SYSTEM.type)
        return LanguageType.parse(languageType)
    }

    /**
     * This writes lang.type, the same Int code that getLanguageType reads and passes to
     * LanguageType.parse.
     */
    fun setLanguageType(context: Context, lang: LanguageType): Boolean {
        return setValue(context, KEY_SELECT_LANGUAGE_TYPE, lang.type)
    }
}
