/*
 * Turns MAX impression revenue into ReportInfo records and passes them to
 * AdsListenerManager.trigger, which calls onILRDInfo. reportILRD works from a MaxAd, such as the
 * one the banner revenue listener delivers. It normalizes the network name and skips impressions
 * served by AdMob. reportAdmobILRD builds an AdMob record from values its caller passes in. Both
 * label revenue as USD and take the country from getRegion.
 */
package com.pelvalor.ad.max

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.impression.ReportInfo
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.logger.Logger
import java.util.Locale
import java.util.UUID

object MaxILRDReportHelper {  // Report MAX ILRD
    private val gDebug = Logger.createLogger("MaxILRDReportHelper")

    fun reportILRD(
        context: Context,
        adType: AdType,
        maxAd: MaxAd,
        scene: String,
        adsListenerManager: AdsListenerManager
    ) {
        gDebug.d("==> reportILRD, adType: $adType, adUnitId: ${maxAd.adUnitId}, getNetworkName: ${maxAd.networkName}")

        // Skip when the network is AdMob, which reports ILRD through its pingback
        val normalizedName = getUnifiedNetworkName(maxAd.networkName)
        // A null network name gives false here, so impressions with no network are still reported,
        // as "Unknown". For example, "Google AdMob" becomes "admob_native" and is skipped.
        if (normalizedName?.lowercase(Locale.ROOT)?.contains("admob") ?: false) {
            gDebug.d("Support Admob Pingback, let Admob report ILRD")
            return
        }

        // A new random id is made on every call, so two reports of the same ad carry different
        // ids.
        val recordId = UUID.randomUUID().toString()
        val countryCode = getRegion(context)
        val networkName = normalizedName ?: "Unknown"
        val adUnitId = maxAd.adUnitId
        val networkPlacement = maxAd.networkPlacement
        val revenue = maxAd.revenue
        val revenuePrecision = maxAd.revenuePrecision
        val reportInfo = ReportInfo(
            mediation = "max",
            revenueFrom = "applovin_max_ilrd",
            impRecordId = recordId,
            countryCode = countryCode,
            networkName = networkName,
            adUnitId = adUnitId,
            thirdPartyAdPlacementId = networkPlacement,
            adType = adType,
            null,
            currency = "USD",
            revenue = revenue,
            revenuePrecision = revenuePrecision,
            scene = scene
        )
        adsListenerManager.trigger { listener: AdsListener? ->
            listener?.onILRDInfo(reportInfo)
        }
    }

    fun reportAdmobILRD(
        context: Context,
        adType: AdType,
        recordId: String,
        maxUnitId: String,
        admobUnitId: String,
        revenue: Double,
        revenuePrecision: String,
        scene: String,
        adsListenerManager: AdsListenerManager
    ) {
        gDebug.d("==> reportAdmobILRD, adType: $adType, maxUnitId: $maxUnitId, admobUnitId: $admobUnitId, revenue: $revenue, revenuePrecision: $revenuePrecision, scene: $scene")

        // Fallback recordId to Unknown
        val reportRecordId = recordId.ifEmpty { "Unknown" }
        val countryCode = getRegion(context)

        val info = ReportInfo(
            mediation = "max",
            revenueFrom = "admob_pingback",
            impRecordId = reportRecordId,
            countryCode = countryCode,
            networkName = "admob_native",
            adUnitId = maxUnitId,
            thirdPartyAdPlacementId = admobUnitId,
            adType = adType,
            null,
            currency = "USD",
            revenue = revenue,
            revenuePrecision = revenuePrecision,
            scene = scene.ifEmpty { "Unknown" }
        )

        adsListenerManager.trigger { listener: AdsListener? ->
            listener?.onILRDInfo(info)
        }
    }

    /**
     * Prefers the country from the AppLovin SDK configuration and falls back to the device locale.
     * For example, "us" from the SDK becomes "US", and with no SDK value an en_GB device gives
     * "GB". A locale with no country yields an empty string.
     */
    private fun getRegion(context: Context): String {
        val appLovinSdk = AppLovinSdk.getInstance(context)
        val countryCode = appLovinSdk.configuration.countryCode
        return if (!countryCode.isNullOrEmpty()) {
            countryCode.uppercase(Locale.getDefault())
        } else {
            Locale.getDefault().country.uppercase(Locale.getDefault())
        }
    }

    /**
     * Lowercases with the default locale and then turns dotless ı into i, so names containing "I"
     * still match under a Turkish locale. Every "_network" is removed, not only the suffix. For
     * example, "APPLOVIN_NETWORK" becomes "applovin" and then "applovin_sdk", and "Unity Ads"
     * becomes "unity". Other names come back lowercased, such as "mintegral".
     */
    private fun getUnifiedNetworkName(networkName: String?): String? {
        if (networkName == null) return null
        var name = networkName
            .lowercase(Locale.getDefault())
            .replace("ı".toRegex(), "i")

        if (name.endsWith("_network")) {
            name = name.replace("_network", "")
        }
        return when {
            name.contains("admob") -> "admob_native"
            name.contains("applovin") -> "applovin_sdk"
            name.contains("unity") -> "unity"
            else -> name
        }
    }

    /**
     * Maps the precision codes 1 to 3 to names. Any other value, including 0 or a negative number,
     * gives "undefined".
     */
    fun getRevenuePrecisionName(value: Int): String {
        return when (value) {
            1 -> "estimated"
            2 -> "publisher_defined"
            3 -> "exact"
            else -> "undefined"
        }
    }
}
