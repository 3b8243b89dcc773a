/*
 * Resolves a RemoteKey to a key string that the remote store reports as existing, asking a
 * callback about each candidate. The instance wrapper keeps the callback in a mutable field and
 * forwards to the static search with nested-key fallback enabled. The static search builds
 * underscore-joined candidates from the prefix, segments and postfixes, trying the longest first.
 */
package com.pelvalor.remote.bussiness

import com.pelvalor.remote.entity.RemoteKey

/**
 * The public field and setCallback write the same state. While it is null, every instance lookup
 * returns null.
 */
class RemoteKeyFinder(@JvmField var mCallback: RemoteConfigKeyParserCallback? = null) {

    fun setCallback(parser: RemoteConfigKeyParserCallback?) {
        mCallback = parser
    }

    fun findProperKeyStr(remoteKey: RemoteKey, isInTestModeForever: Boolean): String? {
        return findProperKeyStr(remoteKey, mCallback, isInTestModeForever, false)
    }

    interface RemoteConfigKeyParserCallback {
        fun doesKeyExist(fullKey: String, isInTestModeForever: Boolean): Boolean
    }

    companion object {
        @JvmStatic
        fun findProperKeyStr(
            remoteKey: RemoteKey,
            parser: RemoteConfigKeyParserCallback?,
            isInTestModeForever: Boolean,
            isNestedKeyDisabled: Boolean,
        ): String? {
            // Without a callback there is no way to test whether a key exists, so nothing
            // resolves.
            parser ?: return null
            val key = remoteKey.key
            // A non-empty explicit key wins outright and is returned without asking the callback
            // whether it exists.
            if (!key.isNullOrEmpty()) {
                return key
            }
            val rawSegments = remoteKey.segments
            // Empty strings are removed first so they cannot create doubled underscores. All-empty
            // input yields null or an empty array, and both mean no key.
            val segments = removeEmptySegments(rawSegments)
            if (segments.isNullOrEmpty()) {
                return null
            }
            // prefix
            val prefix = remoteKey.prefix
            // postfixes
            val postfixes = remoteKey.postfixes
            // try the longest segment chain first, then drop trailing segments
            for (i in segments.size downTo 0) {
                var keyStr = ""
                for (j in 0 until i) {
                    if (segments[j].isNotEmpty()) {
                        if (keyStr.isNotEmpty()) keyStr += "_"
                        keyStr += segments[j]
                    }
                }
                // Reached at i = 0, which ends the search once every chain length has missed.
                if (keyStr.isEmpty()) return null
                if (!prefix.isNullOrEmpty()) {
                    keyStr = "${prefix}_${keyStr}"
                }
                if (!postfixes.isNullOrEmpty()) {
                    for (postfix in postfixes) {
                        val newFullKeyStr = "$keyStr${"_$postfix"}"
                        if (parser.doesKeyExist(newFullKeyStr, isInTestModeForever)) {
                            return newFullKeyStr
                        }
                    }
                    // With nested keys disabled, missing every postfixed form of the full chain
                    // ends the search without trying the bare key or shorter chains. Without
                    // postfixes this flag has no effect.
                    if (isNestedKeyDisabled) return null
                }
                if (parser.doesKeyExist(keyStr, isInTestModeForever)) {
                    return keyStr
                }
            }
            return null
        }

        /**
         * A one-element array is returned as the same instance. Longer arrays are copied into a
         * new filtered array, which may be empty.
         */
        fun removeEmptySegments(segments: Array<String>?): Array<String>? {
            if (segments.isNullOrEmpty()) {
                return null
            }
            if (segments.size == 1) {
                return if (segments[0].isNotEmpty()) segments else null
            }
            val ret = ArrayList<String>()
            for (c in segments) {
                if (c.isNotEmpty()) {
                    ret.add(c)
                }
            }
            return ret.toTypedArray()
        }
    }
}
