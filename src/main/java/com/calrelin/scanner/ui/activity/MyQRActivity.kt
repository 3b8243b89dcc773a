/*
 * Shows one of two fragments in a container: the create fragment until ConfigHost reports a QR as
 * created, and the show fragment after that. While alive, the activity is registered on the
 * default EventBus, and a MyQRCreateEvent swaps the create fragment for a new show fragment. On
 * each start, any earlier bottom native ad is destroyed. If AdsCore allows the "N_MyQRBottom"
 * placement, a new ad is loaded, and the container becomes visible only once loading succeeds.
 */
package com.calrelin.scanner.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ActivityMyQrBinding
import com.calrelin.scanner.event.MyQRCreateEvent
import com.calrelin.scanner.ui.fragment.MyQRCreateFragment
import com.calrelin.scanner.ui.fragment.MyQRShowFragment
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseActivity::class)
class MyQRActivity : Hilt_MyQRActivity<ActivityMyQrBinding>(ActivityMyQrBinding::inflate) {

    /**
     * Holds the ad loaded for the bottom container. It is null when nothing is loaded or the
     * placement is off, and it is replaced on every onStart.
     */
    @JvmField
    var mBottomNativeAdPresenter: NativeAdPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events arrive for the activity's whole
        // life, even while it is stopped.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onStart() {
        super.onStart()
        showBottomNativeAd()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initView() {
        mViewBinding.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }
            // A fragment restored after recreation stays in the container as is.
            if (supportFragmentManager.findFragmentById(R.id.fl_container) != null) return
            if (!ConfigHost.isMyQrCreated(this@MyQRActivity)) {
                addFragment(MyQRCreateFragment(), TAG_MY_QR_FRAGMENT_CREATE)
            } else {
                addFragment(MyQRShowFragment(), TAG_MY_QR_FRAGMENT_SHOW)
            }
        }
    }

    @SuppressLint("CommitTransaction")
    fun addFragment(fragment: Fragment, tag: String) {
        // commitAllowingStateLoss lets the transaction run even after the state has been saved.
        // The cost is that this change may be lost if the activity is later restored.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_container, fragment, tag).show(fragment).commitAllowingStateLoss()
    }

    // Always removes the create fragment, whatever tag is passed
    @SuppressLint("CommitTransaction")
    fun removeFragment(tag: String) {
        supportFragmentManager.findFragmentByTag(TAG_MY_QR_FRAGMENT_CREATE)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /**
     * Delivered on the main thread. The old create fragment is removed before the show fragment is
     * added to the same container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyQRCreateEvent(event: MyQRCreateEvent) {
        removeFragment(TAG_MY_QR_FRAGMENT_SHOW)
        addFragment(MyQRShowFragment(), TAG_MY_QR_FRAGMENT_SHOW)
    }

    private fun showBottomNativeAd() {
        // Destroying the previous presenter first keeps a single ad alive, because onStart runs
        // again each time the screen returns.
        mBottomNativeAdPresenter?.destroy()
        mBottomNativeAdPresenter = null
        val adsCore = AdsCore
        if (!adsCore.shouldShowAd(AdType.Native, "N_MyQRBottom")) return
        val nativeAdContainer = mViewBinding.nativeAdContainer
        // The creator is placed in the container before loading starts. Its filled view is handed
        // to showAd once the ad arrives.
        val nativeAdViewCreator = NativeAdViewFactory.native8()
        nativeAdViewCreator.place(this, nativeAdContainer)
        mBottomNativeAdPresenter = adsCore.loadNativeAd(object : NativeAdLoadListener {
            override fun onNativeAdLoaded() {
                nativeAdContainer.isVisible = true
                mBottomNativeAdPresenter?.showAd(nativeAdContainer, nativeAdViewCreator.fill(),
                    "N_MyQRBottom", object : NativeAdShowListener {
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
         * Of the two tags, only this one is ever looked up by tag in this class.
         */
        const val TAG_MY_QR_FRAGMENT_CREATE = "TAG_MY_QR_FRAGMENT_CREATE"

        const val TAG_MY_QR_FRAGMENT_SHOW = "TAG_MY_QR_FRAGMENT_SHOW"

        fun start(activity: BaseActivity<*>) {
            activity.startActivity(Intent(activity, MyQRActivity::class.java))
        }

    }

}
