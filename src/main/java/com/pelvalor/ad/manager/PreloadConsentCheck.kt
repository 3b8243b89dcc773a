/*
 * Preloads consent once the remote-config wait has run its callback. If UMP is disabled, it
 * reports onComplete(false) and stops. Otherwise it wraps the caller's callback in
 * PreloadTrackingCallback. A consent status of Unknown counts as a real request, so
 * ump_request_start is sent here and the matching completion event is sent by the wrapper.
 */
package com.pelvalor.ad.manager

import android.app.Activity

import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.core.ump.UmpConsentType
import com.pelvalor.tracker.EasyTracker

internal class PreloadConsentCheck(
    private val activity: Activity,
    private val umpPreloadCallback: AdsUmpManager.UmpPreloadCallback
) : () -> Unit {
    override fun invoke() {
        AdManager.gDebug.d("preloadUmp")

        val umpEnabled = AdManager.setupTestAndCheckIfUmpEnabled(activity)
        if (!umpEnabled) {
            AdManager.gDebug.d("umpEnabled not enabled, just call callback.onNetworkRequestComplete and callback.onComplete")

            umpPreloadCallback.onComplete(false)
            return
        }

        var finalTrackRealRequest = false
        if (AdsUmpManager.getConsentStatus(activity) == UmpConsentType.Unknown) {
            EasyTracker.getInstance().sendEvent("ump_request_start", null)
            finalTrackRealRequest = true
        }

        AdsUmpManager.preloadUmp(activity, PreloadTrackingCallback(umpPreloadCallback, finalTrackRealRequest))

    }
}
