/*
 * Adds positive impression revenue to a stored running total and sends one "ad_impression_revenue"
 * event with that total once it reaches a remote threshold, then restarts the total from zero.
 */
package com.pelvalor.ad.core.impression

import android.content.Context

import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.tracker.EasyTracker

class AdDelegateRevenue : ReporterDelegate {

    companion object {
        const val KEY_TOTAL_ADS_REVENUE_THRESHOLD = "total_ads_revenue_threshold"
    }

    override fun onReporterEvent(context: Context, reportInfo: ReportInfo) {
        if (reportInfo.revenue <= 0) {
            return
        }
        // The sum is stored as a Float, so each addition is rounded to float precision.
        AdRevenueConfig.setAdRevenueSum(context, (AdRevenueConfig.getAdRevenueSum(context) + reportInfo.revenue).toFloat())
        //revenue threshold
        val revenueThreshold = AppRemoteController.getDouble(AppRemoteController.getRemoteConfigKey(KEY_TOTAL_ADS_REVENUE_THRESHOLD), 0.01)
        // With the 0.01 default, a stored 0.004 plus 0.003 gives 0.007, which is below the
        // threshold and is kept; a further 0.005 makes 0.012, which is sent and then reset.
        if (AdRevenueConfig.getAdRevenueSum(context).toDouble() < revenueThreshold) {
            return
        }
        EasyTracker.getInstance().sendEvent(
            "ad_impression_revenue",
            EasyTracker.EventParamBuilder()
                .add("currency", if (reportInfo.currency.isEmpty()) "USD" else reportInfo.currency)
                .add("value", AdRevenueConfig.getAdRevenueSum(context).toString())
                .build()
        )
        AdRevenueConfig.setAdRevenueSum(context, 0f)
    }
}
