package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The parts of a contact's name; any part may be missing.
 */
@Parcelize
data class PersonNameItem(
    val formattedName: String?,
    val pronunciation: String?,
    val prefix: String?,
    val first: String?,
    val middle: String?,
    val last: String?,
    val suffix: String?
) : Parcelable
