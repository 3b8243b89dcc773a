/*
 * Keeps two running revenue totals as floats in the "ads_config" store through StoreProxy, with
 * static accessors so Java callers can use them without the INSTANCE reference.
 */
package com.pelvalor.ad.core.impression

import android.content.Context

import com.pelvalor.database.preferences.StoreProxy

object AdRevenueConfig : StoreProxy("ads_config") {

    const val KEY_AD_REVENUE_SUM = "ad_revenue_sum"
    const val KEY_AD_REVENUE_ESTIMATE_SUM = "ad_revenue_estimate_sum"

    @JvmStatic
    fun setAdRevenueSum(context: Context, sum: Float): Boolean {
        return setValue(context, KEY_AD_REVENUE_SUM, sum)
    }

    @JvmStatic
    fun getAdRevenueSum(context: Context): Float {
        // Returns 0 when nothing has been stored yet, which is where AdDelegateRevenue starts its
        // accumulation.
        return getValue(context, KEY_AD_REVENUE_SUM, 0f)
    }

    @JvmStatic
    fun setAdRevenueEstimateSum(context: Context, sum: Float): Boolean {
        return setValue(context, KEY_AD_REVENUE_ESTIMATE_SUM, sum)
    }

    @JvmStatic
    fun getAdRevenueEstimateSum(context: Context): Float {
        return getValue(context, KEY_AD_REVENUE_ESTIMATE_SUM, 0f)
    }

}
