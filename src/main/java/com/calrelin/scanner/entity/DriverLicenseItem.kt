package com.calrelin.scanner.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The fields of a driver's license (AAMVA PDF417); any of them may be missing.
 */
@Parcelize
data class DriverLicenseItem(
    val documentType: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val gender: String?,
    val addressStreet: String?,
    val addressCity: String?,
    val addressState: String?,
    val addressZip: String?,
    val licenseNumber: String?,
    val issueDate: String?,
    val expiryDate: String?,
    val birthDate: String?,
    val issuingCountry: String?
) : Parcelable
