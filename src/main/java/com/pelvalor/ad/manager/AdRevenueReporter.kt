/*
 * Forwards each impression's revenue report to EasyTracker, labelling the mediation "max" only
 * when ReportInfo says exactly "max" and "admob" for any other value.
 */
package com.pelvalor.ad.manager

import android.content.Context

import com.pelvalor.ad.core.impression.ReportInfo
import com.pelvalor.ad.core.impression.ReporterDelegate
import com.pelvalor.tracker.EasyTracker
import com.pelvalor.tracker.handler.AdRevenueData

class AdRevenueReporter : ReporterDelegate {
    override fun onReporterEvent(context: Context, reportInfo: ReportInfo) {
        EasyTracker.getInstance().trackAdRevenue(AdRevenueData(
            if ("max" == reportInfo.mediation) "max" else "admob",
            reportInfo.currency,
            reportInfo.revenue,
            reportInfo.networkName,
            reportInfo.adUnitId,
            reportInfo.thirdPartyAdPlacementId,
        ))
    }
}
