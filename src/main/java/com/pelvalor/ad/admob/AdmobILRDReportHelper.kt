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

        val adapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
        val reportInfo = ReportInfo(
            mediation = "admob",
            revenueFrom = "admob_pingback",
            impRecordId = responseInfo?.responseId ?: UUID.randomUUID().toString(),
            countryCode = AndroidUtils.getRegion(context) ?: "",
            networkName = getUnifiedNetworkName(adapterResponseInfo?.adSourceName),
            adUnitId = adUnitId,
            thirdPartyAdPlacementId = adapterResponseInfo?.adSourceInstanceId ?: "",
            adType = adType,
            currency = adValue.currencyCode.ifEmpty { "USD" },
            revenue = adValue.valueMicros / 1000000.0,
            revenuePrecision = MaxILRDReportHelper.getRevenuePrecisionName(adValue.precisionType),
            scene = scene,
            adapterCredentials = adapterResponseInfo?.credentials?.toString()
        )
        adsListenerManager.trigger { listener: AdsListener? ->
            listener?.onILRDInfo(reportInfo)
        }
    }

    /**
     * AdMob's own demand is named "admob_native", like the MAX helper names it.
     */
    private fun getUnifiedNetworkName(adSourceName: String?): String {
        if (adSourceName.isNullOrEmpty()) return "admob_native"
        val name = adSourceName.lowercase().replace(" ", "_")
        return if (name.contains("admob")) "admob_native" else name
    }
}
