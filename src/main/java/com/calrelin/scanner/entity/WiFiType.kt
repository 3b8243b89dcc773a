package com.calrelin.scanner.entity

import androidx.annotation.StringRes
import com.calrelin.scanner.R

/**
 * A Wi-Fi network's encryption; type is the ML Kit Barcode.WiFi.TYPE_* value.
 */
enum class WiFiType(val type: Int, @StringRes val description: Int) {
    /**
     * There is no unknown constant, so 0 or any other unmatched value parses as TYPE_OPEN.
     */
    TYPE_OPEN(1, R.string.open),
    TYPE_WPA(2, R.string.wpa),
    TYPE_WEP(3, R.string.wep);

    companion object {
        /** A value with no constant gives TYPE_OPEN. */
        fun parse(type: Int): WiFiType = entries.firstOrNull { it.type == type } ?: TYPE_OPEN
    }
}
