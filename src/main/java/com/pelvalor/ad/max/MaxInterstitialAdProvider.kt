/*
 * Loads and shows one AppLovin MAX interstitial ad, subject to global load and show checks in
 * AdsCore. startLoadAd creates a fresh MaxInterstitialAd bound to the held activity and sets
 * mIsLoading until LoadMaxInterstitialCallbackImpl reports the result. On failure, startLoadAd is
 * handed to AdRetryManager. showAd replaces the load listener with ShowMaxInterstitialCallbackImpl
 * for that scene. When the shown ad is hidden or fails to display, the instance is dropped and a
 * new load starts at once, so an ad is being prepared for the next show.
 */
package com.pelvalor.ad.max

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.InterstitialAdShowListener
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.provider.InterstitialAdProvider
import com.pelvalor.logger.Logger

class MaxInterstitialAdProvider(val adsListenerManager: AdsListenerManager) : InterstitialAdProvider {

    private val gDebug = Logger.createLogger("MaxInterstitialAdProvider")

    /**
     * Set when a load is issued and cleared by either load callback; startLoadAd and resumeLoadAd
     * check it so no second load starts over an in-flight one.
     */
    private var mIsLoading = false
    /**
     * isAdReady reads readiness from this instance, so an instance whose load failed is still
     * present but counts as not ready.
     */
    private var mInterstitialAd: MaxInterstitialAd? = null

    override fun isAdReady(): Boolean {
        return mInterstitialAd?.isReady == true
    }

    override fun loadAd() {
        // Resetting first makes an explicit load begin a fresh retry sequence instead of
        // continuing the count from earlier failures.
        AdRetryManager.reset()
        startLoadAd()
    }

    override fun pauseLoadAd() {
        gDebug.d("==> pauseLoadAd")
        // Only retry state is reset; a load already in flight continues and mIsLoading is not
        // touched.
        AdRetryManager.reset()
    }

    /**
     * Only reloads when no ready ad exists and no load is in flight; a loaded or in-flight ad is left alone.
     */
    override fun resumeLoadAd() {
        gDebug.d("==> resumeLoadAd")
        if (!isAdReady() && !mIsLoading) {
            loadAd()
        }
    }

    override fun showAd(activity: Activity, scene: String, listener: InterstitialAdShowListener?) {
        // Each failed check reports onAdFailedToShow to the caller and returns without changing
        // the ad or its listeners.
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

        if (mInterstitialAd == null) {
            gDebug.e("mInterstitialAd is null, should not be here")
            listener?.onAdFailedToShow()
            return
        }

        // The show listener replaces the load listener on the same instance, so display, click and
        // hide events for this call reach ShowMaxInterstitialCallbackImpl with this scene.
        mInterstitialAd?.setListener(ShowMaxInterstitialCallbackImpl(listener, scene))
        mInterstitialAd?.setLocalExtraParameter("scene", scene)
        // The revenue listener captures this activity and scene, so revenue from this impression
        // is reported under the scene passed to showAd.
        mInterstitialAd?.setRevenueListener { ad: MaxAd -> MaxILRDReportHelper.reportILRD(activity, AdType.Interstitial, ad, scene, adsListenerManager) }
        mInterstitialAd?.showAd()
    }

    fun startLoadAd() {
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.loadRetryTimes}")

        // The guards run in order: ad unit present, not already ready, not already loading, then
        // app state; each early return leaves mIsLoading unchanged.
        val adUnitId = AdsCore.adsConfig.interstitialAdUnitId
        if (adUnitId.isEmpty()) {
            gDebug.d("InterstitialAdUnitId is empty, do not load")
            return
        }
        gDebug.d("UnitId: $adUnitId")

        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded")
            return
        }

        if (mIsLoading) {
            gDebug.d("Skip loading, already loading")
            return
        }

        // With background loading off and the app not in the foreground, this path schedules
        // nothing; a later loadAd or resumeLoadAd call has to start the load.
        if (AdsCore.adsConfig.backgroundLoading || AdsLifecycleManager.isForeground()) {
            if (!AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Interstitial)) {
                gDebug.d("Skip loading, should not load")
                return
            }

            // The ad is built on the holder activity, not on any activity from a caller, so
            // loading needs a held activity.
            val activity = HolderActivity.getHolderActivity()
            if (activity == null) {
                gDebug.d("HeldActivity is empty, do not load")
                return
            }

            // Set before loadAd is called so any startLoadAd call made during the load hits the
            // in-flight guard.
            mIsLoading = true
            mInterstitialAd = MaxInterstitialAd(adUnitId, activity).apply {
                setListener(LoadMaxInterstitialCallbackImpl())
            }
            mInterstitialAd?.loadAd()
        } else {
            gDebug.d("Skip loading, not foreground")
        }
    }

    inner class LoadMaxInterstitialCallbackImpl : LoadMaxInterstitialCallback() {
        override fun onAdLoaded(ad: MaxAd) {
            // Interstitial ad is ready to be shown.
            // interstitialAd.isReady() will now return 'true'
            gDebug.d("==> onInterstitialLoaded")

            // Reset retry attempt
            AdRetryManager.reset()
            mIsLoading = false
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            gDebug.e("==> onInterstitialFailed, errorCode: ${error.code}, message: ${error.message}, retried: ${AdRetryManager.loadRetryTimes}")

            // Cleared before retrying so the startLoadAd handed to AdRetryManager is not stopped
            // by the in-flight guard.
            mIsLoading = false
            AdRetryManager.retryAd(object : AdRetryManager.AdRetryCallback {
                override fun retryAd() {
                    startLoadAd()
                }
            })
        }
    }

    /**
     * Base for the load listener: display, hide, click and display-failure events are ignored,
     * since showAd installs its own listener before showing.
     */
    abstract class LoadMaxInterstitialCallback : MaxAdListener {
        override fun onAdDisplayed(ad: MaxAd) {}
        override fun onAdHidden(ad: MaxAd) {}
        override fun onAdClicked(ad: MaxAd) {}
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    }

    inner class ShowMaxInterstitialCallbackImpl(val interstitialAdShowListener: InterstitialAdShowListener?, val scene: String) : ShowMaxInterstitialCallback() {
        override fun onAdDisplayed(ad: MaxAd) {
            gDebug.d("The ad was shown.")
            interstitialAdShowListener?.onAdShowed()
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener!!.onInterstitialAdShowed(scene)
                }
            })
        }

        override fun onAdClicked(ad: MaxAd) {
            gDebug.d("==> onAdClicked")
        }

        override fun onAdHidden(ad: MaxAd) {
            gDebug.d("==> onAdHidden")
            interstitialAdShowListener?.onAdClosed()
            // Dropping the used instance makes isAdReady false, so the guards in startLoadAd let a
            // replacement load begin.
            mInterstitialAd = null
            startLoadAd()
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener!!.onInterstitialAdClosed(scene)
                }
            })
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            gDebug.e("==> onAdDisplayFailed, errorCode: ${error.code}")
            interstitialAdShowListener?.onAdFailedToShow()
            // Same as after hide: the failed instance is discarded and a replacement load starts.
            mInterstitialAd = null
            startLoadAd()
        }
    }

    /**
     * Base for the show listener: load events are ignored because LoadMaxInterstitialCallbackImpl
     * handles them.
     */
    abstract class ShowMaxInterstitialCallback : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {}
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    }
}
