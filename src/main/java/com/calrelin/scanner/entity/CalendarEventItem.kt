package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A calendar event; start and end may be missing.
 */
@Parcelize
data class CalendarEventItem(
    val summary: String?,
    val description: String?,
    val location: String?,
    val organizer: String?,
    val status: String?,
    val start: CalendarDateTimeItem?,
    val end: CalendarDateTimeItem?
) : Parcelable
