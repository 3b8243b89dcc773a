package com.calrelin.scanner.entity

import android.os.Parcelable
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.model.ScanType
import kotlinx.parcelize.Parcelize

/**
 * One scan as history and favorites store it (as Gson JSON). mLabel starts as the scan's title and
 * is what the user renames; mContent is the raw text, or the JSON of the entity item of a
 * structured scan type; mAddTime is when the item was made, in epoch millis.
 */
@Parcelize
data class ScanResultItem(
    var mLabel: String,
    val mContent: String,
    val mFormat: FormatType,
    val mScanType: ScanType,
    val mAddTime: Long
) : Parcelable {
    /**
     * Stamps the current time as mAddTime. A stored item is rebuilt through the primary
     * constructor, so it keeps its own time.
     */
    constructor(title: String, content: String, format: FormatType, scanType: ScanType) :
            this(title, content, format, scanType, System.currentTimeMillis())
}
