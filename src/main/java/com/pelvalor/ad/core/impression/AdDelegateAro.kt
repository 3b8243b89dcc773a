/*
 * Sends a positive-revenue ad impression as an "ad_impression_aro" tracker event only when a
 * remote config object exists and is switched on. Remote flags decide whether to send, the
 * mediation and placement fields are normalised, and the result goes to EasyTracker in one call.
 */
package com.pelvalor.ad.core.impression

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.pelvalor.ad.manager.core.AdRemoteManager
import com.pelvalor.logger.Logger
import com.pelvalor.tracker.EasyTracker

class AdDelegateAro : ReporterDelegate {

    private val gDebug = Logger.createLogger("AROReportEventDelegate")

    override fun onReporterEvent(context: Context, reportInfo: ReportInfo) {
        // Zero or negative revenue ends the call before any config lookup or logging.
        if (reportInfo.revenue <= 0) {
            return
        }
        val aroConfig = AdRemoteManager.getAroConfig()
        if (aroConfig == null) {
            gDebug.w("no aro config find, event not send")
            return
        }
        // A missing "enabled" key counts as false, so the event is sent only when the flag is
        // explicitly true.
        if (!aroConfig.getBoolean("enabled", false)) {
            gDebug.w("aro is disable, event not send")
            return
        }
        // Skip admob revenue when firebase is already linked to admob, to avoid duplicate reporting
        if ("admob_native".equals(reportInfo.networkName, ignoreCase = true)
            && aroConfig.getBoolean("firebase_linked_admob", false)
        ) {
            gDebug.d("firebase linked admob, event not send")
            return
        }

        // The match ignores case, so "MAX" or "max" becomes "appLovin"; any other mediation,
        // including an empty one, is passed through unchanged.
        val adPlatform = if ("max".equals(reportInfo.mediation, ignoreCase = true)) {
            "appLovin"
        } else {
            reportInfo.mediation
        }
        // Falls back from scene to ad unit id, then to the literal text "null"; for example, scene
        // "" and adUnitId "u1" give "u1".
        val adUnitName = if (reportInfo.scene.isNotEmpty()) {
            reportInfo.scene
        } else if (reportInfo.adUnitId.isNotEmpty()) {
            reportInfo.adUnitId
        } else {
            "null"
        }
        EasyTracker.getInstance().sendEvent(
            "ad_impression_aro",
            EasyTracker.EventParamBuilder()
                .add("ad_platform", adPlatform)
                .add("ad_source", reportInfo.networkName)
                .add("ad_format", reportInfo.adType.getFull())
                .add("ad_unit_name", adUnitName)
                .add("value", reportInfo.revenue.toString())
                .add("currency", if (reportInfo.currency.isEmpty()) "USD" else reportInfo.currency)
                .build()
        )
    }

    data class AROInfo(
        @SerializedName("enable")
        val enable: Boolean,
        @SerializedName("link_admob")
        val linkAdmob: Boolean
    )
}
