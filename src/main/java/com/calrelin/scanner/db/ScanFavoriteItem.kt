/*
 * Defines a scan_favorite row keyed by the raw scanned value, storing the whole ScanResultItem as
 * JSON via ScanResultConverter, and is parcelable for passing between components.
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
@Entity(tableName = "scan_favorite")
@TypeConverters(ScanResultConverter::class)
data class ScanFavoriteItem(
    val mScanType: ScanType,
    val mFormat: FormatType,
    @PrimaryKey
    val mRawValue: String,
    val mScanResultItem: ScanResultItem
) : Parcelable {
    // Items are identified by their raw value only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a history item with the same raw value is never equal to
        // a favorite.
        if (javaClass != other?.javaClass) return false

        other as ScanFavoriteItem

        return mRawValue == other.mRawValue
    }

    override fun hashCode(): Int {
        // Uses only mRawValue, keeping hashCode consistent with equals.
        return mRawValue.hashCode()
    }
}
