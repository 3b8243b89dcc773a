/*
 * Describes a remote lookup key either as a ready-made key string or as a prefix, segments and
 * optional postfixes; toString gives a bracketed summary of whichever parts are set.
 */
package com.pelvalor.remote.entity

import android.text.TextUtils

open class RemoteKey {

    companion object {
        const val SEGMENT_SPLITTER: String = "_"
    }

    var key: String? = null
    var prefix: String? = null
    var segments: Array<String>? = null
    var postfixes: Array<String>? = null

    /**
     * The segments and postfixes arrays are shared with the source rather than cloned, so changing
     * an element in one is visible in the other.
     */
    constructor(key: RemoteKey) {
        this.key = key.key
        this.prefix = key.prefix
        this.segments = key.segments
        this.postfixes = key.postfixes
    }

    constructor(key: String?) {
        this.key = key
    }

    /**
     * Joins with the splitter; for example, prefix "ad" and segment "show" give key "ad_show",
     * while the prefix and segments fields stay null.
     */
    constructor(prefix: String, segment: String) {
        key = prefix + SEGMENT_SPLITTER + segment
    }

    constructor(prefix: String?, segment: String, postfix: String) : this(prefix, arrayOf(segment), postfix)

    constructor(prefix: String?, segments: Array<String>?) {
        this.prefix = prefix
        this.segments = segments
    }

    constructor(prefix: String?, segments: Array<String>?, postfix: String?) {
        this.prefix = prefix
        this.segments = segments
        // A null postfix leaves postfixes null instead of creating a one-element array.
        postfix?.let { this.postfixes = arrayOf(it) }
    }

    override fun toString(): String {
        val outString = StringBuilder()
        if (key != null) {
            outString.append("[Key: ").append(key).append("]")
        }
        if (prefix != null) {
            outString.append("[Prefix: ").append(prefix).append("]")
        }
        // Empty arrays are skipped just like null ones, and postfixes are printed before segments.
        if (postfixes != null && postfixes!!.isNotEmpty()) {
            outString.append("[Postfix: ").append(TextUtils.join(",", postfixes!!)).append("]")
        }
        if (segments != null && segments!!.isNotEmpty()) {
            outString.append("[Segments: ").append(TextUtils.join(",", segments!!)).append("]")
        }
        return outString.toString()
    }
}
