/*
 * Sends the ump_disabled_status event, with the UMP parameters from AdManager, each time UMP
 * preloading reports completion.
 */
package com.pelvalor.ad.manager

import android.app.Activity
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.tracker.EasyTracker

internal class UmpPreloadListener(
    private val activity: Activity
) : AdsUmpManager.UmpPreloadCallback {
    override fun onComplete(success: Boolean) {
        EasyTracker.getInstance().sendEvent(
            "ump_disabled_status",
            AdManager.getUmpEventParams(activity)
        )
    }
}
