package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An email: the address's kind, the address, and the subject and body to send.
 */
@Parcelize
data class EmailItem(
    val type: EmailType,
    val address: String?,
    val subject: String?,
    val body: String?
) : Parcelable
