/*
 * Delays the preload by handing PreloadConsentCheck to AdManager.waitForRemoteConfigReady, the
 * preload counterpart of HandleUmpWaiter.
 */
package com.pelvalor.ad.manager

import android.app.Activity

import com.pelvalor.ad.core.ump.AdsUmpManager

internal class PreloadWaiter(
    private val activity: Activity,
    private val umpPreloadCallback: AdsUmpManager.UmpPreloadCallback
) : () -> Unit {

    override fun invoke() {
        AdManager.waitForRemoteConfigReady(PreloadConsentCheck(activity, umpPreloadCallback))
    }
}
