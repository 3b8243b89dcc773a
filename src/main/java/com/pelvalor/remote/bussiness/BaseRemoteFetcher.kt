/*
 * Shared RemoteFetcher logic built on the subclass's getters. A string key counts as present only
 * when its value differs from the default string, so a key set to the default reads as absent. The
 * plain and conditional placeholder maps are both read from JSON objects stored under fixed keys.
 */
package com.pelvalor.remote.bussiness

import android.text.TextUtils

abstract class BaseRemoteFetcher: RemoteFetcher {
    companion object {
        const val KEY_PLACEHOLDERS = "com_Placeholders"
        const val KEY_CONDITION_PLACEHOLDERS = "com_ConditionPlaceholders"
    }

    override fun doesStringKeyExist(key: String): Boolean {
        return !TextUtils.equals(getString(key), getDefaultString())
    }

    override fun getPlaceHolders(): Map<String, String>? {
        return getPlaceHolders(KEY_PLACEHOLDERS)
    }

    override fun getConditionPlaceHolders(): Map<String, String>? {
        return getPlaceHolders(KEY_CONDITION_PLACEHOLDERS)
    }

    private fun getPlaceHolders(key: String): Map<String, String>? {
        val placeHolders = getJsonObject(key)
        if (placeHolders == null) {
            return null
        } else {
            val map = hashMapOf<String, String>()
            for (key in placeHolders.keys()) {
                val optString = placeHolders.optString(key)
                map[key] = optString
            }
            // An object with no entries yields null, the same as a missing one.
            return if (map.isNotEmpty()) map else null
        }
    }
}
