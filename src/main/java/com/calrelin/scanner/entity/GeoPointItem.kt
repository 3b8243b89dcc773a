package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A point on the map in degrees.
 */
@Parcelize
data class GeoPointItem(
    val lat: Double,
    val lng: Double
) : Parcelable
