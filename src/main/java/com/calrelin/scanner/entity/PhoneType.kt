package com.calrelin.scanner.entity

import androidx.annotation.StringRes
import com.calrelin.scanner.R

/**
 * The kind of a phone number; type is the ML Kit Barcode.Phone.TYPE_* value.
 */
enum class PhoneType(val type: Int, @StringRes val description: Int) {
    /**
     * The numbers must equal ML Kit's, because parse maps a scanned type by value alone.
     * description is the string resource shown for the kind.
     */
    TYPE_UNKNOWN(0, R.string.unknown),
    TYPE_WORK(1, R.string.work),
    TYPE_HOME(2, R.string.home),
    TYPE_FAX(3, R.string.fax),
    TYPE_MOBILE(4, R.string.mobile);

    companion object {
        /** A value with no constant gives TYPE_UNKNOWN. */
        fun parse(type: Int): PhoneType = entries.firstOrNull { it.type == type } ?: TYPE_UNKNOWN
    }
}
