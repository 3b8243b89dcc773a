/*
 * Builds a RemoteKey whose only postfix is the region; the two-string constructor stores the key
 * as the single segment under an empty prefix.
 */
package com.pelvalor.remote.entity

class RegionRemoteKey : RemoteKey {

    constructor(key: String, region: String) : super("", arrayOf(key)) {
        initPostfix(region)
    }

    constructor(prefix: String?, segments: Array<String>?, region: String) : super(prefix, segments) {
        initPostfix(region)
    }

    fun initPostfix(region: String) {
        val postfixList: MutableList<String> = ArrayList()
        if (region.isNotEmpty()) {
            postfixList.add(region)
        }
        // An empty region leaves postfixes unassigned.
        if (postfixList.size > 0) {
            postfixes = postfixList.toTypedArray()
        }
    }
}
