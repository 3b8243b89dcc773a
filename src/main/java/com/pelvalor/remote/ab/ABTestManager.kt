/*
 * Resolves A/B test values for remote config keys. The keys under test are read lazily from the
 * remote JSON array com_ABTestKeys and cached. getString asks RemoteKeyFinder to pick a variant of
 * the key that appears in that list, then looks the chosen key up in the engine. clearCache
 * empties the cache so the next call rereads the list.
 */
package com.pelvalor.remote.ab

import com.pelvalor.logger.Logger
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.remote.bussiness.RemoteKeyFinder
import com.pelvalor.remote.entity.RemoteKey

class ABTestManager(val engine: ABTestEngine) {
    private val gDebug = Logger.createLogger("ABTestManager")
    private val KEY_AB_TEST_KEYS = "com_ABTestKeys"
    private var mABTestEngine: ABTestEngine? = engine
    private var mABTestKeys = mutableSetOf<String>()

    fun isABTestEnabled(): Boolean {
        if (mABTestKeys.isEmpty()) {
            getABTestKeys()
        }
        return mABTestKeys.isNotEmpty()
    }

    fun getString(remoteKey: RemoteKey): String? {
        if (mABTestEngine == null) {
            return null
        }
        val keys = getABTestKeys()
        val realKey = RemoteKeyFinder.findProperKeyStr(
            remoteKey,
            object : RemoteKeyFinder.RemoteConfigKeyParserCallback {
                // The list's own key is excluded so it is never treated as a test key.
                override fun doesKeyExist(key: String, isArray: Boolean): Boolean =
                    keys.contains(key) && key != KEY_AB_TEST_KEYS
            },
            false,
            false
        )
        val value = mABTestEngine!!.getValue(realKey)
        if (value != null) {
            gDebug.d("Hit ABTest. Key:$realKey, value: $value")
            return value
        }
        return null
    }

    private fun getABTestKeys(): Set<String> {
        // An empty result is not remembered, so each call rereads the remote array until it yields
        // at least one key.
        if (mABTestKeys.isEmpty()) {
            mABTestKeys = mutableSetOf()
            val array = AppRemoteController.getJsonArray(KEY_AB_TEST_KEYS, null)
            if (array != null && array.length() > 0) {
                for (i in 0 until array.length()) {
                    mABTestKeys.add(array.getString(i))
                }
            }
        }
        return mABTestKeys
    }

    fun clearCache() {
        mABTestKeys.clear()
    }
}
