/*
 * Shows an already loaded MAX native ad inside a container supplied by the caller, using
 * mNativeAd, mNativeAdLoader and mNativeAdView from BaseNativeAdPresenter. doShowAd checks global
 * policy and readiness, then attaches scene-tagged revenue reporting and the scene extra to the
 * loader. It adapts the template view through MaxNativeAdViewHacker, moves the ad view into the
 * parent and notifies listeners. destroy releases the ad and the loader and unregisters this
 * presenter from NativeAdManager.
 */
package com.pelvalor.ad.max

import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.pelvalor.ad.R
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.NativeAdHolder
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.manager.NativeAdManager
import com.pelvalor.ad.core.provider.BaseNativeAdPresenter
import com.pelvalor.logger.Logger

class MaxNativeAdPresenter(val adsListenerManager: AdsListenerManager)
    : BaseNativeAdPresenter<MaxAd, MaxNativeAdLoader?, MaxNativeAdView>() {

    private val gDebug = Logger.createLogger("MaxNativeAdPresenter")

    /**
     * Readiness is only whether an ad object is held; whether an ad view exists is checked
     * separately in doShowAd.
     */
    override fun isAdReady(): Boolean {
        return mNativeAd != null
    }

    override fun destroy() {
        // The ad is released through its loader before the loader itself is destroyed.
        mNativeAdLoader?.destroy(mNativeAd)
        mNativeAdLoader?.destroy()

        NativeAdManager.remove(this)
    }

    override fun doShowAd(parentView: ViewGroup, nativeAdHolder: NativeAdHolder, scene: String, listener: NativeAdShowListener?) {
        if (!AdsCore.adsCallback.shouldShowAdGlobal(AdType.Native, scene)) {
            gDebug.d("Skip showAd, should not show")
            listener?.onAdFailedToShow()
            return
        }

        if (!isAdReady()) {
            gDebug.e("Native Ad is not ready, fail to show")
            listener?.onAdFailedToShow()
            return
        }

        // If no ad view is held, the method returns here without calling any listener.
        val adView = mNativeAdView ?: return
        mNativeAdLoader?.apply {
            setRevenueListener { ad ->
                ad?.let {
                    MaxILRDReportHelper.reportILRD(parentView.context, AdType.Native, ad, scene, adsListenerManager)
                }
            }
            setLocalExtraParameter("scene", scene)
        }

        val nativeTemplateLayout = adView.findViewById<ViewGroup>(R.id.view_max_template)
        nativeTemplateLayout?.apply {
            MaxNativeAdViewHacker.replaceNativeAdView(parentView.context, this, adView, nativeAdHolder)
        }

        // Add NativeAdView to the parent.
        parentView.removeAllViews()
        (adView.parent as? ViewGroup)?.removeView(adView)
        // The ad view gets fresh layout params that copy only the parent's width and height. For
        // example, a parent sized MATCH_PARENT by WRAP_CONTENT gives the ad view the same size
        // rules.
        val oldLayoutParams = parentView.layoutParams
        val newLayoutParams = ViewGroup.LayoutParams(oldLayoutParams.width, oldLayoutParams.height)
        parentView.addView(adView, newLayoutParams)

        listener?.onAdShowed()
        adsListenerManager.trigger(object: AdsListenerManager.ListenerCallback {
            override fun onListener(listener: AdsListener?) {
                listener?.onNativeAdShowed(scene)
            }
        })
    }
}
