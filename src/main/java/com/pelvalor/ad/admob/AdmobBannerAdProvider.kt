/*
 * Shows AdMob banner ads in a caller-supplied container for a named scene, but only after the
 * configured unit id and the two global gates in AdsCore allow it. showBannerAd returns a
 * presenter right away, while the AdView is attached, sized and loaded later in a runnable posted
 * to the container. The presenter forwards pause, resume and destroy to that same AdView.
 * Impressions and load failures reach the optional show listener through AdListenerImpl,
 * impressions are also broadcast through adsListenerManager, and paid events go to the ILRD report
 * helper.
 */
package com.pelvalor.ad.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.BannerAdShowListener
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.presenter.BannerAdPresenter
import com.pelvalor.ad.core.provider.BannerAdProvider
import com.pelvalor.logger.Logger

class AdmobBannerAdProvider(context: Context, val adsListenerManager: AdsListenerManager) :
    BannerAdProvider {

    private val gDebug: Logger = Logger.createLogger("AdmobBannerAdProvider")

    /**
     * The application context, not the activity, is kept for sizing and revenue reports, so the
     * provider holds no activity reference.
     */
    private val mAppContext: Context = context.applicationContext

    inner class AdmobBannerAdPresenter(private val scene: String, private val adView: AdView) :
        BannerAdPresenter {

        override fun pause() {
            gDebug.d("==> pause, scene: $scene")
            adView.pause()
        }

        override fun resume() {
            gDebug.d("==> resume, scene: $scene")
            adView.resume()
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
        showListener: BannerAdShowListener?,
        options: AdsCore.BannerOptions?
    ): BannerAdPresenter? {
        // Each of the three early exits calls onAdFailedToShow and returns null, so a caller gets
        // no presenter when the unit id is empty or either gate refuses.
        val bannerAdUnitId = AdsCore.adsConfig.bannerAdUnitId
        if (bannerAdUnitId.isEmpty()) {
            gDebug.d("BannerAdUnitId is empty, do not load")
            showListener?.onAdFailedToShow()
            return null
        }
        if (!AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Banner)) {
            gDebug.d("Skip showAd, should not load")
            showListener?.onAdFailedToShow()
            return null
        }
        if (!AdsCore.adsCallback.shouldShowAdGlobal(AdType.Banner, scene)) {
            gDebug.d("Skip showAd, should not show")
            showListener?.onAdFailedToShow()
            return null
        }

        val adView = AdView(activity)
        // The presenter is returned before the posted block runs, so pause, resume or destroy may
        // reach the AdView before it has a unit id, size or request.
        val presenter = AdmobBannerAdPresenter(scene, adView)
        // Posted so the container's width is available for the adaptive size
        adContainer.post {
            adView.adUnitId = bannerAdUnitId
            adContainer.addView(adView)
            val adSize = getAdSize(mAppContext, adContainer)
            gDebug.d("adContainer.width: ${adContainer.width}, adSize: $adSize")
            adView.setAdSize(adSize)

            // Set Ad Listeners
            adView.setAdListener(AdListenerImpl(scene, showListener))
            adView.onPaidEventListener = OnPaidEventListener {
                AdmobILRDReportHelper.reportILRD(
                    mAppContext, AdType.Banner, adView.adUnitId,
                    adView.getResponseInfo(), it, scene, adsListenerManager
                )
            }

            val extras = Bundle()
            // Only a non-null options with isCollapsible set adds the extra; otherwise an empty
            // bundle is sent.
            if (options != null && options.isCollapsible) {
                extras.putString("collapsible", "bottom")
            }
            val adRequest =
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()

            // Start loading the ad.
            adView.loadAd(adRequest)
        }
        return presenter
    }

    /**
     * Turns the container's pixel width into dp by dividing by density and truncating, e.g. 1080
     * px at density 2.75 gives 392 dp; a container not yet laid out gives 0.
     */
    fun getAdSize(context: Context, adContainer: ViewGroup): AdSize {
        val viewWidth = adContainer.width
        val density = adContainer.resources.displayMetrics.density
        val adWidth = (viewWidth / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    inner class AdListenerImpl(
        private val mScene: String,
        private val mBannerAdShowListener: BannerAdShowListener?
    ) : AdListener() {

        override fun onAdImpression() {
            gDebug.d("==> onAdImpression, scene: $mScene")
            // Shown is reported on impression, not on load, so a banner that loads but never
            // records an impression never reports shown.
            mBannerAdShowListener?.onAdShowed()
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onBannerAdShowed(mScene)
                }
            })
        }

        override fun onAdFailedToLoad(errorCode: LoadAdError) {
            gDebug.e("==> onAdFailedToLoad, errorCode: ${errorCode.code}, msg: ${errorCode.message}, scene: $mScene")
            // Failures go only to the show listener; adsListenerManager gets no event for a failed
            // load.
            mBannerAdShowListener?.onAdFailedToShow()
        }
    }
}
