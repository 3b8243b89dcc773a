package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A phone number and its kind.
 */
@Parcelize
data class PhoneItem(
    val number: String?,
    val type: PhoneType
) : Parcelable
