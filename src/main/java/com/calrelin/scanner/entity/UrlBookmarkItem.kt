/*
 * Parcelable holder of a saved bookmark's nullable title and URL.
 */
package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UrlBookmarkItem(
    val title: String?,
    val url: String?
) : Parcelable
