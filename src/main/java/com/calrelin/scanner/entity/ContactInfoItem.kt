package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A contact card; the lists are empty, never null, when the card has none.
 */
@Parcelize
data class ContactInfoItem(
    val personName: PersonNameItem?,
    val organization: String?,
    val title: String?,
    val phones: List<PhoneItem>,
    val emails: List<EmailItem>,
    val urls: List<String>,
    val addresses: List<AddressItem>
) : Parcelable
