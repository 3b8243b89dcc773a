/*
 * Wraps a JSONArray so elements can be read by index, with string-based values interpreted by the
 * parser of the shared RemoteObjectReader. The typed getters first read the element as text via
 * getString and then pass it to the parser together with a caller default. Nested arrays and
 * objects are returned wrapped with the same reader, so the same parsing rules apply throughout
 * the tree.
 */
package com.pelvalor.remote.entity

import org.json.JSONArray

class RemoteArray(val rawJsonArray: JSONArray, val mJsonObjectReader: RemoteObjectReader) {

    fun length(): Int {
        return rawJsonArray.length()
    }

    fun get(index: Int): Any {
        return rawJsonArray.opt(index)
    }

    fun getString(index: Int): String {
        // optString yields an empty string for a missing index and the text form of numbers or
        // booleans, so the parser always receives a non-null input.
        val originalValue = rawJsonArray.optString(index)
        return mJsonObjectReader.parser.getString(originalValue, "")
    }

    fun getLong(index: Int): Long {
        // optLong and optInt return 0 for a missing or non-numeric element, so a stored 0 cannot
        // be told apart from an absent one.
        return rawJsonArray.optLong(index)
    }

    fun getInt(index: Int): Int {
        return rawJsonArray.optInt(index)
    }

    fun getBooleanWithYesOrNo(index: Int, defaultValue: Boolean): Boolean {
        val originalValue = getString(index)
        return mJsonObjectReader.parser.getBooleanWithYesOrNo(originalValue, defaultValue)
    }

    fun getTimePeriod(index: Int, defaultValue: Long): Long {
        val originalValue = getString(index)
        return mJsonObjectReader.parser.getTimePeriod(originalValue, defaultValue)
    }

    fun getDate(index: Int, defaultValue: Long): Long {
        val originalValue = getString(index)
        return mJsonObjectReader.parser.getDate(originalValue, defaultValue)
    }

    fun getPercentage(index: Int, defaultValue: Float): Float {
        val originalValue = getString(index)
        return mJsonObjectReader.parser.getPercentage(originalValue, defaultValue)
    }

    fun getStringArray(index: Int, defaultValue: Array<String>?): Array<String> {
        return mJsonObjectReader.parser.getStringArray(getJSONArray(index)!!.rawJsonArray, defaultValue)
    }

    fun getJSONObject(index: Int): RemoteObject? {
        // Returns null rather than throwing when the element is missing or is not an object.
        val originalJSONObject = rawJsonArray.optJSONObject(index) ?: return null
        return RemoteObject(originalJSONObject, mJsonObjectReader)
    }

    fun getJSONArray(index: Int): RemoteArray? {
        val originalJSONArray = rawJsonArray.optJSONArray(index) ?: return null
        return RemoteArray(originalJSONArray, mJsonObjectReader)
    }

    override fun toString(): String {
        return rawJsonArray.toString()
    }
}
