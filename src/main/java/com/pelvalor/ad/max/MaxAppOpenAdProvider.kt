/*
 * Loads and shows app open ads through two backends: an AppLovin MAX app open ad, and an AdMob app
 * open ad loaded from an ordered list of unit ids. startLoadAd picks one backend per attempt from
 * AdsCore configuration and uses mIsLoading so only one load is in flight; LoadAdCallbackImpl
 * clears that flag and, on failure, hands a reload to AdRetryManager. showAd prefers a ready AdMob
 * ad over a ready MAX ad and attaches a revenue listener that reports through MaxILRDReportHelper
 * with the scene. It wraps the caller's listener in AppOpenAdShowListenerImpl, which reloads after
 * a close or a failed show and notifies global AdsListeners. A loaded ad counts as ready for under
 * 4 hours of elapsed realtime, and an AdMob ad also needs the orientation it was loaded in.
 */
package com.pelvalor.ad.max

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.AppOpenAdShowListener
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.provider.AppOpenAdProvider
import com.pelvalor.logger.Logger
import com.pelvalor.utils.ext.ifNull
import org.json.JSONArray
import org.json.JSONException

class MaxAppOpenAdProvider(
    context: Context,
    val adsListenerManager: AdsListenerManager
) : AppOpenAdProvider {
    private val gDebug = Logger.createLogger("MaxAppOpenAdProvider")

    private val mAppContext: Context = context.applicationContext
    /**
     * Each loader holds at most one loaded ad; the provider keeps one loader per backend for its
     * whole lifetime and only swaps the ads inside them.
     */
    private var mMaxAppOpenAdLoader: MaxAppOpenAdLoader = MaxAppOpenAdLoader(context)
    private var mAdmobAppOpenAdLoader: AdmobAppOpenAdLoader = AdmobAppOpenAdLoader(context)
    /**
     * True from the moment startLoadAd hands a request to a loader until LoadAdCallbackImpl gets
     * the load or fail result; while true, further startLoadAd calls return early.
     */
    private var mIsLoading = false

    /**
     * Ready if either backend holds a fresh ad, whichever backend the next load would pick.
     */
    override fun isAdReady(): Boolean {
        return getReadyLoader() != null
    }

    override fun loadAd() {
        // Resetting first makes an explicit load start AdRetryManager's retry count from zero
        // rather than continuing an earlier failure sequence.
        AdRetryManager.reset()
        startLoadAd()
    }

    override fun pauseLoadAd() {
        gDebug.d("==> pauseLoadAd")
        // Only the retry counter is reset; an in-flight load is not cancelled and mIsLoading is
        // left as it is.
        AdRetryManager.reset()
    }

    override fun resumeLoadAd() {
        gDebug.d("==> resumeLoadAd")

        if (!isAdReady()) {
            loadAd()
        }
    }

    override fun showAd(
        activity: Activity,
        scene: String,
        listener: AppOpenAdShowListener?,
    ) {
        gDebug.d("==> showAd, activity: $activity, scene: $scene")

        // The global gate is checked before readiness, so a refused scene reports a failed show
        // even when an ad is loaded.
        if (!AdsCore.adsCallback.shouldShowAdGlobal(AdType.AppOpen, scene)) {
            gDebug.d("Skip showAd, should not show")
            listener?.onAdFailedToShow()
            return
        }

        val loader: AppOpenAdLoader?
        if (mAdmobAppOpenAdLoader.isAdReady()) {
            gDebug.d("Show with Admob")
            loader = mAdmobAppOpenAdLoader
            mAdmobAppOpenAdLoader.setRevenueListener(object : AdmobAppOpenAdLoader.RevenueListener {
                override fun onAdRevenuePaid(
                    appOpenAd: AppOpenAd,
                    adValue: AdValue
                ) {
                    // valueMicros is in millionths of the currency unit, so a paid value of 12500
                    // micros is reported as 0.0125.
                    MaxILRDReportHelper.reportAdmobILRD(
                        mAppContext, AdType.AppOpen,
                        ifNull(appOpenAd.responseInfo.responseId),
                        "app_open_unit",
                        appOpenAd.adUnitId,
                        adValue.valueMicros.toDouble() / 1000000,
                        MaxILRDReportHelper.getRevenuePrecisionName(adValue.precisionType),
                        scene, adsListenerManager
                    )
                }
            })
        } else if (mMaxAppOpenAdLoader.isAdReady()) {
            gDebug.d("Show with Max")
            loader = mMaxAppOpenAdLoader
            mMaxAppOpenAdLoader.setRevenueListener(object :
                MaxAppOpenAdLoader.RevenueListener {
                override fun onAdRevenuePaid(ad: MaxAd?) {
                    ad?.let {
                        MaxILRDReportHelper.reportILRD(
                            mAppContext,
                            AdType.AppOpen,
                            it,
                            scene,
                            adsListenerManager
                        )
                    }
                }
            })
        } else {
            loader = null
        }

        if (loader == null) {
            gDebug.e("AppOpen Ad is not ready, fail to show")
            listener?.onAdFailedToShow()
            return
        }

        // Wrapping the caller's listener lets the reload and global notifications happen the same
        // way for both backends.
        val appOpenAdShowListenerImpl = AppOpenAdShowListenerImpl(scene, listener)
        loader.showAd(activity, scene, appOpenAdShowListenerImpl)
    }

    /**
     * Also called from the retry callback and after a close or failed show; each check below
     * returns without touching mIsLoading, so a skipped call leaves no state behind.
     */
    fun startLoadAd() {
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.loadRetryTimes}")

        val adsConfig = AdsCore.adsConfig

        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded")
            return
        }

        if (mIsLoading) {
            gDebug.d("Skip loading, already loading")
            return
        }

        val appOpenAdLoader: AppOpenAdLoader
        val appOpenAdUnitId: String
        // Example: SDK initialized, MAX unit id non-empty and appOpenAdmobAlwaysFallback false
        // loads with MAX; if any of these fails, AdMob is used with appOpenAdUnitIdAdmobFallback,
        // which AdmobAppOpenAdLoader expects to be a JSON array of unit ids.
        if (AdsCore.isInitialized()
            && AdsCore.adsConfig.appOpenAdUnitId.isNotEmpty()
            && !AdsCore.adsConfig.appOpenAdmobAlwaysFallback
        ) {
            appOpenAdLoader = mMaxAppOpenAdLoader
            appOpenAdUnitId = AdsCore.adsConfig.appOpenAdUnitId
            gDebug.d("Load with Max")
        } else {
            appOpenAdLoader = mAdmobAppOpenAdLoader
            appOpenAdUnitId = AdsCore.adsConfig.appOpenAdUnitIdAdmobFallback
            gDebug.d("Load with Admob")
        }

        // An empty id ends the attempt without a failure callback, so no retry is scheduled.
        if (appOpenAdUnitId.isEmpty()) {
            gDebug.d("AppOpenAdUnitId is empty, do not load")
            return
        }

        val isForeground = AdsLifecycleManager.isForeground()
        // Loading in the background happens only when the config allows it; otherwise the app must
        // be in the foreground.
        if (!adsConfig.backgroundLoading && !isForeground) {
            gDebug.d("Skip loading, not foreground")
            return
        }

        if (!AdsCore.adsCallback.shouldLoadAdGlobal(AdType.AppOpen)) {
            gDebug.d("Skip loading, should not load")
            return
        }

        // Set only after every skip check has passed, right before the request, so the flag is
        // true only while a loader is actually working.
        mIsLoading = true

        // A new LoadAdCallbackImpl per request; its callbacks clear mIsLoading.
        appOpenAdLoader.loadAd(appOpenAdUnitId, LoadAdCallbackImpl())
    }

    /**
     * AdMob is checked first, so if both backends hold ready ads the AdMob ad is the one shown.
     */
    fun getReadyLoader(): AppOpenAdLoader? {
        if (mAdmobAppOpenAdLoader.isAdReady()) {
            return mAdmobAppOpenAdLoader
        }

        if (mMaxAppOpenAdLoader.isAdReady()) {
            return mMaxAppOpenAdLoader
        }

        return null
    }

    /**
     * Wraps a single MaxAppOpenAd: loadAd creates and loads it, and showAd swaps its listener for
     * display callbacks and shows it.
     */
    class MaxAppOpenAdLoader(context: Context) : AppOpenAdLoader {
        private val gDebug: Logger = Logger.createLogger("MaxAppOpenAdLoader")

        private var mMaxAppOpenAd: MaxAppOpenAd? = null
        /**
         * elapsedRealtime in milliseconds at the last successful load; isAdReady uses it for the 4
         * hour freshness limit.
         */
        private var mAdLoadedTime: Long = 0
        private val mAppContext: Context = context
        /**
         * Set by the provider before each show; the MAX revenue callback reads it when revenue is
         * paid, so the latest listener receives it.
         */
        private var mRevenueListener: RevenueListener? = null

        override fun loadAd(adUnitId: String, loadAdCallback: LoadAdCallback?) {
            // Reporting success right away lets the provider's callback clear mIsLoading even
            // though no request is made.
            if (isAdReady()) {
                gDebug.d("Skip loading, already loaded")
                loadAdCallback?.onAdLoaded()
                return
            }

            // The held activity is preferred as the context for the ad; any value that is not a
            // Context is treated as absent.
            var context: Context? = HolderActivity.getHolderActivity()
            if (context !is Context) {
                context = null
            }

            if (context == null) {
                gDebug.d("HeldActivity is empty, use app context as context to create MaxAppOpenAd")
                // The fallback is the context this loader was built with, stored as given.
                context = mAppContext
            }

            // Each load creates a new MaxAppOpenAd and replaces the reference, so an earlier
            // instance that never became ready is dropped.
            mMaxAppOpenAd = MaxAppOpenAd(adUnitId, context)
            // LoadMaxAppOpenCallback supplies empty display callbacks, so only the load result is
            // forwarded here.
            mMaxAppOpenAd?.setListener(object : LoadMaxAppOpenCallback() {
                override fun onAdLoaded(ad: MaxAd) {
                    gDebug.d("==> onAdLoaded")
                    mAdLoadedTime = SystemClock.elapsedRealtime()
                    loadAdCallback?.onAdLoaded()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    gDebug.e("==> onAdLoadFailed, errorCode: ${error.code}, message: ${error.message}")
                    loadAdCallback?.onAdLoadFailed()
                }
            })
            mMaxAppOpenAd?.loadAd()
        }

        override fun showAd(
            activity: Activity,
            scene: String,
            appOpenAdShowListener: AppOpenAdShowListener?
        ) {
            gDebug.d("==> showAd, activity: $activity, scene: $scene")

            // Readiness includes the age check, so an ad loaded 4 or more hours ago fails here
            // instead of being shown.
            if (!isAdReady()) {
                gDebug.e("AppOpen Ad is not ready, fail to show")
                appOpenAdShowListener?.onAdFailedToShow()
                return
            }

            // A local copy, so clearing mMaxAppOpenAd inside the callbacks does not affect the
            // calls below.
            val maxAppOpenAd = mMaxAppOpenAd
            if (maxAppOpenAd == null) {
                gDebug.e("mMaxAppOpenAd is null, should not be here")
                appOpenAdShowListener?.onAdFailedToShow()
                return
            }

            // This replaces the load listener set in loadAd, so load callbacks are not delivered
            // after showing begins. mMaxAppOpenAd is cleared when the ad is hidden or fails to
            // display, before the listener's reload, so the fresh ad that reload creates is kept.
            maxAppOpenAd.setListener(object : ShowMaxAppOpenCallback() {
                override fun onAdDisplayed(ad: MaxAd) {
                    gDebug.d("==> onAdDisplayed, scene: $scene")
                    appOpenAdShowListener?.onAdShowed()
                }

                override fun onAdHidden(ad: MaxAd) {
                    gDebug.d("==> onAdHidden, scene: $scene")
                    mMaxAppOpenAd = null
                    appOpenAdShowListener?.onAdClosed()
                }

                override fun onAdClicked(ad: MaxAd) {
                    gDebug.d("==> onAdClicked, scene: $scene")
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    gDebug.e("==> onAdDisplayFailed, errCode: ${error.code}, msg: ${error.message}, scene: $scene")
                    mMaxAppOpenAd = null
                    appOpenAdShowListener?.onAdFailedToShow()
                }
            })

            // The scene is attached to the ad as a local extra parameter under the key "scene".
            maxAppOpenAd.setLocalExtraParameter("scene", scene)
            // Revenue goes to whatever RevenueListener is set at payment time, not at show time.
            maxAppOpenAd.setRevenueListener { ad ->
                mRevenueListener?.onAdRevenuePaid(ad)
            }
            maxAppOpenAd.showAd()
        }

        /**
         * Example: loaded at elapsedRealtime 1,000,000 ms; at 15,399,999 the age is just under
         * 14,400,000 ms (4 hours) and the ad is ready, and at 15,400,000 it is not, since the
         * comparison is strictly less than.
         */
        fun isAdReady(): Boolean {
            return mMaxAppOpenAd?.isReady == true && wasTimeLessThanNHoursAgo(
                mAdLoadedTime,
                4
            )
        }

        fun setRevenueListener(revenueListener: RevenueListener) {
            mRevenueListener = revenueListener
        }

        interface RevenueListener {
            fun onAdRevenuePaid(ad: MaxAd?)
        }
    }

    /**
     * Loads an AdMob app open ad by trying each unit id from a JSON array in turn, and shows it
     * with callbacks that clear the stored ad once it is used.
     */
    class AdmobAppOpenAdLoader(context: Context) : AppOpenAdLoader {
        private val gDebug: Logger = Logger.createLogger("AdmobAppOpenAdLoader")

        private val mAppContext: Context = context.applicationContext
        private var mAppOpenAd: AppOpenAd? = null
        private var mAdLoadedTime: Long = 0
        private var mRevenueListener: RevenueListener? = null
        /**
         * Configuration orientation at the start of the last load; it starts at 0, and isAdReady
         * requires it to match the current orientation.
         */
        private var mAdOrientation: Int = 0

        override fun loadAd(adUnitId: String, loadAdCallback: LoadAdCallback?) {
            gDebug.d("==> loadAd")

            if (isAdReady()) {
                gDebug.d("Skip loading, already loaded")
                loadAdCallback?.onAdLoaded()
                return
            }

            // Invalid JSON yields null and "[]" yields an empty array; both report a load failure,
            // which makes the provider schedule a retry.
            val unitIds = parseWaterfallUnitIds(adUnitId)

            if (unitIds.isNullOrEmpty()) {
                gDebug.d("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: $adUnitId")
                loadAdCallback?.onAdLoadFailed()
                return
            }

            val orientation = mAppContext.resources.configuration.orientation
            // An ad loaded for a different orientation is dropped so it cannot be shown later, and
            // the new orientation is recorded before the request.
            if (orientation != mAdOrientation) {
                mAppOpenAd = null
            }
            mAdOrientation = orientation
            // Admob app open orientation: 1 = portrait, 2 = landscape
            val adOrientation =
                if (orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2

            // A new WaterfallLoader for each load, so the unit index of one load does not carry
            // into the next.
            val waterfallLoader = WaterfallLoader()

            val adRequest = AdRequest.Builder().build()
            waterfallLoader.load(
                unitIds,
                adRequest,
                adOrientation,
                object : AppOpenAdLoadCallback() {
                    override fun onAdLoaded(appOpenAd: AppOpenAd) {
                        gDebug.d("==> onAdLoaded")
                        // Only a successful load stores the ad and its load time; a failure leaves
                        // the previous values.
                        mAppOpenAd = appOpenAd
                        mAdLoadedTime = SystemClock.elapsedRealtime()
                        loadAdCallback?.onAdLoaded()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        gDebug.e("==> onAdLoadFailed, errCode: ${adError.code}, msg: ${adError.message}")
                        loadAdCallback?.onAdLoadFailed()
                    }
                })
        }

        override fun showAd(
            activity: Activity,
            scene: String,
            appOpenAdShowListener: AppOpenAdShowListener?
        ) {
            gDebug.d("==> showAd, activity: $activity, scene: $scene")

            if (!isAdReady()) {
                gDebug.e("AppOpen Ad is not ready, fail to show")
                appOpenAdShowListener?.onAdFailedToShow()
                return
            }

            // A local copy, so the callbacks that set mAppOpenAd to null do not affect the setup
            // and show call below.
            val appOpenAd = mAppOpenAd
            if (appOpenAd == null) {
                gDebug.e("mAppOpenAd is null, should not be here")
                appOpenAdShowListener?.onAdFailedToShow()
                return
            }

            // The stored ad is cleared as soon as it is shown, not on dismissal, so the used ad
            // never counts as ready again and a reload after close is not skipped as already
            // loaded.
            val fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    gDebug.d("==> onAdShowedFullScreenContent, adUnitId: ${mAppOpenAd!!.adUnitId}")
                    mAppOpenAd = null
                    appOpenAdShowListener?.onAdShowed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    gDebug.e("==> onAdFailedToShowFullScreenContent, errCode: ${adError.code}, msg: ${adError.message}")
                    mAppOpenAd = null
                    appOpenAdShowListener?.onAdFailedToShow()
                }

                override fun onAdDismissedFullScreenContent() {
                    mAppOpenAd = null
                    appOpenAdShowListener?.onAdClosed()
                }

                override fun onAdImpression() {
                    gDebug.d("==> onAdImpression")
                }
            }
            appOpenAd.fullScreenContentCallback = fullScreenContentCallback
            // The paid event uses the captured appOpenAd, so revenue reports still have the shown
            // ad after mAppOpenAd has been cleared.
            appOpenAd.setOnPaidEventListener { adValue: AdValue ->
                mRevenueListener?.onAdRevenuePaid(appOpenAd, adValue)
            }

            appOpenAd.show(activity)
        }

        /**
         * Ready needs all three: a stored ad, a load under 4 hours ago, and the same orientation
         * as at load time, so rotating the device makes a loaded ad not ready.
         */
        fun isAdReady(): Boolean {
            return mAppOpenAd != null
                    && wasTimeLessThanNHoursAgo(
                mAdLoadedTime,
                4
            )
                    && mAdOrientation == mAppContext.resources.configuration.orientation
        }

        // The unit id setting is a JSON array of Admob unit ids, tried in order
        private fun parseWaterfallUnitIds(unitIdList: String): Array<String>? {
            // Example: "[\"a\",\"b\"]" gives ["a","b"], tried in that order; text that is not a
            // JSON array throws JSONException and returns null.
            try {
                val jsonArray = JSONArray(unitIdList)

                val length = jsonArray.length()
                val list = mutableListOf<String>()
                for (i in 0 until length) {
                    val unitId = jsonArray.getString(i)
                    list.add(unitId)
                }

                return list.toTypedArray()
            } catch (e: JSONException) {
                gDebug.e(e)
                return null
            }
        }

        fun setRevenueListener(revenueListener: RevenueListener) {
            mRevenueListener = revenueListener
        }

        interface RevenueListener {
            fun onAdRevenuePaid(appOpenAd: AppOpenAd, adValue: AdValue)
        }

        /**
         * Tries the unit ids one at a time in list order: success on any unit stops the walk, and
         * failure moves to the next, until the list runs out.
         */
        inner class WaterfallLoader {
            private lateinit var mUnitIds: Array<String>
            private lateinit var mAdRequest: AdRequest
            private var mOrientation: Int = 0
            private var mLoadCallback: AppOpenAdLoadCallback? = null
            /**
             * Index of the unit being loaded; reset to 0 when a new load starts and when the walk
             * ends either way.
             */
            private var mUnitIndex = 0

            fun load(
                adUnitIds: Array<String>,
                adRequest: AdRequest,
                orientation: Int,
                loadCallback: AppOpenAdLoadCallback?
            ) {
                mUnitIds = adUnitIds
                mAdRequest = adRequest
                mOrientation = orientation
                mLoadCallback = loadCallback
                mUnitIndex = 0
                eachLoad()
            }

            /**
             * Requires a non-empty mUnitIds and an index within range; loadAd returns before this
             * point on an empty list.
             */
            fun eachLoad() {
                AppOpenAd.load(
                    mAppContext,
                    mUnitIds[mUnitIndex],
                    mAdRequest,
                    mOrientation,
                    object : AppOpenAdLoadCallback() {
                        override fun onAdLoaded(ad: AppOpenAd) {
                            gDebug.d("==> [LoadAppOpenAdCallback], onAppOpenAdLoaded")
                            mUnitIndex = 0
                            mLoadCallback?.onAdLoaded(ad)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            gDebug.e("==> [LoadAppOpenAdCallback], onAppOpenAdFailedToLoad, errCode: ${error.code}, msg: ${error.message}")
                            // Example with 3 ids: failures at indexes 0, 1 and 2 bring the index
                            // to 3, which is not less than 3, so only the last unit's error is
                            // passed on.
                            mUnitIndex += 1
                            if (mUnitIndex >= mUnitIds.size) {
                                gDebug.i("All line items tried and failed")
                                mUnitIndex = 0
                                mLoadCallback?.onAdFailedToLoad(error)
                                return
                            }

                            gDebug.d("Load next line item, index: $mUnitIndex")
                            eachLoad()
                        }
                    })
            }
        }

    }

    /**
     * Common surface the provider uses for both backends once it has chosen one to load with or to
     * show from.
     */
    interface AppOpenAdLoader {
        fun loadAd(adUnitId: String, loadAdCallback: LoadAdCallback?)

        fun showAd(
            activity: Activity,
            scene: String,
            listener: AppOpenAdShowListener?
        )
    }

    /**
     * Load result without the ad itself; the loader keeps the ad and the provider only tracks
     * loading state and retries.
     */
    interface LoadAdCallback {
        fun onAdLoaded()

        fun onAdLoadFailed()
    }

    /**
     * Passes each show event to the caller's listener first, then does the provider's own work: a
     * reload after a failed show or a close, and AdsListener notifications for shown and closed.
     */
    inner class AppOpenAdShowListenerImpl(
        private val scene: String,
        private val appOpenAdShowListener: AppOpenAdShowListener?
    ) : AppOpenAdShowListener {
        override fun onAdShowed() {
            gDebug.d("==> onAdShowed, scene: $scene")
            appOpenAdShowListener?.onAdShowed()
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onAppOpenAdShowed(scene)
                }
            })
        }

        override fun onAdFailedToShow() {
            gDebug.e("==> onAdFailedToShow, scene: $scene")
            appOpenAdShowListener?.onAdFailedToShow()
            // Reload after a failed show; both loaders clear the ad they failed to display, so
            // startLoadAd does not skip it as already loaded.
            startLoadAd()
        }

        override fun onAdClosed() {
            gDebug.d("==> onAdClosed, scene: $scene")
            appOpenAdShowListener?.onAdClosed()
            // Reload after closing so the next show has an ad, subject to the same checks as any
            // other startLoadAd call.
            startLoadAd()
            adsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onAppOpenAdClosed(scene)
                }
            })
        }
    }

    /**
     * Ends the in-flight state started by startLoadAd; success resets the retry count and failure
     * hands a new startLoadAd to AdRetryManager.
     */
    inner class LoadAdCallbackImpl : LoadAdCallback {
        override fun onAdLoaded() {
            gDebug.d("==> onAdLoaded")
            AdRetryManager.reset()
            mIsLoading = false
        }

        override fun onAdLoadFailed() {
            gDebug.e("==> onAdLoadFailed, retried: ${AdRetryManager.loadRetryTimes}")
            mIsLoading = false
            // When and how often retryAd runs is decided by AdRetryManager; each retry goes
            // through every check in startLoadAd again.
            AdRetryManager.retryAd(object : AdRetryManager.AdRetryCallback {
                override fun retryAd() {
                    startLoadAd()
                }
            })
        }

    }

    companion object {
        /**
         * elapsedRealtime counts since boot, including deep sleep, and is not changed by wall
         * clock adjustments. Example: numHours 4 gives a limit of 14,400,000 ms, and an age of
         * exactly that limit returns false.
         */
        fun wasTimeLessThanNHoursAgo(timestamp: Long, numHours: Long): Boolean {
            val now = SystemClock.elapsedRealtime()
            val numMilliSecondsPerHour = (3600 * 1000).toLong()
            val ageMilliseconds = now - timestamp
            return ageMilliseconds < numHours * numMilliSecondsPerHour
        }

    }

    /**
     * Empty load callbacks, so load events that arrive after the show listener replaces the load
     * listener are ignored.
     */
    abstract class ShowMaxAppOpenCallback : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        }

    }

    /**
     * Empty display and click callbacks for the loading phase; the show listener replaces this one
     * before the ad is displayed.
     */
    abstract class LoadMaxAppOpenCallback : MaxAdListener {
        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdDisplayed(ad: MaxAd) {
        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }

    }

}
