/*
 * Sends one "ad_impression" tracker event with the full set of impression fields for each report
 * whose revenue is above zero; it keeps no state and reads no remote config.
 */
package com.pelvalor.ad.core.impression

import android.content.Context

import com.pelvalor.tracker.EasyTracker
import com.pelvalor.utils.tool.AndroidUtils

class AdDelegateImpression : ReporterDelegate {
    override fun onReporterEvent(context: Context, reportInfo: ReportInfo) {
        // Because of this early return, the later max(revenue, 0.0) calls only ever see a positive
        // value.
        if (reportInfo.revenue <= 0) {
            return
        }
        // Empty mediation is sent as "self", empty currency as "USD", and an empty source, unit id
        // or placement id as the text "null"; an empty countryCode is replaced by
        // AndroidUtils.getRegion(context), while scene, precision and network name go out as they
        // are.
        EasyTracker.getInstance().sendEvent(
            "ad_impression",
            EasyTracker.EventParamBuilder()
                .add("id", reportInfo.impRecordId)
                .add("mediation", if (reportInfo.mediation.isEmpty()) "self" else reportInfo.mediation)
                .add("report_from", if (reportInfo.revenueFrom.isEmpty()) "null" else reportInfo.revenueFrom)
                .add("report_data_version", "1")
                .add("adunit_id", if (reportInfo.adUnitId.isEmpty()) "null" else reportInfo.adUnitId)
                .add("adunit_name", if (reportInfo.adUnitId.isEmpty()) "null" else reportInfo.adUnitId)
                .add("adunit_format", reportInfo.adType.name)
                .add("currency", if (reportInfo.currency.isEmpty()) "USD" else reportInfo.currency)
                .add("publisher_revenue", Math.max(reportInfo.revenue, 0.0).toString())
                .add("value", Math.max(reportInfo.revenue, 0.0).toString())
                .add("country", if (reportInfo.countryCode.isEmpty()) AndroidUtils.getRegion(context) else reportInfo.countryCode)
                .add("precision", reportInfo.revenuePrecision)
                .add("network_name", reportInfo.networkName)
                .add(
                    "network_placement_id",
                    if (reportInfo.thirdPartyAdPlacementId.isEmpty()) "null" else reportInfo.thirdPartyAdPlacementId
                )
                .add("scene", reportInfo.scene)
                .build()
        )
    }
}
