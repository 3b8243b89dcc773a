/*
 * Keeps at most one loaded AdMob native ad and hands it to a presenter that asks for it. loadAd
 * resets the shared retry count and calls startLoadAd, which passes a chain of guards before
 * starting an AdLoader request. The loaded ad goes straight to a presenter popped from
 * NativeAdManager, or waits in mNativeAd until consumeAd takes it. Each hand-off clears the cache
 * and starts the next load. A failed load is rescheduled through AdRetryManager, whose count is
 * reset on success, on loadAd and on pause.
 */
package com.pelvalor.ad.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.NativeAdManager
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.core.provider.NativeAdProvider
import com.pelvalor.logger.Logger

class AdmobNativeAdProvider : NativeAdProvider {

    private val gDebug = Logger.createLogger("AdmobNativeAdProvider")

    /**
     * True from the start of an AdLoader request until forNativeAd or onAdFailedToLoad runs;
     * startLoadAd returns early while it is set, so only one request is pending at a time.
     */
    private var mIsLoading = false
    private var mNativeAd: NativeAd? = null


    override fun loadAd() {
        gDebug.d("==> load ad.")
        AdRetryManager.reset()
        startLoadAd()
    }

    override fun pauseLoadAd() {
        gDebug.d("==> pause load ad.")
        // Only clears the retry count; a request already pending is not cancelled and a cached ad
        // is kept.
        AdRetryManager.reset()
    }

    override fun resumeLoadAd() {
        gDebug.d("==> resume load ad.")
        // Reloads only when nothing is cached; going through loadAd also resets the retry count.
        if (mNativeAd == null) {
            loadAd()
        }
    }

    override fun isAdReady(): Boolean {
        return mNativeAd != null
    }

    /**
     * Does nothing when no ad is cached or the presenter is not an AdmobNativeAdPresenter;
     * otherwise the ad is handed over with null for the two other arguments, dropped from the
     * cache, and a fresh load begins.
     */
    override fun consumeAd(nativeAdPresenter: NativeAdPresenter) {
        mNativeAd?.let { nativeAd ->
            if (nativeAdPresenter is AdmobNativeAdPresenter) {
                nativeAdPresenter.onAdLoaded(nativeAd, null, null)
                mNativeAd = null
                startLoadAd()
            }
        }
    }


    fun startLoadAd() {
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.getLoadRetryTimes()}")
        val adsConfig = AdsCore.adsConfig
        val nativeAdUnitId = adsConfig.nativeAdUnitId
        if (nativeAdUnitId.isEmpty()) {
            gDebug.d("NativeAdUnitId is empty, do not load")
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
        // With backgroundLoading off, a call while the app is in the background returns here and
        // nothing is loaded until a later call.
        if (!adsConfig.backgroundLoading && !AdsLifecycleManager.isForeground()) {
            gDebug.d("Skip loading, not foreground")
            return
        }
        val adsCallback = AdsCore.adsCallback
        if (!adsCallback.shouldLoadAdGlobal(AdType.Native)) {
            gDebug.d("Skip loading, should not load")
            return
        }
        val holderActivity = HolderActivity.getHolderActivity()
        if (holderActivity == null) {
            gDebug.d("HolderActivity is empty, do not load")
            return
        }
        // Set before the request is built, so a call arriving while it is pending is stopped by
        // the mIsLoading check above.
        mIsLoading = true
        val adLoader = AdLoader.Builder(holderActivity, nativeAdUnitId)
            .forNativeAd { nativeAd ->
                gDebug.d("==> onAdLoaded")
                mNativeAd = nativeAd
                AdRetryManager.reset()
                mIsLoading = false
                // A presenter queued while no ad was ready gets this ad at once; if none is
                // queued, or it is not an AdmobNativeAdPresenter, the ad stays cached for
                // consumeAd.
                val nativeAdPresenter: NativeAdPresenter? = NativeAdManager.pop()
                if (nativeAdPresenter is AdmobNativeAdPresenter) {
                    nativeAdPresenter.onAdLoaded(nativeAd, null, null)
                    mNativeAd = null
                    startLoadAd()
                }
            }
            .withAdListener(AdListenerImpl())
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    inner class AdListenerImpl : AdListener() {

        override fun onAdFailedToLoad(adError: LoadAdError) {
            gDebug.e("==> onAdFailedToLoad, errorCode: ${adError.code}, msg: ${adError.message}")
            // The flag is cleared before scheduling, because startLoadAd would otherwise refuse
            // the retry as already loading.
            mNativeAd = null
            mIsLoading = false
            AdRetryManager.retryAd(object : AdRetryManager.AdRetryCallback {
                override fun retryAd() {
                    startLoadAd()
                }
            })
        }
    }
}
