package com.calrelin.scanner.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrelin.scanner.R

/**
 * The content type of a scanned code; type is the ML Kit Barcode.TYPE_* value it stands for. The
 * constant names are what the database stores.
 */
enum class ScanType(val type: Int, @StringRes val title: Int, @DrawableRes val icon: Int) {
    /**
     * Values must equal ML Kit's Barcode.TYPE_* for parse. Renaming a constant leaves stored rows
     * naming one that no longer exists.
     */
    TYPE_UNKNOWN(0, R.string.unknown, R.drawable.ic_vector_type_unknown),
    TYPE_CONTACT_INFO(1, R.string.contacts, R.drawable.ic_vector_type_contacts),
    TYPE_EMAIL(2, R.string.email, R.drawable.ic_vector_type_email),
    TYPE_ISBN(3, R.string.book, R.drawable.ic_vector_type_book),
    TYPE_PHONE(4, R.string.telephone, R.drawable.ic_vector_type_telephone),
    TYPE_PRODUCT(5, R.string.product, R.drawable.ic_vector_type_product),
    TYPE_SMS(6, R.string.sms, R.drawable.ic_vector_type_sms),
    TYPE_TEXT(7, R.string.text, R.drawable.ic_vector_type_text),
    TYPE_URL(8, R.string.url, R.drawable.ic_vector_type_url),
    TYPE_WIFI(9, R.string.wifi, R.drawable.ic_vector_type_wifi),
    TYPE_GEO(10, R.string.location, R.drawable.ic_vector_type_location),
    TYPE_CALENDAR_EVENT(11, R.string.calendar, R.drawable.ic_vector_type_calendar),
    TYPE_DRIVER_LICENSE(12, R.string.driver_license, R.drawable.ic_vector_type_driver_license);

    companion object {
        /** A value with no constant gives TYPE_UNKNOWN. */
        fun parse(type: Int): ScanType = entries.firstOrNull { it.type == type } ?: TYPE_UNKNOWN
    }
}
