/*
 * Parcelable holder of a WiFi network's SSID, password and encryption type.
 */
package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WiFiItem(
    val ssid: String?,
    val password: String?,
    val encryptionType: WiFiType
) : Parcelable
