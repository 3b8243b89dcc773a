/*
 * Runs the consent step for an Activity. If UMP is disabled, it completes the callback at once,
 * still preloads consent, starts ad loading, marks ads as requestable and tells EasyTracker that
 * UMP is ready. Otherwise it applies the remote setting for reusing the last consent status and
 * passes the flow to AdsUmpManager.handleUmp. A consent status of Unknown counts as a real network
 * request: it is reported as ump_request_start and flagged to UmpCompletionListener.
 */
package com.pelvalor.ad.manager

import android.app.Activity

import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.core.ump.UmpConsentType
import com.pelvalor.ad.manager.core.AdRemoteManager
import com.pelvalor.tracker.EasyTracker

internal class HandleUmpConsentCheck (
    private val activity: Activity,
    private val callback: AdsUmpManager.UmpCallback
) : () -> Unit {
    override fun invoke() {
        val umpEnabled = AdManager.setupTestAndCheckIfUmpEnabled(activity)

        if (!umpEnabled) {
            AdManager.gDebug.d("umpEnabled not enabled, just call callback.onNetworkRequestComplete and callback.onComplete")
            
            // 即使 ump 未启用，也要通知 callback 完成网络请求状态
            callback.onNetworkRequestComplete()
            
            callback.onComplete()
            
            // 但仍然执行 preloadUmp
            AdsUmpManager.preloadUmp(activity, UmpPreloadListener(activity))
            
            AdsCore.startLoading(activity)
            // Since ump is not enabled, also set sCanRequestAds to true
            AdManager.sCanRequestAds = true
            EasyTracker.getInstance().onUmpReady()
            return
        }

        // Stays false when a consent status is already stored, so UmpCompletionListener does not
        // treat this run as a fresh request.
        var needRealRequest = false
        // Use last consent status?
        AdsUmpManager.setUseLastConsentStatusEnabled(AdRemoteManager.isUmpUseLastConsentStatusEnabled())
        if (AdsUmpManager.getConsentStatus(activity) == UmpConsentType.Unknown) {
            EasyTracker.getInstance().sendEvent("ump_request_start", null)
            // This is a real network request
            needRealRequest = true
        }
        AdsUmpManager.handleUmp(
            activity,
            UmpCompletionListener(
                callback, activity, needRealRequest
            )
        )
    }
}
