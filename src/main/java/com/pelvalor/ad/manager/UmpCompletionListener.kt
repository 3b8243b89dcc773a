/*
 * Wraps a UMP callback: each event goes to the wrapped callback first, and then this listener adds
 * tracking and ad-manager state. onNetworkRequestComplete marks whether this is a first consent
 * handling or an update by setting AdManager.sFirstUmpHandle or sUpdateUmpHandle and sending a
 * start event. onComplete later sends the matching complete event and clears that flag, so each
 * start is paired with at most one complete. onComplete also starts ad loading and sets
 * sCanRequestAds.
 */
package com.pelvalor.ad.manager

import android.app.Activity
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.core.ump.UmpConsentType
import com.pelvalor.tracker.EasyTracker

internal class UmpCompletionListener(
    private val callback: AdsUmpManager.UmpCallback,
    private val activity: Activity,
    private val finalTrackRealRequest: Boolean
) : AdsUmpManager.UmpCallback {
    override fun onComplete() {
        AdManager.gDebug.d("handleUmp onComplete")
        callback.onComplete()
        AdsCore.startLoading(activity)
        AdManager.sCanRequestAds = true
        if (AdManager.sFirstUmpHandle) {
            EasyTracker.getInstance().sendEvent(
                "ump_first_handle_complete",
                AdManager.getUmpEventParams(activity)
            )
            AdManager.sFirstUmpHandle = false
        }
        if (AdManager.sUpdateUmpHandle) {
            EasyTracker.getInstance().sendEvent(
                "ump_update_handle_complete",
                AdManager.getUmpEventParams(activity)
            )
            AdManager.sUpdateUmpHandle = false
        }
        EasyTracker.getInstance().onUmpReady()
        AdManager.sParamsCallback.onUmpHandled()
    }

    override fun onNetworkRequestComplete() {
        AdManager.gDebug.d("handleUmp onNetworkRequestComplete")
        callback.onNetworkRequestComplete()
        // When this is enabled, the request result is reported: only a consent status of Unknown
        // counts as "fail", so Required or any other status reports "success".
        if (finalTrackRealRequest) {
            val type = AdsUmpManager.getConsentStatus(activity)
            EasyTracker.getInstance().sendEvent(
                "ump_request_complete",
                EasyTracker.EventParamBuilder()
                    .add("result", if (type == UmpConsentType.Unknown) "fail" else "success")
                    .build()
            )
        }
        if (!AdsUmpManager.canRequestAds(activity)) {
            AdManager.sFirstUmpHandle = true
            EasyTracker.getInstance().sendEvent(
                "ump_first_handle_start",
                AdManager.getUmpEventParams(activity)
            )
        } else {
            // Consent can already allow ads and still be Required; that case is recorded as an
            // update to an existing choice.
            if (AdsUmpManager.getConsentStatus(activity) == UmpConsentType.Required) {
                AdManager.sUpdateUmpHandle = true
                EasyTracker.getInstance().sendEvent(
                    "ump_update_handle_start",
                    AdManager.getUmpEventParams(activity)
                )
            }
        }
    }
}
