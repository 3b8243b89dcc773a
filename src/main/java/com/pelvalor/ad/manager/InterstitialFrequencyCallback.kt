/*
 * Switches the interstitial unit when InterstitialFrequencyManager asks. A specific ID overrides
 * the config's interstitial field, and the default case refreshes with the config as returned.
 */
package com.pelvalor.ad.manager

import android.app.Application

import com.pelvalor.ad.manager.core.InterstitialFrequencyManager

class InterstitialFrequencyCallback(private val application: Application): InterstitialFrequencyManager.Callback {

    override fun onUseSpecificInterstitialUnitId(interstitialUnitId: String) {
        AdManager.gDebug.d("onUseSpecificInterstitialUnitId, interstitialUnitId: $interstitialUnitId")

        val config = AdManager.getAdsUnitIdsConfig(application)
        // Only the interstitial field is replaced; the other unit IDs pass through as
        // getAdsUnitIdsConfig returns them.
        config.interstitial = interstitialUnitId
        AdManager.refreshAdUnits(config)
    }

    override fun onUseDefaultInterstitialUnitId() {
        AdManager.gDebug.d("onUseDefaultInterstitialUnitId")

        AdManager.refreshAdUnits(AdManager.getAdsUnitIdsConfig(application))
    }
}
