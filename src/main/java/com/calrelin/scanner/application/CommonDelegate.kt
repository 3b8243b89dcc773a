/*
 * Sets up analytics and per-user settings at application start. onCreate builds the Adjust
 * handler, starts EasyTracker with it and a Firebase handler, assigns a one-time random number and
 * optionally enables WebView debugging. The remote-config callbacks later push the Adjust
 * event-to-token map into the same handler, so onCreate must run before them. A fresh install
 * records its install time in wall-clock milliseconds.
 */
package com.calrelin.scanner.application

import android.app.Application
import android.content.Context
import android.webkit.WebView
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.config.RemoteHelper
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.logger.Logger
import com.pelvalor.tracker.EasyTracker
import com.pelvalor.tracker.handler.AdjustTrackHandler
import com.pelvalor.tracker.handler.FirebaseTrackHandler
import java.util.ArrayList
import java.util.Random
import kotlin.Pair

class CommonDelegate : ApplicationDelegate {

    private val gDebug = Logger.createLogger("CommonDelegate")
    private lateinit var appContext: Context
    /**
     * lateinit, so reading it before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdjustTrackerHandler: AdjustTrackHandler

    override fun onCreate(application: Application) {
        appContext = application.applicationContext

        // Built first because initEasyTracker adds this handler to the tracker and the
        // remote-config callbacks later update its token map.
        mAdjustTrackerHandler = AdjustTrackHandler(
            application, "", null, false,
            ConfigHost.isDebugEnabled(application)
        )
        initEasyTracker(application)
        initUserRandomNumber()

        if (ConfigHost.isWebViewDebugEnabled(application)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override fun onFreshInstall(application: Application, version: Int) {
        ConfigHost.setInstallTime(application, System.currentTimeMillis())
    }

    override fun onUpgrade(application: Application, oldVersion: Int, newVersion: Int) {

    }

    override fun onRemoteConfigReady(application: Application) {
        mAdjustTrackerHandler.setEventToTokenMap(RemoteHelper.getAdjustEventToTokenMap())
    }

    override fun onRemoteConfigRefreshed(application: Application) {
        gDebug.d("==> CommonAppDelegate onRemoteConfigRefreshed")
        // The cache is dropped first so the map is read again from the refreshed config.
        RemoteHelper.clearCache()
        mAdjustTrackerHandler.setEventToTokenMap(RemoteHelper.getAdjustEventToTokenMap())
    }

    override fun onPostCreate(application: Application) {

    }

    private fun initUserRandomNumber() {
        // A negative stored value is treated as unassigned. The draw is 0 to 99 and is kept on
        // later launches, e.g. 37 stays 37.
        if (ConfigHost.getUserRandomNumber(appContext) < 0) {
            ConfigHost.setUserRandomNumber(appContext, Random().nextInt(100))
        }
    }

    private fun initEasyTracker(application: Application) {

        val userProperties: MutableList<Pair<String, String>> = ArrayList()
        val isPro = LicenseController.getInstance(application)
            .isProLicense()
        // The pro flag is read once at startup and sent as YES or NO.
        userProperties.add(Pair("is_pro", if (isPro) "YES" else "NO"))

        EasyTracker.getInstance().init(
            EasyTracker.InitConfigBuilder()
                .setApplication(application)
                .addHandler(FirebaseTrackHandler(application))
                .addHandler(mAdjustTrackerHandler)
                .setUserProperties(userProperties).build()
        )
    }
}
