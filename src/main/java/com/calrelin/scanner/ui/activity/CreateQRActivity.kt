/*
 * Hosts the QR creation screen: a toolbar whose back arrow finishes the activity, a bottom
 * navigation bar bound to the controller of nav_host_fragment, and a native ad at the bottom. The
 * views are wired once in onCreate, while the ad is reloaded on every onStart. Each reload
 * destroys the earlier ad presenter before loading, so returning to the screen replaces the ad
 * instead of adding a second one.
 */
package com.calrelin.scanner.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.ActivityCreateQrBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class CreateQRActivity : Hilt_CreateQRActivity<ActivityCreateQrBinding>(
    ActivityCreateQrBinding::inflate
) {

    /**
     * Presenter of the current bottom ad. It is null before the first load, after a rejected
     * placement check, and between destroy and the next load.
     */
    var mBottomNativeAdPresenter: NativeAdPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        showBottomNativeAd()
    }

    private fun initView() {
        mViewBinding.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }
            val navView: BottomNavigationView = navView

            // The lookup needs the inflated layout that holds nav_host_fragment, so it runs only
            // after super.onCreate.
            val navController = findNavController(R.id.nav_host_fragment)

            navView.setupWithNavController(navController)
        }
    }

    fun showBottomNativeAd() {
        // Destroying first keeps at most one live presenter per screen. If placement
        // "N_CreateQRBottom" is refused, the field stays null and the container is left untouched.
        mBottomNativeAdPresenter?.destroy()
        mBottomNativeAdPresenter = null
        if (!AdsCore.shouldShowAd(AdType.Native, "N_CreateQRBottom")) {
            return
        }
        val nativeAdContainer: FrameLayout = mViewBinding.nativeAdContainer
        val creator = NativeAdViewFactory.native8()
        // The native8 layout is placed in the container before loading starts. Its fill() result
        // is handed to showAd only once loading succeeds.
        creator.place(this, nativeAdContainer)
        mBottomNativeAdPresenter = AdsCore.loadNativeAd(object : NativeAdLoadListener {
            override fun onNativeAdLoaded() {
                // The container is made visible only after a successful load.
                nativeAdContainer.visibility = View.VISIBLE
                // The field is read when the callback fires, so it uses whatever presenter is
                // stored at that moment.
                mBottomNativeAdPresenter?.showAd(nativeAdContainer, creator.fill(), "N_CreateQRBottom", object : NativeAdShowListener {
                    override fun onAdShowed() {
                    }

                    override fun onAdFailedToShow() {
                    }
                })
            }
        })
    }

    companion object {
        /**
         * Launches this screen with no extras.
         */
        fun start(activity: BaseActivity<*>) {
            val intent = Intent(activity, CreateQRActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
