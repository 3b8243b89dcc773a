/*
 * Adapts FrcHelper to the BaseRemoteFetcher contract. Every getter, readiness check, refresh and
 * cache clear forwards to the FrcHelper singleton, so all instances share one Remote Config state
 * and its test-key redirection. The type tag is "FRC".
 */
package com.pelvalor.remote.bussiness

import org.json.JSONArray
import org.json.JSONObject

class FrcRemoteFetcher : BaseRemoteFetcher() {
    override fun getLong(key: String): Long {
        return FrcHelper.getLong(key)
    }

    override fun getDefaultLong(): Long {
        return 0
    }

    override fun getDouble(key: String): Double {
        return FrcHelper.getDouble(key)
    }

    override fun getString(key: String): String? {
        return FrcHelper.getString(key)
    }

    override fun getDefaultString(): String {
        return ""
    }

    override fun getBoolean(key: String): Boolean {
        return FrcHelper.getBoolean(key)
    }

    override fun getJsonObject(key: String): JSONObject? {
        return FrcHelper.getJsonObject(key)
    }

    override fun getJsonArray(key: String): JSONArray? {
        return FrcHelper.getJsonArray(key)
    }

    override fun isReady(): Boolean {
        return FrcHelper.isReady()
    }

    override fun refreshFromServer() {
        FrcHelper.refresh()
    }

    override fun getVersion(): String {
        // The numeric version id as text: 42 gives "42", and a missing version key or unready
        // config gives "0".
        return FrcHelper.getVersionId().toString()
    }

    override fun getRemoteConfigFetcherType(): String {
        return "FRC"
    }

    override fun clearCache() {
        FrcHelper.clearCache()
    }
}
