/*
 * Renders an AdMob NativeAd, held in the inherited mNativeAd, into a container supplied by the
 * caller. doShowAd checks the global show policy and readiness, then builds a NativeAdView from
 * the layout and view ids in NativeAdHolder. It fills in the headline, body, call-to-action and
 * optional icon and media, binds the ad to the view and swaps the view into the parent. Revenue is
 * reported per scene, and a successful show reaches the caller's listener and every listener in
 * adsListenerManager.
 */
package com.pelvalor.ad.admob

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.NativeAdHolder
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.manager.AdsListenerManager.ListenerCallback
import com.pelvalor.ad.core.manager.NativeAdManager
import com.pelvalor.ad.core.provider.BaseNativeAdPresenter
import com.pelvalor.logger.Logger

class AdmobNativeAdPresenter(val adsListenerManager: AdsListenerManager) :
    BaseNativeAdPresenter<NativeAd, Void?, Void?>() {
    private val gDebug = Logger.createLogger("AdmobNativeAdPresenter")

    override fun isAdReady(): Boolean {
        // Readiness depends only on the inherited mNativeAd being set.
        return mNativeAd != null
    }

    override fun doShowAd(
        parentView: ViewGroup, nativeAdHolder: NativeAdHolder, scene: String, listener: NativeAdShowListener?
    ) {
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

        mNativeAd?.apply {
            // The reported unit id is read from AdsCore.adsConfig when the paid event fires, not
            // taken from the ad itself.
            setOnPaidEventListener(OnPaidEventListener { adValue: AdValue ->
                AdmobILRDReportHelper.reportILRD(
                    parentView.context,
                    AdType.Native,
                    AdsCore.adsConfig.nativeAdUnitId,
                    responseInfo,
                    adValue,
                    scene,
                    adsListenerManager
                )
            })
            val layoutInflater = LayoutInflater.from(parentView.context)
            val adView = NativeAdView(parentView.context)
            // With adView as the root, the inflated layout is attached to adView and adView is
            // returned, so every lookup below searches inside adView.
            val rootView = layoutInflater.inflate(nativeAdHolder.layoutResId, adView)
            val mediaContainer = rootView.findViewById<ViewGroup>(nativeAdHolder.mediaContainerId)
            // The media slot is optional: a layout without the media container id simply gets no
            // MediaView.
            if (mediaContainer != null) {
                val mediaView = MediaView(parentView.context)
                mediaContainer.addView(mediaView)

                adView.mediaView = mediaView
            }
            // The icon view is filled only when the ad has an icon. The headline, body and button
            // lookups below are unconditional, so the layout must contain those ids.
            if (icon != null) {
                val iconImageView = rootView.findViewById<ImageView>(nativeAdHolder.iconImageViewId)
                iconImageView.setImageDrawable(icon?.drawable)
                adView.iconView = iconImageView
            }
            val headTextView = rootView.findViewById<TextView>(nativeAdHolder.headTextViewId)
            headTextView.text = headline
            adView.headlineView = headTextView
            val bodyTextView = rootView.findViewById<TextView>(nativeAdHolder.bodyTextViewId)
            bodyTextView.text = body
            adView.bodyView = bodyTextView
            val actionButton = rootView.findViewById<Button>(nativeAdHolder.actionButtonId)
            actionButton.text = callToAction
            adView.callToActionView = actionButton
            // Called after every asset view is assigned, so the SDK binds the ad to the views set
            // above.
            adView.setNativeAd(this)

            // Any earlier content is replaced. The new view copies the parent's own width and
            // height, so for example MATCH_PARENT (-1) passes through unchanged.
            parentView.removeAllViews()
            val layoutParams = parentView.layoutParams
            parentView.addView(adView, ViewGroup.LayoutParams(layoutParams.width, layoutParams.height))
            listener?.onAdShowed()

            adsListenerManager.trigger(object : ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onNativeAdShowed(scene)
                }
            })
        }
    }

    override fun destroy() {
        mNativeAd?.destroy()
        // Releases the SDK ad, then removes this presenter from NativeAdManager.
        NativeAdManager.remove(this)
    }
}
