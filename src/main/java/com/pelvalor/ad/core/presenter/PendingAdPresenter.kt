/*
 * Queues native and banner ad requests made before ads can be loaded and hands back placeholder
 * presenters that later forward to real ones. Each placeholder is added to a list when created,
 * and resumePendingAds asks AdsCore for a real presenter per queued entry, plugs it into the
 * placeholder and then empties both lists. Until that happens, isAdReady returns false and showAd,
 * pause and resume do nothing. Destroying a placeholder removes it from its list, so it is skipped
 * by a later resumePendingAds.
 */
package com.pelvalor.ad.core.presenter

import android.app.Activity
import android.view.ViewGroup

import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.NativeAdHolder
import com.pelvalor.ad.core.listener.BannerAdShowListener
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.logger.Logger

class PendingAdPresenter {

    private val gDebug = Logger.createLogger("PendingAdPresenter")

    private val mPendingNativeAdPresenters = ArrayList<PendingNativeAdPresenter>()
    private val mPendingBannerAdPresenters = ArrayList<PendingBannerAdPresenter>()

    fun newPendingNativeAdPresenter(listener: NativeAdLoadListener?): NativeAdPresenter {
        val presenter = PendingNativeAdPresenter(listener)
        mPendingNativeAdPresenters += presenter
        return presenter
    }

    fun newPendingBannerAdPresenter(activity: Activity,
                                    adContainer: ViewGroup,
                                    scene: String,
                                    listener: BannerAdShowListener?): BannerAdPresenter {
        val presenter = PendingBannerAdPresenter(activity, adContainer, scene, listener)
        mPendingBannerAdPresenters += presenter
        return presenter
    }

    fun resumePendingAds() {
        gDebug.d("==> resumePendingAds, pendingNative: ${mPendingNativeAdPresenters.size}, pendingBanner: ${mPendingBannerAdPresenters.size}")
        for (presenter in mPendingNativeAdPresenters) {
            // The listener captured at creation goes to the real load, so load callbacks reach the
            // original caller directly.
            presenter.setRealAdPresenter(AdsCore.loadNativeAd(presenter.nativeAdLoadListener))
        }
        // Cleared after the loop, not inside it, since removing while iterating the ArrayList
        // would throw; once cleared, a later destroy on these placeholders removes nothing.
        mPendingNativeAdPresenters.clear()

        // Banner requests replay the activity, container, scene and listener given to
        // newPendingBannerAdPresenter.
        for (presenter in mPendingBannerAdPresenters) {
            presenter.setRealAdPresenter(AdsCore.showBannerAd(presenter.activity,
                presenter.adContainer,
                presenter.scene,
                presenter.callback))
        }
        mPendingBannerAdPresenters.clear()
    }

    fun removePendingNativeAdPresenter(presenter: PendingNativeAdPresenter) {
        mPendingNativeAdPresenters.remove(presenter)
    }

    fun removePendingBannerAdPresenter(presenter: PendingBannerAdPresenter) {
        mPendingBannerAdPresenters.remove(presenter)
    }

    /**
     * Inner so that destroy can reach the outer queue and take itself out of it.
     */
    inner class PendingNativeAdPresenter(val nativeAdLoadListener: NativeAdLoadListener?) :
        NativeAdPresenter {

        private var mNativeAdPresenter: NativeAdPresenter? = null

        /**
         * False both before resumePendingAds and when the real presenter given to it is null or
         * not ready.
         */
        override fun isAdReady() = mNativeAdPresenter?.isAdReady() == true

        override fun showAd(
            parentView: ViewGroup,
            nativeViewIds: NativeAdHolder,
            scene: String,
            nativeAdShowListener: NativeAdShowListener,
        ) {
            mNativeAdPresenter?.showAd(parentView, nativeViewIds, scene, nativeAdShowListener)
        }

        override fun destroy() {
            mNativeAdPresenter?.destroy()
            // Removing it here stops a placeholder destroyed before resumePendingAds from
            // triggering a load afterwards.
            removePendingNativeAdPresenter(this)
        }

        /**
         * Passing null leaves the placeholder inert, exactly as before resumePendingAds.
         */
        fun setRealAdPresenter(presenter: NativeAdPresenter?) {
            mNativeAdPresenter = presenter
        }

    }

    inner class PendingBannerAdPresenter(
        val activity: Activity,
        val adContainer: ViewGroup,
        val scene: String,
        val callback: BannerAdShowListener?,
    ) :
        BannerAdPresenter {

        private var mBannerAdPresenter: BannerAdPresenter? = null

        override fun pause() {
            mBannerAdPresenter?.pause()
        }

        override fun resume() {
            mBannerAdPresenter?.resume()
        }

        override fun destroy() {
            mBannerAdPresenter?.destroy()
            // As with native placeholders, this keeps a destroyed banner from being shown when
            // pending ads resume.
            removePendingBannerAdPresenter(this)
        }

        fun setRealAdPresenter(presenter: BannerAdPresenter?) {
            mBannerAdPresenter = presenter
        }

    }

}
