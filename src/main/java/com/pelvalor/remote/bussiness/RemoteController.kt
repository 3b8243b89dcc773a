/*
 * Defines the abstract contract for a remote configuration store, plus convenience overloads that
 * turn plain strings, prefixes and segment arrays into RemoteKey objects before handing them to
 * the abstract typed getters. The string and segment overloads go through
 * getRemoteConfigKey(prefix, keys), which reads a remote boolean flag to decide whether the key
 * also carries the current locale language and the controller's region. The getBooleanMap
 * overloads build RemoteKey directly and skip that step. Implementations supply storage, fetching,
 * readiness and the test and force-refresh modes, and initRemote receives the fetcher, parser and
 * params they work with. hitOrNotByPercentage draws random numbers scaled to the given percentage
 * and logs them.
 */
package com.pelvalor.remote.bussiness

import android.content.Context
import android.util.Pair
import com.pelvalor.logger.Logger
import com.pelvalor.remote.entity.LocaleRemoteKey
import com.pelvalor.remote.entity.RemoteArray
import com.pelvalor.remote.entity.RemoteKey
import com.pelvalor.remote.entity.RemoteObject
import com.pelvalor.remote.entity.RemoteParams
import com.pelvalor.utils.tool.CustomLocaleUtils
import java.util.Random
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow

abstract class RemoteController {

    abstract fun initRemote(fetcher: RemoteFetcher, parser: RemoteValueParser, args: RemoteParams)

    abstract fun getBoolean(key: RemoteKey, defValue: Boolean): Boolean

    abstract fun getLong(key: RemoteKey, defValue: Long): Long

    abstract fun getPercentage(key: RemoteKey, defValue: Float): Float

    abstract fun getDate(key: RemoteKey, defValue: Long): Long
    abstract fun getInterval(key: RemoteKey, defValue: Long): Long

    abstract fun getTimePeriod(key: RemoteKey, defValue: Long): Long

    abstract fun getString(key: RemoteKey, defValue: String): String
    abstract fun getStringArray(key: RemoteKey, defValue: Array<String>?): Array<String>?

    abstract fun getJsonObject(key: RemoteKey, defValue: RemoteObject?): RemoteObject?

    abstract fun getJsonArray(key: RemoteKey, defValue: RemoteArray?): RemoteArray?
    abstract fun getDouble(key: RemoteKey, defValue: Double): Double

    /**
     * Read again each time getRemoteConfigKey builds a locale-postfixed key, so the value current
     * at that moment goes into the LocaleRemoteKey.
     */
    abstract val region: String
    abstract val version: String?

    abstract fun setTestMode(context: Context, enable: Boolean)

    abstract fun isInTestMode(context: Context): Boolean

    abstract fun setForceRefreshMode(context: Context, enable: Boolean)

    abstract fun isInForceRefreshMode(context: Context): Boolean

    abstract val isReady: Boolean

    abstract fun getKeyTimeValuePair(
        key: RemoteKey,
        defValue: Pair<String, Long>,
    ): Pair<String, Long>

    abstract fun getKeyTimeValuePairList(
        key: RemoteKey,
        defValue: List<Pair<String, Long>>,
    ): List<Pair<String, Long>>

    abstract fun getKeyTextValuePairList(
        key: RemoteKey,
        defValue: List<Pair<String, String>>,
    ): List<Pair<String, String>>

    abstract val remoteConfigFetcherType: String

    abstract fun getBooleanWithYesOrNo(key: RemoteKey, defValue: Boolean): Boolean

    abstract fun refresh()

    abstract fun getBooleanMap(key: RemoteKey, defValue: Map<String, Boolean>): Map<String, Boolean>

    abstract fun cleanCache()
    /**
     * Boolean lookup with no default. isLanguageRegionPostfixDisabled calls it with the flag
     * constant each time a key is built, so it runs before each string- or segment-based lookup
     * other than getBooleanMap.
     */
    abstract fun getBoolean(key: String): Boolean

