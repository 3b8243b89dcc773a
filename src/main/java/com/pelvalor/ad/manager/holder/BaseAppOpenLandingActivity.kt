/*
 * Landing screen that tries to show one app open ad before moving on. onPostCreate first waits,
 * through an observer, for remote config to be ready, then starts UMP consent handling.
 * showAppOpenAdOrNot is then started by UMP completion, by the observer or by onResume, whichever
 * applies while the screen is not paused. Ad readiness is polled up to a limit taken from remote
 * config. Not being eligible, a timeout, a show failure and the ad closing all lead to nextAction,
 * which by default finishes the activity.
 */
package com.pelvalor.ad.manager.holder

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AppOpenAdShowListener
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.manager.AdManager
import com.pelvalor.ad.manager.core.AdRemoteManager
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.logger.Logger
import com.pelvalor.remote.bussiness.AppRemoteController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * BaseAppOpenLandingActivity
 * - Show app open
 * - Handle UMP
 */
abstract class BaseAppOpenLandingActivity<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : BaseActivity<VB>(inflate) {
    private val gDebug = Logger.createLogger("BaseAppOpenLandingActivity")
    /**
     * True from the start of UMP handling until its onComplete; while it is set, onResume leaves
     * showing the ad to that callback.
     */
    private var mIsHandingUMP = false
    /**
     * Set while the observer is registered; while it is true, onResume does nothing and onDestroy
     * unregisters the observer.
     */
    private var mIsWaitForRemoteConfigReady = false
    /**
     * Makes the close path run once, since both onAdClosed and the delayed check in onResume can
     * reach it.
     */
    private var mIsOnAdClosedCallbackCalled = false
    /**
     * Set by the first showAppOpenAdOrNot call, so later resumes never start a second attempt.
     */
    private var mIsTryingToShowAppOpenAd = false
    /**
     * Set by onAdShowed; it turns on the delayed close check in onResume.
     */
    private var mHasShownAd = false

    abstract fun getScene(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        gDebug.d("onPostCreate")

        // shouldWaitRemoteConfigReady always returns true, so this branch depends only on whether
        // remote config is ready yet.
        if (shouldWaitRemoteConfigReady() && !AppRemoteController.isReady) {
            gDebug.d("Wait for remote config ready")
            mIsWaitForRemoteConfigReady = true
            AppRemoteController.registerObserver(mRemoteConfigInitObserver)
        } else {
            willHandleUmpAndShowAppOpen()
            // The ad is not shown here. If UMP starts, its onComplete shows it; otherwise the
            // onResume that follows onPostCreate does, because no flag blocks it.
            handleUMP()
        }
    }

    fun shouldWaitRemoteConfigReady() = true

    fun willHandleUmpAndShowAppOpen() {

    }

    private val mRemoteConfigInitObserver = object : AppRemoteController.RemoteConfigStatusObserver {
        override fun onRefresh() {}

        override fun onReady() {
            gDebug.d("Remote config is ready")
            mIsWaitForRemoteConfigReady = false
            AppRemoteController.unregisterObserver(this)
            willHandleUmpAndShowAppOpen()
            // onResume returned early while waiting, so the show is started here unless UMP took
            // over or the screen is paused. When paused, the next onResume starts it, because the
            // wait flag is already cleared.
            if (!handleUMP() && !mIsPaused) {
                showAppOpenAdOrNot()
            }
        }
    }

    override fun onDestroy() {
        if (mIsWaitForRemoteConfigReady) {
            // Unregisters only if onReady has not already done so.
            AppRemoteController.unregisterObserver(mRemoteConfigInitObserver)
        }
        super.onDestroy()
    }

