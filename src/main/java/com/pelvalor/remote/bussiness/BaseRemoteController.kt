/*
 * Resolves remote configuration values for typed getters by layering three sources on one fetcher:
 * an optional A/B test manager, condition-based keys from a condition processor, and plain keys
 * located by a key finder. initRemote must run first; it wires the fetcher, value parser, key
 * finder, condition processor and JSON reader together and only then marks the controller ready.
 * Every public getter checks readiness, obtains a raw string through getRawString, and turns it
 * into a typed value with the value parser, falling back to the caller's default. JSON objects and
 * arrays are parsed once per key and kept in two caches until cleanCache runs.
 */
package com.pelvalor.remote.bussiness

import android.content.Context
import android.util.Pair
import com.pelvalor.logger.Logger
import com.pelvalor.remote.ab.ABTestEngine
import com.pelvalor.remote.ab.ABTestManager
import com.pelvalor.remote.config.AppRemoteHost
import com.pelvalor.remote.entity.RemoteArray
import com.pelvalor.remote.entity.RemoteConditionProcessor
import com.pelvalor.remote.entity.RemoteKey
import com.pelvalor.remote.entity.RemoteObject
import com.pelvalor.remote.entity.RemoteObjectReader
import com.pelvalor.remote.entity.RemoteParams
import com.pelvalor.tracker.EasyTracker
import com.pelvalor.utils.tool.AppContext
import com.pelvalor.utils.tool.CustomLocaleUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class BaseRemoteController : RemoteController() {
    /**
     * Written by initRemote before mIsInitialized; because both are volatile, a thread that reads
     * isReady as true also sees this field assigned.
     */
    @Volatile
    private lateinit var mFetcher: RemoteFetcher

    @Volatile
    private var mParams: RemoteParams? = null

    @Volatile
    private lateinit var mKeyFinder: RemoteKeyFinder

    @Volatile
    private lateinit var mValueParser: RemoteValueParser

    @Volatile
    private lateinit var mConditionProcessor: RemoteConditionProcessor

    @Volatile
    private lateinit var mJsonReader: RemoteObjectReader

    @Volatile
    private var mABTestManager: ABTestManager? = null

    /**
     * Set only as the last step of initRemote; isReady returns this flag, so it gates every
     * getter.
     */
    @Volatile
    private var mIsInitialized = false

    /**
     * Parsed objects keyed by RemoteKey.toString(); entries stay until cleanCache, so later
     * changes to the raw value are not seen for a cached key.
     */
    private val mJsonObjectCache: MutableMap<String, RemoteObject> = HashMap()
    private val mJsonArrayCache: MutableMap<String, RemoteArray> = HashMap()

    /**
     * Key finder callback: a numeric key counts as present only when the fetcher returns a
     * non-zero long for it, so a stored 0 is treated like a missing key; string keys use the
     * fetcher's own existence check.
     */
    private val mKeyCallback = object : RemoteKeyFinder.RemoteConfigKeyParserCallback {
        override fun doesKeyExist(key: String, isKeyTypeNumber: Boolean): Boolean {
            return if (isKeyTypeNumber) {
                mFetcher.getLong(key) != 0L
            } else {
                mFetcher.doesStringKeyExist(key)
            }
        }
    }

    override val remoteConfigFetcherType: String
        get() = mFetcher.remoteConfigFetcherType

    /**
     * Reads mFetcher and the processors, which are lateinit, so calling this before initRemote
     * throws UninitializedPropertyAccessException. The condition placeholders go to both the
     * condition processor and the JSON reader, while the value parser gets the fetcher's general
     * placeholders.
     */
    fun setPlaceHolders() {
        val conditionPlaceHolders = mFetcher.conditionPlaceHolders
        mConditionProcessor.setPlaceHolders(conditionPlaceHolders)
        mValueParser.setPlaceHolders(mFetcher.placeHolders)
        mJsonReader.setPlaceHolders(conditionPlaceHolders)
    }

    /**
     * Can be called before or after initRemote; getRawString reads the field once per call, so a
     * manager set between lookups takes effect on the next lookup.
     */
    fun enableABTest(abTestEngine: ABTestEngine) {
        mABTestManager = ABTestManager(abTestEngine)
    }

    /**
     * All lateinit fields are assigned before setPlaceHolders and before the readiness flag is
     * raised, and the getters rely on this order.
     */
    override fun initRemote(
        fetcher: RemoteFetcher,
        valueParser: RemoteValueParser,
        params: RemoteParams
    ) {
        mParams = params
        mFetcher = fetcher
        mValueParser = valueParser
        mKeyFinder = RemoteKeyFinder(mKeyCallback)
        mConditionProcessor = RemoteConditionProcessor(params)
        // Uses the same numeric rule as mKeyCallback (a zero long means the key is absent) and
        // also gives the processor access to the fetcher's raw JSON arrays.
        mConditionProcessor.setCallback(object : RemoteConditionProcessor.RemoteConfigConditionProcessorCallback {
            override fun doesKeyExist(key: String, isKeyTypeNumber: Boolean): Boolean {
                return if (isKeyTypeNumber) {
                    mFetcher.getLong(key) != 0L
                } else {
                    mFetcher.doesStringKeyExist(key)
                }
            }

            override fun getJsonArray(key: String): JSONArray? {
                return mFetcher.getJsonArray(key)
            }
        })
        mJsonReader = RemoteObjectReader(mValueParser, params)
        mValueParser.setDefaultString(fetcher.defaultString)
        setPlaceHolders()
        // Records the first initialization time only when no positive value is stored yet, so
        // later calls keep the earliest timestamp.
        if (AppRemoteHost.getFirstInitTime(AppContext.get()) <= 0) {
            AppRemoteHost.setFirstInitTime(AppContext.get(), System.currentTimeMillis())
        }
        mIsInitialized = true
    }

    // A/B test value first, then the conditional value, then the plain key
    fun getRawString(key: RemoteKey): String? {
        // Copied into a local so one lookup uses a single manager, even if enableABTest runs
        // concurrently.
        val abTestManager = mABTestManager
        if (abTestManager != null) {
            if (abTestManager.isABTestEnabled()) {
                val abValue = abTestManager.getString(key)
                if (abValue != null) {
                    return abValue
                }
            }
        }

        var result: String? = null

        val repositoryKey = mConditionProcessor.findConditionKey(key)
        // An empty string from the condition processor is treated like no value, so lookup falls
        // through to the plain key.
        if (!repositoryKey.isNullOrEmpty()) {
            result = mConditionProcessor.getString(repositoryKey)
        }

        if (result.isNullOrEmpty()) {
            // Searches with isKeyTypeNumber set to false; numeric keys are retried by the numeric
            // getters after this method returns null or empty.
            val anotherRepositoryKey = mKeyFinder.findProperKeyStr(key, false)
            if (anotherRepositoryKey.isNullOrEmpty()) {
                return null
            }
            result = mFetcher.getString(anotherRepositoryKey)
        }
        return result
    }

    override fun getString(key: RemoteKey, defaultValue: String): String {
        if (!this.isReady) {
            gDebug.w("getString. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue:" + defaultValue)
            return defaultValue
        }
        // A null or empty raw value gives the default, and the value parser also receives the
        // default for strings it cannot use.
        val str = getRawString(key)
        return if (!str.isNullOrEmpty()) {
            mValueParser.getString(str, defaultValue)
        } else defaultValue
    }

    override fun getLong(key: RemoteKey, defaultLong: Long): Long {
        if (!this.isReady) {
            gDebug.w("getLong. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue:" + defaultLong)
            return defaultLong
        }
        val str = getRawString(key)
        // Unlike getString, an empty raw string gets a second lookup as a numeric key whose value
        // is read straight from the fetcher, skipping the value parser. For example, a key stored
        // only as the number 30 returns 30 here, while a stored 0 fails the key finder's existence
        // check and gives defaultLong.
        return if (str.isNullOrEmpty()) {
            val repositoryKey = mKeyFinder.findProperKeyStr(key, true)
            if (!repositoryKey.isNullOrEmpty()) mFetcher.getLong(repositoryKey) else defaultLong
        } else mValueParser.getLong(str, defaultLong)
    }

    override fun getBoolean(key: RemoteKey, defaultValue: Boolean): Boolean {
        if (!this.isReady) {
            gDebug.w("getLong. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue:" + defaultValue)
            return defaultValue
        }
        val str = getRawString(key)
        // Same numeric-key retry as getLong, reading the boolean directly from the fetcher.
        return if (str.isNullOrEmpty()) {
            val repositoryKey = mKeyFinder.findProperKeyStr(key, true)
            if (!repositoryKey.isNullOrEmpty()) mFetcher.getBoolean(repositoryKey) else defaultValue
        } else mValueParser.getBoolean(str, defaultValue)
    }

    override fun getDouble(key: RemoteKey, defaultDouble: Double): Double {
        if (!this.isReady) {
            gDebug.w("getLong. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue:" + defaultDouble)
            return defaultDouble
        }
        val str = getRawString(key)
        // Same numeric-key retry as getLong, reading the double directly from the fetcher.
        return if (str.isNullOrEmpty()) {
            val repositoryKey = mKeyFinder.findProperKeyStr(key, true)
            if (!repositoryKey.isNullOrEmpty()) mFetcher.getDouble(repositoryKey) else defaultDouble
        } else mValueParser.getDouble(str, defaultDouble)
    }

    override fun getBooleanWithYesOrNo(key: RemoteKey, defaultValue: Boolean): Boolean {
        if (!this.isReady) {
            gDebug.w("getBooleanWithYesOrNo. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue: " + defaultValue)
            return defaultValue
        }
        // No numeric-key retry here: an empty raw value goes straight to the default, as in the
        // interval, period, date and percentage getters below.
        val str = getRawString(key)
        return if (!str.isNullOrEmpty()) mValueParser.getBooleanWithYesOrNo(
            str,
            defaultValue
        ) else defaultValue
    }

    override fun getInterval(remoteKey: RemoteKey, defaultLong: Long): Long {
        if (!this.isReady) {
            gDebug.w("getTime. RemoteConfigController is not ready, return default. Key: " + remoteKey + ", defaultValue: " + defaultLong)
            return defaultLong
        }
        val str = getRawString(remoteKey)
        return if (!str.isNullOrEmpty()) mValueParser.getInterval(
            str,
            defaultLong
        ) else defaultLong
    }

    override fun getTimePeriod(key: RemoteKey, defaultLong: Long): Long {
        if (!this.isReady) {
            gDebug.w("getTime. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue: " + defaultLong)
            return defaultLong
        }
        val str = getRawString(key)
        return if (!str.isNullOrEmpty()) mValueParser.getTimePeriod(
            str,
            defaultLong
        ) else defaultLong
    }

    override fun getDate(key: RemoteKey, defaultLong: Long): Long {
        if (!this.isReady) {
            gDebug.w("getDate. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue: " + defaultLong)
            return defaultLong
        }
        val str = getRawString(key)
        return if (!str.isNullOrEmpty()) mValueParser.getDate(str, defaultLong) else defaultLong
    }

    override fun getPercentage(key: RemoteKey, defaultFloat: Float): Float {
        if (!this.isReady) {
            gDebug.w("getPercentage. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue:" + defaultFloat)
            return defaultFloat
        }
        val str = getRawString(key)
        return if (!str.isNullOrEmpty()) mValueParser.getPercentage(
            str,
            defaultFloat
        ) else defaultFloat
    }

    override fun getJsonObject(key: RemoteKey, defaultJSONObject: RemoteObject?): RemoteObject? {
        if (!this.isReady) {
            gDebug.w("getRawJSONObject. RemoteConfigController is not ready, return default")
            return defaultJSONObject
        }

        val str = getRawString(key)
        // The cache is checked only after a non-empty raw string is found, so a key whose value
        // has become empty returns the default even when a parsed object is still cached.
        if (!str.isNullOrEmpty()) {
            val keyId = key.toString()
            if (mJsonObjectCache.containsKey(keyId)) {
                return mJsonObjectCache[keyId]
            }
            var json: JSONObject? = null
            try {
                json = JSONObject(str)
            } catch (e: JSONException) {
                // Retries after URL decoding, so a value stored as %7B%7D decodes to {} and
                // parses. If that also fails, the first parse exception is the one logged, the
                // default is returned, and nothing is cached.
                try {
                    val realStr = URLDecoder.decode(str, "UTF-8")// value may be URL-encoded
                    json = JSONObject(realStr)
                } catch (e1: JSONException) {
                    gDebug.e(e)
                    return defaultJSONObject
                } catch (e1: UnsupportedEncodingException) {
                    gDebug.e(e)
                    return defaultJSONObject
                } catch (e1: IllegalArgumentException) {
                    gDebug.e(e)
                    return defaultJSONObject
                }
            }

            val ret = RemoteObject(
                json, mJsonReader
            )

            // Only successful parses reach the cache; the stored wrapper shares mJsonReader, which
            // holds the condition placeholders set by setPlaceHolders.
            mJsonObjectCache[keyId] = ret
            return ret
        }
        return defaultJSONObject
    }

    override fun getJsonArray(key: RemoteKey, defaultJSONArray: RemoteArray?): RemoteArray? {
        if (!this.isReady) {
            gDebug.w("getJsonArray. RemoteConfigController is not ready, return default")
            return defaultJSONArray
        }
        val str = getRawString(key)
        if (!str.isNullOrEmpty()) {
            val keyId = key.toString()
            // Same caching and readiness rules as getJsonObject: the cache is consulted only after
            // a non-empty raw string is found.
            if (mJsonArrayCache.containsKey(keyId)) {
                gDebug.d("getJsonArray. get from cache")
                return mJsonArrayCache[keyId]
            }
            var array: JSONArray? = null

            try {
                array = JSONArray(str)
            } catch (e: JSONException) {
                // Same URL-decoding fallback as getJsonObject; failures return the default without
                // caching.
                try {
                    val realStr = URLDecoder.decode(str, "UTF-8")// value may be URL-encoded
                    array = JSONArray(realStr)
                } catch (e1: JSONException) {
                    gDebug.e(e)
                    return defaultJSONArray
                } catch (e1: UnsupportedEncodingException) {
                    gDebug.e(e)
                    return defaultJSONArray
                } catch (e1: IllegalArgumentException) {
                    gDebug.e(e)
                    return defaultJSONArray
                }
            }

            val ret = RemoteArray(
                array, mJsonReader
            )

            mJsonArrayCache[keyId] = ret
            return ret
        }
        gDebug.w("getJsonArray. json array str is null: " + key.key)
        return defaultJSONArray
    }

    override fun getStringArray(key: RemoteKey, defaultValue: Array<String>?): Array<String>? {
        if (!this.isReady) {
            gDebug.w("getStringArray. RemoteConfigController is not ready, return default. Key: " + key)
            return defaultValue
        }
        // Goes through getJsonArray, so it shares the array cache and the URL-decoding fallback; a
        // missing or unparsable array gives defaultValue.
        val jsonArray = getJsonArray(key, null) ?: return defaultValue
        return mValueParser.getStringArray(jsonArray.rawJsonArray, defaultValue)
    }

    override fun getKeyTimeValuePairList(
        key: RemoteKey,
        defaultValue: List<Pair<String, Long>>
    ): List<Pair<String, Long>> {
        if (!this.isReady) {
            gDebug.w("getKeyTimeValuePair. RemoteConfigController is not ready, return default. Key: " + key)
            return defaultValue
        }
        // Built on getJsonObject, so repeated calls reuse the cached object; the value parser
        // turns its entries into pairs.
        val jsonObject = getJsonObject(key, null) ?: return defaultValue
        return mValueParser.getKeyTimeValuePairList(jsonObject, defaultValue)
    }

    override fun getKeyTimeValuePair(
        key: RemoteKey,
        defaultValue: Pair<String, Long>
    ): Pair<String, Long> {
        if (!this.isReady) {
            gDebug.w("getKeyTimeValuePair. RemoteConfigController is not ready, return default. Key: " + key)
            return defaultValue
        }
        // Same cached-object path as getKeyTimeValuePairList, with the parser producing a single
        // pair.
        val jsonObject = getJsonObject(key, null) ?: return defaultValue
        return mValueParser.getKeyTimeValuePair(jsonObject, defaultValue)
    }

    override fun getKeyTextValuePairList(
        key: RemoteKey,
        defaultValue: List<Pair<String, String>>
    ): List<Pair<String, String>> {
        if (!this.isReady) {
            gDebug.w("getKeyTextValuePairList. RemoteConfigController is not ready, return default. Key: " + key)
            return defaultValue
        }
        // Same cached-object path, with text values rather than times.
        val jsonObject = getJsonObject(key, null) ?: return defaultValue
        return mValueParser.getKeyTextValuePairList(jsonObject, defaultValue)
    }

    /**
     * Reads the raw fetcher key directly, bypassing the A/B manager, the condition processor and
     * the key finder; it returns false when not ready.
     */
    override fun getBoolean(key: String): Boolean {
        if (!isReady) {
            gDebug.w("getBoolean. RemoteConfigController is not ready, return default")
            return false
        }
        return mFetcher.getBoolean(key)
    }

    override val isReady: Boolean
        get() = mIsInitialized

    /**
     * Does nothing, apart from logging, before initRemote, because mFetcher would not be assigned
     * yet.
     */
    override fun refresh() {
        if (!isReady) {
            gDebug.e("Not ready. Skip refreshFromServer")
            return
        }
        mFetcher.refreshFromServer()
    }

    override val version: String?
        get() {
            if (!this.isReady) {
                gDebug.w("getVersionId. RemoteConfigController is not ready, return default")
                return null
            }
            return mFetcher.version
        }

    /**
     * The test and force-refresh flags are kept by AppRemoteHost for the given context, so these
     * four methods work before initialization.
     */
    override fun isInTestMode(context: Context): Boolean {
        return AppRemoteHost.isTestEnable(context)
    }

    override fun setTestMode(context: Context, enable: Boolean) {
        AppRemoteHost.setTestEnable(context, enable)
    }

    override fun isInForceRefreshMode(context: Context): Boolean {
        return AppRemoteHost.isForceRefreshEnable(context)
    }

    override fun setForceRefreshMode(context: Context, enable: Boolean) {
        AppRemoteHost.setForceRefreshEnable(context, enable)
    }

    fun getInstallSource(context: Context): String {
        return AppRemoteHost.getInstallSource(context)
    }

    fun setInstallSource(context: Context, value: String) {
        AppRemoteHost.setInstallSource(context, value)
    }

    /**
     * Needs mFetcher, so it must run after initRemote. Both local caches are cleared here, and
     * this is the only place they are cleared.
     */
    override fun cleanCache() {
        mJsonObjectCache.clear()
        mJsonArrayCache.clear()
        mFetcher.clearCache()
        mABTestManager?.clearCache()
    }

    /**
     * A region given in the init params wins; otherwise the country of the current locale is used,
     * which also covers calls made before initRemote.
     */
    override val region: String
        get() {
            val region = mParams?.region
            if (region != null) {
                return region
            }
            return CustomLocaleUtils.getLocale().country
        }

    /**
     * Wraps an arbitrary JSONObject with the shared reader, so its values are resolved with the
     * same placeholders as cached objects.
     */
    fun createThJSONObject(jsonObject: JSONObject): RemoteObject {
        return RemoteObject(jsonObject, mJsonReader)
    }

    /**
     * Each entry of the configured list names a value to report; the event name is the entry
     * followed by a dash and the value. For example, entry a.b resolves object a, reads string b,
     * and sends a.b-x when b is x.
     */
    fun sendEvents() {
        val events = getStringArray("com_SendEventKeys", null)
        if (events == null || events.isEmpty()) {
            gDebug.d("No Event for KeyValues to send")
            return
        }

        for (item in events) {
            // The literal text null is reported when the value or path cannot be found, so an
            // event is still sent.
            var value = "null"
            if (item.contains(".")) {
                // Trailing empty segments are dropped, so an entry like a. becomes the single part
                // a and is skipped by the size check.
                val itemKeys = item.split(".".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (itemKeys.size < 2) {
                    continue
                }

                // The first path segment names a remote key, and the remaining segments walk
                // inside the parsed object.
                val remoteObject = getJsonObject(itemKeys[0], null)
                if (remoteObject != null) {
                    value = getInnerJsonValue(remoteObject, itemKeys, 1) ?: "null"
                }
            } else {
                value = getString(item, "null")
            }

            val eventKey = "$item-$value"
            EasyTracker.getInstance().sendEvent(eventKey, null)
        }
    }

    /**
     * Recursively walks nested objects starting at keyList[idx]. With keys a, b, c and idx 1, it
     * enters object b and then, with c as the last segment, returns its string. It returns null
     * when fewer than two segments are given, when idx is past the end, or when an intermediate
     * object is missing.
     */
    fun getInnerJsonValue(
        remoteObject: RemoteObject,
        keyList: Array<String>,
        idx: Int
    ): String? {
        // A single segment has no inner path; the top-level object itself comes from keyList[0] in
        // the caller.
        if (keyList.size < 2) {
            return null
        }

        if (idx < keyList.size) {
            if (idx == keyList.size - 1) {
                return remoteObject.getString(keyList[idx], null)
            } else {
                val innerObj = remoteObject.getJSONObject(keyList[idx])
                if (innerObj != null) {
                    return getInnerJsonValue(innerObj, keyList, idx + 1)
                }
            }
        }
        return null
    }

    /**
     * The runtime type of sampleItem picks the conversion for every entry, since T is erased.
     * Entries keep the object's key order through the LinkedHashMap, and entries with a null
     * string are left out.
     */
    fun <T> getMap(key: RemoteKey, defaultMap: Map<String, T>, sampleItem: T): Map<String, T> {
        if (!this.isReady) {
            gDebug.w("getBooleanMap. RemoteConfigController is not ready, return default. Key: " + key)
            return defaultMap
        }
        val remoteObject = getJsonObject(key, null) ?: return defaultMap
        val map: MutableMap<String, Any?> = LinkedHashMap()
        val iterator = remoteObject.keys()

        while (iterator.hasNext()) {
            val itemKey = iterator.next()
            try {
                val itemStr = remoteObject.getString(itemKey, null)
                if (itemStr != null) {
                    if (sampleItem is String) {
                        // Stored even when the parser returns null, so a String map can hold null
                        // values despite its declared type.
                        val valueStr = mValueParser.getString(itemStr, null)
                        map[itemKey] = valueStr
                    } else if (sampleItem is Long) {
                        // Negative results mean the entry did not parse: a plain number is tried
                        // first, then an interval string, and an entry that fails both is left out
                        // of the map.
                        var value = mValueParser.getLong(itemStr, -1)
                        if (value >= 0) {
                            map[itemKey] = value
                            continue
                        }
                        value = mValueParser.getInterval(itemStr, -1)
                        if (value >= 0) {
                            map[itemKey] = value
                        }
                    } else if (sampleItem is Boolean) {
                        val value = mValueParser.getBoolean(itemStr, false)
                        map[itemKey] = value
                    } else if (sampleItem is Double) {
                        val value = mValueParser.getDouble(itemStr, 0.0)
                        map[itemKey] = value
                    } else {
                        // Logged once per entry for other types, and the result is an empty map
                        // rather than the default.
                        gDebug.e("getMap only supports Long, Boolean, Double and String")
                    }
                }
            } catch (e: ClassCastException) {
                gDebug.e(e)
            }
        }
        // Unchecked cast; it holds only because each branch above stores values of sampleItem's
        // type.
        return map as Map<String, T>
    }

    override fun getBooleanMap(remoteKey: RemoteKey, defaultValue: Map<String, Boolean>): Map<String, Boolean> {
        // The sample value false selects the Boolean branch of getMap.
        return getMap(remoteKey, defaultValue, false)
    }

    companion object {
        @JvmField
        val gDebug: Logger = Logger.createLogger("BaseRemoteConfigController")
    }
}
