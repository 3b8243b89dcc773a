package com.calrelin.scanner.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A timestamp to the minute, e.g. "2024-05-18 14:03", as the history and favorite rows show it.
 */
fun formatMinuteDate(millis: Long): String {
    // A new formatter on each call, because SimpleDateFormat is not thread-safe.
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}
