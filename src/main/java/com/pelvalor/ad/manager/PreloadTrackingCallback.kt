/*
 * Passes the preload result to the wrapped callback first. Then, only if the request was flagged
 * as real, it sends ump_request_complete with result "success" for true and "fail" for false.
 */
package com.pelvalor.ad.manager

import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.tracker.EasyTracker

internal class PreloadTrackingCallback(
    private val umpPreloadCallback: AdsUmpManager.UmpPreloadCallback,
    private val finalTrackRealRequest: Boolean
) : AdsUmpManager.UmpPreloadCallback {
    override fun onComplete(preloadRequested: Boolean) {
        umpPreloadCallback.onComplete(preloadRequested)

        if (finalTrackRealRequest) {
            EasyTracker.getInstance().sendEvent("ump_request_complete",
                EasyTracker.EventParamBuilder().add("result", if (preloadRequested) "success" else "fail").build())
        }
    }

}
