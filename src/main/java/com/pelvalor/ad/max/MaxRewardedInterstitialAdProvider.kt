/*
 * Loads and shows a rewarded interstitial from the Google Mobile Ads SDK, trying a JSON list of ad
 * unit ids in order. startLoadAd checks config, readiness, the loading flag, foreground state and
 * a global permission, then hands the ids to WaterfallLoader.
 * RewardedInterstitialAdLoadCallbackImpl stores the ad that loads, or asks AdRetryManager to call
 * startLoadAd again. showAd attaches FullScreenContentCallbackImpl, a paid-event reporter and a
 * reward handler, and that callback discards the ad and starts a new load.
 * mRewardedInterstitialAd, mIsLoading and mAdLoadedTime are shared by all these paths.
 */
package com.pelvalor.ad.max

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.RewardedInterstitialAdShowListener
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.provider.RewardedInterstitialAdProvider
import com.pelvalor.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

class MaxRewardedInterstitialAdProvider(context: Context, val adsListenerManager: AdsListenerManager) : RewardedInterstitialAdProvider {
    private val gDebug: Logger = Logger.createLogger("MaxRewardedInterstitialAdProvider")

    /**
     * Set once in init from the given context and used for every ad load and revenue report.
     */
    private var mAppContext: Context

    /**
     * Non-null from a successful load until the ad starts showing or fails to show.
     */
    private var mRewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Set just before WaterfallLoader starts and cleared only by
     * RewardedInterstitialAdLoadCallbackImpl, so overlapping startLoadAd calls return early.
     */
    private var mIsLoading = false
    /**
     * elapsedRealtime of the last successful load, read by the four-hour freshness check.
     */
    private var mAdLoadedTime: Long = 0

    init {
        mAppContext = context.applicationContext
    }

