package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An SMS to send: the recipient and the message.
 */
@Parcelize
data class SmsItem(
    val phoneNumber: String?,
    val message: String?
) : Parcelable
