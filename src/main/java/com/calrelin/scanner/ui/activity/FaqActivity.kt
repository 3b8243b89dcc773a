/*
 * Shows a static FAQ screen whose toolbar back arrow closes the activity, with a native ad at the
 * bottom. onCreate wires the toolbar once, while onStart reloads the ad each time the screen
 * becomes visible. Any earlier presenter is destroyed first, so at most one is held. The ad
 * container is made visible only when the load callback fires, and the presenter then renders into
 * the views the factory placed.
 */
package com.calrelin.scanner.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calrelin.scanner.databinding.ActivityFaqBinding
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.logger.Logger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class FaqActivity :
    Hilt_FaqActivity<ActivityFaqBinding>(ActivityFaqBinding::inflate) {

    companion object {

        private val gDebug = Logger.createLogger("FaqActivity")

        /**
         * Launches the screen from any BaseActivity; no extras are needed.
         */
        fun start(activity: BaseActivity<*>) {
            activity.startActivity(Intent(activity, FaqActivity::class.java))
        }
    }

    /**
     * Presenter for the bottom ad that is loading or shown; it stays null when the placement check
     * refuses the ad.
     */
    private var mBottomNativeAdPresenter: NativeAdPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Runs on every return to the foreground, so the bottom ad is refreshed each time, not only
     * after creation.
     */
    override fun onStart() {
        super.onStart()
        showBottomNativeAd()
    }

    private fun initView() {
        with(getMViewBinding()) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }

    private fun showBottomNativeAd() {
        // Clearing the old presenter before the check means a skipped reload leaves no stale ad
        // behind.
        mBottomNativeAdPresenter?.destroy()
        mBottomNativeAdPresenter = null
        if (!AdsCore.shouldShowAd(AdType.Native, "N_FavoritesBottom")) {
            return
        }

        val nativeAdContainer = getMViewBinding().nativeAdContainer

        val nativeAdViewFactory = NativeAdViewFactory.native8()
        // The factory lays its layout into the container before loading, so fill() can later hand
        // those views to the presenter.
        nativeAdViewFactory.place(this, nativeAdContainer)
        mBottomNativeAdPresenter = AdsCore.loadNativeAd(object : NativeAdLoadListener {
            override fun onNativeAdLoaded() {
                nativeAdContainer.setVisibility(View.VISIBLE)
                // Reads the field, which holds the presenter returned by loadNativeAd below.
                mBottomNativeAdPresenter?.showAd(
                    nativeAdContainer, nativeAdViewFactory.fill(),
                    "N_FavoritesBottom",
                    object : NativeAdShowListener {
                        override fun onAdShowed() {
                        }

                        override fun onAdFailedToShow() {
                        }
                    })
            }
        })
    }
}
