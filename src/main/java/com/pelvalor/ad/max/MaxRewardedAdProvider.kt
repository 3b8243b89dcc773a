/*
 * Loads and shows one AppLovin MAX rewarded ad at a time, keeping a single MaxRewardedAd and a
 * loading flag. startLoadAd passes a chain of gates, creates the instance and attaches a load-only
 * listener; when a load fails, AdRetryManager is asked to call startLoadAd again. showAd swaps in
 * a show-only listener bound to the scene, a fresh reward flag and the caller's listener. When the
 * ad is hidden or fails to display, the instance is dropped and the next load starts. App-wide
 * AdsListeners hear load, show, reward and close events through adsListenerManager.
 */
package com.pelvalor.ad.max

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.RewardedAdShowListener
import com.pelvalor.ad.core.manager.AdRetryManager
import com.pelvalor.ad.core.manager.AdRetryManager.AdRetryCallback
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.manager.AdsListenerManager.ListenerCallback
import com.pelvalor.ad.core.provider.RewardedAdProvider
import com.pelvalor.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Max 激励广告提供者
 */
internal class MaxRewardedAdProvider(
    val adsListenerManager: AdsListenerManager,
) : RewardedAdProvider {
    private val gDebug = Logger.createLogger("MaxRewardedAdProvider")

    /**
     * Null until the first load and set back to null after a hide or display failure, so isAdReady
     * stays false until a new load completes.
     */
    private var mMaxRewardedAd: MaxRewardedAd? = null
    /**
     * Set to true just before a MAX load request and cleared only in the load listener's success
     * and failure callbacks; while it is true, startLoadAd returns early.
     */
    private var mIsLoading = false

    /**
     * Returns false when no instance exists, not only when the instance is still loading.
     */
    override fun isAdReady(): Boolean = mMaxRewardedAd?.isReady == true

    /**
     * Resets the retry state first so that a load started by the caller counts retries from zero.
     */
    override fun loadAd() {
        AdRetryManager.reset()
        startLoadAd(isReloadAfterShow = false)
    }

    override fun pauseLoadAd() {
        gDebug.d("==> pauseLoadAd")
        // Only resets the retry state; an in-flight MAX request and mIsLoading are left as they
        // are.
        AdRetryManager.reset()
    }

    override fun resumeLoadAd() {
        gDebug.d("==> resumeLoadAd")
        // Loads only when no ready ad exists and none is in flight; a loading or loaded instance
        // is left alone to avoid a second concurrent request.
        if (!isAdReady && !mIsLoading) {
            loadAd()
        } else {
            gDebug.d("Ad ready or loading, skip this time resumeLoadAd")
        }
    }

    override fun showAd(activity: Activity, scene: String, rewardedAdShowListener: RewardedAdShowListener) {
        // The global gate runs before the readiness check, so a blocked scene reports failure even
        // when an ad is loaded.
        if (!AdsCore.adsCallback.shouldShowAdGlobal(AdType.RewardedVideo, scene)) {
            gDebug.d("Skip showAd, should not show")
            rewardedAdShowListener.onAdFailedToShow()
            return
        }

        if (!isAdReady) {
            gDebug.e("Rewarded Ad is not ready, fail to to show")
            rewardedAdShowListener.onAdFailedToShow()
            return
        }

        // 奖励标记
        val mRewardEarned = AtomicBoolean(false)
        // The show listener takes the place of the load listener set in startLoadAd for this
        // instance.
        mMaxRewardedAd?.apply {
            // 设置展示监听器
            setListener(ShowMaxRewardedAdListenerImpl(scene, mRewardEarned, rewardedAdShowListener))
            // 设置 ILRD 上报监听
            setRevenueListener { ad ->
                MaxILRDReportHelper.reportILRD(activity, AdType.RewardedVideo, ad, scene, adsListenerManager)
            }
            setLocalExtraParameter("scene", scene)
            // 展示广告
            showAd()
        }
    }

    /**
     * Handles the show-phase callbacks for one showAd call; its base class turns the load
     * callbacks into no-ops.
     */
    inner class ShowMaxRewardedAdListenerImpl(
        private val scene: String,
        private val rewardEarned: AtomicBoolean,
        private val rewardedAdShowListener: RewardedAdShowListener,
    ) : ShowMaxRewardedAdListener() {
        override fun onAdDisplayed(ad: MaxAd) {
            gDebug.d("==> onAdDisplayed, scene: $scene")
        }

        override fun onAdHidden(ad: MaxAd) {
            gDebug.d("==> onAdHidden, scene: $scene")
            // The reward is delivered when the ad is hidden, not in onUserRewarded. For example,
            // if the user earns the reward and then closes the ad, the order is
            // onUserEarnedReward, onRewardedAdEarned, onAdClosed(), onAdClosed(true). If the user
            // closes early, only the two close calls run, with false.
            if (rewardEarned.get()) {
                rewardedAdShowListener.onUserEarnedReward()
                adsListenerManager.trigger(object : ListenerCallback {
                    override fun onListener(listener: AdsListener?) {
                        listener?.onRewardedAdEarned(scene)
                    }
                })
            }
            rewardedAdShowListener.onAdClosed()
            // After both close overloads run, the instance is cleared and a reload starts before
            // AdsListeners get onRewardedAdClosed.
            rewardedAdShowListener.onAdClosed(rewardEarned.get())
            // 释放 MaxRewardedAd
            mMaxRewardedAd = null
            // 加载下一个广告
            startLoadAd(isReloadAfterShow = false)

            // AdsListener 激励广告关闭回调
            adsListenerManager.trigger(object : ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onRewardedAdClosed(scene)
                }
            })
        }

        override fun onAdClicked(ad: MaxAd) {
            gDebug.d("==> onAdClicked, scene: $scene")
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            gDebug.d("==> onAdDisplayFailed, scene: $scene, errorCode: ${error.code}, msg: ${error.message}")
            // isReloadAfterShow = true skips the already-loaded check, though that check would
            // pass anyway once the instance is cleared.
            rewardedAdShowListener.onAdFailedToShow()
            // 释放 MaxRewardedAd
            mMaxRewardedAd = null
            // 加载下一个广告
            startLoadAd(isReloadAfterShow = true)
        }

        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoStarted(ad: MaxAd) {
            gDebug.d("==> onRewardedVideoStarted, scene: $scene")
            // The caller's onAdShowed fires on video start, not in onAdDisplayed.
            rewardedAdShowListener.onAdShowed()
            adsListenerManager.trigger(object : ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onRewardedAdShowed(scene)
                }
            })
        }

        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoCompleted(ad: MaxAd) {
            gDebug.d("==> onRewardedVideoCompleted, scene: $scene")
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            gDebug.d("==> onUserRewarded, scene: $scene")
            // Only records the reward; onAdHidden reads it.
            rewardEarned.set(true)
        }
    }

    /**
     * Lets the show listener ignore load callbacks.
     */
    abstract class ShowMaxRewardedAdListener : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {}

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    }

    /**
     * Gates in order: empty ad unit id, already ready (skipped when isReloadAfterShow), already
     * loading, background without backgroundLoading, global load callback, no holder activity. Any
     * early return leaves mIsLoading false and schedules no retry, so a load blocked in the
     * background waits for the next loadAd or resumeLoadAd.
     */
    fun startLoadAd(isReloadAfterShow: Boolean) {
        gDebug.d("==> startLoadAd, load retry times: ${AdRetryManager.loadRetryTimes}")
        val adsConfig = AdsCore.adsConfig
        val adUnitId = adsConfig.rewardedAdUnitId
        if (adUnitId.isEmpty()) {
            gDebug.d("RewardedAdUnitId is empty, do not load")
            return
        }

        if (!isReloadAfterShow && isAdReady) {
            gDebug.d("Skip loading, already loaded")
            return
        }

        if (mIsLoading) {
            gDebug.d("Skip loading, already loading")
            return
        }

        // 不支持后台加载广告时，处于后台不加载
        if (!adsConfig.backgroundLoading && !AdsLifecycleManager.isForeground()) {
            gDebug.d("Skip loading, not foreground")
            return
        }

        if (!AdsCore.adsCallback.shouldLoadAdGlobal(AdType.RewardedVideo)) {
            gDebug.d("Skip loading, should not load")
            return
        }

        // MaxRewardedAd.getInstance needs an Activity, so loading stops when none is held.
        val heldActivity = HolderActivity.getHolderActivity() ?: run {
            gDebug.d("HeldActivity is empty, do not load")
            return
        }

        // Raised before the request so that further startLoadAd calls are skipped until a load
        // callback clears it.
        mIsLoading = true
        // 创建 MaxRewardedAd 对象
        mMaxRewardedAd = MaxRewardedAd.getInstance(adUnitId, heldActivity)
        mMaxRewardedAd?.apply {
            // 设置加载监听器
            setListener(LoadMaxRewardedAdListenerImpl())
            // 开始加载广告
            loadAd()
        }
    }

    inner class LoadMaxRewardedAdListenerImpl : LoadMaxRewardedAdListener() {
        override fun onAdLoaded(ad: MaxAd) {
            gDebug.d("==> onRewardedAdLoadSuccess")
            // 重置重试次数
            AdRetryManager.reset()
            mIsLoading = false

            // AdsListener 激励广告加载成功回调
            adsListenerManager.trigger(object : ListenerCallback {
                override fun onListener(listener: AdsListener?) {
                    listener?.onRewardedAdLoaded()
                }
            })
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            gDebug.d("==> onRewardedAdLoadFailure, errorCode: ${error.code}, msg: ${error.message}")
            // Cleared before the retry is scheduled so that the retried startLoadAd is not stopped
            // by the loading check.
            mIsLoading = false
            // 尝试加载下一个广告
            AdRetryManager.retryAd(object : AdRetryCallback {
                override fun retryAd() {
                    // The retry passes through every gate again, so background state or the global
                    // callback can still stop it.
                    startLoadAd(isReloadAfterShow = false)
                }
            })
        }
    }

    /**
     * Lets the load listener ignore show and reward callbacks.
     */
    abstract class LoadMaxRewardedAdListener : MaxRewardedAdListener {
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}

        override fun onAdDisplayed(ad: MaxAd) {}

        override fun onAdHidden(ad: MaxAd) {}

        override fun onAdClicked(ad: MaxAd) {}

        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoStarted(ad: MaxAd) {}

        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoCompleted(ad: MaxAd) {}

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    }
}