    // The random draw is only logged; the result is always a miss.
    open fun hitOrNotByPercentage(percentageHit: Float): Boolean {
        // Zero and negative percentages return at once, without drawing a random number.
        if (percentageHit <= 0) {
            return false
        }
        // Below 0.1 the draw range grows with the number of decimal places, so a small percentage
        // still maps to a whole count of hits.
        if (percentageHit < 0.1f) {
            // For 0.005: log10 gives about -2.301, times 100 truncates to -230, divided by 100.0
            // gives -2.3, abs gives 2.3 and ceil gives 3. For 0.05 the same steps give ceil(1.3) =
            // 2.
            val numberOfThousand =
                ceil(abs((log10(percentageHit.toDouble()) * 100).toInt() / 100.0)).toInt().toDouble()
            // Continuing the 0.005 example, pow = 10^3 * 100 = 100000, so the draw falls in
            // 1..100000. For 0.05 it is 10^2 * 100 = 10000.
            val pow = 10.0.pow(numberOfThousand).toInt() * 100
            val randomNumber = Random().nextInt(pow) + 1
            gDebug.d("Instant random number is: $randomNumber/$pow")
            // Logs the percentage scaled by the same power of ten. For example, 0.005 * 1000 = 5,
            // which is 5 out of 100000, matching 0.005 percent.
            gDebug.d("NumberOfPercentage is: " + (percentageHit * 10.0.pow(numberOfThousand).toInt()).toInt())
            return false
        } else if (percentageHit < 100) {
            val randomNumber = Random().nextInt(1000) + 1
            gDebug.d("Instant random number is: $randomNumber/1000")
        }
        return false
    }

    /**
     * Each same-named overload below wraps a bare key, a prefix plus key, or a segment array into
     * a RemoteKey through getRemoteConfigKey, and passes the default on unchanged.
     */
    open fun getPercentage(key: String, defValue: Float): Float {
        return getPercentage(getRemoteConfigKey(key), defValue)
    }

    open fun getBooleanWithYesOrNo(key: String, defValue: Boolean): Boolean {
        return getBooleanWithYesOrNo(getRemoteConfigKey(key), defValue)
    }

    open fun getTimePeriod(key: String, defValue: Long): Long {
        return getTimePeriod(getRemoteConfigKey(key), defValue)
    }

    open fun getDate(key: String, defValue: Long): Long {
        return getDate(getRemoteConfigKey(key), defValue)
    }

    open fun getString(key: String, defaultValue: String): String {
        return getString(getRemoteConfigKey(key), defaultValue)
    }

    open fun getLong(key: String, defValue: Long): Long {
        return getLong(getRemoteConfigKey(key), defValue)
    }

    open fun getStringArray(key: String, defValue: Array<String>?): Array<String>? {
        return getStringArray(getRemoteConfigKey(key), defValue)
    }

    open fun getJsonObject(key: String, defValue: RemoteObject?): RemoteObject? {
        return getJsonObject(getRemoteConfigKey(key), defValue)
    }

    open fun getJsonArray(key: String, defValue: RemoteArray?): RemoteArray? {
        return getJsonArray(getRemoteConfigKey(key), defValue)
    }

    open fun getKeyTextValuePairList(
        key: String,
        defaultValue: List<Pair<String, String>>,
    ): List<Pair<String, String>> {
        return getKeyTextValuePairList(getRemoteConfigKey(key), defaultValue)
    }

    open fun getPercentage(prefix: String, key: String, defValue: Float): Float {
        return getPercentage(getRemoteConfigKey(prefix, key), defValue)
    }

    open fun getBooleanWithYesOrNo(prefix: String, key: String, defValue: Boolean): Boolean {
        return getBooleanWithYesOrNo(getRemoteConfigKey(prefix, key), defValue)
    }

