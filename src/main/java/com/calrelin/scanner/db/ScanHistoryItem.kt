/*
 * Defines a scan_history row keyed by the raw scanned value, so rescanning the same value maps to
 * the same key; the ScanResultItem is stored as JSON via ScanResultConverter.
 */
package com.calrelin.scanner.db

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.calrelin.scanner.converters.ScanResultConverter
import com.calrelin.scanner.entity.ScanResultItem
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.model.ScanType

import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "scan_history")
@TypeConverters(ScanResultConverter::class)
data class ScanHistoryItem(
    val mScanType: ScanType,
    val mFormat: FormatType,
    @PrimaryKey
    val mRawValue: String,
    val mScanResultItem: ScanResultItem
) : Parcelable {
    // Items are identified by their raw value only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScanHistoryItem

        // Type, format and result are ignored, so items that differ only in those fields compare
        // equal.
        return mRawValue == other.mRawValue
    }

    override fun hashCode(): Int {
        // Matches equals by hashing mRawValue alone.
        return mRawValue.hashCode()
    }
}
