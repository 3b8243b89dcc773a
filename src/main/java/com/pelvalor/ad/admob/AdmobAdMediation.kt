/*
 * Adapts the Google Mobile Ads SDK to the AdMediation interface. It hands out one lazily built
 * provider per ad format, and a fresh native presenter on each request. initialize starts the SDK,
 * and mIsInitialized becomes true only inside the SDK completion callback. setMute always stores
 * its flag but calls the SDK only after that point; before it, the callback applies the stored
 * flag. Test-device configuration and the ad inspector are passed straight to MobileAds, and the
 * factory below builds this class from a context and the shared listener manager.
 */
package com.pelvalor.ad.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.pelvalor.ad.core.base.AdMediation
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.provider.AppOpenAdProvider
import com.pelvalor.ad.core.provider.BannerAdProvider
import com.pelvalor.ad.core.provider.BaseNativeAdPresenter
import com.pelvalor.ad.core.provider.InterstitialAdProvider
import com.pelvalor.ad.core.provider.NativeAdProvider
import com.pelvalor.ad.core.provider.RewardedAdProvider
import com.pelvalor.ad.core.provider.RewardedInterstitialAdProvider
import com.pelvalor.ad.core.utils.AdsUtils
import com.pelvalor.logger.Logger

/**
 * Providers are built from the context as passed, while SDK calls use the application context kept
 * in mAppContext.
 */
class AdmobAdMediation(context: Context, val adsListenerManager: AdsListenerManager) : AdMediation {

    // 日志工具
    private val gDebug: Logger = Logger.createLogger("AdmobAdMediation")

    override fun grantPrivacySettings() {
    }

    // 应用上下文
    private var mAppContext = context.applicationContext

    // 启动页广告提供者
    val mAppOpenAdProvider: AdmobAppOpenAdProvider by lazy { AdmobAppOpenAdProvider(context, adsListenerManager) }

    // Banner广告提供者
    val mBannerAdProvider: AdmobBannerAdProvider by lazy { AdmobBannerAdProvider(context, adsListenerManager) }

    // 插屏广告提供者
    val mInterstitialAdProvider: AdmobInterstitialAdProvider by lazy { AdmobInterstitialAdProvider(context, adsListenerManager) }

    // Native广告提供者
    val mNativeAdProvider: AdmobNativeAdProvider by lazy { AdmobNativeAdProvider() }

    // 激励视频广告提供者
    val mRewardedAdProvider: AdmobRewardedAdProvider by lazy { AdmobRewardedAdProvider(context, adsListenerManager) }

    // 插屏激励视频广告提供者
    val mRewardedInterstitialAdProvider: AdmobRewardedInterstitialAdProvider by lazy { AdmobRewardedInterstitialAdProvider(context, adsListenerManager) }

    // SDK是否初始化完成
    private var mIsInitialized: Boolean = false

    // 是否静音
    private var mIsMute: Boolean = false

    /**
     * 启动页广告提供者对象
     */
    override fun appOpenAdProvider(): AppOpenAdProvider = mAppOpenAdProvider

    /**
     * 创建NativeAdPresenter对象
     * 用于广告Id获取或者广告的自定义渲染
     */
    override fun createNativeAdPresenter(): BaseNativeAdPresenter<*, *, *> = AdmobNativeAdPresenter(adsListenerManager)

    /**
     * Banner广告提供者对象
     */
    override fun bannerAdProvider(): BannerAdProvider = mBannerAdProvider

    /**
     * 初始化SDK
     * @param onAdMediationInitializedListener 初始化回调
     */
    override fun initialize(onAdMediationInitializedListener: AdMediation.OnAdMediationInitializedListener) {
        gDebug.i("==> initialize admob start")
        // Once initialization has completed, a later call returns here, and the listener it passes
        // is never invoked.
        if (mIsInitialized) {
            gDebug.w("==> admob initialized, do nothing.")
            return
        }
        // Everything after this point runs only when the SDK reports adapter statuses: the map is
        // logged, then the flag is set, the mute state is applied and the listener is called, in
        // that order.
        MobileAds.initialize(mAppContext) { initializationStatus ->
            val statusMap = initializationStatus.adapterStatusMap
            for (adapterClass in statusMap.keys) {
                val status = statusMap[adapterClass]
                gDebug.d("Admob initialize complete, adapterClass: $adapterClass")
                // A map lookup is typed nullable even for an existing key, so details are logged
                // only when a status is present.
                if (status != null) {
                    gDebug.d("Description: ${status.description}, Latency: ${status.latency}")
                }
            }
            mIsInitialized = true
            // Applies a mute requested through setMute before initialization finished. An unmuted
            // flag makes no call here.
            if (mIsMute) MobileAds.setAppMuted(true)
            onAdMediationInitializedListener.onInitialized()
        }
    }

    /**
     * 插屏广告提供者对象
     */
    override fun interstitialAdProvider(): InterstitialAdProvider = mInterstitialAdProvider

    /**
     * Native广告提供者对象
     */
    override fun nativeAdProvider(): NativeAdProvider = mNativeAdProvider

    /**
     * Admob测试套件
     */
    override fun openTestSuite(fromActivity: Activity) = MobileAds.openAdInspector(fromActivity) { e -> gDebug.e(e?.toString()) }

    /**
     * 激励视频广告提供者对象
     */
    override fun rewardedAdProvider(): RewardedAdProvider = mRewardedAdProvider

    /**
     * 插屏激励视频广告提供者对象
     */
    override fun rewardedInterstitialAdProvider(): RewardedInterstitialAdProvider = mRewardedInterstitialAdProvider

    /**
     * 设置是否打开sdk的调试日志
     * Admob不支持, 仅输出警告日志
     */
    override fun setLogEnabled(enabled: Boolean) = gDebug.w("log enable is not support")

    override fun setMute(mute: Boolean) {
        // Kept even before initialization so that the completion callback in initialize can apply
        // it later.
        mIsMute = mute
        // Before initialization this SDK call is skipped, and the stored flag takes effect when
        // the callback runs.
        if (mIsInitialized) MobileAds.setAppMuted(mute)
    }

    /**
     * 设置是否开启测试广告
     */
    override fun setTestAdsEnabled(enabled: Boolean) {
        // Enabling replaces the SDK request configuration with one listing test device ids.
        // Disabling installs a default configuration, which drops any test ids set earlier.
        if (enabled) {
            // The element type is nullable because the id from AdsUtils is placed first as
            // returned, without a null check.
            val deviceList: MutableList<String?> = mutableListOf(AdsUtils.getAdmobTestDeviceId(mAppContext))
            // A fixed second device id is appended after the computed one.
            deviceList.add("11F60F1330A0F3AC8122A7F8F2BD1C83")
            gDebug.i("==> current test devices list is $deviceList")
            MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(deviceList).build())
        } else MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())
    }
}
