package com.pelvalor.database.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * A named key-value store kept on the device (one preferences file per name). The value type is
 * taken from the default or the value given; a null default reads a string.
 */
open class StoreProxy(private val storeName: String) {

    private fun getPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(storeName, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(context: Context, key: String, defValue: T): T {
        val preferences = getPreferences(context)
        return when (defValue) {
            // A null default reads a String; a key stored with another type makes
            // SharedPreferences throw ClassCastException.
            null, is String -> preferences.getString(key, defValue as String?)
            is Int -> preferences.getInt(key, defValue)
            is Long -> preferences.getLong(key, defValue)
            is Boolean -> preferences.getBoolean(key, defValue)
            is Float -> preferences.getFloat(key, defValue)
            is Double -> Double.fromBits(preferences.getLong(key, defValue.toRawBits()))
            else -> throw IllegalArgumentException("Unsupported type: ${defValue!!::class.java}")
        } as T
    }

    /**
     * Writes the value at once; returns whether it reached the disk. A null value removes the key.
     */
    fun <T> setValue(context: Context, key: String, value: T): Boolean {
        val editor = getPreferences(context).edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, value.toRawBits())
            else -> throw IllegalArgumentException("Unsupported type: ${value!!::class.java}")
        }
        // commit writes synchronously on the calling thread.
        return editor.commit()
    }
}
