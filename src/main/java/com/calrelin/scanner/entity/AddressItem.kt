package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A postal address as its kind and its lines, in order.
 */
@Parcelize
data class AddressItem(
    val type: AddressType,
    val addressLines: Array<String>
) : Parcelable
