/*
 * Holds one ad impression's revenue report as fixed fields that are handed to each reporter
 * delegate, which substitutes its own defaults for empty strings. The constructor only copies its
 * arguments without checking them, and toString gives the one-line dump that ReporterManager logs.
 */
package com.pelvalor.ad.core.impression

import com.pelvalor.ad.core.config.AdType

class ReportInfo @JvmOverloads constructor (
    mediation: String,
    revenueFrom: String,
    impRecordId: String,
    countryCode: String,
    networkName: String,
    adUnitId: String,
    thirdPartyAdPlacementId: String,
    adType: AdType,
    userSegment: String? = null,
    currency: String,
    revenue: Double,
    revenuePrecision: String,
    scene: String,
    adapterCredentials: String? = null,
) {

    @JvmField
    val mediation: String
    @JvmField
    val revenueFrom: String
    @JvmField
    val impRecordId: String
    @JvmField
    val countryCode: String
    @JvmField
    val networkName: String
    @JvmField
    val adUnitId: String
    @JvmField
    val thirdPartyAdPlacementId: String
    @JvmField
    val adType: AdType
    @JvmField
    val userSegment: String?
    @JvmField
    val currency: String
    /**
     * The amount for this impression; every delegate ignores reports where it is zero or negative.
     */
    @JvmField
    val revenue: Double
    @JvmField
    val revenuePrecision: String
    @JvmField
    val scene: String
    @JvmField
    val adapterCredentials: String?
    init {
        this.mediation = mediation
        this.revenueFrom = revenueFrom
        this.impRecordId = impRecordId
        this.countryCode = countryCode
        this.networkName = networkName
        this.adUnitId = adUnitId
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId
        this.adType = adType
        this.userSegment = userSegment
        this.currency = currency
        this.revenue = revenue
        this.revenuePrecision = revenuePrecision
        this.scene = scene
        this.adapterCredentials = adapterCredentials
    }

    /**
     * Formats the ad type with getFull() and leaves adapterCredentials out of the text.
     */
    override fun toString(): String {
        return "ILRDInfo{" +
                "mediation='" + mediation + '\'' +
                ", revenueFrom='" + revenueFrom + '\'' +
                ", impRecordId='" + impRecordId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", networkName='" + networkName + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", thirdPartyAdPlacementId='" + thirdPartyAdPlacementId + '\'' +
                ", adType='" + adType.getFull() + '\'' +
                ", userSegment='" + userSegment + '\'' +
                ", currency='" + currency + '\'' +
                ", revenue=" + revenue +
                ", revenuePrecision='" + revenuePrecision + '\'' +
                ", scene='" + scene + '\'' +
                '}'
    }
}
