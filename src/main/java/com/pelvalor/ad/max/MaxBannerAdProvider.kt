/*
 * Builds and shows AppLovin MAX banner ads inside a container the caller supplies, tagged with a
 * named scene. showBannerAd first checks the configured ad unit id and the global load and show
 * gates from AdsCore. If any check fails it reports failure to the listener and returns null.
 * Otherwise it creates a MaxAdView and a presenter at once, and defers the listener, layout,
 * revenue reporting and loading to a task posted on the container. The inner listener forwards
 * display and failure events to the per-call BannerAdShowListener, and displays also go to
 * AdsListenerManager. The presenter gives the caller pause, resume and destroy over that same
 * view.
 */
package com.pelvalor.ad.max

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.BannerAdShowListener
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.presenter.BannerAdPresenter
import com.pelvalor.ad.core.provider.BannerAdProvider
import com.pelvalor.logger.Logger

class MaxBannerAdProvider(context: Context, val adsListenerManager: AdsListenerManager) : BannerAdProvider {

    private val gDebug = Logger.createLogger("MaxBannerAdProvider")
    /**
     * The MaxAdView and the dp-to-pixel conversion use this application context, not the Activity
     * passed to showBannerAd.
     */
    private val mAppContext: Context = context.applicationContext

    /**
     * One instance is made per showBannerAd call. Only display and the two failure callbacks reach
     * the caller. Loaded, hidden and clicked are only logged, and collapse and expand do nothing.
     */
    inner class MaxAdViewAdListenerImpl(
        val scene: String, val bannerAdShowListener: BannerAdShowListener?
    ) : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            gDebug.d("==> onAdLoaded, scene: $scene")
        }

        override fun onAdDisplayed(ad: MaxAd) {
            gDebug.d("==> onAdDisplayed, scene: $scene")
            bannerAdShowListener?.onAdShowed()

            adsListenerManager.trigger {
                it?.onBannerAdShowed(scene)
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            gDebug.d("==> onAdHidden, scene: $scene")
        }

        override fun onAdClicked(ad: MaxAd) {
            gDebug.d("==> onAdClicked, scene: $scene")
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            gDebug.d("==> onAdLoadFailed, errCode: ${error.code}, errMsg: ${error.message}, scene: $scene")
            // A load failure and a display failure both end in the same onAdFailedToShow, so the
            // caller cannot tell them apart.
            bannerAdShowListener?.onAdFailedToShow()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            gDebug.d("==> onAdDisplayFailed, errCode: ${error.code}, errMsg: ${error.message}, scene: $scene")
            bannerAdShowListener?.onAdFailedToShow()
        }

        override fun onAdCollapsed(ad: MaxAd) {
        }

        override fun onAdExpanded(ad: MaxAd) {
        }
    }

    /**
     * Handed back to the caller straight away, and it controls the same MaxAdView that the posted
     * task adds to the container.
     */
    inner class MaxBannerAdPresenter(val scene: String, val adView: MaxAdView) : BannerAdPresenter {
        override fun pause() {
            gDebug.d("==> pause, scene: $scene")
            // Set just before auto-refresh is stopped. resume restarts refresh without resetting
            // this parameter.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            adView.stopAutoRefresh()
        }

        override fun resume() {
            gDebug.d("==> resume, scene: $scene")
            adView.startAutoRefresh()
        }

        override fun destroy() {
            gDebug.d("==> destroy, scene: $scene")
            adView.destroy()
        }
    }

    override fun showBannerAd(
        activity: Activity,
        adContainer: ViewGroup,
        scene: String,
        listener: BannerAdShowListener?,
        bannerOptions: AdsCore.BannerOptions?
    ): BannerAdPresenter? {
        // Each guard below calls onAdFailedToShow synchronously and returns null, so a null result
        // means no view was created and nothing will load.
        val bannerAdUnitId = AdsCore.adsConfig.bannerAdUnitId
        if (bannerAdUnitId.isEmpty()) {
            gDebug.d("BannerAdUnitId is empty, do not load")
            listener?.onAdFailedToShow()
            return null
        }

        if (!AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Banner)) {
            gDebug.d("Skip showAd, should not load")
            listener?.onAdFailedToShow()
            return null
        }

        if (!AdsCore.adsCallback.shouldShowAdGlobal(AdType.Banner, scene)) {
            gDebug.d("Skip showAd, should not show")
            listener?.onAdFailedToShow()
            return null
        }

        // The view and presenter are built on the calling thread, but the posted block runs later.
        // A caller can therefore pause or destroy the presenter before loadAd has run.
        val adView = MaxAdView(bannerAdUnitId, mAppContext)
        val presenter = MaxBannerAdPresenter(scene = scene, adView)

        adContainer.post {
            adView.setListener(MaxAdViewAdListenerImpl(scene, listener))

            val layoutParams = adContainer.layoutParams
            // With a wrap_content container height, the banner gets an explicit adaptive pixel
            // height: for example, 50 dp at density 3 becomes 150 px. A fixed or match_parent
            // height makes the banner fill the container instead.
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Use the adaptive banner height for a wrap_content container
                val size = MaxAdFormat.BANNER.getAdaptiveSize(activity)
                val heightPx = AppLovinSdkUtils.dpToPx(mAppContext, size.height)

                adView.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx))
                adView.setExtraParameter("adaptive_banner", "true")
            } else {
                adView.setLayoutParams(
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                adView.setExtraParameter("adaptive_banner", "false")
            }

            val context = adContainer.context
            // Each paid impression is sent through MaxILRDReportHelper with this scene. It uses
            // the container's context, not the application context.
            adView.setRevenueListener { ad ->
                MaxILRDReportHelper.reportILRD(context!!, AdType.Banner, ad, scene, adsListenerManager)
            }

            // The scene is set before the caller's local extras, so a listener extra with the key
            // "scene" replaces it.
            adView.setLocalExtraParameter("scene", scene)
            adContainer.addView(adView)
            listener?.getLocalExtraParameters()?.forEach {
                adView.setLocalExtraParameter(it.key, it.value)
            }

            // Loading comes last, so the listener, layout params and all local extras are attached
            // before the first request.
            adView.loadAd()
        }
        return presenter
    }
}
