/*
 * Reads and writes the last consent result and a flag for reusing it in the "ads_config" store
 * through StoreProxy.
 */
package com.pelvalor.ad.core.ump

import android.content.Context

import com.pelvalor.database.preferences.StoreProxy

object AdsUmpConfig : StoreProxy("ads_config") {

    const val KEY_LAST_CONSENT_STATUS = "last_consent_status"
    const val KEY_USE_LAST_CONSENT_STATUS_ENABLED = "use_last_consent_status_enabled"

    @JvmStatic
    fun getLastConsentStatus(context: Context): UmpConsentType {
        val status = getValue<String?>(context, KEY_LAST_CONSENT_STATUS, null)
        // A missing or empty value gives Unknown without reaching parse.
        return if (status.isNullOrEmpty()) UmpConsentType.Unknown else UmpConsentType.parse(status)
    }

    /**
     * Saved as the enum name, which getLastConsentStatus later gives to UmpConsentType.parse.
     */
    @JvmStatic
    fun setLastConsentStatus(context: Context, value: UmpConsentType) =
        setValue(context, KEY_LAST_CONSENT_STATUS, value.name)

    /**
     * False until setUseLastConsentStatus has stored a value.
     */
    @JvmStatic
    fun shouldUseLastConsentStatus(context: Context) =
        getValue(context, KEY_USE_LAST_CONSENT_STATUS_ENABLED, false)

    @JvmStatic
    fun setUseLastConsentStatus(context: Context, enabled: Boolean) =
        setValue(context, KEY_USE_LAST_CONSENT_STATUS_ENABLED, enabled)

}
