/*
 * Bottom sheet that shows an exit button and a native ad for the "N_ExitApp" placement. The exit
 * button closes the sheet and finishes the host activity. The ad flow starts from initView: any
 * earlier presenter is destroyed and the placement is checked. A placeholder layout is then placed
 * in the container, and the ad is loaded and shown into that same container once loading succeeds.
 * The presenter field holds the current ad so the next call can destroy it.
 */
package com.calrelin.scanner.ui.dialog

import android.view.View
import android.view.ViewGroup
import com.calrelin.scanner.databinding.ViewDialogBottomExitAppBinding
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.basic.base.dialog.BottomSheetDialogFragment
import com.pelvalor.basic.singleClick

class ExitAppBottomDialog(private val activity: BaseActivity<*>) : BottomSheetDialogFragment<ViewDialogBottomExitAppBinding>(ViewDialogBottomExitAppBinding::inflate) {
    /**
     * Null when no ad has been requested, or after the placement check skipped loading.
     */
    private var mExitAppNativeAdPresenter: NativeAdPresenter? = null

    override fun initData() {
    }

    override fun initView() {
        with(getMViewBinding()) {
            tvExitApp.singleClick {
                dialog?.dismiss()
                activity.finish()
            }
            showMainBottomNativeAd(nativeAdContainer)
        }
    }

    fun showMainBottomNativeAd(viewGroup: ViewGroup) {
        // Destroying first keeps a repeated call from leaving an earlier ad presenter alive next
        // to the new one.
        mExitAppNativeAdPresenter?.destroy()
        mExitAppNativeAdPresenter = null
        if (!AdsCore.shouldShowAd(AdType.Native, "N_ExitApp")) {
            return
        }
        // Placeholder layout is shown until the ad is loaded
        NativeAdViewFactory.native3().place(activity, viewGroup)
        mExitAppNativeAdPresenter = AdsCore.loadNativeAd(
            object : NativeAdLoadListener {
                override fun onNativeAdLoaded() {
                    // The container is made visible only once the ad has loaded. showAd is called
                    // through the field with a safe call, so nothing is shown if the field was
                    // cleared in the meantime.
                    viewGroup.visibility = View.VISIBLE
                    mExitAppNativeAdPresenter?.showAd(
                        viewGroup,
                        NativeAdViewFactory.native3().fill(),
                        "N_ExitApp",
                        object : NativeAdShowListener {
                            override fun onAdFailedToShow() {
                            }

                            override fun onAdShowed() {
                            }
                        }
                    )
                }
            }
        )
    }
}