    override fun onPause() {
        gDebug.d("onPause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        gDebug.d("onResume")
        if (mIsWaitForRemoteConfigReady) {
            gDebug.d("mIsWaitForRemoteConfigReady is true, do nothing")
            return
        }

        if (!mIsTryingToShowAppOpenAd) {
            if (!mIsHandingUMP) {
                gDebug.d("onResume, showAppOpenAdOrNot")
                showAppOpenAdOrNot()
            } else {
                gDebug.d("onResume, waiting handling UMP ready")
            }
        } else {
            gDebug.d("Has try to show app open ad")
            // Resuming after the ad was shown: if onAdClosed has not fired within 2000 ms, the
            // close path is forced so the flow still reaches nextAction.
            if (mHasShownAd) {
                gDebug.d("HasShownAd, wait 2s to check if ad close callback is called.")
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isFinishing && !mIsOnAdClosedCallbackCalled) {
                        gDebug.d("onResume, mHasShownAd is true, ad close callback didn't call." +
                                "Force triggerAppOpenAdCloseCallback")
                        triggerAppOpenAdCloseCallbackIfNeeded()
                    }
                }, 2000)
            } else {
                gDebug.d("onResume, Do nothing")
            }
        }
    }

    // Back navigation is blocked on the landing screen
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {}

    fun hasShownAd(): Boolean = mHasShownAd

    /**
     * Show app open ads or not
     */
    fun showAppOpenAdOrNot() {
        gDebug.d("showAppOpenAdOrNot")
        mIsTryingToShowAppOpenAd = true
        // All three checks must pass: the remote switch, AdManager's decision for AdType.AppOpen
        // in this scene, and the subclass hook. Otherwise the flow goes straight to nextAction.
        if (AdRemoteManager.isAppOpenAdEnabled()
            && AdManager.shouldShowAd(this@BaseAppOpenLandingActivity, AdType.AppOpen, getScene())
            && shouldShowAppOpenAds()
        ) {
            tryToShowAppOpenAd()
            gDebug.d("Begin to show app open ads")
        } else {
            gDebug.d("onFailedToShowAppOpenAds")
            onFailedToShowAppOpenAds()
        }
    }

    open fun shouldShowAppOpenAds(): Boolean = true

    fun tryToShowAppOpenAd() {
        gDebug.d("tryToShowAppOpenAd")
        // elapsedRealtime is monotonic, so wall clock changes do not affect the timeout.
        val startCheckTimeStamp = SystemClock.elapsedRealtime()
        // Polls off the main thread every 200 ms. With a limit of 3000 ms the ad gets about 15
        // checks before the timeout calls onFailedToShowAppOpenAds on Main. lifecycleScope cancels
        // the loop if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            while (!AdsCore.isAppOpenAdReady()) {
                if (SystemClock.elapsedRealtime() - startCheckTimeStamp < appOpenAdsLoadDurationMaxLimit) {
                    gDebug.d("wait for 200 and check again")
                    delay(200)
                } else {
                    gDebug.d("wait timeout")
                    withContext(Dispatchers.Main) {
                        onFailedToShowAppOpenAds()
                    }
                    return@launch
                }
            }
            gDebug.d("App open is ready, begin to show")
            // The show call and the listener callbacks that touch the activity run on Main.
            withContext(Dispatchers.Main) {
                AdsCore.showAppOpenAd(
                    this@BaseAppOpenLandingActivity,
                    getScene(),
                    object : AppOpenAdShowListener {
                        override fun onAdFailedToShow() {
                            gDebug.e("Fail to show app open ad")
                            // Skips nextAction when the activity is already finishing, so finish
                            // is not repeated.
                            if (!isFinishing) {
                                onFailedToShowAppOpenAds()
                            }
                        }

                        override fun onAdShowed() {
                            gDebug.d("App open ad showed")
                            mHasShownAd = true
                        }

                        override fun onAdClosed() {
                            gDebug.d("on app open ad closed")
                            triggerAppOpenAdCloseCallbackIfNeeded()
                        }
                    })
            }
        }
    }

    /**
     * App open will wait for ads to load, the timeout is configurable by remote config
     */
    val appOpenAdsLoadDurationMaxLimit: Long
        get() = AdRemoteManager.getLoadAppOpenAdDuration()

    /**
     * Callback called when app open ads failed to show
     */
    fun onFailedToShowAppOpenAds() {
        nextAction()
    }

    fun triggerAppOpenAdCloseCallbackIfNeeded() {
        // isFinishing also blocks a second caller: the first call's nextAction finishes the
        // activity even before the flag is set.
        if (!isFinishing && !mIsOnAdClosedCallbackCalled) {
            onAppOpenAdsClosed()
            mIsOnAdClosedCallbackCalled = true
            AdManager.reportAppOpenClose()

        } else {
            gDebug.d("finishing or has called mIsOnAdClosedCallbackCalled, don't call again")
        }
    }

    /**
     * Callback when ads closed
     */
    fun onAppOpenAdsClosed() {
        nextAction()
    }

    /**
     * Called when the app open flow ends, can override it to start new Activity
     */
    open fun nextAction() {
        // overridePendingTransition(0, 0) removes the exit animation; subclasses override this
        // method to start the next screen instead.
        finish()
        overridePendingTransition(0, 0)
    }

    //####
    // Handle UMP
    //####
    /**
     * Start Handling UMP and show ads if possible
     * @return true if start handle ump, otherwise, means ignore handling ump
     */
    fun handleUMP(): Boolean {
        if (!shouldHandleUMP()) {
            gDebug.d("Should not handle UMP by sub class's shouldHandleUMP override, class: ${this::class.java.simpleName}")
            return false
        }

        gDebug.d("start handling UMP")
        // Keeps onResume from showing the ad until onComplete; onNetworkRequestComplete is
        // ignored.
        mIsHandingUMP = true
        AdManager.handleUmp(this, object : AdsUmpManager.UmpCallback {
            override fun onNetworkRequestComplete() {
            }

            override fun onComplete() {
                gDebug.d("Handle UMP complete")
                mIsHandingUMP = false
                // If paused, the next onResume shows the ad, because mIsHandingUMP is now false.
                if (!mIsPaused) {
                    showAppOpenAdOrNot()
                }
            }
        })

        return true
    }

    /**
     * Should handle ump or not, sub classes can override it to decide whether need to handle ump
     */
    open fun shouldHandleUMP(): Boolean {
        return true
    }
}
