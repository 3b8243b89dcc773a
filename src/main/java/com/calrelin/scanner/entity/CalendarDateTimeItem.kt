package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A calendar date and time as its fields (month 1 to 12); isUtc tells whether they are UTC or local
 * time, and rawValue is the text they were read from.
 */
@Parcelize
data class CalendarDateTimeItem(
    val year: Int,
    val month: Int,
    val day: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
    val isUtc: Boolean,
    val rawValue: String?
) : Parcelable