    override fun isAdReady(): Boolean {
        // A held ad older than four hours counts as not ready. Example: loaded at 1,000 ms,
        // checked at 14,401,000 ms, the difference is 14,400,000, which is not under 4 ×
        // 3,600,000, so this returns false.
        return mRewardedInterstitialAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    override fun loadAd() {
        // Clears retry state from earlier failures before a caller-requested attempt.
        AdRetryManager.reset()
        startLoadAd()
    }

    override fun pauseLoadAd() {
        gDebug.d("==> pauseLoadAd")
        // Only retry state is reset; a load already in flight still finishes and mIsLoading is
        // left as it is.
        AdRetryManager.reset()
    }

    override fun resumeLoadAd() {
        gDebug.d("==> resumeLoadAd")
        // Nothing is loaded while an ad is held, even a stale one.
        if (mRewardedInterstitialAd == null) {
            loadAd()
        }
    }

    override fun showAd(
        activity: Activity,
        scene: String,
        rewardedInterstitialAdShowListener: RewardedInterstitialAdShowListener
    ) {
        gDebug.d("==> showAd, activity: $activity, scene: $scene")
        // The global gate is checked before readiness. Each rejection below reports
        // onAdFailedToShow and does not start a load.
        if (!AdsCore.adsCallback.shouldShowAdGlobal(AdType.RewardedInterstitial, scene)) {
            gDebug.d("Skip showAd, should not show")
            rewardedInterstitialAdShowListener.onAdFailedToShow()
            return
        }
        if (!isAdReady()) {
            gDebug.e("RewardedInterstitial Ad is not ready, fail to show")
            rewardedInterstitialAdShowListener.onAdFailedToShow()
            return
        }
        // The field is copied once, so the callbacks below all refer to this ad even after the
        // field is cleared.
        val localAd = mRewardedInterstitialAd
        if (localAd == null) {
            gDebug.e("mRewardedInterstitialAd is null, should not be here")
            rewardedInterstitialAdShowListener.onAdFailedToShow()
            return
        }
        if (localAd != null) {
            // Set by the reward callback while the ad shows and read on dismissal, so the reward
            // is reported only once the ad closes.
            val rewardEarned = AtomicBoolean(false)
            localAd.fullScreenContentCallback = FullScreenContentCallbackImpl(rewardEarned, rewardedInterstitialAdShowListener, scene, localAd)
            localAd.setOnPaidEventListener { adValue ->
                val helper = MaxILRDReportHelper
                // Revenue arrives in micros. Example: valueMicros 2,500,000 becomes 2.5. A missing
                // responseId is sent as an empty string.
                helper.reportAdmobILRD(
                    mAppContext,
                    AdType.RewardedInterstitial,
                    localAd.responseInfo.responseId ?: "",
                    "rewarded_interstitial_unit",
                    localAd.adUnitId,
                    adValue.valueMicros * 1.00 / 1000000,
                    helper.getRevenuePrecisionName(adValue.precisionType),
                    scene,
                    adsListenerManager
                )
            }
            localAd.show(activity) {
                gDebug.d("The user earned the reward.")
                rewardEarned.set(true)
            }
        }
    }

    fun startLoadAd() {
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.getLoadRetryTimes()}")
        val adsConfig = AdsCore.adsConfig
        val rewardedInterstitialAdUnitId = adsConfig.rewardedInterstitialAdUnitId
        // An empty id turns loading off without a retry.
        if (rewardedInterstitialAdUnitId.isEmpty()) {
            gDebug.d("RewardedInterstitialAdUnitId is empty, do not load")
            return
        }
        // A fresh ad stops the load here, but a stale ad falls through and is replaced.
        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded")
            return
        }
        if (mIsLoading) {
            gDebug.d("Skip loading, already loading")
            return
        }
        // Unless backgroundLoading is set, loads only start while the app is in the foreground.
        if (!adsConfig.backgroundLoading && !AdsLifecycleManager.isForeground()) {
            gDebug.d("Skip loading, not foreground")
            return
        }
        if (!AdsCore.adsCallback.shouldLoadAdGlobal(AdType.RewardedInterstitial)) {
            gDebug.d("Skip loading, should not load")
            return
        }
        // The configured value must be a JSON array of ids, such as ["a","b"]. A parse failure or
        // an empty array stops loading without a retry.
        val unitIds = parseWaterfallUnitIds(rewardedInterstitialAdUnitId)
        if (unitIds == null || unitIds.isEmpty()) {
            gDebug.d("Unexpected RewardedInterstitialAd format, do not load, rewardedInterstitialAdUnitId: $rewardedInterstitialAdUnitId")
            return
        }

