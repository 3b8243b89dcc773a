/*
 * Wraps Firebase Remote Config for the app. initFrcHelper stores the callback and applies the
 * fetch settings and XML defaults; when both tasks finish it marks the helper ready, calls onReady
 * and starts a fetch, and a Timer repeats that fetch every AUTO_REFRESH_RATE. Until isReady is
 * true, the typed getters return fixed fallbacks. After that they pass keys through getRealKey, so
 * test mode can redirect them. Each successful fetchAndActivate reaches onFrcRefreshed, which
 * drops the test-key cache and calls onRefresh when the version id is new.
 */
package com.pelvalor.remote.bussiness

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pelvalor.logger.Logger
import com.pelvalor.remote.config.AppRemoteHost
import com.pelvalor.utils.tool.AppContext
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FrcHelper {
    val gDebug = Logger.createLogger("FrcHelper")

    const val FRC_KEY_FRC_TEST_KEYS = "com_FrcTestKeys"
    /**
     * Fallback keys, read only when com_TestKeys or com_VersionId give nothing usable.
     */
    const val FRC_KEY_FRC_VERSION_ID = "com_FrcVersionId"

    @SuppressLint("StaticFieldLeak")
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    @Volatile
    var gIsFrcInitialized = false
    /**
     * Built lazily by getRealKey; null means rebuild on the next lookup, which clearCache forces
     * after every refresh.
     */
    var mTestKeyCache: MutableSet<String>? = null

    @Volatile
    var gLastRefreshedFrcVersionId: Long = 0

    /**
     * 3 * 3600 * 1000 = 10,800,000 ms, so a fetch every three hours; the value is read when the
     * timer is scheduled, so later changes do not affect an existing timer.
     */
    var AUTO_REFRESH_RATE = (3 * 3600 * 1000).toLong()

    interface FrcHelperCallback {
        fun onReady()
        fun onRefresh()
    }

    lateinit var gCallback: FrcHelperCallback

    fun clearCache() {
        mTestKeyCache = null
    }

    fun initFrcHelper(
        @XmlRes defaultConfigRes: Int,
        callback: FrcHelperCallback
    ) {
        // gCallback must be set before initFirebaseRemoteConfig, which calls onReady once the
        // defaults and settings are in place; a lateinit read before this would throw.
        gCallback = callback
        initFirebaseRemoteConfig(defaultConfigRes)
        InstallReferrerHelper.recordInstallSource(AppContext.get())
    }

    // In test mode, keys listed in the remote test key set are read from their "test_" variants
    fun getRealKey(key: String): String {
        if (AppRemoteHost.isTestEnable(AppContext.get())) {
            if (mTestKeyCache == null) {
                // The empty set is stored before the lookups because getJsonArray calls getRealKey
                // again; that nested call then sees a non-null cache and returns the plain key
                // instead of recursing.
                mTestKeyCache = LinkedHashSet()
                var array = getJsonArray("com_TestKeys")
                // FRC_KEY_FRC_TEST_KEYS is tried only when com_TestKeys yields null, either
                // because it fails to parse or because config is not ready.
                if (array == null) {
                    array = getJsonArray(FRC_KEY_FRC_TEST_KEYS)
                }
                if (array != null) {
                    val len = array.length()
                    for (i in 0 until len) {
                        mTestKeyCache!!.add(array.optString(i))
                    }
                }
            }
            // E.g. with test mode on and com_TestKeys = ["ads"], getBoolean("ads") reads test_ads
            // while every other key passes through unchanged.
            if (mTestKeyCache?.contains(key) == true) {
                return "test_$key"
            }
        }
        return key
    }

    fun getBoolean(key: String): Boolean {
        // Before readiness each getter returns a fixed fallback without touching Firebase: false,
        // null, 0 or 0.0.
        if (!isReady()) {
            gDebug.d("Frc is not ready, key:$key")
            return false
        }
        val realKey = getRealKey(key)
        return mFirebaseRemoteConfig.getBoolean(realKey)
    }

    fun getString(key: String): String? {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:$key")
            return null
        }
        val realKey = getRealKey(key)
        val value = mFirebaseRemoteConfig.getString(realKey)
        // Surrounding whitespace is dropped, so " abc\n" comes back as "abc".
        return value.trim()
    }

    fun getLong(key: String): Long {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:$key")
            return 0
        }
        val realKey = getRealKey(key)
        return mFirebaseRemoteConfig.getLong(realKey)
    }

    fun getDouble(key: String): Double {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:$key")
            return 0.0
        }
        val realKey = getRealKey(key)
        return mFirebaseRemoteConfig.getDouble(realKey)
    }

    fun getJsonObject(key: String): JSONObject? {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:$key")
            return null
        }
        var json: JSONObject? = null
        val realKey = getRealKey(key)
        val value = mFirebaseRemoteConfig.getString(realKey)
        // A value that fails to parse is logged and yields null instead of throwing to the caller.
        try {
            json = JSONObject(value)
        } catch (e: JSONException) {
            gDebug.e(e)
        }
        return json
    }

    fun getJsonArray(key: String): JSONArray? {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:$key")
            return null
        }
        var json: JSONArray? = null
        val realKey = getRealKey(key)
        val value = mFirebaseRemoteConfig.getString(realKey)
        try {
            json = JSONArray(value)
        } catch (e: JSONException) {
            gDebug.e(e)
        }
        return json
    }

    fun isReady(): Boolean {
        // The lateinit check avoids an exception when init never ran, and the flag stays false
        // until the init tasks complete.
        return ::mFirebaseRemoteConfig.isInitialized && gIsFrcInitialized
    }

    fun getVersionId(): Long {
        // A non-positive com_VersionId, including the 0 returned when not ready, falls back to
        // com_FrcVersionId; e.g. 0 and 42 give 42.
        val versionId = getLong("com_VersionId")
        return if (versionId <= 0) {
            getLong(FRC_KEY_FRC_VERSION_ID)
        } else versionId
    }

    fun initFirebaseRemoteConfig(defaultConfigRes: Int) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A 1-second minimum interval means a fetch is throttled only within a second of the
        // previous one, so timer and manual refreshes reach the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .setFetchTimeoutInSeconds(10)
            .build()
        val t1: Task<Void> = mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        val t2: Task<Void> = mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigRes)
        val startTime = SystemClock.elapsedRealtime()
        Tasks.whenAllComplete(t1, t2)
            .addOnCompleteListener { _ ->
                gDebug.d(
                    "Init FRC, used time: " + (SystemClock.elapsedRealtime() - startTime) + " ms"
                )
                // Readiness waits for t1 and t2, so reads after onReady see the XML defaults and
                // the fetch runs with these settings.
                gIsFrcInitialized = true
                gCallback.onReady()
                firebaseRemoteFetchAndActivate()
            }
        // The first timer run comes a full AUTO_REFRESH_RATE after init; the earlier first fetch
        // is started by the completion listener above.
        val timer = Timer()
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                firebaseRemoteFetchAndActivate()
            }
        }, AUTO_REFRESH_RATE, AUTO_REFRESH_RATE)
    }

    fun firebaseRemoteFetchAndActivate() {
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    gDebug.d("Fetch and activate succeeded")
                    onFrcRefreshed()
                } else {
                    gDebug.d("Fetch failed")
                }
            }
    }

    fun refresh() {
        if (!isReady()) {
            // Before init completes this is a no-op; the first fetch is started by the init
            // listener instead.
            return
        }
        firebaseRemoteFetchAndActivate()
    }

    @Synchronized
    fun onFrcRefreshed() {
        gDebug.d("==> onFrcRefreshed")
        // The cache is cleared first so getVersionId and later reads rebuild the test-key list
        // from the newly activated values.
        clearCache()
        val currentVersionId = getVersionId()
        // E.g. stored 42 and current 42 skips the callback, while current 43 fires it and stores
        // 43; a version id of 0 fires every refresh because the stored value stays 0.
        if (gLastRefreshedFrcVersionId <= 0 || gLastRefreshedFrcVersionId != currentVersionId) {
            gLastRefreshedFrcVersionId = currentVersionId
            gCallback.onRefresh()
        }
    }
}
