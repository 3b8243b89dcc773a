/*
 * Callback contract for ad events, where every method has an empty default body so an implementer
 * overrides only the events it needs. Show, close and earn callbacks receive the scene string,
 * while the load, skip and impression-report callbacks do not.
 */
package com.pelvalor.ad.core.listener

import android.app.Activity
import com.pelvalor.ad.core.impression.ReportInfo

interface AdsListener {
    fun onBackToFrontAppOpenAdSkipped(activity: Activity?) {}
    fun onILRDInfo(reportInfo: ReportInfo) {}
    fun onRewardedAdLoaded() {}
    fun onRewardedInterstitialAdLoaded() {}

    fun onAppOpenAdShowed(scene: String) {}
    fun onAppOpenAdClosed(scene: String) {}

    fun onInterstitialAdShowed(scene: String) {}
    fun onInterstitialAdClosed(scene: String) {}

    fun onRewardedInterstitialAdShowed(scene: String) {}
    fun onRewardedInterstitialAdClosed(scene: String) {}
    fun onRewardedInterstitialAdEarned(scene: String) {}

    fun onRewardedAdShowed(scene: String) {}
    fun onRewardedAdClosed(scene: String) {}
    fun onRewardedAdEarned(scene: String) {}
    fun onBannerAdShowed(scene: String) {}

    fun onNativeAdShowed(scene: String) {}
}
