/*
 * Adapts the AppLovin MAX SDK to the AdMediation contract. One instance builds a provider for each
 * ad format up front, passes the shared listener manager to most of them, and returns the same
 * objects on every call. initialize starts the SDK, then a timer polls its state every 200 ms for
 * up to 5 seconds. Either way, it calls onSdkInitialized on the main thread, even if the SDK never
 * reported ready. onSdkInitialized sets mIsInitialized, which setMute checks: a mute requested
 * earlier is only stored, then applied once initialization completes.
 */
package com.pelvalor.ad.max

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MaxAdMediation(context: Context, val adsListenerManager: AdsListenerManager) :
    AdMediation
{
  private val gDebug = Logger.createLogger("MaxAdMediation")

  // Set only by onSdkInitialized, which also runs after a timeout, so true does not prove the SDK
  // itself is ready.
  private var mIsInitialized = false
  private var mIsMute = false
  private var mAppContext: Context = context.applicationContext

  // An elapsedRealtime value from the latest initialize call, read only to log initialization
  // latency.
  private var mInitializeSdkTimestamp = 0L

  private var mAppOpenAdProvider = MaxAppOpenAdProvider(context, adsListenerManager)

  private var mBannerAdProvider = MaxBannerAdProvider(context, adsListenerManager)

  private var mInterstitialAdProvider = MaxInterstitialAdProvider(adsListenerManager)

  private var mNativeAdProvider = MaxNativeAdProvider(context)

  private var mRewardedAdProvider = MaxRewardedAdProvider(adsListenerManager)

  // Receives the application context, whereas the providers above receive the constructor's
  // context.
  private var mRewardedInterstitialAdProvider =
    MaxRewardedInterstitialAdProvider(mAppContext, adsListenerManager)

  override fun appOpenAdProvider(): AppOpenAdProvider
  {
    return mAppOpenAdProvider
  }

  override fun bannerAdProvider(): BannerAdProvider
  {
    return mBannerAdProvider
  }

  override fun createNativeAdPresenter(): BaseNativeAdPresenter<*, *, *>
  {
    return MaxNativeAdPresenter(adsListenerManager)
  }

  // The values are fixed: consent granted, not age-restricted, and not do-not-sell; no argument
  // changes them.
  override fun grantPrivacySettings()
  {
    AppLovinPrivacySettings.setHasUserConsent(true, mAppContext)
    AppLovinPrivacySettings.setIsAgeRestrictedUser(false, mAppContext)
    AppLovinPrivacySettings.setDoNotSell(false, mAppContext)
  }

  override fun initialize(
    onAdMediationInitializedListener: AdMediation.OnAdMediationInitializedListener
  )
  {
    AppLovinSdk.getInstance(mAppContext)
      .mediationProvider = "max"

    gDebug.d("Max do initialize")
    mInitializeSdkTimestamp = SystemClock.elapsedRealtime()
    AppLovinSdk.initializeSdk(mAppContext, null)

    // Poll the SDK state for up to 5 seconds; report completion either way
    object : CountDownTimer(5 * 1000L, 200L)
    {
      // Reached only when no tick saw the SDK ready within 5 seconds; completion is still
      // reported, so callers are never left waiting.
      override fun onFinish()
      {
        MainScope().launch(Dispatchers.Main) {
          onSdkInitialized(  onAdMediationInitializedListener)
        }
      }

      override fun onTick(millisUntilFinished: Long)
      {
        if (AppLovinSdk.getInstance(mAppContext).isInitialized)
        {
          // Cancelling stops later ticks and suppresses onFinish, so each initialize call notifies
          // the listener once; e.g. if the SDK is ready at about 600 ms, only this path fires.
          cancel()
          MainScope().launch(Dispatchers.Main) {
            onSdkInitialized(  onAdMediationInitializedListener)
          }
        }
      }
    }.start()

  }

  override fun interstitialAdProvider(): InterstitialAdProvider
  {
    return mInterstitialAdProvider
  }

  override fun nativeAdProvider(): NativeAdProvider
  {
    return mNativeAdProvider
  }

  override fun openTestSuite(fromActivity: Activity)
  {
    AppLovinSdk.getInstance(fromActivity).showMediationDebugger()
  }

  override fun rewardedAdProvider(): RewardedAdProvider
  {
    return mRewardedAdProvider
  }

  override fun rewardedInterstitialAdProvider(): RewardedInterstitialAdProvider
  {
    return mRewardedInterstitialAdProvider
  }

  override fun setLogEnabled(enable: Boolean)
  {
    AppLovinSdk.getInstance(mAppContext).settings.isVerboseLogging = enable
  }

  override fun setMute(mute: Boolean)
  {
    mIsMute = mute
    // Before initialization only the flag is kept; onSdkInitialized pushes it to the SDK
    // afterwards.
    if (mIsInitialized)
    {
      AppLovinSdk.getInstance(mAppContext).settings.isMuted = mIsMute
    }
  }

  override fun setTestAdsEnabled(enable: Boolean)
  {
    // Test ads are configured through Google Mobile Ads request configuration, not AppLovin
    // settings; disabling sets an empty configuration, which drops any earlier test device list.
    val configuration = if (enable)
    {
      val testDeviceId = AdsUtils.getAdmobTestDeviceId(mAppContext)
      RequestConfiguration.Builder().setTestDeviceIds(listOf(testDeviceId)).build()
    }
    else RequestConfiguration.Builder().build()

    MobileAds.setRequestConfiguration(configuration)
  }

  fun onSdkInitialized(onAdMediationInitializedListener: AdMediation.OnAdMediationInitializedListener)
  {
    // Measured from the latest initialize call; e.g. a timestamp of 1000 ms read at 1600 ms gives
    // a latency of 600 ms.
    val latency = SystemClock.elapsedRealtime() - mInitializeSdkTimestamp
    val isInitialized = AppLovinSdk.getInstance(mAppContext).isInitialized

    gDebug.d("==> onSdkInitialized, latency: ${latency}ms, AppLovinSdk.initialized: $isInitialized")

    mIsInitialized = true
    // Only a pending mute is pushed here; when the flag is false the SDK's own setting is left
    // untouched.
    if (mIsMute)
    {
      AppLovinSdk.getInstance(mAppContext).settings.isMuted = mIsMute
    }
    onAdMediationInitializedListener.onInitialized()
  }

  companion object
  {
    const val EXTRA_PARAM_KEY_SCENE = "scene"
  }
}