        // Set before the request so repeat calls are skipped until a callback clears it.
        mIsLoading = true
        // A new loader is used for each attempt, and one AdRequest is shared by every id in the
        // list.
        val loader = WaterfallLoader()
        val adRequest = AdRequest.Builder().build()
        loader.load(unitIds, adRequest, RewardedInterstitialAdLoadCallbackImpl())
    }

    fun parseWaterfallUnitIds(rewardedInterstitialAdUnitId: String): Array<String>? {
        try {
            val jsonArray = JSONArray(rewardedInterstitialAdUnitId)
            val length = jsonArray.length()
            val unitIds = ArrayList<String>()
            for (i in 0 until length) {
                val unitId = jsonArray.getString(i)
                unitIds.add(unitId)
            }
            return unitIds.toTypedArray()
        } catch (e: JSONException) {
            // The parse error is only logged, and the method then returns null.
            gDebug.e(e)
        }
        return null
    }

    // Tries the ad unit ids one after another until one of them loads.
    inner class WaterfallLoader {
        private lateinit var mUnitIds: Array<String>
        private lateinit var mAdRequest: AdRequest
        /**
         * Index into mUnitIds of the id being tried. It goes back to 0 on success or when the list
         * runs out.
         */
        private var mUnitIndex = 0
        private var mLoadCallback: RewardedInterstitialAdLoadCallback? = null

        fun load(
            adUnitIds: Array<String>,
            adRequest: AdRequest,
            loadCallback: RewardedInterstitialAdLoadCallback?
        ) {
            mUnitIds = adUnitIds
            mAdRequest = adRequest
            mLoadCallback = loadCallback
            mUnitIndex = 0
            eachLoad()
        }

        /**
         * Loads the id at mUnitIndex. A failure moves on to the next id by calling this again from
         * the callback. Example: with three ids, if the first two fail and the third loads,
         * mLoadCallback gets the ad. If all three fail, it gets only the last error.
         */
        fun eachLoad() {
            // Needs at least one id, which startLoadAd makes sure of before starting.
            val adUnitId = mUnitIds[mUnitIndex]
            val request = mAdRequest
            RewardedInterstitialAd.load(mAppContext, adUnitId, request, object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    gDebug.d("==> [LoadRewardedInterstitialAdCallback], onRewardedInterstitialAdLoaded")
                    mUnitIndex = 0
                    mLoadCallback?.onAdLoaded(ad)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    gDebug.e("==> [LoadRewardedInterstitialAdCallback], onRewardedInterstitialAdFailedToLoad, errCode: ${adError.code}, msg: ${adError.message}")
                    mUnitIndex++
                    if (mUnitIndex >= mUnitIds.size) {
                        gDebug.i("All line items tried and failed")
                        mUnitIndex = 0
                        mLoadCallback?.onAdFailedToLoad(adError)
                        return
                    }

                    gDebug.d("Load next line item, index: $mUnitIndex")
                    eachLoad()
                }
            })
        }
    }

    inner class RewardedInterstitialAdLoadCallbackImpl : RewardedInterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            gDebug.d("==> onAdLoaded")
            // Stores the ad and records the load time used by isAdReady. It also resets retries
            // and clears the loading flag so later loads are not blocked.
            mRewardedInterstitialAd = ad
            AdRetryManager.reset()
            mIsLoading = false
            mAdLoadedTime = SystemClock.elapsedRealtime()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            gDebug.e("==> onAdLoadFailed, errCode: ${adError.code}, msg: ${adError.message}, retried: ${AdRetryManager.getLoadRetryTimes()}")
            // Cleared before asking for a retry, because a retried startLoadAd would otherwise
            // skip itself as already loading.
            mIsLoading = false
            AdRetryManager.retryAd(object : AdRetryManager.AdRetryCallback {
                override fun retryAd() {
                    startLoadAd()
                }
            })
        }
    }

    inner class FullScreenContentCallbackImpl(private val rewardEarned: AtomicBoolean, private val rewardedInterstitialAdShowListener: RewardedInterstitialAdShowListener, private val scene: String, private val rewardedInterstitialAd: RewardedInterstitialAd) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // The reward is reported before onAdClosed, and only if the reward callback fired
            // during the show.
            if (rewardEarned.get()) {
                rewardedInterstitialAdShowListener.onUserEarnedReward()
                adsListenerManager.trigger { it?.onRewardedInterstitialAdEarned(scene) }
            }
            rewardedInterstitialAdShowListener.onAdClosed()
            // Clearing the field makes isAdReady false, so the startLoadAd that follows is not
            // skipped.
            mRewardedInterstitialAd = null
            startLoadAd()
            adsListenerManager.trigger { it?.onRewardedInterstitialAdClosed(scene) }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            gDebug.e("==> onAdFailedToShowFullScreenContent, errCode: ${adError.code}, msg: ${adError.message}")
            // An ad that failed to show is dropped and a new one is requested.
            mRewardedInterstitialAd = null
            rewardedInterstitialAdShowListener.onAdFailedToShow()
            startLoadAd()
        }

        override fun onAdShowedFullScreenContent() {
            gDebug.d("==> onAdShowedFullScreenContent, adUnitId: ${rewardedInterstitialAd.adUnitId}")
            // Cleared as soon as the ad shows, so a second showAd during display fails. The reload
            // waits until dismissal.
            mRewardedInterstitialAd = null
            rewardedInterstitialAdShowListener.onAdShowed()
            adsListenerManager.trigger { it?.onRewardedInterstitialAdShowed(scene) }
        }

        override fun onAdImpression() {
            gDebug.d("==> onAdImpression")
        }
    }

    fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. Before any
        // load, mAdLoadedTime is 0, but the null ad already makes isAdReady false.
        val dateDifference = SystemClock.elapsedRealtime() - mAdLoadedTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }
}