    open fun getTimePeriod(prefix: String, key: String, defValue: Long): Long {
        return getTimePeriod(getRemoteConfigKey(prefix, key), defValue)
    }

    open fun getDate(prefix: String, key: String, defValue: Long): Long {
        return getDate(getRemoteConfigKey(prefix, key), defValue)
    }

    open fun getString(prefix: String, key: String, defaultValue: String): String {
        return getString(getRemoteConfigKey(prefix, key), defaultValue)
    }

    open fun getLong(prefix: String, key: String, defValue: Long): Long {
        return getLong(getRemoteConfigKey(prefix, key), defValue)
    }

    open fun getStringArray(prefix: String, key: String, defValue: Array<String>?): Array<String>? {
        return getStringArray(getRemoteConfigKey(prefix, key), defValue)
    }

    open fun getJsonObject(prefix: String, key: String, defValue: RemoteObject?): RemoteObject? {
        return getJsonObject(getRemoteConfigKey(prefix, key), defValue)
    }

    open fun getJsonArray(prefix: String, key: String, defValue: RemoteArray?): RemoteArray? {
        return getJsonArray(getRemoteConfigKey(prefix, key), defValue)
    }

    open fun getKeyTextValuePairList(
        prefix: String,
        key: String,
        defaultValue: List<Pair<String, String>>,
    ): List<Pair<String, String>> {
        return getKeyTextValuePairList(getRemoteConfigKey(prefix, key), defaultValue)
    }

    /**
     * Segment arrays become the key's segments in order. RemoteKeyFinder.findProperKeyStr joins
     * such segments with underscores and falls back to shorter chains.
     */
    open fun getBooleanWithYesOrNo(keySegments: Array<String>, defValue: Boolean): Boolean {
        return getBooleanWithYesOrNo(getRemoteConfigKey(keySegments), defValue)
    }

    open fun getTimePeriod(keySegments: Array<String>, defValue: Long): Long {
        return getTimePeriod(getRemoteConfigKey(keySegments), defValue)
    }

    open fun getDate(keySegments: Array<String>, defValue: Long): Long {
        return getDate(getRemoteConfigKey(keySegments), defValue)
    }

    open fun getString(keySegments: Array<String>, defaultValue: String): String {
        return getString(getRemoteConfigKey(keySegments), defaultValue)
    }

    open fun getLong(keySegments: Array<String>, defValue: Long): Long {
        return getLong(getRemoteConfigKey(keySegments), defValue)
    }

    open fun getStringArray(keySegments: Array<String>, defaultValue: Array<String>): Array<String>? {
        return getStringArray(getRemoteConfigKey(keySegments), defaultValue)
    }

    open fun getJsonObject(keySegments: Array<String>, defValue: RemoteObject?): RemoteObject? {
        return getJsonObject(getRemoteConfigKey(keySegments), defValue)
    }

    open fun getJsonArray(keySegments: Array<String>, defValue: RemoteArray?): RemoteArray? {
        return getJsonArray(getRemoteConfigKey(keySegments), defValue)
    }

    open fun getBooleanWithYesOrNo(prefix: String, keySegments: Array<String>, defValue: Boolean): Boolean {
        return getBooleanWithYesOrNo(getRemoteConfigKey(prefix, keySegments), defValue)
    }

    open fun getTimePeriod(prefix: String, keySegments: Array<String>, defValue: Long): Long {
        return getTimePeriod(getRemoteConfigKey(prefix, keySegments), defValue)
    }

    open fun getDate(prefix: String, keySegments: Array<String>, defValue: Long): Long {
        return getDate(getRemoteConfigKey(prefix, keySegments), defValue)
    }

    open fun getString(prefix: String, keySegments: Array<String>, defaultValue: String): String {
        return getString(getRemoteConfigKey(prefix, keySegments), defaultValue)
    }

