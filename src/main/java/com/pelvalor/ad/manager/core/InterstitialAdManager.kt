/*
 * Shows an interstitial ad for a named scene, optionally after a short progress wait, and reports
 * each stage through ShowAdCallback. The three-argument show asks AdsCore whether the scene may
 * show an ad and whether one is ready; if not, it fires the failure callbacks at once. Otherwise
 * it passes the stored default ProgressShowCallback, or a WaitDialog-based one built per call, to
 * the four-argument show, which may wait sWaitingTimeInMs before calling doShowAd. The two setters
 * change object-wide state read by every later show.
 */
package com.pelvalor.ad.manager.core

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.kongzue.dialogx.dialogs.WaitDialog
import com.pelvalor.ad.R
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.InterstitialAdShowListener
import com.pelvalor.logger.Logger

object InterstitialAdManager {
    private val gDebug = Logger.createLogger("InterstitialAdHelper")

    /**
     * Delay before the ad when a progress step is required, read at posting time, so a change
     * affects only later calls; default 1000 ms.
     */
    private var sWaitingTimeInMs: Long = 1000L

    /**
     * Null means each show call builds its own WaitDialog-based callback instead.
     */
    private var sDefaultProgressShowCallback: ProgressShowCallback? = null

    fun shouldShowProgressBeforeShowAd(scene: String): Boolean {
        return AdRemoteManager.shouldShowLoadingBeforeOpenInterstitialAd(scene)
    }

    fun setDefaultProgressCallback(progressShowCallback: ProgressShowCallback) {
        this.sDefaultProgressShowCallback = progressShowCallback
    }

    fun setProgressWaitTime(time: Long) {
        this.sWaitingTimeInMs = time
    }

    fun show(activity: FragmentActivity, adScene: String, adWillShowCallback: ShowAdCallback?) {
        gDebug.d("Try to show interstitial, adScene: " + adScene + ", activity:" + activity.javaClass.simpleName)

        val adsCore = AdsCore

        // The readiness check runs only if shouldShowAd is true, because || short-circuits.
        if (!adsCore.shouldShowAd(AdType.Interstitial, adScene) || !adsCore.isInterstitialAdReady()) {
            gDebug.d("Should not show or Interstitial not ready")

            // Failure plus every combined callback fire in this order, so callers waiting on any
            // "or" callback still continue; onAdWillShow and onAdShown never fire on this path.
            adWillShowCallback?.onAdFailedToShow()
            adWillShowCallback?.onAdWillShowOrNoNeedToShow()
            adWillShowCallback?.onAdShownOrFailedToShow()
            adWillShowCallback?.onAdClosedOrFailedToShow()
            return
        }

        val progressShowCallback: ProgressShowCallback? = this.sDefaultProgressShowCallback

        if (null != progressShowCallback) {
            show(activity, adScene, adWillShowCallback, progressShowCallback)
        } else {
            show(activity, adScene, adWillShowCallback, object : ProgressShowCallback {
                override fun showProgress(activity: FragmentActivity) {
                    gDebug.d("show progress dialog, adScene: " + adScene + ", activity:" + activity.javaClass.simpleName)
                    // Not cancelable, so the user cannot close the dialog during the wait.
                    WaitDialog.show(activity, R.string.preparing_ads).setCancelable(false)
                }

                override fun dismissProgress(activity: FragmentActivity) {
                    gDebug.d("dismiss progress dialog, adScene: " + adScene + ", activity:" + activity.javaClass.simpleName)
                    WaitDialog.dismiss()
                }
            })
        }
    }

    fun show(
        activity: FragmentActivity,
        adScene: String,
        adWillShowCallback: ShowAdCallback?,
        progressShowCallback: ProgressShowCallback?
    ) {
        gDebug.d("Show enter interstitial ads: " + adScene + ", activity: " + activity.javaClass.simpleName)

        val shouldShowProgressBeforeShowAd = shouldShowProgressBeforeShowAd(adScene)

        if (shouldShowProgressBeforeShowAd) {
            if (null != progressShowCallback) {
                // Progress is shown only in a resumed activity, but the delayed show below is
                // posted either way, and dismissProgress is then called even if nothing was shown.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    gDebug.d("Activity resumed, show progress, adScene: " + adScene + ", activity:" + activity.javaClass.simpleName)
                    progressShowCallback.showProgress(activity)
                } else {
                    gDebug.d("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.javaClass.simpleName)
                }
            }
            // wait for loading progress
            Handler(Looper.getMainLooper()).postDelayed({
                // A finishing activity ends the flow here: no dismiss, no further callbacks, no
                // ad.
                if (activity.isFinishing) {
                    return@postDelayed
                }

                // Dismissed before the ad is requested so the dialog is gone when the ad opens.
                progressShowCallback?.dismissProgress(activity)

                adWillShowCallback?.onAdWillShow()
                adWillShowCallback?.onAdWillShowOrNoNeedToShow()

                doShowAd(activity, adScene, adWillShowCallback)
            }, this.sWaitingTimeInMs)
        } else {
            adWillShowCallback?.onAdWillShow()
            adWillShowCallback?.onAdWillShowOrNoNeedToShow()

            doShowAd(activity, adScene, adWillShowCallback)
        }
    }

    /**
     * Maps each listener event to its specific callback followed by its combined one; calling it
     * directly skips the shouldShowAd and readiness checks and any progress step.
     */
    fun doShowAd(activity: FragmentActivity, adScene: String, adWillShowCallback: ShowAdCallback?) {
        gDebug.d("doShowAd, adScene: " + adScene + ", activity:" + activity.javaClass.simpleName)

        AdsCore.showInterstitialAd(activity, adScene, object : InterstitialAdShowListener {
            override fun onAdFailedToShow() {
                gDebug.e("onAdFailedToShow")

                adWillShowCallback?.onAdFailedToShow()
                adWillShowCallback?.onAdShownOrFailedToShow()
                adWillShowCallback?.onAdClosedOrFailedToShow()
            }

            override fun onAdShowed() {
                adWillShowCallback?.onAdShown()
                adWillShowCallback?.onAdShownOrFailedToShow()
            }

            override fun onAdClosed() {
                adWillShowCallback?.onAdClosed()
                adWillShowCallback?.onAdClosedOrFailedToShow()
            }
        })
    }

    /**
     * Every method has an empty default, so callers override only what they need; the "Or" methods
     * give one hook per stage whether the ad showed or failed.
     */
    interface ShowAdCallback {
        fun onAdWillShow() {}
        fun onAdWillShowOrNoNeedToShow() {}

        fun onAdShown() {}
        fun onAdShownOrFailedToShow() {}

        fun onAdFailedToShow() {}

        fun onAdClosed() {}
        fun onAdClosedOrFailedToShow() {}
    }

    interface ProgressShowCallback {
        fun showProgress(activity: FragmentActivity)

        fun dismissProgress(activity: FragmentActivity)
    }
}
