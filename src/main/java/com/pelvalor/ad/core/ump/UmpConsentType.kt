package com.pelvalor.ad.core.ump

import com.google.android.ump.ConsentInformation

/**
 * UMP consent status, read from the SDK's ConsentInformation.ConsentStatus codes or from the enum
 * name stored by AdsUmpConfig.
 */
enum class UmpConsentType {
    Unknown,
    NotRequired,
    Required,
    Obtained;

    companion object {
        @JvmStatic
        fun parse(consentStatus: Int): UmpConsentType {
            // Any other code, including the SDK's UNKNOWN, reads as Unknown.
            return when (consentStatus) {
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> NotRequired
                ConsentInformation.ConsentStatus.REQUIRED -> Required
                ConsentInformation.ConsentStatus.OBTAINED -> Obtained
                else -> Unknown
            }
        }

        @JvmStatic
        fun parse(name: String): UmpConsentType {
            // The match is exact and case-sensitive, so renaming an entry turns stored values into
            // Unknown.
            return entries.firstOrNull { it.name == name } ?: Unknown
        }
    }
}
