/*
 * Launches the configured back-to-front activity when the app returns to the foreground, tracking
 * the current activity through activity lifecycle callbacks. initialize must be called first to
 * register both the activity callbacks and the AdsLifecycleManager listener. Each foreground event
 * either starts that activity or reports a skip through the optional Callback.
 */
package com.pelvalor.ad.core.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.logger.Logger

@SuppressLint("StaticFieldLeak")
object BackToFrontAppOpenAdManager : Application.ActivityLifecycleCallbacks, AdsLifecycleManager.AppStateChangeListener {
    /**
     * Holds the last activity that was started; it is cleared whenever any activity stops.
     */
    private var mCurrentActivity: Activity? = null
    /**
     * Volatile so a write from markSkipAdOneTime on any thread is seen by onAppGoForeground.
     */
    @Volatile
    private var mSkipAdOnce: Boolean = false
    private val gDebug = Logger.createLogger("BackToFrontAppOpenAdController")
    /**
     * Optional; when it is null, skip notifications are dropped.
     */
    private var mCallback: Callback? = null

    fun initialize(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
        AdsLifecycleManager.addListener(this)
    }

    fun markSkipAdOneTime() {
        mSkipAdOnce = true
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    override fun onAppGoForeground() {
        gDebug.d("==> doOnAppGoForeground")
        // The flag is consumed before any other check, so one mark suppresses exactly the next
        // foreground event.
        if (mSkipAdOnce) {
            mSkipAdOnce = false
            mCallback?.onBackToFrontActivitySkipped(mCurrentActivity)
            return
        }
        // Every skip path reports mCurrentActivity, which may be null.
        if (AdsCore.adsConfig.getAdUnitId(AdType.AppOpen).isNullOrEmpty()) {
            gDebug.d("AppOpenAdUnitId is empty, do not show")
            mCallback?.onBackToFrontActivitySkipped(mCurrentActivity)
            return
        }
        if (AdsCore.adsConfig.backToFrontActivityClass == null) {
            gDebug.d("backToFrontActivityClass is null, do not show")
            mCallback?.onBackToFrontActivitySkipped(mCurrentActivity)
            return
        }

        if (mCurrentActivity == null) {
            gDebug.d("currentActivity is null")
            mCallback?.onBackToFrontActivitySkipped(mCurrentActivity)
            return
        }

        // The app-supplied adsCallback has the final veto, given the current activity.
        if (!AdsCore.adsCallback.shouldShowAppOpenAdB2FActivity(mCurrentActivity)) {
            gDebug.d("shouldShowBackToFrontActivity returns false, do not show")
            mCallback?.onBackToFrontActivitySkipped(mCurrentActivity)
            return
        }

        gDebug.d("Show backToFrontActivity, currentActivity: ${mCurrentActivity?.componentName?.className}")
        // overridePendingTransition(0, 0) right after startActivity removes the launch animation,
        // so the ad activity appears without a transition.
        val intent = Intent(mCurrentActivity, AdsCore.adsConfig.backToFrontActivityClass)
        mCurrentActivity?.startActivity(intent)
        mCurrentActivity?.overridePendingTransition(0, 0)
    }

    override fun onAppGoBackground() {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {
        gDebug.d("==> onActivityStarted: ${activity.componentName.className}")
        mCurrentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        gDebug.d("==> onActivityStopped: ${activity.componentName.className}")
        mCurrentActivity = null
    }

    interface Callback {
        fun onBackToFrontActivitySkipped(activity: Activity?)
    }
}
