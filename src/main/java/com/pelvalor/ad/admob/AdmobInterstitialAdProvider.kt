/*
 * Loads and shows one AdMob interstitial at a time, keeping the loaded ad in mInterstitialAd and
 * using mIsLoading to block overlapping requests. startLoadAd runs a chain of early-exit checks
 * before asking the SDK to load. InterstitialAdLoadCallbackImpl then either stores the ad or
 * clears state and passes startLoadAd to AdRetryManager for another attempt. showAd attaches
 * revenue reporting and a FullScreenContentCallbackImpl before showing. After a dismiss or a
 * failed show, the ad is dropped and a new load starts, so the next ad is preloaded.
 */
package com.pelvalor.ad.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.InterstitialAdShowListener
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdRetryManager.AdRetryCallback
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.manager.AdsListenerManager.ListenerCallback
import com.pelvalor.ad.core.provider.InterstitialAdProvider
import com.pelvalor.logger.Logger

class AdmobInterstitialAdProvider(context: Context, val adsListenerManager: AdsListenerManager) :
    InterstitialAdProvider {
    private val gDebug = Logger.createLogger("AdmobInterstitialAdProvider")

    /**
     * Only the application context is kept, so the provider never holds the Activity passed in; it
     * is used for revenue reporting.
     */
    private val mAppContext: Context = context.applicationContext
    /**
     * Non-null exactly while a loaded ad is waiting to be shown; isAdReady and the load guard both
     * read it.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set just before the SDK load call and cleared in both load callbacks, so a second
     * startLoadAd cannot issue a parallel request.
     */
    private var mIsLoading = false

    override fun isAdReady(): Boolean {
        return mInterstitialAd != null
    }

    override fun loadAd() {
        gDebug.d("==> load ad.")
        // Reset retry info before a fresh load
        AdRetryManager.reset()
        startLoadAd()
    }

    /**
     * Only clears retry counters; a request already in flight is left alone and mIsLoading is
     * untouched.
     */
    override fun pauseLoadAd() {
        gDebug.d("==> pause load ad.")
        AdRetryManager.reset()
    }

    override fun resumeLoadAd() {
        gDebug.d("==> resume load ad.")
        // When an ad is already held, loadAd is skipped entirely so the retry state is not reset
        // for nothing.
        if (mInterstitialAd == null) {
            loadAd()
        }
    }

    override fun showAd(
        activity: Activity, scene: String, listener: InterstitialAdShowListener?
    ) {
        // The global policy is checked before readiness, so a denied scene reports failure even
        // when an ad is loaded.
        if (!AdsCore.adsCallback.shouldShowAdGlobal(AdType.Interstitial, scene)) {
            gDebug.d("Skip showAd, should not show")
            listener?.onAdFailedToShow()
            return
        }
        if (!isAdReady()) {
            gDebug.e("Interstitial Ad is not ready, fail to to show")
            listener?.onAdFailedToShow()
            return
        }

        // Both listeners are reassigned on every show, so revenue and lifecycle events carry this
        // call's scene and listener.
        mInterstitialAd?.apply {
            onPaidEventListener = OnPaidEventListener { adValue ->
                AdmobILRDReportHelper.reportILRD(
                    mAppContext,
                    AdType.Interstitial,
                    adUnitId,
                    responseInfo,
                    adValue,
                    scene,
                    adsListenerManager
                )
            }
            fullScreenContentCallback = FullScreenContentCallbackImpl(listener, scene)
            show(activity)
        }
    }

    /**
     * Entered from loadAd, from the retry callback and after each dismiss or failed show. Any
     * failed check returns silently with nothing scheduled, so a skipped load waits for a later
     * call such as resumeLoadAd.
     */
    fun startLoadAd() {
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.getLoadRetryTimes()}")

        val adsConfig = AdsCore.adsConfig

        val adUnitId = adsConfig.interstitialAdUnitId
        if (adUnitId.isEmpty()) {
            gDebug.d("InterstitialAdUnitId is empty, do not load")
            return
        }
        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded")
            return
        }
        if (mIsLoading) {
            gDebug.d("Skip loading, already loading")
            return
        }
        // With backgroundLoading false, loading proceeds only while AdsLifecycleManager reports
        // the app in the foreground.
        if (!adsConfig.backgroundLoading && !AdsLifecycleManager.isForeground()) {
            gDebug.d("Skip loading, not foreground")
            return
        }
        val adsCallback = AdsCore.adsCallback
        if (!adsCallback.shouldLoadAdGlobal(AdType.Interstitial)) {
            gDebug.d("Skip loading, should not load")
            return
        }
        // The SDK load takes the holder activity rather than mAppContext; with no holder activity,
        // nothing is requested.
        val holderActivity = HolderActivity.getHolderActivity()
        if (holderActivity == null) {
            gDebug.d("holderActivity is empty, do not load")
            return
        }

        // Set before the SDK call so any call that re-enters startLoadAd during the load hits the
        // loading guard.
        mIsLoading = true
        InterstitialAd.load(
            holderActivity, adUnitId, AdRequest.Builder().build(), InterstitialAdLoadCallbackImpl()
        )
    }

    inner class InterstitialAdLoadCallbackImpl : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            gDebug.d("==> onAdLoaded")

            // Storing the ad makes isAdReady true; the retry count is reset so a later failure
            // starts counting again.
            mInterstitialAd = interstitialAd
            // Reset retry info after a successful load
            AdRetryManager.reset()
            mIsLoading = false
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            gDebug.e("==> onAdFailedToLoad, errorCode: ${loadAdError.code}, msg: ${loadAdError.message}, retried: ${AdRetryManager.getLoadRetryTimes()}")

            // Both fields are cleared before retrying, so the startLoadAd passed to AdRetryManager
            // gets past the ready and loading guards.
            mInterstitialAd = null
            mIsLoading = false

            AdRetryManager.retryAd(object : AdRetryCallback {
                override fun retryAd() {
                    startLoadAd()
                }
            })
        }
    }

    inner class FullScreenContentCallbackImpl(
        private val mInterstitialAdShowListener: InterstitialAdShowListener?, private val mScene: String
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            gDebug.d("ad was dismissed.")
            mInterstitialAdShowListener?.onAdClosed()
            // Dropping the shown ad turns isAdReady false; otherwise the already-loaded check
            // would stop the reload below.
            mInterstitialAd = null

            adsListenerManager.trigger(object : ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onInterstitialAdClosed(mScene)
                }
            })

            // Preloads the next interstitial straight after dismissal, subject to the same checks
            // as any load.
            startLoadAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            gDebug.d("ad failed to show, errorCode: ${adError.code}, msg: ${adError.message}")

            mInterstitialAdShowListener?.onAdFailedToShow()
            // A failed show discards the ad, then loads a replacement the same way as after
            // dismissal.
            mInterstitialAd = null

            startLoadAd()
        }

        override fun onAdShowedFullScreenContent() {
            gDebug.d("ad was shown.")
            mInterstitialAdShowListener?.onAdShowed()
            // Besides the caller's listener, the show is broadcast with its scene to every
            // listener registered in adsListenerManager.
            adsListenerManager.trigger(object : ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onInterstitialAdShowed(mScene)
                }
            })
        }
    }
}
