package com.pelvalor.tracker.handler

/**
 * Plain value holder for one ad-revenue report; mediation is compared against the constants below.
 */
class AdRevenueData(
    val mediation: String,        // "max", "admob"
    val currency: String,
    val revenue: Double,          // giá trị revenue
    val network: String,          // "Google AdMob", "Unity Ads"
    val adUnit: String,           // ad unit id
    val placement: String         // tên/ id placement
) {

    /**
     * Only MEDIATION_MAX is checked by AdjustTrackHandler; any other value is reported as AdMob
     * revenue.
     */
    companion object {
        const val MEDIATION_MAX = "max"
        const val MEDIATION_ADMOB = "admob"
    }

}
