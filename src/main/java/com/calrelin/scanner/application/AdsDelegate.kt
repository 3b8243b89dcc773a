/*
 * Wires the ad library into application startup. onCreate hands AdManager a callback object that
 * supplies default unit IDs, landing-activity rules, revenue tracking and a license-based off
 * switch. It also installs a wait dialog for interstitial loading and listens for full-screen ad
 * show and close events. The remote-config hooks forward to AdManager so it can pick up server
 * values after onCreate has run. The instance registers itself with the default EventBus on
 * construction, and when a license change arrives it reloads ads unless the license is now pro.
 */
package com.calrelin.scanner.application

import android.app.Application
import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.ui.activity.B2FLandingActivity
import com.calrelin.scanner.ui.activity.LandingActivity
import com.kongzue.dialogx.dialogs.WaitDialog
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.listener.SimpleAdsListener
import com.pelvalor.ad.manager.AdManager
import com.pelvalor.ad.manager.config.AdsUnitIdsConfig
import com.pelvalor.ad.manager.core.InterstitialAdManager
import com.pelvalor.ad.manager.holder.BaseAppOpenLandingActivity
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import qr.bar.qrcode.barcode.scan.scanner.reader.decoder.qrscanner.generator.R

class AdsDelegate : ApplicationDelegate {

    private val gDebug = Logger.createLogger("AdsDelegate")

    /**
     * Holds SystemClock.elapsedRealtime() from when an interstitial or rewarded ad was last shown,
     * and drops back to 0 when that ad closes, so a non-zero value marks a full-screen ad as
     * currently showing.
     */
    private var mLastFullScreenAdShowTime: Long = 0


    /**
     * Set in onCreate and null until then, so any license event that arrives earlier is ignored.
     */
    var mContext: Context? = null

    init {
        // Registering in the constructor is what lets the @Subscribe method below receive license
        // events.
        EventBus.getDefault().register(this)
    }


    override fun onCreate(application: Application) {

        mContext = application

        AdManager.init(application,object : AdManager.ParamsCallback{
            override fun shouldTrackAdRevenue(): Boolean {
                return true
            }

            override fun backToFrontAppOpenLandingActivityClass(): Class<out BaseAppOpenLandingActivity<*>>? {
                return B2FLandingActivity::class.java
            }

            override fun backToFrontAppOpenAdTopActivityWhiteList(): Array<String>? {
                return null
            }

            override fun backToFrontAppOpenAdTopActivityBlackList(): Array<String>? {
                // LandingActivity's class name is the only blacklist entry, while the whitelist
                // returns null.
                return arrayOf(LandingActivity::class.java.name)
            }

            override fun onInterstitialAdClosed(scene: String) {
                // Counts closed interstitials in ConfigHost, e.g. a stored 4 becomes 5 after the
                // next close.
                val showCount = ConfigHost.getInterstitialShowCount(application)
                ConfigHost.setInterstitialShowCount(application,showCount+1)
            }

            override fun shouldDisableAd(): Boolean {
                // Ads are disabled exactly while the license reports pro.
                return LicenseController.getInstance(application).isProLicense()
            }

            override fun getDefaultAdsUnitIdsConfig(): AdsUnitIdsConfig {
                val admobConf = AdsUnitIdsConfig()
                admobConf.mediation = "admob"
                admobConf.interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID"
                admobConf.nativeAd = "YOUR_NATIVE_AD_UNIT_ID"
                admobConf.rewarded = "YOUR_REWARDED_AD_UNIT_ID"
                // appOpen takes a JSON array string of three unit IDs rather than a single ID, and
                // banner is left null.
                admobConf.appOpen = "[\"YOUR_APP_OPEN_AD_UNIT_ID_1\",\"YOUR_APP_OPEN_AD_UNIT_ID_2\",\"YOUR_APP_OPEN_AD_UNIT_ID_3\"]"
                admobConf.banner = null
                return admobConf
            }

        })


        InterstitialAdManager.setDefaultProgressCallback(object : InterstitialAdManager.ProgressShowCallback{
            override fun showProgress(activity: FragmentActivity) {
                // WaitDialog is shown and dismissed through its static calls, and the activity
                // argument is not passed to it.
                WaitDialog.show(R.string.preparing_ads)
            }

            override fun dismissProgress(activity: FragmentActivity) {
                WaitDialog.dismiss()
            }

        })

        AdsCore.addAdsListener(object : SimpleAdsListener() {

            override fun onInterstitialAdShowed(scene: String) {
                mLastFullScreenAdShowTime = SystemClock.elapsedRealtime()
            }

            override fun onInterstitialAdClosed(scene: String) {
                mLastFullScreenAdShowTime = 0
            }

            override fun onRewardedAdShowed(scene: String) {
                mLastFullScreenAdShowTime = SystemClock.elapsedRealtime()
            }

            override fun onRewardedAdClosed(scene: String) {
                mLastFullScreenAdShowTime = 0
            }
        })


    }

    override fun onFreshInstall(application: Application, version: Int) {
        gDebug.d("==> onFreshInstall")
    }

    override fun onUpgrade(application: Application, oldVersion: Int, newVersion: Int) {
        gDebug.d("==> onUpgrade")

    }

    override fun onRemoteConfigReady(application: Application) {
        gDebug.d("==> onRemoteConfigReady")
        AdManager.onRemoteConfigReady(application)
    }

    override fun onRemoteConfigRefreshed(application: Application) {
        gDebug.d("==> AdsAppDelegate onRemoteConfigRefreshed")
        AdManager.onRemoteConfigRefreshed(application)
    }

    override fun onPostCreate(application: Application) {
        gDebug.d("==> onPostCreate")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLicenseStatusChangedEvent(event: LicenseController.LicenseStatusChangedEvent?) {
        // Only reloads when the license is not pro, e.g. after a status change away from pro. A
        // switch to pro reloads nothing, since shouldDisableAd then reports true.
        if (mContext != null && !LicenseController.getInstance(mContext!!).isProLicense()) {
            AdsCore.reloadAds()
        }
    }

}
