/*
 * Loads and shows one AdMob rewarded ad at a time and reports its events to a per-show listener
 * and, through adsListenerManager, to registered AdsListener callbacks. doLoadAd checks the unit
 * id, the cache, the in-flight flag, foreground state, global policy and the holder activity
 * before calling RewardedAd.load. RewardedAdLoadCallbackImpl stores the ad or schedules a retry
 * through AdRetryManager. showAd attaches a paid-event reporter and a
 * FullScreenContentCallbackImpl, then shows the ad. The reward flag set during playback is read
 * only on dismissal. Both dismissal and a failed show clear the cached ad and start the next load.
 */
package com.pelvalor.ad.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.RewardedAdShowListener
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.provider.RewardedAdProvider
import com.pelvalor.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean

class AdmobRewardedAdProvider(
    context: Context,
    val adsListenerManager: AdsListenerManager
) : RewardedAdProvider {
    /**
     * Only the application context is stored; it is what each paid-event report receives.
     */
    private val mAppContext: Context = context.applicationContext
    private val gDebug: Logger = Logger.createLogger("AdmobRewardedAdProvider")

    /**
     * True while a RewardedAd.load call is pending; cleared by either load callback so later
     * doLoadAd calls are not blocked.
     */
    private var mIsLoading = false
    private var mRewardedAd: RewardedAd? = null

    override fun loadAd() {
        AdRetryManager.reset()
        // force is false, so an ad already cached is kept rather than reloaded.
        doLoadAd(false)
    }

    override fun pauseLoadAd() {
        gDebug.d("==> pauseLoadAd")
        AdRetryManager.reset()
    }

    override fun resumeLoadAd() {
        gDebug.d("==> resumeLoadAd")
        if (mRewardedAd == null) {
            loadAd()
        } else {
            gDebug.d("mRewardedAd exists, skip this time resumeLoadAd")
        }
    }

    override fun isAdReady(): Boolean {
        return mRewardedAd != null
    }

    override fun showAd(
        activity: Activity,
        scene: String,
        rewardedAdShowListener: RewardedAdShowListener
    ) {
        val adsCallback = AdsCore.adsCallback
        // The policy check comes before the readiness check, so a refused scene reports
        // onAdFailedToShow even when an ad is cached.
        if (!adsCallback.shouldShowAdGlobal(AdType.RewardedVideo, scene)) {
            gDebug.d("Skip showAd, should not show")
            rewardedAdShowListener.onAdFailedToShow()
            return
        }
        if (!isAdReady()) {
            gDebug.e("Rewarded Ad is not ready, fail to to show")
            rewardedAdShowListener.onAdFailedToShow()
            return
        }
        val rewardedAd = mRewardedAd
        if (rewardedAd != null) {
            // Paid events from this show are reported with this ad's unit id, response info and
            // the scene it was shown for.
            rewardedAd.onPaidEventListener = OnPaidEventListener { adValue: AdValue ->
                AdmobILRDReportHelper.reportILRD(
                    mAppContext,
                    AdType.RewardedVideo,
                    rewardedAd.adUnitId,
                    rewardedAd.responseInfo,
                    adValue,
                    scene,
                    adsListenerManager
                )
            }
            // A new flag for each show: the reward callback only sets it, and
            // onAdDismissedFullScreenContent reads it to decide whether reward notifications fire.
            val rewardEarned = AtomicBoolean(false)
            rewardedAd.fullScreenContentCallback = FullScreenContentCallbackImpl(
                rewardEarned,
                rewardedAdShowListener,
                scene
            )
            rewardedAd.show(activity,
                OnUserEarnedRewardListener {
                    gDebug.d("The user earned the reward.")
                    rewardEarned.set(true)
                })
        }
    }

    /**
     * force true skips only the already-loaded check; the unit id, in-flight, foreground, policy
     * and holder-activity guards still apply.
     */
    fun doLoadAd(force: Boolean) {
        gDebug.d("==> doLoadAd, retriedTimes: ${AdRetryManager.getLoadRetryTimes()}")
        val adsCore = AdsCore
        val adsConfig = adsCore.adsConfig
        val rewardedAdUnitId = adsConfig.rewardedAdUnitId
        if (rewardedAdUnitId.isEmpty()) {
            gDebug.d("RewardedAdUnitId is empty, do not load")
            return
        }
        if (!force && isAdReady()) {
            gDebug.d("Skip loading, already loaded")
            return
        }
        if (mIsLoading) {
            gDebug.d("Skip loading, already loading")
            return
        }
        if (!adsConfig.backgroundLoading && !AdsLifecycleManager.isForeground()) {
            gDebug.d("Skip loading, not foreground")
            return
        }
        val adsCallback = adsCore.adsCallback
        if (!adsCallback.shouldLoadAdGlobal(AdType.RewardedVideo)) {
            gDebug.d("Skip loading, should not load")
            return
        }
        val holderActivity = HolderActivity.getHolderActivity()
        if (holderActivity == null) {
            gDebug.d("HeldActivity is empty, do not load")
            return
        }
        // Set before RewardedAd.load, so a second call while this request is pending returns at
        // the mIsLoading check.
        mIsLoading = true
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(holderActivity, rewardedAdUnitId, adRequest, RewardedAdLoadCallbackImpl())
    }

    inner class RewardedAdLoadCallbackImpl : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            gDebug.e("==> onAdFailedToLoad, errorCode: ${loadAdError.code}, msg: ${loadAdError.message}")
            mRewardedAd = null
            // The flag is cleared before scheduling, since doLoadAd would otherwise skip the retry
            // as already loading.
            mIsLoading = false
            AdRetryManager.retryAd(object : AdRetryManager.AdRetryCallback {
                override fun retryAd() {
                    doLoadAd(false)
                }
            })
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            gDebug.d("==> onAdLoaded")
            mRewardedAd = rewardedAd
            // A successful load zeroes the retry count, so the next failure starts its retries
            // from the beginning.
            AdRetryManager.reset()
            mIsLoading = false
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    if (listener != null) {
                        listener.onRewardedAdLoaded()
                    }
                }
            })
        }
    }

    /**
     * Holds the state of one show: its reward flag, its listener and its scene, which is passed to
     * each AdsListener callback.
     */
    inner class FullScreenContentCallbackImpl(
        val mRewardEarned: AtomicBoolean,
        val mRewardedAdShowListener: RewardedAdShowListener,
        val mScene: String
    ) : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            gDebug.d("ad failed to show.")
            mRewardedAdShowListener.onAdFailedToShow()
            // The cached ad is cleared and reloaded with force true, so a new ad is requested even
            // though this one failed to show.
            mRewardedAd = null
            doLoadAd(true)
        }

        override fun onAdShowedFullScreenContent() {
            gDebug.d("ad was shown.")
            mRewardedAdShowListener.onAdShowed()
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    if (listener != null) {
                        listener.onRewardedAdShowed(mScene)
                    }
                }
            })
        }

        override fun onAdDismissedFullScreenContent() {
            gDebug.d("ad was dismissed.")
            // Reward notifications are sent before any close callback, so listeners learn of the
            // reward first.
            if (mRewardEarned.get()) {
                mRewardedAdShowListener.onUserEarnedReward()
                adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                    override fun onListener(listener: AdsListener?) {
                        if (listener != null) {
                            listener.onRewardedAdEarned(mScene)
                        }
                    }
                })
            }
            // Both close overloads are called, the second with the reward flag, for example false
            // when the user left before earning.
            mRewardedAdShowListener.onAdClosed()
            mRewardedAdShowListener.onAdClosed(mRewardEarned.get())
            // The cache is cleared and the next load starts before listeners hear
            // onRewardedAdClosed.
            mRewardedAd = null
            doLoadAd(false)
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    if (listener != null) {
                        listener.onRewardedAdClosed(mScene)
                    }
                }
            })
        }
    }
}