    open fun getLong(prefix: String, keySegments: Array<String>, defValue: Long): Long {
        return getLong(getRemoteConfigKey(prefix, keySegments), defValue)
    }

    open fun getStringArray(
        prefix: String,
        keySegments: Array<String>,
        defaultValue: Array<String>,
    ): Array<String>? {
        return getStringArray(getRemoteConfigKey(prefix, keySegments), defaultValue)
    }

    open fun getJsonObject(prefix: String, keySegments: Array<String>, defValue: RemoteObject?): RemoteObject? {
        return getJsonObject(getRemoteConfigKey(prefix, keySegments), defValue)
    }

    open fun getJsonArray(prefix: String, keySegments: Array<String>, defValue: RemoteArray?): RemoteArray? {
        return getJsonArray(getRemoteConfigKey(prefix, keySegments), defValue)
    }

    /**
     * A bare key becomes a one-element segment array with no prefix.
     */
    open fun getRemoteConfigKey(key: String): RemoteKey {
        return getRemoteConfigKey(null, arrayOf(key))
    }

    open fun getRemoteConfigKey(prefix: String, key: String): RemoteKey {
        return getRemoteConfigKey(prefix, arrayOf(key))
    }

    open fun getRemoteConfigKey(keys: Array<String>): RemoteKey {
        return getRemoteConfigKey(null, keys)
    }

    /**
     * With the postfix flag set, this returns a plain RemoteKey. Otherwise it attaches the current
     * locale language and this controller's region through LocaleRemoteKey.
     */
    open fun getRemoteConfigKey(prefix: String?, keys: Array<String>): RemoteKey {
        if (isLanguageRegionPostfixDisabled) {
            return RemoteKey(prefix, keys)
        } else {
            // read the locale from the global instance on every call
            val language: String = CustomLocaleUtils.getLocale().language
            val region = this.region
            return LocaleRemoteKey(prefix, keys, language, region)
        }
    }

    /**
     * Not cached: each access does a remote boolean lookup, so a changed stored value affects
     * every key built afterwards.
     */
    open val isLanguageRegionPostfixDisabled: Boolean
        get() {
            return getBoolean(KEY_LANGUAGE_REGION_POSTFIX_DISABLED)
        }

    open fun getBoolean(prefix: String, key: String, defValue: Boolean): Boolean {
        return getBoolean(getRemoteConfigKey(prefix, key), defValue)
    }

    /**
     * Builds RemoteKey directly, so unlike the other string overloads no language or region is
     * attached, even when the postfix flag is off.
     */
    fun getBooleanMap(key: String, defaultValue: Map<String, Boolean>): Map<String, Boolean> {
        return getBooleanMap(RemoteKey(key), defaultValue)
    }

    fun getBooleanMap(
        prefix: String,
        key: String,
        defaultValue: Map<String, Boolean>,
    ): Map<String, Boolean> {
        return getBooleanMap(RemoteKey(prefix, key), defaultValue)
    }

    /**
     * Not open, unlike most overloads here, so subclasses cannot change how interval keys are
     * built from strings.
     */
    fun getInterval(prefix: String, keySegments: Array<String>, defValue: Long): Long {
        return getInterval(getRemoteConfigKey(prefix, keySegments), defValue)
    }

    fun getInterval(keySegments: Array<String>, defValue: Long): Long {
        return getInterval(getRemoteConfigKey(keySegments), defValue)
    }

    fun getInterval(prefix: String, key: String, defValue: Long): Long {
        return getInterval(getRemoteConfigKey(prefix, key), defValue)
    }

    companion object {
        @JvmField
        val gDebug: Logger = Logger.createLogger("RemoteConfigController")
        /**
         * Remote flag read by isLanguageRegionPostfixDisabled. When it is true, built keys omit
         * language and region.
         */
        const val KEY_LANGUAGE_REGION_POSTFIX_DISABLED = "com_LanguageRegionPostfixDisabled"
    }
}
