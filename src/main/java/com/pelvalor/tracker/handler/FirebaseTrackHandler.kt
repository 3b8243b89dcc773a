/*
 * Passes tracked events and user properties to Firebase Analytics, changing names to fit its
 * length limits. doInit gets the Analytics instance and sets the user id. It then schedules a
 * consent update 1200 ms later on the main thread and reports success at once, so BaseTrackHandler
 * flushes its cache straight away. Event parameters are copied into a Bundle by value type. Event
 * and property names have hyphens replaced with underscores and are cut to 40 and 24 characters.
 */
package com.pelvalor.tracker.handler

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.pelvalor.database.UserAnalysisManager
import java.util.EnumMap

internal class FirebaseTrackHandler(val context: Context) : BaseTrackHandler() {

    /**
     * Assigned in doInit; the non-null assertions in doSendEvent and setUserProperties require
     * doInit to have run first.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun doInit(initSuccessCallback: Runnable) {
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(
            context.applicationContext,
        )
        this.mFirebaseAnalytics!!.setUserId(UserAnalysisManager.getAnalysisID(context))

        // The consent map is built and applied 1200 ms after doInit returns, so the flush that the
        // success callback posts runs before consent is set.
        Handler(Looper.getMainLooper()).postDelayed({
            val consentSettings: MutableMap<ConsentType, ConsentStatus> =
                EnumMap(
                    ConsentType::class.java
                )
            consentSettings[ConsentType.ANALYTICS_STORAGE] = ConsentStatus.GRANTED
            consentSettings[ConsentType.AD_STORAGE] = ConsentStatus.GRANTED
            consentSettings[ConsentType.AD_USER_DATA] = ConsentStatus.GRANTED
            consentSettings[ConsentType.AD_PERSONALIZATION] = ConsentStatus.GRANTED

            mFirebaseAnalytics!!.setConsent(consentSettings)
        }, 1200)
        // Runs synchronously and does not wait for the delayed consent update.
        initSuccessCallback.run()
    }

    override fun doSendEvent(eventId: String, param: Map<String, Any?>?) {
        // The bundle stays null when param is null, and logEvent then gets no parameters.
        var bundle: Bundle? = null
        if (param != null) {
            bundle = Bundle()
            val set: Set<Map.Entry<String, Any?>> = param.entries
            // Only Int, Boolean, Float, Double, Long and String values are copied; null values and
            // all other types are dropped without notice.
            for ((key, value) in set) {
                if (value is Int) {
                    bundle.putInt(key, value)
                } else if (value is Boolean) {
                    bundle.putBoolean(key, value)
                } else if (value is Float) {
                    bundle.putFloat(key, value)
                } else if (value is Double) {
                    bundle.putDouble(key, value)
                } else if (value is Long) {
                    bundle.putLong(key, value)
                } else if (value is String) {
                    bundle.putString(key, value)
                }
            }
        }

        // For example, "ad-click" becomes "ad_click", and a 50-character id keeps only its first
        // 40 characters.
        var normalizedEventId = normalizeName(eventId)
        normalizedEventId = truncateEnd(normalizedEventId, 40)
        if (normalizedEventId != null) this.mFirebaseAnalytics!!.logEvent(
            normalizedEventId,
            bundle
        )
    }

    override fun trackAdRevenue(adRevenueData: AdRevenueData) {
        // Ad revenue is not reported by this handler
    }

    /**
     * A null or empty list does nothing. Each entry must be non-null; entries with a null name are
     * skipped, and a null value is sent as an empty string.
     */
    override fun setUserProperties(userProperties: List<Pair<String?, String?>?>?) {
        if (userProperties != null && userProperties.isNotEmpty()) {
            for (userProperty in userProperties) {
                val name = userProperty!!.first
                val value = userProperty.second ?: ""
                if (name != null) {
                    var normalizedName = normalizeName(name)
                    // Names are cut to 24 characters and values to 36, so a 30-character value
                    // passes unchanged and a 40-character one keeps its first 36.
                    normalizedName = truncateEnd(normalizedName, 24)
                    if (normalizedName != null) this.mFirebaseAnalytics!!.setUserProperty(
                        normalizedName,
                        truncateEnd(value, 36)
                    )
                }
            }
        }
    }

    /**
     * Initialization runs directly from init and does not wait for onUmpReady.
     */
    override fun shouldDelayInitUntilUmpReady(): Boolean {
        return false
    }

    /**
     * Replaces every hyphen with an underscore; null is returned as null.
     */
    private fun normalizeName(origin: String?): String? {
        return if (origin == null) null else if (origin.contains("-")) origin.replace(
            "-",
            "_"
        ) else origin
    }

    /**
     * Keeps the first maxLength characters, and strings at or under the limit are returned
     * unchanged.
     */
    private fun truncateEnd(origin: String?, maxLength: Int): String? {
        return if (origin == null) null else if (origin.length > maxLength) origin.substring(0, maxLength) else origin
    }
}
