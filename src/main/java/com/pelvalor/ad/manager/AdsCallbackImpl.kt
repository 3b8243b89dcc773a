/*
 * Supplies the ad core with app-level hooks: it initializes Audience Network before the core
 * starts, decides whether any ad may be loaded, and hands show decisions to AdManager.
 * shouldLoadAdGlobal runs a chain of gates in a fixed order and returns false at the first one
 * that fails, logging the reason.
 */
package com.pelvalor.ad.manager

import android.app.Activity
import android.app.Application
import com.facebook.ads.AudienceNetworkAds
import com.pelvalor.ad.core.base.AdsCallback
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.manager.config.AdManagerConfig
import com.pelvalor.ad.manager.core.AdRemoteManager
import com.pelvalor.ad.manager.core.InterstitialFrequencyManager
import com.pelvalor.utils.tool.AndroidUtils

internal class AdsCallbackImpl(private val application: Application) : AdsCallback {
    override fun onPreInitialize() {
        AudienceNetworkAds.initialize(application)
    }

    override fun onPostInitialize() {

    }

    /**
     * The gates run in order: local config, the remote global switch, VPN (checked only when the
     * remote VPN rule is on), the region block list, the interstitial frequency cap (interstitials
     * only), and finally the host's shouldDisableAd. For example, a banner on a VPN with the VPN
     * rule off passes the VPN gate, and checking moves on to the region.
     */
    override fun shouldLoadAdGlobal(adType: AdType): Boolean {
        if (!AdManagerConfig.isAdsEnabled(application)) {
            AdManager.gDebug.d("Ad is not enabled by config host, should not load")
            return false
        }

        if (!AdRemoteManager.isAdEnabled()) {
            AdManager.gDebug.d("Ad is not enabled by remote config globally, should not load")
            return false
        }

        if (AdRemoteManager.isVpnDisableAdsEnabled() && AndroidUtils.isUsingVPN(application)) {
            AdManager.gDebug.d("Is vpn, should not load ad")
            return false
        }

        if (AdRemoteManager.isAdsDisabledByRegion(AndroidUtils.getRegion(application))) {
            AdManager.gDebug.d("Is vpn, should not load ad")
            return false
        }

        if (adType == AdType.Interstitial && !InterstitialFrequencyManager.INSTANCE.shouldShow()) {
            AdManager.gDebug.d("Interstitial frequency exceed, should not load")
            return false
        }

        return !AdManager.sParamsCallback.shouldDisableAd() && AdManagerConfig.isAdsEnabled(
            application
        )
    }

    override fun shouldShowAdGlobal(adType: AdType, scene: String): Boolean {
        return AdManager.shouldShowAd(application, adType, scene)
    }

    override fun shouldShowAppOpenAdB2FActivity(activity: Activity?): Boolean {
        return AdManager.shouldShowBackToFrontAppOpenAd(activity)
    }
}
