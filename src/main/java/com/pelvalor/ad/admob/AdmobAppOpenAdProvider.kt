/*
 * Loads, caches and shows a single AdMob app-open ad. startLoadAd runs a series of gating checks,
 * parses the configured unit id string as a JSON array and hands the ids to WaterfallLoader, which
 * requests them one after another until one loads or all fail. A failed waterfall goes to
 * AdRetryManager, which calls startLoadAd again. The cached ad counts as ready only while it is
 * under four hours old and was loaded for the current screen orientation. showAd attaches a
 * FullScreenContentCallbackImpl and a paid-event reporter, then shows the ad; that callback clears
 * the cache and starts a fresh load on dismissal or show failure.
 */
package com.pelvalor.ad.admob

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.AppOpenAdShowListener
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.provider.AppOpenAdProvider
import com.pelvalor.logger.Logger

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException

class AdmobAppOpenAdProvider(
    context: Context,
    val adsListenerManager: AdsListenerManager,
) : AppOpenAdProvider {

    private val gDebug = Logger.createLogger("AdmobAppOpenAdProvider")
    private val mAppContext = context.applicationContext

    /**
     * Cached ad; null means nothing to show. It is set by the load callback and cleared by the
     * show callbacks or by a load for a different orientation.
     */
    private var mAppOpenAd: AppOpenAd? = null

    /**
     * Value of SystemClock.elapsedRealtime when the ad loaded, used for the age check in
     * isAdReady.
     */
    private var mAdLoadedTime: Long = 0

    /**
     * Configuration orientation at the last load request, compared with the current orientation in
     * isAdReady.
     */
    private var mAdOrientation: Int = 0

    /**
     * Stops a second request from starting while one is in flight; cleared by either outcome of
     * the outer load callback.
     */
    private var mIsLoading: Boolean = false

    /**
     * All three conditions must hold; for example, a non-null ad loaded five hours ago is not
     * ready.
     */
    override fun isAdReady(): Boolean {
        return mAppOpenAd != null
                && wasLoadTimeLessThanNHoursAgo(4)
                && mAdOrientation == mAppContext.resources.configuration.orientation
    }

    override fun loadAd() {
        gDebug.d("==> load ad.")
        // Resets the retry counter so an explicit load starts a fresh retry sequence.
        AdRetryManager.reset()
        startLoadAd()
    }

    override fun pauseLoadAd() {
        gDebug.d("==> pause load ad.")
        // Only the retry counter is reset; a request already in flight is not cancelled.
        AdRetryManager.reset()
    }

    override fun resumeLoadAd() {
        gDebug.d("==> resume load ad.")
        // Reloads only when nothing is cached.
        if (mAppOpenAd == null) {
            loadAd()
        }
    }

    override fun showAd(activity: Activity, scene: String, listener: AppOpenAdShowListener?) {
        gDebug.d("==> showAd, activity: $activity, scene: $scene")
        // Each rejected check reports onAdFailedToShow and returns without showing.
        if (!AdsCore.adsCallback.shouldShowAdGlobal(AdType.AppOpen, scene)) {
            gDebug.d("global show is false, do not show")
            listener?.onAdFailedToShow()
            return
        }
        if (!isAdReady()) {
            gDebug.e("Ad is not ready, fail to show")
            listener?.onAdFailedToShow()
            return
        }
        // Local reference lets the callbacks below keep using this ad after mAppOpenAd has been
        // cleared.
        val appOpenAd = mAppOpenAd
        if (appOpenAd == null) {
            gDebug.e("mAppOpenAd is null")
            listener?.onAdFailedToShow()
            return
        }
        // Both callbacks are attached before show so that no show or revenue event is missed.
        mAppOpenAd!!.fullScreenContentCallback = FullScreenContentCallbackImpl(listener, scene, appOpenAd)
        mAppOpenAd!!.setOnPaidEventListener { adValue ->
            val adUnitId = appOpenAd.adUnitId
            val responseInfo = appOpenAd.responseInfo
            // Revenue is reported together with the scene passed to this showAd call.
            AdmobILRDReportHelper.reportILRD(
                mAppContext,
                AdType.AppOpen,
                adUnitId,
                responseInfo,
                adValue,
                scene,
                adsListenerManager
            )
        }
        mAppOpenAd!!.show(activity)
    }

    fun startLoadAd() {
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.loadRetryTimes}")

        val adsConfig = AdsCore.adsConfig
        val appOpenAdUnitId = adsConfig.appOpenAdUnitId
        // An empty config stops the load before any request is made.
        if (appOpenAdUnitId.isEmpty()) {
            gDebug.d("AppOpenAdUnitId is empty, do not load")
            return
        }

        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded")
            return
        }
        if (mIsLoading) {
            gDebug.d("Skip loading, already loading")
            return
        }

        // Loading while the app is in the background happens only when the config enables
        // backgroundLoading.
        if (!adsConfig.backgroundLoading && !AdsLifecycleManager.isForeground()) {
            gDebug.d("Skip loading, not foreground")
            return
        }

        if (!AdsCore.adsCallback.shouldLoadAdGlobal(AdType.AppOpen)) {
            gDebug.d("Skip loading, should not load")
            return
        }

        val adRequest = AdRequest.Builder().build()

        val unitIds = parseWaterfallUnitIds(appOpenAdUnitId)
        // A parse failure returns null and an empty JSON array gives zero ids; both abort the
        // load.
        if (unitIds == null || unitIds.isEmpty()) {
            gDebug.d("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: $appOpenAdUnitId")
            return
        }

        // Set only after every early return, so it is not left true by a skipped load.
        mIsLoading = true
        val ori = mAppContext.resources.configuration.orientation
        // A cached ad loaded for another orientation is no longer usable
        if (ori != mAdOrientation) {
            mAppOpenAd = null
        }
        mAdOrientation = ori
        // Any orientation other than portrait, including undefined, requests the landscape format.
        val requestedOrientation = if (ori == Configuration.ORIENTATION_PORTRAIT) {
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
        } else {
            AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE
        }

        // A new loader is created for each load, so each waterfall has its own index state.
        WaterfallLoader().load(
            unitIds,
            adRequest,
            requestedOrientation,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    gDebug.d("==> onAdLoaded")
                    mAppOpenAd = ad
                    AdRetryManager.reset()
                    mIsLoading = false
                    // Load time is recorded for the four-hour freshness check.
                    mAdLoadedTime = SystemClock.elapsedRealtime()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    gDebug.e("==> onAdLoadFailed, errCode: ${loadAdError.code}, msg: ${loadAdError.message}, retried: ${AdRetryManager.loadRetryTimes}")
                    mIsLoading = false
                    // Retry timing is left to AdRetryManager; its callback re-enters startLoadAd,
                    // which repeats every gating check.
                    AdRetryManager.retryAd(object : AdRetryManager.AdRetryCallback {
                        override fun retryAd() {
                            startLoadAd()
                        }
                    })
                }
            }
        )
    }

    // Tries each ad unit id in order until one of them loads
    inner class WaterfallLoader {

        private lateinit var mUnitIds: Array<String>
        private lateinit var mAdRequest: AdRequest
        private var mOrientation = 0
        private lateinit var mLoadCallback: AppOpenAd.AppOpenAdLoadCallback
        /**
         * Position in mUnitIds of the unit currently being requested.
         */
        private var mUnitIndex = 0

        fun load(
            unitIds: Array<String>,
            adRequest: AdRequest,
            orientation: Int,
            loadCallback: AppOpenAd.AppOpenAdLoadCallback
        ) {
            mUnitIds = unitIds
            mAdRequest = adRequest
            mOrientation = orientation
            mLoadCallback = loadCallback
            // Each waterfall starts from the first unit.
            mUnitIndex = 0
            eachLoad()
        }

        /**
         * Requests the unit at mUnitIndex; each failure advances the index and requests the next
         * unit from inside the async callback.
         */
        fun eachLoad() {
            AppOpenAd.load(
                mAppContext,
                mUnitIds[mUnitIndex],
                mAdRequest,
                mOrientation,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        gDebug.d("==> onAdLoaded")
                        mUnitIndex = 0
                        mLoadCallback.onAdLoaded(ad)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        gDebug.e("==> onAdFailedToLoad, errCode: ${loadAdError.code}, msg: ${loadAdError.message}")
                        // With ids [A, B, C], a failure of A moves to B; a failure of C raises the
                        // index to 3, which is at least the size of 3, so the waterfall ends.
                        ++mUnitIndex
                        if (mUnitIndex >= mUnitIds.size) {
                            gDebug.i("All line items tried and failed")
                            mUnitIndex = 0
                            // Only the last unit's error reaches the outer callback.
                            mLoadCallback.onAdFailedToLoad(loadAdError)
                            return
                        }
                        gDebug.d("load next line item, index: $mUnitIndex")
                        eachLoad()
                    }
                }
            )
        }
    }

    // The ad unit config is a JSON array of ad unit ids
    fun parseWaterfallUnitIds(config: String): Array<String>? {
        try {
            // For example, the config ["id1","id2"] yields an array of two ids, while text that is
            // not a JSON array throws and the method returns null.
            val jsonArray = JSONArray(config)
            val count = jsonArray.length()
            val unitIdList = ArrayList<String>()
            for (index in 0 until count) {
                val unitId = jsonArray.getString(index)
                unitIdList.add(unitId)
            }
            return unitIdList.toTypedArray()
        } catch (e: JSONException) {
            gDebug.e(e)
        }
        return null
    }

    fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Elapsed milliseconds since the load are compared against numHours × 3,600,000; with 4
        // hours the limit is 14,400,000 ms.
        val dateDifference = SystemClock.elapsedRealtime() - mAdLoadedTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    inner class FullScreenContentCallbackImpl(
        private val appOpenAdShowListener: AppOpenAdShowListener?,
        private val scene: String,
        private val appOpenAd: AppOpenAd
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            // Cleared before startLoadAd so that isAdReady is false and the reload is not skipped.
            mAppOpenAd = null
            appOpenAdShowListener?.onAdClosed()
            startLoadAd()
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onAppOpenAdClosed(scene)
                }
            })
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            gDebug.e("==> onAdFailedToShowFullScreenContent, errCode: ${adError.code}, msg: ${adError.message}")
            // The failed ad is discarded and a replacement load is started.
            mAppOpenAd = null
            appOpenAdShowListener?.onAdFailedToShow()
            startLoadAd()
        }

        override fun onAdShowedFullScreenContent() {
            gDebug.d("==> onAdShowedFullScreenContent, adUnitId: ${appOpenAd.adUnitId}")
            // Cleared as soon as the ad shows so that it cannot be shown twice; the next load
            // starts only on dismissal or on a show failure.
            mAppOpenAd = null
            appOpenAdShowListener?.onAdShowed()
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onAppOpenAdShowed(scene)
                }
            })
        }

        override fun onAdImpression() {
            gDebug.d("==> onAdImpression")
        }
    }
}
