/*
 * Delays the consent check by handing HandleUmpConsentCheck to AdManager.waitForRemoteConfigReady
 * instead of running it directly.
 */
package com.pelvalor.ad.manager

import android.app.Activity

import com.pelvalor.ad.core.ump.AdsUmpManager

internal class HandleUmpWaiter(
    private val activity: Activity,
    private val callback: AdsUmpManager.UmpCallback
) : () -> Unit {

    override fun invoke() {
        AdManager.waitForRemoteConfigReady(HandleUmpConsentCheck(activity, callback))
    }
}
