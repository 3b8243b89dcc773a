/*
 * Loads, caches and shows one AdMob rewarded interstitial ad at a time, with each step gated by
 * global callbacks from AdsCore. startLoadAd runs a chain of checks before requesting an ad
 * through the holder activity. The load callback then stores the ad and clears the loading flag,
 * or hands a reload to AdRetryManager on failure. showAd attaches a paid-event reporter and a
 * full-screen callback to the cached ad, and that callback clears the ad and starts the next load
 * once it is dismissed or fails to show. A reward reaches the listener only on dismissal, after
 * the show-time reward callback has set a flag.
 */
package com.pelvalor.ad.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.RewardedInterstitialAdShowListener
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.provider.RewardedInterstitialAdProvider
import com.pelvalor.logger.Logger

import java.util.concurrent.atomic.AtomicBoolean

class AdmobRewardedInterstitialAdProvider(context: Context, val adsListenerManager: AdsListenerManager) :
    RewardedInterstitialAdProvider {
    private val mAppContext = context.applicationContext
    /**
     * Set just before a load request and cleared in both load callbacks, so startLoadAd never
     * issues overlapping requests.
     */
    private var mIsLoading = false

    /**
     * The single cached ad, where null means nothing is ready. It is set on load and cleared after
     * dismissal or show failure, so each loaded ad is shown at most once.
     */
    private var mRewardedInterstitialAd: RewardedInterstitialAd? = null

    private val gDebug = Logger.createLogger("AdmobRewardedInterstitialAdProvider");

    /**
     * Check whether ad is ready.
     *
     * @return true if ad is ready, false otherwise.
     */
    override fun isAdReady(): Boolean {
        return mRewardedInterstitialAd != null
    }

    /**
     * Load ad.
     */
    override fun loadAd() {
        gDebug.d("==> load ad.")
        // AdRetryManager is reset before every explicit load, and also on pause and after a
        // successful load.
        AdRetryManager.reset()
        startLoadAd(false)
    }

    /**
     * Pause loading.
     */
    override fun pauseLoadAd() {
        gDebug.d("==> pause load ad.")
        // Only resets AdRetryManager; it neither cancels a request already in flight nor changes
        // mIsLoading.
        AdRetryManager.reset()
    }

    /**
     * Resume loading, do not load repeatedly when ad is already exists.
     */
    override fun resumeLoadAd() {
        gDebug.d("==> resume load ad.")
        // Resuming goes through loadAd and therefore resets AdRetryManager. startLoadAd would skip
        // a ready ad anyway, but this check also avoids that reset while an ad exists.
        if (mRewardedInterstitialAd == null) {
            loadAd()
        } else {
            gDebug.d("mRewardedInterstitialAd exists, skip this time resumeLoadAd")
        }
    }

    /**
     * Show Admob Ad.
     *
     * @param activity                         Show ad in which activity.
     * @param scene                            scene string.
     * @param rewardedInterstitialAdShowListener RewardedInterstitialAdShowListener for callback while ad show result occurs.
     */
    override fun showAd(activity: Activity, scene: String, rewardedInterstitialAdShowListener: RewardedInterstitialAdShowListener) {
        // check should show
        val shouldShow = AdsCore.adsCallback.shouldShowAdGlobal(AdType.RewardedInterstitial, scene)
        if (!shouldShow) {
            gDebug.d("Skip showAd, should not show")
            rewardedInterstitialAdShowListener.onAdFailedToShow()
            return
        }
        // check ad ready
        if (!isAdReady()) {
            gDebug.e("Rewarded Ad is not ready, fail to to show")
            rewardedInterstitialAdShowListener.onAdFailedToShow()
            return
        }
        // show ad
        mRewardedInterstitialAd?.let {
            // The listener is attached on each show, so paid events are reported with the scene of
            // the current show.
            it.onPaidEventListener = OnPaidEventListener { adValue ->
                // report ILRD
                AdmobILRDReportHelper.reportILRD(
                    mAppContext,
                    AdType.RewardedInterstitial,
                    it.adUnitId,
                    it.responseInfo,
                    adValue,
                    scene,
                    adsListenerManager
                )

            }

            // A fresh flag for each show. The reward callback below sets it and
            // FullScreenContentCallbackImpl reads it on dismissal, so the reward is reported only
            // once the ad closes.
            val rewardEarned = AtomicBoolean(false)
            it.fullScreenContentCallback = FullScreenContentCallbackImpl(rewardEarned, rewardedInterstitialAdShowListener, scene)
            it.show(activity) {
                gDebug.d("user earned the reward.")
                rewardEarned.set(true)
            }
        }
    }

    /**
     * Bound to a single show through its own flag, listener and scene.
     */
    private inner class FullScreenContentCallbackImpl(
        private val mRewardEarned: AtomicBoolean,
        private val mRewardedInterstitialAdShowListener: RewardedInterstitialAdShowListener,
        private val scene: String,
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            gDebug.d("ad was dismissed.")
            // An earned reward is delivered before onAdClosed, so the listener always sees the
            // reward first and the close second.
            if (mRewardEarned.get()) {
                mRewardedInterstitialAdShowListener.onUserEarnedReward()
                adsListenerManager.trigger { it?.onRewardedInterstitialAdEarned(scene) }
            }
            mRewardedInterstitialAdShowListener.onAdClosed()
            // The cache must be cleared before startLoadAd(false), because startLoadAd skips
            // loading while isAdReady is true.
            mRewardedInterstitialAd = null
            startLoadAd(false)
            adsListenerManager.trigger { it?.onRewardedInterstitialAdClosed(scene) }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            gDebug.d("ad failed to show.")
            mRewardedInterstitialAdShowListener.onAdFailedToShow()
            mRewardedInterstitialAd = null
            // forceLoad true bypasses only the ready check, and all other gates still apply. This
            // path sends no event through adsListenerManager.
            startLoadAd(true)
        }

        override fun onAdShowedFullScreenContent() {
            gDebug.d("ad was shown.")
            mRewardedInterstitialAdShowListener.onAdShowed()
            adsListenerManager.trigger { it?.onRewardedInterstitialAdShowed(scene) }
        }
    }

    /**
     * The gates run in order: empty ad unit, ready ad (unless forced), load in progress,
     * background, global callback, then holder activity. Each one returns without scheduling a
     * retry. For example, with backgroundLoading false and the app in the background, nothing
     * loads until a later call.
     */
    fun startLoadAd(forceLoad: Boolean) {
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.getLoadRetryTimes()}")
        // check ad unit
        val adsConfig = AdsCore.adsConfig
        val adUnitId = adsConfig.rewardedInterstitialAdUnitId
        if (adUnitId.isEmpty()) {
            gDebug.d("RewardedInterstitialAdUnitId is empty, do not load")
            return
        }
        // check is ad ready
        if (!forceLoad && isAdReady()) {
            gDebug.d("Skip loading, already loaded")
            return
        }
        // check is loading
        if (mIsLoading == true) {
            gDebug.d("Skip loading, already loading")
            return
        }
        // check is in background
        if (!adsConfig.backgroundLoading && !AdsLifecycleManager.isForeground()) {
            gDebug.d("Skip loading, not foreground")
            return
        }
        // check should load
        val shouldLoad = AdsCore.adsCallback.shouldLoadAdGlobal(AdType.RewardedInterstitial)
        if (!shouldLoad) {
            gDebug.d("Skip loading, should not load")
            return
        }
        // check holder activity
        val holderActivity = HolderActivity.holderActivity;
        if (holderActivity == null) {
            gDebug.d("HolderActivity is empty, do not load")
            return
        }
        // The flag is set only after every gate passes, so a skipped load leaves it false.
        mIsLoading = true
        val adRequest = AdRequest.Builder().build()
        // The request uses the holder activity rather than mAppContext.
        RewardedInterstitialAd.load(
            holderActivity,
            adUnitId,
            adRequest,
            RewardedInterstitialAdLoadCallbackImpl()
        )
    }

    private inner class RewardedInterstitialAdLoadCallbackImpl : RewardedInterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            gDebug.e("==> onAdFailedToLoad, errorCode: ${error.code}, msg: ${error.message}")
            mRewardedInterstitialAd = null
            mIsLoading = false
            // The retry runs through startLoadAd(false), so every gate is checked again when it
            // fires.
            AdRetryManager.retryAd { startLoadAd(false) }
        }

        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            gDebug.d("==> onAdLoaded")
            mRewardedInterstitialAd = ad
            AdRetryManager.reset()
            mIsLoading = false
            // Listeners are told only after the ad is cached and mIsLoading is cleared, so
            // isAdReady is already true inside that callback.
            adsListenerManager.trigger { it?.onRewardedInterstitialAdLoaded() }
        }
    }
}
