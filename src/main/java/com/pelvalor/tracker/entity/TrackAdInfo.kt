/*
 * Describes one ad event and turns it into a string-keyed parameter map for the tracker. The
 * nested Builder fills a single instance through chained setters. buildEventParameters reads the
 * fields when it is called, leaves out the ones that are unset and then lays the extra map on top.
 * The enum overloads in the Builder store the enum's adName, so the enum path and the string path
 * write the same field.
 */
package com.pelvalor.tracker.entity

import com.pelvalor.tracker.EasyTracker
import com.pelvalor.tracker.model.TrackAdNetwork
import com.pelvalor.tracker.model.TrackAdType

class TrackAdInfo {


    var adType: String? = null

    var adNetwork: String? = null

    var adNetworkUnitId: String? = null

    var adMediation: String? = null

    var adMediationUnitId: String? = null

    var adPresenterStr: String? = null

    var ecpmPrecision: String? = null

    var ecpm: Double = 0.0

    var revenue: Double = 0.0

    var scene: String? = null

    var extra: Map<String, String>? = null


    /**
     * Each nullable field is added under its snake_case key only when it is non-null. The two
     * Double fields are added only when they are positive, so the map holds exactly the values
     * that were set.
     */
    fun buildEventParameters(): MutableMap<String, String> {

        val builder = EasyTracker.EventParamBuilder()
        if (adType != null) {
            builder.add("ad_type", adType!!)
        }
        if (adNetwork != null) {
            builder.add("ad_network", adNetwork!!)
        }
        if (adNetworkUnitId != null) {
            builder.add("ad_network_unit_id", adNetworkUnitId!!)
        }
        if (adMediation != null) {
            builder.add("ad_mediation", adMediation!!)
        }
        if (adMediationUnitId != null) {
            builder.add("ad_mediation_unit_id", adMediationUnitId!!)
        }
        if (adPresenterStr != null) {
            builder.add("ad_presenter_str", adPresenterStr!!)
        }
        if (ecpmPrecision != null) {
            builder.add("ecpm_precision", ecpmPrecision!!)
        }
        // Zero, negative and NaN values fail this test and are left out. For example, ecpm 0.0
        // adds nothing, while ecpm 1.25 adds "ecpm" -> "1.25".
        if (ecpm > 0) {
            builder.add("ecpm", ecpm.toString())
        }
        if (revenue > 0) {
            builder.add("revenue", revenue.toString())
        }
        if (scene != null) {
            builder.add("scene", scene!!)
        }

        // extra is copied in after the built-in keys, so an extra entry such as "scene" -> "x"
        // replaces the scene value set above.
        return builder.build().also { map ->
            extra?.let {
                map.putAll(it)
            }
        }
    }

    override fun toString() =
        "TrackAdInfo(adType=$adType, adNetwork=$adNetwork, adNetworkUnitId=$adNetworkUnitId, " +
                "adMediation=$adMediation, adMediationUnitId=$adMediationUnitId, adPresenterStr=$adPresenterStr, " +
                "ecpmPrecision=$ecpmPrecision, ecpm=$ecpm, revenue=$revenue, scene=$scene, extra=$extra)"


    class Builder {
        /**
         * Every setter writes into this one instance, and build hands it out without making a
         * copy.
         */
        private val mAdInfo = TrackAdInfo()


        /**
         * Stores the enum's adName, so this gives the same result as passing that string to the
         * String overload.
         */
        fun adNetwork(adNetwork: TrackAdNetwork): Builder {
            mAdInfo.adNetwork = adNetwork.adName
            return this
        }

        fun adNetwork(adNetwork: String?): Builder {
            mAdInfo.adNetwork = adNetwork
            return this
        }

        fun adNetworkUnitId(adNetworkUnitId: String?): Builder {
            mAdInfo.adNetworkUnitId = adNetworkUnitId
            return this
        }

        fun adType(adType: TrackAdType): Builder {
            mAdInfo.adType = adType.adName
            return this
        }

        fun adType(adType: String?): Builder {
            mAdInfo.adType = adType
            return this
        }

        fun adMediationName(adMediation: String?): Builder {
            mAdInfo.adMediation = adMediation
            return this
        }

        fun adMediationUnitId(adMediationUnitId: String?): Builder {
            mAdInfo.adMediationUnitId = adMediationUnitId
            return this
        }

        fun adPresenterStr(adPresenterStr: String?): Builder {
            mAdInfo.adPresenterStr = adPresenterStr
            return this
        }

        fun ecpmPrecision(ecpmPrecision: String?): Builder {
            mAdInfo.ecpmPrecision = ecpmPrecision
            return this
        }

        fun ecpm(ecpm: Double): Builder {
            mAdInfo.ecpm = ecpm
            return this
        }

        fun revenue(revenue: Double): Builder {
            mAdInfo.revenue = revenue
            return this
        }

        fun scene(scene: String?): Builder {
            mAdInfo.scene = scene
            return this
        }

        fun extra(extra: Map<String, String>?): Builder {
            mAdInfo.extra = extra
            return this
        }

        /**
         * Returns the builder's own instance. Calling setters on this builder after build changes
         * the object that was already returned.
         */
        fun build(): TrackAdInfo {
            return mAdInfo
        }

    }
}
