/*
 * Lets Room store a ScanResultItem column as JSON text, with Gson writing the object out and
 * parsing it back.
 */
package com.calrelin.scanner.converters

import androidx.room.TypeConverter

import com.calrelin.scanner.entity.ScanResultItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ScanResultConverter {
    @TypeConverter
    fun scanResultToString(scanResultItem: ScanResultItem): String {
        // Each conversion builds a fresh Gson instance.
        return Gson().toJson(scanResultItem)
    }

    @TypeConverter
    fun stringToScanResult(json: String): ScanResultItem {
        val type = object : TypeToken<ScanResultItem>() {}.type
        return Gson().fromJson(json, type)
    }
}
