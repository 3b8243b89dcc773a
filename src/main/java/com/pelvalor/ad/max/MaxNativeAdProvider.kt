/*
 * Keeps at most one preloaded AppLovin MAX native ad, with its loader and rendered view, and hands
 * it to a MaxNativeAdPresenter. Loads go through MaxNativeAdLoader into a placeholder view. A
 * loaded ad is delivered right away if NativeAdManager.pop yields a MAX presenter; otherwise it
 * waits for consumeAd. After each hand-off the three cached fields are cleared before startLoadAd
 * runs, so the next ad is prefetched. mIsLoading blocks overlapping loads, and failures go to
 * AdRetryManager, whose callback re-enters startLoadAd and its guards.
 */
package com.pelvalor.ad.max

import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.pelvalor.ad.R
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.NativeAdManager
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.core.provider.NativeAdProvider
import com.pelvalor.logger.Logger

class MaxNativeAdProvider(context: Context) : NativeAdProvider {

    private val gDebug = Logger.createLogger("MaxNativeAdProvider")
    private val mAppContext: Context = context.applicationContext
    /**
     * Set just before the loader starts and cleared in both load callbacks. While it is true,
     * startLoadAd returns early.
     */
    private var mIsLoading = false

    /**
     * mNativeAd alone decides isAdReady. The loader field is replaced on every load, and the view
     * field is filled only when a loaded ad is not handed off at once.
     */
    private var mNativeAd: MaxAd? = null
    private var mNativeAdLoader: MaxNativeAdLoader? = null
    private var mNativeAdView: MaxNativeAdView? = null

    override fun consumeAd(nativeAdPresenter: NativeAdPresenter) {
        val nativeAd = mNativeAd
        val nativeAdLoader = mNativeAdLoader
        val nativeAdView = mNativeAdView
        // 先设置 mNativeAd null，然后再 startLoadAd
        if (nativeAd != null && nativeAdLoader != null && nativeAdView != null && nativeAdPresenter is MaxNativeAdPresenter) {
            // All three cached pieces and a MAX presenter are required; if any is missing nothing
            // happens and the ad stays cached. The fields must be nulled before startLoadAd,
            // because it skips while mNativeAd is non-null.
            nativeAdPresenter.onAdLoaded(nativeAd, nativeAdLoader, nativeAdView)

            mNativeAd = null
            mNativeAdLoader = null
            mNativeAdView = null

            startLoadAd()
        }
    }

    override fun isAdReady(): Boolean = mNativeAd != null

    override fun loadAd() {
        // Resets retry state so that an explicit load starts a fresh retry sequence.
        AdRetryManager.reset()
        startLoadAd()
    }

    override fun pauseLoadAd() {
        gDebug.d("==> pauseLoadAd")
        // Only resets retry state. It does not stop a load already in flight or change mIsLoading.
        AdRetryManager.reset()
    }

    override fun resumeLoadAd() {
        gDebug.d("==> resumeLoadAd")
        // Loads only when no ad is cached. An ad already waiting is kept rather than refreshed.
        if (mNativeAd == null) {
            loadAd()
        }
    }

    fun startLoadAd() {
        // The guards run in a fixed order: ad unit id, already loaded, already loading, foreground
        // unless background loading is allowed, the global callback, then a held activity. The
        // first failing guard returns without touching mIsLoading.
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.loadRetryTimes}")
        val adsConfig = AdsCore.adsConfig
        val nativeAdUnitId = adsConfig.nativeAdUnitId
        if (nativeAdUnitId.isEmpty()) {
            gDebug.d("NativeAdUnitId is empty, do not load")
            return
        }

        // 判断广告是否已经加载好了
        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded")
            return
        }

        // 判断广告是否正在加载
        if (mIsLoading) {
            gDebug.d("Skip loading, already loading")
            return
        }

        if (!adsConfig.backgroundLoading && !AdsLifecycleManager.isForeground()) {
            gDebug.d("Skip loading, not foreground")
            return
        }

        if (!AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Native)) {
            gDebug.d("Skip loading, should not load")
            return
        }

        val activity = HolderActivity.holderActivity
        if (activity == null) {
            gDebug.d("HeldActivity is empty, do not load")
            return
        }

        mIsLoading = true

        // A new loader is created for each load and stored, so it can be passed along with the ad
        // to the presenter.
        val maxNativeAdLoader = MaxNativeAdLoader(nativeAdUnitId, activity).also {
            mNativeAdLoader = it
        }
        maxNativeAdLoader.setNativeAdListener(MaxNativeAdListenerImpl())
        // The placeholder view is what MAX renders into. It comes back as nativeAdView in
        // onNativeAdLoaded.
        maxNativeAdLoader.loadAd(createPlaceHolderNativeAdView())
    }

    fun createPlaceHolderNativeAdView(): MaxNativeAdView {
        // Binds the placeholder layout's ids to the ad's title, body, advertiser, icon, media,
        // options and call-to-action views. These are the same asset views that
        // MaxNativeAdViewHacker reads from a MaxNativeAdView.
        val binder = MaxNativeAdViewBinder.Builder(R.layout.max_native_ad_place_holder)
            .setTitleTextViewId(R.id.tv_head)
            .setBodyTextViewId(R.id.tv_body)
            .setAdvertiserTextViewId(R.id.tv_subtitle)
            .setIconImageViewId(R.id.iv_icon)
            .setMediaContentViewGroupId(R.id.media_container)
            .setOptionsContentViewGroupId(R.id.options_container)
            .setCallToActionButtonId(R.id.btn_action)
            .build()
        // Uses the application context, so the placeholder view does not hold the activity.
        return MaxNativeAdView(binder, mAppContext)
    }

    inner class MaxNativeAdListenerImpl : MaxNativeAdListener() {
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            gDebug.d("==> onNativeAdLoaded")
            mNativeAd = ad
            AdRetryManager.reset()

            mIsLoading = false

            // A presenter waiting in NativeAdManager gets the ad immediately, and the cache is
            // cleared so a new load can start.
            val presenter = NativeAdManager.pop()
            if (presenter is MaxNativeAdPresenter) {
                presenter.onAdLoaded(ad, mNativeAdLoader, nativeAdView)

                mNativeAd = null
                mNativeAdLoader = null
                mNativeAdView = null

                startLoadAd()
            } else {
                // Keeps the rendered view for a later consumeAd, which refuses to deliver without
                // it.
                mNativeAdView = nativeAdView
            }
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            gDebug.d("==> onNativeFail, code: ${error.code}, msg: ${error.message}")
            // Clears the cached ad and the loading flag first, so that the retried startLoadAd
            // passes its loaded and loading guards.
            mNativeAd = null
            mIsLoading = false
            AdRetryManager.retryAd(object : AdRetryManager.AdRetryCallback {
                override fun retryAd() {
                    startLoadAd()
                }
            })
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            // Ignored
        }
    }
}
