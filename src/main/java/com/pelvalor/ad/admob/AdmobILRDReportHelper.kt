/*
 * Turns one AdMob paid event into a ReportInfo record and hands it to every listener held by the
 * given AdsListenerManager. reportILRD fills the record from the ad's response info and paid
 * value. It names the serving network through getUnifiedNetworkName and borrows the MAX helper's
 * naming of the precision type.
 */
package com.pelvalor.ad.admob

import android.content.Context
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.impression.ReportInfo
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.max.MaxILRDReportHelper
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.AndroidUtils
import java.util.Locale
import java.util.UUID

object AdmobILRDReportHelper {  // Report AdMob ILRD from its paid event (pingback)
    private val gDebug = Logger.createLogger("AdmobILRDReportHelper")

    fun reportILRD(
        context: Context,
        adType: AdType,
        adUnitId: String,
        responseInfo: ResponseInfo?,
        adValue: AdValue,
        scene: String,
        adsListenerManager: AdsListenerManager
    ) {
        gDebug.d("==> reportILRD, adType: $adType, adUnitId: $adUnitId, valueMicros: ${adValue.valueMicros}")

        val reportInfo = ReportInfo(
            mediation = "admob",
            revenueFrom = "admob_pingback",
            impRecordId = responseInfo?.responseId ?: UUID.randomUUID().toString(),
            countryCode = AndroidUtils.getRegion(context) ?: "",
            networkName = getUnifiedNetworkName(responseInfo?.mediationAdapterClassName),
            adUnitId = adUnitId,
            thirdPartyAdPlacementId = "",
            adType = adType,
            currency = adValue.currencyCode.orEmpty().ifEmpty { "USD" },
            revenue = adValue.valueMicros / 1000000.0,
            revenuePrecision = MaxILRDReportHelper.getRevenuePrecisionName(adValue.precisionType),
            scene = scene
        )
        adsListenerManager.trigger { listener: AdsListener? ->
            listener?.onILRDInfo(reportInfo)
        }
    }

    /**
     * Names the network from the adapter class that served the ad: AdMob's own demand is
     * "admob_native", like the MAX helper names it; another adapter is named by its package,
     * e.g. "com.google.ads.mediation.facebook.FacebookMediationAdapter" gives "facebook".
     */
    private fun getUnifiedNetworkName(adapterClassName: String?): String {
        if (adapterClassName.isNullOrEmpty()) return "Unknown"
        // Lowercasing with Locale.ROOT keeps the matching independent of the device language.
        val name = adapterClassName.lowercase(Locale.ROOT)
        if (name.contains("admob")) return "admob_native"
        // A name without "mediation." is kept whole before the cut, so "com.example.Adapter" gives
        // "com".
        return name.substringAfter("mediation.").substringBefore('.')
    }
}
