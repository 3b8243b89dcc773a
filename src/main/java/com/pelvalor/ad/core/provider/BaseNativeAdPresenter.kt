/*
 * Base for native ad presenters that keeps the loaded ad, its loader and its view together.
 * onAdLoaded stores all three and then notifies the listener set through setLoadNativeAdCallback,
 * so that listener has to be set first or the load goes unreported. showAd passes its arguments
 * unchanged to the subclass's doShowAd.
 */
package com.pelvalor.ad.core.provider

import android.view.ViewGroup

import com.pelvalor.ad.core.base.NativeAdHolder
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter

abstract class BaseNativeAdPresenter<NativeAd, NativeAdLoader, NativeAdView> : NativeAdPresenter {

    /**
     * Exposed as a plain field so Java code can read it directly.
     */
    @JvmField
    var mNativeAd: NativeAd? = null
    private var mNativeAdLoadListener: NativeAdLoadListener? = null
    @JvmField
    var mNativeAdLoader: NativeAdLoader? = null
    @JvmField
    var mNativeAdView: NativeAdView? = null

    fun setLoadNativeAdCallback(listener: NativeAdLoadListener?) {
        mNativeAdLoadListener = listener
    }

    fun onAdLoaded(
        nativeAd: NativeAd,
        nativeAdLoader: NativeAdLoader?,
        nativeAdView: NativeAdView?,
    ) {
        // Stored before the listener fires, so the listener can show the ad at once.
        mNativeAd = nativeAd
        mNativeAdLoader = nativeAdLoader
        mNativeAdView = nativeAdView

        mNativeAdLoadListener?.onNativeAdLoaded()
    }

    override fun showAd(
        parentView: ViewGroup,
        nativeViewIds: NativeAdHolder,
        scene: String,
        nativeAdShowListener: NativeAdShowListener,
    ) {
        doShowAd(parentView, nativeViewIds, scene, nativeAdShowListener)
    }

    /**
     * Takes a nullable listener, although showAd always passes a non-null one.
     */
    abstract fun doShowAd(
        parentView: ViewGroup,
        nativeViewIds: NativeAdHolder,
        scene: String,
        nativeAdShowListener: NativeAdShowListener?,
    )

}
